/*
 * Shows the signed-in user's order list, with pull-down reload, pull-up paging, long-press
 * deletion, per-order reviews and a reorder action that adds an order's goods to the cart.
 * onCreate builds the views and, when a user id is stored, setView loads the first page. Both
 * setView and setBoomView post "userorderlist" requests and write the parsed rows into
 * adapter_list, which OrderAdapter also reads. The page field is the start offset that these two
 * methods send. clickPosition remembers the row last opened, so onResume can patch that row's
 * review and status values when the user comes back.
 */
package com.sellerio.buyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.OrderAdapter;
import com.sellerio.buyuser.amap.LocationAmapApplication;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.PullToRefreshView;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the built-in PullToRefreshListView drives refreshing here; the header and footer callbacks
 * go through mPullToRefreshView instead.
 */
public class Activity_order extends Activity implements View.OnClickListener,
        PullToRefreshView.HeaderRefreshListener,
        PullToRefreshView.FooterRefreshListener {
    private LinearLayout lin_login, lin_shopping, ll_orderList;
    private TextView text_login, text_shopping, tv_noOrder;
    /**
     * Start offset sent as "start" in list requests. It is reset to 0 for a full reload and grows
     * by 8 for each further page.
     */
    private int page;
    /**
     * Holds the last parsed list response. setBoomView clears it and refills it in place rather
     * than replacing it.
     */
    private Map<String, Object> dataMap;
    /**
     * Row maps for the list. OrderAdapter is built with this same list, so it must be changed in
     * place and followed by notifyDataSetChanged; indices here are list positions minus the header
     * row.
     */
    private List<Map<String, Object>> adapter_list;
    private OrderAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Points to the most recent instance; it is assigned in onCreate and cleared in onDestroy.
     */
    public static Activity_order activity_order = null;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Index into adapter_list of the row last opened or reviewed. onResume writes the returned
     * review state into that row; it starts at 0.
     */
    private int clickPosition;
    /**
     * Request code used when starting the review screen.
     */
    private final int REQUEST_ASSESS = 1000;
    private String isevaluated;
    long exitTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view work so that other screens can reach this instance while it is
        // alive; onDestroy clears it.
        activity_order = this;
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_order);
        // initView must run first, because setData reads the views and adapter_list that it
        // creates.
        initView();
        setData();
    }

    private boolean flag = false;

    private void initView() {
        lin_login = (LinearLayout) findViewById(R.id.order_lin_login);
        text_login = (TextView) findViewById(R.id.order_text_login);
        listView = (PullToRefreshListView) findViewById(R.id.order_list_main);
        lin_shopping = (LinearLayout) findViewById(R.id.order_lin_shopping);
        ll_orderList = (LinearLayout) findViewById(R.id.ll_orderList);
        text_shopping = (TextView) findViewById(R.id.order_text_shopping);
        tv_noOrder = (TextView) findViewById(R.id.tv_noOrder);
        text_login.setOnClickListener(this);
        text_shopping.setOnClickListener(this);
        dataMap = new HashMap<String, Object>();
        adapter_list = new ArrayList<Map<String, Object>>();
    }

    private JsonResponseParser jsonResponseParser = new JsonResponseParser();

    private void setData() {

        text_login.setOnClickListener(this);
        text_shopping.setOnClickListener(this);
        listView.setOnItemClickListener(new mOnItemClickListener());
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // On the first call adapter_list is still empty, so the empty-state panel is shown until a
        // response arrives.
        if (adapter_list.size() > 0) {
            dismissShopping(1);
        } else {
            dismissShopping(0);
        }

        // A non-empty stored user id counts as signed in. Only then is the list shown and loaded;
        // otherwise the login prompt replaces it.
        if (SpUtils.getString(this, "user", "userid", "").length() > 0) {
            lin_login.setVisibility(View.GONE);

            ll_orderList.setVisibility(View.VISIBLE);
            setView();
        } else {
            ll_orderList.setVisibility(View.GONE);
            lin_login.setVisibility(View.VISIBLE);
        }
        // Refresh listeners are attached in both branches, so a pull gesture works even before the
        // first load.
        initRefresh();
        //长按删除订单
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The refreshable list counts its header as position 0, so tapping the first order
                // gives position 1 and data index 0.
                Log.e("Bing", "onItemLongClick: 长按了" + (position-1) );
                String orderid = adapter_list.get(position-1).get("orderid").toString();
                initDeleteOrder(orderid, position-1);
                // Returning true consumes the long press, so the normal item click does not also
                // open the details screen.
                return true;
            }
        });
    }

    //添加再来一单的监听
    private void initAdapter() {
        // Installs the reorder handler. setView calls this again after each successful load, which
        // replaces the handler on the same adapter.
        adapter.setmOnClickItemListener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(final int position) {
                // A reorder first fetches the order's details to learn which goods it contained.
                String actionDt = "userorderinfo";
                String orderid = adapter_list.get(position).get("orderid").toString();

                Gson gson = new GsonBuilder().create();
                Map<String, String> map = new HashMap<>();

                map.put("action", actionDt);
                map.put("orderid", orderid);

                NetworkRequester requester = new NetworkRequester();
                requester.request(Activity_order.this, "https://www.orders.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
                }.getType()), new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Map<String, Object> orderDetailMap = jsonResponseParser.parseOrderDetail(response);
                        String goodsidlist = "";
                        List<Map<String, Object>> gList = (List<Map<String, Object>>) orderDetailMap.get("goodslist");


                        // Builds a comma-joined id list: goods 12 and 15 give "12,15," and the
                        // next step trims this to "12,15".
                        for (int i = 0; i < gList.size(); i++) {
                            goodsidlist += gList.get(i).get("goodsid").toString() + ",";

                        }
                        // Drops the trailing comma. The code assumes the order has at least one
                        // goods entry.
                        goodsidlist = goodsidlist.substring(0, goodsidlist.length() - 1);

                        // The reorder is refused only when the joined string is exactly "-1",
                        // which means a single goods entry with id -1, marking a flash-pay order.
                        // Any other list is sent to the cart.
                        if (goodsidlist.equals("-1")) {

                            ToastUtils.show(Activity_order.this, "~亲，此订单为闪付订单，不支持再次购买(*^﹏^*)");

                        } else {
                            addShopCar(goodsidlist);
                        }


                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(Activity_order.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
            }
        });
    }

    private void addShopCar(String goodsidlist) {
        String actionName = "addshopingcart";
        Map<String, String> map = new HashMap<>();
        map.put("action", actionName);
        map.put("userid", SpUtils.getString(Activity_order.this, "user", "userid", ""));
        map.put("goodsidlist", goodsidlist);
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        requester.request(Activity_order.this, "https://www.orders.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A "code" of "0" means success. The optional message is shown, this screen
                    // closes, and the static HomeActivity instance gets show(3) and
                    // initShopCarNum().
                    if (jsonObject.get("code").toString().equals("0")) {
                        if (jsonObject.get("message").toString().length() > 0) {
                            ToastUtils.show(Activity_order.this, jsonObject.get("message").toString());
                        }

                        finish();
                        HomeActivity.homeActivity.show(3);
                        HomeActivity.homeActivity.initShopCarNum();
                    }  else {
                        ToastUtils.show(Activity_order.this, jsonObject.get("message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(Activity_order.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Asks for confirmation, then deletes the row at the given data index. The caller has already
     * subtracted the header offset.
     */
    private void initDeleteOrder(final String orderid, final int position) {
        AlertDialogBuilder cartAlertDialog = new AlertDialogBuilder(Activity_order.this);
        cartAlertDialog.build().setTitle("提示").setMessage("`亲，确定要删除该订单么？").
                setPositiveButton("确定", new View.OnClickListener() {
                    public void onClick(View v) {

                        // Orders with status "2" through "5" are blocked on the client side and
                        // never sent for deletion.
                        String status = adapter_list.get(position).get("orderstatus").toString();
                        Log.e("Bing", "点单状态-->onClick: " + status);
                        if ("2".equals(status) || "3".equals(status) || "4".equals(status) || "5".equals(status)) {
                            ToastUtils.show(Activity_order.this, "亲，该订单不能删除~");
                            return;
                        }

                        // The row is taken off the screen before the server answers. A failed or
                        // rejected request does not put it back.
                        adapter_list.remove(position);
                        adapter.notifyDataSetChanged();



                        String actionName = "deleteorder";
                        Map<String, String> map = new HashMap<>();
                        map.put("action", actionName);
                        map.put("orderid", orderid);
                        Log.e("Bing", "onClick: " + orderid);

                        Gson gson = new GsonBuilder().create();
                        NetworkRequester requester = new NetworkRequester();

                        requester.request(Activity_order.this, "https://www.orders.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
                        }.getType()), new NetworkRequester.ResultCallback() {
                            @Override
                            public void onSuccess(String response) {
                                // adapter_list is nulled in onDestroy, so a reply that arrives
                                // after the screen is gone is ignored.
                                if (!TextUtils.isEmpty(response) && adapter_list != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        //返回的结果
                                        String resultCode = jsonObject.getString("code");
                                        String message = jsonObject.getString("message");


                                        if ("0".equals(resultCode)) {

                                            if (message.length()>0)
                                            {
                                                ToastUtils.show(Activity_order.this, message);
                                            }
                                            // Switches to the empty-state panel once the last
                                            // order has been removed.
                                            if (adapter_list.size() > 0) {
                                                dismissShopping(1);
                                            } else {
                                                dismissShopping(0);
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure() {
                                ToastUtils.show(Activity_order.this, "`亲，网络出现问题啦，请检查一下网络。");
                            }
                        });

                    }
                }).
                setNegativeButton("取消", new View.OnClickListener() {
                    public void onClick(View v) {

                    }
                }).setCancelable(false).show();
    }

    @SuppressLint("HandlerLeak")
    private void initRefresh() {
        // BOTH turns on both pull-down (reload) and pull-up (next page) gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Message 100 triggers a full reload after a 1.5-second delay through the handler
                // below.
                handler.sendEmptyMessageDelayed(100, 1500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Message 101 loads the next page after the same 1.5-second delay.
                handler.sendEmptyMessageDelayed(101, 1500);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 100:
                    setView();
                    listView.onRefreshComplete();
                    break;
                case 101:

                    listView.onRefreshComplete();
                    // Moves the offset forward before the request, so with page 0 the next request
                    // asks for start 8. setBoomView undoes this on network failure.
                    page += 8;
                    setBoomView();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Reloads the list from offset 0. It empties adapter_list before parsing, creates the adapter
     * on the first success and reuses it after that.
     */
    public void setView() {
        Log.e("Bing", "setView: ");
        flag = false;
        page = 0;
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, Object> map = new HashMap<>();
        map.put("action", "userorderlist");
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        // page was just set to 0, so this always asks for the first page.
        map.put("start", page);

        requester.request(this, "https://www.orders.example/UploadFile.aspx",
                gson.toJson(map, new TypeToken<Map<String, String>>() {
                }.getType()), new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A null list means onDestroy has already run, so the reply is dropped.
                        if (adapter_list == null) {
                            return;
                        }
                        // The old rows are cleared and the adapter is notified before parsing. If
                        // parsing yields nothing, the screen is left showing an empty list.
                        if (dataMap != null) {
                            dataMap.clear();
                            adapter_list.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }


                        }

                        dataMap = jsonResponseParser.parseOrderList(response);

                        // An empty or null parse result ends the method with the list cleared and
                        // no message shown.
                        if(dataMap == null || dataMap.size()<=0){
                            return;
                        }

                        String code = dataMap.get("code").toString();
                        String message = dataMap.get("message").toString();

                        // Any code other than "0" only shows the server message; the rows stay
                        // empty.
                        if (!code.equals("0")) {
                            ToastUtils.show(Activity_order.this, message);
                        } else {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_order.this, message);
                            }

                            List<Map<String, Object>> tempList = (List<Map<String, Object>>) dataMap.get("orderlist");


                            // A non-empty page shows the list; an empty one shows the shopping
                            // prompt instead.
                            if (tempList != null && tempList.size() > 0) {
                                if (adapter_list != null) {
                                    adapter_list.addAll(tempList);


                                    ll_orderList.setVisibility(View.VISIBLE);
                                    lin_shopping.setVisibility(View.GONE);
                                }
                            } else {

                                ll_orderList.setVisibility(View.GONE);
                                lin_shopping.setVisibility(View.VISIBLE);
                            }
                            // The adapter and its review-button listener are created once. Later
                            // reloads only notify it, because it already holds adapter_list.
                            if (adapter == null) {
                                adapter = new OrderAdapter(Activity_order.this,
                                        adapter_list);
                                listView.setAdapter(adapter);
                                adapter.setOnClickAssessListener(new OrderAdapter.OnClickAssessListener() {

                                    @Override
                                    public void assessClick(View view,
                                                            int position) {
                                        // Recorded so that onResume knows which row to update
                                        // after the review screen closes.
                                        clickPosition = position;

                                        Map<String, Object> item = adapter_list
                                                .get(position);
                                        String orderid = item.get("orderid")
                                                .toString();
                                        String shopid = item.get("shopid")
                                                .toString();



                                        Intent intent = new Intent(
                                                Activity_order.this,
                                                OrderAssessActivity.class);
                                        intent.putExtra("orderid", orderid);
                                        intent.putExtra("shopid", shopid);


                                        // The request code is REQUEST_ASSESS, but the returned
                                        // state is read in onResume rather than from a result
                                        // callback.
                                        startActivityForResult(intent, REQUEST_ASSESS);

                                    }
                                });
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Hooks up reorder on whichever adapter exists now, either newly
                            // created or reused.
                            initAdapter();
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(Activity_order.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
    }

    /**
     * Mode 1 shows the order list and mode 0 shows the shopping prompt; any other value changes
     * nothing.
     */
    public void dismissShopping(int mode) {
        switch (mode) {
            case 0:
                ll_orderList.setVisibility(View.GONE);
                lin_shopping.setVisibility(View.VISIBLE);
                break;
            case 1:
                ll_orderList.setVisibility(View.VISIBLE);
                lin_shopping.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Runs after returning from the details, review or login screens. It re-checks the login state
     * and copies the returned review flag into the row at clickPosition.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The list is hidden first and shown again only if a user id is stored, so a user who
        // signed out sees the login prompt.
        listView.setVisibility(View.GONE);
        Log.e("Bing", "是否进入订单详情页面-->onResume: " + SpUtils.getString(this, "user", "detail", ""));


        if (SpUtils.getString(this, "user", "userid", "").length() > 0) {
            lin_login.setVisibility(View.GONE);

            listView.setVisibility(View.VISIBLE);

            //已评价
            if (adapter != null) {

                // The bounds check guards against a reload that shrank the list while another
                // screen was on top.
                if (clickPosition >= 0 && clickPosition < adapter_list.size()) {
                    // Copies the static locationFlag into the row's "isevaluated" value, whichever
                    // screen was last opened.
                    adapter_list.get(clickPosition).put("isevaluated", LocationAmapApplication.locationFlag);

                    // A static cityCode of "7" becomes the row's order status and is then reset to
                    // "-1", so the change is applied once only.
                    if (LocationAmapApplication.cityCode.equals("7")) {
                        adapter_list.get(clickPosition).put("orderstatus", LocationAmapApplication.cityCode);
                        //重置
                        LocationAmapApplication.cityCode = "-1";


                    }
                }


                // Passes the same list object back to the adapter before asking it to redraw.
                adapter.updateList(adapter_list);
                adapter.notifyDataSetChanged();
            }



        } else {


            listView.setVisibility(View.GONE);

            lin_login.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Entry point for other code to reload after a login change. It loads only when a user id is
     * stored; otherwise it shows the login prompt.
     */
    public void refresh()


    {
        if (SpUtils.getString(Activity_order.this, "user", "userid", "").length() > 0) {
            lin_login.setVisibility(View.GONE);

            setView();
        } else {
            lin_login.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the details screen for a tapped row, passing its order id, shop name and review flag,
     * and records the row in clickPosition.
     */
    private class mOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(Activity_order.this,
                    OrderParticcularsActivity.class);


            //列表带头部，点击位置需减一
            clickPosition = position - 1;
            Log.i("chenxy", "clickPosition:" + clickPosition);
            intent.putExtra("orderid",
                    adapter_list
                            .get(position - 1)
                            .get("orderid").toString());
            intent.putExtra("shopname",
                    adapter_list
                            .get(position - 1)
                            .get("shopname").toString());

            intent.putExtra("isevaluated",
                    adapter_list
                            .get(position - 1)
                            .get("isevaluated").toString());


            // startActivity is used with no request code; the updated state is picked up in
            // onResume.
            startActivity(intent);

        }
    }


    /**
     * Handles the two prompt links: going to login, or closing this screen to return home.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_text_login:
                Intent intent = new Intent(this, LoginActivity.class);
                // Stores "order" under the "fragment" key in the "user" preferences before opening
                // the login screen.
                SpUtils.putString(Activity_order.this, "user", "fragment", "order");
                startActivity(intent);
                break;

            case R.id.order_text_shopping:
                finish();
                // Closes this screen and calls show(0) on the static HomeActivity instance.
                HomeActivity.homeActivity.show(0);
                break;

            default:
                break;
        }
    }
    /**
     * Header pull callback: after one second it reloads, sets page to 0 and stamps the header with
     * the current time.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setView();
                page=0;
                mPullToRefreshView.onHeaderRefreshComplete("更新于："+getTime());
            }
        },1000);
    }

    /**
     * Frees state so that callbacks still in flight hit the null checks instead of touching old
     * views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the delayed 100 and 101 refresh messages that are still queued.
        handler.removeCallbacksAndMessages(null);
        // Clears the static reference only if it still points to this instance, so a newer
        // instance stays reachable.
        if (activity_order == this) {
            activity_order = null;
        }
        // Callbacks check adapter_list for null to detect a destroyed screen. Some paths also use
        // adapter and dataMap without checking them.
        adapter = null;

        adapter_list = null;
        dataMap = null;
    }



    /**
     * Appends the page that starts at the current offset. Callers must move page forward first,
     * and a network failure moves it back.
     */
    public void setBoomView() {

        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, Object> map = new HashMap<>();
        map.put("action", "userorderlist");
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        map.put("start", page);
        requester.request(this, "https://www.orders.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
                }.getType()),
                new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {

                        Map<String, Object> pageMap = jsonResponseParser.parseOrderList(response);
                        // Returns early if the screen was destroyed or the parse produced nothing;
                        // page keeps its advanced value in that case.
                        if (adapter_list == null || pageMap.size() <= 0) {
                            return;
                        }
                        // Reuses the dataMap object instead of replacing it.
                        dataMap.clear();
                        dataMap.putAll(pageMap);





                        String code = dataMap.get("code").toString();
                        String message = dataMap.get("message").toString();

                        if (!code.equals("0")) {
                            ToastUtils.show(Activity_order.this, message);
                        } else {
                            if (message.length() > 0) {
                                ToastUtils.show(Activity_order.this, message);
                            }

                            List<Map<String, Object>> tempList = (List<Map<String, Object>>) dataMap.get("orderlist");

                            // Only a missing "orderlist" counts as the end of the data and shows
                            // the no-more-orders hint. An empty list is appended as normal and
                            // hides that hint.
                            if (tempList != null) {
                                adapter_list.addAll(tempList);
                                adapter.notifyDataSetChanged();
                                dismissShopping(1);
                                tv_noOrder.setVisibility(View.GONE);
                            } else {
                                Log.e("Bing", "******没有订单了: ******");
                                ToastUtils.show(Activity_order.this, "已经没有更多订单了");
                                tv_noOrder.setVisibility(View.VISIBLE);
                            }

                        }

                        // Recomputes which panel is visible from the full row count, whatever the
                        // reply said.
                        if (adapter_list.size() > 0) {
                            dismissShopping(1);
                        } else {
                            dismissShopping(0);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Rolls back the step taken before the request, so that a retry asks for
                        // the same offset.
                        page -= 8;
                        ToastUtils.show(Activity_order.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
    }

    /**
     * Footer pull callback: the offset is moved forward at once, and after one second the next
     * page is requested and the footer is reset.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page += 8;
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBoomView();

                mPullToRefreshView.onFooterRefreshComplete();
            }
        },1000);
    }

    public void goBack(View view){
        finish();
    }


    /**
     * Formats the current time with the default locale's time-only format, for the header refresh
     * label.
     */
    public String getTime(){
        Date currentTime = new Date();
        DateFormat formatter = DateFormat.getTimeInstance();
        String dateString = formatter.format(currentTime);
        return dateString;
    }
}
