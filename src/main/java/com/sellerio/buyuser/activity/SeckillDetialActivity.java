/*
 * Shows a promotion or flash-sale goods list. It reads its launch parameters from the Intent, can
 * run an hour-style countdown, and fetches brand tabs and pages of goods from one server endpoint.
 * The user can filter by brand, sort by sales or price, pull to refresh, load more, open goods
 * details and add goods to the cart. onCreate binds views, then initData starts the countdown,
 * fills the request maps in setData and asks for brand tabs in initTab. The brand tabs, their
 * labels and the sort clicks then call sevenImageTtem for a first page. One Handler drives refresh
 * (message 100), load-more (101) and the countdown tick (102). Goods requests share the map_cuxiao
 * parameter map, and the adapter shows the shared totalGoods list.
 */
package com.sellerio.buyuser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.MySeckillAdapter;
import com.sellerio.buyuser.listener.OnAddShopCarListener;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.HomeTopBean;
import com.sellerio.buyuser.model.TabBean;
import android.support.v7.widget.DividerItemDecoration;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CustFlowLayout;
import com.sellerio.buyuser.view.OnRcvScrollListener;
import com.sellerio.buyuser.view.RefreshLayoutLoadMore;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SeckillDetialActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener,View.OnClickListener{

    /**
     * Remaining countdown in seconds, parsed from the "time" extra and decremented once per tick
     * of handler message 102.
     */
    private int time;

    private TextView text_hour;
    private TextView text_minute;
    private TextView text_second;

    private ImageView iv_price;
    private ImageView iv_salenumm;
    private ImageView iv_detial;

    private LinearLayout layout;

    /**
     * Sent as the "action" key of every goods request through map_cuxiao.
     */
    private String action;
    /**
     * Sent as the "action" key of the brand-tab request through map, not of the goods requests.
     */
    private String brandname;
    private Intent intent;
    /**
     * Raw "time" extra; when it is null the countdown bar rl_seckill is hidden and time stays 0.
     */
    private String seckill_time;
    /**
     * Optional "picindex" extra; when non-null, setData copies it into both request maps.
     */
    private String picindex = "";

    private RelativeLayout rl_seckill;

    private Map<String,Object> data_cuxiao = new HashMap<String,Object>();
    JsonResponseParser jsonResponseParser = new JsonResponseParser();
    /**
     * Offset sent as "start" by load-more. Handler message 101 sets it to totalGoods.size() and a
     * refresh sets it back to 0.
     */
    private int start = 0;

    private ImageView tv_go_regist;

    /**商品数量*/
    private String goodsNum = "0";
    private TabLayout  tab_sign ;
    private AppBarLayout app_bar;

    /**
     * goodslist holds the last page the server returned. totalGoods is the list the adapter was
     * given in initView; this code changes it in place and then calls notifyDataSetChanged.
     */
    private List<HomeTopBean.GoodslistBean>  goodslist = new ArrayList<>();
    private List<HomeTopBean.GoodslistBean>  totalGoods = new ArrayList<>();
    private RecyclerView pgv_grid_main;

    private LayoutInflater inflater;
    private SwipeRefreshLayout ptr_scroll;
    private MySeckillAdapter mySeckillAdapter;
    /**
     * Read and flipped by both the price-sort case and the tab-panel case of onClick.
     */
    private boolean flag = false;
    /**
     * Brands from the last tab response. Tab or label index i > 0 maps to entry i - 1, because
     * index 0 is the leading 全部 entry.
     */
    private List<TabBean.BrandnamelistBean> brandnamelist;
    /**
     * position is the last TabLayout index chosen; prePosition is the index of the flow label
     * currently drawn as selected.
     */
    private int position,prePosition;

    private RelativeLayout rl_brand;
    private RelativeLayout rl_sellnum;
    private RelativeLayout rl_price;
    private  TextView tv_brand;
    private  TextView tv_salenum;
    private  TextView tv_price;
    private TextView tv_goodsnum;
    /**
     * map_cuxiao carries goods-request parameters, and each goods call overwrites its sort and
     * paging keys. map carries the brand-tab request parameters.
     */
    Map<String ,String > map_cuxiao = new HashMap<>();
    Map<String,String> map = new HashMap<String,String>();

    private ImageView iv_showTab;
    private TextView tv_title;
    private TextView tv_cuxiao;
    private LinearLayout  ll_detial_bg;
    private LinearLayout  ll_detial_image;

    private String longitude;
    private String latitude;
    private CustFlowLayout fl_resou;
    private LinearLayout ll_tab;
    private NestedScrollView ll_notfind;
    private LinearLayout head_image;
    private TextView tv_noGoods;
    private Button btn_refresh;
    private LinearLayout lin_network;

    /**
     * Static handle to the live instance, set in onCreate; onDestroy clears it only while it still
     * points at that instance.
     */
    public static SeckillDetialActivity seckillDetialActivity;
    private LinearLayout ll_not_data;
    private RefreshLayoutLoadMore refreshLayout;
    private LinearLayout ll_detial;
    /**
     * Banner background color parsed from the response "backcolor" field of a first-page load.
     */
    private int bgColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_seckill);
        seckillDetialActivity = this;
        // Views must be bound before the extras are applied, since the time branch below toggles
        // rl_seckill.
        initView();

        intent = getIntent();
        action = intent.getStringExtra("action");
        brandname = intent.getStringExtra("brandname");
        tag = intent.getStringExtra("tag");
        Log.e("Dev", "onCreate: " + brandname );
        seckill_time = intent.getStringExtra("time");
        if (seckill_time==null){
            rl_seckill.setVisibility(View.GONE);
        }else{
            rl_seckill.setVisibility(View.VISIBLE);
            // parseInt throws NumberFormatException when the extra is not a plain integer string.
            time = Integer.parseInt(seckill_time);
        }
        picindex = intent.getStringExtra("picindex");
        // Runs after every extra is read, because setData copies action, brandname and picindex
        // into the request maps.
        initData();

    }

    /**
     * With no connection only the network-error panel is shown; its refresh button calls this
     * method again, which repeats the whole start-up sequence.
     */
    private void initData() {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (networkAvailable){
            lin_network.setVisibility(View.GONE);
            // Starts the countdown chain; the ticks run even when the countdown bar is hidden.
            requestSeckill();
            setData();
            initPullToRefresh();
        }else{
            lin_network.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        totalGoods.clear();
        // Location comes from preferences, defaults to "", and is sent with every tab and goods
        // request.
        longitude = SpUtils.getString(this, "user", "longitude", "");
        latitude = SpUtils.getString(this, "user", "latitude", "");

        ll_notfind = (NestedScrollView) findViewById(R.id.ll_notfind);
        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
        //秒杀
        rl_seckill = (RelativeLayout) findViewById(R.id.rl_seckill);
        //选项卡布局
        rl_brand = (RelativeLayout) findViewById(R.id.rl_brand);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_brand.setTextColor(getResources().getColor(R.color.detail));

        rl_sellnum = (RelativeLayout) findViewById(R.id.rl_sellnum);
        tv_salenum = (TextView) findViewById(R.id.tv_salenum);

        iv_salenumm = (ImageView) findViewById(R.id.iv_salenumm);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);
        tv_price = (TextView) findViewById(R.id.tv_price);

        iv_price = (ImageView) findViewById(R.id.iv_price);
        iv_showTab = (ImageView) findViewById(R.id.iv_showTab);
        //秒杀时间
        text_hour = (TextView) findViewById(R.id.seckill_text_timeHour);
        text_minute = (TextView) findViewById(R.id.seckill_text_timeMinute);
        text_second = (TextView) findViewById(R.id.seckill_text_timeSecond);

        text_hour.setTextColor(Color.parseColor("#ffffff"));
        text_minute.setTextColor(Color.parseColor("#ffffff"));
        text_second.setTextColor(Color.parseColor("#ffffff"));

        tab_sign = (TabLayout) findViewById(R.id.tab_sign);
        app_bar = (AppBarLayout) findViewById(R.id.app_bar);

        tv_go_regist = (ImageView) findViewById(R.id.tv_go_regist);

        iv_detial = (ImageView) findViewById(R.id.iv_detial);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_goodsnum = (TextView) findViewById(R.id.tv_goodsnum);

        fl_resou = (CustFlowLayout) findViewById(R.id.fl_resou);

        pgv_grid_main = (RecyclerView) findViewById(R.id.pgv_grid_main);
        ptr_scroll = (SwipeRefreshLayout) findViewById(R.id.ptr_scroll);

        // Needs tv_goodsnum, bound just above, because the count response writes into it.
        initShopCarNum();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        pgv_grid_main.setLayoutManager(linearLayoutManager);
        // 1 is the vertical orientation constant, so a divider is drawn between rows.
        pgv_grid_main.addItemDecoration(new DividerItemDecoration(this, 1));

        // The adapter gets the cart icon, the count view and the current goodsNum string, which is
        // still "0" at this point.
        mySeckillAdapter = new MySeckillAdapter(this ,tv_go_regist,tv_goodsnum,goodsNum);
        // Binds the adapter to totalGoods; later loads mutate that same list instead of passing a
        // new one.
        mySeckillAdapter.setGoodslist(totalGoods);
        pgv_grid_main.setAdapter(mySeckillAdapter);
        mySeckillAdapter.notifyDataSetChanged();

        // Swipe-refresh is enabled or disabled from the app bar offset; onPause removes this
        // listener and onResume adds it again.
        app_bar.addOnOffsetChangedListener(this);

        rl_brand.setOnClickListener(this);
        rl_sellnum.setOnClickListener(this);
        rl_price.setOnClickListener(this);
        iv_showTab.setOnClickListener(this);

        // The error panel and refresh button are bound last; initData uses lin_network only after
        // initView has run.
        lin_network = (LinearLayout) findViewById(R.id.network);
        btn_refresh = (Button) findViewById(R.id.refresh);
        btn_refresh.setOnClickListener(this);

    }

    /*重新进行加载的商品显示的种类*/
    private void initTab() {
        // map already holds "action" (the brand name) and possibly "picindex" from setData, so
        // this request depends on setData having run first.
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        Log.e("Dev", "initTab: " +map.size() );
        Log.e("Dev", "action-->initTab: " +map.get("action") );
        Log.e("Dev", "longitude-->initTab: " +map.get("longitude") );
        Log.e("Dev", "latitude-->initTab: " +map.get("latitude") );

        final Gson gson = new GsonBuilder().create();
        NetworkRequester request = new NetworkRequester();
        // The TypeToken makes Gson write the map as a flat JSON object of string pairs.
        String json1 = gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType());
        request.request(this, "https://www.shop.example/UploadFile.aspx", json1, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty response, a non-"0" code and an empty brand list all take the same
                // path: the tab strip is hidden and all goods load with type "2" and value "-1".
                if (!TextUtils.isEmpty(response)) {
                    Log.e("Dev", brandname+"-->onSuccess: "+response );
                    TabBean tabBean = gson.fromJson(response, TabBean.class);
                    String code = tabBean.getCode();
                    String message1 = tabBean.getMessage();
                    brandnamelist = tabBean.getBrandnamelist();
                        // Code "0" is success; any non-empty server message is still shown as a
                        // toast.
                        if ("0".equals(code)) {
                        if (message1.length() > 0) {
                            ToastUtils.show(SeckillDetialActivity.this, message1);
                        }
                            // Clears old tabs so a second call, such as from the brand sort click,
                            // does not stack duplicates.
                            tab_sign.removeAllTabs();
                        int size = brandnamelist.size();
                        Log.e("Dev", "onSuccess: "+size );
                        // The tab list is 全部 followed by one tab per brand, so tab index n is
                        // brand n - 1. With two brands, for example, there are three tabs.
                        if (size>0){
                            ll_tab.setVisibility(View.VISIBLE);
                            tab_sign.addTab(tab_sign.newTab().setText("全部"));
                        for (int i = 0;i<size;i++){
                            String brand = brandnamelist.get(i).getBrandname();
                            tab_sign.addTab(tab_sign.newTab().setText(brand));
                        }
                        }else {
                            Log.e("Dev", "onSuccess: 没有品牌标签" );
                            // "-1" with type "2" is the same pair the first tab sends, requesting
                            // goods with no brand filter.
                            orderbyValue = "-1";
                            sevenImageTtem("2","-1");
                            ll_tab.setVisibility(View.GONE);
                        }
                            // Rebuilds the flow-label panel from the same brand list, so tabs and
                            // labels share their indexes.
                            initLabel();
                    }else{
                            if (message1.length() > 0) {
                                ToastUtils.show(SeckillDetialActivity.this, message1);
                            }
                            Log.e("Dev", "onSuccess: 没有品牌标签" );
                            orderbyValue = "-1";
                            sevenImageTtem("2","-1");
                            ll_tab.setVisibility(View.GONE);
                    }
                } else {
                    Log.e("Dev", "onSuccess: 没有品牌标签" );
                    orderbyValue = "-1";
                    sevenImageTtem("2","-1");
                    ll_tab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                // On failure only a toast appears; existing tabs and goods stay as they were.
                ToastUtils.show(SeckillDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
        // Registered on every initTab call. Selecting tab 0 requests type "2" with value "-1";
        // selecting tab n requests the brand at n - 1, so with brands [A, B], tab 2 requests B.
        tab_sign.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                orderbytype = "2";
                // Clearing here empties the list at once; sevenImageTtem clears it again before
                // its request.
                totalGoods.clear();
                position = tab.getPosition();
                String p = (String) tab.getText();
                Log.e("Dev", "点击了标签onTabSelected: " + "第" + position + "个");
                if (position==0){
                    orderbyValue = "-1";
                    sevenImageTtem(orderbytype,orderbyValue);
                    Log.e("Dev", "onTabSelected: 点击了全部" );
                }else {
                    String brandname = brandnamelist.get(position-1).getBrandname();
                    orderbyValue = brandname;
                    Log.e("Dev", "onTabSelected: 点击了"+brandname );
                    sevenImageTtem(orderbytype,orderbyValue);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Rebuilds the expanded brand panel: 全部 plus one label per brand. Each label click scrolls the
     * tab indicator, restyles the labels and loads that brand's goods.
     */
    private void initLabel() {
        Log.e("Dev", "initLabel: " );
        fl_resou.removeAllViews();
        final List<String> data = new ArrayList<>();
        data.add("全部");
        for (int i =0;i<brandnamelist.size();i++){
            data.add(brandnamelist.get(i).getBrandname());
        }
        int size = data.size();
        // Six labels or fewer fit in one 30dp row, and more get 62dp. For example, five brands
        // give six labels and 30dp, while six brands give seven and 62dp.
        if (size<=6){
            ViewGroup.LayoutParams fl_params_height = fl_resou.getLayoutParams();
            fl_params_height.height = ShopCarUiUtils.dpToPx(this,30.0F);
            fl_resou.setLayoutParams(fl_params_height);
        }else{
            ViewGroup.LayoutParams fl_params_height = fl_resou.getLayoutParams();
            fl_params_height.height = ShopCarUiUtils.dpToPx(this,62.0F);
            fl_resou.setLayoutParams(fl_params_height);
        }
        for (int i = 0; i < data.size(); i++) {
            //2.指定子View的布局
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_item, fl_resou, false);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            //3.给View设置数据
            final String tab = data.get(i);

            // The tag is the label index, which equals the tab index because both lists start with
            // 全部.
            tv.setTag(i);
            tv.setText("" + tab);
            //4.添加子View
            fl_resou.addView(tv);


            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    // setScrollPosition moves only the tab indicator and does not select the tab,
                    // so onTabSelected does not fire; this click therefore starts its own request
                    // below.
                    tab_sign.setScrollPosition(tag,0f,true);

                    // Restyles the previously chosen label as plain and the clicked one as
                    // selected, using prePosition from the last click or rebuild.
                    TextView childAt4 = (TextView) fl_resou.getChildAt(tag);
                    TextView childAt3 = (TextView) fl_resou.getChildAt(prePosition);
                    childAt3.setTextColor(getResources().getColor(R.color.textcolor));
                    childAt3.setBackgroundResource(R.drawable.order_button_back);
                    childAt4.setTextColor(getResources().getColor(R.color.detail));
                    childAt4.setBackgroundResource(R.drawable.order_button_green);

                    String brandname = data.get(tag);
                    // 全部 maps to value "-1", as tab 0 does; any other label sends its own brand
                    // name.
                    if ("全部".equals(brandname)){
                        orderbyValue = "-1";
                        sevenImageTtem("2", "-1");
                    }else {
                        orderbyValue = brandname;
                        sevenImageTtem("2",brandname);
                    }
                    // Remembered so the next click knows which label to restyle as plain.
                    prePosition = tag;
                }
            });

        }
        // Rebuilding the labels puts the highlight on the last selected tab index. position and
        // prePosition may be past the label count, where getChildAt returns null; such are skipped.
        TextView childAt = (TextView) fl_resou.getChildAt(position);
        TextView childAt1 = (TextView) fl_resou.getChildAt(prePosition);
        if (childAt1 != null) {
            childAt1.setTextColor(getResources().getColor(R.color.textcolor));
            childAt1.setBackgroundResource(R.drawable.order_button_back);
        }
        if (childAt != null) {
            childAt.setTextColor(getResources().getColor(R.color.detail));
            childAt.setBackgroundResource(R.drawable.order_button_green);
        }
        prePosition = position;
    }
    /**
     * Installs the add-to-cart callback on the adapter; it runs after each successful page load
     * that added goods.
     */
    private void initAdapter(MySeckillAdapter mAdapter) {
        mAdapter.setOnClickAddShopCarListener(new OnAddShopCarListener() {
            @Override
            public void setOnClickAddShopCarLinstener(int position) {
                Log.e("Dev", "setOnClickAddShopCarLinstener: " +totalGoods.size() );
                // position indexes totalGoods, the same list the adapter displays.
                String goodsId = totalGoods.get(position).getGoodsid();
                String userId = SpUtils.getString(SeckillDetialActivity.this,"user","userid","");
                // An empty stored userid means the user is not logged in, so the login screen
                // opens instead of sending a request.
                if (userId.length()>0){
                    Map<String ,String> map = new HashMap<String,String>();
                    map.put("action", "addshopingcart");
                    map.put("userid",  SpUtils.getString(SeckillDetialActivity.this,"user","userid",""));
                    // Sends a single goods id as the goods id list.
                    map.put("goodsidlist", goodsId);

                    final Gson gson = new GsonBuilder().create();
                    NetworkRequester request = new NetworkRequester();
                    String json1 = gson.toJson(map, new TypeToken<Map<String, String>>() {
                    }.getType());
                    request.request(SeckillDetialActivity.this, "https://www.shop.example/UploadFile.aspx", json1, new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String  cde = jsonObject.get("code").toString();
                                String  message = jsonObject.get("message").toString();
                                // Only a non-"0" code shows the server message; on success nothing
                                // is shown, and the cart badge is next refreshed in onResume.
                                if (!cde.equals("0")){
                                    ToastUtils.show(SeckillDetialActivity.this,message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.show(SeckillDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });
                } else {
                    Intent intent = new Intent(SeckillDetialActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Fills the two request maps from the Intent extras and then requests the brand tabs. The
     * picindex key is added only when the extra was present.
     */
    private void setData() {
        tv_go_regist.setOnClickListener(this);

        //进行数据的请求
        if (picindex == null){
            map_cuxiao.put("action", action);
            // The brand name from the Intent travels as the "action" value of the tab request.
            map.put("action", brandname);
        }else{
            map_cuxiao.put("action", action);
            map_cuxiao.put("picindex", picindex);
            map.put("action", brandname);
            map.put("picindex", picindex);
        }

        // Must come after the puts above, since initTab serializes map as it stands.
        initTab();

    }

    /**一秒后刷新秒杀倒计时*/
    private void requestSeckill() {
            // Message 102 decrements time, updates the labels and calls this method again, so each
            // call starts one chain of ticks one second apart.
            handler.sendEmptyMessageDelayed(102,1000);
    }

    /**
     * Hides the cart badge and, only when a userid is stored, asks the server for the cart count.
     * The badge is shown when the count is above zero.
     */
    private void initShopCarNum(){
        String userId = SpUtils.getString(this,"user","userid","");
        Log.e("Dev", "initShopCarNum: " +userId );
        tv_goodsnum.setVisibility(View.GONE);
        if (userId.length()>0) {
            NetworkRequester requester = new NetworkRequester();
            final Gson gson = new GsonBuilder().create();
            Map<String ,String> map = new HashMap<>();
            map.put("action","myshoppingcartgoodsnum");
            map.put("userid",userId);
            String json = gson.toJson(map, new TypeToken<Map<String, String>>() {
            }.getType());
            requester.request(this,"https://www.shop.example/UploadFile.aspx",json,new NetworkRequester.ResultCallback(){

                @Override
                public void onSuccess(String result) {
                    if (result.toString() != null && !result.toString().trim().equals("")) {
                        String code = null;
                        try {
                            JSONObject object = new JSONObject(result);
                            // getString throws JSONException when a key is missing; the catch
                            // below then leaves the badge hidden.
                            code = object.getString("code");
                            String message = object.getString("message");
                            goodsNum = object.getString("goodsnum");
                            //判断网络连接是否成功
                            if ("0".equals(code)) {
                                if (message.length() > 0) {
                                    ToastUtils.show(SeckillDetialActivity.this, message);
                                }
                                // A non-numeric goodsnum throws NumberFormatException, which this
                                // catch does not handle. For example, "3" shows the badge with 3,
                                // and "0" keeps it hidden.
                                int g_num = Integer.parseInt(goodsNum);
                                if (g_num>0){
                                    tv_goodsnum.setVisibility(View.VISIBLE);
                                    tv_goodsnum.setTextColor(Color.parseColor("#ffffff"));
                                    tv_goodsnum.setText(g_num+"");
                                }else{
                                    tv_goodsnum.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(SeckillDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                }

            });
        }
    }
    private void initPullToRefresh() {
        ptr_scroll.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posts message 100 after 500 ms; the handler resets start, stops the spinner and
                // reloads the first page with the current sort.
                handler.sendEmptyMessageDelayed(100, 500);
            }
        });
        pgv_grid_main.setOnScrollListener(new OnRcvScrollListener(){
            @Override
            public void onBottom() {
                super.onBottom();
                Log.e("Dev", "goodslist.size()-->onBottom: " +goodslist.size() );
                Log.e("Dev", "商品列表不到8个-->onBottom: " );
                // hasMore turns false after an empty load-more page and true again after any
                // non-empty page, which stops repeated bottom-of-list requests once the list is
                // exhausted.
                if (hasMore){
                    handler.sendEmptyMessageDelayed(101, 500);
                }
            }
            @Override
            public void onTop() {
                super.onTop();
            }

        });

        mySeckillAdapter.setOnClickItemListener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int position) {
                // Opens goods details with the goodsid and shopid of the clicked row in
                // totalGoods.
                if (position >= 0) {
                    Intent intent = new Intent(SeckillDetialActivity.this, GoodsDetailActivity.class);
                    HomeTopBean.GoodslistBean goodslistBean = totalGoods.get(position);
                    String goodsid = goodslistBean.getGoodsid();
                    String shopid = goodslistBean.getShopid();
                    intent.putExtra("goodsid", goodsid);
                    intent.putExtra("shopid", shopid);
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * hasMore gates load-more; orderbytype and orderbyValue hold the current sort pair reused by
     * refresh and load-more.
     */
    private boolean hasMore = true;
    private String orderbyValue = "-1";
    private String orderbytype="2";
    /**
     * From the "tag" extra; it picks the folder of the banner image URL. An unmatched tag leaves
     * the URL null.
     */
    private String tag="";
    /**
     * Loads a first page. It empties the shown list right away, sends start "0" with the given
     * sort pair, and on success sets the title, the banner color and image, and either the goods
     * rows or the not-found panel.
     */
    private void sevenImageTtem(final String orderbytype, final String orderbyValue) {
        totalGoods.clear();
        mySeckillAdapter.notifyDataSetChanged();
        NetworkRequester requester = new NetworkRequester();
        final Gson gson = new GsonBuilder().create();
        // These keys stay in map_cuxiao, and sevenImageItem overwrites them with its own
        // arguments.
        map_cuxiao.put("orderbytype",orderbytype);
        map_cuxiao.put("orderbyvalue",orderbyValue);
        map_cuxiao.put("longitude",longitude);
        map_cuxiao.put("latitude",latitude);
        // Always sends "0" here, whatever the start field holds.
        map_cuxiao.put("start",String.valueOf(0));
        String json1 = gson.toJson(map_cuxiao, new TypeToken<Map<String, String>>() {
        }.getType());
        requester.request(this, "https://www.shop.example/UploadFile.aspx", json1, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (result.toString() != null && !result.toString().trim().equals("")) {
                    HomeTopBean homeTopBean = gson.fromJson(result, HomeTopBean.class);
                    String code = homeTopBean.getCode();
                    String message = homeTopBean.getMessage();
                    String toppicture = homeTopBean.getToppicture();
                    String toptext = homeTopBean.getToptext();
                    String centertext = homeTopBean.getCentertext();
                    String backcolor = homeTopBean.getBackcolor();

                    goodslist = homeTopBean.getGoodslist();
                    //判断网络连接是否成功
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(SeckillDetialActivity.this, message);
                        }
                        tv_title.setText(toptext);
                        // backcolor must be a color string such as #RRGGBB, or parseColor throws
                        // IllegalArgumentException.
                        bgColor = Color.parseColor(backcolor);

                        String url = null;
                        if ("HOME_SEVEN".equals(tag)) {
                            url = "https://www.shop.example/SupportFiles/PromotionSevenPicture/" + toppicture;
                        } else if ("TOP_LUOBO".equals(tag)) {
                            url = "https://www.shop.example/SupportFiles/HomeTopPicture/" + toppicture;
                        } else if ("CATEGORY".equals(tag)) {
                            url = "https://www.shop.example/SupportFiles/CategoryPicture/" + toppicture;
                        } else if ("KILL_IMP_RE".equals(tag)) {
                            url = "https://www.shop.example/SupportFiles/HotSaleSeckillImportPicture/" + toppicture;
                        }

                        Glide.with(getApplicationContext())
                                .load(url)
                                .placeholder(R.drawable.icon_unlogin)
                                .error(R.drawable.icon_unlogin)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_detial);
                        // A non-empty page is appended and shown, and the cart callback is
                        // installed; an empty first page shows the not-found panel and hides the
                        // list.
                        if (goodslist != null && goodslist.size() > 0) {
                            totalGoods.addAll(goodslist);
                            mySeckillAdapter.notifyDataSetChanged();
                            initAdapter(mySeckillAdapter);
                            ll_notfind.setVisibility(View.GONE);
                            pgv_grid_main.setVisibility(View.VISIBLE);
                            hasMore = true;
                        } else {
                            ll_notfind.setVisibility(View.VISIBLE);
                            pgv_grid_main.setBackgroundColor(Color.WHITE);
                            pgv_grid_main.setVisibility(View.GONE);
                        }
                    }
                }
            }
            @Override
            public void onFailure() {
                ToastUtils.show(SeckillDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**上拉加载时使用*/
    private void sevenImageItem(final String orderbytype,final String orderbyValue) {
        // Loads one more page. It sends the start offset set by message 101 and appends the
        // results without clearing. For example, with 20 rows shown it sends start "20".
        NetworkRequester requester = new NetworkRequester();
        final Gson gson = new GsonBuilder().create();
        map_cuxiao.put("orderbytype",orderbytype);
        map_cuxiao.put("orderbyvalue",orderbyValue);
        map_cuxiao.put("longitude",longitude);
        map_cuxiao.put("latitude",latitude);
        map_cuxiao.put("start",String.valueOf(start));
        String json1 = gson.toJson(map_cuxiao, new TypeToken<Map<String, String>>() {
        }.getType());
        requester.request(this, "https://www.shop.example/UploadFile.aspx", json1, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (result.toString() != null && !result.toString().trim().equals("")) {
                    HomeTopBean homeTopBean = gson.fromJson(result, HomeTopBean.class);
                    String code = homeTopBean.getCode();
                    String message = homeTopBean.getMessage();
                    String toppicture = homeTopBean.getToppicture();
                    String toptext = homeTopBean.getToptext();
                    String centertext = homeTopBean.getCentertext();
                    String backcolor = homeTopBean.getBackcolor();

                    goodslist = homeTopBean.getGoodslist();
                    //判断网络连接是否成功
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(SeckillDetialActivity.this, message);
                        }
                        tv_title.setText(toptext);
                        // This parses a local bgColor that shadows the field, and the banner URL
                        // built below is not loaded here; only the goods list changes on
                        // load-more.
                        int bgColor = Color.parseColor(backcolor);

                        String url = null;
                        if ("HOME_SEVEN".equals(tag)) {
                            url = "https://www.shop.example/SupportFiles/PromotionSevenPicture/" + toppicture;
                        } else if ("TOP_LUOBO".equals(tag)) {
                            url = "https://www.shop.example/SupportFiles/HomeTopPicture/" + toppicture;
                        } else if ("CATEGORY".equals(tag)) {
                            url = "https://www.shop.example/SupportFiles/CategoryPicture/" + toppicture;
                        } else if ("KILL_IMP_RE".equals(tag)) {
                            url = "https://www.shop.example/SupportFiles/HotSaleSeckillImportPicture/" + toppicture;
                        }

                        if (goodslist != null && goodslist.size() > 0) {
                            totalGoods.addAll(goodslist);
                            mySeckillAdapter.notifyDataSetChanged();
                            initAdapter(mySeckillAdapter);
                            hasMore = true;
                        } else {
                            // An empty page ends paging until a later non-empty page sets hasMore
                            // back to true.
                            hasMore = false;
                            ToastUtils.show(SeckillDetialActivity.this,"已经没有更多商品了");
                        }
                    }
                }
            }
            @Override
            public void onFailure() {
                ToastUtils.show(SeckillDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }


    public void goBack(View view) {
        // System.gc only asks for a collection; finish is what closes the screen.
        finish();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the screen returns, such as from the cart or a
        // details screen.
        initShopCarNum();
        // Pairs with the removal in onPause, so the offset listener is active only while the
        // screen is resumed.
        app_bar.addOnOffsetChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_go_regist:
                Intent intent = new Intent(SeckillDetialActivity.this, Activity_shopCar.class);
                // The cart screen is opened with flag "2".
                intent.putExtra("flag","2");
                startActivity(intent);
                break;
            case R.id.rl_brand:
                tv_brand.setTextColor(getResources().getColor(R.color.detail));
                tv_salenum.setTextColor(getResources().getColor(R.color.textcolor));
                iv_salenumm.setImageResource(R.drawable.icon_gray_down);
                tv_price.setTextColor(getResources().getColor(R.color.textcolor));
                iv_price.setImageResource(R.drawable.icon_default);
                // Hides the tab strip and moves its indicator to index 0, then requests the brand
                // tabs again, which rebuilds both tabs and labels.
                ll_tab.setVisibility(View.GONE);
                tab_sign.setScrollPosition((int) 0,0f,false);
                initTab();
                break;
            case R.id.rl_sellnum:
                tv_brand.setTextColor(getResources().getColor(R.color.textcolor));
                tv_salenum.setTextColor(getResources().getColor(R.color.detail));
                iv_salenumm.setImageResource(R.drawable.icon_green_down);
                tv_price.setTextColor(getResources().getColor(R.color.textcolor));
                iv_price.setImageResource(R.drawable.icon_default);
                // Type "3" sorts by sales with value 降; the brand filter is not kept.
                orderbytype = "3";
                orderbyValue = "降";
                sevenImageTtem(orderbytype, orderbyValue);
                ll_tab.setVisibility(View.GONE);
                break;
            case R.id.rl_price:
                tv_brand.setTextColor(getResources().getColor(R.color.textcolor));
                tv_salenum.setTextColor(getResources().getColor(R.color.textcolor));
                iv_salenumm.setImageResource(R.drawable.icon_gray_down);
                tv_price.setTextColor(getResources().getColor(R.color.detail));
                ll_tab.setVisibility(View.GONE);
                // The first click sends type "4" with 升, and the next sends 降. The icon shows the
                // direction just requested.
                if (!flag) {
                    flag = true;
                    iv_price.setImageResource(R.drawable.icon_up);
                    orderbytype = "4";
                    orderbyValue = "升";
                    sevenImageTtem(orderbytype,orderbyValue);
                } else {
                    flag = false;
                    iv_price.setImageResource(R.drawable.icon_down);
                    orderbytype = "4";
                    orderbyValue = "降";
                    sevenImageTtem(orderbytype,orderbyValue);
                }
                break;
            case R.id.iv_showTab:
                // Swaps the one-row tab strip for the multi-row label panel and back again.
                if (!flag){
                         flag = true;
                         iv_showTab.setImageResource(R.drawable.icon_img_close);
                         tab_sign.setVisibility(View.GONE);
                         fl_resou.setVisibility(View.VISIBLE);
                     }else {
                         flag =false;
                         iv_showTab.setImageResource(R.drawable.icon_img_zhankai);
                         tab_sign.setVisibility(View.VISIBLE);
                         fl_resou.setVisibility(View.GONE);
                     }
                break;
            case R.id.refresh:
                // Retries the whole start-up from the network-error panel.
                initData();
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Any nonzero offset, partly or fully collapsed, disables pull-to-refresh, so a downward
        // drag expands the app bar first instead of refreshing.
        if( i == 0 ){
            //完全展开状态
            ptr_scroll.setEnabled(true);
        }else{
            ptr_scroll.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removed here and added back in onResume, so offset callbacks stop while the screen is
        // paused.
        app_bar.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending 100, 101 and 102 messages so the countdown chain stops and no delayed
        // reload touches destroyed views.
        handler.removeCallbacksAndMessages(null);
        // Compared before clearing, so an older instance being destroyed does not wipe the
        // reference held by a newer one.
        if (seckillDetialActivity == this) {
            seckillDetialActivity = null;
        }
    }

    /*网络商品下拉和上拉操作*/
    private Handler handler = new Handler() {
        // Runs on the main thread. Message 100 reloads the first page, 101 loads the next page,
        // and 102 is one countdown tick that reschedules itself.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //下拉刷新
                case 100:
                    // Resets paging so a later load-more counts from the refreshed first page.
                    start = 0;
                    ptr_scroll.setRefreshing(false);
                    sevenImageTtem(SeckillDetialActivity.this.orderbytype, SeckillDetialActivity.this.orderbyValue);
                    break;
                case 101:
                    // The offset is the number of rows already shown, so the next page continues
                    // after them.
                    start = totalGoods.size();
                    sevenImageItem(orderbytype, orderbyValue);
                    // This runs right after the request is sent, before its response has appended
                    // anything.
                    mySeckillAdapter.notifyDataSetChanged();
                    break;
                case 102:
                    // Example: time 3661 becomes 3660 and shows as 01, 01, 00.
                    time--;
                    String timess = getTimess(time);
                    String[] split = timess.toString().split(":");
                    text_hour.setText(split[0]+"");
                    text_minute.setText(split[1]+"");
                    text_second.setText(split[2]+"");
                    // At zero the countdown restarts from 3600 seconds, one hour. Both branches
                    // schedule the next tick, so the chain continues until onDestroy.
                    if (time==0) {
                        time = 60*60;
                        requestSeckill();
                    }else{
                        requestSeckill();
                    }
                    break;
            }
        }
    };

    /**
     * Splits seconds into hours, minutes and seconds and pads each part to two digits. For
     * example, 3725 gives seconds 5, 62 total minutes, minutes 2 and hours 1, so "01:02:05". Hours
     * are not capped, so 360000 gives "100:00:00".
     */
    public  String getTimess(int time){
        int secondPart = time % 60;
        int minuteAndHour = time / 60;
        int minutePart = minuteAndHour % 60;
        int hourPart = minuteAndHour / 60;
        return ((hourPart >= 10) ? ("" + hourPart) : ("0" + hourPart))
                + ":" +
                ((minutePart >= 10) ? ("" + minutePart) : ("0" + minutePart))
                + ":" +
                ((secondPart >= 10) ? ("" + secondPart) : ("0" + secondPart));
    }

    /**
     * Formats the current time with the default-locale time format.
     */
    public String getTime() {
        Date date2 = new Date(); //当前时间
        return DateFormat.getTimeInstance().format(date2);
    }

    /*网络商品数据GridView*/
    private class lunItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Opens goods details for row position of totalGoods, passing goodsid and shopid the same
         * way the RecyclerView item listener does.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= 0) {
                Intent intent = new Intent(SeckillDetialActivity.this, GoodsDetailActivity.class);
                HomeTopBean.GoodslistBean goodslistBean = totalGoods.get(position);
                String goodsid = goodslistBean.getGoodsid();
                String shopid = goodslistBean.getShopid();
                intent.putExtra("goodsid", goodsid);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }
        }
    }
}
