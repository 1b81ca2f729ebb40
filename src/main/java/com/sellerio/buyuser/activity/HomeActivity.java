/*
 * Hosts the app's main screen: a TabActivity whose five tabs each run their own activity, switched
 * by a custom bottom bar of RelativeLayouts instead of the tab indicators. On launch it clears
 * stored account fields and registers the telephony device ID with the server if no device ID is
 * stored yet. It also stores the version name once, sets the JPush alias, wires the views, builds
 * the tabs, and then asks the server for remote bottom-bar icon names. The "user" SpUtils store is
 * shared state, holding deviceid, versionCode, jpushstate, userid and the homeicon keys. The icon
 * fields hold the server's names, and isRequested decides whether later taps also load those
 * remote images. The cart badge is refreshed on every resume and on every tab tap.
 */
package com.sellerio.buyuser.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the tab container and the click listener for all five bottom-bar layouts,
 * so onClick dispatches on the tapped view's id.
 */
@SuppressWarnings("deprecation")
public class HomeActivity extends TabActivity implements View.OnClickListener {


    /**
     * Holds the index last passed to show, normally 0 to 4; it starts at 0, the home tab.
     */
    private int state = 0;//默认选中第一项
    private boolean isChecked = false;
    private int id;
    /**
     * These are static, so they point at the views of the most recent HomeActivity; initDate
     * assigns them and show and homeIcon redraw them.
     */
    public static ImageView rbHome, rbSort, rbShoppingCart, rbCut, rbMine;
    RelativeLayout rl_home, rl_sort, rl_car, rl_mine, rl_cut;
    TabHost tabhost;
    /**
     * Cart count badge; it is hidden when the count is zero or below, and hidden again on every
     * resume before the count is fetched.
     */
    public TextView tv_goodsnum;
    /**
     * These tag strings are only identifiers, each used as both tab spec tag and indicator text;
     * show selects tabs by them, so the five values must stay distinct.
     */
    public static final String TAB_HOME = "MAIN_ACTIVITY";
    public static final String TAB_SORT = "SORT_ACTIVITY";
    public static final String TAB_CUT = "CATEGORY_ACTIVITY";
    public static final String TAB_SHOPPING_CART = "SEARCH_ACTIVITY";
    public static final String TAB_MINE = "CART_ACTIVITY";
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; 0 means none yet.
     */
    long exitTime = 0;
    /**
     * Set in onCreate to the current instance, so it always refers to the latest HomeActivity
     * created.
     */
    public static HomeActivity homeActivity;
    public static final String MESSAGE_RECEIVED_ACTION = "com.sellerio.buyuser.MESSAGE_RECEIVED_ACTION";
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 3;
    /**
     * Stays false until a non-blank icon reply has been parsed with every key present.
     */
    private boolean isRequested;
    /**
     * Icon file names from the server; they remain null until initHomeIcon's reply is parsed.
     */
    String icon1, icon1select, icon2, icon2select, icon3, icon3select, icon4, icon4select, icon5, icon5select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        homeActivity = HomeActivity.this;
        // Read before initVersion runs, so an empty value here means no version has been stored on
        // any earlier launch.
        String versionCode = SpUtils.getString(HomeActivity.this, "user", "versionCode", "");
        // An empty deviceid marks a device whose JPush alias callback has never run; only that
        // callback writes the key, so each launch until then wipes these account fields and
        // reports the device ID again.
        if (TextUtils.isEmpty(SpUtils.getString(this, "user", "deviceid", ""))) {
            SpUtils.putString(HomeActivity.this, "user", "userid", "");
            SpUtils.putString(HomeActivity.this, "user", "phone", "");
            SpUtils.putString(HomeActivity.this, "user", "deliverphonenumber", "");
            SpUtils.putString(HomeActivity.this, "user", "password", "");
            SpUtils.putString(HomeActivity.this, "user", "nickname", "");
            SpUtils.putString(HomeActivity.this, "user", "growup", "");
            SpUtils.putString(HomeActivity.this, "user", "easybuymoney", "");
            SpUtils.putString(HomeActivity.this, "user", "photopath", "");
            initMacID();
        }
        // The key is named versionCode but receives the version name string; once stored it is not
        // rewritten here.
        if (TextUtils.isEmpty(versionCode)) {
            initVersion();
        }
        // Order matters: initDate must bind the ImageViews before intaPage calls show, and
        // initHomeIcon comes last because its asynchronous reply redraws those views.
        initAlis();
        initDate();
        init();
        intaPage();
        initHomeIcon();// 初始化底部图标
    }

    /**
     * Uses the telephony device ID as the JPush alias with no tags. The callback stores that ID as
     * deviceid whatever result code it receives, so a non-zero code still counts as registered on
     * the next launch.
     */
    private void initAlis() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        final String deviceID = tm.getDeviceId();
        JPushInterface.setAliasAndTags(HomeActivity.this, deviceID, null, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                SpUtils.putString(HomeActivity.this, "user", "deviceid", deviceID);
                Log.e("Bing", "gotResult: 刚注册成功");
                Log.e("Bing", "Jpush status: " + code);
                // Both branches apply the same transition; the only difference is that a "true"
                // jpushstate flag is cleared.
                if (SpUtils.getString(HomeActivity.this, "user", "jpushstate", "").equals("true")) {
                    SpUtils.putString(HomeActivity.this, "user", "jpushstate", "");
                    HomeActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    HomeActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });
    }

    /*
     * 获取版本号
     */
    private void initVersion() {
        PackageManager manager = getPackageManager();
        try {
            // versionCode is read and logged, but only versionName is persisted; a
            // NameNotFoundException leaves the key empty, so the lookup is retried on the next
            // launch.
            PackageInfo info = manager.getPackageInfo("com.sellerio.buyuser", 0);
            int versionCode = info.versionCode;
            String versionName = info.versionName;
            Log.e("Bing", "initVersion: 版本号" + versionCode);
            Log.e("Bing", "initVersion: 版本名称" + versionName);
            SpUtils.putString(HomeActivity.this, "user", "versionCode", versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取底部icon
     */
    private void getHomeIcon() {
        icon1 = SpUtils.getString(HomeActivity.this, "user", "homeicon1", "");
        icon1select = SpUtils.getString(HomeActivity.this, "user", "homeicon1_select", "");
        icon2 = SpUtils.getString(HomeActivity.this, "user", "homeicon2", "");
        icon2select = SpUtils.getString(HomeActivity.this, "user", "homeicon2_select", "");
        icon3 = SpUtils.getString(HomeActivity.this, "user", "homeicon3", "");
        icon3select = SpUtils.getString(HomeActivity.this, "user", "homeicon3_select", "");
        icon4 = SpUtils.getString(HomeActivity.this, "user", "homeicon4", "");
        icon4select = SpUtils.getString(HomeActivity.this, "user", "homeicon4_select", "");
        icon5 = SpUtils.getString(HomeActivity.this, "user", "homeicon5", "");
        icon5select = SpUtils.getString(HomeActivity.this, "user", "homeicon5_select", "");
        homeIcon(icon1select, icon1, rbHome, true);//底部导航下载图片
        homeIcon(icon2select, icon2, rbSort, false);//底部导航下载图片
        homeIcon(icon3select, icon3, rbCut, false);//底部导航下载图片
        homeIcon(icon4select, icon4, rbShoppingCart, false);//底部导航下载图片
        homeIcon(icon5select, icon5, rbMine, false);//底部导航下载图片
        show(0);
    }

    /**
     * Binds the bottom-bar views and registers this activity as the click listener of all five tab
     * layouts; the TabHost found here is replaced in intaPage.
     */
    private void initDate() {
        tv_goodsnum = (TextView) findViewById(R.id.tv_goodsnum);
        rbHome = (ImageView) findViewById(R.id.rb_home);
        rl_home = (RelativeLayout) findViewById(R.id.rl_home);
        rl_sort = (RelativeLayout) findViewById(R.id.rl_sort);
        rbSort = (ImageView) findViewById(R.id.rb_sort);
        rbShoppingCart = (ImageView) findViewById(R.id.rb_shopping_cart);
        rl_car = (RelativeLayout) findViewById(R.id.rl_car);
        rl_cut = (RelativeLayout) findViewById(R.id.rl_cut);
        rbCut = (ImageView) findViewById(R.id.rb_cut);
        rbMine = (ImageView) findViewById(R.id.rb_mine);
        rl_mine = (RelativeLayout) findViewById(R.id.rl_mine);
        tabhost = (TabHost) findViewById(android.R.id.tabhost);


        rl_home.setOnClickListener(this);
        rl_sort.setOnClickListener(this);
        rl_car.setOnClickListener(this);
        rl_cut.setOnClickListener(this);
        rl_mine.setOnClickListener(this);

    }

    /**
     * Fetches the cart item count for the stored user and shows it on the badge. It does nothing
     * when offline or when userid is empty, so the badge keeps whatever state it had, which after
     * onResume is hidden.
     */
    public void initShopCarNum() {
        boolean hasNet = NetworkUtils.isNetworkAvailable(HomeActivity.this);
        if (hasNet) {
            Log.e("Bing", "刷新选项卡的购物车数量");
            String userid = SpUtils.getString(HomeActivity.this, "user", "userid", "");
            if (userid.length() > 0) {
                NetworkRequester requester = new NetworkRequester();
                Gson gson = new GsonBuilder().create();
                Map<String, String> retroParam = new HashMap<>();
                retroParam.put("action", "myshoppingcartgoodsnum");
                retroParam.put("userid", userid);
                // The TypeToken gives Gson the generic map type, giving a JSON object such as
                // {"action":"myshoppingcartgoodsnum","userid":"42"}; key order follows HashMap
                // iteration.
                String requestJson = gson.toJson(retroParam, new TypeToken<Map<String, String>>() {
                }.getType());
                requester.requestWithDialogFlag(HomeActivity.this, "https://www.shop.example/UploadFile.aspx", requestJson, false, new NetworkRequester.ResultCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // A blank reply ends here and leaves the badge unchanged.
                        if (result.toString() == null || result.toString().trim().equals("")) {
                            return;// 如果获取的服务器数据等于空
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException when a key is missing, so code,
                            // message and goodsnum must all be present; otherwise the stack trace
                            // is printed and the badge is left as it was.
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            String sgoodsnum = jsonObject.getString("goodsnum");
                            if ("0".equals(code)) {// 0为数据处理成功
                                if (message.length() > 0) {
                                    ToastUtils.show(HomeActivity.this, message);
                                }
                                // goodsnum must be an integer string: "3" shows the badge with
                                // text 3, while "0" hides it.
                                int goodsnum = Integer.parseInt(sgoodsnum);
                                if (goodsnum > 0) {
                                    tv_goodsnum.setVisibility(View.VISIBLE);
                                    tv_goodsnum.setText("" + goodsnum);
                                } else {
                                    tv_goodsnum.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed request only shows a toast; the badge is not touched.
                        ToastUtils.show(HomeActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
            }
        }
    }

    /*
    *上报手机ID
    */
    private void initMacID() {
        // 获取手机唯一ID
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The raw telephony device ID is logged and sent as deviceid with action regdeviceid;
        // nothing here stores or checks it, and the reply is only used for a toast.
        String uniqueID = tm.getDeviceId();
        Log.e("Bing", "******手机的ID: ******" + uniqueID);
        Map<String, String> retroParam = new HashMap<>();
        retroParam.put("action", "regdeviceid");
        retroParam.put("deviceid", uniqueID);
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        String jsonStr = gson.toJson(retroParam, new TypeToken<Map<String, String>>() {
        }.getType());
        requester.sendRequest(HomeActivity.this, "https://www.shop.example/UploadFile.aspx", jsonStr, new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Only code "0" with a non-empty message produces a toast; any other code is
                    // ignored silently.
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(HomeActivity.this, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(HomeActivity.this, "当前无可用网络");
            }
        });
    }

    /**
     * 更新每一个图标
     */
    public void initHomeIcon() {
        // When offline the request is skipped entirely, isRequested stays false, and the bar keeps
        // the bundled drawables.
        boolean hasNet = NetworkUtils.isNetworkAvailable(HomeActivity.this);
        if (hasNet) {
            Map<String, String> retroParam = new HashMap<>();
            retroParam.put("action", "homebottomicon");
            Gson gson = new GsonBuilder().create();
            NetworkRequester requester = new NetworkRequester();
            String jsonStr = gson.toJson(retroParam, new TypeToken<Map<String, String>>() {
            }.getType());
            requester.sendRequest(HomeActivity.this, "https://www.shop.example/UploadFile.aspx", jsonStr, new NetworkRequester.ResultCallback() {

                @Override
                public void onSuccess(String result) {
                    // An empty body returns early, so isRequested stays false and tab taps only
                    // use the bundled drawables.
                    if (result.toString() == null || result.toString().trim().equals("")) {
                        return;// 如果获取的服务器数据等于空
                    }
                    try {
                        // All twelve keys are read in turn. If one is missing, the exception stops
                        // the work part way, so some icon fields may already hold new names while
                        // saveHomeIcon, the redraw and isRequested = true are skipped.
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        icon1 = jsonObject.getString("icon1");
                        icon1select = jsonObject.getString("icon1select");
                        icon2 = jsonObject.getString("icon2");
                        icon2select = jsonObject.getString("icon2select");
                        icon3 = jsonObject.getString("icon3");
                        icon3select = jsonObject.getString("icon3select");
                        icon4 = jsonObject.getString("icon4");
                        icon4select = jsonObject.getString("icon4select");
                        icon5 = jsonObject.getString("icon5");
                        icon5select = jsonObject.getString("icon5select");
                        // Icons are saved and drawn before the code check, so a parsed reply with
                        // a non-zero code still updates them.
                        saveHomeIcon();//存储home中服务器更新的数据
                        // The home icon is drawn selected and the other four unselected, matching
                        // tab 0, which launch shows.
                        homeIcon(icon1select, icon1, rbHome, true);//底部导航下载图片
                        homeIcon(icon2select, icon2, rbSort, false);//底部导航下载图片
                        homeIcon(icon3select, icon3, rbCut, false);//底部导航下载图片
                        homeIcon(icon4select, icon4, rbShoppingCart, false);//底部导航下载图片
                        homeIcon(icon5select, icon5, rbMine, false);//底部导航下载图片
                        if (code.equals("0")) {
                            if (message.length() > 0) {
                                ToastUtils.show(HomeActivity.this, message);
                            }
                        }
                        // Set only after every key parsed. From then on onClick also loads the
                        // remote icons.
                        isRequested = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(HomeActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                }
            });
        }
    }

    /**
     * Persists the ten names under homeicon1 to homeicon5, each with a matching "_select" key for
     * the selected image.
     */
    private void saveHomeIcon() {
        SpUtils.putString(HomeActivity.this, "user", "homeicon1", icon1);
        SpUtils.putString(HomeActivity.this, "user", "homeicon1_select", icon1select);
        SpUtils.putString(HomeActivity.this, "user", "homeicon2", icon2);
        SpUtils.putString(HomeActivity.this, "user", "homeicon2_select", icon2select);
        SpUtils.putString(HomeActivity.this, "user", "homeicon3", icon3);
        SpUtils.putString(HomeActivity.this, "user", "homeicon3_select", icon3select);
        SpUtils.putString(HomeActivity.this, "user", "homeicon4", icon4);
        SpUtils.putString(HomeActivity.this, "user", "homeicon4_select", icon4select);
        SpUtils.putString(HomeActivity.this, "user", "homeicon5", icon5);
        SpUtils.putString(HomeActivity.this, "user", "homeicon5_select", icon5select);

    }

    /**
     * Builds the five tabs in a fixed order that show relies on: 0 Activity_shouGai, 1
     * Activity_sort, 2 Activity_cutPrice, 3 Activity_shopCar, 4 Activity_mine. The intent variable
     * names do not match their classes, so go by the class each one targets.
     */
    private void intaPage() {
        // Tabs 在onCreate里实现
        tabhost = this.getTabHost();
        Intent mainIntent = new Intent(this, Activity_shouGai.class);
        Intent shoppingcartIntent = new Intent(this, Activity_shopCar.class);
        Intent myIntent = new Intent(this, Activity_sort.class);
        Intent sortIntent = new Intent(this, Activity_cutPrice.class);
        Intent newsIntent = new Intent(this, Activity_mine.class);

        // 底部tab
        tabhost.addTab(tabhost.newTabSpec(TAB_HOME).setIndicator(TAB_HOME)
                .setContent(mainIntent));

        tabhost.addTab(tabhost.newTabSpec(TAB_SORT).setIndicator(TAB_SORT)
                .setContent(myIntent));
        tabhost.addTab(tabhost.newTabSpec(TAB_CUT).setIndicator(TAB_CUT)
                .setContent(sortIntent));
        tabhost.addTab(tabhost.newTabSpec(TAB_SHOPPING_CART)
                .setIndicator(TAB_SHOPPING_CART).setContent(shoppingcartIntent));
        tabhost.addTab(tabhost.newTabSpec(TAB_MINE).setIndicator(TAB_MINE)
                .setContent(newsIntent));
        // 由推送进入时清除推送标记
        if (SpUtils.getString(HomeActivity.this, "user", "jpushstate", "").equals("true")) {
            int index = 0;
            show(index);
            SpUtils.putString(HomeActivity.this, "user", "jpushstate", "");
        } else {
            int index = 0;
            show(index);
        }
    }

    /**
     * Each tap refreshes the cart badge and then switches tab. The mapping is rl_home 0, rl_sort
     * 1, rl_cut 2, rl_car 3, rl_mine 4, which must match the add order in intaPage.
     */
    @Override
    public void onClick(View v) {
        // Remote icons are loaded on taps only once the icon request has parsed successfully. Until
        // then, taps switch tabs using the bundled drawables.
        if (isRequested) {
            switch (v.getId()) {
                case R.id.rl_home: // 首页
                    initShopCarNum();
                    // homeIcon starts the Glide loads before show sets the bundled drawables;
                    // because Glide loads asynchronously, the remote images replace those
                    // drawables when they arrive.
                    homeIcon(icon1select, icon1, rbHome, true);//底部导航下载图片
                    homeIcon(icon2select, icon2, rbSort, false);//底部导航下载图片
                    homeIcon(icon3select, icon3, rbCut, false);//底部导航下载图片
                    homeIcon(icon4select, icon4, rbShoppingCart, false);//底部导航下载图片
                    homeIcon(icon5select, icon5, rbMine, false);//底部导航下载图片
                    show(0);
                    break;
                case R.id.rl_sort:
                    initShopCarNum();
                    homeIcon(icon1select, icon1, rbHome, false);//底部导航下载图片
                    homeIcon(icon2select, icon2, rbSort, true);//底部导航下载图片
                    homeIcon(icon3select, icon3, rbCut, false);//底部导航下载图片
                    homeIcon(icon4select, icon4, rbShoppingCart, false);//底部导航下载图片
                    homeIcon(icon5select, icon5, rbMine, false);//底部导航下载图片
                    show(1);
                    break;
                case R.id.rl_car:// 购物车
                    initShopCarNum();
                    homeIcon(icon1select, icon1, rbHome, false);//底部导航下载图片
                    homeIcon(icon2select, icon2, rbSort, false);//底部导航下载图片
                    homeIcon(icon3select, icon3, rbCut, false);//底部导航下载图片
                    homeIcon(icon4select, icon4, rbShoppingCart, true);//底部导航下载图片
                    homeIcon(icon5select, icon5, rbMine, false);//底部导航下载图片
                    show(3);
                    break;
                case R.id.rl_mine:
                    initShopCarNum();
                    homeIcon(icon1select, icon1, rbHome, false);//底部导航下载图片
                    homeIcon(icon2select, icon2, rbSort, false);//底部导航下载图片
                    homeIcon(icon3select, icon3, rbCut, false);//底部导航下载图片
                    homeIcon(icon4select, icon4, rbShoppingCart, false);//底部导航下载图片
                    homeIcon(icon5select, icon5, rbMine, true);//底部导航下载图片
                    show(4);
                    break;
                case R.id.rl_cut:
                    initShopCarNum();
                    homeIcon(icon1select, icon1, rbHome, false);//底部导航下载图片
                    homeIcon(icon2select, icon2, rbSort, false);//底部导航下载图片
                    homeIcon(icon3select, icon3, rbCut, true);//底部导航下载图片
                    homeIcon(icon4select, icon4, rbShoppingCart, false);//底部导航下载图片
                    homeIcon(icon5select, icon5, rbMine, false);//底部导航下载图片
                    show(2);
                    break;
                default:
                    break;
            }
        } else {
            // Before a parsed icon reply, only show's bundled drawables mark the selected tab.
            switch (v.getId()) {
                case R.id.rl_home:
                    initShopCarNum();
                    show(0);
                    break;
                case R.id.rl_sort:
                    initShopCarNum();
                    show(1);
                    break;
                case R.id.rl_car:
                    initShopCarNum();
                    show(3);
                    break;
                case R.id.rl_mine:
                    initShopCarNum();
                    show(4);
                    break;
                case R.id.rl_cut:
                    initShopCarNum();
                    show(2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 动态更改底部图片
     *
     * @param selectIconName 选中时的图片文件名
     * @param iconName       未选中时的图片文件名
     */
    public void homeIcon(String selectIconName, String iconName, ImageView rb, boolean ischange) {
        // The file name is appended to a fixed folder URL, so "a.png" becomes
        // ".../BottomPicture/a.png"; a null name would be appended as the text "null".
        String url1 = "https://www.shop.example///SupportFiles/BottomPicture/" + selectIconName;
        String url2 = "https://www.shop.example///SupportFiles/BottomPicture/" + iconName;
        // ischange picks which image loads: true loads the selected image, false the normal one.
        if (ischange) {
            // Loading with the application context ties each request to the application lifecycle
            // rather than this activity.
            Glide.with(HomeActivity.this.getApplicationContext()).load(url1).into(rb);
        } else {
            Glide.with(HomeActivity.this.getApplicationContext()).load(url2).into(rb);
        }

    }

    // 切换选项卡
    @SuppressWarnings("deprecation")
    public void show(int index) {
        // state is updated even for an index outside 0 to 4, which otherwise changes nothing.
        state = index;
        switch (index) {
            case 0:
                // The tab is selected by index and again by tag; both name the same tab only while
                // addTab order and the tags stay in step.
                tabhost.setCurrentTab(0);
                // Bundled drawables reset the bar synchronously; the "_change" variant marks the
                // selected tab.
                rbHome.setImageResource(R.drawable.icon_shouye_change);
                rbSort.setImageResource(R.drawable.icon_fenlei);
                rbCut.setImageResource(R.drawable.icon_cut);
                rbShoppingCart.setImageResource(R.drawable.icon_shopcart);
                rbMine.setImageResource(R.drawable.icon_me);
                tabhost.setCurrentTabByTag(TAB_HOME);
                break;
            case 1:
                tabhost.setCurrentTab(1);
                rbHome.setImageResource(R.drawable.icon_shouye);
                rbSort.setImageResource(R.drawable.icon_fenlei_change);
                rbCut.setImageResource(R.drawable.icon_cut);
                rbShoppingCart.setImageResource(R.drawable.icon_shopcart);
                rbMine.setImageResource(R.drawable.icon_me);
                tabhost.setCurrentTabByTag(TAB_SORT);
                break;
            case 2:
                tabhost.setCurrentTab(2);
                rbHome.setImageResource(R.drawable.icon_shouye);
                rbSort.setImageResource(R.drawable.icon_fenlei);
                rbCut.setImageResource(R.drawable.icon_cut);
                rbShoppingCart.setImageResource(R.drawable.icon_shopcart);
                rbMine.setImageResource(R.drawable.icon_me);
                tabhost.setCurrentTabByTag(TAB_CUT);
                break;
            case 3:
                tabhost.setCurrentTab(3);
                rbHome.setImageResource(R.drawable.icon_shouye);
                rbSort.setImageResource(R.drawable.icon_fenlei);
                rbCut.setImageResource(R.drawable.icon_cut);
                rbShoppingCart.setImageResource(R.drawable.icon_shopcart_change);
                rbMine.setImageResource(R.drawable.icon_me);
                tabhost.setCurrentTabByTag(TAB_SHOPPING_CART);
                break;
            case 4:
                tabhost.setCurrentTab(4);
                rbHome.setImageResource(R.drawable.icon_shouye);
                rbSort.setImageResource(R.drawable.icon_fenlei);
                rbCut.setImageResource(R.drawable.icon_cut);
                rbShoppingCart.setImageResource(R.drawable.icon_shopcart);
                rbMine.setImageResource(R.drawable.icon_me_change);
                tabhost.setCurrentTabByTag(TAB_MINE);
                break;
            default:
                break;
        }
    }

    private void init() {
        // Starts JPush with the application context; in onCreate it runs after initAlis has
        // already requested the alias.
        JPushInterface.init(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is hidden first so an old count never shows while offline or logged out, since
        // initShopCarNum then does nothing.
        tv_goodsnum.setVisibility(View.GONE);
        this.initShopCarNum();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press at time t shows the prompt and records t. A second press by t+2000 ms
        // finishes the activity and ends the process with System.exit(0), while a press at t+2500
        // prompts again and resets the timer. Returning true stops the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - exitTime > 2000) {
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
}
