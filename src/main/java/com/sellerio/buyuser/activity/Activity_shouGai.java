/*
 * Runs the app's home screen. On creation it starts a background version check, binds every view
 * and sends the first server requests, built from the saved location. A layout request
 * (pageLayout) returns an on/off string for each section. Enabled upper sections are fetched at
 * once. The hot-sale, import and nine category sections wait and load one stage per scroll to the
 * bottom, through initLoadData and the is* progress flags. Each request goes through
 * NetworkRequester as a JSON map keyed by an "action" value, and its callback updates views
 * directly, while one Handler serializes all timed work and the messages posted from worker
 * threads.
 */
package com.sellerio.buyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.ImportAdapter;
import com.sellerio.buyuser.adapter.MyBannerAdapter;
import com.sellerio.buyuser.adapter.NearShopAdapter;
import com.sellerio.buyuser.adapter.NewRecommendAdapter;
import com.sellerio.buyuser.adapter.SeckillAdapter;
import com.sellerio.buyuser.adapter.TypeOneAdapter;
import com.sellerio.buyuser.versioncode.UpdataInfo;
import com.sellerio.buyuser.model.GetCouponBean;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.HkDialogLoading;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.AutoScrollViewPager;
import com.sellerio.buyuser.view.GoTopScrollView;
import com.sellerio.buyuser.view.MyListView;
import com.sellerio.buyuser.view.NotifyingScrollView;
import com.sellerio.buyuser.view.RefreshLayoutLoadMore;
import com.sellerio.buyuser.utils.MyGridView;
import com.sellerio.buyuser.view.qi.SwipeLeftView;
import com.sellerio.buyuser.view.qi.ScrollCompleteListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ScrollView;
import com.sellerio.buyuser.amap.AmapLocationUtils;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import java.io.Serializable;
import android.text.TextUtils;
import android.view.MotionEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.model.HomePage;
import com.google.gson.reflect.TypeToken;
import org.json.JSONException;
import org.json.JSONObject;
import android.support.v4.view.ViewPager;
import com.bumptech.glide.util.Util;
import com.sellerio.buyuser.view.ViewPagerScroller;
import com.sellerio.buyuser.listener.OnItemClickListener;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.DownloadUtils;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Arrays;
import java.util.Date;
import android.location.LocationManager;
import android.view.KeyEvent;
import com.sellerio.buyuser.versioncode.UpdataInfoParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The activity is its own click, touch, refresh, load-more and swipe-end listener. onClick and
 * onTouch dispatch on the view, and the RefreshLayoutLoadMore and SwipeLeftView callbacks arrive
 * in onRefresh, onLoad and onSwipeEnd below. The lint suppression covers the anonymous Handler
 * subclass held in the handler field.
 */
@SuppressLint("HandlerLeak")
public class Activity_shouGai extends Activity implements View.OnClickListener,
        View.OnTouchListener, RefreshLayoutLoadMore.OnLoadListener, SwipeRefreshLayout.OnRefreshListener,ScrollCompleteListener {
    private final String TAG = this.getClass().getName();
    private int UPDATA_NONEED = 0;
    private int UPDATA_CLIENT = 1;
    private int GET_UNDATAINFO_ERROR = 2;
    private int DOWN_ERROR = 8;
    //*******轮播图1*********
    private AutoScrollViewPager cycleViewPager;
    /**
     * Notice entries parsed from the hometextnews response. getheadLines copies each entry's
     * content value into list_content, which is what the flipper actually shows.
     */
    List<Map<String, Object>> adapterList_head;
    private Map<String, Object> data_lunbo_top;
    private Map<String, String> mapLunBoTop;
    private TextView text_dizhi;
    private String latitude;
    private String longitude;
    /**
     * Coupon entries from the last getcouponsetlist response. It stays null until initData runs,
     * and coupon() passes it as a Serializable extra in whatever state it is in.
     */
    private List<GetCouponBean.CouponlistBean> couponList;
    /**
     * Update description parsed by CheckVersionTask on its worker thread. showUpdataDialog and
     * downLoadApk read its update log and download URL after message 106 has been delivered on the
     * main thread.
     */
    private UpdataInfo info;
    private LinearLayout relat_lunbo2;
    private LinearLayout relat_lunbo3;
    private LinearLayout lin_dizhi;
    private TextView text_Hour;//秒杀倒计时的几小时，几分，几秒
    private TextView text_Minute;
    private TextView text_Second;
    private ImageView image_seckillMain;//秒杀第一幅图片
    private TextView text_seckillName;
    private TextView text_seckillPrice;//抢购商品现价
    private TextView text_seckillOldPrice;//抢购商品原价
    /**
     * The entry of adapterList_seckill that handler case 101 selected most recently.
     */
    private Map<String, Object> map_seckill;
    private ImportAdapter importAdapter;
    private GsonBuilder builder;
    private Gson gson;
    private LayoutInflater inflater;
    private SeckillAdapter seckillAdapter;
    private NewRecommendAdapter newRecommendAdapter;
    private NearShopAdapter nearShopAdapter;
    private TypeOneAdapter typeOneAdapter;
    private MyBannerAdapter banner2Adapter;
    /**
     * Raw fourpicture flag from the homepage layout response. pageLayout stores it before calling
     * moreView, and moreView's callback reads it to decide whether to fill or hide the
     * four-picture block.
     */
    private String fourpicture;
    /**
     * Raw threepicture flag, stored and read the same way as fourpicture, for the three-picture
     * promotion row.
     */
    private String threepicture;
    private ArrayList<ImageView> portImg;
    private ArrayList<ImageView> portImg2;
    private ImageView iv_youhui_bak;
    private ImageView iv_kanjia_bak;
    private ImageView iv_xinyuan_bak;
    private ImageView iv_ciri_bak;
    private TextView shouye_image_sanjiao;

    private ImageView iv_singnin;
    private ImageView iv_hongbao;

    //*********变量/********
    private int mCurrPos;
    String icon1;
    String icon2;
    String icon3;
    String icon4;
    String icon5;
    String icon1select;
    String icon2select;
    String icon3select;
    String icon4select;
    String icon5select;
    private int change;
    private int touchEventId = -9983761;

    //************list***************
    List<Map<String, Object>> adapterList_lunbo1;

    private int lastY = 0;


    List<Map<String, Object>> adapterList_Recommend;

    /**
     * Near-shop rows shown by listView. nearShopList replaces this reference with the parsed and
     * filtered list, and mOnItemClickListener reads tapped positions from it.
     */
    List<Map<String, Object>> adapterList_nearshop = new ArrayList<>();
    /**
     * Hot-sale rows. newRecommend swaps in the parsed list, and remaiItemClickListener maps a grid
     * position back to its goodsid and shopid through it.
     */
    List<Map<String, Object>> adapterList_newRecommend = new ArrayList<>();
    List<Map<String, Object>> adapterList_import = new ArrayList<>();
    /**
     * Seckill rotation source, read by handler case 101 and by locationChange.
     */
    List<Map<String, Object>> adapterList_seckill;

    /**
     * 每个场馆类型对应的商品
     */
    List<Map<String, Object>> adapterList_typeOne = new ArrayList<>();
    List<Map<String, Object>> adapterList_typeTwo = new ArrayList<>();
    List<Map<String, Object>> adapterList_typeThree = new ArrayList<>();
    List<Map<String, Object>> adapterList_typeFour = new ArrayList<>();
    List<Map<String, Object>> adapterList_typeFive = new ArrayList<>();
    List<Map<String, Object>> adapterList_typeSix = new ArrayList<>();
    List<Map<String, Object>> adapterList_typeSeven = new ArrayList<>();
    List<Map<String, Object>> adapterList_typeEight = new ArrayList<>();
    List<Map<String, Object>> adapterList_typeNine = new ArrayList<>();


    ////////***************banner1
    private LinearLayout head_view;
    private LinearLayout foot_view;
    private LinearLayout conent_view;
    private LinearLayout lin_seckill;
    private RelativeLayout shouye_relat_bannerone;
    /**
     * Banner page lists. lunbotuTop clears both before rebuilding, so a refresh does not append a
     * second set of pages.
     */
    private List<ImageView> list_bannerone = new ArrayList<>();
    private List<Map<String, Object>> infos_bannerone = new ArrayList<>();
    /**
     * Reset to 0 by stopRefresh and locationChange, together with preSelImgIndex2.
     */
    private int preSelImgIndex = 0;
    private ImageView image_pd1;
    private ImageView image_pd2;
    private ImageView image_pd3;
    private ImageView image_pd4;
    private ImageView image_pd5;
    private ImageView image_pd6;
    private ImageView image_pd7;
    private ImageView image_pd8;
    private ImageView image_pd9;
    private ImageView image_pd10;
    private ImageView image_pd11;
    private TextView text_foot;
    /**
     * Plain notice texts in server order. getheadLines refills it, loadHeadLines turns each text
     * into a flipper child, and setView wraps indexes around its size.
     */
    private List<String> list_content = new ArrayList<>();
    /**
     * Shared requester reused by importGood, the nine category loaders and the add-to-cart call.
     * The other requests build a fresh NetworkRequester each time.
     */
    private NetworkRequester networkRequester;
    private HkDialogLoading dialogLoading;
    private ImageView iv_message;
    private ImageView iv_message_tou;
    private LinearLayout lin_group;
    private LinearLayout lin_group2;
    private LinearLayout lin_network;//没有网络
    private List<ImageView> list_bannertwo = new ArrayList<>();
    private List<Map<String, Object>> infos_bannertwo = new ArrayList<>();
    private int preSelImgIndex2 = 0;
    private TextView shouye_text_dizhi_tou;
    private ImageView shouye_image_sanjiao_tou;
    private LinearLayout shouye_Lin_dizhi_tou;
    private LinearLayout lin_gonePdone;
    private LinearLayout lin_gonePdTwo;
    private View view_gonePdone;
    private View view_type;
    private Button btn_refresh;
    private LinearLayout lin_search;
    private ImageView iv_search_tou;
    private RelativeLayout rl_search;
    private RefreshLayoutLoadMore rl_content;
    private RelativeLayout rl_banner;
    private RelativeLayout rl_title;
    private RelativeLayout rl_title_tou;
    private GoTopScrollView sv_shou;
    private View view_gonemiaosha;
    private ImageView iv_ding;
    private MyGridView shouye_zdy_plus;
    private MyGridView gv_remai_list;
    private TextView tv_remai_more;
    private LinearLayout ll_remai;
    private LinearLayout ll_near_shop;

    private SwipeLeftView swipeLeftView;
    private LinearLayout ll_morningandevening;
    private ImageView iv_morningandevening;

    private LinearLayout ll_fresh_supermarket;
    private ImageView iv_fresh_supermarket;
    private LinearLayout ll_import_pavilion;
    private ImageView iv_import_pavilion;
    private LinearLayout ll_food_takeaway;
    private ImageView iv_food_takeaway;
    private LinearLayout ll_fourhorizontalPic1;
    private ImageView iv_fourpicturetilehorizontal1;
    private ImageView iv_fourpicturetilehorizontal2;

    private LinearLayout ll_fourhorizontalPic2;
    private ImageView iv_fourpicturetilehorizontal3;
    private ImageView iv_fourpicturetilehorizontal4;
    private LinearLayout ll_type_one;
    private ImageView iv_type_one;
    private MyGridView gv_type_one;
    private ImageView iv_kanjia_3;
    private ImageView iv_youhui_3;
    private ImageView iv_xinyuan_3;
    private LinearLayout ll_other_type;
    private ImageView iv_other_type;
    private MyGridView gv_import_list;
    private TextView tv_import_more;
    private ImageView iv_import;


    private LinearLayout ll_cuxiao;
    private LinearLayout linearLayout;
    boolean getCouponData;
    private ImageView iv_search;

    private LinearLayout ll_type_two;
    private ImageView iv_type_two;
    private LinearLayout ll_type_three;
    private ImageView iv_type_three;
    private LinearLayout ll_type_four;
    private ImageView iv_type_four;
    private LinearLayout ll_type_five;
    private ImageView iv_type_five;
    private MyGridView gv_type_five;
    private LinearLayout ll_type_six;
    private ImageView iv_type_six;
    private MyGridView gv_type_six;
    private LinearLayout ll_type_seven;
    private ImageView iv_type_seven;
    private MyGridView gv_type_seven;
    private LinearLayout ll_type_eight;
    private ImageView iv_type_eight;
    private MyGridView gv_type_eight;
    private LinearLayout ll_type_nine;
    private ImageView iv_type_nine;
    private MyGridView gv_type_nine;
    private MyGridView gv_type_four;
    private MyGridView gv_type_three;
    private MyGridView gv_type_two;

    private RecyclerView hlv_miaosha;

    /**
     * Drag state of the red-envelope icon. onTouch sets it to true once a move arrives and returns
     * it, so a dragged icon consumes the gesture instead of firing a click.
     */
    private boolean isclick;
    private float vx;
    private float vy;
    private float x;
    private float y;
    private List<GoodsBean.GoodslistBean> seckillGoodslist = new ArrayList<>();

    private View view_type_headline;
    private ViewFlipper vf_homepage_notice;
    private View line;
    private MyListView listView;
    private MyListView lv_near_shop_list;
    private LinearLayout ll_four_type;
    private View view_lunbo3;
    private View view_near_shop;
    /**
     * True while the go-to-top button is slid out of view. Because it starts at false, the first
     * scroll event inside the first screen plays the hide animation once.
     */
    boolean hide = false;

    private LinearLayout ll_import;
    private RelativeLayout rl_hongbao;

    /**
     * Lazy-load progress flags. initLoadData picks the first stage whose flag is false. Each
     * loader clears its own flag when the network is down, so the stage is retried, and sets the
     * next flag when it skips ahead to the following section.
     */
    private boolean isCuxiao = false;
    private boolean isRemaiImp = false;
    private boolean isTypeOne = false;
    private boolean isTypeTwo = false;
    private boolean isTypeThree = false;
    private boolean isTypeFour = false;
    private boolean isTypeFive = false;
    private boolean isTypeSix = false;
    private boolean isTypeSeven = false;
    private boolean isTypeEight = false;
    private boolean isTypeNine = false;
    /**
     * Logged-in user id, or an empty string. setDataToView and onResume overwrite it from
     * preferences each time they run.
     */
    private String userId = null;

    /**
     * On/off strings for each section from the homepage layout. The lazy loaders compare each one
     * with "true" via "true".equals, so a missing field counts as off.
     */
    private String hotsalegoodslist;
    private String importlist;
    private String categorygoodslist1;
    private String categorygoodslist2;
    private String categorygoodslist3;
    private String categorygoodslist4;
    private String categorygoodslist5;
    private String categorygoodslist6;
    private String categorygoodslist7;
    private String categorygoodslist8;
    private String categorygoodslist9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects a feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.fragment_shougai);

        //检测软件更新
        try {
            // If the package lookup in getVersionName throws, the catch skips the whole update
            // check and localVersion stays null.
            localVersion = getVersionName();
            CheckVersionTask cv = new CheckVersionTask();
            // The check runs on a plain thread because it does blocking HTTP. Its results return
            // to the main thread as handler messages 106 or 107.
            new Thread(cv).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run before setData. It creates the request maps and finds the views that
        // setData and setDataToView dereference.
        initDeviceId();
        initView();
        setData();
    }

    /**
     * 打印手机的设备ID
     */
    private void initDeviceId() {
        // getDeviceId needs the phone-state permission on the platform. The value is only written
        // to the log.
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        Log.e("DeviceInfo", "******手机的ID: ******" + tm.getDeviceId());
    }

    /**
     * 当前安装的版本号
     */
    private String localVersion;

    /**
     * Message code that stopRefresh and locationChange remove from the queue; handleMessage has no
     * case for it.
     */
    private int BANNERONE = 6;
    private int BANNERTWO = 7;
    /**
     * Rotation index into adapterList_seckill, advanced by case 101. locationChange resets it to
     * 0.
     */
    private int count = 0;
    //刷新结束、秒杀轮播、倒计时和版本更新提示
    private Handler handler = new Handler() {
        // Created on the main thread while the activity is constructed, so handleMessage runs
        // there. That includes messages sent from CheckVersionTask or the download thread, which
        // is why each case can touch views and show toasts.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // End of a pull-to-refresh. The spinner stops first, then stopRefresh clears
                    // the lazy-load state and requests the page again.
                    rl_content.setRefreshing(false);
                    stopRefresh();
                    break;

                case 101:
                    // Every 5000 ms this advances count through the list and wraps it. With 3
                    // entries the index goes 0, 1, 2, 0. Removing any pending 101 before
                    // re-posting keeps exactly one rotation message queued.
                    if (adapterList_seckill.size() > 0) {
                        map_seckill = adapterList_seckill.get(count);
                        String imgurl = "https://images.example/SupportFiles/GoodsPicture/" + adapterList_seckill.get(count).get("shopid").toString()
                                + "/" + adapterList_seckill.get(count).get("goodspicture").toString();//获取图片地址
                        if (count < adapterList_seckill.size() - 1) {
                            count++;
                        } else {
                            count = 0;
                        }
                        handler.removeMessages(101);
                        handler.sendEmptyMessageDelayed(101, 5000);
                    }

                    break;
                case 102:
                    //倒计时
                    time--;
                    String timess = getTimess(time);
                    String[] split = timess.split(":");
                    String hour = split[0];
                    String minute = split[1];
                    String seconds = split[2];
                    text_Hour.setText(hour + "");
                    text_Minute.setText(minute + "");
                    text_Second.setText(seconds + "");
                    // When the hour runs out the counter restarts at 3600. Either branch re-posts
                    // 102 one second later, so the tick continues until removeMessages(102) in
                    // stopRefresh or locationChange, or the clear in onDestroy.
                    if (time == 0) {
                        time = 60 * 60;
                        handler.removeMessages(102);
                        handler.sendEmptyMessageDelayed(102, 1000);
                    } else {
                        handler.removeMessages(102);
                        handler.sendEmptyMessageDelayed(102, 1000);
                    }

                    break;

                case 103:
                    // Load-more trigger posted by onLoad. It stops the refresh spinner and loads
                    // the next section stage.
                    rl_content.setRefreshing(false);
                    initLoadData();
                    break;

                case 106://弹出对话框通知用户更新
                    showUpdataDialog();
                    break;
                case 107:
                    // Message 107 comes from CheckVersionTask's catch and 108 from downLoadApk's
                    // catch. Both worker threads hand their toast to the main thread through this
                    // handler.
                    ToastUtils.show(Activity_shouGai.this, "获取服务器更新信息失败");
                    break;
                case 108:
                    ToastUtils.show(Activity_shouGai.this, "下载新版本失败");
                    break;
            }
        }
    };
    /**
     * 数据解析
     */
    JsonResponseParser jsonResponseParser = new JsonResponseParser();
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    float mTouchStartX;
    float mTouchStartY;

    int m;
    int m1;
    int s;
    int s1;
    /**
     * Display width in pixels, captured in initView. InitFocusIndicatorContainer pads each
     * indicator dot by width/100.
     */
    int width;
    private Timer timer;


    /**
     * Time of the last back press that showed the exit toast. onKeyDown exits on a second press
     * within 2000 ms of it.
     */
    long exitTime = 0;
    private NotifyingScrollView scrollView;
    private LinearLayout shouye_lin_miaosha;

    private Map<String, Object> data_newRecd;
    private Map<String, Object> date_mapheadLine;
    private Map<String, Object> data_import;
    private Map<String, Object> data_Seckill;
    private Map<String, Object> data_typeOne;
    private Map<String, Object> data_typeTwo;
    private Map<String, Object> data_typeThree;
    private Map<String, Object> data_typeFour;
    private Map<String, Object> data_typeFive;
    private Map<String, Object> data_typeSix;
    private Map<String, Object> data_typeSeven;
    private Map<String, Object> data_typeEight;
    private Map<String, Object> data_typeNine;
    private Map<String, Object> data_More;
    //商家分类名称
    private Map<String, String> mapShopType;
    private Map<String, String> mapNewRecd;
    private Map<String, String> mapheadLine;
    private Map<String, String> mapImport;
    private Map<String, String> mapSeckill;
    private Map<String, String> mapTypeOne;//类型一
    private Map<String, String> mapTypeTwo;
    private Map<String, String> mapTypeThree;
    private Map<String, String> mapTypeFour;
    private Map<String, String> mapTypeFive;
    private Map<String, String> mapTypeSix;
    private Map<String, String> mapTypeSeven;
    private Map<String, String> mapTypeEight;
    private Map<String, String> mapTypeNine;
    private Map<String, String> mapMore;
    /**
     * Near-shop request map and its parsed result. Unlike the other maps they are created at
     * declaration, and data_mapNear keeps old keys across refreshes because new results are merged
     * in with putAll.
     */
    private Map<String, String> mapNear = new HashMap<>();
    private Map<String, Object> data_mapNear = new HashMap<>();
    private Map<String, String> mapPageLayout;

    /**
     * Seconds left in the seckill countdown, from 0 to 3600. seckill() sets it from the clock,
     * case 102 decrements it, and onClick, onSwipeEnd and the seckill adapter pass it as a string
     * extra to the seckill detail screen.
     */
    private int time = 60 * 60;
    private long startTime = 0;
    private long endTime = 0;

	@SuppressLint("NewApi")
	private void initView() {
		// Shared Gson used by importGood, the category loaders and add-to-cart. Several other
		// methods build their own local instance.
		builder = new GsonBuilder();
		gson = builder.create();
		networkRequester = new NetworkRequester();
		
		Display display = this.getWindow().getWindowManager()
				.getDefaultDisplay();
		width = display.getWidth();
		rl_title = (RelativeLayout) findViewById(R.id.ll_title);
		rl_content = (RefreshLayoutLoadMore) findViewById(R.id.rl_content);
		// 设置下拉刷新进度条的颜色
		rl_content.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// setListener needs rl_content, so it comes right after the lookup above.
		setListener();
		scrollView = (NotifyingScrollView) findViewById(R.id.scrollView_home);
		LinearLayout footView = (LinearLayout) findViewById(R.id.footview);
		// The scroll view gets the footer here. onRefresh and initLoadData later call showFootView
		// and HideFootView on the scroll view rather than on the footer itself.
		scrollView.setFootview(footView);
		ImageView iv = (ImageView) findViewById(R.id.waiting_image);
		// The waiting image's drawable must be an AnimationDrawable in the layout, otherwise this
		// cast throws ClassCastException during creation.
		AnimationDrawable drawable = (AnimationDrawable) iv.getDrawable();
		drawable.start(); // 开始动画
		// changeBar only registers a listener. The listener reads cycleViewPager and the
		// translucent title views when a scroll happens, so calling it before initHeadView has
		// found them is fine.
		changeBar();

		inflater = LayoutInflater.from(this);

		iv_message = (ImageView) findViewById(R.id.iv_message);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		text_dizhi = (TextView) findViewById(R.id.shouye_text_dizhi);
		shouye_image_sanjiao = (TextView) findViewById(R.id.shouye_text_dizhi);
		iv_ding = (ImageView) findViewById(R.id.iv_ding);
		lin_dizhi = (LinearLayout) findViewById(R.id.shouye_Lin_dizhi);
		lin_network = (LinearLayout) findViewById(R.id.network);
		btn_refresh = (Button) findViewById(R.id.refresh);
		hlv_miaosha = (RecyclerView) findViewById(R.id.hlv_miaosha);
		hlv_miaosha.setHasFixedSize(true);
		// A horizontal layout manager makes the seckill RecyclerView a single row that swipes
		// sideways.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		hlv_miaosha.setLayoutManager(linearLayoutManager);

		swipeLeftView = (SwipeLeftView) findViewById(R.id.refreshable_view);
		// SwipeLeftView reports the end of a swipe to onSwipeEnd on this activity, which opens the
		// seckill list.
		swipeLeftView.setOnSwipeListener(this);
		shouye_image_sanjiao_tou = (ImageView) findViewById(R.id.shouye_image_sanjiao_tou);
		shouye_image_sanjiao_tou.setOnClickListener(this);
		iv_hongbao = (ImageView) findViewById(R.id.iv_hongbao);
		rl_hongbao = (RelativeLayout) findViewById(R.id.rl_hongbao);
		line = findViewById(R.id.line);
		// initHeadView must run before the alpha and layout-param code at the end of this method,
		// which dereferences the header views it finds.
		initHeadView();

		listView = (MyListView) findViewById(R.id.shouye_grid_end);
		image_pd5 = (ImageView) findViewById(R.id.iv_cuxiao1);
		image_pd6 = (ImageView) findViewById(R.id.iv_cuxiao2);
		image_pd7 = (ImageView) findViewById(R.id.iv_cuxiao3);
		ll_cuxiao = (LinearLayout) findViewById(R.id.ll_cuxiao);

		// initContentView supplies iv_import, the iv_type_* headers and text_foot, which are used
		// below and by the loaders.
		initContentView();
		// The request maps are created once here, and setDataToView only clears and refills them.
		// They must exist before setData runs.
		mapPageLayout = new HashMap<String, String>();
		mapLunBoTop = new HashMap<String, String>();
		mapShopType = new HashMap<String, String>();
		mapheadLine = new HashMap<String, String>();
		mapSeckill = new HashMap<String, String>();
		mapMore = new HashMap<String, String>();
		mapNewRecd = new HashMap<String, String>();
		mapImport = new HashMap<String, String>();
		mapTypeOne = new HashMap<String, String>();
		mapTypeTwo = new HashMap<String, String>();
		mapTypeThree = new HashMap<String, String>();
		mapTypeFour = new HashMap<String, String>();
		mapTypeFive = new HashMap<String, String>();
		mapTypeSix = new HashMap<String, String>();
		mapTypeSeven = new HashMap<String, String>();
		mapTypeEight = new HashMap<String, String>();
		mapTypeNine = new HashMap<String, String>();

		data_lunbo_top = new HashMap<String, Object>();
		date_mapheadLine = new HashMap<String, Object>();
		data_Seckill = new HashMap<String, Object>();
		data_More = new HashMap<String, Object>();
		data_newRecd = new HashMap<String, Object>();
		data_import = new HashMap<String, Object>();
		data_typeOne = new HashMap<String, Object>();
		data_typeTwo = new HashMap<String, Object>();
		data_typeThree = new HashMap<String, Object>();
		data_typeFour = new HashMap<String, Object>();
		data_typeFive = new HashMap<String, Object>();
		data_typeSix = new HashMap<String, Object>();
		data_typeSeven = new HashMap<String, Object>();
		data_typeEight = new HashMap<String, Object>();
		data_typeNine = new HashMap<String, Object>();

		portImg = new ArrayList<ImageView>();
		portImg2 = new ArrayList<ImageView>();
		// 控制title栏透明
		rl_title_tou.getBackground().setAlpha(0);
		iv_message_tou.getBackground().setAlpha(100);
		iv_search_tou.getBackground().setAlpha(100);
		shouye_Lin_dizhi_tou.getBackground().setAlpha(100);

		// The banner is as tall as half the screen width, so a 1080-pixel-wide screen gives 1080
		// by 540. changeBar uses this height as its fade distance.
		cycleViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/2));
		rl_banner.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/2));
		// The tile strips and section header images use a third of the width instead, so a
		// 1080-pixel-wide screen gives 360 pixels high.
		ll_fourhorizontalPic1.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		ll_fourhorizontalPic2.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));

		lin_gonePdone.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/2));
		iv_import.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_one.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_two.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_three.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_four.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_five.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_six.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_seven.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_eight.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_type_nine.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
		iv_morningandevening.setLayoutParams(new LinearLayout.LayoutParams(
				ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth()/3));
	}

	/**
	 * Looks up the lazily loaded sections: hot-sale, import, the nine category blocks with their
	 * header images and grids, and the end-of-list footer text.
	 */
	private void initContentView() {
		ll_remai = (LinearLayout) findViewById(R.id.ll_remai);
		tv_remai_more = (TextView) findViewById(R.id.tv_remai_more);
		gv_remai_list = (MyGridView) findViewById(R.id.gv_remai_list);

		tv_import_more = (TextView) findViewById(R.id.tv_import_more);
		iv_import = (ImageView) findViewById(R.id.iv_import);
		ll_import = (LinearLayout) findViewById(R.id.ll_import);
		gv_import_list = (MyGridView) findViewById(R.id.gv_import_list);

		ll_type_one = (LinearLayout) findViewById(R.id.ll_type_one);
		gv_type_one = (MyGridView) findViewById(R.id.gv_type_one);
		iv_type_one = (ImageView) findViewById(R.id.iv_type_one);

		// 第二种类型
		ll_type_two = (LinearLayout) findViewById(R.id.ll_type_two);
		iv_type_two = (ImageView) findViewById(R.id.iv_type_two);
		gv_type_two = (MyGridView) findViewById(R.id.gv_type_two);

		// 第三种类型
		ll_type_three = (LinearLayout) findViewById(R.id.ll_type_three);
		iv_type_three = (ImageView) findViewById(R.id.iv_type_three);
		gv_type_three = (MyGridView) findViewById(R.id.gv_type_three);

		// 第四中类型
		ll_type_four = (LinearLayout) findViewById(R.id.ll_type_four);
		iv_type_four = (ImageView) findViewById(R.id.iv_type_four);
		gv_type_four = (MyGridView) findViewById(R.id.gv_type_four);

		// 第五中类型
		ll_type_five = (LinearLayout) findViewById(R.id.ll_type_five);
		iv_type_five = (ImageView) findViewById(R.id.iv_type_five);
		gv_type_five = (MyGridView) findViewById(R.id.gv_type_five);
		// 第六中类型
		ll_type_six = (LinearLayout) findViewById(R.id.ll_type_six);
		iv_type_six = (ImageView) findViewById(R.id.iv_type_six);
		gv_type_six = (MyGridView) findViewById(R.id.gv_type_six);

		// 第七种类型
		ll_type_seven = (LinearLayout) findViewById(R.id.ll_type_seven);
		iv_type_seven = (ImageView) findViewById(R.id.iv_type_seven);
		gv_type_seven = (MyGridView) findViewById(R.id.gv_type_seven);
		// 第八种类型
		ll_type_eight = (LinearLayout) findViewById(R.id.ll_type_eight);
		iv_type_eight = (ImageView) findViewById(R.id.iv_type_eight);
		gv_type_eight = (MyGridView) findViewById(R.id.gv_type_eight);
		// 第九种类型
		ll_type_nine = (LinearLayout) findViewById(R.id.ll_type_nine);
		iv_type_nine = (ImageView) findViewById(R.id.iv_type_nine);
		gv_type_nine = (MyGridView) findViewById(R.id.gv_type_nine);

		text_foot = (TextView) findViewById(R.id.shouyefootview);
	}

	/**
	 * Looks up the header area. That covers the translucent title copies, the four industry tiles,
	 * the banner pager, the seckill row and its countdown labels, the promotion pictures and the
	 * notice flipper. The flipper's slide-in and slide-out animations are set here once.
	 */
	private void initHeadView() {
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		rl_title_tou = (RelativeLayout) findViewById(R.id.rl_title_tou);
		rl_banner = (RelativeLayout) findViewById(R.id.rl_banner);
		iv_message_tou = (ImageView) findViewById(R.id.iv_message_tou);
		iv_search_tou = (ImageView) findViewById(R.id.iv_search_tou);
		shouye_Lin_dizhi_tou = (LinearLayout) findViewById(R.id.shouye_Lin_dizhi_tou);
		shouye_text_dizhi_tou = (TextView) findViewById(R.id.shouye_text_dizhi_tou);
		ll_fresh_supermarket = (LinearLayout) findViewById(R.id.ll_fresh_supermarket);
		ll_food_takeaway = (LinearLayout) findViewById(R.id.ll_food_takeaway);
		ll_import_pavilion = (LinearLayout) findViewById(R.id.ll_import_pavilion);
		ll_other_type = (LinearLayout) findViewById(R.id.ll_other_type);
		
		iv_fresh_supermarket = (ImageView) findViewById(R.id.iv_fresh_supermarket);
		iv_food_takeaway = (ImageView) findViewById(R.id.iv_food_takeaway);
		iv_import_pavilion = (ImageView) findViewById(R.id.iv_import_pavilion);
		iv_other_type = (ImageView) findViewById(R.id.iv_other_type);
		
		cycleViewPager = (AutoScrollViewPager) findViewById(R.id.shouye_banner_one);

		ll_four_type = (LinearLayout) findViewById(R.id.ll_four_type);

		lin_seckill = (LinearLayout) findViewById(R.id.lin_seckill);
		shouye_lin_miaosha = (LinearLayout) findViewById(R.id.shouye_lin_miaosha);
		view_type = findViewById(R.id.shouye_view_type);
		view_gonemiaosha = findViewById(R.id.shouye_view_gonemiaosha);
		text_seckillPrice = (TextView) findViewById(R.id.shouye_text_pace);
		text_Hour = (TextView) findViewById(R.id.shouye_text_lasttimeHour);
		text_Minute = (TextView) findViewById(R.id.shouye_text_lasttimeMiute);
		text_Second = (TextView) findViewById(R.id.shouye_text_lasttimeSecond);
		lin_gonePdone = (LinearLayout) findViewById(R.id.shouye_lin_gonePdone);
		
		iv_kanjia_3 = (ImageView) findViewById(R.id.iv_kanjia_3);
		iv_xinyuan_3 = (ImageView) findViewById(R.id.iv_xinyuan_3);
		iv_youhui_3 = (ImageView) findViewById(R.id.iv_youhui_3);
		
		iv_kanjia_bak = (ImageView) findViewById(R.id.iv_kanjia_bak);
		iv_youhui_bak = (ImageView) findViewById(R.id.iv_youhui_bak);
		iv_ciri_bak = (ImageView) findViewById(R.id.iv_ciri_bak);
		iv_xinyuan_bak = (ImageView) findViewById(R.id.iv_xinyuan_bak);
		
		image_pd1 = (ImageView) findViewById(R.id.iv_left);
		image_pd2 = (ImageView) findViewById(R.id.iv_right_up);
		image_pd3 = (ImageView) findViewById(R.id.iv_right_down_one);
		image_pd4 = (ImageView) findViewById(R.id.iv_right_down_two);
		view_gonePdone = findViewById(R.id.shouye_view_gonePdone);
		ll_morningandevening = (LinearLayout) findViewById(R.id.ll_morningandevening);
		iv_morningandevening = (ImageView) findViewById(R.id.iv_morningandevening);
		ll_fourhorizontalPic1 = (LinearLayout) findViewById(R.id.ll_fourhorizontalPic1);
		ll_fourhorizontalPic2 = (LinearLayout) findViewById(R.id.ll_fourhorizontalPic2);
		iv_fourpicturetilehorizontal1 = (ImageView) findViewById(R.id.iv_fourpicturetilehorizontal1);
		iv_fourpicturetilehorizontal2 = (ImageView) findViewById(R.id.iv_fourpicturetilehorizontal2);
		iv_fourpicturetilehorizontal3 = (ImageView) findViewById(R.id.iv_fourpicturetilehorizontal3);
		iv_fourpicturetilehorizontal4 = (ImageView) findViewById(R.id.iv_fourpicturetilehorizontal4);
		
		relat_lunbo2 = (LinearLayout) findViewById(R.id.shouye_relat_lunbo2);
		relat_lunbo3 = (LinearLayout) findViewById(R.id.shouye_relat_lunbo3);
		view_lunbo3 = findViewById(R.id.view_lunbo3);

		ll_near_shop = (LinearLayout) findViewById(R.id.ll_near_shop);
		lin_group = (LinearLayout) findViewById(R.id.shouye_lin_group1);
		lin_group2 = (LinearLayout) findViewById(R.id.shouye_lin_group2);
		vf_homepage_notice = (ViewFlipper) findViewById(R.id.vf_homepage_notice);
		vf_homepage_notice.setInAnimation(this, R.anim.in_bottomtop);
		vf_homepage_notice.setOutAnimation(this, R.anim.out_bottomtop);
		view_near_shop = findViewById(R.id.view_near_shop);
	}

    /**
     * Opens goods detail for a tapped hot-sale cell. The position indexes
     * adapterList_newRecommend, the same list the grid adapter was built from.
     */
    private class remaiItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Intent intent = new Intent(Activity_shouGai.this, GoodsDetailActivity.class);
            intent.putExtra("goodsid", adapterList_newRecommend.get(arg2).get("goodsid").toString());
            intent.putExtra("shopid", adapterList_newRecommend.get(arg2).get("shopid").toString());
            startActivity(intent);
        }

    }

    /**
     * Dispatches by view id every click registered in setData. Message actions require a non-empty
     * stored user id and otherwise open the login screen. The picture and category tiles open
     * LunboActivity with a goods-list action, a brand-name-list action and a tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_message:
                // A stored, non-empty user id counts as logged in. Without one the message icon
                // opens login instead.
                if (SpUtils.getString(Activity_shouGai.this, "user", "userid", "").length() > 0) {
                    message();
                } else {
                    startActivity(new Intent(Activity_shouGai.this, LoginActivity.class));
                }
                break;
            case R.id.refresh:
                // Retry button. It re-checks the network and restarts location. If the saved
                // location-changed flag is "true" it reloads now and clears the flag; otherwise it
                // takes the 500 ms refresh path via message 100.
                if (NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
                    new AmapLocationUtils().startLocation(this);

                    lin_network.setVisibility(View.GONE);
                    rl_content.setVisibility(View.VISIBLE);

                    // Reaches HomeActivity through its static homeActivity field, which must be
                    // non-null at this point.
                    HomeActivity.homeActivity.initHomeIcon();

                    String user_bianhua = SpUtils.getString(Activity_shouGai.this, "user", "bianhua", "false");
                    if (user_bianhua.equals("true")) {
                        setDataToView();
                        SpUtils.putString(Activity_shouGai.this, "user", "bianhua", "false");

                    } else {
                        handler.sendEmptyMessageDelayed(100, 500);
                    }
                } else {
                    lin_network.setVisibility(View.VISIBLE);
                    rl_content.setVisibility(View.GONE);
                }
                break;

            case R.id.shouye_Lin_dizhi:
                goAddress();
                break;
            case R.id.shouye_text_dizhi:
                goAddress();
                break;

            case R.id.rl_search:
                goSearch();

                break;
            case R.id.iv_message_tou:
                if (SpUtils.getString(Activity_shouGai.this, "user", "userid", "").length() > 0) {
                    message();
                } else {
                    startActivity(new Intent(Activity_shouGai.this, LoginActivity.class));
                }
                break;
            case R.id.shouye_text_dizhi_tou:
                goAddress();
                break;
            case R.id.shouye_image_sanjiao_tou:
                goAddress();
                break;

            case R.id.iv_search_tou:
                goSearch();
                break;
            case R.id.iv_hongbao:
                coupon();
                break;
            case R.id.tv_remai_more:
                // Hot-sale "more" and the import entries all use the KILL_IMP_RE tag. The category
                // headers below use CATEGORY, and the promotion pictures use HOME_SEVEN.
                initLunboActivity("hotsalegoodslist", "hotsalebrandnamelist", "KILL_IMP_RE", null,null);
                break;
            case R.id.tv_import_more:
                initLunboActivity("importgoodslist", "importbrandnamelist", "KILL_IMP_RE", null,null);
                break;
            case R.id.iv_import:
                initLunboActivity("importgoodslist", "importbrandnamelist", "KILL_IMP_RE", null,null);
                break;
            case R.id.iv_type_one:
                initLunboActivity("categorygoodslist1", "categorybrandnamelist1", "CATEGORY", null,null);
                break;
            case R.id.iv_type_two:
                initLunboActivity("categorygoodslist2", "categorybrandnamelist2", "CATEGORY", null,null);
                break;
            case R.id.iv_type_three:
                initLunboActivity("categorygoodslist3", "categorybrandnamelist3", "CATEGORY", null,null);
                break;
            case R.id.iv_type_four:
                initLunboActivity("categorygoodslist4", "categorybrandnamelist4", "CATEGORY", null,null);
                break;
            case R.id.iv_type_five:
                initLunboActivity("categorygoodslist5", "categorybrandnamelist5", "CATEGORY", null,null);
                break;
            case R.id.iv_type_six:
                initLunboActivity("categorygoodslist6", "categorybrandnamelist6", "CATEGORY", null,null);
                break;
            case R.id.iv_type_seven:
                initLunboActivity("categorygoodslist7", "categorybrandnamelist7", "CATEGORY", null,null);
                break;
            case R.id.iv_type_eight:
                initLunboActivity("categorygoodslist8", "categorybrandnamelist8", "CATEGORY", null,null);
                break;
            case R.id.iv_type_nine:
                initLunboActivity("categorygoodslist9", "categorybrandnamelist9", "CATEGORY", null,null);
                break;
            // The supermarket, home-service and takeaway tiles open IndustryActivity with a fixed
            // shop-type label. The import tile opens the import goods list instead.
            case R.id.ll_fresh_supermarket:
                Intent intent = new Intent(Activity_shouGai.this, IndustryActivity.class);
                intent.putExtra("shopType", "超市生鲜");
                startActivity(intent);
                break;
            case R.id.ll_import_pavilion:
                initLunboActivity("importgoodslist", "importbrandnamelist", "KILL_IMP_RE", null,null);
                break;
            case R.id.ll_other_type:
                Intent intent2 = new Intent(Activity_shouGai.this, IndustryActivity.class);
                intent2.putExtra("shopType", "上门服务");
                startActivity(intent2);
                break;

            case R.id.ll_food_takeaway:
                Intent intent3 = new Intent(Activity_shouGai.this, IndustryActivity.class);
                intent3.putExtra("shopType", "美食外卖");
                startActivity(intent3);
                break;

            // The two bargain views and the two wish views share handlers through case
            // fall-through.
            case R.id.iv_kanjia_3:
            case R.id.iv_kanjia_bak:
                bargain();
                break;

            case R.id.iv_xinyuan_3:
            case R.id.iv_xinyuan_bak:
                wish();
                break;

            case R.id.iv_youhui_3:
                coupon();
                break;


            case R.id.iv_ciri_bak:
                nextDay();
                break;

            case R.id.shouye_lin_miaosha:
                // Passes the remaining countdown seconds as a string; for example, time 2100
                // becomes "2100".
                initSeckillActivity("seckillgoodslist", "seckillbrandnamelist", "KILL_IMP_RE", time + "",null);
                break;

            case R.id.iv_morningandevening:
                initLunboActivity("morningandeveninggoodslist", "morningandeveningbrandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_fourpicturetilehorizontal1:
                initLunboActivity("fourpicturetilehorizontalgoodslist1", "fourpicturetilehorizontalbrandnamelist1", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_fourpicturetilehorizontal2:
                initLunboActivity("fourpicturetilehorizontalgoodslist2", "fourpicturetilehorizontalbrandnamelist2", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_fourpicturetilehorizontal3:
                initLunboActivity("fourpicturetilehorizontalgoodslist3", "fourpicturetilehorizontalbrandnamelist3", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_fourpicturetilehorizontal4:
                initLunboActivity("fourpicturetilehorizontalgoodslist4", "fourpicturetilehorizontalbrandnamelist4", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_left:
                initLunboActivity("fourpicture1goodslist", "fourpicture1brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_right_up:
                initLunboActivity("fourpicture2goodslist", "fourpicture2brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_right_down_one:
                initLunboActivity("fourpicture3goodslist", "fourpicture3brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_right_down_two:
                initLunboActivity("fourpicture4goodslist", "fourpicture4brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_cuxiao1:
                initLunboActivity("threepicture1goodslist", "threepicture1brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_cuxiao2:
                initLunboActivity("threepicture2goodslist", "threepicture2brandnamelist", "HOME_SEVEN", null,null);
                break;
            case R.id.iv_cuxiao3:
                initLunboActivity("threepicture3goodslist", "threepicture3brandnamelist", "HOME_SEVEN", null,null);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the coupon screen with the last fetched coupon list, which is still null if no coupon
     * response has been applied yet.
     */
    private void coupon() {
        Intent intent = new Intent(Activity_shouGai.this, GetCouponActivity.class);
        intent.putExtra("list", (Serializable) couponList);
        startActivity(intent);
    }

    private void wish() {
        startActivity(new Intent(Activity_shouGai.this, WishListctivity.class));
    }

    private void message() {
        startActivity(new Intent(Activity_shouGai.this, MessageActivity.class));
    }

    private void goSearch() {
        startActivity(new Intent(Activity_shouGai.this, SearchResultActivity.class));
    }

    /**
     * Refreshes the bottom icons and schedules the same 500 ms refresh path as onRefresh.
     */
    private void pullToRefreshData() {
        HomeActivity.homeActivity.initHomeIcon();
        handler.sendEmptyMessageDelayed(100, 500);
    }

    private void setListener() {
        rl_content.setOnRefreshListener(this);
        rl_content.setOnLoadListener(this);
    }

    /**
     * With a network, it shows the content and starts the first requests. Without one, it shows
     * the offline panel with the retry button. Either way it then clears the location-changed flag
     * and wires all click listeners, so the retry button works in the offline case too.
     */
    private void setData() {
        if (NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            lin_network.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            setDataToView();
        } else {
            lin_network.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
        }
        Log.e("Lumo", "获取地理位置-->setData: " + longitude);

        // setDataToView has just used the current saved location. Clearing the flag here keeps
        // onResume, which runs next, from reloading the whole page a second time through
        // locationChange.
        String user_bianhua = SpUtils.getString(Activity_shouGai.this, "user", "bianhua", "false");
        if (user_bianhua.equals("true")) {
            SpUtils.putString(Activity_shouGai.this, "user", "bianhua", "false");
        }

        iv_ding.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        iv_search_tou.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        iv_message_tou.setOnClickListener(this);
        shouye_image_sanjiao.setOnClickListener(this);
        // initRefreshListener replaces the click listener set on iv_ding above, so the go-to-top
        // button scrolls the page and never reaches onClick.
        initRefreshListener();
        // The red envelope gets a touch listener for dragging and, below, a click listener that
        // opens coupons. onTouch returns true after a drag, which keeps the release from counting
        // as a click.
        iv_hongbao.setOnTouchListener(this);
        lin_dizhi.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        text_dizhi.setOnClickListener(this);
        shouye_text_dizhi_tou.setOnClickListener(this);
        lin_gonePdone.setOnClickListener(this);
        ll_fresh_supermarket.setOnClickListener(this);
        ll_food_takeaway.setOnClickListener(this);
        ll_import_pavilion.setOnClickListener(this);
        ll_other_type.setOnClickListener(this);
        shouye_lin_miaosha.setOnClickListener(this);
        tv_remai_more.setOnClickListener(this);
        iv_kanjia_3.setOnClickListener(this);
        iv_xinyuan_3.setOnClickListener(this);
        iv_youhui_3.setOnClickListener(this);
        iv_kanjia_bak.setOnClickListener(this);
        iv_hongbao.setOnClickListener(this);
        iv_ciri_bak.setOnClickListener(this);
        iv_xinyuan_bak.setOnClickListener(this);
        image_pd1.setOnClickListener(this);
        image_pd2.setOnClickListener(this);
        image_pd3.setOnClickListener(this);
        image_pd4.setOnClickListener(this);
        image_pd5.setOnClickListener(this);
        image_pd6.setOnClickListener(this);
        image_pd7.setOnClickListener(this);
        iv_morningandevening.setOnClickListener(this);
        iv_fourpicturetilehorizontal1.setOnClickListener(this);
        iv_fourpicturetilehorizontal2.setOnClickListener(this);
        iv_fourpicturetilehorizontal3.setOnClickListener(this);
        iv_fourpicturetilehorizontal4.setOnClickListener(this);
        tv_import_more.setOnClickListener(this);
        iv_import.setOnClickListener(this);
        iv_type_one.setOnClickListener(this);
        iv_type_two.setOnClickListener(this);
        iv_type_three.setOnClickListener(this);
        iv_type_four.setOnClickListener(this);
        iv_type_five.setOnClickListener(this);
        iv_type_six.setOnClickListener(this);
        iv_type_seven.setOnClickListener(this);
        iv_type_eight.setOnClickListener(this);
        iv_type_nine.setOnClickListener(this);
        gv_remai_list.setOnItemClickListener(new remaiItemClickListener());
    }

    private void initRefreshListener() {

        iv_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Smooth-scrolls the home page to the top. The listener in changeBar then hides
                // this button again once the offset drops below one screen height.
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    // 随滚动渐变标题栏，并在滚过一屏后显示回到顶部按钮
    private void changeBar() {
        scrollView.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @SuppressLint("UseValueOf")
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                //banner高度
                int height = cycleViewPager.getHeight();
                //标题栏高度
                int status_bar = ShopCarUiUtils.dpToPxFromApp(40.0F);
                // The fade zone is the banner height minus a 40 dp title bar. Example with a
                // 540-pixel banner and a 120-pixel bar: the zone is 420 pixels. At t = 105 the bar
                // background alpha is 105/420*255 = 63, and the icon backgrounds fall to 100 - 25
                // = 75.
                if (t > 0 && t < height - status_bar) {
                    int alpha = (int) ((new Float(t)) / (new Float(height - status_bar)) * 255);
                    int iv_alpha = (int) (100 - (new Float(t)) / (new Float(height - status_bar)) * 100);
                    rl_title_tou.getBackground().setAlpha(alpha);
                    rl_title_tou.invalidate();

                    iv_message_tou.getBackground().setAlpha(iv_alpha);
                    iv_search_tou.getBackground().setAlpha(iv_alpha);
                    shouye_Lin_dizhi_tou.getBackground().setAlpha(iv_alpha);
                    // In the first half of the zone (t below 210 in the example) the light icons
                    // stay and fade out at twice the bar's rate: at t = 105 their alpha is 255 -
                    // 2*63 = 129.
                    if (t > 0 && t < (height - status_bar) / 2) {
                        iv_message_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_info));
                        iv_search_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_search));

                        shouye_text_dizhi_tou.setTextColor(ShopCarUiUtils.getColorById(R.color.white2));
                        shouye_image_sanjiao_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_uploadfile_2));

                        shouye_text_dizhi_tou.setTextColor(shouye_text_dizhi_tou.getTextColors().withAlpha(255 - alpha * 2));
                        iv_message_tou.getDrawable().setAlpha(255 - alpha * 2);
                        iv_search_tou.getDrawable().setAlpha(255 - alpha * 2);
                        shouye_image_sanjiao_tou.getDrawable().setAlpha(255 - alpha * 2);
                    } else {
                        // The second half swaps in the dark icons and fades them in from 0: at t =
                        // 315, (315 - 210) * 2 / 420 * 255 gives 127. The halving is integer
                        // division, so an odd zone length rounds down.
                        int the_alpha = (int) ((new Float(t) - (height - status_bar) / 2) * 2 / (new Float(height - status_bar)) * 255);

                        iv_message_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_info_change));
                        iv_search_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_search_change));

                        shouye_text_dizhi_tou.setTextColor(ShopCarUiUtils.getColorById(R.color.black));
                        shouye_image_sanjiao_tou.setImageDrawable(ShopCarUiUtils.getDrawableById(R.drawable.icon_uploadfile));


                        shouye_text_dizhi_tou.setTextColor(shouye_text_dizhi_tou.getTextColors().withAlpha(the_alpha));
                        iv_message_tou.getDrawable().setAlpha(the_alpha);
                        iv_search_tou.getDrawable().setAlpha(the_alpha);
                        shouye_image_sanjiao_tou.getDrawable().setAlpha(the_alpha);
                    }


                    iv_message_tou.invalidate();
                    iv_search_tou.invalidate();
                    shouye_Lin_dizhi_tou.invalidate();
                    line.setVisibility(View.GONE);
                } else if (t <= 0) {
                    // At or above the top, the bar returns to the initial state set in initView,
                    // with the divider line hidden.
                    rl_title_tou.getBackground().setAlpha(0);
                    iv_message_tou.getBackground().setAlpha(100);
                    iv_search_tou.getBackground().setAlpha(100);
                    shouye_Lin_dizhi_tou.getBackground().setAlpha(100);
                    shouye_text_dizhi_tou.setTextColor(ShopCarUiUtils.getColorById(R.color.white2));
                    line.setVisibility(View.GONE);

                    iv_message_tou.getDrawable().setAlpha(255);
                    iv_search_tou.getDrawable().setAlpha(255);
                    shouye_image_sanjiao_tou.getDrawable().setAlpha(255);


                } else {
                    // Past the fade zone the bar is fully opaque, the divider line shows and the
                    // icon backgrounds disappear.
                    rl_title_tou.getBackground().setAlpha(255);
                    shouye_Lin_dizhi_tou.getBackground().setAlpha(0);
                    iv_message_tou.getBackground().setAlpha(0);
                    iv_search_tou.getBackground().setAlpha(0);

                    shouye_text_dizhi_tou.setTextColor(ShopCarUiUtils.getColorById(R.color.black));
                    line.setVisibility(View.VISIBLE);

                    iv_message_tou.getDrawable().setAlpha(255);
                    iv_search_tou.getDrawable().setAlpha(255);
                    shouye_image_sanjiao_tou.getDrawable().setAlpha(255);
                }

                // Apart from the fade, the go-to-top button slides in once the scroll passes one
                // screen height and slides out below it. hide makes each animation run once per
                // crossing rather than on every scroll event.
                int screen_height = getResources().getDisplayMetrics().heightPixels;
                if (t > screen_height) {
                    if (hide) {
                        iv_ding.setVisibility(View.VISIBLE);
                        // The button starts below its resting place by its own height plus 20 dp
                        // and moves up to 0 over 400 ms.
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_ding, "translationY", iv_ding.getHeight() + ShopCarUiUtils.dpToPxFromApp(20.0F), 0);
                        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator1.setDuration(400);
                        animator1.start();
                        hide = false;
                    }
                } else {
                    if (!hide) {
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_ding, "translationY", 0, iv_ding.getHeight() + ShopCarUiUtils.dpToPxFromApp(20.0F));
                        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator1.setDuration(400);
                        animator1.start();
                        hide = true;
                    }
                }
            }
        });
    }

    private float rawX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        rawX = event.getRawX();//绝对坐标
        // Raw Y minus a fixed 25 pixels. Together with rawX it sets the view's position so the
        // touched point follows the finger.
        y = event.getRawY() - 25;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Offset of the touch inside the view. It is subtracted on each move, so the view
                // does not jump to put its corner under the finger.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                isclick = false;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                isclick = true;
                float moveX = event.getX();
                float moveY = event.getY();

                // The view moves only when both axes differ from the down point. A purely
                // horizontal or vertical move leaves the view in place but still counts as a drag,
                // because isclick is already true.
                if (Math.abs(moveX - mTouchStartX) != 0 && Math.abs(moveY - mTouchStartY) != 0) {
                    v.setX(rawX - mTouchStartX);
                    v.setY(y - mTouchStartY);
                }
                if (Math.abs(moveX - mTouchStartX) == 0 && Math.abs(moveY - mTouchStartY) == 0) {
                    isclick = false;
                    break;
                }
                break;
        }
        // After a drag, returning true consumes this event and the release that follows, so the
        // click listener never fires. Without a move it returns false and the click goes through.
        return isclick;
    }

    /**
     * Opens the address screen with an empty shop id and identity "1". Every address tap in
     * onClick routes here.
     */
    private void goAddress() {
        Intent intent = new Intent(Activity_shouGai.this, AddressActivity.class);
        intent.putExtra("shopid", "");
        intent.putExtra("identity", "1");
        startActivity(intent);
    }

    private void importGoods() {
        Intent intent = new Intent(Activity_shouGai.this, ImportDetialActivity.class);
        startActivity(intent);
    }

    private void bargain() {

        Intent intent = new Intent(Activity_shouGai.this, LaunchBargainActivity.class);
        startActivity(intent);
    }

    private void nextDay() {

        Intent intent = new Intent(Activity_shouGai.this, NextDayDeliverActivity.class);
        startActivity(intent);
    }

    //促销
    private void salesProm(String detialSign) {
        Intent intent = new Intent(Activity_shouGai.this, SalesPromotinActivity.class);
        intent.putExtra("detialSign", detialSign);
        startActivity(intent);

    }

    //类别详情
    private void category(String detialSign) {
        Intent intent = new Intent(Activity_shouGai.this, CategoryDetialActivity.class);
        intent.putExtra("detialSign", detialSign);
        startActivity(intent);

    }

    /**
     * Rebuilds every request map from the saved location and user id, then sends the layout,
     * banner and notice requests. The sections that depend on layout flags are requested from
     * pageLayout's callback, and the lazy sections wait for onLoad. Clearing each map first keeps
     * no stale keys from an earlier call.
     */
    public void setDataToView() {

        // Empty strings are sent when no location has been saved yet.
        longitude = SpUtils.getString(Activity_shouGai.this, "user", "longitude", "");
        latitude = SpUtils.getString(Activity_shouGai.this, "user", "latitude", "");
        Log.i("shopcar", "首页地址：" + SpUtils.getString(Activity_shouGai.this, "user", "dizhi", ""));

        text_dizhi.setText(SpUtils.getString(this, "user", "dizhi", ""));//地址
        shouye_text_dizhi_tou.setText(SpUtils.getString(this, "user", "dizhi", ""));//地址


        mapPageLayout.clear();
        mapLunBoTop.clear();
        mapShopType.clear();
        mapheadLine.clear();
        mapSeckill.clear();
        mapMore.clear();
        mapNear.clear();
        mapNewRecd.clear();
        mapImport.clear();
        mapTypeOne.clear();
        mapTypeTwo.clear();
        mapTypeThree.clear();
        mapTypeFour.clear();
        mapTypeFive.clear();
        mapTypeSix.clear();
        mapTypeSeven.clear();
        mapTypeEight.clear();
        mapTypeNine.clear();

        mapPageLayout.put("action", "homepagenewlayout");
        mapPageLayout.put("longitude", longitude);
        mapPageLayout.put("latitude", latitude);


        mapLunBoTop.put("action", "hometoppictures");
        mapLunBoTop.put("longitude", longitude);
        mapLunBoTop.put("latitude", latitude);

        // The industry icon request carries only its action, with no coordinates.
        mapShopType.put("action", "homeindustryicon");

        mapheadLine.put("action", "hometextnews");
        mapheadLine.put("longitude", longitude);
        mapheadLine.put("latitude", latitude);

        mapSeckill.put("action", "homeseckill");
        mapSeckill.put("longitude", longitude);
        mapSeckill.put("latitude", latitude);


        mapMore.put("action", "homesevenpicture");
        mapMore.put("longitude", longitude);
        mapMore.put("latitude", latitude);

        mapNear.put("action", "homenearbyshop");
        mapNear.put("longitude", longitude);
        mapNear.put("latitude", latitude);

        // A logged-out user sends an empty userid with the hot-sale request.
        String userid = SpUtils.getString(Activity_shouGai.this, "user", "userid", "");
        if (!TextUtils.isEmpty(userid)) {
            userId = userid;
        } else {
            userId = "";
        }
        mapNewRecd.put("action", "homehotsale");
        mapNewRecd.put("userid", userId);
        mapNewRecd.put("longitude", longitude);
        mapNewRecd.put("latitude", latitude);

        mapImport.put("action", "importgoods");
        mapImport.put("longitude", longitude);
        mapImport.put("latitude", latitude);

        mapTypeOne.put("action", "categorygoods1");
        mapTypeOne.put("longitude", longitude);
        mapTypeOne.put("latitude", latitude);

        mapTypeTwo.put("action", "categorygoods2");
        mapTypeTwo.put("longitude", longitude);
        mapTypeTwo.put("latitude", latitude);

        mapTypeThree.put("action", "categorygoods3");
        mapTypeThree.put("longitude", longitude);
        mapTypeThree.put("latitude", latitude);

        mapTypeFour.put("action", "categorygoods4");
        mapTypeFour.put("longitude", longitude);
        mapTypeFour.put("latitude", latitude);

        mapTypeFive.put("action", "categorygoods5");
        mapTypeFive.put("longitude", longitude);
        mapTypeFive.put("latitude", latitude);

        mapTypeSix.put("action", "categorygoods6");
        mapTypeSix.put("longitude", longitude);
        mapTypeSix.put("latitude", latitude);

        mapTypeSeven.put("action", "categorygoods7");
        mapTypeSeven.put("longitude", longitude);
        mapTypeSeven.put("latitude", latitude);

        mapTypeEight.put("action", "categorygoods8");
        mapTypeEight.put("longitude", longitude);
        mapTypeEight.put("latitude", latitude);

        mapTypeNine.put("action", "categorygoods9");
        mapTypeNine.put("longitude", longitude);
        mapTypeNine.put("latitude", latitude);
        // Only these three requests start here. pageLayout's callback starts the flag-dependent
        // ones.
        pageLayout();
        /***轮播图*/
        lunbotuTop();
        /**头条消息*/
        getheadLines();

    }

    /***
     * 首页布局
     */
    public void pageLayout() {
        final Gson gson = new GsonBuilder().create();
        String jsonObject = gson.toJson(mapPageLayout, new TypeToken<Map<String, String>>() {
        }.getType());
        NetworkRequester requester = new NetworkRequester();
        String url = "https://www.mall.example/UploadFile.aspx";

        requester.request(this, url, jsonObject, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {

                if (response.toString() != null && !response.toString().trim().equals("")) {
                    Log.e("Bing", "首页-->onSuccess: " + response);
                    HomePage homePage = gson.fromJson(response, HomePage.class);
                    String code = homePage.getCode();
                    String message = homePage.getMessage();
                    String homeindustryicon = homePage.getHomeindustryicon();
                    String seckillgoodslist = homePage.getSeckillgoodslist();
                    String morningandevening = homePage.getMorningandevening();
                    String fourpicturetilehorizontal = homePage.getFourpicturetilehorizontal();
                    // Kept in fields for later: moreView reads fourpicture and threepicture, and
                    // the lazy loaders read hotsalegoodslist, importlist and the nine category
                    // flags.
                    fourpicture = homePage.getFourpicture();
                    String homenearbyshop = homePage.getHomenearbyshop();
                    String cutpricetwobutton = homePage.getCutpricetwobutton();
                    String cutpricethreebutton = homePage.getCutpricethreebutton();
                    threepicture = homePage.getThreepicture();
                    hotsalegoodslist = homePage.getHotsalegoodslist();
                    importlist = homePage.getImportlist();
                    categorygoodslist1 = homePage.getCategorygoodslist1();
                    categorygoodslist2 = homePage.getCategorygoodslist2();
                    categorygoodslist3 = homePage.getCategorygoodslist3();
                    categorygoodslist4 = homePage.getCategorygoodslist4();
                    categorygoodslist5 = homePage.getCategorygoodslist5();
                    categorygoodslist6 = homePage.getCategorygoodslist6();
                    categorygoodslist7 = homePage.getCategorygoodslist7();
                    categorygoodslist8 = homePage.getCategorygoodslist8();
                    categorygoodslist9 = homePage.getCategorygoodslist9();

                    // Flags are applied only for code "0". Any other code leaves every section as
                    // it was.
                    if (code.equals("0")) {
                        if (message.length() > 0) {
                            ToastUtils.show(Activity_shouGai.this, message);
                        }

                        // "true".equals treats a missing field as off.
                        if ("true".equals(homeindustryicon)) {
                            ll_four_type.setVisibility(View.VISIBLE);
                            fourIndustryIcon();
                        } else {
                            ll_four_type.setVisibility(View.GONE);
                        }

                        if ("true".equals(seckillgoodslist)) {
                            lin_seckill.setVisibility(View.VISIBLE);
                            view_gonemiaosha.setVisibility(View.VISIBLE);
                            seckill();//秒杀
                        } else {
                            lin_seckill.setVisibility(View.GONE);
                            view_gonemiaosha.setVisibility(View.GONE);
                        }


                        if ("true".equals(morningandevening)) {
                            iv_morningandevening.setVisibility(View.VISIBLE);
                            getMorningAndEvening();
                        } else {
                            iv_morningandevening.setVisibility(View.GONE);
                        }



                        // The tile strip and the morning-and-evening banner share one
                        // homefivepicture response, so both flags call getMorningAndEvening. With
                        // both on it runs twice, and each response fills all five images.
                        if ("true".equals(fourpicturetilehorizontal)) {
                            ll_fourhorizontalPic1.setVisibility(View.VISIBLE);
                            ll_fourhorizontalPic2.setVisibility(View.VISIBLE);
                            getMorningAndEvening();
                        } else {
                            ll_fourhorizontalPic1.setVisibility(View.GONE);
                            ll_fourhorizontalPic2.setVisibility(View.GONE);
                        }

                        Log.e("Bing", "fourpicture-->onSuccess: " + fourpicture);
                        // The four-picture block is hidden only on an explicit "false". Any other
                        // value, null included, shows it and calls moreView, whose callback checks
                        // for "true" itself.
                        if ("false".equals(fourpicture)) {
                            view_gonemiaosha.setVisibility(View.GONE);
                            lin_gonePdone.setVisibility(View.GONE);
                        } else {
                            lin_gonePdone.setVisibility(View.VISIBLE);
                            moreView();
                        }

                        if ("true".equals(homenearbyshop)) {
                            nearShopList();//附近
                        } else {
                            view_near_shop.setVisibility(View.GONE);
                            ll_near_shop.setVisibility(View.GONE);
                        }


                        // The two- and three-button rows are only ever hidden here. When their
                        // flag is "true" they keep their layout visibility.
                        if (!"true".equals(cutpricetwobutton)) {
                            relat_lunbo2.setVisibility(View.GONE);
                        }
                        if (!"true".equals(cutpricethreebutton)) {
                            relat_lunbo3.setVisibility(View.GONE);
                            view_lunbo3.setVisibility(View.GONE);
                        }


                        // moreView serves this promotion row as well. It fills whichever of the
                        // two blocks its stored flag enables.
                        if ("true".equals(threepicture)) {
                            moreView();//促销
                        } else {
                            ll_cuxiao.setVisibility(View.GONE);
                        }


                        // Lazy sections are only hidden here. Showing and loading them happens in
                        // newRecommend, importGood and the type loaders.
                        if (!"true".equals(hotsalegoodslist)) {
                            ll_remai.setVisibility(View.GONE);
                        }
                        if (!"true".equals(importlist)) {
                            ll_import.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist1)) {
                            ll_type_one.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist2)) {
                            ll_type_two.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist3)) {
                            ll_type_three.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist4)) {
                            ll_type_four.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist5)) {
                            ll_type_five.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist6)) {
                            ll_type_six.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist7)) {
                            ll_type_seven.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist8)) {
                            ll_type_eight.setVisibility(View.GONE);
                        }
                        if (!"true".equals(categorygoodslist9)) {
                            ll_type_nine.setVisibility(View.GONE);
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

    /**
     * Fetches five promotion image names, one wide banner and four tiles, and loads each into its
     * view with Glide. A missing JSON key throws JSONException, and then no image is loaded.
     */
    private void getMorningAndEvening() {
        //朝夕进贡
        Map<String, String> mapMorning = new HashMap<>();

        mapMorning.put("action", "homefivepicture");
        mapMorning.put("longitude", longitude);
        mapMorning.put("latitude", latitude);

        final Gson gson = new GsonBuilder().create();
        String jsonObject = gson.toJson(mapMorning, new TypeToken<Map<String, String>>() {
        }.getType());
        NetworkRequester requester = new NetworkRequester();
        String url = "https://www.mall.example/UploadFile.aspx";

        requester.request(this, url, jsonObject, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {


                if (!TextUtils.isEmpty(response)) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        String morningandevening = jsonObject.getString("morningandevening");
                        String fourpicturetilehorizontal1 = jsonObject.getString("fourpicturetilehorizontal1");
                        String fourpicturetilehorizontal2 = jsonObject.getString("fourpicturetilehorizontal2");
                        String fourpicturetilehorizontal3 = jsonObject.getString("fourpicturetilehorizontal3");
                        String fourpicturetilehorizontal4 = jsonObject.getString("fourpicturetilehorizontal4");

                        // Images load only for code "0".
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_shouGai.this, message);
                            }

                            // Each URL is a fixed image folder followed by the name from the
                            // response.
                            String picturepath = "https://www.mall.example//SupportFiles/PromotionSevenPicture/" + morningandevening;
                            String picturepath1 = "https://www.mall.example//SupportFiles/PromotionSevenPicture/" + fourpicturetilehorizontal1;
                            String picturepath2 = "https://www.mall.example//SupportFiles/PromotionSevenPicture/" + fourpicturetilehorizontal2;
                            String picturepath3 = "https://www.mall.example//SupportFiles/PromotionSevenPicture/" + fourpicturetilehorizontal3;
                            String picturepath4 = "https://www.mall.example//SupportFiles/PromotionSevenPicture/" + fourpicturetilehorizontal4;

                            Glide.with(getApplicationContext())
                                    .load(picturepath)
                                    .placeholder(R.drawable.icon_default_rect)
                                    .error(R.drawable.icon_default_rect)
                                    .crossFade(500)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_morningandevening);

                            Glide.with(getApplicationContext())
                                    .load(picturepath1)
                                    .placeholder(R.drawable.icon_default_rect)
                                    .error(R.drawable.icon_default_rect)
                                    .crossFade(500)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_fourpicturetilehorizontal1);
                            Glide.with(getApplicationContext())
                                    .load(picturepath2)
                                    .placeholder(R.drawable.icon_default_rect)
                                    .error(R.drawable.icon_default_rect)
                                    .crossFade(500)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_fourpicturetilehorizontal2);
                            Glide.with(getApplicationContext())
                                    .load(picturepath3)
                                    .placeholder(R.drawable.icon_default_rect)
                                    .error(R.drawable.icon_default_rect)
                                    .crossFade(500)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_fourpicturetilehorizontal3);
                            Glide.with(getApplicationContext())
                                    .load(picturepath4)
                                    .placeholder(R.drawable.icon_default_rect)
                                    .error(R.drawable.icon_default_rect)
                                    .crossFade(500)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_fourpicturetilehorizontal4);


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

    /**
     * Loads the top banner pictures and builds one ImageView page and one indicator dot per
     * picture. It then restarts the auto-scrolling, cycling pager with a 3000 ms interval and
     * stops scrolling on touch.
     */
    public void lunbotuTop() {
        Gson gson = new GsonBuilder().create();
        new NetworkRequester().request(this,
                "https://www.shop.example/UploadFile.aspx", gson.toJson(mapLunBoTop, new TypeToken<Map<String, String>>(){}.getType()),
                new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Dots are removed before the response is checked, so an empty response
                        // leaves the banner with no indicators.
                        linearLayout.removeAllViews();
                        if (response.toString() != null && !response.toString().trim().equals("")) {
                            // putAll merges into the shared map, and its "pictures" entry is
                            // replaced by the new list.
                            data_lunbo_top.putAll(jsonResponseParser.parsePictures(
                                    response.toString()));
                            adapterList_lunbo1 = (List<Map<String, Object>>) data_lunbo_top
                                    .get("pictures");
                            int size = adapterList_lunbo1 != null ? adapterList_lunbo1.size() : 0;
                            final List<View> list = new ArrayList<View>();
                            if (adapterList_lunbo1 != null && size >= 1) {
                                infos_bannerone.clear();
                                list_bannerone.clear();
                                for (int i = 0; i < size; i++) {
                                    ImageView view = new ImageView(Activity_shouGai.this);
                                    // This placeholder stays when Util.isOnMainThread() is false, since Glide is
                                    // then skipped for this view.
                                    view.setImageResource(R.drawable.icon_unlogin);
                                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                                    String url = "https://www.shop.example/SupportFiles/HomeTopPicture/"
                                            + adapterList_lunbo1.get(i).get("picture");
                                    //使用Glide加载网络图片
                                    if (Util.isOnMainThread()) {
                                        Glide.with(getApplicationContext()).load(url)
                                                .placeholder(R.drawable.icon_default_rect)
                                                .error(R.drawable.icon_default_rect)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .crossFade(500)
                                                .into(view);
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
                                    // The first dot starts selected. homeViewPagerLinstener moves
                                    // the selection as pages change.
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

                                // The ViewPagerScroller is attached before auto-scroll starts.
                                ViewPagerScroller scroller = new ViewPagerScroller(
                                        Activity_shouGai.this);
                                scroller.attachToViewPager(cycleViewPager);
                                cycleViewPager.startAutoScroll();
                                cycleViewPager.setBorderAnimation(false);// 禁用滑动边界滑动动画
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

    /**
     * The picindex value is cast to String. An empty one makes the tap do nothing, and a non-empty
     * one opens LunboActivity at that banner index.
     */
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

    private ViewPager.OnPageChangeListener bannerPageListener;

    private void homeViewPagerLinstener(final List<View> list) {

        // Removing the previous listener keeps repeated refreshes from stacking several listeners
        // on the same pager.
        if (bannerPageListener != null) {
            this.cycleViewPager.removeOnPageChangeListener(bannerPageListener);
        }
        bannerPageListener = new ViewPager.OnPageChangeListener() {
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
                    // The position is taken modulo the page count because a cycling pager can
                    // report positions past the end. With 3 pages, position 4 selects dot 1.
                    if (i == arg0 % list.size()) {
                        imageView.setImageResource(R.drawable.landian);
                    } else {
                        imageView.setImageResource(R.drawable.ic_focus);

                    }
                }
            }
        };
        this.cycleViewPager.addOnPageChangeListener(bannerPageListener);
    }

    /**
     * Opens LunboActivity with the list action, the brand-list action, a tag, an optional
     * countdown string and an optional banner index. Callers pass null for the parameters they do
     * not use, and these go in as null extras.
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

    /**
     * Same five extras as initLunboActivity, sent to the seckill detail screen instead.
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
                                // get throws JSONException when a key is absent. The catch then
                                // skips all four icons.
                                String code = jsonObj.get("code").toString();
                                String message = jsonObj.get("message").toString();

                                if (code.equals("0")) {
                                    if (message.length() > 0) {
                                        ToastUtils.show(Activity_shouGai.this, message);
                                    }
                                    //使用Glide加载网络图片
                                    if (Util.isOnMainThread()) {
                                        Glide.with(getApplicationContext())
                                                .load("https://www.shop.example//SupportFiles/IndustryPicture/" + jsonObj.get("icon1").toString())
                                                .placeholder(R.drawable.icon_unlogin)
                                                .error(R.drawable.icon_unlogin)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(iv_fresh_supermarket);
                                        Glide.with(getApplicationContext())
                                                .load("https://www.shop.example//SupportFiles/IndustryPicture/" + jsonObj.get("icon2").toString())
                                                .placeholder(R.drawable.icon_unlogin)
                                                .error(R.drawable.icon_unlogin)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(iv_import_pavilion);
                                        Glide.with(getApplicationContext())
                                                .load("https://www.shop.example//SupportFiles/IndustryPicture/" + jsonObj.get("icon3").toString())
                                                .placeholder(R.drawable.icon_unlogin)
                                                .error(R.drawable.icon_unlogin)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(iv_other_type);
                                        Glide.with(getApplicationContext())
                                                .load("https://www.shop.example//SupportFiles/IndustryPicture/" + jsonObj.get("icon4").toString())
                                                .placeholder(R.drawable.icon_unlogin)
                                                .error(R.drawable.icon_unlogin)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(iv_food_takeaway);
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
                            date_mapheadLine.clear();
                            date_mapheadLine.putAll(jsonResponseParser.parseTexts(response.toString()));
                            adapterList_head = (List<Map<String, Object>>) date_mapheadLine.get("texts");
                            // Notices are replaced only when at least one arrives, so an empty
                            // list keeps the previous ones showing.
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
     * Replaces the flipper's children with one view per notice. Flips every 4000 ms.
     */
    private void loadHeadLines() {
        vf_homepage_notice.removeAllViews();
        for (int i = 0; i < list_content.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_home_notice, null);
            TextView notice_tv = (TextView) view.findViewById(R.id.notice_tv);
            notice_tv.setText(list_content.get(i));
            vf_homepage_notice.addView(view);
        }
        vf_homepage_notice.setFlipInterval(4000);
    }

    /**
     * Fills the next notice into the flipper and shows it. setView keeps the flipper at no more
     * than two children.
     */
    private void moveNext() {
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
        // Moving forward wraps past the end, so with 3 notices pos 3 becomes 0. Moving back wraps
        // below 0 to the last index, 2.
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
                            // GoodsBean carries the code, the message and goodslist. The row is
                            // updated only for code "0".
                            GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message = goodsBean.getMessage();

                            seckillGoodslist = goodsBean.getGoodslist();

                            if ("0".equals(code)) {
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.show(Activity_shouGai.this, message);
                                }
                                if (seckillGoodslist != null && seckillGoodslist.size() > 0) {
                                    lin_seckill.setVisibility(View.VISIBLE);
                                    // A new adapter is made on every response. initSeckillAdapter
                                    // binds its clicks against the same goodsBean, so positions
                                    // line up with the list.
                                    seckillAdapter = new SeckillAdapter(Activity_shouGai.this);
                                    seckillAdapter.setSeckillGoodslist(seckillGoodslist);
                                    //设置适配器
                                    hlv_miaosha.setAdapter(seckillAdapter);

                                    initSeckillAdapter(goodsBean);

                                    // Countdown setup: getTime() gives HH:mm:ss, so split[1] is
                                    // the minute field. Only the field after the first colon is
                                    // used, with one leading zero dropped before parsing.
                                    String[] split = getTime().split(":");
                                    String substring = null;
                                    if (split[1].substring(0, 1).equals("0")) {
                                        substring = split[1].substring(1);
                                    } else {
                                        substring = split[1];
                                    }
                                    // At 14:25 the minute is 25, so time = 3600 - 25 * 60 = 2100
                                    // seconds until the hour. At 14:05 the field "05" becomes 5
                                    // and time is 3300. At 14:00 time is a full 3600. Seconds of
                                    // the current minute are ignored.
                                    int parseInt = Integer.parseInt(substring);
                                    if (parseInt == 0) {
                                        time = 3600;
                                    } else {
                                        time = 3600 - Integer.parseInt(substring) * 60;
                                    }
                                    // Message 102 is posted one second from now. The handler that
                                    // receives it counts the time down (handler, case 102).
                                    handler.sendEmptyMessageDelayed(102, 1000L);

                                    lin_seckill.setVisibility(View.VISIBLE);
                                    view_gonemiaosha.setVisibility(View.VISIBLE);
                                } else {
                                    lin_seckill.setVisibility(View.GONE);
                                    view_gonemiaosha.setVisibility(View.GONE);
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

    /**
     * Item positions index goodsBean's list, the same list the adapter was given, so a tap opens
     * the detail of the goods it shows.
     */
    private void initSeckillAdapter(final GoodsBean goodsBean) {
        seckillAdapter.setOnItemClickListener(new SeckillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(Activity_shouGai.this, GoodsDetailActivity.class);


                GoodsBean.GoodslistBean goodslistBean = goodsBean.getGoodslist().get(position);

                String goods_id = goodslistBean.getGoodsid();
                String shopid = goodslistBean.getShopid();

                intent.putExtra("goodsid", goods_id);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }

            @Override
            public void onMoreClick() {
                // The "more" button opens the seckill screen with the current countdown.
                initSeckillActivity("seckillgoodslist", "seckillbrandnamelist", "KILL_IMP_RE", time + "", null);
            }
        });
    }

    /**
     * Fetches the pictures for the four-picture block and the three-picture row in one
     * homesevenpicture request. Which block is filled depends on the fourpicture and threepicture
     * flags pageLayout stored before calling it.
     */
    private void moreView() {
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        requester.request(Activity_shouGai.this, "https://api.example/UploadFile.aspx", gson.toJson(mapMore, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String response) {
                if (response.toString() != null && !response.toString().trim().equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();

                        if (code.equals("0")) {

                            if (message.length() > 0) {
                                ToastUtils.show(Activity_shouGai.this, message);
                            }
                            //促销菜品
                            if ("true".equals(fourpicture)) {
                                String picture1 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("fourpicture1").toString();
                                String picture2 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("fourpicture2").toString();
                                String picture3 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("fourpicture3").toString();
                                String picture4 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("fourpicture4").toString();


                                // All four names must be non-empty; otherwise the block keeps its
                                // current visibility and images.
                                if (!"".equals(jsonObject.get("fourpicture1").toString()) && !"".equals(jsonObject.get("fourpicture2").toString()) &&
                                        !"".equals(jsonObject.get("fourpicture3").toString()) && !"".equals(jsonObject.get("fourpicture4").toString())) {

                                    view_gonemiaosha.setVisibility(View.VISIBLE);
                                    lin_gonePdone.setVisibility(View.VISIBLE);

                                    // Images load only when Util.isOnMainThread() returns true; otherwise the
                                    // views keep whatever they held before.
                                    if (Util.isOnMainThread()) {
                                        Glide.with(getApplicationContext()).load(picture1).placeholder(R.drawable.icon_unlogin)
                                                .error(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .crossFade(500).into(image_pd1);
                                        Glide.with(getApplicationContext()).load(picture2).placeholder(R.drawable.icon_default_rect)
                                                .error(R.drawable.icon_default_rect).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .crossFade(500).into(image_pd2);
                                        Glide.with(getApplicationContext()).load(picture3).placeholder(R.drawable.icon_unlogin)
                                                .error(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .crossFade(500).into(image_pd3);
                                        Glide.with(getApplicationContext()).load(picture4).placeholder(R.drawable.icon_unlogin)
                                                .error(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .crossFade(500).into(image_pd4);

                                    }

                                }
                            } else {
                                view_gonemiaosha.setVisibility(View.GONE);
                                lin_gonePdone.setVisibility(View.GONE);
                            }


                            if ("true".equals(threepicture)) {
                                String picture1 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("threepicture1").toString();
                                String picture2 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("threepicture2").toString();
                                String picture3 = "https://api.example//SupportFiles/PromotionSevenPicture/" + jsonObject.get("threepicture3").toString();
                                // The three-picture row needs at least one non-empty name, unlike
                                // the four-picture block, which needs all four.
                                if (!"".equals(jsonObject.get("threepicture1").toString()) || !"".equals(jsonObject.get("threepicture2").toString()) || !"".equals(jsonObject.get("threepicture3").toString())) {

                                    view_gonePdone.setVisibility(View.VISIBLE);
                                    ll_cuxiao.setVisibility(View.VISIBLE);

                                    if (Util.isOnMainThread()) {
                                        Glide.with(getApplicationContext()).load(picture1).placeholder(R.drawable.icon_unlogin)
                                                .error(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(image_pd5);
                                        Glide.with(getApplicationContext()).load(picture2).placeholder(R.drawable.icon_unlogin)
                                                .error(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(image_pd6);
                                        Glide.with(getApplicationContext()).load(picture3).placeholder(R.drawable.icon_unlogin)
                                                .error(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(image_pd7);


                                    }
                                }
                            } else {
                                view_gonePdone.setVisibility(View.GONE);
                                ll_cuxiao.setVisibility(View.GONE);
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

    /**
     * Opens the tapped shop. Positions index the filtered list the adapter was built from.
     */
    private class mOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Intent intent = new Intent(Activity_shouGai.this, SingleShopActivity.class);
            intent.putExtra("shopid", adapterList_nearshop.get(position).get("shopid").toString());
            startActivity(intent);
        }
    }

    /****
     * ********************************查询多有附近店铺*******************
     **************/
    private void nearShopList() {
        Log.e("Lumo", "nearShopList: ");
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        requester.request(this, "https://api.example/UploadFile.aspx", gson.toJson(mapNear, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String response) {

                if (response.toString() != null && !response.toString().trim().equals("")) {
                    adapterList_nearshop = null;

                    // Parsed with parseShopsWithGoods. The "shoplist" entry replaces the previous
                    // list reference.
                    data_mapNear.putAll(jsonResponseParser.parseShopsWithGoods(response.toString()));
                    adapterList_nearshop = (List<Map<String, Object>>) data_mapNear.get("shoplist");
                    int count = adapterList_nearshop != null ? adapterList_nearshop.size() : 0;
                    if (count >= 0) {
                        // 倒序遍历，移除时不影响未遍历的下标
                        for (int i = count - 1; i >= 0; i--) {
                            String goodslist = adapterList_nearshop.get(i).get("goodslist").toString();
                            if (goodslist.equals("[]") || goodslist.equals("")) {
                                //如果没有goodlist就移除这一项
                                adapterList_nearshop.remove(i);
                            }
                        }
                    }


                    // A null list hides the block. An empty list still shows the block, with no
                    // rows.
                    if (adapterList_nearshop != null) {
                        nearShopAdapter = new NearShopAdapter(Activity_shouGai.this, adapterList_nearshop);
                        listView.setAdapter(nearShopAdapter);
                        listView.setOnItemClickListener(new mOnItemClickListener());
                        view_near_shop.setVisibility(View.VISIBLE);
                        ll_near_shop.setVisibility(View.VISIBLE);
                    } else {
                        view_near_shop.setVisibility(View.GONE);
                        ll_near_shop.setVisibility(View.GONE);
                    }

                } else {
                    // On an empty response, the existing adapter is just told to redraw its
                    // current data.
                    if (nearShopAdapter != null) {
                        nearShopAdapter.notifyDataSetChanged();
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
     * First lazy stage. Without a network it clears isRemaiImp so the next onLoad retries. When
     * the section is off, or comes back with no goods, it goes straight on to importGood.
     */
    private void newRecommend() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            scrollView.onComplete();
            isRemaiImp = false;
            return;
        }
        if ("true".equals(hotsalegoodslist)) {
            ll_remai.setVisibility(View.VISIBLE);
            Gson gson = new GsonBuilder().create();
            NetworkRequester requester = new NetworkRequester();
            requester.requestWithDialogFlag(this, "https://api.example/UploadFile.aspx", gson.toJson(mapNewRecd, new TypeToken<Map<String, String>>() {
            }.getType()), false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    if (response.toString() != null && !response.toString().trim().equals("")) {
                        // The list is cleared, then replaced by the parsed one when the response
                        // has a "goodslist" key.
                        adapterList_newRecommend.clear();
                        data_newRecd.putAll(jsonResponseParser.parseGoodsList(response.toString()));
                        if (data_newRecd.containsKey("goodslist")) {
                            adapterList_newRecommend = (List<Map<String, Object>>) data_newRecd.get("goodslist");
                            if (adapterList_newRecommend.size() > 0) {
                                newRecommendAdapter = new NewRecommendAdapter(Activity_shouGai.this, adapterList_newRecommend);
                                gv_remai_list.setAdapter(newRecommendAdapter);
                                ll_remai.setVisibility(View.VISIBLE);
                            } else {
                                ll_remai.setVisibility(View.GONE);
                                importGood();
                            }
                        }
                    }
                    // onComplete runs after every response, whether it was applied or not.
                    scrollView.onComplete();
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                    scrollView.onComplete();
                }

            });
        } else {
            ll_remai.setVisibility(View.GONE);
            importGood();
        }
    }

    /**
     * Loads the import section. It is called by initLoadData and as newRecommend's fallback. With
     * no goods it marks category one as requested and loads it at once.
     */
    private void importGood() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            scrollView.onComplete();
            isRemaiImp = false;
            return;
        }

        if ("true".equals(importlist)) {

            ll_import.setVisibility(View.VISIBLE);
            networkRequester.requestWithDialogFlag(Activity_shouGai.this, "https://api.example/UploadFile.aspx", gson.toJson(mapImport, new TypeToken<Map<String, String>>() {
            }.getType()), false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    if (response.toString() != null && !response.toString().trim().equals("")) {
                        GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                        String code = goodsBean.getCode();
                        String message = goodsBean.getMessage();


                        if (code.equals("0")) {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_shouGai.this, message);
                            }


                            // The header picture comes from the response's toppicture name.
                            String toppicture = "https://api.example//SupportFiles/HotSaleSeckillImportPicture/" + goodsBean.getToppicture();
                            List<GoodsBean.GoodslistBean> goodslistBean = goodsBean.getGoodslist();
                            if (goodslistBean != null && goodslistBean.size() > 0) {

                                if (Util.isOnMainThread()) {
                                    Glide.with(getApplicationContext()).load(toppicture).placeholder(R.drawable.icon_default_rect)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_default_rect).into(iv_import);
                                }

                                importAdapter = new ImportAdapter(Activity_shouGai.this, goodslistBean);
                                gv_import_list.setAdapter(importAdapter);
                                // initClickShopCar must follow the adapter assignment above,
                                // because it attaches to whatever importAdapter holds at that
                                // moment.
                                initClickShopCar(goodsBean); //加入购物车
                                initClickImport(goodsBean);//跳转到详情
                                ll_import.setVisibility(View.VISIBLE);
                            } else {
                                ll_import.setVisibility(View.GONE);
                                isTypeOne = true;
                                typeOne();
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

        } else {
            // When switched off this does not fall through to category one. initLoadData reaches
            // that on the next load instead.
            ll_import.setVisibility(View.GONE);
        }
    }

    /**********************************点击商品跳转到详情 ***************************/
    private void initClickImport(final GoodsBean goodsBean) {
        gv_import_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(Activity_shouGai.this, GoodsDetailActivity.class);
                GoodsBean.GoodslistBean goodslist_importStr = goodsBean.getGoodslist().get(position);
                String goodsId = goodslist_importStr.getGoodsid();
                String shopId  = goodslist_importStr.getShopid();
                intent.putExtra("goodsid", goodsId);
                intent.putExtra("shopid", shopId);
                startActivity(intent);
            }
        });
    }

    /*****************************这个加入购物车**************************/
    private void initClickShopCar(final GoodsBean goodsBean) {
        importAdapter.setmOnClickItemListener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int position) {
                GoodsBean.GoodslistBean goodslist = goodsBean.getGoodslist().get(position);
                String goodsid = goodslist.getGoodsid();
                String userid = SpUtils.getString(Activity_shouGai.this, "user", "userid", "");
                // A stored user id is required; without one the login screen opens instead of
                // sending the request.
                if (userid.length() > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("action", "addshopingcart");
                    map.put("userid", SpUtils.getString(Activity_shouGai.this, "user", "userid", ""));
                    map.put("goodsidlist", goodsid);
                    networkRequester.request(Activity_shouGai.this, "https://api.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
                    }.getType()), new NetworkRequester.ResultCallback() {

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.get("code").toString();
                                String message = jsonObject.get("message").toString();

                                // Only a non-zero code shows the server message. Success is
                                // silent.
                                if (!code.equals("0")) {
                                    ToastUtils.show(Activity_shouGai.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
                        }

                    });

                } else {
                    Intent intent = new Intent(Activity_shouGai.this, LoginActivity.class);
                    startActivity(intent);

                }

            }
        });

    }

    //菜品种类1
    private void typeOne() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            scrollView.onComplete();
            isTypeOne = false;
            return;
        }

        if ("true".equals(categorygoodslist1)) {
            ll_type_one.setVisibility(View.VISIBLE);
            networkRequester.requestWithDialogFlag(Activity_shouGai.this, "https://api.example/UploadFile.aspx", gson.toJson(mapTypeOne, new TypeToken<Map<String, String>>() {
            }.getType()), false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    // The null check on the response comes before trimming it.
                    if (response != null && !response.trim().equals("")) {
                        GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                        String code = goodsBean.getCode();
                        String message = goodsBean.getMessage();


                        if (code.equals("0")) {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_shouGai.this, message);
                            }
                            String toppicture = "https://api.example//SupportFiles/CategoryPicture/" + goodsBean.getToppicture();
                            List<GoodsBean.GoodslistBean> goodslistBean = goodsBean.getGoodslist();
                            if (goodslistBean != null && goodslistBean.size() > 0) {
                                if (Util.isOnMainThread()) {
                                    Glide.with(getApplicationContext()).load(toppicture).placeholder(R.drawable.icon_default_rect)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_default_rect).into(iv_type_one);
                                }
                                // Every section shares the single importAdapter field, so after
                                // this it points to category 1's adapter until the next loader
                                // replaces it.
                                importAdapter = new ImportAdapter(Activity_shouGai.this, goodslistBean);
                                gv_type_one.setAdapter(importAdapter);
                                initClickShopCar(goodsBean);
                                initClick1(goodsBean);
                                iv_type_one.setVisibility(View.VISIBLE);
                                ll_type_one.setVisibility(View.VISIBLE);
                            } else {
                                iv_type_one.setVisibility(View.GONE);
                                ll_type_one.setVisibility(View.GONE);
                                isTypeTwo = true;
                                typeTwo();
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
        } else {
            ll_type_one.setVisibility(View.GONE);

            isTypeTwo = true;
            typeTwo();
        }
    }

    /**
     * Image folder used by typeTwo to typeSix for category header pictures.
     */
    private static final String IMG_URL = "https://www.shop.example//SupportFiles/CategoryPicture/";

    /**
     * Request endpoint used by typeTwo to typeSix.
     */
    private static final String SERVER_URL_ADDRESS = "https://www.shop.example/UploadFile.aspx";

    /**
     * Same detail navigation as initClickImport, for the category 1 grid. It also logs the goods
     * name.
     */
    private void initClick1(final GoodsBean goodsBean) {
        gv_type_one
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent(Activity_shouGai.this,
                                GoodsDetailActivity.class);

                        GoodsBean.GoodslistBean listBean = goodsBean
                                .getGoodslist().get(position);
                        Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                        String goodsid = listBean.getGoodsid();
                        String shopid = listBean.getShopid();
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                    }
                });

    }

    // Loads category 2; when it is switched off or has no goods, moves on to category 3.
    private void typeTwo() {
        if (!NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            scrollView.onComplete();
            // Without a network the flag is cleared, so initLoadData retries this stage on the
            // next load.
            isTypeTwo = false;
        } else {
            if ("true".equals(categorygoodslist2)) {
                ll_type_two.setVisibility(View.VISIBLE);
                networkRequester.requestWithDialogFlag(Activity_shouGai.this, SERVER_URL_ADDRESS,
                        gson.toJson(mapTypeTwo, new TypeToken<Map<String, String>>() {
                        }.getType()), false, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String r) {
                        String result = r;
                        if (result != null && !result.trim().equals("")) {
                            GoodsBean goodsBean = gson.fromJson(result, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message2 = goodsBean.getMessage();
                            if (code.equals("0")) {
                                // TextUtils.isEmpty here tolerates a null message as well as an
                                // empty one.
                                if (!TextUtils.isEmpty(message2)) {
                                    ToastUtils.show(Activity_shouGai.this, message2);
                                }

                                String imgUrl = IMG_URL + goodsBean.getToppicture();
                                List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();

                                if (goodslist != null && goodslist.size() > 0) {
                                    if (Util.isOnMainThread()) {
                                        Glide.with(getApplicationContext()).load(imgUrl)
                                                .placeholder(R.drawable.icon_default_rect)
                                                .error(R.drawable.icon_default_rect)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_type_two);
                                    }
                                    importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist);
                                    gv_type_two.setAdapter(importAdapter);

                                    initClickShopCar(goodsBean);
                                    initClick2(goodsBean);

                                    iv_type_two.setVisibility(View.VISIBLE);
                                    ll_type_two.setVisibility(View.VISIBLE);

                                } else {
                                    iv_type_two.setVisibility(View.GONE);
                                    ll_type_two.setVisibility(View.GONE);
                                    isTypeThree = true;
                                    typeThree();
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
            } else {
                ll_type_two.setVisibility(View.GONE);
                isTypeThree = true;
                typeThree();
            }
        }
    }

    private void initClick2(final GoodsBean goodsBean) {
        gv_type_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(Activity_shouGai.this,
                        GoodsDetailActivity.class);

                GoodsBean.GoodslistBean listBean = goodsBean
                        .getGoodslist().get(position);
                Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                String goodsid = listBean.getGoodsid();
                String shopid = listBean.getShopid();
                intent.putExtra("goodsid", goodsid);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }
        });

    }

    /**
     * Category 3 loader with the same flow as typeTwo. When off or empty it sets isTypeFour and
     * runs typeFour.
     */
    private void typeThree() {
        if (!NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            scrollView.onComplete();
            isTypeThree = false;
        } else {
            if ("true".equals(categorygoodslist3)) {
                ll_type_three.setVisibility(View.VISIBLE);
                networkRequester.requestWithDialogFlag(Activity_shouGai.this, SERVER_URL_ADDRESS,
                        gson.toJson(mapTypeThree, new TypeToken<Map<String, String>>() {
                        }.getType()), false, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String r) {
                        String result = r;
                        if (result != null && !result.trim().equals("")) {
                            GoodsBean goodsBean = gson.fromJson(result, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message2 = goodsBean.getMessage();
                            if (code.equals("0")) {
                                if (message2.length() > 0) {
                                    ToastUtils.show(Activity_shouGai.this, message2);
                                }

                                String imgUrl = IMG_URL + goodsBean.getToppicture();
                                List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();

                                if (goodslist != null && goodslist.size() > 0) {
                                    if (Util.isOnMainThread()) {
                                        Glide.with(getApplicationContext()).load(imgUrl)
                                                .placeholder(R.drawable.icon_default_rect)
                                                .error(R.drawable.icon_default_rect)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(iv_type_three);
                                    }
                                    importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist);
                                    gv_type_three.setAdapter(importAdapter);

                                    initClickShopCar(goodsBean);
                                    initClick3(goodsBean);

                                    iv_type_three.setVisibility(View.VISIBLE);
                                    ll_type_three.setVisibility(View.VISIBLE);

                                } else {
                                    iv_type_three.setVisibility(View.GONE);
                                    ll_type_three.setVisibility(View.GONE);
                                    isTypeFour = true;
                                    typeFour();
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
            } else {
                ll_type_three.setVisibility(View.GONE);
                isTypeFour = true;
                typeFour();
            }
        }
    }

    /**
     * Detail navigation for the category 3 grid, read by position from goodsBean's list.
     */
    private void initClick3(final GoodsBean goodsBean) {
        gv_type_three
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent(Activity_shouGai.this,
                                GoodsDetailActivity.class);

                        GoodsBean.GoodslistBean listBean = goodsBean
                                .getGoodslist().get(position);
                        Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                        String goodsid = listBean.getGoodsid();
                        String shopid = listBean.getShopid();
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                    }
                });

    }

    /**
     * Category 4 loader. When off or empty it sets isTypeFive and runs typeFive.
     */
    private void typeFour() {
        if (!NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            scrollView.onComplete();
            isTypeFour = false;
        } else {
            if ("true".equals(categorygoodslist4)) {
                ll_type_four.setVisibility(View.VISIBLE);
                networkRequester.requestWithDialogFlag(Activity_shouGai.this, SERVER_URL_ADDRESS,
                        gson.toJson(mapTypeFour, new TypeToken<Map<String, String>>() {
                        }.getType()), false, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String r) {
                        String result = r;
                        if (result.toString() != null && !result.toString().trim().equals("")) {
                            GoodsBean goodsBean = gson.fromJson(result, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message2 = goodsBean.getMessage();
                            if (code.equals("0")) {
                                if (message2.length() > 0) {
                                    ToastUtils.show(Activity_shouGai.this, message2);
                                }

                                String imgUrl = IMG_URL + goodsBean.getToppicture();
                                List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();

                                if (goodslist != null && goodslist.size() > 0) {
                                    if (Util.isOnMainThread()) {
                                        Glide.with(getApplicationContext()).load(imgUrl)
                                                .placeholder(R.drawable.icon_default_rect)
                                                .error(R.drawable.icon_default_rect)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(iv_type_four);
                                    }
                                    importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist);
                                    gv_type_four.setAdapter(importAdapter);

                                    initClickShopCar(goodsBean);
                                    initClick4(goodsBean);

                                    iv_type_four.setVisibility(View.VISIBLE);
                                    ll_type_four.setVisibility(View.VISIBLE);

                                } else {
                                    iv_type_four.setVisibility(View.GONE);
                                    ll_type_four.setVisibility(View.GONE);
                                    isTypeFive = true;
                                    typeFive();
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
            } else {
                ll_type_four.setVisibility(View.GONE);
                isTypeFive = true;
                typeFive();
            }
        }
    }

    /**
     * Detail navigation for the category 4 grid.
     */
    private void initClick4(final GoodsBean goodsBean) {
        gv_type_four
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent(Activity_shouGai.this,
                                GoodsDetailActivity.class);

                        GoodsBean.GoodslistBean listBean = goodsBean
                                .getGoodslist().get(position);
                        Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                        String goodsid = listBean.getGoodsid();
                        String shopid = listBean.getShopid();
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                    }
                });

    }

    /**
     * Category 5 loader with the same flow, passing on to typeSix.
     */
    private void typeFive() {
        if (!NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            scrollView.onComplete();
            isTypeFive = false;
        } else {
            if ("true".equals(categorygoodslist5)) {
                ll_type_five.setVisibility(View.VISIBLE);
                networkRequester.requestWithDialogFlag(Activity_shouGai.this, SERVER_URL_ADDRESS,
                        gson.toJson(mapTypeFive, new TypeToken<Map<String, String>>() {
                        }.getType()), false, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String r) {
                        String result = r;
                        if (result.toString() != null && !result.toString().trim().equals("")) {
                            GoodsBean goodsBean = gson.fromJson(result, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message2 = goodsBean.getMessage();
                            if (code.equals("0")) {
                                if (message2.length() > 0) {
                                    ToastUtils.show(Activity_shouGai.this, message2);
                                }

                                String imgUrl = IMG_URL + goodsBean.getToppicture();
                                List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();

                                adapterList_typeFive = (List<Map<String, Object>>) data_typeFive.get("goodslist");
                                if (goodslist != null && goodslist.size() > 0) {
                                    if (Util.isOnMainThread()) {
                                        Glide.with(getApplicationContext()).load(imgUrl)
                                                .placeholder(R.drawable.icon_default_rect)
                                                .error(R.drawable.icon_default_rect)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(iv_type_five);
                                    }
                                    importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist);
                                    gv_type_five.setAdapter(importAdapter);

                                    initClickShopCar(goodsBean);
                                    initClick5(goodsBean);

                                    iv_type_five.setVisibility(View.VISIBLE);
                                    ll_type_five.setVisibility(View.VISIBLE);

                                } else {
                                    iv_type_five.setVisibility(View.GONE);
                                    ll_type_five.setVisibility(View.GONE);
                                    isTypeSix = true;
                                    typeSix();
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
            } else {
                ll_type_five.setVisibility(View.GONE);
                isTypeSix = true;
                typeSix();
            }
        }
    }

    /**
     * Detail navigation for the category 5 grid.
     */
    private void initClick5(final GoodsBean goodsBean) {
        gv_type_five
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent(Activity_shouGai.this,
                                GoodsDetailActivity.class);

                        GoodsBean.GoodslistBean listBean = goodsBean
                                .getGoodslist().get(position);
                        Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                        String goodsid = listBean.getGoodsid();
                        String shopid = listBean.getShopid();
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                    }
                });

    }

    /**
     * Category 6 loader with the same flow, passing on to typeSeven.
     */
    private void typeSix() {
        if (!NetworkUtils.isNetworkAvailable(Activity_shouGai.this)) {
            scrollView.onComplete();
            isTypeSix = false;
        } else {
            if ("true".equals(categorygoodslist6)) {
                ll_type_six.setVisibility(View.VISIBLE);
                networkRequester.requestWithDialogFlag(Activity_shouGai.this, SERVER_URL_ADDRESS,
                        gson.toJson(mapTypeSix, new TypeToken<Map<String, String>>() {
                        }.getType()), false, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String r) {
                        String result = r;
                        if (result.toString() != null && !result.toString().trim().equals("")) {
                            GoodsBean goodsBean = gson.fromJson(result, GoodsBean.class);
                            String code = goodsBean.getCode();
                            String message2 = goodsBean.getMessage();
                            if (code.equals("0")) {
                                if (message2.length() > 0) {
                                    ToastUtils.show(Activity_shouGai.this, message2);
                                }

                                String imgUrl = IMG_URL + goodsBean.getToppicture();
                                List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();

                                if (goodslist != null && goodslist.size() > 0) {
                                    if (Util.isOnMainThread()) {
                                        Glide.with(getApplicationContext()).load(imgUrl)
                                                .placeholder(R.drawable.icon_default_rect)
                                                .error(R.drawable.icon_default_rect)
                                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                .into(iv_type_six);
                                    }
                                    importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist);
                                    gv_type_six.setAdapter(importAdapter);

                                    initClickShopCar(goodsBean);
                                    initClick6(goodsBean);

                                    iv_type_six.setVisibility(View.VISIBLE);
                                    ll_type_six.setVisibility(View.VISIBLE);

                                } else {
                                    iv_type_six.setVisibility(View.GONE);
                                    ll_type_six.setVisibility(View.GONE);
                                    isTypeSeven = true;
                                    typeSeven();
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
            } else {
                ll_type_six.setVisibility(View.GONE);
                isTypeSeven = true;
                typeSeven();
            }
        }
    }

    /**
     * Detail navigation for the category 6 grid.
     */
    private void initClick6(final GoodsBean goodsBean) {
        gv_type_six
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        Intent intent = new Intent(Activity_shouGai.this,
                                GoodsDetailActivity.class);

                        GoodsBean.GoodslistBean listBean = goodsBean
                                .getGoodslist().get(position);
                        Log.e("Alex", "onItemClick: " + listBean.getGoodsname());
                        String goodsid = listBean.getGoodsid();
                        String shopid = listBean.getShopid();
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("shopid", shopid);
                        startActivity(intent);
                    }
                });

    }

    /**
     * Hour part written by getTimess. It is a field, so each call overwrites it.
     */
    int hours;

    /**
     * Category 7 loader. Like typeOne it returns early when offline, and it builds its request and
     * image URLs inline instead of using the constants.
     */
    private void typeSeven() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            scrollView.onComplete();
            isTypeSeven=false;
            return;
        }
        if("true".equals(categorygoodslist7)) {
            ll_type_seven.setVisibility(View.VISIBLE);
            networkRequester.requestWithDialogFlag(Activity_shouGai.this, "https://www.mall.example/UploadFile.aspx", gson.toJson(mapTypeSeven, new TypeToken<Map<String, String>>() {}.getType()), false, new NetworkRequester.ResultCallback() {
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
                            String toppicture7 = "https://www.mall.example//SupportFiles/CategoryPicture/" + goodsBean.getToppicture();
                            List<GoodsBean.GoodslistBean> goodslist7 = goodsBean.getGoodslist();
                            if (null != goodslist7 && goodslist7.size() > 0) {
                                if (Util.isOnMainThread()) {
                                    Glide.with(getApplicationContext()).load(toppicture7).placeholder(R.drawable.icon_default_rect).error(R.drawable.icon_default_rect).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_type_seven);
                                }
                                importAdapter = new ImportAdapter(Activity_shouGai.this, goodslist7);
                                gv_type_seven.setAdapter(importAdapter);
                                initClickShopCar(goodsBean);
                                initClick7(goodsBean);
                                iv_type_seven.setVisibility(View.VISIBLE);
                                ll_type_seven.setVisibility(View.VISIBLE);
                            } else {
                                iv_type_seven.setVisibility(View.GONE);
                                ll_type_seven.setVisibility(View.GONE);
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
     * Category 8 loader with the same flow, passing on to typeNine.
     */
    private void typeEight() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            scrollView.onComplete();
            isTypeEight=false;
            return;
        }
        if("true".equals(categorygoodslist8)) {
            ll_type_eight.setVisibility(View.VISIBLE);
            networkRequester.requestWithDialogFlag(Activity_shouGai.this, "https://www.mall.example/UploadFile.aspx", gson.toJson(mapTypeEight, new TypeToken<Map<String, String>>() {}.getType()), false, new NetworkRequester.ResultCallback() {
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
                                if (Util.isOnMainThread()) {
                                    Glide.with(getApplicationContext()).load(toppicture8).placeholder(R.drawable.icon_default_rect).error(R.drawable.icon_default_rect).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_type_eight);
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

    /**
     * Last category loader. It has no next stage to hand over to.
     */
    private void typeNine() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            scrollView.onComplete();
            isTypeNine=false;
            return;
        }
        if("true".equals(categorygoodslist9)) {
            ll_type_nine.setVisibility(View.VISIBLE);
            networkRequester.requestWithDialogFlag(Activity_shouGai.this, "https://www.mall.example/UploadFile.aspx", gson.toJson(mapTypeNine, new TypeToken<Map<String, String>>() {}.getType()), false, new NetworkRequester.ResultCallback() {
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
                                if (Util.isOnMainThread()) {
                                    Glide.with(getApplicationContext()).load(toppicture9).placeholder(R.drawable.icon_default_rect).error(R.drawable.icon_default_rect).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_type_nine);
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
                                // Last stage: with no goods, the footer text appears right away
                                // instead of waiting for the next load.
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
            // When switched off, the footer is left for initLoadData to show on the next load.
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
     * Current time of day as HH:mm:ss, the same in every locale.
     */
    public String getTime(){
        Date d=new Date();
        DateFormat time=new SimpleDateFormat("HH:mm:ss", Locale.US);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if(Util.isOnMainThread()) {
            Glide.get(this).clearMemory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String bianhua = SpUtils.getString(Activity_shouGai.this, "user", "bianhua", "false");
        if ((bianhua.equals("true"))) {
            locationChange();
            SpUtils.putString(Activity_shouGai.this, "user", "bianhua", "false");
        }
        //发劵的网络请求
        userId = SpUtils.getString(this, "user", "userid", "");
        if (!TextUtils.isEmpty(userId)){
            getCouponListView();
        }else{
            iv_hongbao.setVisibility(View.VISIBLE);
        }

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
        // Resetting count and every progress flag makes the next onLoad start again from the
        // hot-sale stage.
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
		// setDataToView runs last, so the new requests start from the reset state.
		setDataToView();
	}

    /**
     * 显示版本更新提示框
     */
    protected void showUpdataDialog() {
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

    /**
     * Downloads the update on a worker thread behind a horizontal progress dialog. It refuses to
     * install when the signature differs from the installed app, waits 3000 ms, then launches the
     * installer. Any failure, the signature check included, posts 108 and dismisses the dialog.
     */
    protected void downLoadApk() {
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
                    // hasSameSignature also returns false for a null file, so a download that
                    // produced no file ends in the catch as well.
                    if (!hasSameSignature(file)) {
                        throw new SecurityException("APK signature does not match the installed application");
                    }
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
     * Compares the archive's signing certificates with the installed package's. It returns false
     * when the file is null, when the archive yields no signatures, or when the lookup of this
     * app's own package fails. Arrays.equals requires the same signatures in the same order.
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
        // Opens the system installer for the file through a file URI with the package-archive MIME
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
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Resets state like locationChange, without the seckill visibility check and without resetting
     * count, then reloads through setDataToView. Handler case 100 calls it at the end of a
     * pull-to-refresh.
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

	int pageIndex;

	int pageCount;

	@Override
	public void onRefresh() {

		HomeActivity.homeActivity.initHomeIcon();
		initHomeIcon();

		scrollView.onComplete();
		scrollView.showFootView();
		handler.sendEmptyMessageDelayed(100, 500);// 下拉刷新
	}

	@Override
	public void onLoad() {
		handler.sendEmptyMessageDelayed(103, 200);// 滚动到底部
	}

	// 按顺序逐段加载首页内容，全部加载完后显示底部文字
	public void initLoadData() {
		// Stage one requests hot-sale and import together. Each later branch needs every earlier
		// flag true and every later one false, so one call starts at most one stage. Since loaders
		// set the next flag when they skip ahead, a call lands on the first section not yet
		// requested. Example: if category 1 came back empty, typeTwo already ran and set
		// isTypeTwo, so the next call goes to typeThree.
		if (!isRemaiImp && !isTypeOne && !isTypeTwo && !isTypeThree && !isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			newRecommend();
			importGood();
			isRemaiImp = true;
		} else if (isRemaiImp && !isTypeOne && !isTypeTwo && !isTypeThree && !isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeOne();
			isTypeOne = true;
		} else if (isRemaiImp && isTypeOne && !isTypeTwo && !isTypeThree && !isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeTwo();
			isTypeTwo = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && !isTypeThree && !isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeThree();
			isTypeThree = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && !isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeFour();
			isTypeFour = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeFive();
			isTypeFive = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeSix();
			isTypeSix = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && isTypeFive && isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeSeven();
			isTypeSeven = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && isTypeFive && isTypeSix
				&& isTypeSeven && !isTypeEight && !isTypeNine) {
			typeEight();
			isTypeEight = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && isTypeFive && isTypeSix
				&& isTypeSeven && isTypeEight && !isTypeNine) {
			typeNine();
			isTypeNine = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && isTypeFive && isTypeSix
				&& isTypeSeven && isTypeEight && isTypeNine) {
			// Once all ten flags are set, the footer text shows and the load-more footer is
			// hidden.
			text_foot.setVisibility(View.VISIBLE);
			text_foot.setText("--- 优选品质 服务到家 ---");
			scrollView.HideFootView();
		}
	}

	@Override
	public void onSwipeEnd() {
		initSeckillActivity("seckillgoodslist", "seckillbrandnamelist", "KILL_IMP_RE", "" + time, null);
	}

	/**
	 * Builds one focus dot per banner entry in lin_group, each with id i and a padding of
	 * width/100, which is 10 pixels on a 1080-wide display. adapterList_lunbo1 must already be
	 * filled.
	 */
	private void InitFocusIndicatorContainer() {

		portImg.clear();
		lin_group.removeAllViews();
		portImg = new ArrayList<ImageView>();

		for (int i = 0; i < adapterList_lunbo1.size(); i++) {

			ImageView iv = new ImageView(this);
			iv.setId(i);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			iv.setPadding(width / 100, width / 100, width / 100, width / 100);
			iv.setImageResource(R.drawable.ic_focus);
			portImg.add(iv);
			lin_group.addView(iv);
		}

	}

	/**
	 * GPS是否开启
	 */
	private boolean isGpsEnable() {

		// Reports only whether the GPS provider is switched on, not whether a position fix exists.
		LocationManager locationManager = ((LocationManager) getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE));
		// 获取GPS信息
		boolean isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		return isGPS;
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The first back press shows a toast and records the time. A second press within 2000 ms
		// finishes the activity and ends the process. Example: presses at 0 and 1500 ms exit,
		// while presses at 0 and 2500 ms show the toast twice. Other keys get the default
		// handling.
		boolean isConsume = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

			if (System.currentTimeMillis() - exitTime > 2000) {
				ToastUtils.show(Activity_shouGai.this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {

				finish();
				System.exit(0);// 退出
			}

			isConsume = true;

		} else {
			isConsume = super.onKeyDown(keyCode, event); // 让系统处理按键
		}

		return isConsume;
	}

	/**
	 * Reads the whole body of a GET into memory in 1024-byte chunks. It returns null on a
	 * malformed URL or any I/O error, and it blocks, so it cannot run on the main thread, where
	 * Android rejects network access.
	 */
	public byte[] getImage(String path) {

		byte[] data = null;
		URL url = null;
		try {
			url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(5000);
			InputStream inStream = conn.getInputStream();

			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			try {
				while ((len = inStream.read(buffer)) != -1) {
					bout.write(buffer, 0, len);
				}
			} finally {
				inStream.close();
			}
			data = bout.toByteArray();

			System.out.println("下载完毕！");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return data;

	}

	/**
	 * Background runnable started from onCreate. It fetches the version XML with a 5000 ms connect
	 * timeout, parses it into info, and posts 106 for a newer version or 107 on any exception.
	 */
	public class CheckVersionTask implements Runnable {

		InputStream is;

		@Override
		public void run() {

			try {
				URL url = new URL("https://www.shop.example/MobileAppVersion.xml");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");

				int code = conn.getResponseCode();
				// On a status other than 200, is stays null and is passed on to the parser
				// unchanged.
				if (code == 200) {
					is = conn.getInputStream();
				}

				// 解析xml文件
				info = UpdataInfoParser.getUpdataInfo(is);

				// This compares the version names part by part, numerically, so "1.10" is
				// greater than "1.9". Message 106 is sent only when the remote name sorts after
				// localVersion; any exception sends 107.
				if (compareVersion(info.getVersionName(), localVersion) > 0) {
					Message msg = new Message();
					msg.what = 106;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				// 加载出错
				Message msg = new Message();
				msg.what = 107;
				handler.sendMessage(msg);
				e.printStackTrace();
			} finally {
				// The stream is closed whatever the outcome, and closing errors are only printed.
				if (is != null) {
					try {
						is.close();
						is = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns a positive value when remote is newer. A missing segment counts as "0", so "2.0"
	 * equals "2". Purely numeric segments compare as numbers through Long; any other pair compares
	 * as strings, so "1.2a" against "1.2b" is negative.
	 */
	private int compareVersion(String remote, String local) {
		String[] r = remote.split("\\.");
		String[] l = local.split("\\.");
		for (int i = 0; i < Math.max(r.length, l.length); i++) {
			String a = i < r.length ? r[i] : "0";
			String b = i < l.length ? l[i] : "0";
			if (a.matches("\\d+") && b.matches("\\d+")) {
				int c = Long.valueOf(a).compareTo(Long.valueOf(b));
				if (c != 0) {
					return c;
				}
			} else if (!a.equals(b)) {
				return a.compareTo(b);
			}
		}
		return 0;
	}

	/**
	 * Requests the coupon sets available at the saved location for the stored user. On code "0",
	 * initData updates the red envelope and the stored list.
	 */
	private void getCouponListView() {
		String userId = SpUtils.getString(this, "user", "userid", "");

		final Gson gson = new GsonBuilder().create();
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("action", "getcouponsetlist");
		map.put("userid", userId);
		map.put("longitude", SpUtils.getString(this, "user", "longitude", ""));
		map.put("latitude", SpUtils.getString(this, "user", "latitude", ""));
		final String jsonData = gson.toJson(map, new TypeToken<Map<String, Object>>() {
		}.getType());

		new NetworkRequester().requestWithDialogFlag(this, "https://www.shop.example/UploadFile.aspx", jsonData, false,
				new NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String json) {
						if (json.toString() != null) {
							if (!json.toString().trim().equals("")) {
								GetCouponBean couponbean = gson.fromJson(json, GetCouponBean.class);
								String code = couponbean.getCode();
								if ("0".equals(code)) {
									Log.e("Dev", "******: ******" + json);
									initData(couponbean);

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

	/**
	 * Stores the coupon list for coupon() and shows the red envelope only when there is at least
	 * one coupon. getCouponData records that a response was applied.
	 */
	private void initData(GetCouponBean couponbean) {
		String message = couponbean.getMessage();
		if (message.length() > 0) {
			ToastUtils.show(Activity_shouGai.this, message);
		}
		couponList = couponbean.getCouponlist();
		if (couponList != null && couponList.size() > 0) {
			iv_hongbao.setVisibility(View.VISIBLE);
		} else {
			iv_hongbao.setVisibility(View.GONE);
		}

		getCouponData = true;

	}

	/**
	 * Fetches the five bottom-bar icon names, saves them in preferences, and loads them into
	 * HomeActivity's static tab views, the first as selected and the rest unselected. getString
	 * throws JSONException when any key is missing, which skips both the saving and the loading.
	 */
	public void initHomeIcon() {

		final Gson gson = new GsonBuilder().create();
		Map<String, String> map = new HashMap<String, String>();

		map.put("action", "homebottomicon");
		final String jsonData = gson.toJson(map, new TypeToken<Map<String, String>>() {
		}.getType());
		new NetworkRequester().request(this, "https://www.shop.example/UploadFile.aspx", jsonData,
				new NetworkRequester.ResultCallback() {
			@Override
			public void onSuccess(String json) {
				if (json.toString() != null) {
					if (!json.toString().trim().equals("")) {

						try {
							JSONObject jsonObject = new JSONObject(json);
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

							saveHomeIcon();

							homeIcon(icon1select, icon1, HomeActivity.rbHome, true);
							homeIcon(icon2select, icon2, HomeActivity.rbSort, false);
							homeIcon(icon3select, icon3, HomeActivity.rbCut, false);
							homeIcon(icon4select, icon4, HomeActivity.rbShoppingCart, false);
							homeIcon(icon5select, icon5, HomeActivity.rbMine, false);

							// The server message is toasted only when the code is "0".
							if (code.equals("0") && message.length() > 0) {
								ToastUtils.show(Activity_shouGai.this, message);
							}

						} catch (JSONException e) {
							e.printStackTrace();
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

	/**
	 * Saves each icon name and its selected variant under homeiconN and homeiconN_select in the
	 * "user" preferences.
	 */
	private void saveHomeIcon() {

		SpUtils.putString(this, "user", "homeicon1", icon1);
		SpUtils.putString(this, "user", "homeicon1_select", icon1select);
		SpUtils.putString(this, "user", "homeicon2", icon2);
		SpUtils.putString(this, "user", "homeicon2_select", icon2select);
		SpUtils.putString(this, "user", "homeicon3", icon3);
		SpUtils.putString(this, "user", "homeicon3_select", icon3select);
		SpUtils.putString(this, "user", "homeicon4", icon4);
		SpUtils.putString(this, "user", "homeicon4_select", icon4select);
		SpUtils.putString(this, "user", "homeicon5", icon5);
		SpUtils.putString(this, "user", "homeicon5_select", icon5select);

	}

	/**
	 * @param iconSelectName
	 *            选中状态图标的名称
	 * @param iconName
	 *            未选中状态图标的名称
	 * @param rb
	 *            需要改变的图标
	 * @param isSelect
	 *            是否是选中
	 */
	public void homeIcon(String iconSelectName, String iconName, ImageView rb, boolean isSelect) {
		String url_select = "https://www.shop.example///SupportFiles/BottomPicture/" + iconSelectName;
		String url_unselect = "https://www.shop.example///SupportFiles/BottomPicture/" + iconName;
		// Only one of the two URLs is loaded, chosen by isSelect, and the view gets no placeholder
		// or error image.
		if (isSelect) {

			Glide.with(getApplicationContext()).load(url_select).into(rb);

		} else {
			Glide.with(getApplicationContext()).load(url_unselect).into(rb);
		}

	}
}
