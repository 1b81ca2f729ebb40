/*
 * Shows the goods of one category, chosen by the "detialSign" extra, and loads them in pages from
 * a remote endpoint; it also keeps a cart-count badge up to date and lets the user add goods to
 * the cart or open a goods' details. onCreate reads the extra, initView binds the views and builds
 * the grid adapter on adapterList_cuxiao, setData wires the clicks and loads the first page, and
 * initRefresh attaches the pull listener. A pull posts a delayed message to the handler: message
 * 100 reloads from offset 0 through categoryTtem, and message 101 appends the next page through
 * categoryFootTtem. The methods share the start offset, the isload flag that holds off overlapping
 * appends, the reused response map data_cuxiao, and the grid's backing list.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.SalesPromAdapter;
import com.sellerio.buyuser.listener.OnAddShopCarListener;
import com.sellerio.buyuser.pullableview.PullToRefreshLayout;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.MyGridView;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDetialActivity extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private MyGridView pgv_grid_main;
    private LinearLayout ll_detial, ll_detial_bg, ll_detial_image, ll_notfind;
    private RelativeLayout rl_goods;
    private ImageView iv_detial, iv_go_cart;
    private TextView tv_cuxiao, tv_title, tv_goodsnum;
    private Intent intent;
    /**
     * Both load methods reuse this map for each parsed response; it is cleared and refilled every
     * time, so it holds only the latest page's header and goods.
     */
    private Map<String, Object> data_cuxiao = new HashMap<String, Object>();
    private SalesPromAdapter salesPromAdapter;
    JsonResponseParser jsonResponseParser = new JsonResponseParser();
    /**
     * The code changes this list only in place and then notifies the adapter. Grid positions index
     * into it in the add-to-cart and item-click handlers.
     */
    private List<Map<String, Object>> adapterList_cuxiao;
    private LayoutInflater inflater;
    private PullToRefreshScrollView ptrl_pullto_refresh;
    /**
     * The offset sent as the "start" parameter. A reload sets it to 0, the handler's append path
     * sets it to the current list size, and onLoadMore adds 8 to it.
     */
    private int start = 0;
    /**
     * Selects the server action "categorygoodslist" plus this value for "1" to "9". Any other
     * value, including the empty default, sends no action key at all.
     */
    private String detialSign = "";
    /**
     * True while an append request may be pending; both callbacks of categoryFootTtem reset it to
     * false.
     */
    private boolean isload = false;
    /**
     * The last cart count string the server returned, stored before its code is checked.
     */
    private String goodsNum = "0";
    private TextView tv_noGoods;
    private LinearLayout layout;

    /**
     * It is created with no looper argument during construction, so it runs messages on the main
     * thread; initRefresh posts messages 100 and 101 to it after a delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //主动更新
                case 100:
                    start = 0;
                    categoryTtem();
                    // This stops the refresh indicator as soon as the request is sent, not when
                    // its response arrives.
                    ptrl_pullto_refresh.onRefreshComplete();
                    break;
                case 101:
                    ptrl_pullto_refresh.onRefreshComplete();
                    // This skips the append while an earlier one is still pending, so the same
                    // offset is not requested twice.
                    if (!isload) {
                        // Without a network the request returns with no callback, so the page is not
                        // pending.
                        isload = NetworkUtils.isNetworkAvailable(CategoryDetialActivity.this);
                        // The next page starts after what is already shown; with 8 items loaded,
                        // start becomes 8.
                        start = adapterList_cuxiao.size();
                        categoryFootTtem();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail);
        layout = this.findViewById(R.id.ll_detailLayout);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        intent = this.getIntent();
        // When the extra is absent, detialSign stays empty and the requests carry no action.
        if (intent.getStringExtra("detialSign") != null) {
            detialSign = intent.getStringExtra("detialSign");
        }
        // The order matters: setData and the load callbacks use the views that initView binds, and
        // initRefresh needs the bound refresh view.
        initView();
        setData();
        initRefresh();
    }


    private void initView() {
        adapterList_cuxiao = new ArrayList<Map<String, Object>>();
        ll_detial = findViewById(R.id.ll_detial);
        rl_goods = findViewById(R.id.rl_goods);
        ll_notfind = findViewById(R.id.ll_notfind);
        ll_detial_image = findViewById(R.id.ll_detial_image);
        ll_detial_bg = findViewById(R.id.ll_detial_bg);
        iv_detial = findViewById(R.id.iv_detial);
        tv_title = findViewById(R.id.tv_title);
        tv_cuxiao = findViewById(R.id.tv_cuxiao);
        tv_noGoods = findViewById(R.id.tv_nogoods);
        iv_go_cart = findViewById(R.id.iv_go_cart);
        tv_goodsnum = findViewById(R.id.tv_goodsnum);

        ptrl_pullto_refresh = findViewById(R.id.ptrl_pullto_refresh);
        pgv_grid_main = findViewById(R.id.pgv_grid_main);
        // onResume fetches the count too, so on first display the cart count is requested twice.
        initShopCarNum();
        salesPromAdapter = new SalesPromAdapter(this, adapterList_cuxiao);
        pgv_grid_main.setAdapter(salesPromAdapter);
        initAdapter(salesPromAdapter);
    }

    /**
     * 设置加入购物车监听
     */
    private void initAdapter(SalesPromAdapter salesPromAdapter) {
        salesPromAdapter.setOnClickAddShopCarListener(new OnAddShopCarListener() {
            @Override
            public void setOnClickAddShopCarLinstener(int position) {
                // The position is taken as an index into the grid's backing list, so the list must
                // match what the grid shows.
                Map<String, Object> item = adapterList_cuxiao.get(position);

                // An empty stored user id counts as logged out, and the tap opens the login screen
                // instead of adding to the cart.
                if (SpUtils.getString(CategoryDetialActivity.this, "user", "userid", "").length() > 0) {
                    Map<String, String> goods = new HashMap<>();
                    goods.put("action", "addshopingcart");
                    goods.put("userid", SpUtils.getString(CategoryDetialActivity.this, "user", "userid", ""));
                    // Only the tapped goods' id is sent, so each tap adds a single item.
                    goods.put("goodsidlist", item.get("goodsid").toString());
                    Gson gson = new GsonBuilder().create();
                    NetworkRequester networkRequester = new NetworkRequester();
                    // The body is a JSON object with the string keys action, userid and
                    // goodsidlist, built with a TypeToken for Map<String, String>.
                    networkRequester.request(CategoryDetialActivity.this, "https://api.example/UploadFile.aspx", gson.toJson(goods, new TypeToken<Map<String, String>>() {
                    }.getType()), new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String Result) {
                            JSONObject data;
                            try {
                                data = new JSONObject(Result);
                                String code = data.get("code").toString();
                                String message = data.get("message").toString();
                                // Code "0" means success and refreshes the badge. Any other code
                                // shows the server's message.
                                if ((!code.equals("0"))) {
                                    ToastUtils.show(CategoryDetialActivity.this, message);
                                } else {
                                    initShopCarNum();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.show(CategoryDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });
                } else {
                    Intent intent = new Intent(CategoryDetialActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 加载数据
     */
    private void setData() {
        iv_go_cart.setOnClickListener(this);
        // A tap on a grid item opens that goods' detail page; add-to-cart taps go through the
        // adapter listener instead.
        pgv_grid_main.setOnItemClickListener(new categoryItemClickListener());
        // First page load; start is still 0 here.
        categoryTtem();
    }

    /**
     * 初始化购物车数量
     */
    private void initShopCarNum() {
        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> data = new HashMap<>();
        data.put("action", "myshoppingcartgoodsnum");
        // If the user is not logged in, the user id is empty, but the request is still sent.
        data.put("userid", SpUtils.getString(CategoryDetialActivity.this, "user", "userid", ""));
        networkRequester.request(CategoryDetialActivity.this, "https://api.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String Result) {
                JSONObject dataJson;
                // An empty or whitespace-only response is ignored, so the badge keeps its earlier
                // state.
                if (Result.toString() != null && !Result.toString().trim().equals("")) {
                    try {
                        dataJson = new JSONObject(Result);
                        String code = dataJson.getString("code");
                        String message = dataJson.getString("message");
                        // A missing goodsnum key throws JSONException and skips the badge update,
                        // even when code is "0".
                        goodsNum = dataJson.getString("goodsnum");
                        if (("0").equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(CategoryDetialActivity.this, message);
                            }
                            // For example, "3" shows a badge reading 3, while "0" or a negative
                            // count hides it.
                            int goodsNumInt = Integer.parseInt(goodsNum);
                            if (goodsNumInt > 0) {
                                tv_goodsnum.setVisibility(View.VISIBLE);
                                tv_goodsnum.setText(goodsNumInt + "");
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

                ToastUtils.show(CategoryDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * 初始化刷新插件
     */
    private void initRefresh() {
        // BOTH enables pull-down to reload and pull-up to load more in the same scroll view.
        ptrl_pullto_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        ptrl_pullto_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Reload runs after 1000 ms through message 100.
                handler.sendEmptyMessageDelayed(100, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Append runs after 500 ms through message 101.
                handler.sendEmptyMessageDelayed(101, 500);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* 初始化购物车数量 */
        initShopCarNum();
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed 100/101 messages so the handler does not reload or append after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            // Only the cart icon is registered with this listener in the shown code; it opens the
            // cart with the extra flag set to "1".
            case R.id.iv_go_cart://购物车

                intent = new Intent(this, Activity_shopCar.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;

        }

    }

    /**
     * 分类上边Item
     */
    private void categoryTtem() {


        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> data = new HashMap<>();
        // For example, detialSign "3" sends action "categorygoodslist3".
        if (detialSign.equals("1")) {
            data.put("action", "categorygoodslist1");
        } else if (detialSign.equals("2")) {
            data.put("action", "categorygoodslist2");
        } else if (detialSign.equals("3")) {
            data.put("action", "categorygoodslist3");
        } else if (detialSign.equals("4")) {
            data.put("action", "categorygoodslist4");
        } else if (detialSign.equals("5")) {
            data.put("action", "categorygoodslist5");
        } else if (detialSign.equals("6")) {
            data.put("action", "categorygoodslist6");
        } else if (detialSign.equals("7")) {
            data.put("action", "categorygoodslist7");
        } else if (detialSign.equals("8")) {
            data.put("action", "categorygoodslist8");
        } else if (detialSign.equals("9")) {
            data.put("action", "categorygoodslist9");
        }
        // Location comes from stored preferences as strings and is empty when none has been saved.
        data.put("longitude", SpUtils.getString(this, "user", "longitude", ""));
        data.put("latitude", SpUtils.getString(this, "user", "latitude", ""));
        data.put("start", String.valueOf(start));
        networkRequester.request(CategoryDetialActivity.this, "https://api.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String Result) {
                if (Result.toString() != null && !Result.toString().trim().equals("")) {
                    // Clearing first keeps keys from an earlier response from mixing with this
                    // one.
                    data_cuxiao.clear();
                    data_cuxiao.putAll(jsonResponseParser.parseGoodsListWithHeader(Result.toString()));
                    if (data_cuxiao.size() > 0) {
                        // Code "0" is success; any other code only shows the server's message and
                        // leaves the page unchanged.
                        if (!data_cuxiao.get("code").toString().equals("0")) {
                            ToastUtils.show(CategoryDetialActivity.this, data_cuxiao.get("message").toString());
                        } else {
                            if (data_cuxiao.get("message").toString().length() > 0) {
                                ToastUtils.show(CategoryDetialActivity.this, data_cuxiao.get("message").toString());
                            }
                            // Alpha is on a 0–255 scale, so 50 makes the header background mostly
                            // transparent.
                            ll_detial_bg.getBackground().setAlpha(50);
                            tv_title.setText(data_cuxiao.get("toptext").toString());
                            tv_cuxiao.setText(data_cuxiao.get("centertext").toString());
                            //设置ll_detial的背景颜色；
                            String color = data_cuxiao.get("backcolor").toString();
                            // Only values starting with "#" are parsed. A malformed hex such as
                            // "#ZZ" throws and falls back to white, and a name such as "red" goes
                            // to white without being parsed.
                            if (color.startsWith("#")) {
                                try {
                                    int intBackColor = Color.parseColor(color);
                                    ll_detial.setBackgroundColor(intBackColor);
                                } catch (IllegalArgumentException e) {
                                    ll_detial.setBackgroundColor(getResources().getColor(R.color.white));
                                }
                            } else {
                                ll_detial.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                            // The image URL is the fixed base path plus the toppicture file name.
                            // The same placeholder drawable shows while loading and on error, and
                            // SOURCE caches the downloaded original on disk.
                            Glide.with(getApplicationContext()).load("https://api.example//SupportFiles/CategoryPicture/" + data_cuxiao.get("toppicture").toString()).placeholder(R.drawable.icon_unlogin).error(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_detial);
                            // The parser must put a List of maps under "goodslist". A null here
                            // means the key was absent, and leads to the not-found state below.
                            List<Map<String, Object>> list_cuxiao = (List<Map<String, Object>>) data_cuxiao.get("goodslist");
                            if (list_cuxiao != null) {
                                // An empty but present list leaves the grid and visibility exactly
                                // as they were.
                                if (!list_cuxiao.isEmpty()) {
                                    // A reload replaces the list rather than appending to it, so
                                    // earlier pages are dropped.
                                    adapterList_cuxiao.clear();
                                    salesPromAdapter.notifyDataSetChanged();
                                    adapterList_cuxiao.addAll(list_cuxiao);
                                    salesPromAdapter.notifyDataSetChanged();
                                    ll_notfind.setVisibility(View.GONE);
                                    ll_detial_bg.setVisibility(View.VISIBLE);
                                    rl_goods.setVisibility(View.VISIBLE);
                                    // Hides the end-of-list notice that an earlier append may have
                                    // shown.
                                    tv_noGoods.setVisibility(View.GONE);
                                }
                            } else {
                                // The not-found state whitens every background and hides the goods
                                // area. A later reload that returns goods shows the goods area
                                // again.
                                Log.e("Robin", "******没有商品: ******");
                                ll_notfind.setVisibility(View.VISIBLE);
                                ll_detial_bg.setVisibility(View.GONE);
                                ll_detial.setBackgroundColor(Color.WHITE);
                                ll_detial_image.setBackgroundColor(Color.WHITE);
                                ptrl_pullto_refresh.setBackgroundColor(Color.WHITE);/*下拉刷新布局背景*/
                                rl_goods.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }


            @Override
            public void onFailure() {

                ToastUtils.show(CategoryDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * 分类商品加载更多
     */
    private void categoryFootTtem() {


        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> data = new HashMap<>();
        if (detialSign.equals("1")) {
            data.put("action", "categorygoodslist1");
        } else if (detialSign.equals("2")) {
            data.put("action", "categorygoodslist2");
        } else if (detialSign.equals("3")) {
            data.put("action", "categorygoodslist3");
        } else if (detialSign.equals("4")) {
            data.put("action", "categorygoodslist4");
        } else if (detialSign.equals("5")) {
            data.put("action", "categorygoodslist5");
        } else if (detialSign.equals("6")) {
            data.put("action", "categorygoodslist6");
        } else if (detialSign.equals("7")) {
            data.put("action", "categorygoodslist7");
        } else if (detialSign.equals("8")) {
            data.put("action", "categorygoodslist8");
        } else if (detialSign.equals("9")) {
            data.put("action", "categorygoodslist9");
        }
        data.put("longitude", SpUtils.getString(this, "user", "longitude", ""));
        data.put("latitude", SpUtils.getString(this, "user", "latitude", ""));
        data.put("start", String.valueOf(start));
        networkRequester.request(CategoryDetialActivity.this, "https://api.example/UploadFile.aspx", gson.toJson(data, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String Result) {
                // Cleared before any parsing, so even an error or empty response allows the next
                // pull-up.
                isload = false;
                if (Result.toString() != null && !Result.toString().trim().equals("")) {
                    data_cuxiao.clear();
                    data_cuxiao.putAll(jsonResponseParser.parseGoodsListWithHeader(Result.toString()));
                    if (data_cuxiao.size() > 0) {
                        if (!data_cuxiao.get("code").toString().equals("0")) {
                            ToastUtils.show(CategoryDetialActivity.this, data_cuxiao.get("message").toString());
                        } else {
                            if (data_cuxiao.get("message").toString().length() > 0) {
                                ToastUtils.show(CategoryDetialActivity.this, data_cuxiao.get("message").toString());
                            }
                            List<Map<String, Object>> list_cuxiao = (List<Map<String, Object>>) data_cuxiao.get("goodslist");
                            // The new page is appended after the existing items. An empty or
                            // missing list shows the no-more-goods notice and leaves the grid
                            // unchanged.
                            if (list_cuxiao != null && list_cuxiao.size() > 0) {
                                adapterList_cuxiao.addAll(list_cuxiao);
                                salesPromAdapter.notifyDataSetChanged();
                            } else {
                                Log.e("Robin", "******没有商品: ******");
                                tv_noGoods.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                // A failed request also frees the next append attempt.
                isload = false;
                ToastUtils.show(CategoryDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Finishes the activity; System.gc only asks the runtime to collect and does not force it.
     */
    public void goBack(View v) {
        this.finish();
        System.gc();
    }

    /**
     * Resets to the first page. isload is cleared after the request is sent, so a pull-up can
     * follow straight away.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        start = 0;
        categoryTtem();
        isload = false;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        if (!isload) {
            // Here the offset grows by a fixed 8 per call, for example 0 to 8 to 16. The handler
            // path instead uses the list size, and this method does not set isload itself.
            start = start + 8;
            categoryFootTtem();
        }
    }

    /**
     * 分类上边Item点击事件监听
     */
    private class categoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes the tapped row's goodsid and shopid as strings to the detail screen.
            if (position >= 0) {
                Intent intent = new Intent(CategoryDetialActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsid", adapterList_cuxiao.get(position).get("goodsid").toString());
                intent.putExtra("shopid", adapterList_cuxiao.get(position).get("shopid").toString());
                startActivity(intent);
            }
        }

    }
}
