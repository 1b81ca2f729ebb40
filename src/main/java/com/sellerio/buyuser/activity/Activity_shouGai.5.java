package com.sellerio.buyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.g_2;
import com.bumptech.glide.i.h;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.MyBannerAdapter;
import com.sellerio.buyuser.adapter.SeckillAdapter;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.AutoScrollViewPager;
import com.sellerio.buyuser.view.RefreshLayoutLoadMore;
import com.sellerio.buyuser.view.ViewPagerScroller;
import com.sellerio.buyuser.view.qi.ScrollCompleteListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen activity: top banner with dot indicator, four industry icons, a flipping notice bar
 * and a seckill row with countdown. Lint's handler-leak warning is suppressed for the whole class.
 */
@SuppressLint("HandlerLeak")
public class Activity_shouGai extends Activity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, View.OnTouchListener, RefreshLayoutLoadMore.LoadListener, ScrollCompleteListener {

    private View view_gonePdone;
    private LinearLayout linearLayout;//轮播图的指示点
    private RecyclerView hlv_miaosha;

    private AutoScrollViewPager cycleViewPager;//首页头部轮播图

    private SeckillAdapter seckillAdapter;
    private LinearLayout lin_seckill;

    List<Map<String, Object>> adapterList_lunbo1;
    private Map<String, Object> data_lunbo_top;
    private Map<String, String> mapLunBoTop;
    private Map<String, String> mapSeckill;
    private Map<String, String> mapShopType;
    int s;
    int s1;
    JsonResponseParser dataFromJsonUtils = new JsonResponseParser();

    private List<ImageView> list_bannerone = new ArrayList<ImageView>();
    private List<Map<String, Object>> infos_bannerone = new ArrayList<Map<String, Object>>();

    private ImageView iv_fresh_supermarket, iv_import_pavilion, iv_other_type, iv_food_takeaway;

    private ViewFlipper vf_homepage_notice;


    private int mCurrPos;

    private List<String> list_content = new ArrayList<>();

    //秒杀活动倒计时时间
    private int time = 3600;

    //秒杀的商品
    private List<GoodsBean.GoodslistBean> seckillGoodslist = new ArrayList<GoodsBean.GoodslistBean>();
    public void lunbotuTop() {
        Gson gson = new GsonBuilder().create();
        new NetworkRequester().request(this,
                "https://www.shop.example/UploadFile.aspx", gson.toJson(mapLunBoTop, new TypeToken<Map<String, String>>(){}.getType()),
                new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The dots are cleared before the response is checked, so an empty
                        // response leaves the indicator row empty.
                        linearLayout.removeAllViews();
                        if (response.toString() != null && !response.toString().trim().equals("")) {
                            // data_lunbo_top is merged into and never cleared. Keys from an
                            // earlier response stay unless the new parse overwrites them.
                            data_lunbo_top.putAll(dataFromJsonUtils.parsePictures(
                                    response.toString()));
                            adapterList_lunbo1 = null;
                            adapterList_lunbo1 = (List<Map<String, Object>>) data_lunbo_top
                                    .get("pictures");
                            int size = adapterList_lunbo1 != null ? adapterList_lunbo1.size() : 0;
                            final List<View> list = new ArrayList<View>();
                            // Banner views, dots, the adapter and auto-scroll are only set up when
                            // at least one picture came back. Otherwise the previous adapter
                            // stays.
                            if (adapterList_lunbo1 != null && size >= 1) {
                                infos_bannerone.clear();
                                list_bannerone.clear();
                                for (int i = 0; i < size; i++) {
                                    ImageView view = new ImageView(Activity_shouGai.this);
                                    // This placeholder stays when h.b() is false, since Glide is
                                    // then skipped for this view.
                                    view.setImageResource(R.drawable.icon_unlogin);
                                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                                    String url = "https://www.shop.example/SupportFiles/HomeTopPicture/"
                                            + adapterList_lunbo1.get(i).get("picture");
                                    //使用Glide加载网络图片
                                    if (h.b()) {
                                        g_2.b(getApplicationContext()).a(url)
                                                .b(R.drawable.icon_default_rect)
                                                .e(R.drawable.icon_default_rect)
                                                .a(DiskCacheStrategy.SOURCE)
                                                .a(500)
                                                .a(view);
                                    }
                                    list.add(view);

                                    //图片点击事件
                                    clickBannerViewPager(view, i, adapterList_lunbo1);

                                    ImageView imageView = new ImageView(
                                            Activity_shouGai.this);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(10, 0, 10, 0);
                                    imageView.setLayoutParams(layoutParams);
                                    // Only the first dot starts selected, matching page 0 of the
                                    // new adapter.
                                    if (i == 0) {
                                        imageView
                                                .setImageResource(R.drawable.landian);
                                    } else {
                                        imageView
                                                .setImageResource(R.drawable.ic_focus);
                                    }
                                    linearLayout.addView(imageView);
                                }
                                MyBannerAdapter adapter = new MyBannerAdapter(list);
                                cycleViewPager.setAdapter(adapter);

                                ViewPagerScroller scroller = new ViewPagerScroller(
                                        Activity_shouGai.this);
                                scroller.attachToViewPager(cycleViewPager);
                                cycleViewPager.startAutoScroll();
                                cycleViewPager.setBorderAnimation(false);// 禁用滑动边界滑动动画
                                // Auto-scroll advances every 3000 ms and pauses while the pager is
                                // touched.
                                cycleViewPager.setInterval(3000L);
                                cycleViewPager.setCycle(true);
                                cycleViewPager.setStopScrollWhenTouch(true);

                                //ViewPager的监听
                                homeViewPagerLinstener(list);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
    }

    private void clickBannerViewPager(ImageView view, final int i, final List<Map<String, Object>> adapterList_lunbo1) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String picindex = (String) adapterList_lunbo1.get(i).get("picindex");
                //跳转到指定的轮播页
                if (picindex.length() > 0) {
                    initLunboActivity("hometoppictureslist", "hometoppicturesbrandnamelist",
                            "TOP_LUOBO", null, picindex);
                }
            }
        });
    }

    private void homeViewPagerLinstener(final List<View> list) {

        this.cycleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                int count = linearLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    ImageView imageView = (ImageView) linearLayout
                            .getChildAt(i);
                    // With cycling on, the selected page index can exceed the banner count, so the
                    // dot index is the page modulo the count. For example, with 3 banners, page 4
                    // lights dot 1. list is never empty here, because this listener is only added
                    // when at least one banner exists.
                    if (i == arg0 % list.size()) {
                        imageView.setImageResource(R.drawable.landian);
                    } else {
                        imageView.setImageResource(R.drawable.ic_focus);

                    }
                }
            }
        });
    }

    /**
     * Opens LunboActivity. count goes into the "time" extra and may be null, as it is for banner
     * clicks.
     */
    public void initLunboActivity(String action, String brandname, String actionArr, String count, String pictureIndex) {
        Intent intent = new Intent(Activity_shouGai.this,
                LunboActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("brandname", brandname);
        intent.putExtra("tag", actionArr);
        intent.putExtra("time", count);
        intent.putExtra("picindex", pictureIndex);
        startActivity(intent);
    }

    ;

    /**
     * Same extras as initLunboActivity, but opens the seckill list screen.
     */
    public void initSeckillActivity(String action, String brandname, String actionArr, String count, String pictureIndex) {
        Intent intent = new Intent(Activity_shouGai.this, SeckillDetialActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("brandname", brandname);
        intent.putExtra("tag", actionArr);
        intent.putExtra("time", count);
        intent.putExtra("picindex", pictureIndex);
        startActivity(intent);
    }

    ;

    /**
     * 请求行业图标
     */
    private void fourIndustryIcon() {
        Gson gson = new GsonBuilder().create();
        new NetworkRequester().request(this,
                "https://www.shop.example/UploadFile.aspx", gson.toJson(mapShopType, new TypeToken<Map<String, String>>(){}.getType()),
                new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (response.toString() != null && !response.toString().trim().equals("")) {
                            JSONObject jsonObj;
                            try {
                                jsonObj = new JSONObject(response);
                                // JSONObject.get throws JSONException when a key is missing. The
                                // catch then ends processing, so icons after the missing key are
                                // not loaded.
                                String code = jsonObj.get("code").toString();
                                String message = jsonObj.get("message").toString();

                                // Icons are loaded only for code "0". A non-empty message is shown
                                // first.
                                if (code.equals("0")) {
                                    if (message.length() > 0) {
                                        ToastUtils.show(Activity_shouGai.this, message);
                                    }
                                    //使用Glide加载网络图片
                                    if (h.b()) {
                                        g_2.b(getApplicationContext())
                                                .a("https://www.shop.example//SupportFiles/IndustryPicture/" + jsonObj.get("icon1").toString())
                                                .b(R.drawable.icon_unlogin)
                                                .e(R.drawable.icon_unlogin)
                                                .a(DiskCacheStrategy.SOURCE)
                                                .a(iv_fresh_supermarket);
                                        g_2.b(getApplicationContext())
                                                .a("https://www.shop.example//SupportFiles/IndustryPicture/" + jsonObj.get("icon2").toString())
                                                .b(R.drawable.icon_unlogin)
                                                .e(R.drawable.icon_unlogin)
                                                .a(DiskCacheStrategy.SOURCE)
                                                .a(iv_import_pavilion);
                                        g_2.b(getApplicationContext())
                                                .a("https://www.shop.example//SupportFiles/IndustryPicture/" + jsonObj.get("icon3").toString())
                                                .b(R.drawable.icon_unlogin)
                                                .e(R.drawable.icon_unlogin)
                                                .a(DiskCacheStrategy.SOURCE)
                                                .a(iv_other_type);
                                        g_2.b(getApplicationContext())
                                                .a("https://www.shop.example//SupportFiles/IndustryPicture/" + jsonObj.get("icon4").toString())
                                                .b(R.drawable.icon_unlogin)
                                                .e(R.drawable.icon_unlogin)
                                                .a(DiskCacheStrategy.SOURCE)
                                                .a(iv_food_takeaway);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
    }

    ;

    private Map<String, String> mapheadLine;//请求消息数据，Map
    private Map<String, Object> date_mapheadLine;//解析返回的Map
    List<Map<String, Object>> adapterList_head;//返回的消息数据，List


    /**
     * 初始化首页--消息
     */
    private void getheadLines() {
        Gson gson = new GsonBuilder().create();
        new NetworkRequester().request(this,
                "https://www.shop.example/UploadFile.aspx", gson.toJson(mapheadLine, new TypeToken<Map<String, String>>(){}.getType()),
                new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (response.toString() != null && !response.toString().trim().equals("")) {
                            // Unlike the banner map, this map is cleared before merging, so only
                            // the latest "texts" remain.
                            date_mapheadLine.clear();
                            date_mapheadLine.putAll(dataFromJsonUtils.parseTexts(response.toString()));
                            adapterList_head = null;
                            adapterList_head = (List<Map<String, Object>>) date_mapheadLine.get("texts");
                            // list_content is replaced only when at least one notice came back. An
                            // empty result keeps the old notices.
                            if (adapterList_head.size() > 0) {
                                list_content.clear();
                                for (int i = 0; i < adapterList_head.size(); i++) {
                                    String content = adapterList_head.get(i).get("content").toString();
                                    list_content.add(content);
                                }
                                loadHeadLines();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
    }

    /**
     * Adds one view per notice without removing existing children. Each call therefore appends the
     * whole list again. Flips every 4000 ms.
     */
    private void loadHeadLines() {
        for (int i = 0; i < list_content.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_home_notice, null);
            TextView notice_tv = (TextView) view.findViewById(R.id.notice_tv);
            notice_tv.setText(list_content.get(i));
            vf_homepage_notice.addView(view);
        }
        vf_homepage_notice.setFlipInterval(4000);
    }

    private void moveNext() {
        // Fills the next view before flipping, so showNext reveals the notice after mCurrPos.
        setView(mCurrPos, mCurrPos + 1);
        vf_homepage_notice.showNext();
    }

    /**
     * 得到动态设置到ViewFlipper中的View
     */
    private void setView(int mPrePos, int pos) {
        View layout = getLayoutInflater().inflate(R.layout.item_home_notice, null);
        TextView tv_content = (TextView) layout.findViewById(R.id.notice_tv);

        int newPos;
        if (mPrePos < pos) {//后一条公告内容填充
            if (pos > list_content.size() - 1) {  //当达到了最后一条公告则从头开始填充
                newPos = 0;
            } else {
                newPos = pos;
            }
        } else {//前一条公告内容填充
            if (mPrePos > pos && pos < 0) { //当达到了第一条公告则从尾部开始填充
                newPos = list_content.size() - 1;
            } else {
                newPos = pos;
            }
        }
        tv_content.setText(list_content.get(newPos));

        //动态设置子View之前：判断该ViewFliper中是否包含子View若包含则移除之加载新的子View
        if (vf_homepage_notice.getChildCount() > 1) {
            vf_homepage_notice.removeViewAt(0);
        }
        //动态设置子View
        vf_homepage_notice.addView(layout, vf_homepage_notice.getChildCount());

        // mCurrPos always holds the list index shown by the most recently added view.
        mCurrPos = newPos;
    }

    /**
     * 秒杀活动
     */
    private void seckill() {
        final Gson gson = new GsonBuilder().create();
        new NetworkRequester().request(this,
                "https://www.shop.example/UploadFile.aspx", gson.toJson(mapSeckill, new TypeToken<Map<String, String>>(){}.getType()),
                new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (response.toString() != null && !response.toString().trim().equals("")) {
                            GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message = goodsBean.getMessage();

                            // The field is replaced before the code check, so a response whose
                            // code is not "0" still overwrites the previous list.
                            seckillGoodslist = goodsBean.getGoodslist();

                            if ("0".equals(code)) {
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.show(Activity_shouGai.this, message);
                                }
                                // The seckill row and its divider are shown only with at least one
                                // goods item, and hidden otherwise.
                                if (seckillGoodslist != null && seckillGoodslist.size() > 0) {
                                    lin_seckill.setVisibility(View.VISIBLE);
                                    seckillAdapter = new SeckillAdapter(Activity_shouGai.this);
                                    // The adapter is rebuilt on each successful response, and the
                                    // click listener is attached to the new instance below.
                                    seckillAdapter.setSeckillGoodslist(seckillGoodslist);
                                    //设置适配器
                                    hlv_miaosha.setAdapter(seckillAdapter);

                                    initSeckillAdapter(goodsBean);

                                    // Countdown setup: getTime() must contain a ':' with at least
                                    // one character after it, or split[1] or substring(0, 1)
                                    // throws. Only the field after the first colon is used, with
                                    // one leading zero dropped before parsing.
                                    String[] split = getTime().split(":");
                                    String substring = null;
                                    if (split[1].substring(0, 1).equals("0")) {
                                        substring = split[1].substring(1);
                                    } else {
                                        substring = split[1];
                                    }
                                    // Non-digit text here makes parseInt throw. For example,
                                    // "14:25" gives 25, so time = 3600 - 25 * 60 = 2100. "14:05"
                                    // gives 5, so time = 3300.
                                    int parseInt = Integer.parseInt(substring);
                                    // A value of 0 gives 3600, which the formula below would also
                                    // give.
                                    if (parseInt == 0) {
                                        time = 3600;
                                    } else {
                                        time = 3600 - Integer.parseInt(substring) * 60;
                                    }
                                    // Message 102 is posted one second from now. The handler that
                                    // receives it is not defined in this class body.
                                    handler.sendEmptyMessageDelayed(102, 1000L);

                                    lin_seckill.setVisibility(View.VISIBLE);
                                    view_gonePdone.setVisibility(View.VISIBLE);
                                } else {
                                    lin_seckill.setVisibility(View.GONE);
                                    view_gonePdone.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
    }

    private void initSeckillAdapter(final GoodsBean goodsBean) {
        seckillAdapter.setOnItemClickListener(new SeckillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(Activity_shouGai.this, GoodsDetailActivity.class);


                // The adapter was given this same goodsBean list in seckill(), so an adapter
                // position indexes the matching goods entry.
                GoodsBean.GoodslistBean goodslistBean = goodsBean.getGoodslist().get(position);

                String goods_id = goodslistBean.getGoodsid();
                String shopid = goodslistBean.getShopid();

                intent.putExtra("goodsid", goods_id);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }

            @Override
            public void onMoreClick() {
                // The remaining countdown in seconds is passed as the "time" extra, as a string.
                initSeckillActivity("seckillgoodslist", "seckillbrandnamelist", "KILL_IMP_RE", time + "", null);
            }
        });
    }
}
