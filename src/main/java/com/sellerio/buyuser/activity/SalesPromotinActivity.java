/*
 * Shows a promotion page whose goods list and header come from a server endpoint, with the request
 * action chosen by the "detialSign" intent extra. onCreate reads that extra, binds the views and
 * the grid adapter, requests the first page and then turns on pulling in both directions.
 * Pull-down and pull-up post delayed messages to handler: pull-down resets the offset and replaces
 * the list, and pull-up asks for the next offset and appends to it. The grid, the item clicks and
 * the add-to-cart callback all share adapterList_cuxiao, and each reply is parsed into the shared
 * data_cuxiao. The cart badge is re-requested on create, on resume and after each successful add.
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
import com.sellerio.buyuser.utils.MyGridView;
import com.sellerio.buyuser.utils.JsonResponseParser;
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

//7图推广活动的图片列表Class

public class SalesPromotinActivity extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Backs the grid adapter. The same instance is handed to SalesPromAdapter in initView, so it
     * is only cleared and appended in place, with notifyDataSetChanged after each change. Item
     * clicks and add-to-cart both index it by adapter position.
     */
    private List<Map<String, Object>> adapterList_cuxiao;   //促销活动商品列表

    private LayoutInflater inflater;
    private SalesPromAdapter salesPromAdapter;
    /**
     * Holds only the latest parsed reply. Both list callbacks clear it and refill it from
     * parseGoodsListWithHeader before reading code, message, header fields and goodslist.
     */
    private Map<String, Object> data_cuxiao = new HashMap<String, Object>();
    private RelativeLayout rl_goods;
    private LinearLayout ll_detial_bg, ll_detial_image, ll_detial, ll_notfind;
    private ImageView iv_detial, iv_go_cart;
    private TextView tv_title, tv_cuxiao, tv_noGoods, tv_goodsnum;
    private MyGridView pgv_grid_main;
    JsonResponseParser jsonResponseParser = new JsonResponseParser();
    private PullToRefreshScrollView ptrl_pullto_refresh;
    /**
     * Offset sent as "start" in list requests. Pull-down and onRefresh reset it to 0, pull-up sets
     * it to the current item count (16 items loaded sends 16), and onLoadMore adds 8.
     */
    private int start = 0;
    /**
     * Picks the action of both list requests. It stays empty when the intent lacks the extra, and
     * then no action key is sent.
     */
    private String detialSign = "";
    private Intent intent;
    /**
     * This flag gates onLoadMore and pull-up loading. It is cleared when a load-more request
     * answers and on refresh.
     */
    private boolean isload = false;
    private LinearLayout layout;

    /**
     * Set from the goodsnum field of every parsed cart-count reply, even when code is not "0". The
     * badge itself only changes on code "0".
     */
    private String goodsNum = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail);
        layout = (LinearLayout) findViewById(R.id.ll_detailLayout);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        intent = this.getIntent();
        if (null != intent.getStringExtra("detialSign")) {
            detialSign = intent.getStringExtra("detialSign");
        }
        // initView must run first because setData and the first request use iv_go_cart,
        // pgv_grid_main and the adapter. initRefresh only adds the pull listener, so the first
        // page is already requested before pulling is enabled.
        initView();
        setData();
        initRefresh();
    }

    private void initView() {
        // Created before the adapter so that the adapter holds this very list.
        adapterList_cuxiao = new ArrayList<Map<String, Object>>();
        iv_go_cart = (ImageView) findViewById(R.id.iv_go_cart);
        inflater = LayoutInflater.from(this);
        ll_detial = (LinearLayout) findViewById(R.id.ll_detial);
        rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
        ll_notfind = (LinearLayout) findViewById(R.id.ll_notfind);
        ll_detial_image = (LinearLayout) findViewById(R.id.ll_detial_image);
        ll_detial_bg = (LinearLayout) findViewById(R.id.ll_detial_bg);
        iv_detial = (ImageView) findViewById(R.id.iv_detial);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cuxiao = (TextView) findViewById(R.id.tv_cuxiao);
        tv_noGoods = (TextView) findViewById(R.id.tv_noGoods);
        tv_goodsnum = (TextView) findViewById(R.id.tv_goodsnum);
        ptrl_pullto_refresh = (PullToRefreshScrollView) findViewById(R.id.ptrl_pullto_refresh);
        pgv_grid_main = (MyGridView) findViewById(R.id.pgv_grid_main);
        // The count is requested again in onResume and after each successful add, so the badge
        // follows the server's total.
        initShopCarNum();
        salesPromAdapter = new SalesPromAdapter(this, adapterList_cuxiao);
        pgv_grid_main.setAdapter(salesPromAdapter);
        initAdapter(salesPromAdapter);
    }

    /**
     * A user id of length zero in the "user" preferences counts as logged out, and LoginActivity
     * opens instead of a request. The position from the adapter indexes adapterList_cuxiao, so the
     * two must stay in step.
     */
    private void initAdapter(SalesPromAdapter salesPromAdapter) {
        salesPromAdapter.setOnClickAddShopCarListener(new OnAddShopCarListener() {

            @Override
            public void setOnClickAddShopCarLinstener(int position) {

                Map<String, Object> map = adapterList_cuxiao.get(position);

                if (SpUtils.getString(SalesPromotinActivity.this, "user", "userid", "").length() > 0) {
                    NetworkRequester requester = new NetworkRequester();
                    Gson gson = new GsonBuilder().create();

                    Map<String, String> map_a = new HashMap<String, String>();
                    map_a.put("action", "addshopingcart");
                    map_a.put("userid", SpUtils.getString(SalesPromotinActivity.this, "user", "userid", ""));
                    // Only the tapped item's goodsid is sent. toString accepts whatever type the
                    // parsed map stored.
                    map_a.put("goodsidlist", map.get("goodsid").toString());
                    // The explicit Map<String,String> TypeToken turns the map into a flat JSON
                    // object of action and fields. Every request in this class posts that shape to
                    // the same endpoint.
                    String post = gson.toJson(map_a,
                            new TypeToken<Map<String, String>>() {
                            }.getType());

                    requester.request(SalesPromotinActivity.this, "https://www.shop-service.example/UploadFile.aspx", post, new NetworkRequester.ResultCallback() {

                        @Override
                        public void onSuccess(String string) {
                            try {
                                // A reply missing code or message makes get throw JSONException.
                                // That is only printed, so the user sees neither a toast nor a
                                // badge refresh.
                                JSONObject jsonObj = new JSONObject(string);
                                String code = jsonObj.get("code").toString();
                                String message = jsonObj.get("message").toString();
                                // Only a non-zero code shows the server message. A successful add
                                // is silent and refreshes the badge.
                                if (!code.equals("0")) {
                                    ToastUtils.show(SalesPromotinActivity.this, message);
                                    return;
                                }
                                // The badge is refreshed from the server instead of being
                                // incremented locally.
                                initShopCarNum();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // Every onFailure in this class shows this same fixed text.
                            ToastUtils.show(SalesPromotinActivity.this, "`\u4eb2\uff0c\u7f51\u7edc\u51fa\u73b0\u95ee\u9898\u5566\uff0c\u8bf7\u68c0\u67e5\u4e00\u4e0b\u7f51\u7edc\u3002");
                        }

                    });
                } else {
                    Intent intent = new Intent(SalesPromotinActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void setData() {
        iv_go_cart.setOnClickListener(this);
        // The first page goes out with start still 0.
        pgv_grid_main.setOnItemClickListener(new salesItemClickListener());
        sevenImageTtem();
    }


    /**
     * Asks for the cart count of the stored user id, which is empty when none is saved, and shows
     * it on tv_goodsnum.
     */
    private void initShopCarNum() {
        NetworkRequester requester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();

        Map<String, String> mapE = new HashMap<String, String>();
        mapE.put("action", "myshoppingcartgoodsnum");
        mapE.put("userid", SpUtils.getString(SalesPromotinActivity.this, "user", "userid", ""));

        String post = gson.toJson(mapE, new TypeToken<Map<String, String>>() {
        }.getType());

        requester.request(SalesPromotinActivity.this, "https://www.shop-service.example/UploadFile.aspx", post, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String string) {
                // An empty or whitespace-only reply is ignored, and the badge keeps its last
                // state.
                if (string.toString() != null && !string.toString().trim().equals("")) {
                    try {
                        JSONObject js = new JSONObject(string);
                        String code = js.getString("code");
                        String message = js.getString("message");

                        // getString on a missing goodsnum throws JSONException before the code
                        // check, so the badge is not touched.
                        goodsNum = js.getString("goodsnum");

                        // Only code "0" changes the badge. For example, "3" shows "3" and "0"
                        // hides it.
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(SalesPromotinActivity.this, message);
                            }
                            // A message is shown even on success whenever it is non-empty.
                            int goodsNum_ = Integer.parseInt(goodsNum);
                            if (goodsNum_ > 0) {
                                tv_goodsnum.setVisibility(View.VISIBLE);
                                tv_goodsnum.setText("" + goodsNum_);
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
                ToastUtils.show(SalesPromotinActivity.this, "`\u4eb2\uff0c\u7f51\u7edc\u51fa\u73b0\u95ee\u9898\u5566\uff0c\u8bf7\u68c0\u67e5\u4e00\u4e0b\u7f51\u7edc\u3002");
            }
        });
    }


    private void initRefresh() {
        // BOTH turns on pull-down and pull-up. Neither listener loads directly: each posts a
        // delayed message to handler, what 100 after 1000 ms for pull-down and what 101 after 500
        // ms for pull-up.
        ptrl_pullto_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        ptrl_pullto_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                handler.sendEmptyMessageDelayed(100, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                handler.sendEmptyMessageDelayed(101, 500);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge when the screen comes back, for example after the cart or a detail
        // page changed it.
        initShopCarNum();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed refresh or load messages, so none runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_go_cart:
                intent = new Intent(this, Activity_shopCar.class);
                // The cart screen gets flag "1", and this activity finishes, so leaving the cart
                // does not return here.
                intent.putExtra("flag", "1");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens GoodsDetailActivity for the tapped item with its goodsid and shopid as strings. The
     * check only rejects negative positions, so the index must still lie within
     * adapterList_cuxiao.
     */
    private class salesItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            if (position >= 0) {

                Intent intent = new Intent(SalesPromotinActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsid", adapterList_cuxiao.get(position).get("goodsid").toString());
                intent.putExtra("shopid", adapterList_cuxiao.get(position).get("shopid").toString());
                startActivity(intent);
            }
        }

    }

    /**
     * Loads the header and the page at the current start, then replaces the list. Each of the
     * seven known signs maps to one action. Any other sign sends no action.
     */
    private void sevenImageTtem() {

        NetworkRequester requester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();

        Map<String, String> map_a = new HashMap<String, String>();
        // These are separate ifs rather than else-ifs, but the signs are distinct, so at most one
        // matches.
        if (detialSign.equals("4-1")) {
            map_a.put("action", "fourpicture1goodslist");
        }
        if (detialSign.equals("4-2")) {
            map_a.put("action", "fourpicture2goodslist");
        }
        if (detialSign.equals("4-3")) {
            map_a.put("action", "fourpicture3goodslist");
        }
        if (detialSign.equals("4-4")) {
            map_a.put("action", "fourpicture4goodslist");
        }
        if (detialSign.equals("3-1")) {
            map_a.put("action", "threepicture1goodslist");
        }
        if (detialSign.equals("3-2")) {
            map_a.put("action", "threepicture2goodslist");
        }
        if (detialSign.equals("3-3")) {
            map_a.put("action", "threepicture3goodslist");
        }
        // Location is read from the "user" preferences and becomes empty strings when not stored.
        map_a.put("longitude", SpUtils.getString(SalesPromotinActivity.this, "user", "longitude", ""));
        map_a.put("latitude", SpUtils.getString(SalesPromotinActivity.this, "user", "latitude", ""));
        map_a.put("start", String.valueOf(start));
        final String post = gson.toJson(map_a, new TypeToken<Map<String, String>>() {
        }.getType());

        requester.request(SalesPromotinActivity.this, "https://www.shop-service.example/UploadFile.aspx", post, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String string) {
                if (string.toString() != null && !string.toString().trim().equals("")) {
                    data_cuxiao.clear();
                    data_cuxiao.putAll(jsonResponseParser.parseGoodsListWithHeader(string.toString()));

                    // An empty parse result changes nothing on screen.
                    if (data_cuxiao.size() > 0) {
                        if (data_cuxiao.get("code").toString().equals("0")) {
                            if (data_cuxiao.get("message").toString().length() > 0) {
                                ToastUtils.show(SalesPromotinActivity.this, data_cuxiao.get("message").toString());
                            }
                            // Header fields are read with toString. Color.parseColor throws
                            // IllegalArgumentException for a string it cannot parse.
                            ll_detial_bg.getBackground().setAlpha(50);
                            tv_title.setText(data_cuxiao.get("toptext").toString());
                            tv_cuxiao.setText(data_cuxiao.get("centertext").toString());
                            int color = Color.parseColor(data_cuxiao.get("backcolor").toString());
                            ll_detial.setBackgroundColor(color);
                            // The header and the scroll container get the same color, so the whole
                            // page matches the promotion.
                            ptrl_pullto_refresh.setBackgroundColor(color);

                            // The picture URL is a fixed folder path plus the toppicture file
                            // name. The application context ties the load to the app rather than
                            // this activity.
                            Glide.with(getApplicationContext())
                                    .load("https://www.shop-service.example/SupportFiles/PromotionSevenPicture/" + data_cuxiao.get("toppicture").toString())
                                    .placeholder(R.drawable.icon_unlogin)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 缓存源资源
                                    .error(R.drawable.icon_unlogin)
                                    .into(iv_detial);


                            List<Map<String, Object>> adapterList = (List<Map<String, Object>>) data_cuxiao.get("goodslist");
                            if (null != adapterList) {
                                if (!adapterList.isEmpty()) {
                                    // Clearing before adding makes this a replace, which is what
                                    // turns a pull-down into a refresh. The list is changed in
                                    // place so the adapter's reference stays valid.
                                    adapterList_cuxiao.clear();
                                    salesPromAdapter.notifyDataSetChanged();
                                    adapterList_cuxiao.addAll(adapterList);
                                    salesPromAdapter.notifyDataSetChanged();
                                    ll_notfind.setVisibility(View.GONE);
                                    ll_detial_bg.setVisibility(View.VISIBLE);
                                    rl_goods.setVisibility(View.VISIBLE);
                                    tv_noGoods.setVisibility(View.GONE);
                                } else {
                                    Log.e("Bing", "******\u6ca1\u6709\u5546\u54c1: ******");
                                    ll_notfind.setVisibility(View.VISIBLE);
                                    ll_detial_bg.setVisibility(View.GONE);
                                    ll_detial.setBackgroundColor(Color.WHITE);
                                    ll_detial_image.setBackgroundColor(Color.WHITE);
                                    ptrl_pullto_refresh.setBackgroundColor(Color.WHITE);
                                    rl_goods.setVisibility(View.GONE);
                                }
                            } else {
                                Log.e("Bing", "******\u6ca1\u6709\u5546\u54c1: ******");
                                ll_notfind.setVisibility(View.VISIBLE);
                                ll_detial_bg.setVisibility(View.GONE);
                                ll_detial.setBackgroundColor(Color.WHITE);
                                ll_detial_image.setBackgroundColor(Color.WHITE);
                                ptrl_pullto_refresh.setBackgroundColor(Color.WHITE);
                                rl_goods.setVisibility(View.GONE);
                            }

                        } else {
                            // A non-"0" code only shows the message, and the views and the list
                            // keep their previous state.
                            ToastUtils.show(SalesPromotinActivity.this, data_cuxiao.get("message").toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SalesPromotinActivity.this, "`\u4eb2\uff0c\u7f51\u7edc\u51fa\u73b0\u95ee\u9898\u5566\uff0c\u8bf7\u68c0\u67e5\u4e00\u4e0b\u7f51\u7edc\u3002");
            }
        });
    }

    /**
     * Sends the same action, location and start as sevenImageTtem but ignores the header fields
     * and appends the returned page.
     */
    private void sevenFootImageTtem() {
        NetworkRequester requester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();

        Map<String, String> map_a = new HashMap<String, String>();
        if (detialSign.equals("4-1")) {
            map_a.put("action", "fourpicture1goodslist");
        }
        if (detialSign.equals("4-2")) {
            map_a.put("action", "fourpicture2goodslist");
        }
        if (detialSign.equals("4-3")) {
            map_a.put("action", "fourpicture3goodslist");
        }
        if (detialSign.equals("4-4")) {
            map_a.put("action", "fourpicture4goodslist");
        }
        if (detialSign.equals("3-1")) {
            map_a.put("action", "threepicture1goodslist");
        }
        if (detialSign.equals("3-2")) {
            map_a.put("action", "threepicture2goodslist");
        }
        if (detialSign.equals("3-3")) {
            map_a.put("action", "threepicture3goodslist");
        }
        map_a.put("longitude", SpUtils.getString(SalesPromotinActivity.this, "user", "longitude", ""));
        map_a.put("latitude", SpUtils.getString(SalesPromotinActivity.this, "user", "latitude", ""));
        map_a.put("start", String.valueOf(start));
        final String post = gson.toJson(map_a, new TypeToken<Map<String, String>>() {
        }.getType());

        requester.request(SalesPromotinActivity.this, "https://www.shop-service.example/UploadFile.aspx", post, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String string) {
                // Cleared on any reply, even a blank one, so the next pull-up can send a request.
                isload = false;
                if (string.toString() != null && !string.toString().trim().equals("")) {
                    data_cuxiao.clear();
                    data_cuxiao.putAll(jsonResponseParser.parseGoodsListWithHeader(string.toString()));

                    if (data_cuxiao.size() > 0) {
                        if (data_cuxiao.get("code").toString().equals("0")) {
                            if (data_cuxiao.get("message").toString().length() > 0) {
                                ToastUtils.show(SalesPromotinActivity.this, data_cuxiao.get("message").toString());
                            }
                            List<Map<String, Object>> adapterList = (List<Map<String, Object>>) data_cuxiao.get("goodslist");
                            if (null != adapterList) {
                                // The page is appended as-is, with no matching against items
                                // already shown.
                                adapterList_cuxiao.addAll(adapterList);
                                salesPromAdapter.notifyDataSetChanged();
                                isload = false;
                            } else {
                                // Only a missing goodslist shows tv_noGoods. An empty list appends
                                // nothing and leaves it unchanged.
                                tv_noGoods.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.show(SalesPromotinActivity.this, data_cuxiao.get("message").toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                isload = false;
                ToastUtils.show(SalesPromotinActivity.this, "`\u4eb2\uff0c\u7f51\u7edc\u51fa\u73b0\u95ee\u9898\u5566\uff0c\u8bf7\u68c0\u67e5\u4e00\u4e0b\u7f51\u7edc\u3002");
            }
        });
    }


    //返回事件
    public void goBack(View v) {
        this.finish();
        System.gc();
    }

    /**
     * Created without a Looper during activity construction, so it handles messages on the main
     * thread, where touching views is allowed. Message 100 refreshes and 101 loads more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100: //下拉刷新列表
                    // start must be 0 before sevenImageTtem, which reads it when building the
                    // request. onRefreshComplete follows at once, so the spinner stops before the
                    // reply arrives.
                    start = 0;
                    sevenImageTtem();
                    ptrl_pullto_refresh.onRefreshComplete();
                    break;
                case 101: //上拉加载刷新列表
                    // Completion is signalled first, so the pull-up spinner ends even when isload
                    // skips the request.
                    ptrl_pullto_refresh.onRefreshComplete();
                    if (!isload) {
                        // Without a network the request returns with no callback, so the page is not
                        // pending.
                        isload = NetworkUtils.isNetworkAvailable(SalesPromotinActivity.this);
                        // The offset equals the number of items held. For example, with 8 items
                        // the next request sends start 8.
                        start = adapterList_cuxiao.size();
                        sevenFootImageTtem();
                    }
                    break;
            }
        }
    };

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Same reset as the pull-down message but without delay, and isload is cleared afterwards.
        start = 0;
        sevenImageTtem();
        isload = false;
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        if (!isload) {
            // Unlike pull-up through handler, which uses the list size, this adds a fixed 8 (0 to
            // 8 to 16) and skips the network check.
            start += 8;
            sevenFootImageTtem();
        }
    }

}
