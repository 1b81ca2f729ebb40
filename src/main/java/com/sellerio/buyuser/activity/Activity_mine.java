package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.http.HttpUtil;
import com.sellerio.buyuser.model.UserInfoBean;
import com.sellerio.buyuser.utils.PhoneCallDialog;
import com.sellerio.buyuser.utils.JsonUtil;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CustomDialog;
import com.sellerio.buyuser.view.DimmingSharePopupWindow;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * OnClickListener receives every injected click; the share popup's listener interface supplies the
 * four share targets and onCancel.
 */
public class Activity_mine extends Activity implements OnClickListener, DimmingSharePopupWindow.OnDimmingShareListener {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private RelativeLayout btn_coupon;// 优惠券
    private RelativeLayout btn_wish_list;// 心愿单
    private RelativeLayout btn_gold_distribution;// 金币
    private RelativeLayout rl_myOrder;
    private LinearLayout head_view;
    private ListView lv_main;
    private LinearLayout layout_root;
    private LayoutInflater inflater;
    private IWXAPI api;
    private ImageView image_icon;
    private TextView login, reg;
    private TextView text_phone;
    private TextView text_login;
    private ImageView iv_setting;
    private ImageView iv_message;
    private DimmingSharePopupWindow mPopup;
    private static String path = "/sdcard/myHead/head.jpg";// sd路径
    private LinearLayout login_success;
    @InjectView(R.id.iv_singn)
    ImageView iv_singn;
    /**
     * Set in onCreate and cleared in onDestroy. initView and onResume reach iv_singn through it,
     * so it must be assigned before initView runs.
     */
    public static Activity_mine activity_mine = null;
    private CustomDialog dialog;
    private ImageView image_unlogin;
    private String cache = "0.00MB";
    PhoneCallDialog callPhone = new PhoneCallDialog();
    private Tencent mTencent;
    private static final String QQAPP_ID = "YOUR_QQ_APP_ID";
    private String phone;
    private String nickname;
    @InjectView(R.id.tv_telephone)
    TextView tvTelephone;
    @InjectView(R.id.tv_nickname)
    TextView tvNickname;
    @InjectView(R.id.riv_head)
    RoundedImageView rivHead;
    private String growup;
    private String easybuymoney;
    @InjectView(R.id.tv_group_up_value)
    TextView tvGroupUpValue;
    @InjectView(R.id.tv_yi_gou_value)
    TextView tvYiGouValue;
    @InjectView(R.id.tv_balance_value)
    TextView tv_balance_value;//账户余额
    @InjectView(R.id.rl_manage_address)
    RelativeLayout rlManageAddress;
    @InjectView(R.id.rl_contact_client_service)
    RelativeLayout rlContactClientService;
    @InjectView(R.id.rl_add_yigou)
    RelativeLayout rlAddYigou;
    @InjectView(R.id.rl_help_center)
    RelativeLayout rlHelpCenter;
    @InjectView(R.id.rl_advice_return)
    RelativeLayout rlAdviceReturn;
    @InjectView(R.id.rl_yigou_member)
    RelativeLayout rlYigouMember;
    @InjectView(R.id.rl_share_friends)
    RelativeLayout rlShareFriends;
    @InjectView(R.id.login_suc)
    RelativeLayout login_suc;//未登录
    @InjectView(R.id.rl_yigou_gold)
    RelativeLayout rl_yigou_gold;//金币
    @InjectView(R.id.rl_balance_value)
    RelativeLayout rl_balance_value;//账户余额
    /**
     * An empty string means no user is signed in; onClick, initView and onResume branch on this,
     * and onResume reloads it from preferences.
     */
    private String userid = "";
    /**
     * True only when the last successful reply had non-empty bank name, bank number and
     * cardholder; otherwise false, and it defaults to false before any reply.
     */
    private boolean isExist;
    /**
     * Stays null until a reply carries a non-empty recommendedmoney, so the balance screen may
     * receive a null extra.
     */
    String balance_money;
    private String minWithDrawMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myinfo);
        // Has to follow setContentView so the ids resolve; it throws IllegalStateException if any
        // required view is missing from the layout.
        ButterKnife.inject(this);
        activity_mine = this;
        // The activity is passed as the popup's share listener, so the popup's choices come back
        // to toWeiXinFriends, toQQZone and onCancel below.
        mPopup = new DimmingSharePopupWindow(this, this, false);
        userid = SpUtils.getString(this, "user", "userid", "");
        // The request is asynchronous; until its reply arrives, the views show whatever initView
        // and the preference values set.
        if (!"".equals(userid)) {
            getData(userid);
        }
        nickname = SpUtils.getString(this, "user", "nickname", "");
        initView();
        configureImageLoader();
        growup = SpUtils.getString(this, "user", "growup", "");
        easybuymoney = SpUtils.getString(this, "user", "easybuymoney", "");
        String userlogo = SpUtils.getString(this, "user", "userlogo", "");
        Log.e("Kai","******: ******"+userlogo);
        // The stored logo name is appended to the server's logo folder to form the load URL.
        String url = "https://www.mall.example/SupportFiles/UserLogoPicture/"+userlogo;
        // Takes the last '/'-separated segment, e.g. "a/b/c.png" gives "c.png"; it is only used in
        // the log line below.
        String imageName = userlogo.split("\\/")[userlogo.split("\\/").length - 1];
        // The extension test ignores case, so "x.PNG" loads through Glide, while an empty name or
        // "x.gif" shows the default icon.
        if (!userlogo.toLowerCase().endsWith(".jpg") && !userlogo.toLowerCase().endsWith(".png") && !userlogo.toLowerCase().endsWith(".jpeg") ) {
            Log.e("Kai","******没有设置头像: ******");
            rivHead.setImageResource(R.drawable.icon_unlogin);
        }else {
            Log.e("Kai","******: ******"+imageName);
            Glide.with(this)
                    .load(url)
                    .into(rivHead);
        }

        // Runs after initView because the listeners are attached to fields that initView assigns.
        setListener();
    }

    /**
     * Sends action "getuserinfo" and the user id as POST parameters; the reply is handled by
     * MyInfoStringCallback.
     */
    private void getData(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getuserinfo");
        params.put("userid", userId);
        String url = "https://www.mall.example/UploadFile.aspx";
        HttpUtil.post(this, url, params, new MyInfoStringCallback());
    }

    public class MyInfoStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure only a toast is shown; the views keep their cached values.
            ToastUtils.show(Activity_mine.this, "`亲，网络出现问题啦，请检查一下网络。");
        }

        @Override
        public void onResponse(String result, int id) {
            // An empty body is ignored. Any exception thrown while parsing, including one from a
            // null parse result, is caught and printed so the screen keeps running.
            if (!TextUtils.isEmpty(result))
                try {
                    parseJsonMyInfo(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @OnClick({R.id.login_suc,R.id.rl_advice_return,R.id.login_success,R.id.iv_singn,R.id.iv_image,R.id.login,R.id.rl_yigou_growup,R.id.rl_yigou_gold,R.id.rl_balance_value,R.id.rl_manage_address,R.id.rl_contact_client_service,R.id.rl_add_yigou,R.id.rl_help_center,R.id.rl_yigou_member,R.id.rl_share_friends})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login_suc:
                // Only opens login when the field shows no user, so tapping the prompt while
                // signed in has no effect.
                if ("".equals(userid)){
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.rl_advice_return:
                //意见反馈
                startActivity(new Intent(this, AdviceReturnActivity.class));
                break;
            case R.id.login_success:
                startActivity(new Intent(this, AccountInfoActivity.class));
                break;
            case R.id.iv_singn:
                // Reads the user id from preferences at click time instead of using the field.
                if (SpUtils.getString(this, "user", "userid", "").length() > 0) {//已登陆
                    startActivity(new Intent(this, SignInActivity.class));
                    // Switches the icon to its signed state right away; onResume recomputes it
                    // from the stored signDay when this page returns.
                    iv_singn.setImageResource(R.drawable.img_weiqiandao);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_image:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.rl_yigou_growup://成长值
                Intent intent = new Intent(this,MemberGradeActivity.class);
                // The same member-grade screen is opened with position 1 here, 2 for the coin row,
                // and no extra from the member row.
                intent.putExtra("position",1);
                startActivity(intent);
                break;
            case R.id.rl_yigou_gold:
                //金币
                Intent intent1 = new Intent(this,MemberGradeActivity.class);
                intent1.putExtra("position",2);
                startActivity(intent1);
                break;
            case R.id.rl_balance_value:
                //账户余额
                Intent intent2 = new Intent(this,AccountBalanceActivity.class);
                // Passes whatever the last reply set; before any reply these are null, null and
                // false.
                intent2.putExtra("balance_money",balance_money);
                intent2.putExtra("minWithDrawMoney",minWithDrawMoney);
                intent2.putExtra("isExist",isExist);
                startActivity(intent2);
                break;
            case R.id.rl_manage_address:
                //管理收货地址
                startActivity(new Intent(this, SelectAddressActivity.class));
                break;
            case R.id.rl_contact_client_service:
                //联系客服
                showDialog();
                break;
            case R.id.rl_add_yigou:
                //申请加入
                startActivity(new Intent(this, JoinYigouActivity.class));
                break;
            case R.id.rl_help_center:
                //帮助中心
                startActivity(new Intent(this, HelppingActivity.class));
                break;
            case R.id.rl_yigou_member:
                //会员等级
                startActivity(new Intent(this, MemberGradeActivity.class));
                break;
            case R.id.rl_share_friends:
                //分享给朋友
                mPopup.showAtLocation(layout_root, Gravity.BOTTOM, 0, 0);
                break;

        }

    }


    /**
     * Wires the views that are not handled by onClick, each opening one screen. rivHead comes from
     * injection and the rest from initView, so all of them must be assigned before this runs.
     */
    private void setListener() {
        btn_coupon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_mine.this,
                        MyCouponActivity.class);
                startActivity(intent);

            }
        });
        rl_myOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_mine.this,
                        Activity_order.class);
                startActivity(intent);
            }
        });
        btn_wish_list.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_mine.this,
                        WishListctivity.class);
                startActivity(intent);

            }
        });
        btn_gold_distribution.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_mine.this,
                        GoldenDistributionActivity.class);
                startActivity(intent);

            }
        });
        iv_setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_mine.this,
                        SettingActivity.class);
                startActivity(intent);
            }
        });

        rivHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_mine.this, AccountInfoActivity.class);
                startActivity(intent);
            }
        });
        iv_message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_mine.this, MessageActivity.class);
                startActivity(intent);
            }

        });
    }

    /**
     * 解析个人信息
     */
    private void parseJsonMyInfo(String json) {

        // A reply that parses to null makes getCode throw, and onResponse catches that exception.
        UserInfoBean result = JsonUtil.fromJson(json, UserInfoBean.class);
        // Only code "0" changes anything; any other code leaves the views and preferences as they
        // were.
        if ("0".equals(result.getCode())) {
            String userpicture = result.getUserpicture();
            // The picture name is saved so the next onCreate can build the avatar URL without
            // waiting for the server.
            if (!TextUtils.isEmpty(userpicture)) {
                String url = "https://www.mall.example/SupportFiles/UserLogoPicture/"+userpicture;
                Glide.with(this)
                        .load(url)
                        .into(rivHead);
                SpUtils.putString(this, "user", "userlogo", userpicture);
            }else {
                rivHead.setImageResource(R.drawable.icon_unlogin);
            }
            SpUtils.putString(this,"user","sex",result.getUsersex());
            SpUtils.putString(this,"user","realName",result.getUsername());
            SpUtils.putString(this,"user","email",result.getEmail());
            SpUtils.putString(this,"user","birthday",result.getBirthday());
            // An empty nickname shows the default label, but the previously stored nickname is
            // left in preferences.
            if (!TextUtils.isEmpty(result.getNickname())) {
                tvNickname.setText(result.getNickname());
                SpUtils.putString(this, "user", "nickname", result.getNickname());
            }else{
                tvNickname.setText("无名侠");
            }
            // When a value is empty, both the view and its preference keep their previous values,
            // and the same holds for growth value below.
            if (!TextUtils.isEmpty(result.getEasybuymoney())) {
                tvYiGouValue.setText(result.getEasybuymoney());
                SpUtils.putString(this, "user", "easybuymoney", result.getEasybuymoney());
            }
            if (!TextUtils.isEmpty(result.getGrowupvalue())) {
                tvGroupUpValue.setText(result.getGrowupvalue());
                SpUtils.putString(this, "user", "growup", result.getGrowupvalue());
            }
            if (!TextUtils.isEmpty(result.getRecommendedmoney())) {
                balance_money = result.getRecommendedmoney();
                // Only the view and the field are updated; the balance is not written to
                // preferences.
                tv_balance_value.setText("￥" + ShopCarUiUtils.formatPriceString(balance_money));
            }
            if (!TextUtils.isEmpty(result.getUsermincashmoney())) {

                minWithDrawMoney = result.getUsermincashmoney();
            }
            // The nesting amounts to: isExist is true only if all three bank fields are non-empty.
            if (!TextUtils.isEmpty(result.getBankname())) {
                if (!TextUtils.isEmpty(result.getBanknumber())) {
                    if (!TextUtils.isEmpty(result.getCardholder())) {
                        isExist = true;
                    } else {
                        isExist = false;
                    }
                } else {
                    isExist = false;
                }
            } else {
                isExist = false;
            }


        }
    }

    /**
     * Registers the WeChat API and creates the Tencent instance that sharing later needs. It then
     * finds the views that are not injected, switches between the signed-in and signed-out panels,
     * and picks the sign-in icon.
     */
    private void initView() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        mTencent = Tencent.createInstance(QQAPP_ID, this.getApplicationContext());
        layout_root = (LinearLayout) findViewById(R.id.layout_root);
        login_success = (LinearLayout) findViewById(R.id.login_success);
        btn_coupon = (RelativeLayout) findViewById(R.id.btn_coupon);
        rl_myOrder = (RelativeLayout) findViewById(R.id.rl_myOrder);
        btn_wish_list = (RelativeLayout) findViewById(R.id.btn_wish_list);
        btn_gold_distribution = (RelativeLayout) findViewById(R.id.btn_gold_distribution);
        // Looks up the same id the injector already stored in this field.
        iv_singn = (ImageView) findViewById(R.id.iv_singn);
        login = (TextView) findViewById(R.id.login);
        inflater = LayoutInflater.from(this);
        lv_main = (ListView) findViewById(R.id.myinfo_list_main);
        head_view = (LinearLayout) inflater.inflate(R.layout.myinfohead, null);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        // A stored user id shows the login_success panel and hides the login_suc prompt; no user
        // id does the reverse.
        if (!"".equals(userid)) {
            login_suc.setVisibility(View.GONE);
            login_success.setVisibility(View.VISIBLE);
        } else {
            login_suc.setVisibility(View.VISIBLE);
            login_success.setVisibility(View.GONE);
        }
        // Today's date formatted "yyyy-MM-dd" is compared with the stored signDay; equal strings
        // mean the user has already signed in today and get the signed icon.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String today = sdf.format(date);
        String signDay = SpUtils.getString(this, "user", "signDay", "");
        if (today.equals(signDay)) {
            activity_mine.iv_singn.setImageResource(R.drawable.img_weiqiandao);
        } else {
            activity_mine.iv_singn.setImageResource(R.drawable.img_qiandao);
        }
    }

    private void configureImageLoader() {
    }


    /**
     * Sets up the Universal Image Loader singleton. It lowers thread priority by two, keeps one
     * cached size per image in memory, names disk files by MD5 and runs tasks LIFO so the newest
     * requests load first.
     */
    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO);

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }


    /**
     * Builds the contact dialog each time and keeps the latest one in the dialog field. The
     * positive button opens the dialer, and the negative button only dismisses.
     */
    private void showDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("联系客服");
        builder.setMessage("400-555-0100");
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // press call.
                call("android.intent.action.DIAL", "400 555 0100");
            }

        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Trims the number and builds a "tel:" URI; a null or blank number shows a toast and starts
     * nothing.
     */
    private void call(String action, String phone) {
        if (null != phone && phone.trim().length() > 0) {
            Intent intent = new Intent(action, Uri.parse("tel:" + phone.trim()));
            startActivity(intent);
        } else {
            ToastUtils.show(getApplicationContext(), "电话号码不能为空");

        }
    }


    /**
     * Sets window alpha and adds FLAG_DIM_BEHIND; onCancel passes 1f to return the window to full
     * opacity.
     */
    private void darkenBackground(float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Runs every time the page returns, so values changed by login, sign-in or account screens
     * show up. Preferences are read first, then the server is asked again for signed-in users.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String today = sdf.format(date);
        String signDay = SpUtils.getString(this, "user", "signDay", "");
        if (today.equals(signDay)) {
            activity_mine.iv_singn.setImageResource(R.drawable.img_weiqiandao);
        } else {
            activity_mine.iv_singn.setImageResource(R.drawable.img_qiandao);
        }
        phone = SpUtils.getString(this, "user", "phone", "");
        nickname = SpUtils.getString(this, "user", "nickname", "");
        userid = SpUtils.getString(this, "user", "userid", "");
        growup = SpUtils.getString(this, "user", "growup", "");
        easybuymoney = SpUtils.getString(this, "user", "easybuymoney", "");
        if (!"".equals(userid)) {
            getData(userid);
            // The balance row is enabled only when a user id exists, so its click never runs while
            // signed out.
            rl_balance_value.setEnabled(true);
        } else {
            tv_balance_value.setText("0");
            rl_balance_value.setEnabled(false);
        }
        if (!"".equals(nickname)) {
            tvNickname.setText(nickname);
        } else{
            tvNickname.setText("无名侠");
        }
        if (!"".equals(growup)) {
            tvGroupUpValue.setText(growup);
        } else{
            tvGroupUpValue.setText("0");
        }
        if (!"".equals(easybuymoney)) {
            tvYiGouValue.setText(easybuymoney);
        } else {
            tvYiGouValue.setText("0");
        }
        if (!"".equals(userid)) {
            login_suc.setVisibility(View.GONE);
            login_success.setVisibility(View.VISIBLE);
            // Masks the middle digits: "abcdefghijk" becomes "abc****hijk". Shorter phones leave
            // tvTelephone unchanged.
            if (phone.length() >= 11) {
                String p = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                tvTelephone.setText(p);
            }
            if (!"".equals(nickname)) {
                tvNickname.setText(nickname);
            } else{
                tvNickname.setText("无名侠");
            }
        } else {
            login_suc.setVisibility(View.VISIBLE);
            login_success.setVisibility(View.GONE);
        }
        // refresh is called last, after all view updates for this resume.
        refresh();
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 makes the first
     * press always show it.
     */
    long exitTime = 0;

    public void refresh() {

    }

    /**
     * The first back press shows a toast and records the time; a second press within 2000 ms
     * finishes and calls System.exit(0). For example, presses at t and t+1500 exit, while t+2500
     * shows the toast again. The back event is always consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.show(getApplicationContext(), "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toWeiXinFriends() {
        // WXSceneSession sends to a chat, while the method below uses WXSceneTimeline to post to
        // moments.
        share2weixin(SendMessageToWX.Req.WXSceneSession);
    }

    @Override
    public void toWeiXinZone() {
        share2weixin(SendMessageToWX.Req.WXSceneTimeline);
    }

    @Override
    public void toQQFriends() {
        shareToQQ();
    }

    @Override
    public void toQQZone() {
        shareToQzone();
    }

    @Override
    public void onCancel() {
        // Called when the share popup is dismissed; restores full window opacity.
        darkenBackground(1f);
    }

    // 分享微信
    private void share2weixin(int flag) {
        // Without the WeChat client installed, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(this, "您还未安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            // The link carries the user's phone from the last onResume as its query value.
            webpage.webpageUrl = "https://www.mall.example/DownLoads.html?userid=" + phone;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "小优告诉你个秘密，砍价优惠～很好玩哦 ! ! ! 邀请好友赚不停～～～";
            msg.description = "优选到家新人注册专享50优选币，购物可抵订单金额 !";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.yigou);
            // The thumbnail is scaled to 150×150 before it is attached to the message.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            thumb.recycle();
            msg.setThumbImage(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag;
            api.sendReq(req);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance, so a newer
        // instance's reference is not wiped.
        if (activity_mine == this) {
            activity_mine = null;
        }
    }

    private void shareToQQ() {//分享qq
        final Bundle params = new Bundle();
        // req_type 1 together with title, summary, targetUrl and one image URL make up the QQ
        // share bundle; the outcome only reaches BaseUiListener's logs.
        params.putInt("req_type", 1);
        params.putString("title", "小优告诉你个秘密，砍价优惠～很好玩哦 ! ! ! 邀请好友赚不停～～～");
        params.putString("summary", "优选到家新人注册专享50优选币，购物可抵订单金额 !");
        params.putString("targetUrl", "https://www.mall.example/DownLoads.html?userid=" + phone);
        params.putString("imageUrl", "https://www.mall.example/Images/logo/logo.png");
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }

    private void shareToQzone() {//分享qq空间
        final Bundle params = new Bundle();
        params.putString("title", "小优告诉你个秘密，砍价优惠～很好玩哦 ! ! ! 邀请好友赚不停～～～");
        params.putString("summary", "优选到家新人注册专享50优选币，购物可抵订单金额 !");
        params.putString("targetUrl", "https://www.mall.example/DownLoads.html?userid=" + phone);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add("https://www.mall.example/Images/logo/logo.png");
        // Qzone takes imageUrl as a string list rather than the single string used for QQ.
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(this, params, new BaseUiListener());
    }

    /**
     * Only logs complete, cancel and error outcomes under an empty tag; nothing on screen changes.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.i("", "------------QQ-2-" + response.toString());

        }

        @Override
        public void onCancel() {
            Log.i("", "------------QQ-1-");
        }

        @Override
        public void onError(UiError uiError) {

            Log.i("", "------------QQ-3-" + uiError.errorCode);
        }
    }


    public static class ImageLoadingListenerImpl extends
            SimpleImageLoadingListener {

        /**
         * Static and synchronized, so every listener instance shares one record of URIs already
         * shown.
         */
        public static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A null bitmap is skipped. Only the first display of each URI fades in over 500 ms;
            // later displays of the same URI appear without the fade.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                    System.out.println("===> loading " + imageUri);
                }
            }
        }
    }


}
