package com.sellerio.buyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.g_2;
import com.bumptech.glide.i.h;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.ImportAdapter;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.update.VersionInfo;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.DownloadUtils;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.NotifyingScrollView;
import com.sellerio.buyuser.view.RefreshLayoutLoadMore;
import com.sellerio.buyuser.view.ZdyGridView;
import com.sellerio.buyuser.view.qi.ScrollCompleteListener;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@SuppressLint("HandlerLeak")
public class Activity_shouGai extends Activity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,View.OnTouchListener,RefreshLayoutLoadMore.OnLoadListener,ScrollCompleteListener{
    //Gson
    private Gson gson;
    private TextView text_foot;
    private LinearLayout lin_seckill;

    //秒杀
    List<Map<String,Object>> adapterList_seckill;
    int hours;
    int m;

    int s;
    int s1;
    int m1;
    private NetworkRequester httpUtilsText;
    private ImageView iv_type_seven;
    private ImageView iv_type_eight;
    private ImageView iv_type_nine;


    //类型八
    private ZdyGridView gv_type_eight;
    private ImportAdapter importAdapter;

    //类型七
    private ZdyGridView gv_type_seven;
    private LinearLayout ll_type_seven;
    private String  categorygoodslist7;
    private Map<String,String> mapTypeSeven;
    private Map<String,String> mapTypeEight;
    private Map<String,String> mapTypeNine;
    private String categorygoodslist8;
    private String categorygoodslist9;



    /**
     * Loads the seventh category section and, if it has nothing to show, hands off to typeEight(),
     * so sections seven, eight and nine load one after another. Every path ends in
     * scrollView.onComplete(), either here or in the chained call, so the scroll view's loading
     * state is always released.
     */
    private void typeSeven() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            scrollView.onComplete();
            // With no network the flag is cleared so that this section is requested again on a
            // later attempt.
            isTypeSeven=false;
            return;
        }
        // Only the exact string "true" enables the section; null or any other value skips straight
        // to type eight.
        if("true".equals(categorygoodslist7)) {
            ll_type_seven.setVisibility(View.VISIBLE);
            httpUtilsText.requestWithDialogFlag(Activity_shouGai.this, "https://www.mall.example/UploadFile.aspx", gson.toJson(mapTypeSeven, new TypeToken<Map<String, String>>() {}.getType()), false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String response) {

                    // An empty or blank body is ignored, but onComplete() below still runs.
                    if (response.toString()!=null&&(!response.toString().trim().equals(""))){
                        GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                        String code = goodsBean.getCode();
                        String message = goodsBean.getMessage();
                        // Only code "0" fills the section; any other code leaves the section as it
                        // is and does not move on to type eight.
                        if (code.equals("0")) {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_shouGai.this, message);
                            }
                            String toppicture7 = "https://www.mall.example//SupportFiles/CategoryPicture/" + goodsBean.getToppicture();
                            List<GoodsBean.GoodslistBean> goodslist7 = goodsBean.getGoodslist();
                            // A null or empty goods list is treated as "section absent": it is
                            // hidden and the chain moves on to type eight.
                            if (null != goodslist7 && goodslist7.size() > 0) {
                                if (h.b()) {
                                    g_2.b(getApplicationContext()).a(toppicture7).b(R.drawable.icon_default_rect).e(R.drawable.icon_default_rect).a(DiskCacheStrategy.SOURCE).a(iv_type_seven);
                                }
                                // importAdapter is shared by sections seven to nine, so it ends up
                                // holding the adapter of the last section that loaded.
                                importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist7);
                                gv_type_seven.setAdapter(importAdapter);
                                initClickShopCar(goodsBean);
                                // The click listener indexes this same goodsBean list that backs
                                // the adapter, so grid positions match list indexes.
                                initClick7(goodsBean);
                                iv_type_seven.setVisibility(View.VISIBLE);
                                ll_type_seven.setVisibility(View.VISIBLE);
                            } else {
                                iv_type_seven.setVisibility(View.GONE);
                                ll_type_seven.setVisibility(View.GONE);
                                // Marked as started before the call so the next section is treated
                                // as in progress.
                                isTypeEight = true;
                                typeEight();
                            }
                        }
                    }
                    scrollView.onComplete();
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                    scrollView.onComplete();
                }
            });
        }else{
            ll_type_seven.setVisibility(View.GONE);
            isTypeEight = true;
            typeEight();
        }
    }
    /**点击进入商品详情**/
    private void initClick7(final GoodsBean  goodsBean) {
        gv_type_seven.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Activity_shouGai.this, GoodsDetailActivity.class);
                // Position comes from the grid built on this goodsBean's list, so it is within
                // that list's bounds.
                GoodsBean.GoodslistBean goods = goodsBean.getGoodslist().get(position);
                Log.e("GoodsClick", "onItemClick: " + goods.getGoodsname());
                String goodsid = goods.getGoodsid();
                String shopid = goods.getShopid();
                intent.putExtra("goodsid", goodsid);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }
        });
    }

    /**
     * Same flow as typeSeven, but for the eighth section; falls through to typeNine() when
     * disabled or empty.
     */
    private void typeEight() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            scrollView.onComplete();
            isTypeEight=false;
            return;
        }
        if("true".equals(categorygoodslist8)) {
            ll_type_eight.setVisibility(View.VISIBLE);
            httpUtilsText.requestWithDialogFlag(Activity_shouGai.this, "https://www.mall.example/UploadFile.aspx", gson.toJson(mapTypeEight, new TypeToken<Map<String, String>>() {}.getType()), false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String response) {

                    if (response.toString()!=null&&(!response.toString().trim().equals(""))){
                        GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                        String code = goodsBean.getCode();
                        String message = goodsBean.getMessage();
                        if (code.equals("0")) {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_shouGai.this, message);
                            }
                            String toppicture8 = "https://www.mall.example//SupportFiles/CategoryPicture/" + goodsBean.getToppicture();
                            List<GoodsBean.GoodslistBean> goodslist8 = goodsBean.getGoodslist();
                            if (null != goodslist8 && goodslist8.size() > 0) {
                                if (h.b()) {
                                    g_2.b(getApplicationContext()).a(toppicture8).b(R.drawable.icon_default_rect).e(R.drawable.icon_default_rect).a(DiskCacheStrategy.SOURCE).a(iv_type_eight);
                                }
                                importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist8);
                                gv_type_eight.setAdapter(importAdapter);
                                initClickShopCar(goodsBean);
                                initClick8(goodsBean);
                                iv_type_eight.setVisibility(View.VISIBLE);
                                ll_type_eight.setVisibility(View.VISIBLE);
                            } else {
                                iv_type_eight.setVisibility(View.GONE);
                                ll_type_eight.setVisibility(View.GONE);
                                isTypeNine = true;
                                typeNine();
                            }
                        }
                    }
                    scrollView.onComplete();
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                    scrollView.onComplete();
                }
            });
        }else{
            ll_type_eight.setVisibility(View.GONE);
            isTypeNine = true;
            typeNine();
        }
    }
    /**点击进入商品详情**/
    private void initClick8(final GoodsBean  goodsBean) {
        gv_type_eight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Activity_shouGai.this, GoodsDetailActivity.class);
                GoodsBean.GoodslistBean goods = goodsBean.getGoodslist().get(position);
                Log.e("GoodsClick", "onItemClick: " + goods.getGoodsname());
                String goodsid = goods.getGoodsid();
                String shopid = goods.getShopid();
                intent.putExtra("goodsid", goodsid);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }
        });
    }

    //类型9
    private ZdyGridView gv_type_nine;
    private ImageView iv_hongbao;
    private LinearLayout ll_type_nine;

    /**
     * Last section in the chain. When its list is empty, the footer text is shown instead, marking
     * the end of the page. When the flag is off, the footer is not shown.
     */
    private void typeNine() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            scrollView.onComplete();
            isTypeNine=false;
            return;
        }
        if("true".equals(categorygoodslist9)) {
            ll_type_nine.setVisibility(View.VISIBLE);
            httpUtilsText.requestWithDialogFlag(Activity_shouGai.this, "https://www.mall.example/UploadFile.aspx", gson.toJson(mapTypeNine, new TypeToken<Map<String, String>>() {}.getType()), false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String response) {

                    if (response.toString() != null && (!response.toString().trim().equals(""))) {
                        GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                        String code = goodsBean.getCode();
                        String message = goodsBean.getMessage();
                        if (code.equals("0")) {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_shouGai.this, message);
                            }
                            String toppicture9 = "https://www.mall.example//SupportFiles/CategoryPicture/" + goodsBean.getToppicture();
                            List<GoodsBean.GoodslistBean> goodslist9 = goodsBean.getGoodslist();
                            if (null != goodslist9 && goodslist9.size() > 0) {
                                if (h.b()) {
                                    g_2.b(getApplicationContext()).a(toppicture9).b(R.drawable.icon_default_rect).e(R.drawable.icon_default_rect).a(DiskCacheStrategy.SOURCE).a(iv_type_nine);
                                }
                                importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist9);
                                gv_type_nine.setAdapter(importAdapter);
                                initClickShopCar(goodsBean);
                                initClick9(goodsBean);
                                iv_type_nine.setVisibility(View.VISIBLE);
                                ll_type_nine.setVisibility(View.VISIBLE);
                            } else {
                                iv_type_nine.setVisibility(View.GONE);
                                ll_type_nine.setVisibility(View.GONE);
                                text_foot.setVisibility(View.VISIBLE);
                                text_foot.setText("--- 优选品质 服务到家 ---");
                            }
                        }
                    }
                    scrollView.onComplete();
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                    scrollView.onComplete();
                }
            });
        }else{
            ll_type_nine.setVisibility(View.GONE);
        }
    }
    /**点击进入商品详情**/
    private void initClick9(final GoodsBean  goodsBean) {
        gv_type_nine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Activity_shouGai.this, GoodsDetailActivity.class);
                GoodsBean.GoodslistBean goods = goodsBean.getGoodslist().get(position);
                Log.e("GoodsClick", "onItemClick: " + goods.getGoodsname());
                String goodsid = goods.getGoodsid();
                String shopid = goods.getShopid();
                intent.putExtra("goodsid", goodsid);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }
        });
    }

    /**
     * Current time of day in the device locale's default time format.
     */
    public String getTime(){
        Date d=new Date();
        DateFormat time=DateFormat.getTimeInstance();
        return time.format(d);
    }
    /** 把秒数格式化为 时:分:秒 **/
    public String  getTimess(int makeupNum){
        s=makeupNum;
        s1=s%60;
        m=s/60;
        m1=m%60;
        hours=m/60;
        String make= (hours>=10?(""+hours):("0"+hours))+":"+(m1>=10?(""+m1):("0"+m1))+":"+(s1>=10?(""+s1):("0"+s1));
        return make;
    }
    private NotifyingScrollView scrollView;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(h.b()) {
            g_2.a((Context) this).h();
        }
    }

    private LinearLayout ll_remai;
    private LinearLayout ll_import;
    private LinearLayout ll_type_one;
    private LinearLayout ll_type_two;
    private LinearLayout ll_type_three;
    private LinearLayout ll_type_four;
    private LinearLayout ll_type_five;
    private LinearLayout ll_type_six;
    private LinearLayout ll_type_eight;

    private int BANNERONE=6;
    private ViewFlipper vf_homepage_notice;
    private int count=0;
    private Timer timer;
    private int preSelImgIndex=0;
    private int preSelImgIndex2=0;
    private boolean isRemaiImp = false;
    private boolean isTypeOne=false;
    private  boolean isTypeTwo=false;
    private boolean isTypeThree=false;
    private boolean isTypeFour=false;
    private boolean isTypeFive=false;
    private boolean isTypeSix=false;
    private boolean isTypeSeven=false;
    private boolean isTypeEight=false;
    private boolean isTypeNine=false;
    private String userId=null;
    @Override
    protected void onResume() {
        super.onResume();
        // The "bianhua" flag is set to "true" elsewhere when the location changes. It is reset to
        // "false" right after reloading, so the page reloads only once per change.
        String bianhua = SpUtils.getString(Activity_shouGai.this, "user", "bianhua", "false");
        if ((bianhua.equals("true"))) {
            locationChange();
            SpUtils.putString(Activity_shouGai.this, "user", "bianhua", "false");
        }
        //发劵的网络请求
        userId = SpUtils.getString(this, "user", "userid", "");
        // The coupon list is requested only for a logged-in user. Without a stored user id, the
        // red-packet icon is shown instead.
        if (!TextUtils.isEmpty(userId)){
            getCouponListView();
        }else{
            iv_hongbao.setVisibility(View.VISIBLE);
        }

       // Paired with stopFlipping() in onPause, so the notice flipper only animates while the
       // activity is in the foreground.
       vf_homepage_notice.startFlipping();

    }
    @Override
    protected void onPause() {
       super.onPause();
       vf_homepage_notice.stopFlipping();
   }
    /**
     * 再次设定定位信息之后，刷新首页
     */
	public void locationChange(){
        // Pending banner messages (what = BANNERONE, i.e. 6) and messages 101 and 102 are dropped
        // so none from the old location fire after the reset.
        if(handler.hasMessages(BANNERONE)){
            handler.removeMessages(BANNERONE);
        }
        if(handler.hasMessages(101)){
            handler.removeMessages(101);
        }
        if(handler.hasMessages(102)){
            handler.removeMessages(102);
        }
        if(timer!=null) {
            timer.cancel();
        }
        // The seckill block is hidden only when there is no seckill data; existing data keeps it
        // visible.
        if(adapterList_seckill!=null&&adapterList_seckill.size()>0){

        }else{
            lin_seckill.setVisibility(View.GONE);
        }
        ll_remai.setVisibility(View.GONE);
		ll_import.setVisibility(View.GONE);

		ll_type_one.setVisibility(View.GONE);
		ll_type_two.setVisibility(View.GONE);
		ll_type_three.setVisibility(View.GONE);
		ll_type_four.setVisibility(View.GONE);
		ll_type_five.setVisibility(View.GONE);
		ll_type_six.setVisibility(View.GONE);
        ll_type_seven.setVisibility(View.GONE);
        ll_type_eight.setVisibility(View.GONE);
        ll_type_nine.setVisibility(View.GONE);
        // Counters, image indexes and all section flags return to their start values, so
        // setDataToView() loads every section again from the beginning.
        count=0;
        preSelImgIndex=0;
        preSelImgIndex2=0;
         isRemaiImp = false;
        isTypeOne=false;
        isTypeTwo=false;
        isTypeThree=false;
        isTypeFour=false;
        isTypeFive=false;
        isTypeSix=false;
        isTypeSeven=false;
        isTypeEight=false;
        isTypeNine=false;
        text_foot.setVisibility(View.GONE);
        text_foot.setVisibility(View.GONE);
		setDataToView();
	}


    private VersionInfo info;

    /**
     * 显示版本更新提示框
     */
    protected void showUpdataDialog() {
        // info must already be set before this is called. The dialog cannot be dismissed by back
        // or an outside tap, so the user has to choose a button. "Cancel" only closes it.
        new AlertDialogBuilder(this).build()
                .setTitle("版本升级")
                .setMessage(info.getUpdateLog())
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DownloadUtils().download(info.getDownloadUrl(), ShopCarUiUtils.getStringById(R.string.app_name));
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).setCancelable(false).show();
    }

    protected void downLoadApk() {
        // The download and install steps run on a background thread. Any exception, including a
        // signature mismatch, sends message 108 to the handler and closes the progress dialog.
        final ProgressDialog pd; // 进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = com.sellerio.buyuser.update.ApkDownloader.downloadApk(info.getDownloadUrl(), pd);
                    // The downloaded APK is installed only when its signing certificates match
                    // those of the installed app; otherwise the SecurityException sends control to
                    // the failure path.
                    if (!hasSameSignature(file)) {
                        throw new SecurityException("APK signature does not match the installed application");
                    }
                    // Waits 3 seconds on the background thread before the installer is started.
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 108;
                    handler.sendMessage(msg);
                    pd.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns false for a null file, an archive that cannot be parsed, an archive with no
     * signatures, or a package name that cannot be found. Otherwise it returns true only when both
     * signature arrays have the same length and equal elements in the same order.
     */
    private boolean hasSameSignature(File file) {
        if (file == null) {
            return false;
        }
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装apk
     */
    protected void installApk(File file) {
        // Hands the file to the system package installer through ACTION_VIEW with the APK MIME
        // type.
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型    data 数据url      type 数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    // 获取应用程序版本（versionName）
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getApplicationContext().getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
        // Reads versionName for this app's own package; flag 0 requests no extra package details.
        String version = packInfo.versionName;
        return version;
    }


    /**
     * Like locationChange(), this drops pending handler messages, hides every section, cancels the
     * timer and clears the section flags before reloading. Unlike locationChange(), it leaves
     * count and the seckill block's visibility untouched.
     */
    public void stopRefresh() {
        if(handler.hasMessages(BANNERONE)){
            handler.removeMessages(BANNERONE);
        }
        if(handler.hasMessages(101)){
            handler.removeMessages(101);
        }
        if(handler.hasMessages(102)){
            handler.removeMessages(102);
        }
        ll_remai.setVisibility(View.GONE);
        ll_import.setVisibility(View.GONE);
        ll_type_one.setVisibility(View.GONE);
        ll_type_two.setVisibility(View.GONE);
        ll_type_three.setVisibility(View.GONE);
        ll_type_four.setVisibility(View.GONE);
        ll_type_five.setVisibility(View.GONE);
        ll_type_six.setVisibility(View.GONE);
        ll_type_seven.setVisibility(View.GONE);
        ll_type_eight.setVisibility(View.GONE);
        ll_type_nine.setVisibility(View.GONE);
        if(timer!=null) {
            timer.cancel();
        }
        isRemaiImp = false;
        isTypeOne=false;
        isTypeTwo=false;
        isTypeThree=false;
        isTypeFour=false;
        isTypeFive=false;
        isTypeSix=false;
        isTypeSeven=false;
        isTypeEight=false;
        isTypeNine=false;
        preSelImgIndex=0;
        preSelImgIndex2=0;
        text_foot.setVisibility(View.GONE);
        setDataToView();
    }

}
