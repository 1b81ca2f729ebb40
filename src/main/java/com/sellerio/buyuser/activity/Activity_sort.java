/*
 * Shows a shop's goods by category: an expandable list of first- and second-level categories, a
 * tab strip and a flow layout for third-level categories or brands, sort headers for overall,
 * brand, sales and price, and a paged goods list whose cart counts can be raised or lowered in
 * place. onCreate binds the views, builds the list, and calls initExpandList. That method fetches
 * the category tree, picks the first second-level category, then requests its tags, the user's
 * cart and the first page of goods. The current query lives in categoryId, orderbytype and
 * orderbyValue, which header, tab and tag clicks rewrite and which pull-to-refresh and load-more
 * reuse. Every request posts a JSON map of strings to the same endpoint, and its callback updates
 * totalGoods or totalShopCar, lists the shared SortAdapter holds by reference.
 */
package com.sellerio.buyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.ShopClassAdapter;
import com.sellerio.buyuser.adapter.SortAdapter;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.BrandList;
import com.sellerio.buyuser.model.Categorylist;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CustFlowLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views filled by the injector plus the query and paging state shared by all request
 * methods; the activity owns the goods and cart lists that the adapter displays.
 */
public class Activity_sort extends FragmentActivity {

    @InjectView(R.id.dl_drawer)
    DrawerLayout dl_drawer;   //多布局
    @InjectView(R.id.el_category)
    ExpandableListView el_category;   //分类组件
    @InjectView(R.id.tab_sign)
    TabLayout tab_sign;   //标签布局
    @InjectView(R.id.tv_sort)
    TextView tv_sort;
    @InjectView(R.id.tv_brand)
    TextView tv_brand;
    @InjectView(R.id.tv_salenum)
    TextView tv_salenum;
    @InjectView(R.id.iv_salenumm)
    ImageView iv_salenumm;
    @InjectView(R.id.tv_price)
    TextView tv_price;
    @InjectView(R.id.iv_price)
    ImageView iv_price;
    @InjectView(R.id.et_search)
    TextView et_search;
    @InjectView(R.id.iv_showTab)
    ImageView iv_showTab;
    @InjectView(R.id.network)
    LinearLayout lin_network;
    @InjectView(R.id.ll_top)
    LinearLayout ll_top;
    @InjectView(R.id.ll_tab)
    LinearLayout ll_tab;
    @InjectView(R.id.fl_resou)
    CustFlowLayout fl_resou;   //三级标签
    @InjectView(R.id.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @InjectView(R.id.rl_sort)
    RelativeLayout rl_sort;
    @InjectView(R.id.rl_brand)
    RelativeLayout rl_brand;
    @InjectView(R.id.rl_sellnum)
    RelativeLayout rl_sellnum;
    @InjectView(R.id.rl_price)
    RelativeLayout rl_price;
    @InjectView(R.id.rcv_sort)
    RecyclerView recyclerView;  //商品列表
    @InjectView(R.id.swipe_sort)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.refresh)
    Button btn_refresh;

    boolean isRefresh;
    /**
     * Read from the user preferences in initView and compared with fresh values in onResume; a
     * change triggers a full reload through initExpandList.
     */
    private String latitude;
    private String longitude;

    /**
     * Replaced by each category reply in initExpandList; the group-expand and child-click
     * listeners index into it by position, so it has to match the data behind el_category.
     */
    private List<Categorylist.FirstcategorylistBean> firstcategorylist = new ArrayList<>();
    /**
     * Both lists are null until the first requestBrandList reply and are replaced by each later
     * one; rl_sort and rl_brand pass them to initTab.
     */
    private List<BrandList.ThreecategorylistBean> threecategorylist;   //三级分类
    private List<BrandList.BrandnamelistBean> brandnamelist;   //品牌 标签信息
    private ShopClassAdapter classAdapter;   //一二级分类适配器
    private SortAdapter adapter;   //所有商品的适配器
    /**
     * Empty until the category reply arrives; it is set before the goods requests that need it,
     * and refresh and load-more send whatever it holds.
     */
    private String categoryId = ""; //二级分类商品的Id
    /**
     * Only ever assigned 0 in this class, so requests built from it ask for the first page;
     * load-more computes its offset from totalGoods.size() instead.
     */
    private int start = 0;    //从第几条数据开始
    /**
     * Pairs sent in this class: type 1 with -1 or a third-level category name, type 2 with -1 or a
     * brand name, type 3 with 降 for sales, type 4 with 升 or 降 for price.
     */
    private String orderbyValue = "-1"; //根据什么排序（分类,品牌,升降序）
    private String orderbytype = "1"; //根据什么排序（分类,品牌,升降序）
    /**
     * position is the last tab picked in tab_sign; prePosition is the flow-layout tag highlighted
     * last, so the next pick can reset its colors.
     */
    private int position;    //标签的位置
    private int prePosition;    //标签的位置
    /**
     * Read and flipped both by the price header, where false means the next click sorts ascending,
     * and by iv_showTab, where false means the next click opens the flow layout.
     */
    private boolean flag = false;   //标签是否展开
    private boolean tab_brand;  //是否是品牌标签
    private boolean isShow  = false;  //是否显示搜索商品
    /**
     * Latches after the first group expansion so changeSelected(0) runs on the category adapter
     * only once.
     */
    private boolean isFirst = false;    //是否已展开过分类
    /**
     * Updated on every scroll and compared with the adapter's item count when scrolling stops, to
     * tell whether the end of the list is showing.
     */
    private int mLastVisibleItemPositon;
    private List<GoodsBean.GoodslistBean> totalGoods = new ArrayList<>();   //所有商品
    private List<GoodsListBean> totalShopCar = new ArrayList<>();   //所有购物车
    private float x_down = 0;
    private float x_up = 0;
    private boolean first_filter = true;

    /**
     * Runs the delayed refresh and load-more work. Message 101 reloads the first page and 102
     * appends the next one. Both stop the refresh spinner right after starting the request, not
     * when its reply arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:      //刷新的时候
                    Log.e("Dev","requestGoods-handler-101");
                    // Offset 0 with the stored query, so the reply replaces totalGoods instead of
                    // adding to it.
                    requestGoods(categoryId, orderbytype, orderbyValue, String.valueOf("0"), "");
                    refreshLayout.setRefreshing(false);
                    break;
                case 102:      //上拉加载更多
                    Log.e("Dev","requestGoods-handler-102");
                    // The offset is the number of goods already loaded, e.g. with 16 goods shown
                    // the request starts at 16.
                    requestFootGoods(categoryId, orderbytype, orderbyValue, String.valueOf(totalGoods.size()));
                    refreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        // Must run before initView, which uses recyclerView, btn_refresh and the other bound
        // fields.
        ButterKnife.inject(this);
        initView();    //点击的逻辑
        // Starts the category request, whose success in turn loads tags, cart and goods.
        initExpandList();   //请求分类列表
    }

    //点击的逻辑
    private void initView() {
        // The list object is kept because the adapter is handed this reference below; every later
        // load clears and refills it instead of assigning a new list.
        totalGoods.clear();

        int width = getResources().getDisplayMetrics().widthPixels;

        latitude = SpUtils.getString(this, "user", "latitude", "");
        longitude = SpUtils.getString(this, "user", "longitude", "");

        int[] size = {width / 2, getResources().getDisplayMetrics().heightPixels};
        // Built with nulls and then given the activity's own lists, so clearing or filling
        // totalGoods and totalShopCar changes what the adapter shows once notified.
        adapter = new SortAdapter(Activity_sort.this, null,null);   //商品集合的适配器,需要展示所有的商品
        adapter.setSingleShopCarList(totalShopCar);
        adapter.setGoodslist(totalGoods);   //设置所有的商品
        recyclerView.setAdapter(adapter);   //添加适配器
        // Installs the row and +/- listeners; they read totalGoods when clicked, so later calls to
        // initAdapter replace them with equivalent ones.
        initAdapter(adapter);
        // The retry button on the offline panel reruns the whole initial load, including the
        // refresh-layout setup.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initExpandList();
            }
        });
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // This listener drives load-more: onScrolled records the last visible row and
        // onScrollStateChanged acts on it.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() { //列表的滑动事件
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only once scrolling has stopped and the last visible row is the adapter's
                // last item, e.g. last visible index 15 with getItemCount() 16.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemPositon + 1 == adapter.getItemCount()) {//判断滑动的最后一个商品是最后一个,手指松开
                    // isHasMore goes false when requestGoods gets a page shorter than 8 or
                    // requestFootGoods gets an empty one, which stops further 102 messages.
                    if (adapter.isHasMore())
                        handler.sendEmptyMessageDelayed(102, 500L);   //上拉加载更多
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded here because the idle callback above gets no position of its own.
                mLastVisibleItemPositon = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    //下拉刷新
    private void initRefreshLayout() {
        // Each call sets the colors, replaces the refresh listener and posts one more automatic
        // refresh, so every pass through initExpandList with a network also schedules a first-page
        // reload.
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Deferred through message 101, which requests page 0 with the stored query.
                handler.sendEmptyMessageDelayed(101, 500L);
            }
        });
        //在刚开始进入刷新
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the view's message queue after the current work, then shows the
                // spinner and schedules the same reload a pull-down would.
                refreshLayout.setRefreshing(true);
                handler.sendEmptyMessageDelayed(101, 500L);
            }
        });

    }

    //初始化分类列表
    private void initExpandList() {
        // Without a network only the offline panel is shown and nothing is requested; its refresh
        // button calls this method again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            lin_network.setVisibility(View.GONE);
            initRefreshLayout();   //初始下拉刷新
            //请求1.2.3级分类
            Map<String, String> params = new HashMap<>();
            params.put("action", "getshopcategorylist");
            params.put("shopid", "30000100");
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            // Params go out as one JSON object of strings; the TypeToken gives Gson the
            // Map<String, String> type to serialize.
            final Gson gson = new GsonBuilder().create();
            NetworkRequester requester = new NetworkRequester();
            requester.requestWithDialogFlag(Activity_sort.this, "https://www.shop-server.example/UploadFile.aspx", gson.toJson(params,
                    new TypeToken<Map<String, String>>() {
                    }.getType()), false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String string) {
                    if (!TextUtils.isEmpty(string)) {
                        Categorylist categorylist = gson.fromJson(string, Categorylist.class);
                        String code = categorylist.getCode();
                        String message = categorylist.getMessage();
                        // Stored before the code check, so a reply with a non-zero code still
                        // replaces the list that the category listeners index into.
                        firstcategorylist = categorylist.getFirstcategorylist();   //获取一级分类
                        // Only code "0" counts as success; any other code changes nothing but
                        // firstcategorylist and shows no message.
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_sort.this, message);
                            }
                            classAdapter = new ShopClassAdapter(firstcategorylist, Activity_sort.this,null);
                            classAdapter.isSelectedFirst(true);   //标签类商品
                            el_category.setAdapter(classAdapter);   //展开一级分类
                            // Group 0 is opened and its first child becomes the starting category;
                            // an empty category list or empty first group throws
                            // IndexOutOfBoundsException here.
                            el_category.expandGroup(0);    //默认展开第0组
                            classAdapter.isSelectedFirst(true);
                            List<Categorylist.FirstcategorylistBean.SecondcategorylistBean> categorylist1 = firstcategorylist.get(0).getSecondcategorylist();   //获取第0组的二级分类
                            String categoryid = categorylist1.get(0).getSecondcategoryid();   //获取第0组下面第0个小标签的id(表示二级分类ID)
                            // Example: with groups A and B, the first child of A becomes
                            // categoryId and the first goods request asks for type 1, value -1,
                            // offset 0.
                            categoryId = categoryid;
                            Log.e("Dev", "onSuccess: " + categoryid);
                            // The three requests started below do not wait for each other's
                            // replies; each callback updates its own part of the screen.
                            requestBrandList(categoryid);   //通过二级分类id获取三级分类信息

                            // On the first load the listeners are attached after group 0 was
                            // expanded above, so that expansion does not run the group-expand
                            // handler.
                            initClickExpand();
                            Log.e("Dev", "requestGoods-initExpandList");

                            getShopGoodsCount();
                            requestGoods(categoryid, "1", "-1", "0", "");  //通过二级分类id获取默认(不排序,综合)商品
                        }
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(Activity_sort.this, "`亲，网络出现问题啦，请检查一下网络。");
                    // Shows the network panel, whose refresh button requests the list again.
                    lin_network.setVisibility(View.VISIBLE);
                }
            });
        } else {
            lin_network.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The injector is what routes clicks on these six ids to this method; the switch tells them
     * apart by view id.
     */
    @OnClick({R.id.et_search, R.id.rl_sort, R.id.rl_brand, R.id.rl_sellnum, R.id.rl_price, R.id.iv_showTab})
    public void selectTab(View v) {
        switch (v.getId()) {
            case R.id.et_search:     //搜索
                startActivity(new Intent(this, SearchResultActivity.class));
                break;
            case R.id.rl_sort:     //综合排序
                // Overall sort requests no goods directly; it resets the header colors and arrows,
                // shows the tag row and rebuilds tabs and tags from threecategorylist.
                isRefresh = true;
                tab_brand = false;
                tv_sort.setTextColor(getResources().getColor(R.color.detail));
                tv_brand.setTextColor(getResources().getColor(R.color.textcolor));
                tv_salenum.setTextColor(getResources().getColor(R.color.textcolor));
                iv_salenumm.setImageResource(R.drawable.icon_gray_down);
                tv_price.setTextColor(getResources().getColor(R.color.textcolor));
                iv_price.setImageResource(R.drawable.icon_default);
                ll_tab.setVisibility(View.VISIBLE);
                // threecategorylist holds the last requestBrandList reply; while it is null,
                // initTab builds no tabs or tags.
                initTab(threecategorylist, null);
                break;
            case R.id.rl_brand:     //品牌标签
                isRefresh = true;
                tab_brand = true;
                tv_sort.setTextColor(getResources().getColor(R.color.textcolor));
                tv_brand.setTextColor(getResources().getColor(R.color.detail));
                tv_salenum.setTextColor(getResources().getColor(R.color.textcolor));
                iv_salenumm.setImageResource(R.drawable.icon_gray_down);
                tv_price.setTextColor(getResources().getColor(R.color.textcolor));
                iv_price.setImageResource(R.drawable.icon_default);
                ll_tab.setVisibility(View.VISIBLE);
                // Same as rl_sort but with brands, so the tags rebuilt here send type 2 when
                // picked.
                initTab(null, brandnamelist);
                break;
            case R.id.rl_sellnum:     //按销量降序排列
                isRefresh = true;
                tv_sort.setTextColor(getResources().getColor(R.color.textcolor));
                tv_brand.setTextColor(getResources().getColor(R.color.textcolor));
                tv_salenum.setTextColor(getResources().getColor(R.color.detail));
                iv_salenumm.setImageResource(R.drawable.icon_green_down);
                tv_price.setTextColor(getResources().getColor(R.color.textcolor));
                iv_price.setImageResource(R.drawable.icon_default);
                // Both query fields are stored so refresh and load-more repeat the sales sort;
                // overwriting orderbyValue drops any tag or brand filter, since both share that
                // field.
                orderbytype = "3";
                orderbyValue = "降";
                Log.e("Dev","requestGoods-销量升");
                // start is 0 here, so the list is replaced from the first page.
                requestGoods(categoryId, "3", "降", String.valueOf(start), "");
                // The tag row stays hidden during a sales or price sort until rl_sort or rl_brand
                // shows it again.
                ll_tab.setVisibility(View.GONE);
                break;
            case R.id.rl_price:    //按价格升降序排列
                isRefresh = true;
                tv_sort.setTextColor(getResources().getColor(R.color.textcolor));
                tv_brand.setTextColor(getResources().getColor(R.color.textcolor));
                tv_salenum.setTextColor(getResources().getColor(R.color.textcolor));
                iv_salenumm.setImageResource(R.drawable.icon_gray_down);
                tv_price.setTextColor(getResources().getColor(R.color.detail));
                // false means this click sorts ascending and shows the up arrow; the next click
                // flips to descending, so repeated clicks give 升, 降, 升.
                if (!flag) {
                    flag = true;
                    iv_price.setImageResource(R.drawable.icon_up);
                    orderbytype = "4";
                    orderbyValue = "升";
                    Log.e("Dev","requestGoods-价格升");
                    requestGoods(categoryId, "4", "升", String.valueOf(start), "");
                } else {
                    flag = false;
                    iv_price.setImageResource(R.drawable.icon_down);
                    orderbytype = "4";
                    orderbyValue = "降";
                    Log.e("Dev","requestGoods-价格降");
                    requestGoods(categoryId, "4", "降", String.valueOf(start), "");
                }
                ll_tab.setVisibility(View.GONE);
                break;
            case R.id.iv_showTab:    //展开标签
                // Swaps between the single-row tab strip and the flow layout that shows the same
                // labels all at once.
                if (!flag) {
                    flag = true;
                    iv_showTab.setImageResource(R.drawable.icon_img_zhankai);
                    tab_sign.setVisibility(View.GONE);
                    fl_resou.setVisibility(View.VISIBLE);   //展开流式布局显示
                } else {
                    flag = false;
                    iv_showTab.setImageResource(R.drawable.icon_img_close);
                    tab_sign.setVisibility(View.VISIBLE);
                    fl_resou.setVisibility(View.GONE);
                }
                break;
        }
    }    //选择标签

    /**
     * Fetches one page for the given second-level category and sort pair and replaces totalGoods
     * with it; callers store orderbytype and orderbyValue themselves when refresh and load-more
     * must repeat the query.
     */
    private void requestGoods(final String categoryId, final String orderbytype, String orderbyvalue, final String start, String shopid) {
        isRefresh = true;
        Log.e("Dev", "开始的商品类型-->requestGoods: " + orderbytype);
        Log.e("Dev", "开始的商品值-->requestGoods: " + orderbyvalue);
        Log.e("Dev", "开始的页数-->requestGoods: " + start);

        final Map<String, String> params = new HashMap<>();
        params.put("action", "shopsecondcategorygoodslist");
        params.put("categoryid", categoryId);
        params.put("shopid", "-1");
        params.put("orderbytype", orderbytype);
        params.put("orderbyvalue", orderbyvalue);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // Sent as a string; callers in this class pass "0" or the current start, which is also 0.
        params.put("start", start);
        final Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        requester.request(Activity_sort.this, "https://www.shop-server.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    GoodsBean goodsBean = gson.fromJson(json, GoodsBean.class);
                    String code = goodsBean.getCode();
                    String message = goodsBean.getMessage();
                    goodsBean.getToppicture();
                    List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();   //该二级分类下所有商品
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(Activity_sort.this, message);
                        }
                        // An empty result clears the previous goods.
                        if (goodslist != null && goodslist.size() > 0) {

                            // Cleared and refilled in place, since the adapter holds this same
                            // list object.
                            totalGoods.clear();
                            totalGoods.addAll(goodslist);

                            adapter.setHasMore(true);
                            // Setting the same adapter again makes the RecyclerView rebind every
                            // row from the new data.
                            recyclerView.setAdapter(adapter);   //添加适配器
                            initAdapter(adapter);
                        } else {
                            totalGoods.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // A page shorter than 8 ends paging, e.g. 5 goods or an empty page sets
                        // hasMore false; exactly 8 keeps it true, and the next empty page ends it
                        // in requestFootGoods.
                        if (goodslist != null && goodslist.size() < 8) {
                            adapter.setHasMore(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Runs after any reply, including an empty body or a non-zero code, both of which
                // leave the list unchanged.
                isRefresh = false;
            }

            @Override
            public void onFailure() {
                isRefresh = false;
                ToastUtils.show(Activity_sort.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Fetches the page at the given offset and appends it to totalGoods, unlike requestGoods which
     * replaces; an empty or missing list shows a toast and turns off further loading.
     */
    private void requestFootGoods(final String categoryId, final String orderbytype, String orderbyvalue, final String start) {
        isRefresh = true;
        final Map<String, String> params = new HashMap<>();
        params.put("action", "shopsecondcategorygoodslist");
        params.put("categoryid", categoryId);
        params.put("shopid", "-1");
        params.put("orderbytype", orderbytype);
        params.put("orderbyvalue", orderbyvalue);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("start", start);
        final Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        requester.requestWithDialogFlag(Activity_sort.this, "https://www.shop-server.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType()), false, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    GoodsBean goodsBean = gson.fromJson(json, GoodsBean.class);
                    String code = goodsBean.getCode();
                    String message = goodsBean.getMessage();
                    goodsBean.getToppicture();
                    List<GoodsBean.GoodslistBean> goodslist = goodsBean.getGoodslist();   //该二级分类下所有商品
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(Activity_sort.this, message);
                        }
                        if (goodslist != null && goodslist.size() > 0) {

                            // Appending keeps earlier rows where they were, so positions held by
                            // the +/- listeners still point at the same goods.
                            totalGoods.addAll(goodslist);
                            adapter.notifyDataSetChanged();
                            initAdapter(adapter);
                        } else {
                            ToastUtils.show(Activity_sort.this, "已经没有更多商品了");
                            // hasMore false stops the scroll listener from queuing message 102
                            // again.
                            adapter.setHasMore(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                isRefresh = false;
            }

            @Override
            public void onFailure() {
                isRefresh = false;
                ToastUtils.show(Activity_sort.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    //获取购物车里面的商品
    public void getShopGoodsCount() {
        // Fetches the user's cart for this shop and gives it to the adapter as totalShopCar; it
        // runs after the category load, after each confirmed +/- and from onResume.
        isRefresh = true;
        Gson gson = new GsonBuilder().create();
        final NetworkRequester requester = new NetworkRequester();
        Map<String, String> params = new HashMap<>();
        params.put("action", "myshoppingcartforsingleshop");
        params.put("userid", SpUtils.getString(Activity_sort.this, "user", "userid", ""));
        params.put("shopid", "30000100");//店铺的Id
        requester.requestWithDialogFlag(Activity_sort.this, "https://www.shop-server.example/UploadFile.aspx", gson.toJson(params,
                new TypeToken<Map<String, String>>() {
                }.getType()), false, new NetworkRequester.ResultCallback() {//不需要加载
            @Override
            public void onSuccess(String string) {
                if ((string.toString() != null) && !string.toString().trim().equals("")) {
                    try {
                        // getString and getJSONArray throw JSONException when a key is missing, so
                        // one incomplete item abandons the whole cart update and the catch only
                        // prints the trace.
                        JSONObject jsonObject = new JSONObject(string);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        JSONArray goodslist = jsonObject.getJSONArray("goodslist");
                        List<GoodsListBean> goodsListBeen = new ArrayList<>();
                        for (int i = 0; i < goodslist.length(); i++) {
                            JSONObject goodslistObject = goodslist.getJSONObject(i);
                            String goodsid = goodslistObject.getString("goodsid");
                            String goodsname = goodslistObject.getString("goodsname");
                            String goodstag = goodslistObject.getString("goodstag");
                            String goodsprice = goodslistObject.getString("goodsprice");
                            String originalprice = goodslistObject.getString("originalprice");
                            String goodspicture = goodslistObject.getString("goodspicture");
                            String goodsstate = goodslistObject.getString("goodsstate");
                            String goodsnum = goodslistObject.getString("goodsnum");

                            // Only the eight fields read above vary per row; the shop id and the
                            // remaining constructor arguments are the same for every row.
                            goodsListBeen.add(new GoodsListBean(goodsid, goodsname, goodstag, goodsprice, originalprice, goodspicture, goodsstate, goodsnum, "30000100", "true", null, null,true));

                        }

                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_sort.this, message);
                            }

                            if (goodsListBeen != null) {
                                // Clear-and-fill keeps the list object the adapter already holds,
                                // and the same reference is handed to setSingleShopCarList again.
                                totalShopCar.clear();
                                totalShopCar.addAll(goodsListBeen);
                                adapter.setSingleShopCarList(totalShopCar);
                                adapter.notifyDataSetChanged();
                                initAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                                initAdapter(adapter);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                isRefresh = false;
            }

            @Override
            public void onFailure() {
                isRefresh = false;
                ToastUtils.show(Activity_sort.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Installs three listeners on the adapter: a row click that opens GoodsDetailActivity, and the
     * + and - buttons that edit the cart. All of them look up totalGoods when clicked, so they
     * follow later reloads.
     */
    private void initAdapter(final SortAdapter adapter) {
        //商品点击事件
        adapter.setmOnClickItemListener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int position) {

                Intent intent = new Intent(Activity_sort.this,  GoodsDetailActivity.class);
                // Skipped when the list is empty; otherwise position from the adapter indexes
                // totalGoods directly.
                if (totalGoods.size() > 0) {
                    List<GoodsBean.GoodslistBean> goodslist = totalGoods;
                    GoodsBean.GoodslistBean currentGoods = goodslist.get(position);
                    intent.putExtra("goodsid", currentGoods.getGoodsid());
                    intent.putExtra("shopid", currentGoods.getShopid());
                    intent.putExtra("shopname", "示例商店");
                    startActivity(intent);
                }
            }
        });
        adapter.setmOnAddNumListener(new SortAdapter.onAddNumListener() {
            @Override
            public void onAddNumListener(int position, ImageView iv_remove, TextView tv_num) {
                // changing is one lock shared by add and subtract: while a cart change is in
                // flight, further taps are ignored. It is cleared once the server replies, on
                // network failure and when redirecting to login.
                if (!changing) {
                    changing = true;
                    String userid = SpUtils.getString(Activity_sort.this, "user", "userid", "");
                    // A user with no stored userid is sent to LoginActivity and nothing changes
                    // locally.
                    if (userid.length() > 0) {
                        GoodsBean.GoodslistBean currentGoods = totalGoods.get(position);
                        // Counts are stored as strings, e.g. "2" becomes 3, and 3 is later sent as
                        // the new total rather than as a step; a non-numeric count throws
                        // NumberFormatException.
                        int goodsnum = Integer.parseInt(currentGoods.getCount()) + 1;
                        Log.e("Dev", "Activity_sort-->" + currentGoods.getGoodsname() + "的数量: " + goodsnum);

                        // The count and its label change before the server confirms, and a network
                        // failure does not restore them.
                        currentGoods.setCount(goodsnum + "");
                        tv_num.setText(goodsnum + "");

                        // goodsnum 1 means the item was at 0, so initAddNumGoods adds a cart line
                        // instead of changing a quantity.
                        initAddNumGoods(position, goodsnum, adapter, iv_remove, tv_num);
                    } else {
                        Intent intent = new Intent(Activity_sort.this, LoginActivity.class);
                        startActivity(intent);
                        changing = false;
                    }
                }
            }
        });
        adapter.setmOnSubNumListener(new SortAdapter.onSubNumListener() {
            @Override
            public void onSubNumListener(int position, ImageView iv_remove, TextView tv_num) {
                // The minus button has no login check. For example, count 1 becomes 0: the label
                // is kept and the controls are hidden once the server confirms.
                if (!changing) {
                    changing = true;
                    GoodsBean.GoodslistBean currentGoods = totalGoods.get(position);
                    int goodsnum = Integer.parseInt(currentGoods.getCount()) - 1;
                    if (goodsnum >= 0) {
                        // At zero the label is left as it is, because success hides it; above zero
                        // the label shows the new count at once.
                        if (goodsnum == 0) {
                            currentGoods.setCount(goodsnum + "");
                            initSubNumGoods(position, goodsnum, adapter, iv_remove, tv_num);
                        } else {
                            currentGoods.setCount(goodsnum + "");
                            tv_num.setText(goodsnum + "");
                            initSubNumGoods(position, goodsnum, adapter, iv_remove, tv_num);
                        }
                    }
                }
            }
        });
    }

    boolean changing = false;

    /**
     * Undoes an optimistic change by writing count back to both the model and the label and
     * releasing the lock; callers pass goodsnum + 1 after a minus and goodsnum - 1 after a plus.
     */
    private void restoreCount(GoodsBean.GoodslistBean goods, int count, TextView tv_num) {
        goods.setCount(count + "");
        tv_num.setText(count + "");
        changing = false;
    }

    //商品减数量请求
    private void initSubNumGoods(int position, final int goodsnum, final SortAdapter adapter, final ImageView iv_remove, final TextView tv_num) {
        // Sends the new total for one cart line; goodsnum is the count after subtracting, e.g. 2
        // when the row showed 3.
        isRefresh = true;
        Log.e("Dev", "initSubNumGoods: 剩余的数量" + goodsnum);
        String goodsid = totalGoods.get(position).getGoodsid();
        // Captured now, so a rollback in the callback writes to this item even if totalGoods has
        // been reloaded meanwhile.
        final GoodsBean.GoodslistBean goods = totalGoods.get(position);
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> params = new HashMap<>();
        params.put("action", "changeshopingcart");
        params.put("userid", SpUtils.getString(Activity_sort.this, "user", "userid", ""));
        params.put("goodsid", goodsid);
        params.put("goodsnum", goodsnum + "");

        requester.request(Activity_sort.this, "https://www.shop-server.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject jb = null;
                try {
                    jb = new JSONObject(json);
                    String code = jb.get("code").toString();
                    String message = jb.get("message").toString();
                    // The lock is released before the cart reload, so another tap can start while
                    // getShopGoodsCount is still pending.
                    if (code.equals("0")) {
                        if (message.length() > 0)
                            ToastUtils.show(Activity_sort.this, message);
                        // Only a drop to zero hides the minus button and the count, using the
                        // adapter's hide animation.
                        if (goodsnum == 0) {
                            iv_remove.setAnimation(adapter.getHiddenAnimation());
                            iv_remove.setVisibility(View.INVISIBLE);
                            tv_num.setVisibility(View.INVISIBLE);
                        }
                        // Calls initShopCarNum on the static HomeActivity.homeActivity, which must
                        // be non-null here or this throws NullPointerException.
                        HomeActivity.homeActivity.initShopCarNum();
                        changing = false;
                        getShopGoodsCount();
                    } else {
                        ToastUtils.show(Activity_sort.this, message);
                        // A rejected change restores the count from before the tap, e.g. 2 sent
                        // and rejected restores 3.
                        restoreCount(goods, goodsnum + 1, tv_num);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    restoreCount(goods, goodsnum + 1, tv_num);
                }
                isRefresh = false;
            }

            @Override
            public void onFailure() {
                // Unlike a rejected reply, a network failure leaves the lowered count on screen
                // and only releases the lock.
                isRefresh = false;
                ToastUtils.show(Activity_sort.this, "`亲，网络出现问题啦，请检查一下网络。");
                changing = false;
            }
        });
    }

    //商品加数量请求
    private void initAddNumGoods(int position, final int goodsnum, final SortAdapter adapter, final ImageView iv_remove, final TextView tv_num) {
        // Picks between adding a new cart line and changing an existing one by goodsnum, the count
        // after the increment; it checks the login again before sending.
        isRefresh = true;
        String goodsid = totalGoods.get(position).getGoodsid();
        final GoodsBean.GoodslistBean goods = totalGoods.get(position);

        String userid = SpUtils.getString(Activity_sort.this, "user", "userid", "");
        if (userid.length() > 0) {
            Gson gson = new GsonBuilder().create();
            NetworkRequester requester = new NetworkRequester();
            final Map<String, String> params = new HashMap<>();
            // goodsnum 1 means the row was at 0, so the item is added with addshopingcart; any
            // larger value sends the new total with changeshopingcart.
            if (goodsnum == 1) {//当前添加的是第一个商品
                params.put("action", "addshopingcart");
                params.put("userid", SpUtils.getString(Activity_sort.this, "user", "userid", ""));
                params.put("goodsidlist", goodsid);
                requester.request(Activity_sort.this, "https://www.shop-server.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
                }.getType()), new NetworkRequester.ResultCallback() {

                    @Override
                    public void onSuccess(String string) {

                        JSONObject jb = null;
                        try {
                            jb = new JSONObject(string);
                            String code = jb.get("code").toString();
                            String message = jb.get("message").toString();
                            // A rejected add shows a fixed toast instead of the server message and
                            // restores goodsnum - 1, which is 0.
                            if (!code.equals("0")) {


                                ToastUtils.show(Activity_sort.this, "添加商品出错");
                                restoreCount(goods, goodsnum - 1, tv_num);
                            } else {
                                // goodsnum is 1 in this branch, so the minus button and the count
                                // are revealed with the adapter's show animation.
                                if (goodsnum >= 1) {
                                    iv_remove.setAnimation(adapter.getShowAnimation());
                                    iv_remove.setVisibility(View.VISIBLE);
                                    tv_num.setVisibility(View.VISIBLE);
                                }
                                HomeActivity.homeActivity.initShopCarNum();
                                changing = false;
                                getShopGoodsCount();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            restoreCount(goods, goodsnum - 1, tv_num);
                        }
                        isRefresh = false;

                    }

                    @Override
                    public void onFailure() {

                        isRefresh = false;
                        ToastUtils.show(Activity_sort.this, "`亲，网络出现问题啦，请检查一下网络。");
                        changing = false;
                    }
                });

            } else {//当前添加的不是第一个商品
                isRefresh = true;
                params.put("action", "changeshopingcart");
                params.put("userid", SpUtils.getString(Activity_sort.this, "user", "userid", ""));
                params.put("goodsid", goodsid);
                params.put("goodsnum", goodsnum + "");
                requester.request(Activity_sort.this, "https://www.shop-server.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
                }.getType()), new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String json) {
                        JSONObject jb = null;
                        try {
                            jb = new JSONObject(json);
                            String code = jb.get("code").toString();
                            String message = jb.get("message").toString();
                            // Success only refreshes the shared counts; the caller already updated
                            // the label.
                            if (code.equals("0")) {
                                if (message.length() > 0) {
                                    ToastUtils.show(Activity_sort.this, message);
                                }
                                HomeActivity.homeActivity.initShopCarNum();
                                changing = false;
                                getShopGoodsCount();
                            } else {
                                ToastUtils.show(Activity_sort.this, message);
                                // A rejected change restores the count from before the tap, e.g. 4
                                // sent and rejected restores 3.
                                restoreCount(goods, goodsnum - 1, tv_num);
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            restoreCount(goods, goodsnum - 1, tv_num);
                        }
                        isRefresh = false;
                    }

                    @Override
                    public void onFailure() {
                        isRefresh = false;
                        ToastUtils.show(Activity_sort.this, "`亲，网络出现问题啦，请检查一下网络。");
                        changing = false;
                    }

                });
            }

        } else {
            //如果没有登入的话跳转到登入界面
            startActivity(new Intent(Activity_sort.this, LoginActivity.class));
            // Releases the lock the caller took, since no request is sent that would clear it.
            changing = false;
        }
    }

    /**
     * 分类点击切换
     */
    private void initClickExpand() {
        //分类列表点击
        el_category.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one first-level group open by collapsing every other group
                // whenever one expands.
                for (int i = 0; i < classAdapter.getGroupCount(); i++) {    //只允许有一个一级分类展开
                    if (groupPosition != i) {
                        el_category.collapseGroup(i);   //如果不是展开的一级分类,将它伸缩
                    }
                }
                // Expanding a group resets the offset and the header colors but does not reload
                // goods; that happens on a child click.
                start = 0;  //从第0条商品开始（第一页）
                if (!isFirst) {
                    isFirst = true;
                    // Runs on the first expansion only, moving the adapter's selection to child 0.
                    classAdapter.changeSelected(0);
                }
                classAdapter.isSelectedFirst(false);  //点击二级标签
                // Throws IndexOutOfBoundsException if the expanded group has no second-level
                // categories.
                String categoryid = firstcategorylist.get(groupPosition).getSecondcategorylist().get(0).getSecondcategoryid();//二级分类
                tv_sort.setTextColor(getResources().getColor(R.color.detail));
                tv_brand.setTextColor(getResources().getColor(R.color.textcolor));
                tv_salenum.setTextColor(getResources().getColor(R.color.textcolor));
                iv_salenumm.setImageResource(R.drawable.icon_gray_down);
                tv_price.setTextColor(getResources().getColor(R.color.textcolor));
                iv_price.setImageResource(R.drawable.icon_default);
                ll_tab.setVisibility(View.VISIBLE);
            }
        });

        //	二级分类点击监听
        el_category.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The clicked child is marked and the list redrawn before the query changes.
                classAdapter.setSelectedItem(groupPosition, childPosition);
                classAdapter.notifyDataSetChanged();
                classAdapter.changeSelected(childPosition);
                start = 0;
                String categoryid = firstcategorylist.get(groupPosition).getSecondcategorylist().get(childPosition).getSecondcategoryid();
                // Stored before the requests so refresh and load-more use the new category.
                categoryId = categoryid;
                // Tags and goods for the new category are requested together, goods with type 1,
                // value -1, offset 0.
                requestBrandList(categoryid);    //通过二级分类id获取三级分类信息

                Log.e("Dev","requestGoods-el_category.setOnChildClickListener");
                requestGoods(categoryId, "1", "-1", "0", "");    //通过二级分类id获取所有商品

                tv_sort.setTextColor(getResources().getColor(R.color.detail));
                tv_brand.setTextColor(getResources().getColor(R.color.textcolor));
                tv_salenum.setTextColor(getResources().getColor(R.color.textcolor));
                iv_salenumm.setImageResource(R.drawable.icon_gray_down);
                tv_price.setTextColor(getResources().getColor(R.color.textcolor));
                iv_price.setImageResource(R.drawable.icon_default);
                ll_tab.setVisibility(View.VISIBLE);

                // Returning true reports the click as handled to the ExpandableListView.
                return true;
            }
        });
    }

    //通过二级分类id获取三级分类信息
    private void requestBrandList(String categoryId) {
        // Fetches the third-level categories and brands for one second-level category, stores both
        // lists and rebuilds the tags from the categories.
        isRefresh = true;
        final Map<String, String> params = new HashMap<>();
        params.put("action", "shopthreecategoryandbrandlist");
        params.put("categoryid", categoryId);
        params.put("shopid", "30000100");
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        final Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        requester.request(Activity_sort.this, "https://www.shop-server.example/UploadFile.aspx", gson.toJson(params,
                new TypeToken<Map<String, String>>() {
                }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    BrandList brandList = gson.fromJson(json, BrandList.class);
                    String code = brandList.getCode();
                    String message = brandList.getMessage();
                    // Both lists are stored before the code check; a reply without
                    // threecategorylist throws NullPointerException at the size() call in the log
                    // below.
                    brandnamelist = brandList.getBrandnamelist();
                    threecategorylist = brandList.getThreecategorylist();
                    Log.i("shopcar","threecategorylist.size:" + threecategorylist.size());
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(Activity_sort.this, message);
                        }
                        //展开三级标签
                        initTab(threecategorylist, null);
                        initTab(threecategorylist, null);
                    }
                }
                isRefresh = false;
            }

            @Override
            public void onFailure() {

                isRefresh = false;
                ToastUtils.show(Activity_sort.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }   //通过二级分类id获取三级分类列表

    //列出三级分类和品牌标签列表
    @SuppressWarnings("deprecation")
    private void initTab(final List<BrandList.ThreecategorylistBean> categorylist, final List<BrandList.BrandnamelistBean> brandnamelist) {

        Log.e("Dev", "initTab: ");
        List<String> nameList = new ArrayList<>();

        // Every caller in this class passes one list and null for the other; the non-null one
        // decides whether tabs show categories or brands.
        if (categorylist != null) {    //三级分类标签
            tab_sign.removeAllTabs();   //移除所有标签
            int categorylistSize = categorylist.size();
            // With no entries the tag row is hidden instead of showing a lone 全部 tab, and only
            // orderbyValue is reset.
            if (categorylistSize > 0) {
                // Tab 0 is always 全部, so tab i for i of 1 or more stands for list item i - 1.
                tab_sign.addTab(tab_sign.newTab().setText("全部"));  //增加标签名字
                nameList.add("全部");
                for (int i = 0; i < categorylistSize; i++) {
                    String categoryname = categorylist.get(i).getCategoryname();
                    Log.e("Dev", "分类-->onSuccess: " + categoryname);
                    tab_sign.addTab(tab_sign.newTab().setText(categoryname));  //增加标签名字
                    nameList.add(categoryname);
                }
                tab_sign.getTabAt(0).select();   //显示第0个标签
                // Selects tab 0 and scrolls the strip back to its start.
                recomputeTlOffset1(0, nameList);
            } else {
                //如果分类标签没有
                orderbyValue = "-1";  //默认是综合排序
                ll_tab.setVisibility(View.GONE);
            }
            // The flow layout is rebuilt from the same list, so its child i and tab i carry the
            // same label.
            initLabel(categorylist, null);  //标签切换之后的展示
        }
        if (brandnamelist != null) {
            tab_sign.removeAllTabs();   //移除所有标签
            int brandlistSize = brandnamelist.size();
            if (brandlistSize > 0) {
                tab_sign.addTab(tab_sign.newTab().setText("全部"));  //增加标签名字
                nameList.add("全部");
                for (int i = 0; i < brandlistSize; i++) {
                    String brandname = brandnamelist.get(i).getBrandname();
                    Log.e("Dev", "品牌-->onSuccess: " + brandname);
                    tab_sign.addTab(tab_sign.newTab().setText(brandname));  //增加标签名字
                    nameList.add(brandname);
                }
                tab_sign.getTabAt(0).select();   //显示第0个标签
                recomputeTlOffset1(0, nameList);
            } else {
                //如果品牌标签没有
                orderbyValue = "-1";  //默认是综合排序
                ll_tab.setVisibility(View.GONE);
            }
            initLabel(null, brandnamelist);  //标签切换之后的展示
        }
        // Replaces the previous tab listener; the new one closes over the lists passed to this
        // call.
        tab_sign.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("shopcar","tab_sign.getChildCount(): " + tab_sign.getChildCount());
                // Every tab pick restarts from the first page and sends type 1 for categories or 2
                // for brands, with value -1 for 全部 and the label otherwise.
                start = 0;
                position = tab.getPosition();
                String name = (String) tab.getText();
                Log.e("Dev", "点击了标签onTabSelected: 第" + position + "个");
                if (position == 0) {
                    orderbyValue = "-1";
                    if (categorylist != null) {  //判断发出哪一种请求（三级,品牌）
                        orderbytype = "1";
                        Log.e("Dev", "requestGoods-categorylist+onTabSelected: 点击了" + orderbyValue);
                        requestGoods(categoryId, "1", orderbyValue, String.valueOf(start), "");
                    }
                    if (brandnamelist != null) {  //判断发出哪一种请求（三级,品牌）
                        orderbytype = "2";
                        Log.e("Dev", "requestGoods-brandnamelist+onTabSelected: 点击了" + orderbyValue);
                        requestGoods(categoryId, "2", orderbyValue, String.valueOf(start), "");
                    }
                } else {
                    if (categorylist != null) {  //判断发出哪一种请求（三级,品牌）
                        // position - 1 skips the 全部 tab, e.g. tab 2 sends the name of
                        // categorylist.get(1).
                        String categoryname = categorylist.get(position - 1).getCategoryname();
                        orderbyValue = categoryname;
                        orderbytype = "1";
                        Log.e("Dev", "requestGoods-onTabSelected: 点击了" + orderbyValue);
                        requestGoods(categoryId, "1", orderbyValue, String.valueOf(start), "");
                    }
                    if (brandnamelist != null) {  //判断发出哪一种请求（三级,品牌）
                        String brandname = brandnamelist.get(position - 1).getBrandname();
                        orderbyValue = brandname;
                        orderbytype = "2";
                        Log.e("Dev", "requestGoods-onTabSelected: 点击了" + orderbyValue);
                        requestGoods(categoryId, "2", orderbyValue, String.valueOf(start), "");
                    }
                }
                //根据选择显示颜色
                Log.i("shopcar","position: " + position);
                Log.i("shopcar","prePosition: " + prePosition);
                Log.i("shopcar","fl_resou.getChildCount: " + fl_resou.getChildCount());
                // Tag indices match tab positions, so the same index highlights the tag;
                // getChildAt returns null past the child count, which would throw at setTextColor
                // below.
                TextView view1 = (TextView) fl_resou.getChildAt(position);
                TextView view2 = (TextView) fl_resou.getChildAt(prePosition);
                view1.setTextColor(getResources().getColor(R.color.detail));
                view1.setBackgroundResource(R.drawable.order_button_green);
                view2.setTextColor(getResources().getColor(R.color.textcolor));
                view2.setBackgroundResource(R.drawable.order_button_back);
                // Remembered so the next pick, from a tab or a tag, knows which tag to reset.
                prePosition = position;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        View childAt = tab_sign.getChildAt(position);
        if (childAt != null) {
            childAt.setSelected(true);
        }
    }

    //标签切换之后的展示
    private void initLabel(final List<BrandList.ThreecategorylistBean> categorylist, final List<BrandList.BrandnamelistBean> brandnamelist) {
        Log.e("Dev", "展开之后选中的标签initLabel: " + position);

        // Builds one clickable tag per label, 全部 first, and stores each tag's index as its view
        // tag so its click handler can recover it.
        if (categorylist != null) {
            List<String> list_name = new ArrayList<>();
            list_name.add("全部");
            for (int i = 0; i < categorylist.size(); i++) {
                list_name.add(categorylist.get(i).getCategoryname());
            }
            final List<String> list = list_name;
            Log.i("shopcar","分类list.size: " + list.size());
            // Old tags are removed first so child indices restart at 0 and line up with tab
            // positions.
            fl_resou.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_item, fl_resou, false);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                String s = list.get(i);
                textView.setTag(i);
                textView.setText(s + "");
                fl_resou.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start = 0;
                        // The index comes from the view tag and shadows the field position, which
                        // tag clicks leave unchanged.
                        int position = (int) textView.getTag();
                        // Moves the tab indicator to the same index without selecting the tab, so
                        // the tab listener does not send a second request.
                        tab_sign.setScrollPosition(position, 0, true);
                        TextView view1 = (TextView) fl_resou.getChildAt(position);
                        TextView view2 = (TextView) fl_resou.getChildAt(prePosition);
                        view2.setTextColor(getResources().getColor(R.color.textcolor));
                        view2.setBackgroundResource(R.drawable.order_button_back);
                        view1.setTextColor(getResources().getColor(R.color.detail));
                        view1.setBackgroundResource(R.drawable.order_button_green);
                        //让选中的值发生变化
                        String categoryname = list.get(position);

                        orderbytype = "1";
                        // 全部 maps to value -1; any other label is sent as the filter value itself.
                        if ("全部".equals(categoryname)) {
                            orderbyValue = "-1";
                            Log.e("Dev", "requestGoods-categoryname-分类全部");
                            requestGoods(categoryId, "1", orderbyValue, String.valueOf(start), "");
                        } else {
                            orderbyValue = categoryname;
                            requestGoods(categoryId, "1", orderbyValue, String.valueOf(start), "");
                        }
                        prePosition = position;
                    }
                });
            }
            // Highlights the tag at the last chosen tab position, if it is below the new child
            // count.
            TextView view = (TextView) fl_resou.getChildAt(position);
            if (view != null) {
                view.setTextColor(getResources().getColor(R.color.detail));
                view.setBackgroundResource(R.drawable.order_button_green);
            }
        }

        // Same construction as the category block, but tag clicks send type 2 so the label filters
        // by brand.
        if (brandnamelist != null) {

            List<String> list_name = new ArrayList<>();
            list_name.add("全部");
            for (int i = 0; i < brandnamelist.size(); i++) {
                list_name.add(brandnamelist.get(i).getBrandname());
            }
            final List<String> list = list_name;
            fl_resou.removeAllViews();
            Log.i("shopcar","brandnamelist: " + brandnamelist);
            Log.i("shopcar","品牌list.size: " + list.size());
            for (int i = 0; i < list.size(); i++) {
                final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_item, fl_resou, false);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                String s = list.get(i);
                textView.setTag(i);
                textView.setText(s + "");
                fl_resou.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start = 0;
                        int position = (int) textView.getTag();
                        tab_sign.setScrollPosition(position, 0, true);
                        TextView view1 = (TextView) fl_resou.getChildAt(position);
                        TextView view2 = (TextView) fl_resou.getChildAt(prePosition);
                        view2.setTextColor(getResources().getColor(R.color.textcolor));
                        view2.setBackgroundResource(R.drawable.order_button_back);
                        view1.setTextColor(getResources().getColor(R.color.detail));
                        view1.setBackgroundResource(R.drawable.order_button_green);
                        //让选中的值发生变化
                        String categoryname = list.get(position);
                        orderbytype = "2";
                        if ("全部".equals(categoryname)) {
                            orderbyValue = "-1";
                            Log.e("Dev", "requestGoods-categoryname-品牌全部");
                            requestGoods(categoryId, "2", orderbyValue, String.valueOf(start), "");
                        } else {
                            orderbyValue = categoryname;
                            Log.e("Dev", "requestGoods-categoryname-品牌不是全部");
                            requestGoods(categoryId, "2", orderbyValue, String.valueOf(start), "");
                        }
                        prePosition = position;
                    }
                });
            }
            // The tag at the last chosen tab position is highlighted if that index exists among
            // the new tags.
            TextView view = (TextView) fl_resou.getChildAt(position);
            if (view != null) {
                view.setTextColor(getResources().getColor(R.color.detail));
                view.setBackgroundResource(R.drawable.order_button_green);
            }
        }
    }

    //搜索图标后面的搜索商品的点击
    @OnClick({R.id.ll_searchGoods})
    public void selectGoods(View v) {
        // Toggles between the category list and the top search area; isShow records which one is
        // visible.
        if (!isShow) {
            isShow = true;
            Log.i("shopcar","分类 isShow");
            el_category.setVisibility(View.GONE);
            ll_top.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            Log.i("shopcar","分类 !isShow");
            isShow = false;
            el_category.setVisibility(View.VISIBLE);
            ll_top.setVisibility(View.GONE);
        }
    }

    //获取到地址
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("shopcar","分类onResume");
        String newLatitude = SpUtils.getString(Activity_sort.this, "user", "latitude", "");
        String newLongitude = SpUtils.getString(Activity_sort.this, "user", "longitude", "");
        // Unchanged coordinates only reload the cart; changed ones are stored and the whole screen
        // reloads through initExpandList.
        if (newLatitude.equals(latitude) && newLongitude.equals(longitude)) {
            String goodsDetail = SpUtils.getString(Activity_sort.this, "user", "goodsDetail", "");
            String userid = SpUtils.getString(Activity_sort.this, "user", "userid", "");

            // A non-empty goodsDetail entry is consumed here by clearing it; both branches then
            // reload the cart.
            if (userid.length() > 0 && !TextUtils.isEmpty(goodsDetail)) {//登入状态下,商品添加/删除
                SpUtils.putString(Activity_sort.this, "user", "goodsDetail", "");
                Log.e("Dev", "onResume: ");
                getShopGoodsCount();// 重新获取单个商店的商品数量
            } else {
                getShopGoodsCount();
            }
        } else {
            // Stored before reloading so initExpandList sends the new coordinates.
            latitude = newLatitude;
            longitude = newLongitude;
            initExpandList();
            Log.e("Dev", "重新获取商品标签: ");
        }

    }

    /**
     * Selects the tab at position and scrolls the strip by an estimated width of the tabs before
     * it.
     */
    private void recomputeTlOffset1(final int position, List<String> nameList) {
        if (tab_sign.getTabAt(position) != null) {
            tab_sign.getTabAt(position).select();
        }
        // density converts the dp estimate to pixels, e.g. 80 dp at density 2.0 is 160 px.
        final int width = (int) (getTablayoutOffsetWidth(position, nameList) * getResources().getDisplayMetrics().density);
        // Posted to the view's queue so the scroll happens after the current tab changes are
        // handled.
        tab_sign.post(new Runnable() {
            @Override
            public void run() {
                tab_sign.smoothScrollTo(width, 0);
            }
        });
    }

    /**
     * Estimates the dp width of the tabs before location as 14 per character plus 12 per tab; both
     * calls in initTab pass 0, which yields 0.
     */
    private int getTablayoutOffsetWidth(int location, List<String> nameList) {
        int tabCount = location;
        String tv_text = "";
        for (int i = 0; i < tabCount; i++) {
            tv_text = tv_text + nameList.get(i);
        }
        int tv_length = tv_text.length();
        // Example: location 2 with labels 全部 and 水果 gives 4 characters, so 14 × 4 + 12 × 2 = 80.
        int tlOffsetWidth = 14 * tv_length + 12 * tabCount;
        return tlOffsetWidth;
    }

}
