/*
 * Shows one home-page promotion banner and its goods grid, chosen by the "picindex" extra, and
 * keeps a cart badge up to date. onCreate binds the views, loads page one through sevenImageTtem
 * and sets up pull-to-refresh. Pulling down or up posts a delayed message to the handler, which
 * resets or advances the shared offset `start` and calls sevenImageTtem (replace) or
 * sevenFootImageTtem (append). Both loaders parse into the shared data_cuxiao map and fill
 * adapterList_cuxiao, which the grid adapter, the item click listener and the add-to-cart callback
 * all read by position. initShopCarNum refreshes the badge on view setup, on resume and after each
 * successful add.
 */
package com.sellerio.buyuser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.sellerio.buyuser.utils.MyGridView;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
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

public class LunboImageActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_big;
    private RelativeLayout rl_goods;
    private LinearLayout ll_sign, ll_notfind, ll_tabSign, ll_tab_sign, ll_not_data;
    private LinearLayout ll_detial, ll_detial_bg, ll_detial_image;
    private ImageView iv_detial, tv_go_regist;
    private TextView tv_title, tv_goodsnum;
    private TextView tv_cuxiao, tv_noGoods;
    private MyGridView pgv_grid_main;
    private PullToRefreshScrollView ptrl_pullto_refresh;
    /**
     * Holds the last parsed banner response. It is shared by both page loaders and cleared before
     * each parse, so only the latest reply is ever in it.
     */
    private Map<String, Object> data_cuxiao = new HashMap<String, Object>();
    JsonResponseParser jsonResponseParser = new JsonResponseParser();
    private Intent intent;
    private LayoutInflater inflater;
    private SalesPromAdapter salesPromAdapter;
    /**
     * Backing list of the grid adapter. Positions passed to the click and add-to-cart handlers
     * index into it, so it must be changed only together with notifyDataSetChanged.
     */
    private List<Map<String, Object>> adapterList_cuxiao;
    /**
     * Paging offset sent as "start". It is reset to 0 on pull-down and raised by 8 on each
     * pull-up, so two pull-ups give 16.
     */
    private int start = 0;
    /**
     * Stays "" when the launching intent has no "picindex" extra. It is sent unchanged with every
     * banner request.
     */
    private String picindex = "";
    private LinearLayout head_image;
    /**
     * Cart count as the last badge reply returned it. It is stored as a string before the reply
     * code is checked.
     */
    private String goodsNum = "0";
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lunbo_detail);
        layout = (LinearLayout) findViewById(R.id.layout);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        intent = getIntent();
        if (intent.getStringExtra("picindex") != null) {
            picindex = intent.getStringExtra("picindex");
        }
        // initView must run before setData, because setData attaches listeners to views that
        // initView looks up and loads data into the adapter that initView creates.
        initView();
        setData();
        initPullToRefresh();
    }

    private void initView() {
        adapterList_cuxiao = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        ll_sign = (LinearLayout) findViewById(R.id.ll_sign);
        ll_tabSign = (LinearLayout) findViewById(R.id.ll_tabSign);
        ll_notfind = (LinearLayout) findViewById(R.id.ll_notfind);
        ll_detial = (LinearLayout) findViewById(R.id.ll_detial);
        ll_detial_bg = (LinearLayout) findViewById(R.id.ll_detial_bg);
        ll_detial_image = (LinearLayout) findViewById(R.id.ll_detial_image);
        tv_go_regist = (ImageView) findViewById(R.id.tv_go_regist);
        iv_detial = (ImageView) findViewById(R.id.iv_detial);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_goodsnum = (TextView) findViewById(R.id.tv_goodsnum);
        tv_cuxiao = (TextView) findViewById(R.id.tv_cuxiao);
        tv_noGoods = (TextView) findViewById(R.id.tv_noGoods);
        ptrl_pullto_refresh = (PullToRefreshScrollView) findViewById(R.id.ptrl_pullto_refresh);
        pgv_grid_main = (MyGridView) findViewById(R.id.pgv_grid_main);
        initShopCarNum();
        salesPromAdapter = new SalesPromAdapter(this, adapterList_cuxiao);
        pgv_grid_main.setAdapter(salesPromAdapter);
        // The add-to-cart listener closes over adapterList_cuxiao, so it resolves positions
        // against whatever the grid currently shows.
        initAdapter(salesPromAdapter);
    }

    private void initAdapter(SalesPromAdapter salesPromAdapter) {
        salesPromAdapter.setOnClickAddShopCarListener(new OnAddShopCarListener() {
            @Override
            public void setOnClickAddShopCarLinstener(int pos) {
                // Reads the row by grid position. The goods id is sent as "goodsidlist" holding
                // the single value of that row's "goodsid".
                Map pro = adapterList_cuxiao.get(pos);
                // A non-empty stored "userid" counts as logged in. Without one, the user is sent
                // to LoginActivity and no request is made.
                if (SpUtils.getString(LunboImageActivity.this, "user", "userid", "").length() > 0) {
                    NetworkRequester network = new NetworkRequester();
                    Gson gson = new GsonBuilder().create();
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("action", "addshopingcart");
                    map1.put("userid", SpUtils.getString(LunboImageActivity.this, "user", "userid", ""));
                    map1.put("goodsidlist", pro.get("goodsid").toString());
                    String jsonData = gson.toJson(map1, new TypeToken<Map<String, String>>() {
                    }.getType());
                    network.request(LunboImageActivity.this, "https://www.shop.example/UploadFile.aspx", jsonData, new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.get("code").toString();
                                String message = jsonObject.get("message").toString();
                                // A code of "0" is silent and refreshes the badge.
                                if (!code.equals("0")) {
                                    ToastUtils.show(LunboImageActivity.this, message);
                                } else {
                                    initShopCarNum();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // Shows the shared network-failure message used by every request in
                            // this activity.
                            ToastUtils.show(LunboImageActivity.this,
                                    "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });
                } else {
                    Intent intent = new Intent(LunboImageActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void setData() {
        tv_go_regist.setOnClickListener(this);
        // Loads the first banner page with start still at 0.
        sevenImageTtem();
        pgv_grid_main.setOnItemClickListener(new lunItemClickListener());
    }

    /**
     * Posts "myshoppingcartgoodsnum" for the stored user. Only a reply with code "0" touches the
     * badge, and any other code is ignored silently. It runs from initView and again from
     * onResume, so a fresh start sends it twice.
     */
    private void initShopCarNum() {
        NetworkRequester network = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> map = new HashMap<>();
        map.put("action", "myshoppingcartgoodsnum");
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        String jsonData = gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType());
        network.request(this, "https://www.shop.example/UploadFile.aspx", jsonData, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty or blank reply is ignored and leaves the badge as it was.
                if (response.toString() == null || response.toString().trim().equals("")) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    goodsNum = obj.getString("goodsnum");
                    if ("0".equals(code)) {
                        if (message.length() > 0) {
                            ToastUtils.show(LunboImageActivity.this, message);
                        }
                        // The badge shows only positive counts. For example, "3" makes it visible
                        // with text "3", while "0" hides it.
                        int mGoodNum = Integer.parseInt(goodsNum);
                        if (mGoodNum > 0) {
                            tv_goodsnum.setVisibility(View.VISIBLE);
                            tv_goodsnum.setText(mGoodNum + "");
                        } else {
                            tv_goodsnum.setVisibility(View.GONE);
                        }
                        Log.e("Alder", "onSuccess: 购物车商品数量" + goodsNum);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(LunboImageActivity.this,
                        "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    private void initPullToRefresh() {
        // BOTH enables pull-down (reload page one) and pull-up (load next page) on the same scroll
        // view.
        ptrl_pullto_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        ptrl_pullto_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Message 100 is handled after 500 ms by the handler, which resets the offset and
                // reloads.
                handler.sendEmptyMessageDelayed(100, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //这里表示上拉刷新的方法
                handler.sendEmptyMessageDelayed(101, 500);
            }
        });
        //处理滚动事件的item方法
        ScrollView refreshableView = ptrl_pullto_refresh.getRefreshableView();
        // Switches between the in-content tab bar and the pinned ll_tabSign while a finger drags.
        // Only ACTION_MOVE is inspected, so a fling that keeps scrolling after the finger lifts
        // does not update the bars.
        refreshableView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        int imageHeight = iv_detial.getHeight();//图片的高度
                        int title_tabHeight = ll_tabSign.getHeight();//选项卡的高度
                        ScrollView r = (ScrollView) ptrl_pullto_refresh.getRefreshableView();
                        int scollerheight = r.getScrollY();//滚动的距离
                        // Pins ll_tabSign once the banner image has scrolled fully out of view.
                        // For example, with an image 400 px tall, scrollY 420 shows it and scrollY
                        // 300 hides it.
                        if (scollerheight >= imageHeight) {
                            ll_tabSign.setVisibility(View.VISIBLE);
                            if (ll_tab_sign != null) {
                                ll_tab_sign.setVisibility(View.GONE);
                            }
                        } else if (scollerheight < (imageHeight + title_tabHeight)) {
                            if (ll_tab_sign != null) {
                                ll_tab_sign.setVisibility(View.VISIBLE);
                            }
                            ll_tabSign.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling and
                // pull-to-refresh still work.
                return false;
            }
        });
    }

    /**
     * Requests one banner page ("hometoppictureslist") with picindex, the stored longitude and
     * latitude, and the current offset. It then redraws the header and replaces the grid contents.
     * Use it for page one; sevenFootImageTtem appends instead.
     */
    private void sevenImageTtem() {
        NetworkRequester network = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> map = new HashMap<>();
        map.put("action", "hometoppictureslist");
        map.put("picindex", picindex);
        map.put("longitude", SpUtils.getString(this, "user", "longitude", ""));
        map.put("latitude", SpUtils.getString(this, "user", "latitude", ""));
        map.put("start", String.valueOf(start));
        String jsondata = gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType());
        network.request(this, "https://www.shop.example/UploadFile.aspx", jsondata, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if (response.toString() == null || response.toString().trim().equals("")) {
                    return;
                }
                data_cuxiao.clear();
                data_cuxiao.putAll(jsonResponseParser.parseGoodsListWithHeader(response.toString()));
                // An empty parse result leaves the screen unchanged. A non-"0" code shows the
                // server message and skips all rendering.
                if (data_cuxiao.size() > 0) {
                    if (!data_cuxiao.get("code").toString().equals("0")) {
                        ToastUtils.show(LunboImageActivity.this,
                                data_cuxiao.get("message").toString());
                    } else {
                        if (data_cuxiao.get("message").toString().length() > 0) {
                            ToastUtils.show(LunboImageActivity.this,
                                    data_cuxiao.get("message").toString());
                        }
                        // Alpha runs 0–255, so 50 leaves the header background mostly transparent
                        // over the banner color.
                        ll_detial_bg.getBackground().setAlpha(50);
                        tv_title.setText(data_cuxiao.get("toptext").toString());
                        tv_cuxiao.setText(data_cuxiao.get("centertext").toString());
                        // "backcolor" must be in a form Color.parseColor accepts, such as
                        // "#FF8800". The same color fills the detail area, the image area and the
                        // refresh view so they read as one surface.
                        int imageBackground = Color.parseColor(data_cuxiao.get("backcolor").toString());
                        ll_detial.setBackgroundColor(imageBackground);
                        ll_detial_image.setBackgroundColor(imageBackground);
                        ptrl_pullto_refresh.setBackgroundColor(imageBackground);
                        // The image is loaded through the application context rather than the
                        // activity. The same icon is shown while loading and on error.
                        Glide.with(LunboImageActivity.this.getApplicationContext()).load("https://www.shop.example/SupportFiles/HomeTopPicture/"
                                + data_cuxiao.get("toppicture").toString()).placeholder(R.drawable.icon_unlogin).error(R.drawable.icon_unlogin).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_detial);
                        List<Map<String, Object>> pList = (List<Map<String, Object>>) data_cuxiao.get("goodslist");
                        if (pList != null) {
                            // A present but empty goods list changes nothing, so the previous grid
                            // contents and visibility stay as they were.
                            if (!pList.isEmpty()) {
                                // Replaces rather than appends, because this path serves page one.
                                adapterList_cuxiao.clear();
                                salesPromAdapter.notifyDataSetChanged();
                                adapterList_cuxiao.addAll(pList);
                                salesPromAdapter.notifyDataSetChanged();
                                ll_notfind.setVisibility(View.GONE);
                                pgv_grid_main.setVisibility(View.VISIBLE);
                                tv_noGoods.setVisibility(View.GONE);
                                Log.e("Alder", "******有商品" + ": ******");
                            }
                        } else {
                            // A missing "goodslist" is treated as "no goods for this banner". It
                            // swaps in the not-found view and resets the colored backgrounds to
                            // white.
                            Log.e("Alder", "******没有商品" + ": ******");
                            ll_notfind.setVisibility(View.VISIBLE);
                            ll_detial_bg.setVisibility(View.GONE);
                            ll_detial.setBackgroundColor(Color.WHITE);
                            ll_detial_image.setBackgroundColor(Color.WHITE);
                            ptrl_pullto_refresh.setBackgroundColor(Color.WHITE);
                            pgv_grid_main.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(LunboImageActivity.this,
                        "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    private class lunItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Opens the goods detail screen, passing the row's "goodsid" and "shopid" as strings.
            if (pos >= 0) {
                Intent intent = new Intent(LunboImageActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsid", adapterList_cuxiao.get(pos).get("goodsid").toString());
                intent.putExtra("shopid", adapterList_cuxiao.get(pos).get("shopid").toString());
                startActivity(intent);
            }
        }
    }

    /**
     * Fetches the page at the current offset, which the handler has already advanced, and appends
     * its goods. The header, title and colors are left as page one set them.
     */
    private void sevenFootImageTtem() {
        NetworkRequester network = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> map = new HashMap<>();
        map.put("action", "hometoppictureslist");
        map.put("picindex", picindex);
        map.put("longitude", SpUtils.getString(this, "user", "longitude", ""));
        map.put("latitude", SpUtils.getString(this, "user", "latitude", ""));
        map.put("start", String.valueOf(start));
        String jsondata = gson.toJson(map,
                new TypeToken<Map<String, String>>() {
                }.getType());
        network.request(this, "https://www.shop.example/UploadFile.aspx", jsondata, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                if (response.toString() == null || response.toString().trim().equals("")) {
                    return;
                }
                data_cuxiao.clear();
                data_cuxiao.putAll(jsonResponseParser.parseGoodsListWithHeader(response.toString()));
                if (data_cuxiao.size() > 0) {
                    if (!data_cuxiao.get("code").toString().equals("0")) {
                        ToastUtils.show(LunboImageActivity.this,
                                data_cuxiao.get("message").toString());
                    } else {
                        if (data_cuxiao.get("message").toString().length() > 0) {
                            ToastUtils.show(LunboImageActivity.this,
                                    data_cuxiao.get("message").toString());
                        }
                        Color.parseColor(data_cuxiao.get("backcolor").toString());
                        List<Map<String, Object>> pList = (List<Map<String, Object>>) data_cuxiao.get("goodslist");
                        if (pList != null) {
                            if (!pList.isEmpty()) {
                                // Appending without clearing keeps earlier pages in place, so grid
                                // positions stay valid for the click handlers.
                                adapterList_cuxiao.addAll(pList);
                                salesPromAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A missing goods list on a later page marks the end of the results
                            // with the "no goods" text. The rows already shown are kept.
                            tv_noGoods.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(LunboImageActivity.this,
                        "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Takes a View so it fits the android:onClick method signature. It closes the screen and then
     * asks the VM to collect garbage.
     */
    public void goBack(View view) {
        finish();
        System.gc();
    }

    /**
     * Runs the delayed refresh actions on the main thread, so the loaders and view updates it
     * triggers happen on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Resets paging before the reload so page one is requested again.
                    start = 0;
                    sevenImageTtem();
                    // The refresh indicator is closed as soon as the request is sent, not when its
                    // reply arrives.
                    ptrl_pullto_refresh.onRefreshComplete();
                    break;
                case 101:
                    ptrl_pullto_refresh.onRefreshComplete();
                    // The offset must be advanced before the request, because sevenFootImageTtem
                    // reads `start` when it builds the request body.
                    start = start + 8;
                    sevenFootImageTtem();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        initShopCarNum();
    }

    @Override
    protected void onDestroy() {
        // Drops pending 100/101 messages so a refresh posted just before leaving cannot touch
        // views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_regist:
                Intent intent = new Intent(this, Activity_shopCar.class);
                // Opens the cart screen with "flag" set to "1".
                intent.putExtra("flag", "1");
                startActivity(intent);
                break;
        }
    }
}
