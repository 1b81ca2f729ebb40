/*
 * Drives the checkout screen for one shop's cart: it takes the goods list and shop from the
 * launching Intent, shows up to five goods thumbnails, and asks the server for the priced order,
 * the usable coupons and the shop's delivery settings by posting Gson-built JSON maps through
 * NetworkRequester. The address and coupon pickers are started for a result, and onActivityResult
 * stores what they return and then re-prices the order through addOrderFromGoods. setImage is the
 * hub for goods changes: it rebuilds the static comma-joined goodsidlist/goodsnumlist and
 * immediately re-requests prices, and initChangeGoods and onReoush both end in it. Delivery time
 * comes from two WheelViews whose lists are rebuilt for each time type ("1" date plus half-hour
 * slot, "2" date only, "3" a fixed line); from 09:15 on, today's slots that start before now plus
 * 70 minutes are dropped. Confirming validates the address, and after 20:50 the chosen time, then
 * hands every amount and goods pair to PayActivity.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.DisCountAdapter;
import com.sellerio.buyuser.model.CouponBean;
import com.sellerio.buyuser.model.GoodsList;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ListWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so one onClick switch on the view id serves every
 * registered view; the refresh button is registered in initview and all the other views in
 * setData.
 */
public class SettlementActivity extends Activity implements View.OnClickListener {

    private TextView tv_address, tv_name, tv_phone, tv_dian, tv_goods_count, tv_youhui, tv_songda, tv_sure,
            tv_cancel, tv_confim, tv_order_money, tv_dist_money, tv_youhui_money, tv_yingfu_money, tv_box_money, tv_tishi_money;
    /**
     * tv_setttleDis is a RelativeLayout despite its prefix. initview disables it, and only
     * initDisCountInfo re-enables it once the discount entries sum to more than zero.
     */
    private RelativeLayout tv_setttleDis,rl_couponInfo,rl_peison;
    private RelativeLayout rl_discount;
    private TextView tv_discount, tv_yunfei, tv_peisongfei;
    private ListView lv_dicount;
    private ImageView iv_goods_one, iv_goods_two, iv_goods_three,
            iv_goods_four, iv_goods_five, iv_andsoon;
    private LinearLayout ll_address, ll_settleImage, ll_youhui, ll_songda,
            ll_wvtime, ll_wvtime_dismiss,layout_goods_list, ll_box;
    private LinearLayout ll_peisong;
    private LinearLayout ll_discount,ll_dismiss;
    private EditText et_beizhu;// 订单备注的输入
    /**
     * Both wheel adapters are replaced with new instances whenever their lists change, rather than
     * being told about changes in place.
     */
    private ListWheelAdapter<List<String>> adapter_left;
    private ListWheelAdapter<List<String>> adapter_right;
    private WheelView wv_date, wv_time;
    /**
     * list_left holds the date labels and list_right the full table of slots for a day.
     * list_rightTime is the set of slots the time wheel actually shows (for today, a tail of
     * list_right), and list_liftTime only backs the left adapter created in initview.
     */
    private List<String> list_left, list_right, list_rightTime, list_liftTime;
    private String shopName;
    private String shopid;
    private String ordermoney, sendmoney, paymoney, platformdiscountmoney,
            shopdiscountmoney, discountinfo, boxsmoney;
    /**
     * Parsed from each successful price response and 0.0 before the first one; it is compared
     * against minmoneyd in initData, onResume and addOrderFromGoods.
     */
    private double ordermoneyd;
    private LinearLayout lin_network;
    private ArrayList<GoodsListBean> list;
    private Intent intent;
    private Button btn_refresh;// 重试按钮
    //获取商家的详细信息
    private String needdeliver, citydelivery, countrydelivery, industryid;
    private float mustpaymeny = 0f,
            sendmeny = 0f, favorable = 0f, coupon = 0f, totalboxsmoney = 0f;
    /**
     * Indexes last reported by the two wheels. They pick strings out of list_left and
     * list_rightTime when songdaTime is composed, so they must stay within the lists as they are
     * rebuilt.
     */
    private int left_position = 0, right_position = 0;
    JsonResponseParser jsonResponseParser = new JsonResponseParser();
    private String orderType = "";
    /**
     * Empty until the address picker returns. receiptaddressid is sent as "-1" in price requests
     * until then.
     */
    private String username = "", userphonenumber = "", useraddress = "",
            longitude = "", latitude = "",
            receiptaddressid = "-1";
    /**
     * sendtimetype stays empty until the address picker returns, and while it is empty the
     * delivery-time row refuses to open. getDeliveryRange can overwrite it with "3".
     */
    private String sendtimetype = "", senddistance = "", dontsendgoodsidlist = "";//dontsendgoodsidlist:用户选择的地址不能配送的商品Id
    /**
     * addOrder compares tv_songda's text against this same literal to tell whether a time was ever
     * chosen.
     */
    private String songdaTime = "请选择送达时间";
    /**
     * Shared by every getCoupon call, and each call overwrites the same five keys. Each request
     * serializes the map at the moment it is sent.
     */
    private Map<String, String> couponMap = new HashMap<String, String>();
    /**
     * Static handle to the live instance, set in onCreate.
     */
    public static SettlementActivity settlementActivity = null;
    /**
     * Starts as "-1" and is replaced by the coupon picker's couponid. It is sent as couponid by
     * setImage's price request and passed on to PayActivity.
     */
    private String couponId = "-1";
    private DisCountAdapter disCountAdapter;
    /**
     * Null until a coupon is chosen. onResume re-requests the coupon list whenever it is null, and
     * the minimum-amount checks set it back to null.
     */
    private String couponmoney;
    /**
     * Stays 0.0 until a coupon is chosen, so before then ordermoneyd < minmoneyd holds only for a
     * negative order total.
     */
    private double minmoneyd;//优惠券的最小使用金额
    /**
     * Static strings rebuilt by every setImage call. getCoupon, addOrderFromGoods and both picker
     * intents read them, and because they are static they outlive this instance.
     */
    public static String goodsidlist = "";//商品id集合，用逗号隔开
    public static String goodsnumlist = "";
    /**
     * Set by the thumbnail click handlers. initChangeGoods removes the goods with this id when
     * both preference keys it checks are empty.
     */
    private String goods_Id = "";
    private boolean isFromSelectCoupon;
    Map<String, View> viewMap = new HashMap<String, View>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settlement);
        settlementActivity = this;
        // initview must run first, because it finds lin_network, creates the lists and binds the
        // adapters that setData then uses.
        initview();
        setData();
    }

    private void initview() {
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_settleImage = (LinearLayout) findViewById(R.id.ll_settleImage);
        ll_youhui = (LinearLayout) findViewById(R.id.ll_youhui);
        ll_songda = (LinearLayout) findViewById(R.id.ll_songda);
        ll_wvtime = (LinearLayout) findViewById(R.id.ll_wvtime);
        ll_wvtime_dismiss = (LinearLayout) findViewById(R.id.ll_wvtime_dismiss);
        ll_box = (LinearLayout) findViewById(R.id.ll_box);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_dian = (TextView) findViewById(R.id.tv_dian);// 店铺名称
        tv_goods_count = (TextView) findViewById(R.id.tv_goods_count);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        tv_songda = (TextView) findViewById(R.id.tv_songda);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confim = (TextView) findViewById(R.id.tv_confim);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        tv_dist_money = (TextView) findViewById(R.id.tv_dist_money);
        tv_setttleDis = (RelativeLayout) findViewById(R.id.tv_setttleDis);
        tv_youhui_money = (TextView) findViewById(R.id.tv_youhui_money);
        tv_yingfu_money = (TextView) findViewById(R.id.tv_yingfu_money);
        tv_box_money = (TextView) findViewById(R.id.tv_box_money);
        tv_tishi_money = (TextView) findViewById(R.id.tv_tishi_money);

        wv_date = (WheelView) findViewById(R.id.wv_date);
        wv_time = (WheelView) findViewById(R.id.wv_time);
        et_beizhu = (EditText) findViewById(R.id.et_beizhu);
        ll_peisong = (LinearLayout) findViewById(R.id.ll_peisong);

        layout_goods_list = (LinearLayout) findViewById(R.id.layout_goods_list);
        ll_discount = (LinearLayout) findViewById(R.id.ll_discount);
        ll_dismiss = (LinearLayout) findViewById(R.id.ll_dismiss);
        lv_dicount = (ListView) findViewById(R.id.lv_dicount);
        rl_discount = (RelativeLayout) findViewById(R.id.rl_discount);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        rl_peison = (RelativeLayout) findViewById(R.id.rl_peison);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);
        rl_couponInfo = (RelativeLayout) findViewById(R.id.rl_couponInfo);
        // Stays disabled until initDisCountInfo finds a positive discount total, so the discount
        // panel can't be opened on an order without discounts.
        tv_setttleDis.setEnabled(false);

        // The lists start empty and the adapters are bound to list_liftTime and list_rightTime, so
        // both wheels show nothing until a time type is known.
        list_left = new ArrayList<String>();
        list_right = new ArrayList<String>();
        list_rightTime = new ArrayList<String>();
        list_liftTime = new ArrayList<String>();
        adapter_right = new ListWheelAdapter<List<String>>(this, list_rightTime);
        adapter_left = new ListWheelAdapter<List<String>>(this, list_liftTime);

        wv_date.setViewAdapter(adapter_left);
        wv_time.setViewAdapter(adapter_right);
        list = new ArrayList<GoodsListBean>();
        lin_network = (LinearLayout) findViewById(R.id.network);
        btn_refresh = (Button) findViewById(R.id.refresh);
        // This is the only listener set outside setData, so the retry button works even when
        // setData took its offline branch.
        btn_refresh.setOnClickListener(this);
    }

    private void setData() {
        // When offline, the network panel is shown and nothing else is read or registered; the
        // refresh button calls setData again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            lin_network.setVisibility(View.GONE);
            Log.i("shopcar", "--------------> setData <-------------");
            intent = getIntent();
            // An unchecked cast of the serializable extra, which is null when the extra is
            // missing. setImage later calls list.size(), so the goods extra is expected to be
            // present.
            list = (ArrayList<GoodsListBean>) intent.getSerializableExtra("goodslist");
            Log.e("Bing", "list: " + list);
            shopName = intent.getStringExtra("shopname");
            shopid = intent.getStringExtra("shopid");
            orderType = intent.getStringExtra("orderType");
            industryid = intent.getStringExtra("industryid");
            tv_dian.setText(shopName);
            if (list != null || !list.equals("")) {
                // Besides drawing the thumbnails, setImage builds goodsidlist/goodsnumlist and
                // sends the first price request.
                setImage();
            }
            ll_address.setOnClickListener(this);
            ll_songda.setOnClickListener(this);
            ll_wvtime_dismiss.setOnClickListener(this);
            tv_sure.setOnClickListener(this);
            tv_cancel.setOnClickListener(this);
            tv_confim.setOnClickListener(this);
            ll_youhui.setOnClickListener(this);
            tv_setttleDis.setOnClickListener(this);
            tv_discount.setOnClickListener(this);
            ll_dismiss.setOnClickListener(this);
            tv_yunfei.setOnClickListener(this);
            rl_peison.setOnClickListener(this);
            layout_goods_list.setOnClickListener(this);

            // The left wheel uses the shared field listener, which also rebuilds the time slots.
            // The right wheel only records its index.
            wv_date.addChangingListener(onWheelChangedListener);//左边滚动视图监听器
            wv_time.addChangingListener(new OnWheelChangedListener() {//右边滚动视图监听器
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    right_position = newValue;
                }
            });

            initSendTime();
            // On first entry sendtimetype is still empty, so no branch matches. This only has an
            // effect when setData runs again after an address was picked.
            initSendTimeType();
            tv_songda.setText(songdaTime);
            tv_songda.setTextColor(getResources().getColor(R.color.detail));
            // Runs after setImage so that the coupon request carries the goods id list that
            // setImage has just built.
            getCoupon(goodsidlist);
            // Fetches the shop fields that getDeliveryRange and the box-fee row depend on.
            getIndustry();
        } else {
            lin_network.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前时间是否已过20:50
     */
    private boolean initSendTime() {
        // Gets the time as "yyyy-MM-dd HH:mm:ss", splits on the space and then on ":" to get the
        // hour and minute, and compares the total minutes against 20*60+50 = 1250.
        String currTime = getTime();
        Log.e("Bing", "currTime：" + currTime);
        String currHour = currTime.split(" ")[1].split(":")[0];
        String currMinute = currTime.split(" ")[1].split(":")[1];
        Log.e("Bing", "setData: 当前时间 currHour:" + currHour);
        Log.e("Bing", "setData: 当前时间 currMinute:" + currMinute);
        int hour = Integer.parseInt(currHour);
        int minute = Integer.parseInt(currMinute);
        Log.e("Bing", "setData: 当前时间 hour:" + hour);
        Log.e("Bing", "setData: 当前时间 minute:" + minute);
        int curr_hour_minute = minute + hour * 60;// 分钟的总数 比如：6*60+50
        Log.e("Bing", "curr_hour_minute:" + curr_hour_minute);
        int hour_minute = 20 * 60 + 50;
        Log.e("Bing", "hour_minute:" + hour_minute);
        // At 20:50 the total is 1250, which is not past 1250, so it returns false; at 20:51 the
        // total is 1251 and it returns true.
        if (curr_hour_minute <= hour_minute) {
            return false;
        }
        return true;
    }

    /**
     * 当前时间是否已过12:00
     */
    private boolean initSendTomorrowTime() {
        // Same parsing as initSendTime, with a threshold of 12*60 = 720 minutes: 12:00 gives false
        // and 12:01 gives true.
        String currTime = getTime();
        Log.e("Bing", "currTime：" + currTime);
        String currHour = currTime.split(" ")[1].split(":")[0];
        String currMinute = currTime.split(" ")[1].split(":")[1];
        Log.e("Bing", "setData: 当前时间 currHour:" + currHour);
        Log.e("Bing", "setData: 当前时间 currMinute:" + currMinute);
        int hour = Integer.parseInt(currHour);
        int minute = Integer.parseInt(currMinute);
        Log.e("Bing", "setData: 当前时间 hour:" + hour);
        Log.e("Bing", "setData: 当前时间 minute:" + minute);
        int curr_hour_minute = minute + hour * 60;
        Log.e("Bing", "curr_hour_minute:" + curr_hour_minute);
        int hour_minute = 12 * 60;
        Log.e("Bing", "hour_minute:" + hour_minute);
        if (curr_hour_minute <= hour_minute) {
            return false;
        }
        return true;
    }


    /*************************************************************
     * 获取商家的详细信息 { "action":"getshopinfo", "shopid":"3" }
     ************************************************************/
    private void getIndustry() {// 获取商家的详细信息
        // 1.取得请求参数并封装
        Map<String, String> map = new HashMap<String, String>();
        // The request body is a flat JSON object of string pairs, posted to the same endpoint that
        // all the other calls here use.
        map.put("action", "getshopinfo");
        map.put("shopid", shopid);
        Gson gson = new GsonBuilder().create();
        // 2.发送请求
        new NetworkRequester().request(SettlementActivity.this, "https://api.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // A blank response is ignored without any message.
                if (result.toString() == null || result.toString().trim().equals("")) {
                } else {
                    try {
                        // getString throws JSONException when a key is missing. It is caught
                        // below, and any fields already assigned keep their new values.
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        // These four fields are assigned before the code is checked, so a response
                        // with a non-zero code still updates them.
                        needdeliver = jsonObject.getString("needdeliver");
                        citydelivery = jsonObject.getString("citydelivery");
                        countrydelivery = jsonObject.getString("countrydelivery");
                        industryid = jsonObject.getString("industryid");
                        // Only code "0" updates the box-fee row. Any other code sends the request
                        // again.
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils
                                        .show(SettlementActivity.this, message);
                            }
                            // Only industry "3" shows the box-fee row; any other value hides it.
                            if ("3".equals(industryid)) {
                                ll_box.setVisibility(View.VISIBLE);
                            } else {
                                ll_box.setVisibility(View.GONE);
                            }
                        } else {
                            getIndustry();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                // A transport failure only shows a toast. The shop fields keep whatever values
                // they had before.
                ToastUtils.show(SettlementActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });

    }

    /**
     * Asks the server for the coupons usable on this order, keyed by goods ids and counts, user id
     * and shop. A successful reply is passed to initData, and any other code is ignored.
     */
    public void getCoupon(String goodsidlist) {// 获取用户持有优惠券的数量
        couponMap.put("action", "getcouponlistfororderpay");
        couponMap.put("goodsidlist", goodsidlist);// 订单中的商品Id集合
        couponMap.put("goodsnumlist", goodsnumlist);
        couponMap.put("userid",
                SpUtils.getString(SettlementActivity.this, "user", "userid", ""));// 用户id
        couponMap.put("shopid", shopid);
        Gson gson = new GsonBuilder().create();
        // 2.发送请求
        new NetworkRequester().request(SettlementActivity.this, "https://api.example/UploadFile.aspx", gson.toJson(couponMap, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (result.toString() == null || result.toString().trim().equals("")) {
                } else {
                    // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches
                    // it.
                    CouponBean couponBean = gson.fromJson(result, CouponBean.class);
                    if ("0".equals(couponBean.getCode())) {
                        initData(couponBean);
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SettlementActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });

    }

    /**
     * Shows the server message, then sets the coupon row's label and its enabled state from the
     * number of coupons returned. getCouponlist must not be null.
     */
    private void initData(CouponBean couponBean) {
        String message = couponBean.getMessage();
        if (message.length() > 0) {
            ToastUtils.show(SettlementActivity.this, message);
        }
        int size = couponBean.getCouponlist().size();
        Log.i("shopcar", "couponlist.size:" + size);
        if (size == 0) {
            ll_youhui.setEnabled(false);
            tv_youhui.setText("暂无可用");
        } else {
            ll_youhui.setEnabled(true);
            tv_youhui.setText("可选" + size + "张");
            // If the order is below the chosen coupon's minimum, for example 20.0 against 30.0,
            // the label is forced to "暂无可用" even though coupons exist, and couponmoney is cleared.
            if (ordermoneyd < minmoneyd) {
                couponmoney = null;
                tv_youhui.setText("暂无可用");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide's clearMemory must be called on the main thread, hence the guard.
        if (Util.isOnMainThread()) {
            Glide.get(SettlementActivity.this).clearMemory();
        }
        list_left = null;
        list_right = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SpUtils.getString(SettlementActivity.this, "user", "isSelected", "");
        Log.i("shopcar", "--------------> onResume <-------------" + goodsidlist);
        // Applies cart edits recorded in preferences; through setImage this also re-prices the
        // order on every resume.
        initChangeGoods();
        // When the order falls below the coupon minimum, couponmoney is nulled, so both
        // getCoupon("-1") and getCoupon(goodsidlist) fire. The first request's JSON already holds
        // "-1" before the second call overwrites couponMap.
        if (ordermoneyd < minmoneyd) {
            couponmoney = null;
            tv_youhui.setText("暂无可用");
            getCoupon("-1");
        }
        // couponmoney is null until a coupon has been picked, so until then every resume
        // re-requests the coupon list.
        if (couponmoney == null) {
            getCoupon(goodsidlist);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * @param day （几天后的时间）
     * @return yyyy-MM-dd格式的日期
     */
    public String getHomeTime(int day) {
        // Calendar.add rolls across month and year ends; for example, 2 days after Jan 31 formats
        // as the Feb 2 date.
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, day); // 输入（之前天用负数，之后天用正数）
        Date tomorrow = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");// 输出类型：yyyy-MM-dd
        String dateComplete = format.format(tomorrow);
        return dateComplete;
    }

    public String getMonth() {
        // Gives a zero-padded month such as "04", which Integer.parseInt reads as 4.
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        Date date = new Date(System.currentTimeMillis());
        String format = sdf.format(date);
        return format;
    }

    /**
     * 获取当前具体时间
     *
     * @return
     */
    public String getTime() {
        // initSendTime and initSendTomorrowTime rely on exactly this layout: one space before the
        // time and ":" between its fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String format = sdf.format(date);
        return format;
    }

    /***
     * 获取当前时分
     *
     * @return
     */
    public String getTimeDuan() {
        // A 24-hour "HH:mm" string. Callers split it on ":" and also join the two parts for the
        // 09:15 check.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(System.currentTimeMillis());
        String format = sdf.format(date);
        return format;
    }

    private int isAfternoon(int hour) {
        // A positive result means the hour is 12 or later: an hour of 12 gives 1, so today is
        // excluded, while 11 gives 0, so today stays.
        int isAfter = hour - 11;
        return isAfter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 comes from the address row. Result 1001 and result 1003 both store the
        // returned address, 1003 also removes goods that can't be delivered, and 1002 closes this
        // screen. Both storing branches read extras from data and so expect it to be non-null.
        if (requestCode == 1000 && resultCode == 1001) {
            // 没有不能配送的商品
            Log.i("shopcar", "--------------> onActivityResult没有不能配送的商品 <-------------");
            username = data.getStringExtra("username");
            userphonenumber = data.getStringExtra("userphonenumber");
            useraddress = data.getStringExtra("useraddress");
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            receiptaddressid = data.getStringExtra("receiptaddressid");
            sendtimetype = data.getStringExtra("sendtimetype");// 配送时间的方式
            senddistance = data.getStringExtra("senddistance");

            tv_name.setText(username);
            tv_phone.setText(userphonenumber);
            tv_address.setText(useraddress);
            if (!TextUtils.isEmpty(useraddress)) {
                rl_peison.setVisibility(View.VISIBLE);
            }

            // getDeliveryRange may rewrite sendtimetype to "3" before initSendTimeType runs, so
            // the rebuilt lists match the final type.
            getDeliveryRange();
            initSendTimeType();
            // initSendTimeType has just rebuilt the lists, so the saved wheel positions now index
            // the fresh lists. Type "2" uses only the date.
            if (sendtimetype.equals("1")) {
                songdaTime = list_left.get(left_position)
                        + " "
                        + list_rightTime.get(right_position)
                        + "送达";
                tv_songda.setText(songdaTime);
                tv_songda.setTextColor(getResources().getColor(R.color.detail));
            } else if (sendtimetype.equals("2")) {
                songdaTime = list_left.get(left_position) + "送达";
                tv_songda.setText(songdaTime);
                tv_songda.setTextColor(getResources().getColor(R.color.detail));
            } else if (sendtimetype.equals("3")) {
                songdaTime = "预计24小时内发货";
                tv_songda.setText(songdaTime);
                tv_songda.setTextColor(getResources().getColor(R.color.detail));
            }

            // Prices the order with couponid "-1" here, whatever couponId currently holds.
            addOrderFromGoods("-1");
        } else if (requestCode == 1000 && resultCode == 1002) {
            finish();
        } else if (requestCode == 1000 && resultCode == 1003) {
            // 部分商品不在配送范围内
            Log.i("shopcar", "--------------> onActivityResult部分商品不在配送范围内 <-------------");
            username = data.getStringExtra("username");
            userphonenumber = data.getStringExtra("userphonenumber");
            useraddress = data.getStringExtra("useraddress");
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            receiptaddressid = data.getStringExtra("receiptaddressid");
            sendtimetype = data.getStringExtra("sendtimetype");
            senddistance = data.getStringExtra("senddistance");
            dontsendgoodsidlist = data.getStringExtra("dontsendgoodsidlist");
            // 去除无法配送的goodsid
            goodsidlist = goodsidlist.replace(dontsendgoodsidlist, "");
            if (!TextUtils.isEmpty(useraddress)) {
                rl_peison.setVisibility(View.VISIBLE);
            }
            // Runs before pricing and before the address is shown, so the thumbnails and the goods
            // count already leave out the goods that can't be delivered.
            onReoush();
            getDeliveryRange();
            initSendTimeType();
            // The time shown for the new address is the one sent, as in the 1001 branch.
            songdaTime = tv_songda.getText().toString();


            tv_name.setText(username);
            tv_phone.setText(userphonenumber);
            tv_address.setText(useraddress);
            addOrderFromGoods("-1");
        } else if (requestCode == 1004 && resultCode == 1005) {
            // Result 1005 from the coupon picker, which was started with request 1004.
            if (data != null) {
                Log.i("shopcar", "--------------> onActivityResult获取到可用的优惠券的数量 <-------------");
                couponId = data.getStringExtra("couponid");//选择后返回的优惠券的id
                isFromSelectCoupon = data.getBooleanExtra("isFromSelectCoupon", false);
                couponmoney = data.getStringExtra("couponmoney");
                String minmoney = data.getStringExtra("minmoney");
                // Re-prices with the new coupon before minmoneyd is updated. A missing minmoney
                // extra makes Double.parseDouble throw.
                addOrderFromGoods(couponId);
                minmoneyd = Double.parseDouble(minmoney);

                // Shows the coupon's amount on the coupon row, replacing the "可选N张" count label.
                tv_youhui.setText("￥" + couponmoney);

            }
        }
    }

    /**
     * 根据保存的商品数量信息更新或移除商品
     */
    private void initChangeGoods() {
        // Two preference keys drive this: "goodsNumInfo" holds "goodsid:num" for a changed
        // quantity, and "goodsNumInfo2" holds a goods id to drop. When both are empty, the goods
        // with goods_Id is dropped instead.
        Log.i("shopcar", "--------------> initChangeGoods <-------------");
        String goodsNumInfo = SpUtils.getString(SettlementActivity.this, "user", "goodsNumInfo", "");
        String goodsNumInfo2 = SpUtils.getString(SettlementActivity.this, "user", "goodsNumInfo2", "");
        Log.i("shopcar", "SettlementActivity-->goodsNumInfo: " + goodsNumInfo);
        Log.i("shopcar", "SettlementActivity-->goodsNumInfo2: " + goodsNumInfo2);
        if (TextUtils.isEmpty(goodsNumInfo)) {
            Log.i("shopcar", "--------------> goodsNumInfo=null <-------------");
            // Only the first bean whose id matches is removed, and the loop then stops.
            if (!TextUtils.isEmpty(goodsNumInfo2)) {
                for (int i = 0; i < list.size(); i++) {
                    GoodsListBean goodsListBean = list.get(i);
                    if (goodsListBean.getGoodsid().equals(goodsNumInfo2)) {
                        list.remove(goodsListBean);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    GoodsListBean goodsListBean = list.get(i);
                    if (goodsListBean.getGoodsid().equals(goods_Id)) {
                        list.remove(goodsListBean);
                        break;
                    }
                }
            }

        } else {
            // The value must contain a ":"; without one, split[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] split = goodsNumInfo.split(":");
            // A non-zero count updates the quantity of the first matching bean, for example "26:3"
            // sets goods 26 to 3. A count of "0" removes matching beans instead.
            if (!split[1].equals("0")) {
                for (int i = 0; i < list.size(); i++) {
                    GoodsListBean goodsListBean = list.get(i);
                    String goodsid = goodsListBean.getGoodsid();
                    Log.i("shopcar", "SettlementActivity-->goodsid: " + goodsid);
                    Log.i("shopcar", "SettlementActivity-->goodsInfo[0]: " + split[0]);
                    if (goodsid.equals(split[0])) {
                        goodsListBean.setGoodsnum(split[1]);
                        Log.i("shopcar", "SettlementActivity-->list.size: " + list.size());
                        break;
                    }
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    GoodsListBean goodsListBean = list.get(i);
                    if (goodsListBean.getGoodsid().equals(split[0])) {
                        list.remove(goodsListBean);
                    }
                }
            }
        }
        // Always runs, even when nothing changed, so every resume re-prices the order.
        setImage();
    }

    /**
     * 移除不能配送的商品并重新加载
     */
    private void onReoush() {
        Log.i("shopcar", "--------------> onReoush <-------------");
        // The comma list is split into ids; for example, "26,27" gives ["26","27"], and each id is
        // then matched against the beans' ids.
        List<String> strs = Arrays.asList(dontsendgoodsidlist.split(","));
        // With an empty goods list nothing is removed and setImage is not called, so goodsidlist
        // keeps the result of the replace done in onActivityResult.
        if (list.size() > 0) {
            for (int i = 0; i < strs.size(); i++) {
                String key = strs.get(i);
                for (int j = 0; j < list.size(); j++) {
                    if (key.equals(list.get(j).getGoodsid())) {
                        list.remove(j);
                    }
                }
            }

            setImage();
        }

    }

    // 控件的点击事件
    @Override
    public void onClick(View view) {
        // Dispatches on the view id; an id with no case does nothing.
        switch (view.getId()) {
            // The picker gets the current shop and goods ids, and its answer arrives in
            // onActivityResult under request 1000.
            case R.id.ll_address:
                Intent intent = new Intent(SettlementActivity.this,
                        SelectAddressActivity.class);
                intent.putExtra("shopid", shopid);
                intent.putExtra("goodsidlist", goodsidlist);
                startActivityForResult(intent, 1000);
                break;
            // rl_discount is one overlay hosting two panels: this row shows the delivery-fee panel
            // and tv_setttleDis shows the discount panel.
            case R.id.rl_peison:
                rl_discount.setVisibility(View.VISIBLE);
                ll_discount.setVisibility(View.GONE);
                ll_peisong.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_setttleDis:
                rl_discount.setVisibility(View.VISIBLE);
                ll_peisong.setVisibility(View.GONE);
                ll_discount.setVisibility(View.VISIBLE);
                break;
            // Three different views close the overlay the same way.
            case R.id.ll_dismiss:
                rl_discount.setVisibility(View.GONE);
                break;
            case R.id.tv_discount:
                rl_discount.setVisibility(View.GONE);
                break;
            case R.id.tv_yunfei:
                rl_discount.setVisibility(View.GONE);
                break;
            // The goods bean list goes along under "json". This screen is not started for a
            // result; afterwards, onResume's initChangeGoods re-reads the cart state from
            // preferences.
            case R.id.layout_goods_list:
                Intent orderIntent = new Intent(SettlementActivity.this, OrderGoodsActivity.class);
                orderIntent.putExtra("shopname", shopName);
                orderIntent.putExtra("json", list);
                orderIntent.putExtra("shopid", shopid);
                orderIntent.putExtra("dontsendgoodsidlist", dontsendgoodsidlist);
                orderIntent.putExtra("isFrom", "settlement");
                startActivity(orderIntent);
                break;
            // The coupon picker's answer arrives in onActivityResult as request 1004 with result
            // 1005.
            case R.id.ll_youhui:
                Intent intent2 = new Intent(SettlementActivity.this,
                        SelectCouponActivity.class);
                intent2.putExtra("goodsidlist", goodsidlist);
                intent2.putExtra("goodsnumlist", goodsnumlist);
                intent2.putExtra("shopid", shopid);
                startActivityForResult(intent2, 1004);
                break;
            case R.id.ll_songda:
                // The time wheel can't be built before the address picker has supplied a time
                // type.
                if (!TextUtils.isEmpty(sendtimetype)) {
                    list_left.clear();// 清空列表信息
                    list_right.clear();
                    list_liftTime.clear();
                    list_rightTime.clear();
                    if (sendtimetype.equals("1")) {// 配送时间的方式: 1、2、3
                        songDaTimeOne();
                        ll_wvtime.setVisibility(View.VISIBLE);
                        String currTime = getTimeDuan();
                        Log.i("shopcar", "");
                        String currHour = currTime.split(":")[0];
                        String currMinute = currTime.split(":")[1];
                        // 当前时间加70分钟，单位为秒
                        int standTime = Integer.parseInt(currHour) * 3600 + Integer.parseInt(currMinute) * 60 + 4200;
                        int index = 1000;
                        // The hour and minute strings are joined and parsed: "09" + "15" becomes
                        // 915. Before 09:15 the full slot list is kept.
                        if (Integer.parseInt(currHour + currMinute) >= 915) {
                            for (int i = 0; i < list_right.size(); i++) {
                                String[] timeValues = list_right.get(i).split("-");
                                String startTime = timeValues[0];
                                String endTime = timeValues[1];
                                String startHour = startTime.split(":")[0];
                                String startMinute = startTime.split(":")[1];
                                String endHour = endTime.split(":")[0];
                                String endMinute = endTime.split(":")[1];
                                int startHourM = Integer.parseInt(startHour) * 3600 + Integer.parseInt(startMinute) * 60;
                                int endHourM = Integer.parseInt(endHour) * 3600 + Integer.parseInt(endMinute) * 60;
                                // Finds the slot that contains standTime (start exclusive, end
                                // inclusive). With 55800, "15:00-15:30" matches, because 54000 <
                                // 55800 <= 55800, which gives index 10.
                                if (startHourM < standTime && standTime <= endHourM) {
                                    index = i;
                                    break;
                                }
                            }
                            // 1000 marks "no slot found", since list_right holds at most 24 slots.
                            // At 21:00 in November standTime is 79800, past the last slot end of
                            // 75600, so the full list is kept.
                            if (index == 1000) {
                                list_rightTime.clear();
                                list_rightTime.addAll(list_right);
                                adapter_right = new ListWheelAdapter<List<String>>(
                                        SettlementActivity.this, list_rightTime);
                                wv_time.setViewAdapter(adapter_right);

                                adapter_left = new ListWheelAdapter<List<String>>(
                                        SettlementActivity.this, list_left);
                                wv_date.setViewAdapter(adapter_left);
                            } else {
                                list_rightTime.clear();
                                // 去除已过去的时间段
                                for (int i = index; i < list_right.size(); i++) {
                                    list_rightTime.add(list_right.get(i));
                                }
                                adapter_right = new ListWheelAdapter<List<String>>(
                                        SettlementActivity.this, list_rightTime);
                                wv_time.setViewAdapter(adapter_right);
                            }
                        } else {
                            list_rightTime.clear();
                            list_rightTime.addAll(list_right);
                            adapter_right = new ListWheelAdapter<List<String>>(SettlementActivity.this, list_rightTime);
                            wv_time.setViewAdapter(adapter_right);
                        }
                    } else if (sendtimetype.equals("2")) {
                        songDaTimeTwo();
                    } else if (sendtimetype.equals("3")) {
                        songDaTimeThree();
                    }
                } else {
                    ToastUtils.show(SettlementActivity.this, "请选择收货地址");
                }
                break;
            case R.id.tv_confim://点击确认按钮开始结算
                addOrder();
                break;
            case R.id.ll_wvtime_dismiss:// 隐藏送达时间选择
                ll_wvtime.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                ll_wvtime.setVisibility(View.GONE);
                break;
            // The wheel positions pick strings from the lists as they stand now. Type "1" combines
            // date and slot, type "2" uses the date alone, and type "3" uses the fixed text.
            case R.id.tv_sure:// 确定送达时间
                ll_wvtime.setVisibility(View.GONE);
                if (sendtimetype.equals("1")) {
                    songdaTime = list_left.get(left_position) + " " + list_rightTime.get(right_position) + "送达";
                    tv_songda.setText(songdaTime);
                    tv_songda.setTextColor(getResources().getColor(R.color.detail));
                } else if (sendtimetype.equals("2")) {
                    songdaTime = list_left.get(left_position) + "送达";
                    tv_songda.setText(songdaTime);
                    tv_songda.setTextColor(getResources().getColor(R.color.detail));
                } else if (sendtimetype.equals("3")) {
                    songdaTime = "预计24小时内发货";
                    tv_songda.setText(songdaTime);
                    tv_songda.setTextColor(getResources().getColor(R.color.detail));
                }
                break;
            // Re-runs the whole setData sequence, which includes the network check.
            case R.id.refresh:
                setData();
                break;
        }
    }

    /**
     * Rebuilds the delivery-time lists and the default label for the current type; an empty or
     * unknown type leaves everything as it is.
     */
    private void initSendTimeType() {
        if (sendtimetype.equals("1")) {// 配送时间的方式: 1、2、3
            initTimeOne();
        } else if (sendtimetype.equals("2")) {
            initTimeTwo();
        } else if (sendtimetype.equals("3")) {
            initTimeThree();
        }
    }

    /**
     * Posts the goods ids and counts, coupon, address, user and shop to get the priced order, then
     * fills the money rows. Because setImage calls it, every change to the goods list leads here.
     */
    private void addOrderFromGoods(String couponid) {// "goodsidlist":"100,26,27","goodsnumlist":"1,2,3",
        Log.i("shopcar", "》------->>>couponid:" + couponid);
        // Also refreshes the shop fields on every re-price.
        getIndustry();
        Gson gson = new GsonBuilder().create();
        Map<String, String> map = new HashMap<String, String>();
        NetworkRequester networkRequester = new NetworkRequester();
        map.put("action", "getordermoneylist");
        Log.i("shopcar", "map_shopstate.put!@#$%^goodsBean.id:" + goodsidlist + "&num:" + goodsnumlist);
        map.put("goodsidlist", goodsidlist);
        map.put("goodsnumlist", goodsnumlist);
        map.put("couponid", couponid);
        map.put("receiptaddressid", receiptaddressid);
        map.put("userid", SpUtils.getString(SettlementActivity.this, "user", "userid", ""));
        map.put("shopid", shopid);
        // 2.发送请求
        networkRequester.request(SettlementActivity.this, "https://api.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty response does nothing and leaves the earlier amounts on screen.
                int length = result.length();
                try {
                    if (length > 0) {
                        JSONObject jsonObject = new JSONObject(result);
                        // get throws JSONException for a missing key, and that is caught at the
                        // end. A NumberFormatException from the number parses below is not a
                        // JSONException, so that catch doesn't handle it.
                        String resultCode = jsonObject.get("code").toString();
                        if (resultCode.equals("0")) {
                            ordermoney = jsonObject.get("ordermoney").toString();//订单商品总额
                            tv_order_money.setText("￥" + ordermoney);
                            boxsmoney = jsonObject.get("boxsmoney").toString();
                            tv_box_money.setText("￥" + boxsmoney);
                            sendmoney = jsonObject.get("sendmoney").toString();//配送费
                            platformdiscountmoney = jsonObject.get("platformdiscountmoney").toString();
                            shopdiscountmoney = jsonObject.get("shopdiscountmoney").toString();
                            discountinfo = jsonObject.get("discountinfo").toString();
                            ordermoneyd = Double.parseDouble(ordermoney);
                            float f_platformdis = Float.parseFloat(platformdiscountmoney);
                            float f_shopdis = Float.parseFloat(shopdiscountmoney);
                            // The platform and shop discounts are summed and shown to two places:
                            // "3.00" and "2.50" give 5.5, shown as "￥5.50".
                            float youhui = f_platformdis + f_shopdis;
                            Log.e("Bing", "youhui: " + youhui);
                            tv_youhui_money.setText("￥" + String.format("%.2f", youhui));
                            // Runs after the sum above, so when discountinfo is non-empty its own
                            // total replaces that text.
                            initDisCountInfo();
                            tv_dist_money.setText("￥" + sendmoney);
                            if (TextUtils.isEmpty(useraddress)) {
                                rl_peison.setVisibility(View.GONE);
                            } else {
                                rl_peison.setVisibility(View.VISIBLE);
                            }

                            // This is an exact string comparison: only "0.00" shows "已减免", while
                            // "0" or "0.0" show "￥0元".
                            if (!sendmoney.equals("0.00")) {
                                tv_peisongfei.setText("￥0元");
                            } else {
                                tv_peisongfei.setText("已减免");
                            }
                            // 应付总额
                            paymoney = jsonObject.get("paymoney").toString();
                            tv_yingfu_money.setText("￥" + paymoney);
                            tv_tishi_money.setText("￥" + paymoney);
                            Log.i("shopcar", "走一个ordermoneyd:" + ordermoneyd);
                            Log.i("shopcar", "minmoney:" + minmoneyd);
                            // A coupon whose minimum the new total no longer reaches is dropped
                            // from the label, and the coupon row is disabled.
                            if (ordermoneyd < minmoneyd) {
                                couponmoney = null;
                                tv_youhui.setText("暂无可用");
                                ll_youhui.setEnabled(false);
                            }
                        } else {
                            // A non-zero code zeroes five amount labels but leaves the string
                            // fields untouched, so addOrder would pass on their previous values.
                            tv_order_money.setText("￥0.00");
                            tv_box_money.setText("￥0.00");
                            tv_dist_money.setText("￥0.00");
                            tv_yingfu_money.setText("￥0.00");
                            tv_tishi_money.setText("￥0.00");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SettlementActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Splits discountinfo into entries, rewrites one kind of entry for display, sums the amounts
     * of all the entries, and fills the discount list and total from them.
     */
    private void initDisCountInfo() {
        if (!TextUtils.isEmpty(discountinfo)) {
            // "|" is a regex metacharacter, so it is escaped to split on the literal pipe.
            String[] discounts = discountinfo.split("\\|");
            List<String> strList = new ArrayList<>();
            for (int i = 0; i < discounts.length; i++) {
                if (discounts[i].contains("满减")&&!discounts[i].contains("商家")) {
                    // Entries that contain "满减" but not "商家" lose their first three characters;
                    // "满" is then prefixed and every "-" becomes "减".
                    String substring = discounts[i].substring(3, discounts[i].length());
                    StringBuilder builder=null;
                    if (builder==null){
                        builder=new StringBuilder();
                    }
                    String s = builder.append("满").append(substring.replace("-", "减")).toString();
                    strList.add(s);

                } else {
                    Log.e("Bing", "initDisCountInfo: " + discounts[i]);
                    strList.add(discounts[i]);
                }
            }
            if (strList != null && strList.size() > 0) {
                float couponmoney_ = 0f;
                for (int i = 0; i < strList.size(); i++) {
                    String discount = strList.get(i);
                    if (discount.contains("元")) {
                        discount = discount.replace("元", "");
                    }
                    Log.e("Bing", "discount: " + discount);
                    // Each entry must contain a full-width "：" followed by a number; otherwise
                    // values[1] or Float.parseFloat throws, and nothing here catches it. For
                    // example, "X：5元" becomes "X：5", which splits into ["X","5"] and adds 5.0.
                    String[] values = discount.split("：");
                    couponmoney_ = couponmoney_ + Float.parseFloat(values[1]);
                }
                Log.e("Bing", "couponmoney: " + couponmoney_);
                // Only a positive total shows the coupon-info row and enables the discount panel's
                // opener.
                if (couponmoney_ > 0f) {
                    rl_couponInfo.setVisibility(View.VISIBLE);
                    tv_setttleDis.setEnabled(true);
                } else {
                    rl_couponInfo.setVisibility(View.GONE);
                }
                tv_youhui_money.setText("￥" + String.format("%.2f", couponmoney_));
                // A new adapter is made on every call, so the list shows only the latest entries.
                disCountAdapter = new DisCountAdapter(this);
                disCountAdapter.setList(strList);
                lv_dicount.setAdapter(disCountAdapter);

            }
        }
    }

    /**
     * 将订单参数传递给支付界面
     */
    private void addOrder() {
        // Each check in turn shows a toast and stops: an empty name, an empty phone, then an empty
        // or null address.
        final Intent intent = new Intent(SettlementActivity.this,
                PayActivity.class);
        String beizhu = et_beizhu.getText().toString();// 订单备注
        if ("".equals(username) && username.equals("")) {
            ToastUtils.show(SettlementActivity.this, "请填写地址信息");
        } else {
            intent.putExtra("receivername", username);// 收货人姓名
            if ("".equals(userphonenumber)
                    && userphonenumber.equals("")) {
                ToastUtils.show(SettlementActivity.this, "请填写地址信息");
            } else {
                intent.putExtra("receiverphone", userphonenumber);// 收货人电话
                if ("".equals(useraddress) || useraddress == null) {
                    ToastUtils.show(SettlementActivity.this, "请填写地址信息");
                } else {
                    intent.putExtra("receiveraddress", useraddress);// 收货人地址
                    // A chosen time is required only after 20:50. Before that, an untouched
                    // placeholder text is sent as requiredsendtime just as it is. At 21:00 with
                    // the placeholder still shown, the toast appears and nothing is started.
                    if (initSendTime()) {
                        if ("请选择送达时间".equals(tv_songda.getText().toString())) {
                            ToastUtils.show(SettlementActivity.this, "请选择送达时间");
                            return;
                        }
                    }
                    intent.putExtra("shopname", shopName);// 商家名字
                    intent.putExtra("longitude", longitude);// 用户的地址经度
                    intent.putExtra("latitude", latitude);// 用户的地址纬度
                    intent.putExtra("shopid", shopid);
                    // The deliver phone number comes from the "user" preferences and falls back to
                    // an empty string.
                    intent.putExtra("deliverphonenumber", SpUtils.getString(SettlementActivity.this, "user", "deliverphonenumber", ""));

                    intent.putExtra("ordermoney", ordermoney);// 订单商品总额

                    intent.putExtra("sendmoney", sendmoney);// 配送费
                    intent.putExtra("couponid", couponId);// 优惠券id
                    intent.putExtra("discountinfo", discountinfo);// 优惠信息
                    intent.putExtra("platformdiscountmoney",
                            platformdiscountmoney);
                    intent.putExtra("shopdiscountmoney", shopdiscountmoney);// 商家优惠
                    intent.putExtra("boxsmoney", boxsmoney);// 餐盒费
                    intent.putExtra("paymoney", paymoney);
                    intent.putExtra("ordertype", orderType);// 订单类型
                    intent.putExtra("requiredsendtime", songdaTime);// 要求配送时间
                    intent.putExtra("ordernote", beizhu);
                    intent.putExtra("servicesphone", "4000000000");
                    // Only id and quantity go to the payment screen, one GoodsList for each bean,
                    // in the list's order.
                    ArrayList<GoodsList> goodslist = new ArrayList<GoodsList>();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        GoodsListBean goodsBean = list.get(i);
                        String goodsId = goodsBean.getGoodsid();
                        String num = goodsBean.getGoodsnum();
                        goodslist.add(new GoodsList(goodsId, num));
                    }
                    intent.putExtra("goodslist", goodslist);// 订单商品信息集合

                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Posts a deletecoupon request for couponId. On code "0" it shows any server message; other
     * codes are silent.
     */
    private void delete() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "deletecoupon");
        map.put("couponid", couponId);
        Gson gson = new GsonBuilder().create();
        // 2.发送请求
        new NetworkRequester().request(SettlementActivity.this, "https://api.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (result.toString() == null || result.toString().trim().equals("")) {
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(SettlementActivity.this, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SettlementActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Redraws the thumbnails from list, rebuilds the two static id/count strings, then re-prices.
     * With an empty list the count reads 0, both strings stay "", and the price request is sent
     * with empty lists.
     */
    private void setImage() {// 1.显示最多5张图片 2.拼接商品的id和数量
        Log.i("shopcar", "--------------> setImage <-------------");
        // Resetting first keeps repeated calls from appending onto the previous lists.
        goodsidlist = "";
        goodsnumlist = "";
        int size = list.size();
        tv_goods_count.setText("商品详情 共(" + size + ")件商品");
        // Old thumbnails are removed so that repeated calls don't stack copies.
        ll_settleImage.removeAllViews();
        for (int i = 0; i < size; i++) {
            GoodsListBean goodsListBean = list.get(i);// 取出数据
            final String goodsnum = goodsListBean.getGoodsnum();// 商品的数量
            String goodstag = goodsListBean.getGoodstag();
            String goodspicture = goodsListBean.getGoodspicture();
            Log.i("shopcar", "goodsListBean.getGoodsid:" + goodsListBean.getGoodsid());
            View view = LayoutInflater.from(this).inflate(
                    R.layout.image_layout, null);
            RelativeLayout rl_good = (RelativeLayout) view
                    .findViewById(R.id.rl_good);
            RelativeLayout rl_good_zeng = (RelativeLayout) view
                    .findViewById(R.id.rl_good_zeng);

            ImageView iv_goodsPic = (ImageView) view.findViewById(R.id.iv_goodsPic);
            TextView tv_goodNum = (TextView) view.findViewById(R.id.tv_goodNum);

            ImageView iv_goodsPic2 = (ImageView) view.findViewById(R.id.iv_goodsPic2);
            TextView tv_goodNum2 = (TextView) view.findViewById(R.id.tv_goodNum2);
            tv_goodNum.setText(goodsnum);
            tv_goodNum2.setText(goodsnum);

            // Glide requests are only issued on the main thread; called from another thread, the
            // thumbnails keep their layout defaults.
            if (Util.isOnMainThread()) {
                // The image path is built from the shop id and the bean's picture name. The same
                // image is loaded into both the plain view and the tagged overlay, with the same
                // placeholder and error drawable.
                Glide.with(SettlementActivity.this.getApplicationContext()).load("https://api.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture).placeholder(R.drawable.icon_unlogin)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_unlogin)
                        .into(iv_goodsPic);

                Glide.with(SettlementActivity.this.getApplicationContext()).load("https://api.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture).placeholder(R.drawable.icon_unlogin)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_unlogin)
                        .into(iv_goodsPic2);

            }
            // Goods tagged "买一赠一" show the tagged overlay; any other tag hides it.
            if ("买一赠一".equals(goodstag)) {
                rl_good_zeng.setVisibility(View.VISIBLE);
            } else {
                rl_good_zeng.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 5, 10);// 设置布局对象在父容器中的配置
            view.setLayoutParams(params);
            // 最多显示5个子控件
            Log.i("shopcar", "ll_settleImage.getChildCount:" + ll_settleImage.getChildCount());
            // Only the first five thumbnails are attached; later items are inflated but never
            // added.
            if (ll_settleImage.getChildCount() < 5) {
                ll_settleImage.addView(view);
            }

        }
        // For example, ids 100 and 26 with counts 1 and 2 give "100,26," and "1,2,"; the trailing
        // commas are trimmed below.
        for (int i = 0; i < size; i++) {
            GoodsListBean goodsListBean = list.get(i);// 取出数据
            goodsidlist = goodsidlist + goodsListBean.getGoodsid() + ",";
            goodsnumlist = goodsnumlist + goodsListBean.getGoodsnum() + ",";

        }
        Log.i("shopcar", "!@#$%^goodsBean.id:" + goodsidlist + "," + "num:" + goodsnumlist);
        // The trim runs only when something was appended, so an empty list keeps both strings "".
        if (goodsidlist != null && goodsnumlist != null && goodsidlist.length() > 0 && goodsnumlist.length() > 0) {
            goodsidlist = goodsidlist.substring(0, goodsidlist.length() - 1);
            goodsnumlist = goodsnumlist.substring(0,
                    goodsnumlist.length() - 1);
            Log.i("shopcar", "goodsidlist: " + goodsidlist + "-->goodsnumlist: " + goodsnumlist);
        }
        // Prices with the current couponId, so a chosen coupon stays applied through cart changes.
        addOrderFromGoods(couponId);
    }


    /**
     * Makes both the plain and the tagged thumbnail open the detail screen and record that goods
     * id in goods_Id, which initChangeGoods uses as its fallback removal target.
     */
    private void initClickImage(final RelativeLayout rl_good, final RelativeLayout rl_good_zeng, final int position) {
        rl_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoGoodsDetail(position);
                GoodsListBean goodsBean = list.get(position);
                goods_Id = goodsBean.getGoodsid();

            }
        });
        rl_good_zeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoGoodsDetail(position);
                GoodsListBean goodsBean = list.get(position);
                goods_Id = goodsBean.getGoodsid();
            }
        });

    }

    private void gotoGoodsDetail(int position) {
        // Clearing the key first means the next initChangeGoods takes its empty branch unless the
        // key is written again in between.
        SpUtils.putString(SettlementActivity.this, "user", "goodsNumInfo", "");
        Intent intent_detail = new Intent(SettlementActivity.this,
                GoodsDetailActivity.class);
        intent_detail.putExtra("goodsid", list.get(position).getGoodsid());
        intent_detail.putExtra("shopid", shopid);
        intent_detail.putExtra("isFrom", "Settlement");
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing detail screen in the
        // task instead of stacking another one.
        intent_detail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_detail);
    }


    /**
     * Its public View-parameter signature is the one a layout onClick attribute needs. System.gc()
     * only asks the VM for a collection.
     */
    public void goBack(View view) {
        this.finish();
        System.gc();
    }


    private void songDaTimeOne() {
        // Builds the lists for the type "1" popup: ten dates (today, tomorrow, then 2 through 9
        // days ahead) and the half-hour slots from 10:00 on.
        list_left.clear();
        list_liftTime.clear();
        list_right.clear();
        list_rightTime.clear();
        // 1.今天、明天以及之后的日期
        list_left.add("今天");
        list_left.add("明天");
        list_left.add(getHomeTime(2));
        list_left.add(getHomeTime(3));
        list_left.add(getHomeTime(4));
        list_left.add(getHomeTime(5));
        list_left.add(getHomeTime(6));
        list_left.add(getHomeTime(7));
        list_left.add(getHomeTime(8));
        list_left.add(getHomeTime(9));
        // 2.一天中的配送时间段
        list_right.add("10:00-10:30");
        list_right.add("10:30-11:00");
        list_right.add("11:00-11:30");
        list_right.add("11:30-12:00");
        list_right.add("12:00-12:30");
        list_right.add("12:30-13:00");
        list_right.add("13:00-13:30");
        list_right.add("13:30-14:00");
        list_right.add("14:00-14:30");
        list_right.add("14:30-15:00");
        list_right.add("15:00-15:30");
        list_right.add("15:30-16:00");
        list_right.add("16:00-16:30");
        list_right.add("16:30-17:00");
        list_right.add("17:00-17:30");
        list_right.add("17:30-18:00");
        list_right.add("18:00-18:30");
        list_right.add("18:30-19:00");
        list_right.add("19:00-19:30");
        list_right.add("19:30-20:00");
        list_right.add("20:00-20:30");
        list_right.add("20:30-21:00");
        // From April through October, two extra evening slots make 24 slots instead of 22.
        if (4 <= Integer.parseInt(getMonth()) && Integer.parseInt(getMonth()) <= 10) {
            list_right.add("21:00-21:30");
            list_right.add("21:30-22:00");
        }
        // After 20:50, "今天" is removed, so tomorrow becomes the first date.
        if (initSendTime()) {// 判断是否有今天
            list_left.remove(0);//移除"今天"
        }
        // Made visible again because the type "2" and type "3" popups hide it.
        wv_time.setVisibility(View.VISIBLE);
        // The full slot list is copied here; the caller in onClick then narrows it for today.
        list_rightTime.addAll(list_right);
        adapter_left = new ListWheelAdapter<List<String>>(SettlementActivity.this, list_left);
        wv_date.setViewAdapter(adapter_left);
    }


    /**
     * Builds the same lists as songDaTimeOne without opening the popup, applies the same slot
     * filter, and writes a default delivery label.
     */
    private void initTimeOne() {
        list_left.clear();
        list_liftTime.clear();
        list_right.clear();
        list_rightTime.clear();
        list_left.add("今天");
        list_left.add("明天");
        list_left.add(getHomeTime(2));
        list_left.add(getHomeTime(3));
        list_left.add(getHomeTime(4));
        list_left.add(getHomeTime(5));
        list_left.add(getHomeTime(6));
        list_left.add(getHomeTime(7));
        list_left.add(getHomeTime(8));
        list_left.add(getHomeTime(9));
        // 2.一天中的配送时间段
        list_right.add("10:00-10:30");
        list_right.add("10:30-11:00");
        list_right.add("11:00-11:30");
        list_right.add("11:30-12:00");
        list_right.add("12:00-12:30");
        list_right.add("12:30-13:00");
        list_right.add("13:00-13:30");
        list_right.add("13:30-14:00");
        list_right.add("14:00-14:30");
        list_right.add("14:30-15:00");
        list_right.add("15:00-15:30");
        list_right.add("15:30-16:00");
        list_right.add("16:00-16:30");
        list_right.add("16:30-17:00");
        list_right.add("17:00-17:30");
        list_right.add("17:30-18:00");
        list_right.add("18:00-18:30");
        list_right.add("18:30-19:00");
        list_right.add("19:00-19:30");
        list_right.add("19:30-20:00");
        list_right.add("20:00-20:30");
        list_right.add("20:30-21:00");
        if (4 <= Integer.parseInt(getMonth()) && Integer.parseInt(getMonth()) <= 10) {
            list_right.add("21:00-21:30");
            list_right.add("21:30-22:00");
        }
        if (initSendTime()) {// 判断是否有今天
            list_left.remove(0);
        }

        String currTime = getTimeDuan();

        Log.i("shopcar", "");

        String currHour = currTime.split(":")[0];
        String currMinute = currTime.split(":")[1];
        // 当前时间加70分钟，单位为秒
        int standTime = Integer.parseInt(currHour) * 3600 + Integer.parseInt(currMinute) * 60 + 4200;
        int index = 1000;
        if (Integer.parseInt(currHour + currMinute) >= 915) {
            for (int i = 0; i < list_right.size(); i++) {
                String[] timeValues = list_right.get(i).split("-");
                String startTime = timeValues[0];
                String endTime = timeValues[1];
                String startHour = startTime.split(":")[0];
                String startMinute = startTime.split(":")[1];
                String endHour = endTime.split(":")[0];
                String endMinute = endTime.split(":")[1];
                int startHourM = Integer.parseInt(startHour) * 3600 + Integer.parseInt(startMinute) * 60;
                int endHourM = Integer.parseInt(endHour) * 3600 + Integer.parseInt(endMinute) * 60;
                if (startHourM < standTime && standTime <= endHourM) {
                    index = i;
                    break;
                }
            }

            if (index == 1000) {
                list_rightTime.clear();
                list_rightTime.addAll(list_right);
                adapter_right = new ListWheelAdapter<List<String>>(
                        SettlementActivity.this, list_rightTime);
                wv_time.setViewAdapter(adapter_right);

                adapter_left = new ListWheelAdapter<List<String>>(
                        SettlementActivity.this, list_left);
                wv_date.setViewAdapter(adapter_left);
            } else {
                list_rightTime.clear();
                // 去除已过去的时间段
                for (int i = index; i < list_right.size(); i++) {
                    list_rightTime.add(list_right.get(i));
                }
                adapter_right = new ListWheelAdapter<List<String>>(
                        SettlementActivity.this, list_rightTime);
                wv_time.setViewAdapter(adapter_right);
            }
        } else {
            list_rightTime.clear();
            list_rightTime.addAll(list_right);
            adapter_right = new ListWheelAdapter<List<String>>(SettlementActivity.this, list_rightTime);
            wv_time.setViewAdapter(adapter_right);
        }
        // left_position and right_position keep whatever the wheels last reported, so they index
        // the freshly built lists.
        String curr_time = list_left.get(left_position) + " " + list_rightTime.get(right_position) + "送达";
        tv_songda.setText(curr_time);
        tv_songda.setTextColor(getResources().getColor(R.color.detail));
    }

    /**
     * Prepares the date-only popup for type "2": nine dates when the hour is 12 or later,
     * otherwise ten starting with "今天".
     */
    private void songDaTimeTwo() {

        list_left.clear();
        list_liftTime.clear();
        list_right.clear();
        list_rightTime.clear();
        // Date.getHours gives the local hour: at 12:05 it returns 12, isAfternoon returns 1, and
        // today is left out.
        if (isAfternoon(Calendar.getInstance().getTime().getHours()) > 0) {// 12点及以后不能选今天
            list_left.add("明天");
            list_left.add(getHomeTime(2));
            list_left.add(getHomeTime(3));
            list_left.add(getHomeTime(4));
            list_left.add(getHomeTime(5));
            list_left.add(getHomeTime(6));
            list_left.add(getHomeTime(7));
            list_left.add(getHomeTime(8));
            list_left.add(getHomeTime(9));
        } else {
            list_left.add("今天");
            list_left.add("明天");
            list_left.add(getHomeTime(2));
            list_left.add(getHomeTime(3));
            list_left.add(getHomeTime(4));
            list_left.add(getHomeTime(5));
            list_left.add(getHomeTime(6));
            list_left.add(getHomeTime(7));
            list_left.add(getHomeTime(8));
            list_left.add(getHomeTime(9));
        }
        tv_songda.setTextColor(getResources().getColor(R.color.detail));
        // The slot wheel is hidden, so only the date is chosen.
        wv_time.setVisibility(View.GONE);
        ll_wvtime.setVisibility(View.VISIBLE);
        adapter_left = new ListWheelAdapter<List<String>>(SettlementActivity.this, list_left);
        wv_date.setViewAdapter(adapter_left);
    }


    /**
     * Same date list as songDaTimeTwo, without the popup; it labels the row with the first date,
     * for example "明天送达" after noon.
     */
    private void initTimeTwo() {

        list_left.clear();
        list_liftTime.clear();
        list_right.clear();
        list_rightTime.clear();
        if (isAfternoon(Calendar.getInstance().getTime().getHours()) > 0) {// 12点及以后不能选今天
            list_left.add("明天");
            list_left.add(getHomeTime(2));
            list_left.add(getHomeTime(3));
            list_left.add(getHomeTime(4));
            list_left.add(getHomeTime(5));
            list_left.add(getHomeTime(6));
            list_left.add(getHomeTime(7));
            list_left.add(getHomeTime(8));
            list_left.add(getHomeTime(9));
        } else {
            list_left.add("今天");
            list_left.add("明天");
            list_left.add(getHomeTime(2));
            list_left.add(getHomeTime(3));
            list_left.add(getHomeTime(4));
            list_left.add(getHomeTime(5));
            list_left.add(getHomeTime(6));
            list_left.add(getHomeTime(7));
            list_left.add(getHomeTime(8));
            list_left.add(getHomeTime(9));
        }
        tv_songda.setText(list_left.get(0) + "送达");
        tv_songda.setTextColor(getResources().getColor(R.color.detail));
    }


    /**
     * Type "3" puts one fixed line in the date wheel and hides the slot wheel.
     */
    private void songDaTimeThree() {// 预计24小时内发货
        list_left.clear();
        list_right.clear();
        list_rightTime.clear();
        list_left.add("预计24小时内发货");
        tv_songda.setTextColor(getResources().getColor(R.color.detail));
        wv_time.setVisibility(View.GONE);
        ll_wvtime.setVisibility(View.VISIBLE);
        adapter_left = new ListWheelAdapter<List<String>>(SettlementActivity.this, list_left);
        wv_date.setViewAdapter(adapter_left);
    }

    /**
     * Sets only the fixed label; no popup and no list content.
     */
    private void initTimeThree() {// 预计24小时内发货
        list_left.clear();
        list_right.clear();
        list_rightTime.clear();
        tv_songda.setText("预计24小时内发货");
        tv_songda.setTextColor(getResources().getColor(R.color.detail));
    }

    /**
     * Forces time type "3" from the shop's delivery settings; it can only take effect once
     * getIndustry has filled all three fields.
     */
    private void getDeliveryRange() {
        // If any shop field is still empty, a fresh getIndustry request is sent.
        if (TextUtils.isEmpty(needdeliver) || TextUtils.isEmpty(citydelivery) || TextUtils.isEmpty(countrydelivery)) {
            // 初始化商家信息
            getIndustry();
        }
        // Reads the fields as they stand when that call returns, so a missing value skips the rule
        // this time.
        if (!TextUtils.isEmpty(needdeliver) && !TextUtils.isEmpty(citydelivery) && !TextUtils.isEmpty(countrydelivery)) {

            // For example, needdeliver "false", industryid "3" and citydelivery "true" give type
            // "3". Industries "6" and "8" never get it from here.
            if (needdeliver.equals("false") && !industryid.equals("6") && !industryid.equals("8") && (citydelivery.equals("true") || countrydelivery.equals("true"))) {
                sendtimetype = "3";
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the focused view is an EditText and the press
        // falls outside it. Other actions go through the window and then onTouchEvent, as
        // Activity's own dispatch does.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for a focused EditText whose window rectangle does not strictly contain
     * the touch. For a field at (20,300) that is 400 wide and 100 high, a touch at (100,350) keeps
     * the keyboard and one at (100,450) hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //左边布局监听器
    OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Reads the wheel's current item rather than newValue; both refer to the same wheel.
            left_position = wv_date.getCurrentItem();
            //如果选中的是今天，右边的数据源重新初始化
            if (list_left.get(0).equals("今天")) {//链表的第一个数据是今天
                if (left_position == 0) {
                    list_rightTime.clear();
                    String currTime = getTimeDuan();// ("HH:mm")
                    String currHour = currTime.split(":")[0];
                    String currMinute = currTime.split(":")[1];
                    // 当前时间加70分钟，单位为秒
                    int standTime = Integer.parseInt(currHour) * 3600 + Integer.parseInt(currMinute) * 60 + 4200;
                    int index = 1000;
                    // Here the comparison is strict, so at exactly 09:15 the full list is kept,
                    // while initTimeOne and onClick already filter at 09:15.
                    if (Integer.parseInt(currHour + currMinute) > 915) {
                        for (int i = 0; i < list_right.size(); i++) {
                            String[] timeValues = list_right.get(i).split("-");
                            String startTime = timeValues[0];
                            String endTime = timeValues[1];
                            String startHour = startTime.split(":")[0];
                            String startMinute = startTime.split(":")[1];
                            String endHour = endTime.split(":")[0];
                            String endMinute = endTime.split(":")[1];

                            int startHourM = Integer.parseInt(startHour) * 3600 + Integer.parseInt(startMinute) * 60;
                            int endHourM = Integer.parseInt(endHour) * 3600 + Integer.parseInt(endMinute) * 60;
                            if (startHourM < standTime && standTime <= endHourM) {
                                index = i;
                                break;
                            }
                        }
                        if (index == 1000) {
                            list_rightTime.clear();
                            list_rightTime.addAll(list_right);
                            adapter_right = new ListWheelAdapter<List<String>>(SettlementActivity.this, list_rightTime);
                            wv_time.setViewAdapter(adapter_right);
                            // The time wheel is reset to its first row each time the date changes,
                            // so the first slot is selected again.
                            wv_time.setCurrentItem(0);

                            adapter_left = new ListWheelAdapter<List<String>>(SettlementActivity.this, list_left);
                            wv_date.setViewAdapter(adapter_left);

                        } else {
                            list_rightTime.clear();
                            // 去除已过去的时间段
                            for (int i = index; i < list_right.size(); i++) {
                                list_rightTime.add(list_right.get(i));
                            }
                            adapter_right = new ListWheelAdapter<List<String>>(
                                    SettlementActivity.this, list_rightTime);
                            wv_time.setViewAdapter(adapter_right);
                            wv_time.setCurrentItem(0);
                        }
                    } else {
                        list_rightTime.clear();
                        list_rightTime.addAll(list_right);
                        adapter_right = new ListWheelAdapter<List<String>>(SettlementActivity.this, list_rightTime);
                        wv_time.setViewAdapter(adapter_right);
                        wv_time.setCurrentItem(0);
                    }
                } else {
                    // A date other than today shows every slot of the day.
                    list_rightTime.clear();
                    list_rightTime.addAll(list_right);
                    adapter_right = new ListWheelAdapter<List<String>>(SettlementActivity.this, list_rightTime);
                    wv_time.setViewAdapter(adapter_right);
                    wv_time.setCurrentItem(0);
                }
            } else {
                list_rightTime.clear();
                list_rightTime.addAll(list_right);
                adapter_right = new ListWheelAdapter<List<String>>(SettlementActivity.this, list_rightTime);
                wv_time.setViewAdapter(adapter_right);
                wv_time.setCurrentItem(0);
            }
        }

    };
}
