/*
 * Shows a promotion or carousel landing page as a two-column goods grid, with a banner, a brand
 * tag filter and sort buttons, all fed by JSON requests to one server endpoint. onCreate binds the
 * views, reads the launch extras and, when online, builds two request maps: map for the brand-tag
 * request and map_cuxiao for the goods-list requests. The tag response fills both a TabLayout and
 * a CustFlowLayout, and either one chooses the brand filter. Sorting, refresh and paging set
 * orderbytype and orderbyValue and then call sevenImageTtem, which replaces the list, or
 * sevenImageItem, which appends to it. A Handler runs the delayed refresh, load-more and
 * one-second countdown messages.
 */
package com.sellerio.buyuser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.sellerio.buyuser.adapter.MyRecyclerAdapter;
import com.sellerio.buyuser.listener.OnAddShopCarListener;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.HomeTopBean;
import com.sellerio.buyuser.model.TabBean;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CustFlowLayout;
import com.sellerio.buyuser.view.OnRcvScrollListener;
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

public class LunboActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /**
     * Set to the current instance in onCreate, so other code can reach the running page through
     * the class.
     */
    public static LunboActivity lunboActivity;
    private RecyclerView pgv_grid_main;
    private MyRecyclerAdapter myRecyclerAdapter;
    private SwipeRefreshLayout ptr_scroll;
    JsonResponseParser jsonResponseParser = new JsonResponseParser();
    private TextView tv_title;

    /**
     * Paging offset that sevenImageItem sends as "start". It is set to totalGoods.size() just
     * before a load-more request.
     */
    private int start = 0;
    private AppBarLayout app_bar;
    /**
     * picindex, brandname, action and tag come from the launching Intent. setData copies them into
     * the request maps, and tag picks the banner image folder.
     */
    private String picindex = "";
    private String brandname;
    private String action;
    private ImageView tv_go_regist;
    private String tag = "";
    private String goodsNum = "0";
    private TextView tv_goodsnum;
    /**
     * goodslist holds only the most recent page from the server. totalGoods is the list given to
     * the adapter. totalGoods is only changed in place (clear and addAll) and is never reassigned,
     * so the adapter's list and this field stay in step.
     */
    private List<HomeTopBean.GoodslistBean> goodslist = new ArrayList<>();
    private List<HomeTopBean.GoodslistBean> totalGoods = new ArrayList<>();
    private Intent intent;
    private ImageView iv_detial;
    private NestedScrollView ll_notfind;
    /**
     * Price sort direction toggle: false means the next tap on rl_price asks for ascending ("升"),
     * and true means it asks for descending ("降").
     */
    private boolean flag = false;
    /**
     * true while the flow layout of labels is shown in place of the tab strip.
     */
    private boolean tabExpanded = false;
    /**
     * Request body for the goods-list calls. Every call overwrites its sort, location and start
     * keys, so the values from the previous request never carry over.
     */
    Map<String, String> map_cuxiao = new HashMap<>();
    /**
     * Request body for the brand-tag call in initTab. Its action comes from the brandname extra.
     */
    Map<String, String> map = new HashMap<>();
    private String seckill_time;
    /**
     * Remaining countdown seconds, parsed from the "time" extra and decremented once per 102
     * message.
     */
    private int time;
    private String longitude;
    private String latitude;
    private LinearLayout lin_network;
    private Button btn_refresh;
    private TextView tv_noGoods;
    private LinearLayout ll_detial_bg;
    private RelativeLayout rl_brand;
    private RelativeLayout rl_sellnum;
    private RelativeLayout rl_price;
    private TextView tv_brand;
    private TextView tv_salenum;
    private TextView tv_price;
    private ImageView iv_price;
    private ImageView iv_salenumm;
    private ImageView iv_showTab;
    private RelativeLayout rl_goods;
    private LinearLayout ll_tab;
    private RelativeLayout rl_seckill;
    private RelativeLayout rl_topPicture;
    private LinearLayout head_image;
    private ImageView iv_big;
    private CustFlowLayout fl_resou;
    private TabLayout tab_sign;
    /**
     * position is the index of the selected tab. prePosition is the index of the flow-layout child
     * that is highlighted now, so the next selection can clear its highlight. Index 0 is always
     * the leading "全部" entry, and index i > 0 maps to brandnamelist.get(i - 1).
     */
    private int position;
    private int prePosition;
    private int bgColor;
    private TextView tv_cuxiao;
    private LinearLayout ll_detial;
    private LinearLayout ll_detial_image;
    /**
     * Paging guards for onBottom. hasMore turns false after an empty page. loadingMore stays true
     * while a load-more request is in flight, so repeated bottom events do not stack up requests.
     */
    private boolean hasMore = true;
    private boolean loadingMore = false;
    private LinearLayout ll_not_data;
    /**
     * Brand tags from the last tag response, in tab order after the leading "全部" entry.
     */
    private List<TabBean.BrandnamelistBean> brandnamelist;
    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity (the
     * main thread). That lets every case touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 100: // 下拉刷新
                    // sevenImageTtem always sends start "0" and replaces totalGoods. Resetting
                    // start here keeps the field in line with a list that restarts from the top.
                    start = 0;
                    ptr_scroll.setRefreshing(false);
                    sevenImageTtem(orderbytype,orderbyValue);
                    break;
                case 101: // 上拉加载更多
                    // The next page begins after the goods already shown. With 20 items loaded,
                    // the request asks from start 20.
                    start = totalGoods.size();
                    sevenImageItem(orderbytype,orderbyValue);
                    myRecyclerAdapter.notifyDataSetChanged();
                    break;
                case 102: // 倒计时
                    // Counts the remaining seconds down. When they reach 0 the count restarts at
                    // 3600. Both branches call requestSeckill, so this message posts itself again
                    // each second until onDestroy empties the queue.
                    getTimess(--time).toString().split(":");
                    if (time == 0) {
                        time = 3600;
                        requestSeckill();
                    } else {
                        requestSeckill();
                    }
                    break;
            }
        }

    };
    /**
     * The default sort is type "2" with value "-1", which the code uses for the unfiltered "全部"
     * listing. Brand filtering uses type "2" with a brand name, sales sorting uses "3", and price
     * sorting uses "4".
     */
    private String orderbyValue = "-1";
    private String orderbytype = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coordinator_layout);
        lunboActivity=this;
        // The views must be bound before the extras are used: initData relies on lin_network,
        // tab_sign and the adapter created in initView.
        initView();
        intent = getIntent();
        action = intent.getStringExtra("action");
        brandname = intent.getStringExtra("brandname");
        tag = intent.getStringExtra("tag");
        Log.e("Lunbo", "onCreate: "+brandname );
        seckill_time = intent.getStringExtra("time");
        // The countdown starts from the extra only when it is present. Integer.parseInt throws
        // NumberFormatException for text that is not a whole number.
        if (seckill_time != null) {
            time = Integer.parseInt(seckill_time);
        }
        picindex = intent.getStringExtra("picindex");
        initData();
    }

    private void initData() {
        // Offline, only the retry banner is shown, and no countdown, request or listener is set
        // up. The refresh button's onClick calls this method again to retry.
        if (NetworkUtils.isNetworkAvailable(this)) {
            //有网络
            lin_network.setVisibility(View.GONE);
            requestSeckill();
            setData();
            initPullToRefresh();
        } else {
            //没网络
            lin_network.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // The location is read from preferences once here, and every later request body reuses it.
        totalGoods.clear();
        longitude = SpUtils.getString(this, "user", "longitude", "");
        latitude = SpUtils.getString(this, "user", "latitude", "");
        ll_notfind = (NestedScrollView) findViewById(R.id.ll_notfind);
        ll_detial_bg = (LinearLayout) findViewById(R.id.ll_detial_bg);
        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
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
        tab_sign = (TabLayout) findViewById(R.id.tab_sign);
        app_bar = (AppBarLayout) findViewById(R.id.app_bar);
        tv_go_regist = (ImageView) findViewById(R.id.tv_go_regist);
        iv_detial = (ImageView) findViewById(R.id.iv_detial);
        iv_detial.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_goodsnum = (TextView) findViewById(R.id.tv_goodsnum);
        tv_cuxiao = (TextView) findViewById(R.id.tv_cuxiao);
        fl_resou = (CustFlowLayout) findViewById(R.id.fl_resou);
        pgv_grid_main = (RecyclerView) findViewById(R.id.pgv_grid_main);
        ptr_scroll = (SwipeRefreshLayout) findViewById(R.id.ptr_scroll);
        // Must run after tv_goodsnum is bound, because it hides and fills that badge.
        initShopCarNum();
        // Two-column grid. SpaceItemDecoration adds 5dp on every side of each cell, so
        // neighbouring cells end up 10dp apart.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        pgv_grid_main.setLayoutManager(gridLayoutManager);
        pgv_grid_main.addItemDecoration(new SpaceItemDecoration(ShopCarUiUtils.dpToPx(this, 5.0F)));
        myRecyclerAdapter = new MyRecyclerAdapter(LunboActivity.this, tv_go_regist, tv_goodsnum, goodsNum);
        myRecyclerAdapter.setGoodslist(totalGoods);
        pgv_grid_main.setAdapter(myRecyclerAdapter);
        myRecyclerAdapter.notifyDataSetChanged();

        rl_brand.setOnClickListener(this);
        rl_sellnum.setOnClickListener(this);
        rl_price.setOnClickListener(this);
        iv_showTab.setOnClickListener(this);

        // Bound last, but initData is called only after initView returns, so these views are ready
        // by the time they are used.
        lin_network = (LinearLayout) findViewById(R.id.network);
        btn_refresh = (Button) findViewById(R.id.refresh);
        btn_refresh.setOnClickListener(this);

    }

    private void initTab() {
        // Adds the location to the brand request. Called again each time rl_brand is tapped, and
        // it overwrites the same keys.
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        Log.e("Lunbo", "initTab: "+map.size() );
        Log.e("Lunbo", "action-->initTab: "+map.get("action"));
        Log.e("Lunbo", "longitude-->initTab: "+map.get("longitude"));
        Log.e("Lunbo", "latitude-->initTab: "+map.get("latitude"));
        final String url = "https://www.mallserver.example/UploadFile.aspx";
        final Gson gson = new GsonBuilder().create(); //创建Gson
        //发送请求
        NetworkRequester networkRequester = new NetworkRequester();
        networkRequester.request(LunboActivity.this, url, gson.toJson(map, new TypeToken<Map<String, String>>() {}.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String res) {
                if (!TextUtils.isEmpty(res)) {
                    Log.e("Lunbo", brandname+"-->onSuccess: "+res);
                    final TabBean bean = gson.fromJson(res, TabBean.class);
                    final String code = bean.getCode();
                    final String message = bean.getMessage();
                    brandnamelist = bean.getBrandnamelist();
                    List<String> list=new ArrayList<>();
                    // On code "0" with tags, the tab strip is rebuilt with a leading "全部" tab
                    // followed by one tab per brand, in response order. With no tags, a non-"0"
                    // code or an empty body, the tag row is hidden and the unfiltered listing
                    // ("2", "-1") loads instead.
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                        }
                        // Clears the old tabs first, so repeated taps on rl_brand do not pile up
                        // duplicate tabs.
                        tab_sign.removeAllTabs();
                        int tagSize = brandnamelist.size();
                        Log.e("Lunbo", "onSuccess: "+tagSize );
                        if (tagSize>0){
                            ll_tab.setVisibility(View.VISIBLE);
                            tab_sign.addTab(tab_sign.newTab().setText("全部"));
                            list.add("全部");
                            for (int j = 0; j < tagSize; j++) {
                                String brandname = brandnamelist.get(j).getBrandname();
                                tab_sign.addTab(tab_sign.newTab().setText(brandname));
                                list.add(brandname);
                            }
                            // Selects the first tab and scrolls the strip to its offset, which is
                            // 0 for position 0.
                            recomputeTlOffset1(0,list);
                        }else {
                            Log.e("Lunbo", "onSuccess: 没有品牌标签");
                            orderbyValue = "-1";
                            orderbytype = "2";
                            sevenImageTtem("2","-1");
                            ll_tab.setVisibility(View.GONE);
                        }
                        // Runs for a "0" code with or without tags. With no tags, the flow layout
                        // shows only the "全部" label.
                        initLabel();
                    } else {
                        if (message.length() > 0) {
                        }
                        Log.e("Lunbo", "onSuccess: 没有品牌标签");
                        orderbyValue = "-1";
                        orderbytype = "2";
                        sevenImageTtem("2","-1");
                        ll_tab.setVisibility(View.GONE);
                    }
                }else {
                    Log.e("Lunbo", "onSuccess: 没有品牌标签");
                    orderbyValue = "-1";
                    orderbytype = "2";
                    sevenImageTtem("2","-1");
                    ll_tab.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure() {
                ToastUtils.show(LunboActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
        // Each selection loads the first page filtered by that tab and moves the green highlight
        // in the flow layout, so the two tag views stay in step.
        tab_sign.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                orderbytype = "2";
                TextView view = null;
                position = tab.getPosition();
                String tabText = (String) tab.getText();
                Log.e("Lunbo", "点击了标签onTabSelected: 第"+position+"个");
                if (position == 0){
                    orderbyValue = "-1";
                    sevenImageTtem("2",orderbyValue);
                    Log.e("Lunbo", "onTabSelected: "+"点击了全部");
                }else {
                    // Tab indices are one ahead of brandnamelist because of the leading "全部" tab:
                    // tab 3 maps to brandnamelist.get(2).
                    orderbyValue = brandnamelist.get(position - 1).getBrandname();
                    Log.e("Lunbo", "onTabSelected: "+"点击了"+ orderbyValue);
                    sevenImageTtem("2",orderbyValue);
                }
                view = (TextView) fl_resou.getChildAt(position);
                TextView preV = (TextView) fl_resou.getChildAt(prePosition);
                // Both null checks cover the flow layout having fewer children than the tab strip,
                // for example before initLabel has rebuilt it.
                if (preV != null) {
                    preV.setTextColor(getResources().getColor(R.color.textcolor));
                    preV.setBackgroundResource(R.drawable.order_button_back);
                }
                if (view != null) {
                    view.setTextColor(getResources().getColor(R.color.detail));
                    view.setBackgroundResource(R.drawable.order_button_green);
                }
                prePosition = position;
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
     * Rebuilds the clickable label grid from brandnamelist. It must run after the tag response has
     * set that list, because an unset list would fail on size().
     */
    private void initLabel() {
        Log.e("Lunbo", "initLabel: " );
        fl_resou.removeAllViews();
        final List<String> list=new ArrayList<>();
        list.add("全部");
        for (int i = 0; i < brandnamelist.size(); i++) {
            list.add(brandnamelist.get(i).getBrandname());
        }
        // Up to six labels fit in one 30dp row, and more labels get 62dp. For example, 5 brands
        // plus "全部" gives 6 labels and 30dp, while 6 brands gives 7 labels and 62dp.
        if (list.size() <= 6) {
            ViewGroup.LayoutParams layoutParams = fl_resou.getLayoutParams();
            layoutParams.height = ShopCarUiUtils.dpToPx(this, 30.0F);
            fl_resou.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = fl_resou.getLayoutParams();
            layoutParams.height = ShopCarUiUtils.dpToPx(this, 62.0F);
            fl_resou.setLayoutParams(layoutParams);
        }
        for (int i = 0; i < list.size(); i++) {
            final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_item, fl_resou, false);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            String keyWord = list.get(i);
            final int position = i;
            // The index is stored as the view's tag, so the click handler can read it back and
            // match tab and list positions.
            textView.setTag(Integer.valueOf(position));
            textView.setText("" + keyWord);
            fl_resou.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) textView.getTag();
                    // setScrollPosition only moves the tab indicator and does not fire
                    // onTabSelected, so this handler sends its own request and updates the
                    // highlight itself.
                    tab_sign.setScrollPosition(index, 0, true);

                    TextView view = (TextView) fl_resou.getChildAt(index);
                    TextView preView = (TextView) fl_resou.getChildAt(prePosition);
                    // Unlike the tab listener, this assumes a child exists at prePosition. That
                    // holds because prePosition is set only to indices of labels created in this
                    // loop.
                    preView.setTextColor(getResources().getColor(R.color.textcolor));
                    preView.setBackgroundResource(R.drawable.order_button_back);
                    view.setTextColor(getResources().getColor(R.color.detail));
                    view.setBackgroundResource(R.drawable.order_button_green);
                    String label = list.get(index);
                    if ("全部".equals(label)){
                        orderbyValue = "-1";
                        sevenImageTtem("2",orderbyValue);
                    }else {
                        // list.get(index) is the same name as brandnamelist.get(index - 1), so
                        // both tag views send the same filter value.
                        orderbyValue = list.get(index);
                        sevenImageTtem("2",orderbyValue);
                    }
                    prePosition = index;
                }
            });
        }
        // After a rebuild, the highlight goes back on the label at the current tab position, so
        // the flow layout matches the tab strip.
        TextView view = (TextView) fl_resou.getChildAt(position);
        TextView preView = (TextView) fl_resou.getChildAt(prePosition);
        if (preView != null) {
            preView.setTextColor(getResources().getColor(R.color.textcolor));
            preView.setBackgroundResource(R.drawable.order_button_back);
        }
        if (view != null) {
            view.setTextColor(getResources().getColor(R.color.detail));
            view.setBackgroundResource(R.drawable.order_button_green);
        }

        prePosition = position;
    }
    /**
     * Registers the add-to-cart handler on the adapter. It is called after every page that brings
     * goods, and the position it receives indexes totalGoods.
     */
    private void initAdapter(MyRecyclerAdapter adapter2) {
        adapter2.setOnClickAddShopCarListener(new OnAddShopCarListener() {
            @Override
            public void setOnClickAddShopCarLinstener(int position) {
                Log.e("Lunbo", "setOnClickAddShopCarLinstener: "+totalGoods.size() );
                HomeTopBean.GoodslistBean goodslistBean = totalGoods.get(position);
                final String goodsid = goodslistBean.getGoodsid();
                String userid = SpUtils.getString(LunboActivity.this, "user", "userid", "");
                // Only a stored userid counts as logged in. Without one, the user goes to
                // LoginActivity and nothing is sent.
                if (userid.length() > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("action", "addshopingcart");
                    map.put("userid", SpUtils.getString(LunboActivity.this, "user", "userid", ""));
                    // Sends a single goods id under "goodsidlist".
                    map.put("goodsidlist", goodsid);
                    String requestUrl = "https://www.mallserver.example/UploadFile.aspx";
                    //创建Gson
                    final Gson gson = new GsonBuilder().create();
                    //发送请求
                    NetworkRequester requester = new NetworkRequester();
                    requester.request(LunboActivity.this, requestUrl, gson.toJson(map, new TypeToken<Map<String, String>>() {}.getType()), new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String res) {
                            try {
                                // jo.get throws JSONException when "code" or "message" is missing,
                                // and that exception is caught and logged below.
                                JSONObject jo = new JSONObject(res);
                                String code = jo.get("code").toString();
                                String message = jo.get("message").toString();
                                if (code.equals("0")) {

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.show(LunboActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });
                } else {
                    Intent intent = new Intent(LunboActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds both request maps from the extras and then requests the brand tags. It must run after
     * onCreate has read action, brandname and picindex.
     */
    private void setData() {
        tv_go_regist.setOnClickListener(this);

        // Without picindex, both requests carry only their action value. With it, both also carry
        // "picindex".
        if (picindex == null) {
            map_cuxiao.put("action", action);

            map.put("action", brandname);
        } else {
            map_cuxiao.put("action", action);
            map_cuxiao.put("picindex", picindex);

            map.put("action", brandname);
            map.put("picindex", picindex);

        }
        initTab();

    }


    /**
     * Posts one 102 message after a second. The handler calls this method again on each 102, which
     * keeps the countdown running.
     */
    private void requestSeckill() {
        //自己实现倒计时，间隔设定
        handler.sendEmptyMessageDelayed(102, 1000);
    }

    private void initShopCarNum() {
        String userid = SpUtils.getString(LunboActivity.this, "user", "userid", "");
        Log.e("Lunbo", "initShopCarNum: " + userid);
        // The badge stays hidden unless a logged-in request returns code "0" with a count above
        // zero.
        tv_goodsnum.setVisibility(View.GONE);
        if (userid.length() > 0) {
            String requestUrl = "https://www.mallserver.example/UploadFile.aspx";
            //创建Gson
            NetworkRequester networkRequester = new NetworkRequester();
            final Gson gson = new GsonBuilder().create();
            Map<String, String> map = new HashMap<>();
            map.put("action", "myshoppingcartgoodsnum");
            map.put("userid", userid);
            //发送请求
            networkRequester.request(LunboActivity.this, requestUrl, gson.toJson(map, new TypeToken<Map<String, String>>() {}.getType()), new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String res) {
                    if (res.toString() != null && !res.toString().trim().equals("")) {
                        try {
                            JSONObject jo = new JSONObject(res);
                            // getString throws JSONException when a key is missing. That exception
                            // is caught below and the badge stays hidden.
                            String code = jo.getString("code");
                            String message = jo.getString("message");
                            // Updates goodsNum here, but the adapter was given the earlier value
                            // when it was created in initView.
                            goodsNum = jo.getString("goodsnum");
                            if ("0".equals(code)) {
                                if (message.length() > 0) {
                                }
                                int numGood = Integer.parseInt(goodsNum);
                                if (numGood > 0) {
                                    tv_goodsnum.setVisibility(View.VISIBLE);
                                    tv_goodsnum.setTextColor(Color.parseColor("#ffffff"));
                                    tv_goodsnum.setText("" + numGood);
                                } else {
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
                    ToastUtils.show(LunboActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                }
            });
        }

    }

    private void initPullToRefresh() {
        ptr_scroll.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The 500ms delay lets the spinner show before message 100 stops it and reloads
                // page one.
                handler.sendEmptyMessageDelayed(100, 500);
            }


        });

        pgv_grid_main.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                Log.e("Lunbo", "goodslist.size()-->onBottom: "+ goodslist.size());
                Log.e("Lunbo", "商品列表不到8个-->onBottom: ");
                // loadingMore is set here, before the delayed 101, so a second bottom event within
                // those 500ms is ignored as well.
                if (hasMore && !loadingMore) {
                    loadingMore = true;
                    handler.sendEmptyMessageDelayed(101, 500);
                }

            }

            @Override
            public void onTop() {
                super.onTop();
            }
        });
        // Opens the detail page for the tapped grid item, passing its goodsid and shopid. The
        // position indexes totalGoods.
        myRecyclerAdapter.setOnClickItemListener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int position) {


                if (position >= 0) {
                    Intent intent2 = new Intent(LunboActivity.this, GoodsDetailActivity.class);
                    HomeTopBean.GoodslistBean goodslistBean = totalGoods.get(position);
                    String goodsId = goodslistBean.getGoodsid();
                    String shopId = goodslistBean.getShopid();
                    intent2.putExtra("goodsid", goodsId);
                    intent2.putExtra("shopid", shopId);
                    startActivity(intent2);
                }
            }
        });
    }

    //api调用
    private void sevenImageTtem(String orderbytype,String orderbyvalue) {
        String requestUrl = "https://www.mallserver.example/UploadFile.aspx";
        //创建Gson
        NetworkRequester requester = new NetworkRequester();
        final Gson gson = new GsonBuilder().create();
        //发送请求
        map_cuxiao.put("orderbytype", orderbytype);
        map_cuxiao.put("orderbyvalue", orderbyvalue);
        map_cuxiao.put("longitude", longitude);
        map_cuxiao.put("latitude", latitude);
        // Always asks from the first item, whatever the start field holds.
        map_cuxiao.put("start",String.valueOf(0));
        requester.request(LunboActivity.this, requestUrl, gson.toJson(map_cuxiao, new TypeToken<Map<String, String>>() {}.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String res) {
                if (res.toString() != null && !res.toString().trim().equals("")) {
                    final HomeTopBean bean = gson.fromJson(res, HomeTopBean.class);
                    final String code = bean.getCode();
                    final String message = bean.getMessage();
                    final String toppicture = bean.getToppicture();
                    final String toptext = bean.getToptext();
                    final String centertext = bean.getCentertext();
                    final String backcolor = bean.getBackcolor();
                    if (goodslist != null) {
                        // Clearing the old page list does not touch totalGoods, because addAll
                        // copied the element references into it.
                        goodslist.clear();
                    }
                    goodslist = bean.getGoodslist();
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                        }
                        tv_title.setText(toptext);
                        if (!TextUtils.isEmpty(centertext)) {
                            tv_cuxiao.setText(centertext);
                            Log.e("Lunbo", "centertext: "+centertext );
                            ll_detial_bg.setVisibility(View.VISIBLE);
                            // The background alpha is set to 50 out of 255 after the view is made
                            // visible.
                            ll_detial_bg.getBackground().setAlpha(50);
                        } else {
                            ll_detial_bg.setVisibility(View.GONE);
                        }
                        // backcolor must be a format Color.parseColor accepts, such as #RRGGBB.
                        // Any other format throws IllegalArgumentException.
                        bgColor = Color.parseColor(backcolor);
                        pgv_grid_main.setBackgroundColor(bgColor);

                        String url = null;
                        // The tag extra picks the server folder for the banner image. Any other
                        // tag leaves url null.
                        if ("HOME_SEVEN".equals(tag)) {
                            url = "https://www.mallserver.example/SupportFiles/PromotionSevenPicture/" + toppicture;
                        } else if ("TOP_LUOBO".equals(tag)) {
                            url = "https://www.mallserver.example/SupportFiles/HomeTopPicture/" + toppicture;
                        } else if ("CATEGORY".equals(tag)) {
                            url = "https://www.mallserver.example/SupportFiles/CategoryPicture/" + toppicture;
                        } else if ("KILL_IMP_RE".equals(tag)) {
                            url = "https://www.mallserver.example/SupportFiles/HotSaleSeckillImportPicture/" + toppicture;
                        }
                        Glide.with(getApplicationContext()).load(url)
                                .placeholder(R.drawable.icon_unlogin).error(R.drawable.icon_unlogin)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(iv_detial);
                        // A non-empty page replaces the grid and sets hasMore again, so load-more
                        // works after an earlier empty page.
                        if (goodslist != null && goodslist.size() > 0) {
                            totalGoods.clear();
                            totalGoods.addAll(goodslist);
                            myRecyclerAdapter.notifyDataSetChanged();
                            initAdapter(myRecyclerAdapter);
                            ll_notfind.setVisibility(View.GONE);
                            pgv_grid_main.setVisibility(View.VISIBLE);
                            hasMore = true;
                        } else {
                            // An empty result shows the "not found" view, hides the promotion
                            // strip and resets the grid background to -1, which as an ARGB int is
                            // opaque white.
                            ll_notfind.setVisibility(View.VISIBLE);
                            ll_detial_bg.setVisibility(View.GONE);
                            pgv_grid_main.setBackgroundColor(-1);

                            pgv_grid_main.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(LunboActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });

    }
    /**
     * Loads the next page at the current start offset and appends it to totalGoods. The banner and
     * title are updated from the response as in sevenImageTtem.
     */
    private void sevenImageItem(String orderbytype,String orderbyvalue) {
        String requestUrl = "https://www.mallserver.example/UploadFile.aspx";
        //创建Gson
        NetworkRequester requester = new NetworkRequester();
        final Gson gson = new GsonBuilder().create();
        //发送请求
        map_cuxiao.put("orderbytype", orderbytype);
        map_cuxiao.put("orderbyvalue", orderbyvalue);
        map_cuxiao.put("longitude", longitude);
        map_cuxiao.put("latitude", latitude);
        map_cuxiao.put("start",String.valueOf(start));
        // Without a network the request returns with no callback, so the page is not pending.
        loadingMore = NetworkUtils.isNetworkAvailable(LunboActivity.this);
        requester.request(LunboActivity.this, requestUrl, gson.toJson(map_cuxiao, new TypeToken<Map<String, String>>() {}.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String res) {
                // Cleared on both success and failure, so onBottom can trigger the next page.
                loadingMore = false;
                if (res.toString() != null && !res.toString().trim().equals("")) {
                    final HomeTopBean bean = gson.fromJson(res, HomeTopBean.class);
                    final String code = bean.getCode();
                    final String message = bean.getMessage();
                    final String toppicture = bean.getToppicture();
                    final String toptext = bean.getToptext();
                    final String centertext = bean.getCentertext();
                    final String backcolor = bean.getBackcolor();
                    if (goodslist != null) {
                        goodslist.clear();
                    }
                    goodslist = bean.getGoodslist();
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                        }
                        tv_title.setText(toptext);
                        if (!TextUtils.isEmpty(centertext)) {
                            tv_cuxiao.setText(centertext);
                            Log.e("Lunbo", "centertext: "+centertext );
                            ll_detial_bg.getBackground().setAlpha(50);
                            ll_detial_bg.setVisibility(View.VISIBLE);
                        } else {
                            ll_detial_bg.setVisibility(View.GONE);
                        }
                        int parseColor = Color.parseColor(backcolor);
                        pgv_grid_main.setBackgroundColor(parseColor);
                        String url = null;
                        if ("HOME_SEVEN".equals(tag)) {
                            url = "https://www.mallserver.example/SupportFiles/PromotionSevenPicture/" + toppicture;
                        } else if ("TOP_LUOBO".equals(tag)) {
                            url = "https://www.mallserver.example/SupportFiles/HomeTopPicture/" + toppicture;
                        } else if ("CATEGORY".equals(tag)) {
                            url = "https://www.mallserver.example/SupportFiles/CategoryPicture/" + toppicture;
                        } else if ("KILL_IMP_RE".equals(tag)) {
                            url = "https://www.mallserver.example/SupportFiles/HotSaleSeckillImportPicture/" + toppicture;
                        }
                        // An empty page marks the end of the list: hasMore turns false and
                        // onBottom stops requesting until a full reload sets it again.
                        if (goodslist != null && goodslist.size() > 0) {
                            totalGoods.addAll(goodslist);
                            myRecyclerAdapter.notifyDataSetChanged();
                            initAdapter(myRecyclerAdapter);
                            hasMore = true;
                        } else {
                            hasMore = false;
                            ToastUtils.show(LunboActivity.this, "已经没有更多商品了");
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                loadingMore = false;
                ToastUtils.show(LunboActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });

    }
    public void goBack(View view) {
        finish();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge every time the page comes back into view, for example after
        // leaving the cart screen.
        initShopCarNum();
        // Registered here and removed in onPause, so offset callbacks arrive only while the page
        // is in the foreground.
        app_bar.addOnOffsetChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_regist:
                Intent intent = new Intent(LunboActivity.this, Activity_shopCar.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
            case R.id.rl_brand:
                // Highlights the brand button, resets the sales and price indicators and fetches
                // the brand tags again. The listing reloads through the tag response.
                tv_brand.setTextColor(getResources().getColor(R.color.detail));
                tv_salenum.setTextColor(getResources().getColor(R.color.textcolor));
                iv_salenumm.setImageResource(R.drawable.icon_gray_down);
                tv_price.setTextColor(getResources().getColor(R.color.textcolor));
                iv_price.setImageResource(R.drawable.icon_default);
                ll_tab.setVisibility(View.GONE);
                tab_sign.setScrollPosition(0, 0, false);
                initTab();
                break;
            case R.id.rl_sellnum:
                tv_brand.setTextColor(getResources().getColor(R.color.textcolor));
                tv_salenum.setTextColor(getResources().getColor(R.color.detail));
                iv_salenumm.setImageResource(R.drawable.icon_green_down);
                tv_price.setTextColor(getResources().getColor(R.color.textcolor));
                iv_price.setImageResource(R.drawable.icon_default);
                // Sales sort is always descending ("降"). The values are stored in the fields too,
                // so refresh and load-more keep this sort.
                orderbytype = "3";
                orderbyValue = "降";
                sevenImageTtem("3","降");

                ll_tab.setVisibility(View.GONE);

                break;
            case R.id.rl_price:
                tv_brand.setTextColor(getResources().getColor(R.color.textcolor));
                tv_salenum.setTextColor(getResources().getColor(R.color.textcolor));
                iv_salenumm.setImageResource(R.drawable.icon_gray_down);
                tv_price.setTextColor(getResources().getColor(R.color.detail));
                ll_tab.setVisibility(View.GONE);
                // Alternates direction on each tap: the first tap sends ascending ("升") with the
                // up icon, and the next tap sends descending ("降") with the down icon.
                if (!flag) {
                    flag = true;
                    iv_price.setImageResource(R.drawable.icon_up);
                    orderbytype = "4";
                    orderbyValue = "升";
                    sevenImageTtem("4","升");

                } else {
                    flag = false;
                    iv_price.setImageResource(R.drawable.icon_down);
                    orderbytype = "4";
                    orderbyValue = "降";
                    sevenImageTtem("4","降");
                }
                break;
            case R.id.iv_showTab:
                // Swaps between the scrolling tab strip and the full label grid. Only one of them
                // is visible at a time.
                if (!tabExpanded) {
                    tabExpanded = true;
                    iv_showTab.setImageResource(R.drawable.icon_img_close);
                    tab_sign.setVisibility(View.GONE);
                    fl_resou.setVisibility(View.VISIBLE);

                } else {
                    tabExpanded = false;
                    iv_showTab.setImageResource(R.drawable.icon_img_zhankai);
                    tab_sign.setVisibility(View.VISIBLE);
                    fl_resou.setVisibility(View.GONE);
                }
                break;
            case R.id.refresh:
                initData();
                break;

        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0).
        // Otherwise a downward drag would trigger a refresh while it should expand the bar.
        if (verticalOffset == 0) {
            ptr_scroll.setEnabled(true);
        } else {
            ptr_scroll.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        app_bar.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending 100, 101 and 102 messages, which stops the self-posting countdown
        // and keeps the handler from touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //通过秒数，转换成时分秒的格式00:00:00
    public String getTimess(int s) {
        // Formats seconds as HH:MM:SS, adding a leading zero to each field below 10. For example,
        // 3725 gives 1 hour, 2 minutes and 5 seconds, which formats as "01:02:05". Hours do not
        // wrap at 24.
        int second = s % 60;
        int minute = (s / 60) % 60;
        int hour = (s / 3600);
        return ((hour >= 10) ? ("" + hour) : ("0" + hour)) + ":" + ((minute >= 10) ? ("" + minute) : ("0" + minute)) + ":"
                + ((second >= 10) ? ("" + second) : ("0" + second));
    }

    //获取当前时间
    public String getTime() {
        Date date = new Date();
        // Formats the current time in the device locale's default time style.
        return DateFormat.getTimeInstance().format(date);
    }

    /**
     * 选中指定位置的标签，并按前面标签的文字长度估算偏移，平滑滚动标签栏
     *
     * @param position
     */
    private void recomputeTlOffset1(final int position,List<String> list) {

        // getTabAt returns null for an index outside the tabs, so select() runs only for an
        // existing tab.
        if (tab_sign.getTabAt(position) != null) {
            tab_sign.getTabAt(position).select();
        }
        // 重新计算tab的偏移
        int offWidth ;
        // The estimate is in dp and is multiplied by the screen density to get pixels. For
        // example, 80dp at density 2.0 gives 160px.
        offWidth = (int) (getTablayoutOffsetWidth(position,list) * getResources().getDisplayMetrics().density);
        final int finalOffWidth = offWidth * 1;
        // Posted to the view's queue so the scroll runs after the newly added tabs have gone
        // through layout.
        tab_sign.post(new Runnable() {
            @Override
            public void run() {
                tab_sign.smoothScrollTo(finalOffWidth, 0);
            }
        });
    }

    /**
     * 估算position之前的标签偏移量：字数*14 + position*12
     *
     * @return
     */
    private int getTablayoutOffsetWidth(int position, List<String> list) {
        // Joins the names of all tabs before position. For example, position 2 over ["全部", "A牌"]
        // joins 4 characters, giving 4*14 + 2*12 = 80. Position 0 always gives 0.
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<position;i++){
            sb.append(list.get(i));
        }
        String str=sb.toString();
        return str.length() * 14 + position * 12;
    }

    /**
     * An AdapterView version of the grid's item click. It opens the goods detail page for
     * totalGoods.get(position) in the same way.
     */
    private class lunItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (position >= 0) {
                Intent intent2 = new Intent(LunboActivity.this, GoodsDetailActivity.class);
                HomeTopBean.GoodslistBean goodslistBean = totalGoods.get(position);
                String goodsId = goodslistBean.getGoodsid();
                String shopId = goodslistBean.getShopid();
                intent2.putExtra("goodsid", goodsId);
                intent2.putExtra("shopid", shopId);
                startActivity(intent2);
            }
        }
    }
    /**
     * Adds the same inset on all four sides of every item. Adjacent items therefore end up twice
     * the inset apart, while outer edges get the inset once.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.set(space, space, space, space);
        }
    }

}
