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
import com.sellerio.buyuser.adapter.HorizontalAdapter;
import com.sellerio.buyuser.adapter.ImportAdapter;
import com.sellerio.buyuser.adapter.MyBannerAdapter;
import com.sellerio.buyuser.adapter.NearShopAdapter;
import com.sellerio.buyuser.adapter.NewRecommendAdapter;
import com.sellerio.buyuser.adapter.SeckillAdapter;
import com.sellerio.buyuser.adapter.TypeOneAdapter;
import com.sellerio.buyuser.update.VersionInfo;
import com.sellerio.buyuser.model.GetCouponBean;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.LoadingDialog;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.AutoScrollViewPager;
import com.sellerio.buyuser.view.GoTopScrollView;
import com.sellerio.buyuser.view.MyListView;
import com.sellerio.buyuser.view.NotifyingScrollView;
import com.sellerio.buyuser.view.RefreshLayoutLoadMore;
import com.sellerio.buyuser.view.ZdyGridView;
import com.sellerio.buyuser.view.qi.SwipeLeftView;
import com.sellerio.buyuser.view.qi.ScrollCompleteListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Suppresses the lint warning for the anonymous Handler below. That Handler holds a reference to
 * this activity for as long as it has delayed messages queued, and the 101 and 102 cases keep
 * re-queuing themselves.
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
    List<Map<String, Object>> adapterList_head;
    private Map<String, Object> data_lunbo_top;
    private Map<String, String> mapLunBoTop;
    private TextView text_dizhi;
    private String latitude;
    private String longitude;
    private List<GetCouponBean.CouponlistBean> couponList;
    private VersionInfo info;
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
    private Map<String, Object> map_seckill;
    private ImportAdapter importAdapter;
    private GsonBuilder builder;
    private Gson gson;
    private LayoutInflater inflater;
    private HorizontalAdapter horizontalAdapter;
    private SeckillAdapter seckillAdapter;
    private NewRecommendAdapter newRecommendAdapter;
    private NearShopAdapter nearShopAdapter;
    private TypeOneAdapter typeOneAdapter;
    private MyBannerAdapter banner2Adapter;
    private String fourpicture;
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

    List<Map<String, Object>> adapterList_nearshop = new ArrayList<>();
    List<Map<String, Object>> adapterList_newRecommend = new ArrayList<>();
    List<Map<String, Object>> adapterList_import = new ArrayList<>();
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
    private List<ImageView> list_bannerone = new ArrayList<>();
    private List<Map<String, Object>> infos_bannerone = new ArrayList<>();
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
    private List<String> list_content = new ArrayList<>();
    private NetworkRequester httpUtilsText;
    private LoadingDialog dialogLoading;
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
    private ZdyGridView shouye_zdy_plus;
    private ZdyGridView gv_remai_list;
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
    private ZdyGridView gv_type_one;
    private ImageView iv_kanjia_3;
    private ImageView iv_youhui_3;
    private ImageView iv_xinyuan_3;
    private LinearLayout ll_other_type;
    private ImageView iv_other_type;
    private ZdyGridView gv_import_list;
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
    private ZdyGridView gv_type_five;
    private LinearLayout ll_type_six;
    private ImageView iv_type_six;
    private ZdyGridView gv_type_six;
    private LinearLayout ll_type_seven;
    private ImageView iv_type_seven;
    private ZdyGridView gv_type_seven;
    private LinearLayout ll_type_eight;
    private ImageView iv_type_eight;
    private ZdyGridView gv_type_eight;
    private LinearLayout ll_type_nine;
    private ImageView iv_type_nine;
    private ZdyGridView gv_type_nine;
    private ZdyGridView gv_type_four;
    private ZdyGridView gv_type_three;
    private ZdyGridView gv_type_two;

    private RecyclerView hlv_miaosha;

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
    boolean hide = false;

    private LinearLayout ll_import;
    private RelativeLayout rl_hongbao;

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
    private String userId = null;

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
        // Must run before setContentView(); Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.fragment_shougai);

        //检测软件更新
        try {
            // Any exception from reading the version name or starting the check is only printed,
            // so the screen still opens without the update check.
            localVersion = getVersionName();
            CheckVersionTask cv = new CheckVersionTask();
            // The version check runs on a worker thread, not the UI thread.
            new Thread(cv).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs the phone-state permission. getDeviceId() is called on whatever getSystemService()
        // returns, and its result is only logged.
        initDeviceId();
        initView();
        setData();
    }

    /**
     * 打印手机的设备ID
     */
    private void initDeviceId() {
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The ID goes to the error-level log on every launch.
        Log.e("DeviceInfo", "******手机的ID: ******" + tm.getDeviceId());
    }

    /**
     * 当前安装的版本号
     */
    private String localVersion;

    private int BANNERONE = 6;
    private int BANNERTWO = 7;
    /**
     * Index of the next flash-sale entry for case 101. It wraps back to 0, so with 3 entries it
     * runs 0, 1, 2, 0, …
     */
    private int count = 0;
    //刷新结束、秒杀轮播、倒计时和版本更新提示
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler was created with the no-argument constructor while the activity was
            // being built, so these cases run on the main thread and may touch views directly.
            switch (msg.what) {
                // Ends the pull-to-refresh spinner and then the custom refresh state.
                case 100:
                    rl_content.setRefreshing(false);
                    stopRefresh();
                    break;

                case 101:
                    // With an empty list nothing is rescheduled, so the rotation stops until
                    // another 101 is sent.
                    if (adapterList_seckill.size() > 0) {
                        // Reads the entry at the current count before count advances, so each tick
                        // shows the entry the previous tick pointed to.
                        map_seckill = adapterList_seckill.get(count);
                        String imgurl = "https://images.example/SupportFiles/GoodsPicture/" + adapterList_seckill.get(count).get("shopid").toString()
                                + "/" + adapterList_seckill.get(count).get("goodspicture").toString();//获取图片地址
                        // Advances to the next index, or returns to 0 after the last one (size -
                        // 1).
                        if (count < adapterList_seckill.size() - 1) {
                            count++;
                        } else {
                            count = 0;
                        }
                        // Clears any queued 101 before posting the next one, so repeated triggers
                        // never stack into several rotations. There is always at most one 101
                        // pending, fired 5000 ms later.
                        handler.removeMessages(101);
                        handler.sendEmptyMessageDelayed(101, 5000);
                    }

                    break;
                case 102:
                    //倒计时
                    time--;
                    String timess = getTimess(time);
                    // The code relies on getTimess() returning three colon-separated fields,
                    // hour:minute:second. Fewer fields would throw on split[1] or split[2].
                    String[] split = timess.split(":");
                    String hour = split[0];
                    String minute = split[1];
                    String seconds = split[2];
                    text_Hour.setText(hour + "");
                    text_Minute.setText(minute + "");
                    text_Second.setText(seconds + "");
                    // When the count reaches 0 it restarts at one hour (60 * 60 = 3600 s), so the
                    // countdown loops forever. Both branches reschedule after 1000 ms. The
                    // removeMessages() call keeps only one 102 tick pending.
                    if (time == 0) {
                        time = 60 * 60;
                        handler.removeMessages(102);
                        handler.sendEmptyMessageDelayed(102, 1000);
                    } else {
                        handler.removeMessages(102);
                        handler.sendEmptyMessageDelayed(102, 1000);
                    }

                    break;

                // Stops the refresh spinner and reloads the page data through initLoadData().
                case 103:
                    rl_content.setRefreshing(false);
                    initLoadData();
                    break;

                // Cases 106–108 report the result of the update check on the UI thread. The
                // constants UPDATA_* and DOWN_ERROR hold different values from these message
                // codes.
                case 106://弹出对话框通知用户更新
                    showUpdataDialog();
                    break;
                case 107:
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
    JsonResponseParser dataFromJsonUtils = new JsonResponseParser();
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    float mTouchStartX;
    float mTouchStartY;

    int h;
    int m;
    int m1;
    int s;
    int s1;
    int width;
    private Timer timer;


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
    private Map<String, String> mapNear = new HashMap<>();
    private Map<String, Object> data_mapNear = new HashMap<>();
    private Map<String, String> mapPageLayout;

    /**
     * Countdown length in seconds (3600 = one hour). Case 102 decrements it and resets it to this
     * value at 0.
     */
    private int time = 60 * 60;
    private long startTime = 0;
    private long endTime = 0;
}
