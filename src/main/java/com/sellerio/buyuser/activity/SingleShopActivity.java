/*
 * Shows one shop's page: a header with the shop's details, a category list, a paged goods list and
 * a bottom-sheet cart, all loaded from the server. onCreate reads the shop id, initView binds the
 * views and gives the adapters the shared lists totalGoods and totalShopCar, and sendData attaches
 * listeners and starts the shop-info and category requests. Choosing a category sets cateid and
 * reloads goods. Pull gestures go through the handler to reload or page the list. Quantity changes
 * post the new amount to the server and then reload the cart with getShopGoodsCount, which ends in
 * selectState, getMoney and initViewState to refresh the check icon, the total and the badge.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.ShopClassAdapter;
import com.sellerio.buyuser.adapter.ShopGoodsAdapter;
import com.sellerio.buyuser.adapter.ShopGoodsCartAdapter;
import com.sellerio.buyuser.adapter.WaimaiClassAdapter;
import com.sellerio.buyuser.listener.OnAscNumListener;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.listener.OnDescNumListener;
import com.sellerio.buyuser.listener.OnSelectItemListener;
import com.sellerio.buyuser.model.Categorylist;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.pullableview.PullToRefreshLayout;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.LoginNavigator;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CircleImageView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleShopActivity extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Set in onCreate to the instance being created, so code outside the activity can reach it. A
     * later instance overwrites it.
     */
    public static SingleShopActivity activity;

    private PullToRefreshListView ptrl_pinned_list;

    private ImageView iv_shanfu;            //闪付图标
    private ImageView iv_go_shanfu;         // 去闪付
    private ImageView iv_dengji;            //等级
    private TextView tv_sales;              //月售
    private TextView tv_message;            //店铺消息
    private LinearLayout ll_message;        //店铺消息

    private ImageView tv_go_search;         //去搜索
    private ExpandableListView elv_kind;    // 一级、二级分类容器
    private RelativeLayout rl_good_class;   //右侧listview 式 item
    private LinearLayout ll_none_goods;
    private LinearLayout ll_botton;         // 底部购物车 item
    private CircleImageView oneType_image_main;     // 左上 商店logo

    private TextView tv_first_jian;         //首单减
    private TextView tv_yijian;
    private TextView tv_tishi_money;        //购物车金额提示
    private LinearLayout ll_manjian;
    private LinearLayout ll_shanfu;         //闪付
    private TextView tv_manjian_one;        //满减一
    private TextView tv_manjian_two;        //满减二

    private ImageView iv_select;            //select、unselect
    private LinearLayout ll_select;

    private TextView clear;                 //清空、删除
    private RecyclerView rv_select;         // 购物车
    private LinearLayout ll_delete;         // 清空

    private TextView tv_noOrder;
    private TextView tv_go_pay;             // 去结算
    private TextView tv_business_time;      // 营业时间
    private TextView tv_title;              // 标题
    private String shopname;
    private Intent intent;
    private String shopid;
    private String shopperctur;
    private List<Integer> list_count;

    /*外卖Item*/
    private Map<String, Object> data_waimai = new HashMap<>();
    /**
     * This is the same list object WaimaiClassAdapter was built with, so it is changed in place
     * and never replaced. Each entry is a map whose "secondcategoryid" value becomes cateid when
     * the row is tapped.
     */
    private List<Map<String, Object>> adapter_waimaiList = new ArrayList<>();

    /**
     * The cart items that are currently checked, rebuilt from totalShopCar by selectState and
     * selectDeleteShop. getMoney sums only these items, and checkout sends a copy of this list.
     */
    private List<GoodsListBean> list_check = new ArrayList<>();

    private ListView lv_class;
    private WaimaiClassAdapter waimaiClassAdapter;
    private ShopClassAdapter classAdapter;
    private ShopGoodsAdapter goodsAdapter;
    private ShopGoodsCartAdapter goodsCartAdapter;

    int expandFlag = -1;

    /**
     * Accumulator for getMoney. It is reset to 0 right after each sum is copied to moneyCountpull,
     * so every call starts from zero. moneyCountpull keeps the last total for initViewState to
     * show.
     */
    float moneyCount = 0.00f;
    float moneyCountpull = 0.00f;
    JsonResponseParser jsonResponseParser = new JsonResponseParser();

    // 刷新界面
    private int firstStart = 0;
    /**
     * Paging offsets: firstStart is for the sales-ordered list and secondStart for the category
     * list. Load-more adds 8 to an offset before requesting.
     */
    private int secondStart = 0;
    /**
     * Chooses which list refresh and load-more act on: "second" for the current category, "first"
     * for the sales-ordered list. onDestroy sets it to "" so that delayed handler messages match
     * neither branch and start no request.
     */
    private String reqParam = "second";
    private String latitude; //纬度
    private String longitude; //经度

    // 底单部分
    private TextView tv_goods_count;    //小红点
    private TextView tv_cart;

    // 底单商品及购物车部分
    private View view;
    private BottomSheetLayout bottomSheetLayout;
    private View bottomSheet;
    /**
     * Empty until the shop-info reply arrives. The value "3" makes viewClass show the flat
     * takeaway category list instead of the expandable one.
     */
    private String industryid = "";
    private int mScreenHeight;
    /**
     * Second-level category id sent as "categoryid" by requestGoods and requestFootGoods. It is
     * set from the default child, from a child click or from a takeaway row tap.
     */
    private String cateid;
    /**
     * Incremented by each requestGoods call, and each reply compares it with the id it captured.
     * Example: tapping category A sends request 1, then tapping B sends request 2. If reply 1
     * arrives last, its ids differ (1 vs 2), so it is dropped and cannot overwrite B's goods.
     */
    private int goodsRequestId = 0;

    /**
     * The last page parsed from any goods reply. The page is appended to totalGoods rather than
     * shown directly.
     */
    private List<GoodsBean.GoodslistBean> goodslist = new ArrayList<>();
    /**
     * The list object given to goodsAdapter in initView. requestGoods and
     * requestShopClassFirstList clear it, and the load-more requests append to it. Replacing the
     * reference would cut it off from the adapter.
     */
    private List<GoodsBean.GoodslistBean> totalGoods = new ArrayList<>();
    /**
     * Staging list for the cart entries parsed by getShopGoodsCount. Its contents are copied into
     * totalShopCar only when the reply's code is "0".
     */
    private List<GoodsListBean> singleShopCarList = new ArrayList<>();

    /**
     * The cart shared by goodsAdapter and goodsCartAdapter, which hold the same list object. It is
     * always cleared and refilled in place so both adapters see every change.
     */
    private List<GoodsListBean> totalShopCar = new ArrayList<>();
    private List<Categorylist.FirstcategorylistBean> firstcategorylist = new ArrayList<>();

    /**
     * Created while the activity is being built on the main thread, so its messages run on the UI
     * thread. Message 101 reloads the first page and 102 loads the next page.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // Pull-down: resets the chosen list's offset to 0, requests that list again,
                    // then stops the refresh spinner without waiting for the reply.
                    if (reqParam.equals("second")) {
                        secondStart = 0;
                        requestGoods();
                    } else if (reqParam.equals("first")) {
                        firstStart = 0;
                        requestShopClassFirstList();
                    }
                    ptrl_pinned_list.onRefreshComplete();
                    break;

                case 102:
                    if (reqParam.equals("second")) {
                        // Pull-up: the offset grows by 8 before the request. For example,
                        // secondStart goes from 0 to 8, so the request asks for items from
                        // position 8 onward, and the reply is appended.
                        secondStart = secondStart + 8;
                        requestFootGoods();
                    } else if (reqParam.equals("first")) {
                        firstStart = firstStart + 8;
                        requestFootShopClassFirstList();
                    }
                    ptrl_pinned_list.onRefreshComplete();
                    break;
            }
        }
    };
    /**
     * Set to false by remove() while a decrement from the cart sheet is pending. It is set back to
     * true when the reply or the failure arrives, so a second decrement cannot start before the
     * first one finishes.
     */
    boolean canminus = true;  //是否可以改变购物车数量
    /**
     * Set to true when a goods-row plus or minus starts. It is cleared on an error reply or a
     * failure, or by initViewState once the cart reload finishes, so only one row change runs at a
     * time.
     */
    boolean changing = false;   //是否正在改变加号和减号的状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws. shopid stays
        // null when the extra is missing.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_single_shop);
        intent = getIntent();
        if (intent.getStringExtra("shopid") != null) {
            shopid = intent.getStringExtra("shopid");
        }
        // initView must run before sendData, because sendData attaches listeners to the views that
        // initView finds.
        activity = this;
        initView();
        sendData();
    }

    /**
     * Runs after the shop-info reply, once industryid is known. Shops with industryid "3" get the
     * flat takeaway list (lv_class); all others get the expandable two-level list (elv_kind). Both
     * branches attach goodsAdapter to the goods list again.
     */
    private void viewClass() {
        if (industryid.equals("3")) {
            elv_kind.setVisibility(View.GONE);
            lv_class.setVisibility(View.VISIBLE);
            ptrl_pinned_list.setAdapter(goodsAdapter);
        } else {
            elv_kind.setVisibility(View.VISIBLE);
            lv_class.setVisibility(View.GONE);
            ptrl_pinned_list.setAdapter(goodsAdapter);
        }
    }

    private void initView() {
        totalGoods.clear();
        totalShopCar.clear();
        // Coordinates default to "" when no location is stored, and are sent to the server
        // unchanged.
        latitude = SpUtils.getString(this, "user", "latitude", "");
        longitude = SpUtils.getString(this, "user", "longitude", "");
        // The cart sheet is inflated with the decor view as parent so it gets layout params, but
        // attachToRoot is false. It stays detached until showBottomSheet hands it to
        // bottomSheetLayout. The sheet's own views (rv_select, clear, ll_delete, iv_select,
        // ll_select) must therefore be found through view, not through findViewById.
        view = LayoutInflater.from(this).inflate(R.layout.include_bottom_sheet, (ViewGroup) getWindow().getDecorView(), false);
        rv_select = (RecyclerView) view.findViewById(R.id.rv_select);
        rv_select.setLayoutManager(new LinearLayoutManager(this));
        
        clear = (TextView) view.findViewById(R.id.clear);
        ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        iv_select = (ImageView) view.findViewById(R.id.iv_select);
        ll_select = (LinearLayout) view.findViewById(R.id.ll_select);
        tv_noOrder = (TextView) findViewById(R.id.tv_noOrder);
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        tv_go_search = (ImageView) findViewById(R.id.tv_go_search);
        ll_message = (LinearLayout) findViewById(R.id.ll_message);
        ll_manjian = (LinearLayout) findViewById(R.id.ll_manjian);
        ll_botton = (LinearLayout) findViewById(R.id.ll_botton);
        ll_shanfu = (LinearLayout) findViewById(R.id.ll_shanfu);
        ll_none_goods = (LinearLayout) findViewById(R.id.ll_none_goods);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_good_class = (RelativeLayout) findViewById(R.id.rl_good_class);
        bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomSheetLayout);
        oneType_image_main = (CircleImageView) findViewById(R.id.oneType_image_main);

        ptrl_pinned_list = (PullToRefreshListView) findViewById(R.id.ptrl_pinned_list);

        tv_first_jian = (TextView) findViewById(R.id.tv_first_jian);
        tv_manjian_one = (TextView) findViewById(R.id.tv_manjian_one);
        tv_manjian_two = (TextView) findViewById(R.id.tv_manjian_two);
        tv_business_time = (TextView) findViewById(R.id.tv_business_time);    // 营业时间及其状态
        iv_dengji = (ImageView) findViewById(R.id.iv_dengji);
        tv_sales = (TextView) findViewById(R.id.tv_sales);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_tishi_money = (TextView) findViewById(R.id.tv_tishi_money);

        tv_yijian = (TextView) findViewById(R.id.tv_yijian);
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        iv_shanfu = (ImageView) findViewById(R.id.iv_shanfu);   //闪付
        tv_cart = (TextView) findViewById(R.id.tv_cart);
        tv_goods_count = (TextView) findViewById(R.id.tv_goods_count);
        elv_kind = (ExpandableListView) findViewById(R.id.elv_kind);
        lv_class = (ListView) findViewById(R.id.lv_class);

        waimaiClassAdapter = new WaimaiClassAdapter(adapter_waimaiList, this, list_count);
        // Row 0 starts highlighted. The click listener in sendData moves the highlight.
        waimaiClassAdapter.setSelectedPosition(0);
        lv_class.setAdapter(waimaiClassAdapter);

        goodsAdapter = new ShopGoodsAdapter(this, tv_cart, null);
        // Passes the shared lists by reference, so later clear() and addAll() calls on
        // totalShopCar and totalGoods are what the adapter shows once notified.
        goodsAdapter.setSingleShopCarList(totalShopCar);
        goodsAdapter.setGoodslist(totalGoods);
        ptrl_pinned_list.setAdapter(goodsAdapter);  // 商品适配器
        goodsAdapter.notifyDataSetChanged();

        goodsCartAdapter = new ShopGoodsCartAdapter(this);
        // The cart adapter shares totalShopCar with goodsAdapter, so one notify per adapter after
        // a cart reload refreshes both the goods rows and the sheet.
        goodsCartAdapter.setSingleShopCarList(totalShopCar);
        rv_select.setAdapter(goodsCartAdapter);    //底部商品适配器
        goodsCartAdapter.notifyDataSetChanged();

    }

    /**
     * Attaches every click listener before starting three independent requests: shop info, the
     * two-level categories and the takeaway categories. Their replies can arrive in any order.
     */
    public void sendData() {
        tv_go_search.setOnClickListener(this);
        iv_shanfu.setOnClickListener(this);
        tv_cart.setOnClickListener(this);       // 此处为购物车布局
        tv_go_pay.setOnClickListener(this);
        ll_botton.setOnClickListener(this);
        initRefresh();
        clear.setOnClickListener(this); //底部购物车
        ll_select.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        ll_delete.setOnClickListener(this);

        // Takeaway category tap: moves the highlight, takes the row's secondcategoryid as cateid
        // and reloads goods from offset 0. reqParam is left unchanged.
        lv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                waimaiClassAdapter.setSelectedPosition(i);
                waimaiClassAdapter.notifyDataSetChanged();
                cateid = adapter_waimaiList.get(i).get("secondcategoryid").toString();
                requestGoods();
            }
        });
        requestShopInfo();
        // requestShopClassList and requestShopClassByWai send the same "getshopcategorylist"
        // action. One reply is parsed with Gson for the expandable list, and the other with
        // JsonResponseParser into maps for the flat list.
        requestShopClassList();
        requestShopClassByWai();
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        // Mode.BOTH allows both pull-down and pull-up. The callbacks post handler messages instead
        // of requesting directly: 1000 ms for refresh and 500 ms for load more.
        ptrl_pinned_list.setMode(PullToRefreshBase.Mode.BOTH);
        ptrl_pinned_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(101, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(102, 500);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the stored "goodsDetail" preference when the screen closes.
        SpUtils.putString(this, "user", "goodsDetail", "");
        reqParam = "";
    }

    /**
     * 刷新主动
     **/
    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the cart only when a user id is stored. onResume also runs after onCreate and
        // after returning from detail, login, search and settlement screens, so the cart is
        // fetched again each time this screen comes back.
        if (SpUtils.getString(this, "user", "userid", "").length() > 0) {
            getShopGoodsCount();
        }

    }

    /**
     * Public entry point that reloads the cart. deleteShopCart calls it after a successful delete.
     */
    public void adapterInit() {
        getShopGoodsCount();
    }

    /**
     * Public entry point that reloads the cart, the same as adapterInit.
     */
    public void refresh() {
        getShopGoodsCount();
    }

    //按销量请求商户的商品列表
    private void requestShopClassFirstList() {
        // Clears the goods list before the request is sent, so the shown list is empty until the
        // reply arrives. The request asks for the sales-ordered goods starting at firstStart.
        totalGoods.clear();
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "shopgoodslistsalesorder");
        data.put("shopid", shopid);
        data.put("longitude", longitude);
        data.put("latitude", latitude);
        data.put("start", String.valueOf(firstStart));
        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty or whitespace-only reply is ignored. A reply whose code is not "0" also
                // changes nothing on screen.
                if (response.toString() != null && !response.toString().trim().equals("")) {
                    GoodsBean bean = gson.fromJson(response, GoodsBean.class);
                    String code = bean.getCode();
                    String message = bean.getMessage();
                    goodslist = bean.getGoodslist();
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(SingleShopActivity.this, message);
                        }
                        if (goodslist != null && goodslist.size() > 0) {
                            totalGoods.addAll(goodslist);
                            goodsAdapter.notifyDataSetChanged();
                            // Listeners are attached once goods exist. This step runs again after
                            // every successful page load, so the callbacks always use the current
                            // lists.
                            initAdapter(goodsAdapter, goodsCartAdapter);
                            rl_good_class.setVisibility(View.VISIBLE);
                            tv_cart.setVisibility(View.VISIBLE);
                            ll_none_goods.setVisibility(View.GONE);
                            ll_botton.setVisibility(View.VISIBLE);
                        } else {
                            // An empty page hides the goods area, the cart button, the bottom bar
                            // and the badge, and shows the no-goods panel instead.
                            rl_good_class.setVisibility(View.GONE);
                            tv_cart.setVisibility(View.GONE);
                            ll_none_goods.setVisibility(View.VISIBLE);
                            ll_botton.setVisibility(View.GONE);
                            tv_goods_count.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Connects the goods-row callbacks and the cart-sheet callbacks to the network methods below.
     * The changing and canminus flags keep quantity changes from overlapping.
     */
    private void initAdapter(ShopGoodsAdapter goodsAdapter, ShopGoodsCartAdapter cartAdapter) {

        /*点击详情进入商品详情界面*/
        goodsAdapter.setmOnClickItemListener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int pos) {
                Intent intent = new Intent(SingleShopActivity.this, GoodsDetailActivity.class);
                // The position is checked against totalGoods, so a tap on a row whose data was
                // just cleared opens nothing. Request code 1000 is checked in onActivityResult.
                if (pos < totalGoods.size()) {
                    GoodsBean.GoodslistBean goodslistBean = totalGoods.get(pos);
                    intent.putExtra("goodsid", goodslistBean.getGoodsid());
                    intent.putExtra("shopid", goodslistBean.getShopid());
                    intent.putExtra("shopname", shopname);
                    startActivityForResult(intent, 1000);
                }
            }
        });

        /*增加*/
        goodsAdapter.setmOnAddNumListener(new ShopGoodsAdapter.onAddNumListener() {
            @Override
            public void onAddNumListener(int position, ImageView ivSub, TextView tvNum) {
                // The count is raised and shown before the server confirms: a count of "2" becomes
                // 3 on screen at once. initAddNumGoods restores "2" if the server rejects the
                // change or the request fails.
                if (!changing) {
                    changing = true;
                    if (SpUtils.getString(SingleShopActivity.this, "user", "userid", "").length() > 0) {
                        GoodsBean.GoodslistBean goodslistBean = goodsAdapter.getItem(position);
                        int i = Integer.parseInt(goodslistBean.getCount());
                        i++;
                        goodslistBean.setCount(i + "");
                        tvNum.setText(i + "");
                        initAddNumGoods(position, i, goodsAdapter, ivSub, tvNum);
                    } else {
                        Intent intent = new Intent(SingleShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        /*减少*/
        goodsAdapter.setmOnSubNumListener(new ShopGoodsAdapter.onSubNumListener() {
            @Override
            public void onSubNumListener(int position, ImageView ivSub, TextView tvNum) {
                if (!changing) {
                    changing = true;
                    GoodsBean.GoodslistBean goodslistBean = goodsAdapter.getItem(position);
                    int i = Integer.parseInt(goodslistBean.getCount());
                    i--;
                    // Decrementing from "0" gives -1, so nothing is changed or sent. Otherwise the
                    // new count is shown and initSubNumGoods sends it.
                    if (i >= 0) {
                        goodslistBean.setCount(i + "");
                        tvNum.setText(i + "");
                        initSubNumGoods(position, i, goodsAdapter, ivSub, tvNum);
                    }
                }

            }
        });

        //购物车中加一份
        cartAdapter.setmOnAscNumListener(new OnAscNumListener() {
            @Override
            public void onAscNumListener(int position) {
                // A cart-sheet increment writes the new quantity into the bean first, then add()
                // sends the absolute number. This path has no busy flag, so repeated taps each
                // send a request.
                if (SpUtils.getString(SingleShopActivity.this, "user", "userid", "").length() > 0) {
                    GoodsListBean goodsListBean = totalShopCar.get(position);
                    int i = Integer.parseInt(goodsListBean.getGoodsnum());
                    i++;
                    goodsListBean.setGoodsnum(i + "");
                    add(goodsListBean, i, cartAdapter);
                    cartAdapter.notifyDataSetChanged();// 为了将数量刷新出来

                } else {
                    Intent intent = new Intent(SingleShopActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //购物车中减一份，减到0时被remove
        cartAdapter.setmOnDescNumListener(new OnDescNumListener() {
            @Override
            public void onDescNumListener(int position) {
                // Only one decrement request can run at a time. Reaching 0 is allowed, and
                // remove() then takes the item out of the cart once the server accepts.
                if (canminus) {
                    GoodsListBean goodsListBean = totalShopCar.get(position);
                    int i = Integer.parseInt(goodsListBean.getGoodsnum());
                    i--;
                    if (i >= 0) {
                        goodsListBean.setGoodsnum(i + "");
                        remove(goodsListBean, i, cartAdapter);
                    }
                }
            }
        });


        // 点击购物车条目，切换选中状态并刷新金额
        cartAdapter.setmOnSelectItemListener(new OnSelectItemListener() {
            @Override
            public void onSelectItemListener(int position) {
                GoodsListBean goodsListBean = totalShopCar.get(position);
                // Tapping a checked item unchecks it. An unchecked item whose goodsstate is "-1"
                // cannot be checked and only shows a toast.
                if (goodsListBean.isCheck()) {
                    goodsListBean.setCheck(false);
                    Log.e("Bing", "onSelectItemListener: " + goodsListBean.isCheck());
                    iv_select.setImageResource(R.drawable.icon_unselect);
                    selectState();
                } else {
                    if (goodsListBean.getGoodsstate().equals("-1")) {
                        ToastUtils.show(SingleShopActivity.this, "~亲，已下架的商品无法购买！");
                    } else {
                        goodsListBean.setCheck(true);
                        iv_select.setImageResource(R.drawable.icon_select);
                    }
                    // selectState recomputes the select-all icon, the total and the badge, so the
                    // icon set just above is replaced by its result.
                    selectState();
                }
                cartAdapter.notifyDataSetChanged();
                Log.e("Bing", "onSelectItemListener: " + goodsListBean.getGoodsname() + "==>" + goodsListBean.isCheck());
            }
        });
    }

    /*
        从多到少 */
    private void remove(final GoodsListBean goodsListBean, final int shopGoodsCarNum, final ShopGoodsCartAdapter cartAdapter) {
        // Sends the absolute new quantity with "changeshopingcart", not a change by one. The bean
        // already holds that quantity from the caller.
        canminus = false;
        final String goodsId = goodsListBean.getGoodsid();
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "changeshopingcart");
        data.put("userid", SpUtils.getString(this, "user", "userid", ""));  //用户ID
        data.put("goodsid", goodsId);  // 商品ID
        data.put("goodsnum", shopGoodsCarNum + ""); // 商品数量
        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data,
                new TypeToken<Map<String, String>>() {
                }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.get("code").toString();
                    String message = jsonObject.get("message").toString();
                    if (code.equals("0")) {
                        if (message.length() > 0) {
                            ToastUtils.show(SingleShopActivity.this, message);
                        }
                        // At 0 the bean is removed from totalShopCar. When that leaves the cart
                        // empty, the sheet closes, because showBottomSheet never shows an empty
                        // cart.
                        if (shopGoodsCarNum == 0) {
                            //若减到0了，则应去掉该商品
                            totalShopCar.remove(goodsListBean);
                            if (totalShopCar.size() == 0) {
                                bottomSheetLayout.dismissSheet();
                            }
                        } else {
                            goodsListBean.setGoodsnum(shopGoodsCarNum + "");
                        }
                        selectState();
                        cartAdapter.notifyDataSetChanged();
                        // canminus is set back to true in the success, error and failure branches,
                        // so the next decrement can start.
                        canminus = true;
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(SingleShopActivity.this, message);
                        canminus = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                canminus = true;
            }
        });
    }

    /*
     * 从少到多*/
    private void add(GoodsListBean goodsListBean, final int shopGoodsCarNum, final ShopGoodsCartAdapter cartAdapter) {
        // The caller has already written the new quantity into the bean. Success only recalculates
        // the totals and redraws both lists, and an error reply only shows its message.
        final String goodsId = goodsListBean.getGoodsid();
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "changeshopingcart");
        data.put("userid", SpUtils.getString(this, "user", "userid", ""));  //用户ID
        data.put("goodsid", goodsId);  // 商品ID
        data.put("goodsnum", shopGoodsCarNum + ""); // 商品数量
        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data,
                new TypeToken<Map<String, String>>() {
                }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.get("code").toString();
                    String message = jsonObject.get("message").toString();
                    if (code.equals("0")) {
                        if (message.length() > 0) {
                            ToastUtils.show(SingleShopActivity.this, message);
                        }
                        selectState();          // 刷新金额
                        goodsAdapter.notifyDataSetChanged();
                        cartAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(SingleShopActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /*
    * 从多到少----GoodsAdapt*/
    private void initSubNumGoods(final int position, final int num, final ShopGoodsAdapter shopGoodsAdapter, final ImageView ivSub, final TextView tvNum) {
        // Handles a minus tap on a goods row by sending the remaining quantity with
        // "changeshopingcart".
        Log.e("Bing", "initSubNumGoods: 剩余的数量" + num);
        final String goodsid = totalGoods.get(position).getGoodsid();

        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "changeshopingcart");
        data.put("userid", SpUtils.getString(this, "user", "userid", ""));  //用户ID
        data.put("goodsid", goodsid);  // 商品ID
        data.put("goodsnum", num + ""); // 商品数量

        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data,
                new TypeToken<Map<String, String>>() {
                }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.get("code").toString();
                    String message = jsonObject.get("message").toString();
                    if (code.equals("0")) {
                        if (message.length() > 0) {
                            ToastUtils.show(SingleShopActivity.this, message);
                        }
                        // At 0 the minus button and the number are hidden with the adapter's hide
                        // animation. The first cart entry with the same goodsid is removed from
                        // totalShopCar, which keeps the list right until the reload replaces it.
                        if (num == 0) {
                            ivSub.setAnimation(shopGoodsAdapter.getHiddenAnimation());//动画消失
                            ivSub.setVisibility(View.INVISIBLE);
                            tvNum.setVisibility(View.INVISIBLE);
                            //从购物车中删除
                            for (int i = 0; i < totalShopCar.size(); i++) {
                                if (totalShopCar.get(i).getGoodsid().equals(goodsid)) {
                                    totalShopCar.remove(i);
                                    break;
                                }
                            }
                        }
                        // The reload ends in selectState and initViewState, which clears changing.
                        // The error and failure branches clear it directly.
                        getShopGoodsCount(); // 刷新购物车
                    } else {
                        ToastUtils.show(SingleShopActivity.this, message);
                        changing = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    changing = false;
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                changing = false;
            }
        });
    }

    /*
     * 从少到多----GoodsAdapt*/
    private void initAddNumGoods(int pos, final int num, final ShopGoodsAdapter shopGoodsAdapter, final ImageView iv_sub, final TextView tvNum) {
        // Handles a plus tap on a goods row; num is the count already shown on screen.
        final GoodsBean.GoodslistBean goodsBean = totalGoods.get(pos);
        final String goodsid = goodsBean.getGoodsid();

        if (SpUtils.getString(this, "user", "userid", "").length() > 0) {
            Gson gson = new GsonBuilder().create();
            NetworkRequester requester = new NetworkRequester();
            Map<String, String> data = new HashMap<>();
            // A count of 1 means the item was not in the cart yet, so "addshopingcart" is sent
            // with this single id as goodsidlist. Higher counts send "changeshopingcart" with the
            // absolute quantity.
            if (num == 1) {  /*加入购物车*/
                data.put("action", "addshopingcart");
                data.put("userid", SpUtils.getString(this, "user", "userid", ""));  //用户ID
                data.put("goodsidlist", goodsid);  // 商品ID
                requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data,
                        new TypeToken<Map<String, String>>() {
                        }.getType()), new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.get("code").toString();
                            String message = jsonObject.get("message").toString();
                            if (!code.equals("0")) {
                                ToastUtils.show(SingleShopActivity.this, "添加商品出错");
                                // On a rejected add, the bean and the label go back to num - 1,
                                // which for this branch is 0.
                                goodsBean.setCount((num - 1) + "");
                                tvNum.setText((num - 1) + "");
                                changing = false;
                            } else {
                                // On success the minus button and the number appear with the
                                // adapter's show animation.
                                if (num <= 1) {
                                    iv_sub.setAnimation(shopGoodsAdapter.getShowAnimation());//动画显示
                                    iv_sub.setVisibility(View.VISIBLE);
                                    tvNum.setVisibility(View.VISIBLE);
                                }
                                getShopGoodsCount();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                        goodsBean.setCount((num - 1) + "");
                        tvNum.setText((num - 1) + "");
                        changing = false;
                    }
                });
            } else {    //改变购物车数量
                data.put("action", "changeshopingcart");
                data.put("userid", SpUtils.getString(this, "user", "userid", ""));  //用户ID
                data.put("goodsid", goodsid);  // 商品ID
                data.put("goodsnum", num + ""); // 商品数量
                requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data,
                        new TypeToken<Map<String, String>>() {
                        }.getType()), new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.get("code").toString();
                            String message = jsonObject.get("message").toString();
                            if (code.equals("0")) {
                                if (message.length() > 0) {
                                    ToastUtils.show(SingleShopActivity.this, message);
                                }
                                getShopGoodsCount();
                            } else {
                                ToastUtils.show(SingleShopActivity.this, message);
                                // A rejected or failed change puts back the previous count. For
                                // example, 3 on screen after the tap becomes 2 again.
                                goodsBean.setCount((num - 1) + "");
                                tvNum.setText((num - 1) + "");
                                changing = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                        goodsBean.setCount((num - 1) + "");
                        tvNum.setText((num - 1) + "");
                        changing = false;
                    }
                });
            }
        } else {
            startActivity(new Intent(SingleShopActivity.this, LoginActivity.class));
        }
    }

    //按销量加载更多商品
    private void requestFootShopClassFirstList() {

        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "shopgoodslistsalesorder");
        data.put("shopid", shopid);
        data.put("longitude", longitude);
        data.put("latitude", latitude);
        data.put("start", String.valueOf(firstStart));
        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if (response.toString() != null && !response.toString().trim().equals("")) {
                    GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                    String code = goodsBean.getCode();
                    String message = goodsBean.getMessage();
                    goodslist = goodsBean.getGoodslist();
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(SingleShopActivity.this, message);
                        }
                        if (goodslist != null && goodslist.size() > 0) {
                            totalGoods.addAll(goodslist);
                            goodsAdapter.notifyDataSetChanged();
                            initAdapter(goodsAdapter, goodsCartAdapter);
                        } else {
                            ToastUtils.show(SingleShopActivity.this, "已经没有更多商品了");
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Updates the bottom bar from totalShopCar. A non-empty cart enables the cart and pay buttons,
     * shows the checked total in red with two decimals, and sets the badge to the sum of all
     * quantities: quantities "2" and "3" give "5". An empty cart disables both buttons and shows
     * grey text.
     */
    private void initViewState() {
        Log.e("Bing", "initViewState: "+totalShopCar.size());
        if (totalShopCar.size() > 0) {     //购物车不为空
            tv_cart.setEnabled(true);
            tv_go_pay.setEnabled(true);

            tv_tishi_money.setText("￥" + floatTostr(moneyCountpull));
            tv_tishi_money.setTextColor(Color.parseColor("#fe4844"));

            tv_goods_count.setVisibility(View.VISIBLE);
            int count = 0; //小红点总数量
            for (int i = 0; i < totalShopCar.size(); i++) {
                count = count + Integer.parseInt(totalShopCar.get(i).getGoodsnum());
            }
            tv_goods_count.setText(count + "");  //显示小红点
        } else {
            tv_cart.setEnabled(false);
            tv_go_pay.setEnabled(false);

            tv_tishi_money.setText("购物车是空的");
            tv_tishi_money.setTextColor(Color.parseColor("#9a9a9a"));

            tv_goods_count.setVisibility(View.GONE);
        }
        // This is the last step of every selectState call. It ends a goods-row plus or minus cycle
        // that began in initAdapter.
        changing = false;
    }

    //请求商户信息
    private void requestShopInfo() {
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "getshopinfo");
        data.put("shopid", shopid);
        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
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
                                ToastUtils.show(SingleShopActivity.this, message);
                            }
                        }
                        String logopicture = jsonObject.get("logopicture").toString();
                        // The logo is loaded from a fixed logo path plus shopid and the file name.
                        // setResource is overridden so the bitmap is shown as a circular
                        // RoundedBitmapDrawable instead of a square one.
                        if (!TextUtils.isEmpty(jsonObject.get("logopicture").toString())) {
                            Glide.with(SingleShopActivity.this)
                            .load("https://www.shop.example//SupportFiles/ShopPicture/Logo/" + shopid + "/" + logopicture)
                            .asBitmap().into(new BitmapImageViewTarget(oneType_image_main) {

                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(SingleShopActivity.this.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    oneType_image_main.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        }

                        shopname = jsonObject.get("shopname").toString();
                        // Kept so getUserQuick can pass the logo file name to the quick-pay
                        // screen.
                        shopperctur = logopicture;
                        tv_title.setText(shopname);
                        industryid = jsonObject.get("industryid").toString();// 3--外卖

                        String firstorder = jsonObject.get("firstorder").toString(); // 首单满减
                        String satisfyreduce1 = jsonObject.get("satisfyreduce1").toString();
                        String satisfyreduce2 = jsonObject.get("satisfyreduce2").toString();

                        // Offers arrive as "threshold-reduction" strings. Replacing "-" turns
                        // "30-5" into "首单满30减5元 ". An empty value or "0-0" hides the row.
                        if (!firstorder.equals("")) {
                            if (!firstorder.equals("0" + "-" + "0")) {
                                String reduceText = firstorder.replace("-", "减");
                                tv_first_jian.setText("首单满" + reduceText + "元 ");
                            } else {
                                tv_first_jian.setVisibility(View.GONE);
                            }
                        } else {
                            tv_first_jian.setVisibility(View.GONE);
                        }
                        if (!satisfyreduce1.equals("")) {
                            if (!satisfyreduce1.equals("0" + "-" + "0")) {
                                String reduceText = satisfyreduce1.replace("-", "减");
                                tv_manjian_one.setText("满" + reduceText + "元 ");
                            } else {
                                tv_manjian_one.setVisibility(View.GONE);
                            }
                        } else {
                            tv_manjian_one.setVisibility(View.GONE);
                        }
                        if (!satisfyreduce2.equals("")) {
                            if (!satisfyreduce2.equals("0" + "-" + "0")) {
                                String reduceText = satisfyreduce2.replace("-", "减");
                                tv_manjian_two.setText("满" + reduceText + "元 ");
                            } else {
                                tv_manjian_two.setVisibility(View.GONE);
                            }
                        } else {
                            tv_manjian_two.setVisibility(View.GONE);
                        }

                        //满减隐藏
                        if (firstorder.equals("") && satisfyreduce1.equals("") && satisfyreduce2.equals("")) {
                            ll_manjian.setVisibility(View.INVISIBLE);
                        }
                        if ((firstorder.equals("0" + "-" + "0") && satisfyreduce1.equals("")) && satisfyreduce2.equals("")) {
                            ll_manjian.setVisibility(View.INVISIBLE);
                        }

                        if (firstorder.equals("0" + "-" + "0") && satisfyreduce1.equals("0" + "-" + "0") && satisfyreduce2.equals("")) {
                            ll_manjian.setVisibility(View.INVISIBLE);
                        }
                        if (firstorder.equals("0" + "-" + "0") && satisfyreduce1.equals("0" + "-" + "0") && satisfyreduce2.equals("0" + "-" + "0")) {
                            ll_manjian.setVisibility(View.INVISIBLE);
                        }
                        if (firstorder.equals("" + "") && satisfyreduce1.equals("0" + "-" + "0") && satisfyreduce2.equals("0" + "-" + "0")) {
                            ll_manjian.setVisibility(View.INVISIBLE);
                        }
                        if (firstorder.equals("") && satisfyreduce1.equals("0" + "-" + "0") && satisfyreduce2.equals("")) {
                            ll_manjian.setVisibility(View.INVISIBLE);
                        }
                        if (firstorder.equals("") && satisfyreduce1.equals("") && satisfyreduce2.equals("0" + "-" + "0")) {
                            ll_manjian.setVisibility(View.INVISIBLE);
                        }
                        if (firstorder.equals("0" + "-" + "0") && satisfyreduce1.equals("") && satisfyreduce2.equals("0" + "-" + "0")) {
                            ll_manjian.setVisibility(View.INVISIBLE);
                        }

                        // The opening state and hours go to getBusinessState.
                        String businessstate = jsonObject.get("businessstate").toString(); //营业状态
                        String servicetime = jsonObject.get("servicetime").toString(); //营业时间
                        getBusinessState(businessstate, servicetime);

                        String evaluatevalue = jsonObject.get("evaluatevalue").toString();
                        // Ratings "1" to "5" pick a star image. Any other value clears the image.
                        if (evaluatevalue.equals("1")) {
                            iv_dengji.setImageResource(R.drawable.icon_star);
                        } else if (evaluatevalue.equals("2")) {
                            iv_dengji.setImageResource(R.drawable.icon_star_2);
                        } else if (evaluatevalue.equals("3")) {
                            iv_dengji.setImageResource(R.drawable.icon_star_3);
                        } else if (evaluatevalue.equals("4")) {
                            iv_dengji.setImageResource(R.drawable.icon_star_4);
                        } else if (evaluatevalue.equals("5")) {
                            iv_dengji.setImageResource(R.drawable.icon_star_5);
                        } else {
                            iv_dengji.setImageDrawable(null);
                        }
                        String quicklyorderstate = jsonObject.get("quicklyorderstate").toString(); // 闪付开启状态
                        // "0" hides quick pay. Any other value shows it only while the current
                        // time is before quicklyorderenddate, parsed as "yyyy/MM/dd HH:mm:ss" in
                        // the device's default time zone. If parsing fails, the visibility is left
                        // as it was.
                        if (quicklyorderstate.equals("0")) {
                            ll_shanfu.setVisibility(View.GONE);
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            Date curDate = new Date();
                            try {
                                // 判断时间
                                Date deadLine = sdf.parse(jsonObject.get("quicklyorderenddate").toString()); //最后期限
                                if (curDate.before(deadLine)) {
                                    ll_shanfu.setVisibility(View.VISIBLE);
                                } else {
                                    ll_shanfu.setVisibility(View.GONE);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                        String monthsalescount = jsonObject.get("monthsalescount").toString(); // 月售数量
                        tv_sales.setText("月售" + monthsalescount + "单");
                        // An alpha of 50 out of 255 makes the message strip's background mostly
                        // see-through.
                        ll_message.getBackground().setAlpha(50);  //0~255透明度值
                        tv_message.setText(jsonObject.get("onewords").toString());  // 店铺宣言
                        //动态生成左侧listView
                        viewClass();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Shows the service hours after "营业 ". Any state other than the exact string "true" replaces
     * them with the closed text.
     */
    public void getBusinessState(String businessState, String businessTime) {
        tv_business_time.setText("营业 " + businessTime);
        if (!businessState.equals("true")) {
            //店铺打烊
            tv_business_time.setText("休息中");
        }
    }


//  一级二级分类请求
    private void requestShopClassList() {
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "getshopcategorylist");
        data.put("shopid", shopid);
        data.put("latitude", latitude);
        data.put("longitude", longitude);
        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if (response.toString() != null && !response.toString().trim().equals("")) {
                    Categorylist categorylist = gson.fromJson(response, Categorylist.class);
                    String code = categorylist.getCode();
                    String message = categorylist.getMessage();
                    firstcategorylist = categorylist.getFirstcategorylist();
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(SingleShopActivity.this, message);
                        }

                        if (firstcategorylist != null && firstcategorylist.size() > 0) {
                            // The adapter is created only here, after categories exist.
                            // initExpandList and its listeners therefore always have a
                            // classAdapter to use.
                            classAdapter = new ShopClassAdapter(firstcategorylist, SingleShopActivity.this, null);
                            elv_kind.setAdapter(classAdapter);
                            elv_kind.expandGroup(0);
                            initExpandList();
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    // 展开折叠一级分类
    private void initExpandList() {
        // 设置默认第一个
        classAdapter.setSelectedItem(0, 0);  //默认选择第一个二级分类
        // Relies on the first category having at least one second-level category; otherwise get(0)
        // throws. The first child becomes cateid and its goods load from offset 0.
        cateid = firstcategorylist.get(0).getSecondcategorylist().get(0).getSecondcategoryid();
        secondStart = 0;
        requestGoods();
        // Collapses every other group when one opens, so at most one first-level category is open.
        elv_kind.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // 设置只展开一个
                for (int i = 0; i < classAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        elv_kind.collapseGroup(i);
                    }
                }
            }
        });
        elv_kind.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                classAdapter.setSelectedItem(groupPosition, childPosition);
                classAdapter.notifyDataSetChanged();
                classAdapter.changeSelected(childPosition);  //更新选中位置
                ((ListView) ptrl_pinned_list.getRefreshableView()).smoothScrollByOffset(0);

                // A child tap sets the list back to category mode, sets cateid from the tapped
                // child and reloads from offset 0. Returning true marks the click as handled.
                reqParam = "second";
                Categorylist.FirstcategorylistBean.SecondcategorylistBean scond = firstcategorylist.get(groupPosition).getSecondcategorylist().get(childPosition);
                String secondcategoryid = scond.getSecondcategoryid();
                cateid = secondcategoryid;
                secondStart = 0;
                requestGoods();
                return true;
            }
        });
    }

//  外卖分类请求
    private void requestShopClassByWai() {
        // Gets the same category data for the flat takeaway list, parsed into maps. A reply whose
        // code is not "0" shows the server message.
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "getshopcategorylist");
        data.put("shopid", shopid);
        data.put("latitude", latitude);
        data.put("longitude", longitude);
        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if (response.toString() != null && !response.toString().trim().equals("")) {

                    data_waimai.clear();
                    data_waimai.putAll(jsonResponseParser.parseCategoryTree(response.toString()));
                    if (data_waimai.size() > 0) {
                        String code = data_waimai.get("code").toString();
                        if (!code.equals("0")) {
                            ToastUtils.show(SingleShopActivity.this, data_waimai.get("message").toString());
                        } else {
                            List<Map<String, Object>> categoryList = (List<Map<String, Object>>) data_waimai.get("firstcategorylist");
                            if (categoryList != null) {
                                // The shared list is emptied and refilled in place, so
                                // WaimaiClassAdapter keeps the same reference.
                                adapter_waimaiList.clear();
                                waimaiClassAdapter.notifyDataSetChanged();
                                adapter_waimaiList.addAll(categoryList);
                                waimaiClassAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    //请求当前二级分类的商品数据
    private void requestGoods() {
        // Always starts from offset 0 and clears the list, so this is a full reload of the current
        // category. The captured requestId lets a newer call make this reply obsolete.
        secondStart = 0;
        totalGoods.clear();
        final int requestId = ++goodsRequestId;
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "shopsecondcategorygoodslist");
        data.put("categoryid", cateid);
        data.put("shopid", shopid);
        data.put("latitude", latitude);
        data.put("longitude", longitude);
        data.put("start", String.valueOf(secondStart));
        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if (response.toString() != null && !response.toString().trim().equals("")) {
                    GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                    String code = goodsBean.getCode();
                    String message = goodsBean.getMessage();
                    String topPicture = goodsBean.getToppicture();
                    // The stale check comes before goodslist or any view is touched, so a dropped
                    // reply changes nothing.
                    if (requestId != goodsRequestId) {
                        return;
                    }
                    goodslist = goodsBean.getGoodslist();
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(SingleShopActivity.this, message);
                        }
                        if (goodslist != null && goodslist.size() > 0) {
                            totalGoods.addAll(goodslist);
                            goodsAdapter.notifyDataSetChanged();
                            initAdapter(goodsAdapter, goodsCartAdapter);
                            rl_good_class.setVisibility(View.VISIBLE);
                            tv_cart.setVisibility(View.VISIBLE);
                            ll_none_goods.setVisibility(View.GONE);
                            ll_botton.setVisibility(View.VISIBLE);
                        } else {    // 商品没有货
                            rl_good_class.setVisibility(View.GONE);
                            tv_cart.setVisibility(View.GONE);
                            ll_none_goods.setVisibility(View.VISIBLE);
                            ll_botton.setVisibility(View.GONE);
                            tv_goods_count.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Appends the page at secondStart for the current category. Unlike requestGoods, it neither
     * clears totalGoods nor checks goodsRequestId. An empty page shows a "no more goods" toast.
     */
    private void requestFootGoods() {
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "shopsecondcategorygoodslist");
        data.put("categoryid", cateid);
        data.put("shopid", shopid);
        data.put("latitude", latitude);
        data.put("longitude", longitude);
        data.put("start", String.valueOf(secondStart));
        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {

                if (response.toString() != null && !response.toString().trim().equals("")) {
                    GoodsBean goodsBean = gson.fromJson(response, GoodsBean.class);
                    String code = goodsBean.getCode();
                    String message = goodsBean.getMessage();
                    goodslist = goodsBean.getGoodslist();
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(SingleShopActivity.this, message);
                        }
                        if (goodslist != null && goodslist.size() > 0) {
                            totalGoods.addAll(goodslist);
                            goodsAdapter.notifyDataSetChanged();
                            initAdapter(goodsAdapter, goodsCartAdapter);
                        } else {
                            ToastUtils.show(SingleShopActivity.this, "已经没有更多商品了");
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Reloads this shop's cart for the stored user. Both cart lists are emptied before the request
     * is sent, so the adapters show an empty cart until the reply arrives.
     */
    public void getShopGoodsCount() { //初始化商店和商品的数量,注意重用！！！
        singleShopCarList.clear();
        totalShopCar.clear();
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "myshoppingcartforsingleshop");
        data.put("userid", SpUtils.getString(this, "user", "userid", ""));
        data.put("shopid", shopid);
        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if (response.toString() != null && !response.toString().trim().equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        // getString and getJSONArray throw JSONException for a missing key. The
                        // catch below then leaves the cart empty, and selectState does not run.
                        JSONArray goodslist = jsonObject.getJSONArray("goodslist");
                        singleShopCarList.clear();
                        for (int i = 0; i < goodslist.length(); i++) {
                            JSONObject jsonObject1 = goodslist.getJSONObject(i);
                            String goodsid = jsonObject1.getString("goodsid");
                            String goodsname = jsonObject1.getString("goodsname");
                            String goodstag = jsonObject1.getString("goodstag");
                            String goodsprice = jsonObject1.getString("goodsprice");
                            String originalprice = jsonObject1.getString("originalprice");
                            String goodspicture = jsonObject1.getString("goodspicture");
                            String goodsstate = jsonObject1.getString("goodsstate");
                            String goodsnum = jsonObject1.getString("goodsnum");
                            GoodsListBean goodsListBean = new GoodsListBean(goodsid, goodsname, goodstag, goodsprice, originalprice, goodspicture, goodsstate, goodsnum, null, null, null, null, true);
                            singleShopCarList.add(goodsListBean);
                        }

                        // The parsed items are copied into totalShopCar only for code "0".
                        // selectState then recalculates the check icon, the total and the badge.
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(SingleShopActivity.this, message);
                            }
                            if (singleShopCarList != null) {
                                totalShopCar.clear();
                                totalShopCar.addAll(singleShopCarList);
                                goodsAdapter.notifyDataSetChanged();
                                goodsCartAdapter.notifyDataSetChanged();
                            }
                            selectState();  // 刷新购物车数量。
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                // On failure selectState never runs, so changing is cleared here instead of in
                // initViewState.
                changing = false;
            }
        });
    }

    /**
     * Rebuilds list_check from the checked cart items. The select-all icon shows when every item
     * is checked, or when the checked count equals the number of items whose goodsstate is not
     * "-1". Example: 3 items, one with state "-1" and two checked, gives 2 == 2, so the icon shows
     * selected. An empty cart gives 0 == 0, which also shows selected.
     */
    public void selectState() {
        list_check.clear();
        int size = totalShopCar.size();
        for (int i = 0; i < size; i++) {
            if (totalShopCar.get(i).isCheck()) {
                list_check.add(totalShopCar.get(i));   //存放在选中中
            }
        }   //计算选中的数目
        if (list_check.size() == size) {    //全选
            iv_select.setImageResource(R.drawable.icon_select);
        } else {
            int count = 0;
            for (int j = 0; j < size; j++) { //非全选状态下的最大数目（非下架）
                if (!totalShopCar.get(j).getGoodsstate().equals("-1")) {
                    count++;
                }
            }
            if (list_check.size() == count) {
                iv_select.setImageResource(R.drawable.icon_select);
            } else {
                iv_select.setImageResource(R.drawable.icon_unselect);
            }
        }
        // The total must be computed before initViewState displays moneyCountpull.
        getMoney();
        initViewState(); //刷新高度
    }

    /**
     * Sums the checked items into moneyCountpull. A bargain or flash-sale tag, a price different
     * from the original and a quantity other than "1" means only the first unit is at the sale
     * price. Example: price 5, original 8, quantity 3 gives 5 + 2 × 8 = 21. All other items cost
     * quantity × price, so quantity 3 at 5 gives 15.
     */
    public void getMoney() {
        for (int i = 0; i < list_check.size(); i++) {
            GoodsListBean goodsListBean = list_check.get(i);
            String goodsname = goodsListBean.getGoodsname();
            String goodstag = goodsListBean.getGoodstag();
            String goodsnum = goodsListBean.getGoodsnum();
            String goodsprice = goodsListBean.getGoodsprice();
            String originalprice = goodsListBean.getOriginalprice();
            float price = Float.parseFloat(goodsprice);
            float original = Float.parseFloat(originalprice);
            if ((goodstag.contains("砍价") || goodstag.contains("秒杀")) && (price != original) && !goodsnum.equals("1")) {
                // 活动价只算一份，其余按原价
                moneyCount = moneyCount + price;
                moneyCount = moneyCount + (Integer.parseInt(goodsListBean.getGoodsnum()) - 1) * original;
            } else {
                moneyCount = moneyCount + Integer.parseInt(goodsListBean.getGoodsnum()) * price;
            }
        }   //字符串转化为金额
        moneyCountpull = moneyCount;  //顶部显示
        moneyCount = 0.0f;  // 初始化为零
    }

    /**
     * Toggles select-all. If every item, or every item not in state "-1", is checked, it unchecks
     * everything. Otherwise it checks every item not in state "-1". Example: 3 items, one "-1" and
     * one checked, gives 1 != 2, so the two selectable items become checked.
     */
    private void selectDeleteShop() {  //全选、取消全选
        // The first selectState call refreshes the icon. list_check is then rebuilt here, so the
        // comparison below uses the current checks.
        selectState();      //全选状态
        list_check.clear();
        int totalSize = totalShopCar.size(); //购物车数量
        for (int i = 0; i < totalSize; i++) {
            GoodsListBean goodsListBean = totalShopCar.get(i);
            if (goodsListBean.isCheck()) {
                list_check.add(goodsListBean);
            }
        }
        int count = 0;
        for (int j = 0; j < totalSize; j++) { //非全选状态下的最大数目（非下架）
            if (!totalShopCar.get(j).getGoodsstate().equals("-1")) {
                count++;
            }
        }
        if ((list_check.size() == totalSize) || (list_check.size() == count)) {     //全选
            for (int i = 0; i < totalSize; i++) {
                totalShopCar.get(i).setCheck(false);
            }
            selectState();
            goodsCartAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < totalSize; i++) {
                if (!(totalShopCar.get(i).getGoodsstate()).equals("-1")) {     //非下架所有商品
                    totalShopCar.get(i).setCheck(true);
                }
            }
            selectState();
            goodsCartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes every item in totalShopCar, checked or not, with one "deleteshopingcartgoods"
     * request. An empty cart sends nothing, and a user who is not logged in goes to the login
     * screen.
     */
    private void deleteShopCart() {
        int totalSizeInder = totalShopCar.size(); //购物车数量
        if (SpUtils.getString(this, "user", "userid", "").length() > 0) {
            Gson gson = new GsonBuilder().create();
            Map<String, String> data = new HashMap<>();
            NetworkRequester requester = new NetworkRequester();
            data.put("action", "deleteshopingcartgoods");
            data.put("userid", SpUtils.getString(this, "user", "userid", ""));
            if (totalSizeInder > 0) {
                String ids = "";
                for (int i = 0; i < totalSizeInder; i++) {
                    ids += totalShopCar.get(i).getGoodsid() + ",";
                }
                // The ids are joined with a trailing comma, which substring removes: ids 12 and 15
                // build "12,15," and send "12,15".
                data.put("goodsidlist", ids.substring(0, ids.length() - 1));
                requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data,
                        new TypeToken<Map<String, String>>() {
                        }.getType()), new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.get("code").toString();
                                if (code.equals("0")) {
                                    // On success the cart is reloaded. showBottomSheet then
                                    // toggles the sheet; since it is open while the delete button
                                    // is used, it closes.
                                    adapterInit();
                                    showBottomSheet();      // 收起购物车
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.tv_go_pay:  // 去结算
                // selectState runs first so list_check holds the current checks. The checked items
                // are copied into a new ArrayList and sent to the settlement screen as the
                // "goodslist" extra, with the shop name, id, industryid and orderType "0".
                selectState();
                Gson gson = new GsonBuilder().create();
                if (list_check != null) {
                    if (list_check.size() > 0) {
                        ArrayList<GoodsListBean> goodslist1 = new ArrayList<>();
                        goodslist1.clear();
                        for (int i = 0; i < list_check.size(); i++) {
                            goodslist1.add(list_check.get(i));
                        }   // list_check 简约版 ，  totalshopcar 详细版

                        Intent intent = new Intent(SingleShopActivity.this, SettlementActivity.class);
                        // 订单所需，进行操作
                        intent.putExtra("goodslist", goodslist1);
                        intent.putExtra("shopname", shopname);
                        intent.putExtra("shopid", shopid);
                        intent.putExtra("orderType", "0");
                        intent.putExtra("industryid", industryid);
                        startActivity(intent);
                    } else {
                        // No checked items means the settlement screen is not opened, and a hint
                        // asks the user to check goods first.
                        ToastUtils.show(SingleShopActivity.this, "请选中商品后去结算");
                    }

                } else {
                    ToastUtils.show(SingleShopActivity.this, "请选中商品后去结算");
                }
                break;

            case R.id.tv_cart:  // 显示购物车详细信息
                // Opens or closes the cart sheet; an empty cart never opens.
                showBottomSheet();
                break;

            case R.id.tv_go_search:     //店铺搜索
                Intent intent = new Intent(this, SingleShopSearchActivity.class);
                intent.putExtra("shopid", shopid);
                intent.putExtra("shopname", shopname);
                intent.putExtra("industryid", industryid);
                // Uses the same request code 1000 as the goods detail screen.
                startActivityForResult(intent, 1000);
                break;

            case R.id.iv_shanfu:
                // Quick pay needs a logged-in user. Without one, LoginNavigator opens the login
                // screen.
                if (SpUtils.getString(this, "user", "userid", "").length() > 0) {
                    getUserQuick();
                } else {
                    LoginNavigator.startLoginActivity(SingleShopActivity.this);
                }
                break;

            case R.id.ll_select:
                selectDeleteShop();
                break;

            case R.id.iv_select:
                selectDeleteShop();
                break;

            case R.id.ll_delete:
                // Deleting the whole cart needs confirmation in a dialog that cannot be dismissed
                // by tapping outside it. The negative button's handler does nothing.
                new AlertDialogBuilder(SingleShopActivity.this).build().setTitle("提示").setMessage("~亲，确定要删除么？").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteShopCart();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setCancelable(false).show();
                break;
        }
    }


    /***************** 返回功能 **************/
    public void goBack(View view) {
        // finish closes the screen. System.gc only asks the runtime to collect and does not force
        // it.
        finish();
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onResume runs after this callback when the screen returns, so the cart is fetched again
        // there.
        if (requestCode == 1000) {
            if (SpUtils.getString(this, "user", "userid", "").length() > 0) {
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Reloads the chosen list from offset 0 and posts message 101, whose handler runs the same
        // branch again after one second and stops the refresh spinner.
        if (reqParam.equals("second")) {
            secondStart = 0;
            requestGoods();
        } else if (reqParam.equals("first")) {
            firstStart = 0;
            requestShopClassFirstList();
        }
        handler.sendEmptyMessageDelayed(101, 1000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Moves the chosen offset forward by 8 and requests that page, then posts message 102,
        // whose handler adds another 8 and requests again after one second.
        if (reqParam.equals("second")) {
            secondStart = secondStart + 8;
            requestFootGoods();
        } else if (reqParam.equals("first")) {
            firstStart = firstStart + 8;
            requestFootShopClassFirstList();
        }
        handler.sendEmptyMessageDelayed(102, 1000);
    }


    /**
     * Recomputes the totals before toggling so the sheet opens with the current amount. The sheet
     * view is assigned from the view inflated in initView the first time it is needed. An open
     * sheet closes; a closed one opens only when the cart has items.
     */
    public void showBottomSheet() {
        Log.e("Bing", "showBottomSheet: ");
        selectState();
        if (bottomSheet == null) {
            bottomSheet = view;
        }
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else {
            if (totalShopCar.size() != 0) {
                bottomSheetLayout.showWithSheetView(bottomSheet);
            }

        }
    }

    /**
     * Fetches the user's quick-pay terms for this shop and opens ShanfuActivity with the shop
     * name, id, logo, discount, order count and maximum discount. A reply missing any of these
     * keys throws JSONException, and the screen does not open.
     */
    public void getUserQuick() {
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, String> data = new HashMap<>();
        data.put("action", "getuserquicklypayinfo");
        data.put("shopid", shopid);
        data.put("userid", SpUtils.getString(SingleShopActivity.this, "user", "userid", ""));
        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if (response.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        Intent flash = new Intent(SingleShopActivity.this, ShanfuActivity.class);
                        flash.putExtra("shopname", shopname); // 商户名称
                        flash.putExtra("shopid", shopid);
                        flash.putExtra("logo", shopperctur); // 商户logo
                        flash.putExtra("discount", jsonObject.get("discount").toString());  // 闪付折扣
                        flash.putExtra("ordercount", jsonObject.get("ordercount").toString());  // 闪付次数
                        flash.putExtra("maxdiscoutmoney", jsonObject.get("maxdiscoutmoney").toString()); // 闪付最大额度
                        startActivity(flash);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    // 保留2位小数
    public String floatTostr(float m) {
        // "#0.00" keeps at least one digit before the point and exactly two after it: 3 becomes
        // "3.00" and 0.5 becomes "0.50". DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("#0.00");
        String str = df.format(m);
        return str;
    }
}
