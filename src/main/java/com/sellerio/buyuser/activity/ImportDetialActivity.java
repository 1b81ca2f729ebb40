/*
 * Shows a promotional goods page. On creation it fetches the first page of goods and the header
 * styling (title texts, background colour, banner image) from one server endpoint, fills a grid
 * through SalesPromAdapter, and keeps a cart-count badge current. Every request posts a JSON map
 * whose "action" key picks the operation, and NetworkRequester callbacks update the views with the
 * result. Pull-down and pull-up gestures post delayed handler messages that either reload from
 * offset zero or append the next page. The fields start, isload, adapterList_cuxiao and
 * data_cuxiao are shared by the two loaders and the click listeners, so changes to one path affect
 * the others.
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

/**
 * The PullToRefreshLayout listener methods onRefresh and onLoadMore are separate from the
 * PullToRefreshScrollView listener set in initRefresh. That listener drives loading through the
 * handler instead.
 */
public class ImportDetialActivity extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private LinearLayout layout, ll_notfind, ll_detial, ll_detial_image, ll_detial_bg;
    private TextView tv_noGoods, tv_title, tv_cuxiao;
    private TextView tv_goodsnum;
    private RelativeLayout rl_goods;
    private LayoutInflater inflater;
    private ImageView iv_detial, iv_go_cart;
    private MyGridView pgv_grid_main;
    private PullToRefreshScrollView ptrl_pullto_refresh;

    private SalesPromAdapter salesPromAdapter;
    /**
     * Backing list of goods rows shared with the adapter. Item clicks and add-to-cart clicks index
     * it by grid position, so each change to it is followed by notifyDataSetChanged to keep the
     * grid and the positions in step.
     */
    private List<Map<String, Object>> adapterList_cuxiao;
    /**
     * Holds the last parsed response. Each loader clears it before filling it, so keys from an
     * earlier response do not carry over.
     */
    private Map<String, Object> data_cuxiao = new HashMap<String, Object>();

    JsonResponseParser jsonResponseParser = new JsonResponseParser();

    /**
     * Offset sent as "start" in goods requests; zero asks for the first page.
     */
    private int start = 0;
    /**
     * Set while an append request is pending, so repeated pull-ups do not start overlapping page
     * loads.
     */
    private boolean isload = false;
    /**
     * Last cart count reported by the server, kept as text and parsed to an int only when the
     * badge is set.
     */
    private String goodsNum = "0";


    /**
     * Receives the delayed gesture messages posted in initRefresh. What 100 reloads from the
     * beginning and 101 appends the next page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // 刷新加载
                    start = 0;
                    importTtem();
                    // The spinner is stopped right after the request is issued, not in its
                    // callback, so it closes before the data arrives.
                    ptrl_pullto_refresh.onRefreshComplete();

                    break;
                case 101:
                    ptrl_pullto_refresh.onRefreshComplete();
                    // 加载更多
                    if (!isload) {
                        // Without a network the request returns with no callback, so the page is not
                        // pending.
                        isload = NetworkUtils.isNetworkAvailable(ImportDetialActivity.this);
                        // The next offset is the number of rows already held. With 16 rows loaded,
                        // start becomes 16 and the server is asked for rows beyond those.
                        start = adapterList_cuxiao.size();
                        importFootTtem();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail);


        layout = (LinearLayout) findViewById(R.id.ll_detailLayout);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);

        // Order matters: initView creates the list, adapter and view references that the first
        // load in setData and the listener in initRefresh rely on.
        initView();
        setData();
        initRefresh();
    }

    private void initView() {
        adapterList_cuxiao = new ArrayList<Map<String, Object>>();
        inflater = LayoutInflater.from(this);

        ll_detial = (LinearLayout) findViewById(R.id.ll_detial);
        rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
        ll_notfind = (LinearLayout) findViewById(R.id.ll_notfind);
        iv_go_cart = (ImageView) findViewById(R.id.iv_go_cart);
        ll_detial_image = (LinearLayout) findViewById(R.id.ll_detial_image);
        ll_detial_bg = (LinearLayout) findViewById(R.id.ll_detial_bg);
        iv_detial = (ImageView) findViewById(R.id.iv_detial);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cuxiao = (TextView) findViewById(R.id.tv_cuxiao);
        tv_noGoods = (TextView) findViewById(R.id.tv_noGoods);
        tv_goodsnum = (TextView) findViewById(R.id.tv_goodsnum);
        ptrl_pullto_refresh = (PullToRefreshScrollView) findViewById(R.id.ptrl_pullto_refresh);

        pgv_grid_main = (MyGridView) findViewById(R.id.pgv_grid_main);
        // The badge is fetched here and again in onResume, so a fresh start issues two count
        // requests.
        initShopCarNum();
        salesPromAdapter = new SalesPromAdapter(this, adapterList_cuxiao);
        pgv_grid_main.setAdapter(salesPromAdapter);
        initAdapter(salesPromAdapter);

    }

    private void initAdapter(SalesPromAdapter salesPromAdapter) {

        salesPromAdapter.setOnClickAddShopCarListener(new OnAddShopCarListener() {

            @Override
            public void setOnClickAddShopCarLinstener(int position) {

                // The adapter reports positions into this same list, so the index picks the
                // clicked row.
                Map<String, Object> data = adapterList_cuxiao.get(position);
                // An empty stored user id means nobody is logged in; the else branch opens
                // LoginActivity instead of posting.
                if (SpUtils.getString(ImportDetialActivity.this, "user", "userid", "").length() > 0) {
                    // 请求网络
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("action", "addshopingcart");
                    map.put("userid", SpUtils.getString(ImportDetialActivity.this, "user", "userid", ""));
                    // goodsidlist carries the single goodsid of the clicked row.
                    map.put("goodsidlist", data.get("goodsid").toString());
                    Gson gson = new GsonBuilder().create();
                    String json = gson.toJson(map, new TypeToken<Map<String, String>>() {
                    }.getType());
                    NetworkRequester request = new NetworkRequester();
                    request.request(ImportDetialActivity.this, "https://www.shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                String code = object.get("code").toString();
                                String message = object.get("message").toString();
                                // Code "0" means the item was added and the badge is refreshed.
                                // Any other code shows the server's message.
                                if (!code.equals("0")) {
                                    ToastUtils.show(ImportDetialActivity.this, message);
                                } else {
                                    // The badge is fetched again rather than incremented locally,
                                    // so it shows the server's count.
                                    initShopCarNum();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.show(ImportDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });

                } else {
                    Intent intent = new Intent(ImportDetialActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }


    private void setData() {
        iv_go_cart.setOnClickListener(this);
        pgv_grid_main.setOnItemClickListener(new importItemClickListener());

        importTtem();
    }

    /**
     * Posts the stored user id, which is empty when logged out. On code "0" it shows any server
     * message and sets the badge: goodsnum "3" shows "3", while "0" hides it. A JSON error is only
     * printed and leaves the badge unchanged.
     */
    private void initShopCarNum() {
        NetworkRequester nw = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "myshoppingcartgoodsnum");
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        String json = gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType());
        nw.request(this, "https://www.shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty or whitespace-only reply changes nothing.
                if (result.toString() == null || result.toString().trim().equals("")) {

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");

                        String message = jsonObject.getString("message");
                        // goodsNum is stored before the code is checked, so a non-zero code still
                        // updates the field but not the badge.
                        goodsNum = jsonObject.getString("goodsnum");
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(ImportDetialActivity.this, message);
                            }

                            int num = Integer.parseInt(goodsNum);
                            if (num > 0) {
                                tv_goodsnum.setVisibility(View.VISIBLE);
                                tv_goodsnum.setText(num + "");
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
                ToastUtils.show(ImportDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    private void initRefresh() {
        // BOTH enables both pull-down refresh and pull-up loading on the scroll view.
        ptrl_pullto_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        ptrl_pullto_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {    // 实现刷新监听
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) { // 下拉刷新
                Message msg = new Message();
                msg.what = 100;
                // Only the what code is posted, after 2000 ms; the Message object built above is
                // not sent.
                handler.sendEmptyMessageDelayed(msg.what, 2000); // 延时刷新

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) { // 上拉加载
                Message msg = new Message();
                msg.what = 101;
                // Pull-up posts code 101 after 1500 ms; as above, only the code travels.
                handler.sendEmptyMessageDelayed(msg.what, 1500); // 延时加载

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is fetched on every return, so a cart changed while another screen was in
        // front shows on the badge.
        initShopCarNum();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed 100/101 messages so no load starts after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_cart:    // 购物车
                Intent intent = new Intent(this, Activity_shopCar.class);
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;

            default:
                break;

        }
    }


    // 设置商品数据
    private void importTtem() {
        // Fetches the page at the current start, which every shown caller first sets to zero, and
        // replaces both the grid contents and the header. A code other than "0" only shows the
        // server message and leaves the views as they were.
        final NetworkRequester nw = new NetworkRequester();
        final Gson gson = new GsonBuilder().create();
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "importgoodslist");
        params.put("longitude", SpUtils.getString(this, "user", "longitude", "")); // 经度
        params.put("latitude", SpUtils.getString(this, "user", "latitude", ""));// 纬度
        params.put("start", String.valueOf(start));
        String json = gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType());
        // The reply is handled on the view thread the callback runs on, and the views are updated
        // directly from it.
        nw.request(this, "https://www.shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty or whitespace-only reply leaves the page unchanged.
                if (result.toString() == null || result.toString().trim().equals("")) {

                } else {
                    data_cuxiao.clear();
                    data_cuxiao.putAll(jsonResponseParser.parseGoodsListWithHeader(result.toString()));
                    // An empty parsed map also leaves the page unchanged.
                    if (data_cuxiao.size() > 0) {
                        if (!data_cuxiao.get("code").toString().equals("0")) {
                            ToastUtils.show(ImportDetialActivity.this, data_cuxiao.get("message").toString());
                        } else {
                            if (data_cuxiao.get("message").toString().length() > 0) {
                                ToastUtils.show(ImportDetialActivity.this, data_cuxiao.get("message").toString());
                            }
                            // Drawable alpha runs from 0 to 255, so 50 leaves the header
                            // background about 20% opaque.
                            ll_detial_bg.getBackground().setAlpha(50);
                            tv_title.setText(data_cuxiao.get("toptext").toString());
                            tv_cuxiao.setText(data_cuxiao.get("centertext").toString());
                            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and
                            // throws IllegalArgumentException for text it cannot read.
                            int backcolor = Color.parseColor(data_cuxiao.get("backcolor").toString());
                            ll_detial.setBackgroundColor(backcolor);
                            ptrl_pullto_refresh.setBackgroundColor(backcolor);
                            // toppicture is appended to a fixed base path. The same drawable shows
                            // while loading and on error, and SOURCE caches the downloaded
                            // original.
                            Glide.with(getApplicationContext()).load("https://www.shop.example/SupportFiles/HotSaleSeckillImportPicture/" + data_cuxiao.get("toppicture").toString())
                                    .placeholder(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_unlogin)
                                    .into(iv_detial);
                            List<Map<String, Object>> goodslists = (List<Map<String, Object>>) data_cuxiao.get("goodslist");
                            if (goodslists != null) {
                                adapterList_cuxiao.clear();
                                // The grid is told once after the clear and again after the
                                // refill.
                                salesPromAdapter.notifyDataSetChanged();
                                adapterList_cuxiao.addAll(goodslists);
                                salesPromAdapter.notifyDataSetChanged();
                                ll_notfind.setVisibility(View.GONE);
                                ll_detial_bg.setVisibility(View.VISIBLE);
                                rl_goods.setVisibility(View.VISIBLE);
                                tv_noGoods.setVisibility(View.GONE);

                            } else {
                                // A successful reply without goodslist switches to the not-found
                                // layout and whitens every coloured background set above.
                                Log.e("Bing", "******没有商品: ******");
                                ll_notfind.setVisibility(View.VISIBLE);
                                ll_detial_bg.setVisibility(View.GONE);
                                ll_detial.setBackgroundColor(Color.WHITE);
                                ll_detial_image.setBackgroundColor(Color.WHITE);
                                ptrl_pullto_refresh.setBackgroundColor(Color.WHITE);
                                rl_goods.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(ImportDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }


    // 加载底部数据
    private void importFootTtem() {
        // Sends the same request as importTtem but appends rows and leaves the header alone.
        // isload is cleared at the start of onSuccess and in onFailure, so the next pull-up can
        // load whatever the outcome.
        final NetworkRequester nw = new NetworkRequester();
        final Gson gson = new GsonBuilder().create();
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "importgoodslist");
        params.put("longitude", SpUtils.getString(this, "user", "longitude", ""));
        params.put("latitude", SpUtils.getString(this, "user", "latitude", ""));
        params.put("start", String.valueOf(start));
        String json = gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType());
        nw.request(this, "https://www.shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                isload = false;
                if (result.toString() == null || result.toString().trim().equals("")) {

                } else {
                    data_cuxiao.clear();

                    data_cuxiao.putAll(jsonResponseParser.parseGoodsListWithHeader(result.toString()));
                    if (data_cuxiao.size() > 0) {
                        if (!data_cuxiao.get("code").toString().equals("0")) {
                            ToastUtils.show(ImportDetialActivity.this, data_cuxiao.get("message").toString());
                        } else {
                            if (data_cuxiao.get("message").toString().length() > 0) {
                                ToastUtils.show(ImportDetialActivity.this, data_cuxiao.get("message").toString());
                            }
                            List<Map<String, Object>> goodslists = (List<Map<String, Object>>) data_cuxiao.get("goodslist");
                            if (goodslists != null) {
                                // New rows go after the existing ones, so grid positions of rows
                                // already shown stay valid.
                                adapterList_cuxiao.addAll(goodslists);
                                salesPromAdapter.notifyDataSetChanged();

                                isload = false;

                            } else {
                                // A missing goodslist on an append is treated as the end of the
                                // data. In the shown code only a first-page load that finds goods
                                // hides tv_noGoods again.
                                tv_noGoods.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                isload = false;
                ToastUtils.show(ImportDetialActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });

    }

    // 回退
    public void goBack(View v) {
        finish();
        // System.gc only asks the runtime to collect; it does not force it.
        System.gc();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The offset restarts at zero. isload is cleared right after the request is issued, not
        // when it answers.
        start = 0;
        importTtem();

        isload = false;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (isload == false) {
            // The offset moves ahead by a fixed 8 before the request, so the first call from zero
            // asks for start 8. The handler path uses the list size instead.
            start += 8;
            importFootTtem();
        }
    }

    // 商品点击跳转
    private class importItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row's goodsid and shopid are passed to the detail screen as strings.
            if (position >= 0) {
                Intent intent = new Intent(ImportDetialActivity.this, GoodsDetailActivity.class);
                // 传商品唯一ID和店铺id
                intent.putExtra("goodsid", adapterList_cuxiao.get(position).get("goodsid").toString());
                intent.putExtra("shopid", adapterList_cuxiao.get(position).get("shopid").toString());
                startActivity(intent);
            }
        }
    }

}
