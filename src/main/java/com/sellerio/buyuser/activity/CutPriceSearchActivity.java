/*
 * Lets the user search bargain-price goods by keyword and shows the results in a two-column grid
 * with pull-to-refresh and load-more paging. A search click or a pull-down calls requestCutprice
 * with isRefresh true, which restarts at offset 0. Reaching the last item once scrolling stops
 * requests the next page from the current list size. Both paths merge results into totalGoods, the
 * list the adapter is given. Tapping an item's user-picture control sends a price-cut request for
 * that goods, shows an avatar panel first, or opens login, depending on saved preferences; a
 * successful cut posts two events and closes the screen.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.CutSearchAdapter;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.model.GoodsBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class CutPriceSearchActivity extends Activity implements View.OnClickListener {

    private EditText search;
    private Button bt_search;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CutSearchAdapter adapter;
    /**
     * Handed to the adapter through setList and changed in place (cleared and appended) before
     * notifyDataSetChanged; the click handlers also index it by adapter position.
     */
    private List<GoodsBean.GoodslistBean> totalGoods = new ArrayList<>();
    /**
     * Starts false, so load-more stays off until a request returns a non-empty page; an empty page
     * from either refresh or load-more sets it false again.
     */
    private boolean hasMore;
    /**
     * True while a load-more page is pending and blocks a second one; both callbacks of
     * requestCutprice clear it, as does its catch block.
     */
    private boolean isLoading;
    /**
     * Last visible adapter position, updated on every scroll and compared with the item count when
     * scrolling stops.
     */
    private int mLastVisibleItemPositon;
    private IWXAPI api;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    LinearLayout layout_userpic;
    /**
     * Index into totalGoods of the item last tapped, kept so the avatar panel's cancel button can
     * send the cut for that same item.
     */
    private int userpic_position; // 点击时的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cutprice_search);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_cut_search);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_cut_price_search);
        search = (EditText) findViewById(R.id.search);
        // The search button is enabled only while the box holds text; bt_search is assigned a few
        // lines below, which works because this watcher runs only on later edits.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    bt_search.setEnabled(false);
                } else {
                    bt_search.setEnabled(true);
                }
            }
        });
        bt_search = (Button) findViewById(R.id.bt_search);
        layout_userpic = (LinearLayout) findViewById(R.id.layout_userpic);
        bt_search.setOnClickListener(this);
        final GridLayoutManager mgr = new GridLayoutManager(CutPriceSearchActivity.this, 2);
        recyclerView.setLayoutManager(mgr);
        initRefreshLayout();
        int spanCount = 2; // 列数
        // 5 dp converted to pixels, used as the total gap between neighbouring cells.
        int spacing = ShopCarUiUtils.dpToPxFromApp(5.0F);
        boolean includeEdge = false;
        // With includeEdge false there are gaps only between cells, with no outer margin on the
        // left, right or top of the grid.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more needs four things: scrolling has stopped, the previous page was
                // non-empty, no page is pending, and the last item is visible; e.g. with 20 items
                // position 19 must be visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !isLoading && mLastVisibleItemPositon + 1 == adapter.getItemCount()) {
                    // 加载更多
                    // Without a network the request returns with no callback, so the page is not
                    // pending.
                    isLoading = NetworkUtils.isNetworkAvailable(CutPriceSearchActivity.this);
                    requestCutprice(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisibleItemPositon = mgr.findLastVisibleItemPosition();
                // 列表滚动到顶部时才允许下拉刷新
                int firstVisiblePosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                refreshLayout.setEnabled(firstVisiblePosition >= 0);

            }
        });

        adapter = new CutSearchAdapter(this);
        adapter.setList(totalGoods);
        adapter.setONWXAppUserPicListener(new CutSearchAdapter.ONWXAppUserPicListener() {
            @Override
            public void onWXAppUserPicListener(View v, int position) {
                userpic_position = position;
                // 第一先判断是否登录
                if (SpUtils.getString(CutPriceSearchActivity.this, "user", "userid", "").length() > 0) {
                    String userlogo = SpUtils.getString(CutPriceSearchActivity.this, "user", "userlogo", "");
                    // Per-goods flag stored in the "user" preferences under the goods id; "true"
                    // means the avatar prompt was dismissed for this item before.
                    String userpic_type = SpUtils.getString(CutPriceSearchActivity.this, "user", totalGoods.get(position).getGoodsid(), "false");
                    // With no saved avatar, the panel is shown unless this item's flag is "true";
                    // with an avatar the cut is sent right away.
                    if (TextUtils.isEmpty(userlogo)) {
                        if (TextUtils.isEmpty(userpic_type) || userpic_type.equals("false")) {
                            // 弹出头像设置
                            layout_userpic.setVisibility(View.VISIBLE);
                        } else if (userpic_type.equals("true")) {
                            // 之前已跳过头像设置
                            getSendCut(position);
                        }
                    } else {
                        getSendCut(position);
                    }

                } else {
                    Intent intent = new Intent(CutPriceSearchActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnClickItemListener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int position) {
                if (totalGoods != null && totalGoods.size() > 0) {
                    // The detail screen receives the tapped item's goods id and shop id and a type
                    // of 1.
                    Intent intent = new Intent(CutPriceSearchActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsid", totalGoods.get(position).getGoodsid());
                    intent.putExtra("shopid", totalGoods.get(position).getShopid());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // 微信
        api = WXAPIFactory.createWXAPI(CutPriceSearchActivity.this, APP_ID, true);
        api.registerApp(APP_ID);
        LinearLayout layout_userpic_wx = (LinearLayout) findViewById(R.id.layout_userpic_wx);
        LinearLayout layout_userpic_app = (LinearLayout) findViewById(R.id.layout_userpic_app);
        TextView tv_userpic_cancel = (TextView) findViewById(R.id.tv_userpic_cancel);
        layout_userpic_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the client installed only a toast appears; otherwise a SendAuth request
                // with the user-info scope and a fixed state string is sent, and no reply to it is
                // handled in this class.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.show(CutPriceSearchActivity.this, "您还未安装微信客户端");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_userpic";
                    api.sendReq(req);
                }
            }
        });
        layout_userpic_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CutPriceSearchActivity.this, AccountInfoActivity.class);
                startActivity(intent);
            }
        });
        tv_userpic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel and records "true" for the item at userpic_position so the
                // prompt is skipped next time for that goods, then sends the cut anyway.
                layout_userpic.setVisibility(View.GONE);
                // 设置标记
                String goodsid = totalGoods.get(userpic_position).getGoodsid();
                SpUtils.putString(CutPriceSearchActivity.this, "user", goodsid, "true");
                // 去砍价
                getSendCut(userpic_position);
            }
        });
    }

    public void goBack(View view) {
        finish();
    }

    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,//刷新图标颜色
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads from offset 0 with the current search text.
                requestCutprice(true);
            }
        });
    }

    // 砍一刀
    private void getSendCut(int position) {
        // Sends an addcutprice request for the goods at position, with the saved userid, as a JSON
        // body built by Gson.
        NetworkRequester postNet = new NetworkRequester();
        final Gson gson = new GsonBuilder().create();
        Map<String, String> param = new HashMap<String, String>();
        param.put("action", "addcutprice");
        param.put("userid", SpUtils.getString(CutPriceSearchActivity.this, "user", "userid", ""));
        param.put("goodsid", totalGoods.get(position).getGoodsid());
        String data = gson.toJson(param, new TypeToken<Map<String, String>>() {
        }.getType());
        postNet.request(CutPriceSearchActivity.this, "https://api.example/UploadFile.aspx", data, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject obj;
                try {
                    obj = new JSONObject(json);
                    String code = obj.get("code").toString();
                    String message = obj.get("message").toString();
                    // Any code other than "0" shows the server message. On "0" the message is
                    // shown only if non-empty, the integers 1 and 2 are posted on the default
                    // EventBus, and the activity finishes. A reply without code or message throws
                    // JSONException, which is only printed.
                    if (!code.equals("0")) {
                        ToastUtils.show(CutPriceSearchActivity.this, message);
                    } else {
                        if (message.length() > 0) {
                            ToastUtils.show(CutPriceSearchActivity.this, message);
                        }
                        EventBus.getDefault().post(1);
                        EventBus.getDefault().post(2);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(CutPriceSearchActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    // 请求砍价商品
    private void requestCutprice(final boolean isRefresh) {
        // The whole request is wrapped so that a failure while building it still clears isLoading.
        try {
            final Gson gson = new GsonBuilder().create();
            NetworkRequester postNet = new NetworkRequester();
            Map<String, String> param = new HashMap<String, String>();
            param.put("action", "cutpricegoodslist");
            param.put("longitude", SpUtils.getString(CutPriceSearchActivity.this, "user", "longitude", ""));
            param.put("latitude", SpUtils.getString(CutPriceSearchActivity.this, "user", "latitude", ""));
            param.put("userid", SpUtils.getString(CutPriceSearchActivity.this, "user", "userid", ""));
            param.put("searchwords", search.getText().toString());
            param.put("secondcategoryid", "-1");
            // Refresh asks for offset 0, while load-more starts at the current count; e.g. 20
            // loaded items request start 20.
            if (isRefresh) {
                param.put("start", String.valueOf(0));
            } else {
                param.put("start", String.valueOf(totalGoods.size()));
            }
            String data = gson.toJson(param, new TypeToken<Map<String, String>>() {
            }.getType());
            postNet.request(CutPriceSearchActivity.this, "https://api.example/UploadFile.aspx", data, new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String json) {
                    // The spinner and the loading flag are reset before parsing, so a bad or empty
                    // reply still lets the next request run.
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                    if (!TextUtils.isEmpty(json)) {
                        GoodsBean response;
                        try {
                            response = gson.fromJson(json, GoodsBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // Unparseable JSON is dropped silently and the list stays as it was.
                            return;
                        }
                        String code = response.getCode();
                        String message = response.getMessage();
                        // A code other than "0" changes nothing and shows no message.
                        if ("0".equals(code)) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.show(CutPriceSearchActivity.this, message);
                            }
                            List<GoodsBean.GoodslistBean> goodslist = response.getGoodslist();
                            // A refresh that returns no goods clears the old list and toasts; a
                            // load-more that returns none keeps the list and stops paging.
                            if (goodslist != null && goodslist.size() > 0) {
                                if (isRefresh) {
                                    totalGoods.clear();
                                }
                                totalGoods.addAll(goodslist);
                                adapter.notifyDataSetChanged();
                                hasMore = true;
                            } else {
                                if (!isRefresh) {
                                    ToastUtils.show(CutPriceSearchActivity.this, "没有更多商品");
                                    hasMore = false;
                                } else {
                                    totalGoods.clear();
                                    adapter.notifyDataSetChanged();
                                    hasMore = false;
                                    ToastUtils.show(CutPriceSearchActivity.this, "没有您需要的商品");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(CutPriceSearchActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                    refreshLayout.setRefreshing(false);
                    isLoading = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the search button is handled, and it starts a fresh search from offset 0.
        switch (v.getId()) {
            case R.id.bt_search:
                requestCutprice(true);
                break;
        }
    }

    /**
     * Adds gaps between grid cells by giving each item left, right and top offsets based on its
     * column, so the gap is shared between neighbouring cells.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column is the adapter position modulo spanCount, which assumes each item takes
            // exactly one column.
            int column = position % spanCount; // item column

            // With edges, e.g. spacing 10 and 2 columns: column 0 gets left 10 and right 5, column
            // 1 gets left 5 and right 10, so the outer margins and the middle gap are each 10; the
            // first row also gets a top of 10.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spacing 10 and 2 columns: column 0 gets left 0 and right 5,
                // column 1 gets left 5 and right 0, giving a 10-pixel middle gap and none at the
                // sides; only rows after the first get a top gap.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
