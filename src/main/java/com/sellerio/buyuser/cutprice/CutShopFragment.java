/*
 * A fragment for the price-cut shop: a promo banner, a rotating ticker of recent cut results,
 * category tabs and a two-column goods grid with paging and pull-to-refresh. refreshAll() starts
 * the work by loading the categories, the first goods page and the cut results, each through
 * NetworkRequester with a JSON body built by Gson from a string map. The handler ties the async
 * parts together: message 100 reloads after a pull, 101 fetches the next page and 102 advances the
 * ticker every three seconds. The shared flags loading, hasMore, firstLoad and tabSelectedIndex
 * decide when paging, tab selection and onResume() trigger new requests.
 */
package com.sellerio.buyuser.cutprice;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.AccountInfoActivity;
import com.sellerio.buyuser.activity.GoodsDetailActivity;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.adapter.CutSearchAdapter;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.model.ResultBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 砍价商城  fragment
 */
public class CutShopFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    AppBarLayout appBarLayout;
    ViewFlipper broadcastFlipper; // 轮播用户砍价结果
    TabLayout categoryTabs; // 商品分类
    EditText searchEditText; // 搜索框
    Button searchButton; // 搜索按钮
    TextView noGoodsText; // 没有更多商品
    SwipeRefreshLayout refreshLayout;
    RelativeLayout infoLayout; // 信息区域布局
    RecyclerView goodsRecyclerView; // 商品列表控件
    LinearLayout tabContainer;
    LinearLayout noDataLayout; // 数据为空显示区域
    ImageView topImage; // 活动宣传图片
    LinearLayout userPicLayout;
    LinearLayout networkLayout;    //没有网络布局
    Button refreshButton;


    /**
     * Handles every deferred action on the main thread, so the scroll listener, the refresh
     * listener and the cut-results callback only post message codes and never call the loaders
     * directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent from the pull-to-refresh listener after 500 ms; it stops the spinner,
                // reloads the ticker data and restarts the goods list at offset "0", keeping the
                // current search words and category.
                case 100:
                    refreshLayout.setRefreshing(false);
                    loadCutResults();
                    // 1.加载所有商品
                    loadGoods(searchWords, categoryId, String.valueOf("0"));
                    break;
                case 101: // 加载更多
                    // The paging offset is the number of goods already held, so with 20 loaded the
                    // next request asks the server to start at "20".
                    loadGoods(searchWords, categoryId, String.valueOf(goodsList.size()));
                    break;
                case 102:
                    showNextNotice();
                    Log.i("shopcar", "下一个");
                    // Removing pending 102 messages before queuing the next one leaves at most one
                    // ticker step waiting, even when loadCutResults() succeeds again and sends its
                    // own 102.
                    handler.removeMessages(102);
                    handler.sendEmptyMessageDelayed(102, 3000);
                    break;
            }
        }
    };

    /**
     * Replaced as a whole by the server list on each successful results reply; showNotice() reads
     * it by index.
     */
    private List<ResultBean.ResultlistBean> cutResults = new ArrayList<>();
    /**
     * The same list object is handed to the adapter in initViews(), so it is cleared and appended
     * in place and never reassigned.
     */
    private List<GoodsBean.GoodslistBean> goodsList = new ArrayList<>();
    private CutSearchAdapter goodsAdapter;
    private String searchWords = ""; // 搜索关键字
    private String categoryId = "-1"; // 分类ID
    /**
     * Sent as the start offset by refreshAll() and by tab selection, which resets it to 0.
     */
    private int pageStart = 0; // 分页的时候需要
    private int lastVisiblePosition; // 最后可见位置
    /**
     * Tab position last reported by the tab listener; 0 is the "all" tab and position p maps to
     * categoryIds.get(p - 1).
     */
    private int currentTab; // 当前标签
    private List<String> categoryIds;
    /**
     * Index in cutResults of the entry the ticker shows now; the next step shows the entry after
     * it.
     */
    private int noticeIndex; // 轮播数据索引
    private int clickedIndex; // 点击的哪一个索引
    /**
     * Becomes false when a later page returns no goods and true again on any non-empty page;
     * paging is only scheduled while it is true.
     */
    private boolean hasMore = true; // 是否还有更多
    private boolean firstLoad = true; // 首次加载
    private IWXAPI wxApi;
    /**
     * Position of the goods item whose avatar/cut button was pressed, kept so the cancel button on
     * the avatar prompt can cut the same item.
     */
    private int selectedIndex; // 被选中那一个索引
    /**
     * Set while a categories or goods request is outstanding and cleared in both callbacks; the
     * scroll listener does not schedule paging while it is set.
     */
    private boolean loading;
    /**
     * Holds the tab to reselect when the tabs are rebuilt: 0 at start, the current tab after
     * onPause(), and -1 once a rebuild has used it.
     */
    int tabSelectedIndex = 0;

    @Override
    public View createView() {
        // The view is inflated and injected first, then initViews() looks up every widget and
        // wires the listeners before the view is returned.
        View view = ShopCarUiUtils.inflateView(getActivity(), R.layout.fragment_cut_shop);
        ButterKnife.inject(this, view);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        SpUtils.getString(getActivity(), "user", "userid", "");
        networkLayout = (LinearLayout) view.findViewById(R.id.network);
        refreshButton = (Button) view.findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshAll();
            }
        });

        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        broadcastFlipper = (ViewFlipper) view.findViewById(R.id.vf_cutBroadcast);
        categoryTabs = (TabLayout) view.findViewById(R.id.tab_cutsign);
        searchEditText = (EditText) view.findViewById(R.id.et_search);
        searchButton = (Button) view.findViewById(R.id.bt_search);
        noGoodsText = (TextView) view.findViewById(R.id.tv_noGoods);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_scroll);
        infoLayout = (RelativeLayout) view.findViewById(R.id.rl_info);
        goodsRecyclerView = (RecyclerView) view.findViewById(R.id.pgv_grid_main);
        tabContainer = (LinearLayout) view.findViewById(R.id.ll_tab);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
        topImage = (ImageView) view.findViewById(R.id.iv_top);
        userPicLayout = (LinearLayout) view.findViewById(R.id.layout_userpic);
        // Two columns; the decoration below splits 5 dp between neighbouring cells without outer
        // edges.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        goodsRecyclerView.setLayoutManager(layoutManager);
        int space = ShopCarUiUtils.dpToPxFromApp(5.0F);
        goodsRecyclerView.addItemDecoration(new SpacingItemDecoration(2, space, false));
        // Creates the WeChat API object and registers the app id, which is needed before the
        // authorization request in the WeChat button can be sent.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        goodsAdapter = new CutSearchAdapter(getActivity());
        // The adapter shares goodsList, so later notifyDataSetChanged() calls are enough to show
        // appended or cleared goods.
        goodsAdapter.setList(goodsList);
        LinearLayout userPicLayoutWx = (LinearLayout) view.findViewById(R.id.layout_userpic_wx);
        LinearLayout userPicLayoutApp = (LinearLayout) view.findViewById(R.id.layout_userpic_app);
        TextView userPicLayoutCancel = (TextView) view.findViewById(R.id.tv_userpic_cancel);

        userPicLayoutWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the WeChat client installed only a toast is shown; otherwise an
                // authorization request asking for user info is sent with the given state string.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.show(getActivity(), "您还未安装微信客户端");
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_userpic";
                    wxApi.sendReq(req);
                }
            }
        });
        userPicLayoutApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AccountInfoActivity.class);
                startActivity(intent);
            }
        });
        userPicLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPicLayout.setVisibility(View.GONE);
                // Stores "true" under the goods id in the "user" preferences so the avatar prompt
                // is not shown again for that item, then performs the cut that the prompt had held
                // back.
                String goodsId = goodsList.get(selectedIndex).getGoodsid();
                SpUtils.putString(getActivity(), "user", goodsId, "true");
                addCutPrice(selectedIndex);
            }
        });
        goodsAdapter.setONWXAppUserPicListener(new CutSearchAdapter.ONWXAppUserPicListener() {
            @Override
            public void onWXAppUserPicListener(View view, int position) {
                selectedIndex = position;
                // A non-empty stored userid counts as logged in; without it the login screen is
                // opened instead of cutting.
                if (SpUtils.getString(getActivity(), "user", "userid", "").length() > 0) {
                    String userPic = SpUtils.getString(getActivity(), "user", "userlogo", "");
                    // Per-goods flag read with default "false"; it becomes "true" only after the
                    // prompt for that item was cancelled.
                    String isShowPop = SpUtils.getString(getActivity(), "user", goodsList.get(selectedIndex).getGoodsid(), "false");
                    if (TextUtils.isEmpty(userPic)) {
                        // With no stored avatar the prompt is shown until the user dismisses it
                        // for this item; with an avatar the cut is sent at once.
                        if (TextUtils.isEmpty(isShowPop) || isShowPop.equals("false")) {
                            userPicLayout.setVisibility(View.VISIBLE);
                        } else if (isShowPop.equals("true")) {
                            addCutPrice(position);
                        }
                    } else {
                        addCutPrice(position);
                    }
                } else {
                    // NEW_TASK is added to the intent before the login activity is started.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
        goodsRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging fires only when scrolling stops with the last item visible, e.g. with 20
                // items lastVisiblePosition must be 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == goodsAdapter.getItemCount()) {
                    // The hasMessages check keeps repeated idle events from queuing a second load
                    // while one is already waiting out its 500 ms delay.
                    if (hasMore && !loading && !handler.hasMessages(101)) {
                        handler.sendEmptyMessageDelayed(101, 500);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 最后的可见位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // The top of the first child is 0 or more only when the list is scrolled to its
                // very top; an empty list counts as at the top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                goodsRecyclerView.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text enables the search button and becomes searchWords; clearing the box
                // disables the button and resets the words to empty.
                if (s.toString().length() > 0) {
                    searchWords = s.toString();
                    searchButton.setEnabled(true);
                } else {
                    searchButton.setEnabled(false);
                    searchWords = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The info area is as high as a third of the screen width, e.g. 360 px on a 1080 px wide
        // screen.
        infoLayout.setLayoutParams(new LinearLayout.LayoutParams(ShopCarUiUtils.getScreenWidth(), ShopCarUiUtils.getScreenWidth() / 3));
    }

    @Override
    protected void initView() {
        // The first content load happens here rather than in createView().
        refreshAll();
    }

    /**
     * 刷新所有
     */
    private void refreshAll() {
        // Nothing is requested without a network; the offline layout is shown, and its refresh
        // button calls this method again.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            networkLayout.setVisibility(View.GONE);
            // The source image is kept in the disk cache, and the same default drawable is shown
            // while loading and on error.
            Glide.with(getActivity())
                    .load("https://shop.example//SupportFiles/OtherPicture/top.jpg")
                    .placeholder(R.drawable.icon_default_rect)
                    .error(R.drawable.icon_default_rect)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(topImage);

            //请求服务器，获取标签
            loadCategories(false);

            //请求服务器，获取数据
            loadGoods("", "-1", String.valueOf(pageStart));//第一次加载数据

            setupRefresh();    //刷新数据

            loadCutResults();// 显示中奖结果
        } else {
            // Only the offline layout is made visible; the existing lists and ticker are left as
            // they were.
            networkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加砍价 Api
     */
    private void addCutPrice(final int position) {
        // Sends a cut request for the goods at the given position of goodsList, with the stored
        // user id.
        NetworkRequester requester = new NetworkRequester();
        final Gson gson = new GsonBuilder().create();
        Map<String, String> params = new HashMap<>();
        params.put("action", "addcutprice");
        params.put("userid", SpUtils.getString(getActivity(), "user", "userid", ""));
        params.put("goodsid", goodsList.get(position).getGoodsid());
        // The TypeToken gives Gson the map's generic type so the params are written as a flat JSON
        // object of strings.
        String json = gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType());
        requester.request(getActivity(), "https://shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.get("code").toString();
                    String message = jsonObject.get("message").toString();
                    // A code other than "0" shows the server message; on "0" the message is shown
                    // only if it is non-empty.
                    if (!code.equals("0")) {
                        ToastUtils.show(getActivity(), message);
                    } else {
                        if (message.length() > 0) {
                            ToastUtils.show(getActivity(), message);
                        }
                        // The integers 1 and 2 are posted on the default EventBus after a
                        // successful cut, for subscribers registered for Integer events.
                        EventBus.getDefault().post(1);
                        EventBus.getDefault().post(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(getActivity(), "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * 适配器 监听 方法
     */
    private void bindItemClick() {
        goodsAdapter.setOnClickItemListener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int position) {
                // Opens the detail screen with goods id, shop id and type 1, and records the
                // tapped position in clickedIndex.
                if (goodsList != null && goodsList.size() > 0) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsid", goodsList.get(position).getGoodsid());
                    intent.putExtra("shopid", goodsList.get(position).getShopid());
                    intent.putExtra("type", 1);
                    clickedIndex = position;
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 加载分类 标签
     */
    private void loadCategories(final boolean isRefresh) {
        try {
            // Raised here and cleared in both callbacks, so paging waits while the tabs are being
            // rebuilt.
            loading = true;
            final Gson gson = new GsonBuilder().create();
            String userid = SpUtils.getString(getActivity(), "user", "userid", "");
            // Without a stored user id the request sends "-1" as the user.
            if (TextUtils.isEmpty(userid)) {
                userid = "-1";
            }
            Log.e("Dana", "getCutCategory: " + userid);
            Map<String, String> params = new HashMap<>();
            params.put("action", "cutpricecountandcategorylist");
            params.put("userid", userid);
            params.put("longitude", SpUtils.getString(getActivity(), "user", "longitude", ""));
            params.put("latitude", SpUtils.getString(getActivity(), "user", "latitude", ""));
            String json = gson.toJson(params, new TypeToken<Map<String, String>>() {
            }.getType());
            NetworkRequester requester = new NetworkRequester();
            requester.requestWithDialogFlag(getActivity(), "https://shop.example/UploadFile.aspx", json, false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            String cutgoodscount = jsonObject.getString("cutgoodscount");
                            // The cut-goods count is posted as a map with key 0 so EventBus
                            // subscribers for Map events can show it.
                            Map<Integer, String> map = new HashMap<Integer, String>();
                            map.put(0, cutgoodscount);
                            EventBus.getDefault().post(map); // 发送砍价数量标签
                            JSONArray array = jsonObject.getJSONArray("secondcategorylist");
                            Log.e("Dana", "砍价商品的列表数量--> " + array.length());
                            List<String> titles = new ArrayList<>();
                            // Tabs are rebuilt from scratch on every reply; "all" is always tab 0
                            // and the category at array index i becomes tab i + 1.
                            categoryTabs.removeAllTabs();
                            if (tabSelectedIndex == 0) {
                                categoryTabs.addTab(categoryTabs.newTab().setText("全部"), true);
                            } else {
                                categoryTabs.addTab(categoryTabs.newTab().setText("全部"), false);
                            }
                            // Rebuilt in the same order as the tabs, so a tab at position p reads
                            // its id at index p - 1.
                            categoryIds = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String categoryName = obj.getString("secondcategoryname");
                                String secondcategoryid = obj.getString("secondcategoryid");
                                categoryIds.add(secondcategoryid);
                                // The saved tab is reselected by position, e.g. tabSelectedIndex 3
                                // selects the category at array index 2.
                                if (i == tabSelectedIndex - 1) {
                                    categoryTabs.addTab(categoryTabs.newTab().setText(categoryName), true);
                                } else {
                                    categoryTabs.addTab(categoryTabs.newTab().setText(categoryName), false);
                                }
                                titles.add(categoryName);
                            }
                            // Cleared after the rebuild so the saved position is used only once.
                            tabSelectedIndex = -1;
                            // The new listener is set after the tabs are added, so the selections
                            // made during the rebuild reach only a listener left from an earlier
                            // rebuild, if one exists.
                            categoryTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    loading = true;
                                    currentTab = tab.getPosition();
                                    // Once firstLoad is false, a selection whose position equals
                                    // tabSelectedIndex only resets it to -1 and does not reload
                                    // the goods.
                                    if (!firstLoad) {
                                        if (currentTab == tabSelectedIndex) {
                                            tabSelectedIndex = -1;
                                            return;
                                        }
                                    }
                                    Log.e("Dana", "点击了第: " + currentTab + "个位置");
                                    // Any other tab change restarts paging at 0 and clears the
                                    // search words, so a search does not carry over to another
                                    // category.
                                    pageStart = 0;
                                    if (currentTab == 0) {
                                        searchWords = "";
                                        categoryId = "-1";
                                        loadGoods(searchWords, categoryId, String.valueOf(pageStart));
                                    } else {
                                        searchWords = "";
                                        // Tab 2, for example, loads categoryIds.get(1).
                                        categoryId = categoryIds.get(currentTab - 1);
                                        Log.e("Dana", "选中的标签-->onTabSelected: " + categoryId);
                                        loadGoods(searchWords, categoryId, String.valueOf(pageStart));
                                    }
                                    Log.e("Dana", "searchwords: " + searchWords);
                                    Log.e("Dana", "secondcategoryid: " + categoryId);
                                    // Clearing the box also fires the text watcher, which keeps
                                    // searchWords empty and disables the search button.
                                    searchEditText.setText("");
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {
                                }
                            });
                            // The server message is shown only for code "0"; the tabs above are
                            // rebuilt whatever the code is.
                            if ("0".equals(code)) {
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.show(getActivity(), message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared even when the reply is empty or fails to parse, so paging is not
                    // blocked by a bad reply.
                    loading = false;
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(getActivity(), "`亲，网络出现问题啦，请检查一下网络。");
                    loading = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载商品 数据，通过 start 实现分页功能
     *
     * @param search    搜索关键字
     * @param goodsType 分类ID
     * @param start     分页参数 已加载数量
     */
    private void loadGoods(final String search, String goodsType, final String start) {
        try {
            // The "no goods" text is hidden at the start of every load.
            loading = true;
            noGoodsText.setVisibility(View.GONE);
            final Gson gson = new GsonBuilder().create();
            NetworkRequester requester = new NetworkRequester();
            Map<String, String> params = new HashMap<>();
            params.put("action", "cutpricegoodslist");
            params.put("longitude", SpUtils.getString(getActivity(), "user", "longitude", ""));
            params.put("latitude", SpUtils.getString(getActivity(), "user", "latitude", ""));
            params.put("userid", SpUtils.getString(getActivity(), "user", "userid", ""));
            params.put("searchwords", search);
            params.put("secondcategoryid", goodsType);
            params.put("start", String.valueOf(start));
            String json = gson.toJson(params, new TypeToken<Map<String, String>>() {
            }.getType());
            // The request's dialog flag is true only for the first page ("0"); later pages load
            // with the flag set to false.
            requester.requestWithDialogFlag(getActivity(), "https://shop.example/UploadFile.aspx", json, "0".equals(start) ? true : false, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        GoodsBean goodsBean = gson.fromJson(json, GoodsBean.class);
                        String code = goodsBean.getCode();
                        String message = goodsBean.getMessage();
                        if ("0".equals(code)) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.show(getActivity(), message);
                            }
                            // A non-empty page hides the empty-state layout and appends; start "0"
                            // clears the old goods first.
                            List<GoodsBean.GoodslistBean> goodslistBeans = goodsBean.getGoodslist();
                            if (goodslistBeans != null && goodslistBeans.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                                goodsRecyclerView.setVisibility(View.VISIBLE);
                                if ("0".equals(start)) {
                                    //当第一次加载数据的时候，清空集合
                                    goodsList.clear();
                                }
                                goodsList.addAll(goodslistBeans);
                                // Rebinding on each page keeps the click listener reading the
                                // current goodsList by position.
                                bindItemClick(); // 绑定商品监听
                                goodsAdapter.notifyDataSetChanged();
                                hasMore = true;
                            } else {
                                // An empty later page stops paging; an empty first page clears the
                                // grid and shows the empty-state layout instead.
                                if (!start.equals("0")) {
                                    ToastUtils.show(getActivity(), "没有更多商品");
                                    hasMore = false;
                                } else {
                                    ToastUtils.show(getActivity(), "没有您需要的商品");
                                    goodsList.clear();
                                    goodsAdapter.notifyDataSetChanged();
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    // Also reached when the code is not "0" or the body is empty, so no such reply
                    // leaves loading set.
                    loading = false;
                    // firstLoad turns false after the first goods response of any kind. Until
                    // then, onResume() does not reload categories and tab selection always reloads.
                    firstLoad = false;
                }

                @Override
                public void onFailure() {
                    loading = false;
                    ToastUtils.show(getActivity(), "`亲，网络出现问题啦，请检查一下网络。");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示中标结果
     */
    private void loadCutResults() {
        try {
            Map<String, String> params = new HashMap<>();
            final Gson gson = new GsonBuilder().create();
            params.put("action", "currentcutpriceresultlist"); // 当前所有砍价结果
            params.put("userid", SpUtils.getString(getActivity(), "user", "userid", ""));
            String json = gson.toJson(params, new TypeToken<Map<String, String>>() {
            }.getType());
            NetworkRequester requester = new NetworkRequester();
            requester.request(getActivity(), "https://shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String json) {
                    // A reply Gson cannot parse ends the callback without touching the ticker.
                    if (!TextUtils.isEmpty(json)) {
                        ResultBean result;
                        try {
                            result = gson.fromJson(json, ResultBean.class);
                        } catch (JsonSyntaxException e) {
                            return;
                        }
                        String code = result.getCode();
                        String message = result.getMessage();
                        result.getUsernumber();
                        // The list is replaced and the ticker started only when the code is "0";
                        // a failure reply shows its message instead.
                        if ("0".equals(code)) {
                            cutResults = result.getResultlist();
                            if (message.length() > 0) {
                                ToastUtils.show(getActivity(), message);
                            }
                            // Starts the ticker; because the 102 handler removes pending 102
                            // messages before requeuing, repeated successes keep a single
                            // three-second cycle.
                            handler.sendEmptyMessage(102);
                        } else if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(getActivity(), message);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(getActivity(), "`亲，网络出现问题啦，请检查一下网络。");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示下一个 底部信息
     */
    private void showNextNotice() {
        // The next index is one past the current, and showNotice() wraps it back to 0 after the
        // last entry.
        showNotice(noticeIndex, noticeIndex + 1);
        broadcastFlipper.setInAnimation(getActivity(), R.anim.in_bottomtop);
        broadcastFlipper.setOutAnimation(getActivity(), R.anim.out_bottomtop);
        broadcastFlipper.showNext();
    }

    /**
     * 显示某一个人 底部 中标信息
     */
    private void showNotice(int fromIndex, int toIndex) {
        // 没有砍价结果时不显示
        if (cutResults == null || cutResults.isEmpty()) {
            return;
        }
        // Each step inflates a fresh notice view and appends it to the flipper.
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_notice, null);
        TextView userPhoneText = (TextView) view.findViewById(R.id.tv_userPhone);
        TextView cutPowerText = (TextView) view.findViewById(R.id.tv_cutPower);
        TextView cutPriceText = (TextView) view.findViewById(R.id.tv_cutPrice);
        TextView cutTimeText = (TextView) view.findViewById(R.id.tv_cutTime);

        // Wraps the target index, e.g. with 5 results and fromIndex 4 the target 5 becomes 0; with
        // one result the target is always 0.
        if (fromIndex < toIndex && toIndex > cutResults.size() - 1) {
            toIndex = 0;
        } else if (fromIndex > toIndex && toIndex < 0) {
            toIndex = cutResults.size() - 1;
        }

        ResultBean.ResultlistBean resultlistBean = cutResults.get(toIndex);
        String userPhone = resultlistBean.getUserphonenumber();
        // Keeps the first three and the last four characters of an 11-character number and masks
        // the four in between; the substring calls expect at least 11 characters.
        userPhone = userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11);
        String cutPrice = resultlistBean.getCutofprice();
        String cutTime = resultlistBean.getCuttime();
        userPhoneText.setText(userPhone);
        cutPriceText.setText(cutPrice);
        cutTimeText.setText(cutTime);
        Float price = Float.parseFloat(cutPrice);
        // The label depends on the cut amount, e.g. 3.5 gives the first label, 7 the second and 12
        // the third.
        if (price < 5.0f) {
            cutPowerText.setText("小砍");
        } else if (price < 10.0f) {
            cutPowerText.setText("狂砍");
        } else {
            cutPowerText.setText("疯砍");
        }
        cutPriceText.setText(cutPrice);
        // Once the flipper holds more than one child the oldest is removed, so it keeps at most
        // the shown view and the new one.
        if (broadcastFlipper.getChildCount() > 1) {
            broadcastFlipper.removeViewAt(0);
        }
        broadcastFlipper.addView(view, broadcastFlipper.getChildCount());
        // Stored so the next call continues from the entry just shown.
        noticeIndex = toIndex;
    }

    /**
     * 刷新
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is deferred through message 100 after 500 ms.
                handler.sendEmptyMessageDelayed(100, 500);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always hides the avatar prompt.
        userPicLayout.setVisibility(View.GONE);
        // Categories are reloaded only after the first goods response, so the initial start does
        // not request them twice.
        if (!firstLoad) {
            loadCategories(true);
        }
        // Paired with the removal in onPause(), so the listener is registered only while the
        // fragment is resumed.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh works only while the app bar is fully expanded (offset 0); any collapse
        // disables it.
        if (verticalOffset == 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * 网格 Item 间距
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Number of columns in the grid; the column of an item is its position modulo this count.
         */
        private int spanCount;
        /**
         * Total gap in pixels between two columns, split between the neighbouring cells.
         */
        private int spacing;
        /**
         * When true, outer edges and the first row also get the gap; this fragment passes false.
         */
        private boolean includeEdge;

        public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are computed from the adapter position.
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            if (includeEdge) {
                // With edges, left and right shares sum to the spacing at every boundary, e.g. 10
                // px and 2 columns gives column 0 left 10 right 5 and column 1 left 5 right 10.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, outer sides get nothing and the inner gap is split, e.g. 10 px
                // and 2 columns gives column 0 right 5 and column 1 left 5.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Every row except the first gets the spacing above it, so the first row sits
                // flush with the top.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This removes the offset listener added in onResume(). It also remembers the current tab so the
        // next category rebuild reselects it.
        appBarLayout.removeOnOffsetChangedListener(this);
        tabSelectedIndex = currentTab;
    }

    @Override
    public void onDestroy() {
        // Clearing all messages stops the ticker loop and any delayed refresh or paging load after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
