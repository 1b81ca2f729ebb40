/*
 * Lists goods that can be bargained in a two-column grid, with pull-to-refresh and load-more
 * paging. requestGoods either replaces totalGoods (refresh, start 0) or appends to it (load more,
 * start equal to the current size), and calls notifyDataSetChanged after each change. Tapping an
 * item opens GoodsDetailActivity in bargain mode. Tapping an item's bargain button starts a
 * bargain for a logged-in user, posts an event, and moves on to MyBargainActivity. Without a login
 * it opens LoginActivity instead.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.CutSearchAdapter;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起砍价：可砍价商品列表，点"砍价"发起后进入我的砍价
 */
public class BargainListActivity extends Activity {
    /**
     * Both requests on this screen post to this endpoint; the action field selects the operation.
     */
    private static final String URL = "https://api.example/UploadFile.aspx";
    private SwipeRefreshLayout refreshLayout;
    private CutSearchAdapter adapter;
    /**
     * Backing list for the grid. Its size is the offset for the next page, and click positions
     * index into it.
     */
    private List<GoodsBean.GoodslistBean> totalGoods = new ArrayList<>();
    /**
     * Updated on every scroll event and read when scrolling stops, to tell whether the end of the
     * grid is visible.
     */
    private int lastVisiblePosition;
    private Gson gson = new GsonBuilder().create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bargain_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bargain);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_bargain);
        // Final so the scroll listener can ask it for the last visible position.
        final GridLayoutManager mgr = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mgr);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestGoods(true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 停止滚动且最后一项可见时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Example: when the adapter reports 20 items and the last visible position is
                    // 19, 19 + 1 equals 20 and a page starting at offset 20 is requested.
                    requestGoods(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = mgr.findLastVisibleItemPosition();
            }
        });
        // The scroll listener registered above reads adapter only when a scroll event arrives, and
        // by then it is assigned here.
        adapter = new CutSearchAdapter(this);
        adapter.setList(totalGoods);
        adapter.setOnClickItemListener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int position) {
                Intent intent = new Intent(BargainListActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsid", totalGoods.get(position).getGoodsid());
                intent.putExtra("shopid", totalGoods.get(position).getShopid());
                // type 1 makes GoodsDetailActivity show the bargain floor price.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        adapter.setONWXAppUserPicListener(new CutSearchAdapter.ONWXAppUserPicListener() {
            @Override
            public void onWXAppUserPicListener(View v, int position) {
                // A non-empty stored user id is the login check used on this screen.
                if (SpUtils.getString(BargainListActivity.this, "user", "userid", "").length() > 0) {
                    addCutPrice(totalGoods.get(position).getGoodsid());
                } else {
                    startActivity(new Intent(BargainListActivity.this, LoginActivity.class));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load runs as a refresh from offset 0.
        requestGoods(true);
    }

    private void requestGoods(final boolean isRefresh) {
        Map<String, String> param = new HashMap<>();
        param.put("action", "cutpricegoodslist");
        param.put("longitude", SpUtils.getString(this, "user", "longitude", ""));
        param.put("latitude", SpUtils.getString(this, "user", "latitude", ""));
        param.put("userid", SpUtils.getString(this, "user", "userid", ""));
        param.put("searchwords", "");
        param.put("secondcategoryid", "-1");
        // Refresh always asks from 0. Load more asks from the number of items already held, so 40
        // items loaded gives start 40.
        param.put("start", String.valueOf(isRefresh ? 0 : totalGoods.size()));
        new NetworkRequester().request(this, URL, gson.toJson(param), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                // The spinner is stopped before any parsing, so an empty response does not leave
                // it running.
                refreshLayout.setRefreshing(false);
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                GoodsBean response = gson.fromJson(json, GoodsBean.class);
                // A code other than "0" changes nothing and shows no message.
                if ("0".equals(response.getCode())) {
                    List<GoodsBean.GoodslistBean> goodslist = response.getGoodslist();
                    if (goodslist != null && goodslist.size() > 0) {
                        // The old items are cleared only once a non-empty page arrives, so they
                        // stay visible until the refresh returns data.
                        if (isRefresh) {
                            totalGoods.clear();
                        }
                        totalGoods.addAll(goodslist);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty refresh result clears the grid. An empty load-more result keeps
                        // the grid and only says there are no more goods.
                        if (isRefresh) {
                            totalGoods.clear();
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(BargainListActivity.this, isRefresh ? "暂无砍价商品" : "没有更多商品");
                    }
                }
            }

            @Override
            public void onFailure() {
                refreshLayout.setRefreshing(false);
                ToastUtils.show(BargainListActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    private void addCutPrice(String goodsid) {
        Map<String, String> param = new HashMap<>();
        param.put("action", "addcutprice");
        param.put("userid", SpUtils.getString(this, "user", "userid", ""));
        param.put("goodsid", goodsid);
        new NetworkRequester().request(this, URL, gson.toJson(param), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // A non-empty server message is shown whatever the code, so both success and
                    // failure text reach the user. get throws JSONException if message or code is
                    // missing, which the catch only logs.
                    String message = obj.get("message").toString();
                    if (message.length() > 0) {
                        ToastUtils.show(BargainListActivity.this, message);
                    }
                    if ("0".equals(obj.get("code").toString())) {
                        // 砍价页的列表随之刷新
                        EventBus.getDefault().post(2);
                        // Finishing this list means pressing back from MyBargainActivity skips it.
                        startActivity(new Intent(BargainListActivity.this, MyBargainActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(BargainListActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    public void goBack(View view) {
        finish();
    }
}
