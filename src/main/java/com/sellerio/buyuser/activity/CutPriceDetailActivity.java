/*
 * Lists the current user's cutprice goods in a pull-to-refresh list, loaded page by page from one
 * server endpoint. Each request is a JSON map with an "action" key, posted through
 * NetworkRequester. List replies are parsed with Gson into CutPriceBean, while delete and
 * add-to-cart replies are read with JSONObject. totalGoods is the list the adapter shows, and
 * paging, deletion, row clicks and sharing all address rows by their index in it. Pull gestures go
 * through the handler, which sets start before loading. A row's share button remembers prePosition
 * and opens a share popup, and the share callbacks then read that row to send a link through the
 * WX or QQ APIs.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.CutPriceDetailAdapter;
import com.sellerio.buyuser.listener.OnAddShopCarListener;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.listener.OnLongItemClickListener;
import com.sellerio.buyuser.listener.OnSelectItemListener;
import com.sellerio.buyuser.model.CutPriceBean;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.HttpUtils;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.SharePopupWindow;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 砍价列表
 */
public class CutPriceDetailActivity extends Activity implements SharePopupWindow.OnShareListener {
    /**
     * APP_ID both creates the IWXAPI and registers it in initView; QQAPP_ID creates the Tencent
     * instance.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQAPP_ID = "YOUR_QQ_APP_ID";
    /**
     * Listing, paging, deleting and adding to cart all post to this one URL and differ only by the
     * action key in the JSON body.
     */
    private static final String URL_SHOPCAR = "https://www.shop.example/UploadFile.aspx";

    private Tencent mTencent;
    /**
     * PullToRefreshListView控件
     */
    @InjectView(R.id.plv_list_main)
    PullToRefreshListView plv_list_main;
    /**
     * 分享弹出框
     */
    private SharePopupWindow mPopup;
    /**
     * 布局2控件
     */
    @InjectView(R.id.tm)
    LinearLayout tm;
    /**
     * 分享内容
     */
    WXMediaMessage msg;
    /**
     * CutPriceDetailAdapter
     */
    private CutPriceDetailAdapter cutPriceDetailAdapter;
    /**
     * 整个界面布局
     */
    @InjectView(R.id.layout_root)
    LinearLayout layout_root;
    /**
     * 分享api
     */
    private IWXAPI api;
    /**
     * 用户ID
     */
    private String userid;
    /**
     * 用户 刷新状态 标志位
     */
    private boolean mIsRefreshing;
    /**
     * 处理刷新的handler
     */
    private Handler handler = new Handler() {
        // Message 101 reloads the first page and 102 appends the next one. onRefreshComplete is
        // called as soon as the load method returns, so the pull indicator closes without waiting
        // for the result callback.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // start must be set before the load call, because both loaders send it as the
                    // request's start field.
                    start = 0;
                    initCutData();
                    plv_list_main.onRefreshComplete();
                    break;
                case 102:
                    // The next page begins after the rows already held, e.g. with 20 rows loaded
                    // start becomes 20.
                    start = totalGoods.size();
                    initFootCutData();
                    plv_list_main.onRefreshComplete();
                    break;
            }
        }
    };
    /**
     * CutPriceBean中的goodslist
     */
    private List<CutPriceBean.GoodslistBean> goodslist = new ArrayList<>();
    /**
     * 原始的商品
     */
    private List<CutPriceBean.GoodslistBean> originGoods = new ArrayList<>();
    /**
     * 总体的商品
     */
    private List<CutPriceBean.GoodslistBean> totalGoods = new ArrayList<>();
    /**
     * 网络错误view
     */
    @InjectView(R.id.network)
    LinearLayout lin_network;
    /**
     * 重新连接按钮
     */
    @InjectView(R.id.refresh)
    Button btn_refresh;
    /**
     * 点击操作的item位置
     */
    private int prePosition;
    /**
     * 起始位置
     */
    private int start = 0;
    /**
     * List position (first visible item) and its top offset, saved when scrolling stops and
     * restored in onResume.
     */
    int scrolledX;
    int scrolledY;
    /**
     * Points to the most recently created instance; it is set in onCreate and cleared in onDestroy.
     */
    public static CutPriceDetailActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; once content is set the window
        // rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        setContentView(R.layout.activity_cutprice_detail);
        // Injection has to come before initView, which uses plv_list_main, btn_refresh and the
        // other injected views.
        ButterKnife.inject(this);
        activity = this;
        initView();
        initRefresh();
        // First page load, with start still at 0.
        initCutData();
    }

    private void initView() {
        // This cached userid is what initDeleteMyCutprice sends; the other requests read the
        // preference again when they are sent, so they see a later login.
        userid = SpUtils.getString(this, "user", "userid", "");
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // The same api object is later used for the install check in the share methods and for
        // sendReq in DownLoad1 and DownLoad2.
        api.registerApp(APP_ID);
        mTencent = Tencent.createInstance(QQAPP_ID, this.getApplicationContext());
        //初始化弹出窗
        mPopup = new SharePopupWindow(this, this, false);
        //设置适配器
        cutPriceDetailAdapter = new CutPriceDetailAdapter(this);
        // The adapter is given the totalGoods object itself, so clear, addAll and remove on
        // totalGoods change what it shows once notifyDataSetChanged runs; assigning a new list to
        // totalGoods would break that link.
        cutPriceDetailAdapter.setGoodslist(totalGoods);
        //滑动监听
        plv_list_main.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The position is saved only when scrolling comes to rest, and onResume restores
                // it. For example, if row 12 is first and its top is 40px above the list top,
                // scrolledX is 12 and scrolledY is -40.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrolledX = view.getFirstVisiblePosition();
                    View first = view.getChildAt(0);
                    // An empty list has no child 0, so the offset falls back to 0.
                    scrolledY = first == null ? 0 : first.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        plv_list_main.setAdapter(cutPriceDetailAdapter);
        //adapter监听
        initAdapter(cutPriceDetailAdapter);
        //重新加载
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the full reload, which checks connectivity again and hides the
                // network error view when a connection is available.
                initCutData();
            }
        });
    }

    /**
     * * adapter的监听事件
     *
     * @param cutPriceDetailAdapter
     */
    private void initAdapter(CutPriceDetailAdapter cutPriceDetailAdapter) {
        //去砍价详情
        cutPriceDetailAdapter.setmOnSelectItemLinstener(new OnSelectItemListener() {
            @Override
            public void onSelectItemListener(int pos) {
                // pos is an index into totalGoods, and negative positions are ignored. The detail
                // screen gets the row's cutpriceid and shopid with type "1".
                if (pos >= 0) {
                    Intent intent = new Intent(CutPriceDetailActivity.this, BargainDetailAvtivity.class);
                    CutPriceBean.GoodslistBean bean = totalGoods.get(pos);
                    String cutpriceid1 = bean.getCutpriceid();
                    String shopid = bean.getShopid();
                    intent.putExtra("cutpriceid", cutpriceid1);
                    intent.putExtra("shopid", shopid);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            }
        });
        //长按事件
        cutPriceDetailAdapter.setmOnLongItemClickLinstener(new OnLongItemClickListener() {
            @Override
            public void setOnLongItemClickLinstener(int pos) {
                // Rows whose ismycut is the string "true" go to the own-cutprice delete and every
                // other row to the friends' delete. Both show a confirm dialog before sending
                // anything.
                Log.e("Bing", "长按了" + totalGoods.get(pos).getGoodsname());
                String cutpriceid = totalGoods.get(pos).getCutpriceid();
                if ("true".equals(totalGoods.get(pos).getIsmycut())) {
                    initDeleteMyCutprice(cutpriceid, pos);//删除我的砍价
                } else {
                    initDeleteFriendsCutprice(cutpriceid, pos);//删除朋友砍价
                }
            }
        });
        //items的向左和向右按钮事件
        cutPriceDetailAdapter.setmOnClickItemLinstener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int pos) {
                // prePosition is the only link between the clicked row and the later share
                // callbacks, which read totalGoods.get(prePosition). tm is shown while the popup
                // is open, and each share callback and onCancel hides it again.
                prePosition = pos;
                tm.setVisibility(View.VISIBLE);
                //显示popupwindow
                mPopup.showAtLocation(layout_root, Gravity.BOTTOM, 0, 0);
            }
        });
        //点击购物车事件
        cutPriceDetailAdapter.setmOnClickAddShopCarListener(new OnAddShopCarListener() {
            @Override
            public void setOnClickAddShopCarLinstener(int pos) {
                mIsRefreshing = true;
                String goodsid = totalGoods.get(pos).getGoodsid();
                // An empty stored userid means no user is logged in, so LoginActivity opens
                // instead of sending the cart request.
                if (SpUtils.getString(CutPriceDetailActivity.this, "user", "userid", "").length() > 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("action", "addshopingcart");
                    map.put("userid", SpUtils.getString(CutPriceDetailActivity.this, "user", "userid", ""));
                    map.put("goodsidlist", goodsid);
                    Gson gson = new GsonBuilder().create();
                    NetworkRequester requester = new NetworkRequester();
                    // The map is serialized as a flat JSON object of string pairs, e.g.
                    // {"action":"addshopingcart","userid":"…","goodsidlist":"…"}, with the one
                    // goods id of the pressed row in goodsidlist.
                    requester.request(CutPriceDetailActivity.this, URL_SHOPCAR, gson.toJson(map, new TypeToken<Map<String, String>>() {
                            }.getType()),
                            new NetworkRequester.ResultCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        JSONObject jso = new JSONObject(result);
                                        // get().toString() turns a numeric 0 into "0" as well, so
                                        // the check below matches either form. A missing code or
                                        // message key throws JSONException, which is only logged.
                                        String code = jso.get("code").toString();
                                        String message = jso.get("message").toString();
                                        // Only code "0" opens the cart screen, with flag "3"; any
                                        // other code leads to no screen change and no message.
                                        if (code.equals("0")) {
                                            if (message.length() > 0) {
                                                ToastUtils.show(CutPriceDetailActivity.this, message);
                                            }
                                            //跳转到购物车
                                            Intent intent = new Intent(CutPriceDetailActivity.this, Activity_shopCar.class);
                                            intent.putExtra("flag", "3");
                                            startActivity(intent);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mIsRefreshing = false;
                                }

                                @Override
                                public void onFailure() {
                                    mIsRefreshing = false;
                                    ToastUtils.show(CutPriceDetailActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                                }
                            });
                }else{
                    Intent intent = new Intent(CutPriceDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 长按删除我的砍价
     *
     * @param cutpriceid
     * @param pos
     */
    private void initDeleteMyCutprice(final String cutpriceid, final int pos) {
        mIsRefreshing = true;
        // The delete request is sent only from the confirm button; the cancel button's handler is
        // empty.
        new AlertDialogBuilder(this).build().setTitle("提示").setMessage("~亲，确定要删除么？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                //《--------------传过去的json
                map.put("action", "deletemycutprice");
                map.put("cutpriceid", cutpriceid);
                // Sends the userid cached in initView, unlike the friends' delete, which reads the
                // preference at click time.
                map.put("userid", userid);
                Gson gson = new GsonBuilder().create();
                NetworkRequester requester = new NetworkRequester();
                requester.request(CutPriceDetailActivity.this, URL_SHOPCAR, gson.toJson(map, new TypeToken<Map<String, String>>() {
                        }.getType()),
                        new NetworkRequester.ResultCallback() {
                            @Override
                            public void onSuccess(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // getString needs both the code and message keys. If
                                        // either is missing, the JSONException is logged and the
                                        // list stays unchanged.
                                        String code = jsonObject.getString("code");
                                        String message = jsonObject.getString("message");
                                        if ("0".equals(code)) {
                                            if (message.length() > 0) {
                                                ToastUtils.show(CutPriceDetailActivity.this, message);
                                            }
                                            // The row with this cutpriceid is removed locally only
                                            // after the server answers code "0".
                                            removeCutprice(cutpriceid);
                                            cutPriceDetailAdapter.notifyDataSetChanged();
                                            //判断砍价是否为空
                                            if (totalGoods.size() == 0) {
                                                // When the last row is deleted, message 102 is sent
                                                // 500 ms later. The handler then sets start to 0,
                                                // the now-empty size, and the load-more path appends
                                                // into the empty list.
                                                handler.sendEmptyMessageDelayed(102, 500);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                mIsRefreshing = false;
                            }

                            @Override
                            public void onFailure() {
                                mIsRefreshing = false;
                                ToastUtils.show(CutPriceDetailActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                            }
                        });
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setCancelable(false).show();
    }

    /**
     * 长按删除朋友砍价
     *
     * @param cutpriceid
     * @param pos
     */
    public void initDeleteFriendsCutprice(final String cutpriceid, final int pos) {
        mIsRefreshing = true;
        new AlertDialogBuilder(this).build().setTitle("提示").setMessage("~亲，确定要删除么？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the cutpriceid captured at long press; the list may have been reloaded
                // since.
                Log.e("Bing", "确定删除-->" + cutpriceid);
                Map<String, String> map = new HashMap<String, String>();
                //《--------------传过去的json
                map.put("action", "deletefriendscutprice");
                map.put("cutpriceid", cutpriceid);
                // Reads the userid from preferences when the user confirms, not when the dialog
                // was opened.
                map.put("userid", SpUtils.getString(CutPriceDetailActivity.this, "user", "userid", ""));
                Gson gson = new GsonBuilder().create();
                NetworkRequester requester = new NetworkRequester();
                requester.request(CutPriceDetailActivity.this, URL_SHOPCAR, gson.toJson(map, new TypeToken<Map<String, String>>() {
                        }.getType()),
                        new NetworkRequester.ResultCallback() {
                            @Override
                            public void onSuccess(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String code = jsonObject.getString("code");
                                        String message = jsonObject.getString("message");
                                        if ("0".equals(code)) {
                                            if (message.length() > 0) {
                                                ToastUtils.show(CutPriceDetailActivity.this, message);
                                            }
                                            // Same rule as the own-cutprice delete: removal only
                                            // on code "0", by cutpriceid.
                                            removeCutprice(cutpriceid);
                                            cutPriceDetailAdapter.notifyDataSetChanged();
                                            //判断砍价是否为空
                                            if (totalGoods.size() == 0) {
                                                // Same empty-list handling as the own-cutprice
                                                // delete: start becomes 0 and the next page is
                                                // appended after 500 ms.
                                                handler.sendEmptyMessageDelayed(102, 500);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                mIsRefreshing = false;
                            }

                            @Override
                            public void onFailure() {
                                mIsRefreshing = false;
                                ToastUtils.show(CutPriceDetailActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                            }
                        });
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setCancelable(false).show();
    }

    /**
     * Removes every row whose cutpriceid matches, not only the pressed one. Walking from the end
     * keeps the indices of rows not yet visited valid after each remove. TextUtils.equals treats
     * two nulls as equal, so a null id removes all rows with a null cutpriceid.
     */
    private void removeCutprice(String cutpriceid) {
        for (int i = totalGoods.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(cutpriceid, totalGoods.get(i).getCutpriceid())) {
                totalGoods.remove(i);
            }
        }
    }

    /**
     * 获取所有砍价商品
     */
    private void initCutData() {
        // Without a connection no request is sent and the network error view is shown; the list
        // keeps whatever rows it had.
        if (NetworkUtils.isNetworkAvailable(this)) {
            lin_network.setVisibility(View.GONE);
            mIsRefreshing = true;
            Gson gson = new GsonBuilder().create();
            Map<String, String> map = new HashMap<String, String>();
            //《--------------传过去的json
            map.put("action", "newcutpricegoodslist");
            map.put("userid", SpUtils.getString(this, "user", "userid", ""));
            // start goes out as a decimal string, e.g. "0" for the first page.
            map.put("start", String.valueOf(start));
            NetworkRequester requester = new NetworkRequester();
            requester.request(CutPriceDetailActivity.this, URL_SHOPCAR, gson.toJson(map, new TypeToken<Map<String, String>>() {
                    }.getType()),
                    new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                Log.e("Bing", "砍价情况列表-->onSuccess: " + result);
                                CutPriceBean cutPriceBean;
                                try {
                                    // A reply that is not valid JSON for CutPriceBean ends here,
                                    // with the flag cleared and the list left as it was.
                                    cutPriceBean = gson.fromJson(result, CutPriceBean.class);
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                    mIsRefreshing = false;
                                    return;
                                }
                                String code = cutPriceBean.getCode();
                                String message = cutPriceBean.getMessage();
                                // The clear runs before the code is checked, so a response with a
                                // non-"0" code still leaves the screen empty.
                                if (goodslist != null) {
                                    goodslist.clear();
                                }
                                totalGoods.clear();
                                originGoods.clear();
                                // goodslist is replaced by the reply's list, which may be null;
                                // the checks below guard that case.
                                goodslist = cutPriceBean.getGoodslist();
                                if ("0".equals(code)) {
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtils.show(CutPriceDetailActivity.this, message);
                                    }
                                    if (goodslist != null && goodslist.size() > 0) {
                                        // totalGoods and originGoods receive the same rows, but
                                        // only totalGoods is shown by the adapter and shrunk by
                                        // deletes.
                                        totalGoods.addAll(goodslist);
                                        originGoods.addAll(goodslist);
                                        cutPriceDetailAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.show(CutPriceDetailActivity.this, "亲，您暂时没有砍价情况！");
                                    }
                                }
                            }
                            mIsRefreshing = false;
                        }

                        @Override
                        public void onFailure() {
                            mIsRefreshing = false;
                            ToastUtils.show(CutPriceDetailActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });
        } else {
            lin_network.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载更多砍价商品
     */
    private void initFootCutData() {
        // Unlike initCutData, this does no connectivity check and clears nothing. Rows from the
        // reply are appended after the existing ones, so start must already equal
        // totalGoods.size(); the handler sets it that way.
        mIsRefreshing = true;
        Gson gson = new GsonBuilder().create();
        Map<String, String> map = new HashMap<String, String>();
        //《--------------传过去的json
        map.put("action", "newcutpricegoodslist");
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        map.put("start", String.valueOf(start));
        NetworkRequester requester = new NetworkRequester();
        requester.request(CutPriceDetailActivity.this, URL_SHOPCAR, gson.toJson(map, new TypeToken<Map<String, String>>() {
                }.getType()),
                new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            CutPriceBean cutPriceBean = gson.fromJson(result, CutPriceBean.class);
                            String code = cutPriceBean.getCode();
                            String message = cutPriceBean.getMessage();
                            // This empties only the previous reply's list; its rows were copied
                            // into totalGoods by addAll and stay there.
                            if (goodslist != null) {
                                goodslist.clear();
                            }
                            goodslist = cutPriceBean.getGoodslist();
                            if ("0".equals(code)) {
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.show(CutPriceDetailActivity.this, message);
                                }
                                if (goodslist != null && goodslist.size() > 0) {
                                    totalGoods.addAll(goodslist);
                                    originGoods.addAll(goodslist);
                                    cutPriceDetailAdapter.notifyDataSetChanged();
                                } else {
                                    // Code "0" with a null or empty goodslist marks the end of the
                                    // data.
                                    ToastUtils.show(CutPriceDetailActivity.this, "已经没有更多商品了");
                                }
                            }
                        }
                        mIsRefreshing = false;
                    }

                    @Override
                    public void onFailure() {
                        mIsRefreshing = false;
                        ToastUtils.show(CutPriceDetailActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
    }

    /**
     * 初始化刷新pulltoresh
     */
    private void initRefresh() {
        // BOTH enables pull-down, which sends message 101 after 1000 ms, and pull-up, which sends
        // message 102 after 500 ms.
        plv_list_main.setMode(PullToRefreshBase.Mode.BOTH);
        plv_list_main.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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

    /**
     * 展示活动popupwindow
     */
    public void initmPopupWindowView(String price) {
        // 获取自定义布局文件popuwindow_cutprice.xml的视图
        View customView = getLayoutInflater().inflate(R.layout.popuwindow_cutprice, null, false);
        // 创建PopupWindow实例
        final PopupWindow mPopupWindow = new PopupWindow(customView);
        // The popup fills the screen and is shown at the center of layout_root below.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 点击其他地方消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.fadeAnimationFade);
        mPopupWindow.showAtLocation(layout_root, Gravity.CENTER, 0, 0);
        //内部控件的定义
        LinearLayout frameLayout = (LinearLayout) customView.findViewById(R.id.fl_cut);
        TextView tv_tanchu = (TextView) customView.findViewById(R.id.tv_tanchu);
        ImageView iv_close = (ImageView) customView.findViewById(R.id.iv_close);
        // setAlpha takes 0 to 255, so 30 leaves the fl_cut background mostly transparent.
        frameLayout.getBackground().setAlpha(30);
        // The price is shown exactly as given after a yuan sign, e.g. "12.5" becomes "￥12.5".
        tv_tanchu.setText("￥" + price);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 返回按钮事件
     *
     * @param v
     */
    public void goBack(View v) {
        finish();
    }

    //-------------分享内容实现的方法--------------

    /**
     * 微信好友的分享
     */
    @Override
    public void toWeiXinFriends() {
        tm.setVisibility(View.GONE);
        share1weixin();
    }

    /**
     * 朋友圈分享
     */
    @Override
    public void toWeiXinZone() {
        tm.setVisibility(View.GONE);
        share2weixin();
    }

    /**
     * QQ好友
     */
    @Override
    public void toQQFriends() {
        tm.setVisibility(View.GONE);
        shareToQQ();
    }

    /**
     * 通讯录分享
     */
    @Override
    public void toTongxun() {
        tm.setVisibility(View.GONE);
        // Uses the row stored in prePosition when the share popup was opened. PleaseFriendActivity
        // receives only that row's cutpriceid.
        String cutpriceid = totalGoods.get(prePosition).getCutpriceid();
        Intent intent = new Intent(CutPriceDetailActivity.this, PleaseFriendActivity.class);
        intent.putExtra("cutpriceid", cutpriceid);
        startActivity(intent);
    }

    /**
     * 取消
     */
    @Override
    public void onCancel() {
        //改变窗口透明度
        darkenBackground(1.0f);
        tm.setVisibility(View.GONE);
    }

    /**
     * 将网络资源转换为Bitmap
     *
     * @param url 网络连接地址
     * @return
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        // Blocks on network I/O, so it has to run off the main thread. The whole body is read into
        // memory through copy and then decoded. An IOException yields null, and BitmapFactory also
        // returns null for bytes it cannot decode.
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            // flush moves bytes still held in the 1024-byte BufferedOutputStream into dataStream;
            // without it toByteArray could miss the tail of the image.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        // read returns -1 at end of stream, and each pass writes only the count actually read,
        // e.g. a 2500-byte body is written as 1024, 1024 and 452.
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    private void share1weixin() {
        // The image URL puts the goods picture under the shop's folder, e.g. shopid 7 and picture
        // a.jpg give .../GoodsPicture/7/a.jpg. The landing link carries CutpriceId and GoodsID as
        // query values.
        CutPriceBean.GoodslistBean goodslistBean = totalGoods.get(prePosition);
        String shopid = goodslistBean.getShopid();
        String goodspicture = goodslistBean.getGoodspicture();
        String cutpriceid = goodslistBean.getCutpriceid();
        String goodsid = goodslistBean.getGoodsid();
        String url = "https://www.shop.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture + "";
        // Without the WX client installed, nothing is downloaded or sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(CutPriceDetailActivity.this, "您还未安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "https://www.shop.example/DownLoads.aspx?CutpriceId=" + cutpriceid + "&GoodsID=" + goodsid;
            // The message is kept in the msg field so DownLoad1 can attach the thumbnail and send
            // it once the picture has been fetched.
            msg = new WXMediaMessage(webpage);
            msg.title = "我在优选淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)";
            msg.description = "优选品质，服务到家，万种商品及服务即刻到达！";
            new DownLoad1().execute(url);
        }
    }

    /**
     * Same as share1weixin, except that DownLoad2 sends the message to the timeline scene instead
     * of a chat session.
     */
    private void share2weixin() {
        CutPriceBean.GoodslistBean goodslistBean = totalGoods.get(prePosition);
        String shopid = goodslistBean.getShopid();
        String goodspicture = goodslistBean.getGoodspicture();
        String cutpriceid = goodslistBean.getCutpriceid();
        String goodsid = goodslistBean.getGoodsid();
        String url = "https://www.shop.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture + "";
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(CutPriceDetailActivity.this, "您还未安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "https://www.shop.example/DownLoads.aspx?CutpriceId=" + cutpriceid + "&GoodsID=" + goodsid;
            msg = new WXMediaMessage(webpage);
            msg.title = "我在优选淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)";
            msg.description = "优选品质，服务到家，万种商品及服务即刻到达！";
            new DownLoad2().execute(url);
        }
    }

    /**
     * QQ takes the image by URL, so unlike the WX paths nothing is downloaded here. The result
     * arrives in BaseUiListener.
     */
    private void shareToQQ() {
        CutPriceBean.GoodslistBean goodslistBean = totalGoods.get(prePosition);
        String shopid = goodslistBean.getShopid();
        String goodspicture = goodslistBean.getGoodspicture();
        String cutpriceid = goodslistBean.getCutpriceid();
        String goodsid = goodslistBean.getGoodsid();
        String url = "https://www.shop.example/SupportFiles/GoodsPicture/" + shopid + "/" + goodspicture + "";
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "我在优选淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "优选品质，服务到家，万种商品及服务即刻到达！");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.shop.example/DownLoads.aspx?CutpriceId=" + cutpriceid + "&GoodsID=" + goodsid);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, url);
        mTencent.shareToQQ(this, params, new BaseUiListener());

    }

    /**
     * An alpha of 1.0 is fully opaque. setAttributes applies the changed alpha to this activity's
     * window, and FLAG_DIM_BEHIND is added on every call.
     */
    private void darkenBackground(float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsRefreshing = true;
        // Returns to the position saved at the last scroll stop.
        plv_list_main.getRefreshableView().setSelectionFromTop(scrolledX, scrolledY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points at this instance, so a newer
        // instance created before this one is destroyed keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Fetches the goods picture off the main thread, then on the main thread scales it to a
     * 150x150 thumbnail and sends the msg prepared by share1weixin to a WX chat session. A null
     * bitmap means nothing is sent.
     */
    public class DownLoad1 extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... url) {
            Bitmap bitmap = HttpUtils.getBitmap(url[0]);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            if (bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                msg.setThumbImage(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction string.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        }
    }

    /**
     * Same as DownLoad1 but sends to the timeline scene. Both read the shared msg field, so they
     * send whichever share was prepared most recently.
     */
    public class DownLoad2 extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... url) {
            Bitmap bitmap = HttpUtils.getBitmap(url[0]);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            if (bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                msg.setThumbImage(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        }
    }

    private class mOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            if (pos >= 0) {
                Intent intent = new Intent(CutPriceDetailActivity.this, BargainDetailAvtivity.class);
                // Maps the list position to a totalGoods index by subtracting one, e.g. position 3
                // opens totalGoods.get(2).
                CutPriceBean.GoodslistBean bean = totalGoods.get(pos - 1);
                String cutpriceid1 = bean.getCutpriceid();
                String shopid = bean.getShopid();
                intent.putExtra("cutpriceid", cutpriceid1);
                intent.putExtra("shopid", shopid);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        }
    }

    /**
     * QQ分享回调
     */
    private class BaseUiListener implements IUiListener {

        /**
         * All three QQ callbacks only write to the log; the share outcome changes nothing on
         * screen.
         */
        @Override
        public void onCancel() {
            Log.i("", "------------QQ-1-");
        }

        @Override
        public void onComplete(Object response) {
            Log.i("", "------------QQ-2-" + response.toString());
        }

        @Override
        public void onError(UiError e) {
            Log.i("", "------------QQ-3-" + e.errorCode);
        }
    }
}
