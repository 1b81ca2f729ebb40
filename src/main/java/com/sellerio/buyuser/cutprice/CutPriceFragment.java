/*
 * Shows a pull-to-refresh list of bargain goods for the signed-in user, fetched in pages from one
 * server endpoint by posting a JSON map whose "action" key selects the operation. Loading is lazy:
 * initView marks the fragment ready, setUserVisibleHint marks it visible, and loadIfReady fetches
 * the user header and the first page once both hold and no response has arrived yet. Adapter row
 * callbacks open the detail page, delete an entry after confirmation, add goods to the cart, or
 * open a share popup. The share choices then use selectedPosition to build WeChat, QQ or contact
 * invitations. Paging state lives in startIndex and goodsList, and the adapter holds goodsList by
 * reference. EventBus events refresh the count, the list or the header.
 */
package com.sellerio.buyuser.cutprice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.BargainDetailAvtivity;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.activity.PleaseFriendActivity;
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
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 砍价活动页面
 */
public class CutPriceFragment extends BaseFragment implements View.OnClickListener, SharePopupWindow.OnShareListener {
    /**
     * Assigned in createView to the most recently created fragment so other code can reach it;
     * this class never clears it.
     */
    public static CutPriceFragment instance;
    PullToRefreshListView listView;
    LinearLayout dimLayout;
    LinearLayout rootLayout;
    LinearLayout networkErrorLayout;
    Button refreshButton;
    /**
     * Built by shareToWeiXinFriends or shareToWeiXinZone on the UI thread and read later in the
     * share task's onPostExecute, so a second share started before the first finishes replaces the
     * message the first task will send.
     */
    WXMediaMessage shareMessage;
    /**
     * Both offsets are refreshed from the list view each time scrolling settles to idle.
     */
    int scrollX;
    int scrollY;
    /**
     * One of the three gates checked by loadIfReady; it tracks getUserVisibleHint().
     */
    protected boolean visible;

    private boolean firstLaunch = true;

    /**
     * Set once initView has run, so loadIfReady cannot fetch before the views and adapter exist.
     */
    private boolean ready;
    /**
     * Set in loadGoods' onSuccess, including for an empty or non-zero-code reply; onFailure and
     * the offline branch leave it false so a later visibility change retries.
     */
    private boolean dataLoaded;
    private boolean hidden=false;//隐藏标志

    private SharePopupWindow sharePopup;
    private IWXAPI wxApi;
    private Tencent tencent;// QQ对象

    private String userId;
    /**
     * Index into goodsList of the row whose share button was tapped; the share handlers read it
     * after the popup choice, so it must still point at that row then.
     */
    private int selectedPosition;
    /**
     * Raised before requests and lowered in most of their callbacks; onResume also raises it.
     */
    private boolean loading;
    /**
     * Count handed to the adapter; set from loadCutCount or a key-0 event and decremented by one
     * on each successful delete.
     */
    private int cutCount;
    private CutPriceDetailAdapter adapter;

    /**
     * Receives the delayed messages posted by the pull gestures and by an emptying delete: 101
     * reloads from the first item, 102 appends from the current list size. onRefreshComplete is
     * called as soon as the request is started, not when its reply arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // Resetting the offset makes the server return the first page, which loadGoods
                    // then uses to replace the whole list.
                    startIndex = 0;
                    loadGoods(true);
                    listView.onRefreshComplete();
                    break;
                case 102:
                    // The offset equals the number of rows already held, e.g. 20 loaded rows send
                    // start "20" so the server returns the rows after them; after a delete empties
                    // the list it sends "0".
                    startIndex = goodsList.size();
                    loadMoreGoods();
                    listView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds only the most recent page reply; each response clears the old one and replaces the
     * reference.
     */
    private List<CutPriceBean.GoodslistBean> pageGoods = new ArrayList<>();
    /**
     * The adapter was given this same list object in initViews, so it is always changed in place
     * (clear, addAll, remove) and never reassigned, otherwise the adapter would keep showing the
     * old list.
     */
    private List<CutPriceBean.GoodslistBean> goodsList = new ArrayList<>();
    /**
     * Sent to the server as the "start" field of the list request.
     */
    private int startIndex = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the event handlers stop receiving events
        // after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View createView() {

        // ButterKnife injection must run after inflation and before initViews, which then finds
        // the widgets by id.
        View view = ShopCarUiUtils.inflateView(getActivity(), R.layout.fragment_cut_list);
        ButterKnife.inject(this, view);
        instance = this;
        initViews(view);

        return view;
    }


    @Override
    protected void initView() {
        // Marked ready before loadIfReady so a fragment that is already visible loads immediately.
        ready = true;
        // The guard avoids registering twice if initView runs again, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // visible follows getUserVisibleHint(), not the isVisibleToUser argument.
        if (getUserVisibleHint()) {
            visible = true;
            // Becoming visible gives loadIfReady a chance to fetch once initView has set ready.
            lazyLoad();
        } else {
            visible = false;
            onInvisible();
        }
    }

    /**
     * 当页面可见且初始化完成后加载数据
     */
    protected void lazyLoad() {
        // Only calls loadIfReady, so the three gates there decide whether anything is fetched.
        loadIfReady();
    }

    /**
     * 初始化界面控件
     *
     * @param view
     */
    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.plv_list_main);
        dimLayout = (LinearLayout) view.findViewById(R.id.tm);
        rootLayout = (LinearLayout) view.findViewById(R.id.layout_root);
        networkErrorLayout = (LinearLayout) view.findViewById(R.id.network);
        refreshButton = (Button) view.findViewById(R.id.refresh);
        // 获取用户id
        userId = SpUtils.getString(getActivity(), "user", "userid", "");

        // The WeChat API object is created and registered with the app id here, before any share
        // request is sent through it; the Tencent instance is used only for QQ sharing.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        // Passing this as the listener routes the popup's buttons to toWeiXinFriends,
        // toWeiXinZone, toQQFriends, toTongxun and onCancel.
        sharePopup = new SharePopupWindow(getActivity(), this, false);
        adapter = new CutPriceDetailAdapter(getActivity());
        // The adapter now reads rows directly from goodsList, so later in-place changes show up
        // after a notify call.
        adapter.setGoodslist(goodsList);
        // Only the idle state is handled, so the stored offsets change once per scroll gesture
        // rather than on every frame.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 滚动停止
                    scrollX = listView.getScrollX();
                    scrollY = listView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setAdapter(adapter);
        setAdapterListeners(adapter);
        // Pull handling is wired after the adapter is attached; gestures post delayed messages to
        // handler.
        initRefresh();

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the network error layout reloads from the first item, the
                // same as a pull-down.
                startIndex = 0;
                loadGoods(true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 为adapter设置监听器
     */
    private void setAdapterListeners(CutPriceDetailAdapter adapter) {
        adapter.setmOnSelectItemLinstener(new OnSelectItemListener() {
            @Override
            public void onSelectItemListener(int position) {
                // Negative positions are ignored; a valid position opens the detail page with this
                // row's bargain id, shop id and type "1".
                if (position >= 0) {
                    Intent intent = new Intent(getActivity(), BargainDetailAvtivity.class);
                    CutPriceBean.GoodslistBean bean = goodsList.get(position);
                    String cutpriceid = bean.getCutpriceid();//砍价编号
                    String shopId = bean.getShopid();//商家编号
                    intent.putExtra("cutpriceid", cutpriceid);
                    intent.putExtra("shopid",shopId);
                    intent.putExtra("type","1");
                    startActivity(intent);
                }
            }
        });
        adapter.setmOnLongItemClickLinstener(new OnLongItemClickListener() {
            @Override
            public void setOnLongItemClickLinstener(int position) {
                // A long press deletes the row, choosing the own-bargain or friend-bargain
                // endpoint by whether the row's ismycut field is the string "true".
                Log.e("CutPrice","长按了"+goodsList.get(position).getGoodsname());
                String cutpriceid=goodsList.get(position).getCutpriceid();

                //需要区分是删除我的还是朋友

                if ("true".equals(goodsList.get(position).getIsmycut())){
                    deleteMyCutPrice(cutpriceid,position);
                }else{
                    deleteFriendsCutPrice(cutpriceid,position);
                }
            }
        });
        adapter.setmOnClickItemLinstener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int position) {//分享
                // The position is stored before the popup opens because the share callbacks arrive
                // later without it; the dim overlay stays visible until a choice or cancel hides
                // it.
                selectedPosition = position;
                dimLayout.setVisibility(View.VISIBLE);
                sharePopup.showAtLocation(rootLayout,
                        Gravity.BOTTOM, 0, 0);

            }
        });



        adapter.setmOnClickAddShopCarListener(new OnAddShopCarListener() {
            @Override
            public void setOnClickAddShopCarLinstener(int position) {

                loading = true;

                String goodsId = goodsList.get(position).getGoodsid();

                // An empty stored user id means nobody is signed in, so the user is sent to
                // LoginActivity instead of calling the cart endpoint.
                if (SpUtils.getString(getActivity(), "user", "userid", "").length() > 0) {//判断一下有用户编号才能加入到购物车中

                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("action", "addshopingcart");
                    paramsMap.put("userid", SpUtils.getString(getActivity(), "user", "userid", ""));
                    // Only this one row's goods id is sent in the goods id list field.
                    paramsMap.put("goodsidlist", goodsId);
                    Gson gson = new GsonBuilder().create();
                    NetworkRequester requester = new NetworkRequester();
                    String jsonData = gson.toJson(paramsMap, new TypeToken<Map<String, String>>() {
                    }.getType());
                    requester.request(getActivity(), "https://www.mall.example/UploadFile.aspx", jsonData, new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // JSONObject.get throws JSONException when "code" or "message" is
                                // missing, which skips the toast and the cart navigation but still
                                // lowers loading below.
                                String code = object.get("code").toString();
                                String message = object.get("message").toString();
                                // Only code "0" counts as success; a non-empty message is shown,
                                // then the cart page opens with flag "3".
                                if (code.equals("0")) {
                                    // 加入购物车
                                    if (message.length() > 0) {
                                        ToastUtils.show(getActivity(), message);
                                    }

                                    //加入购物车成功，进入购物车页面。
                                    Intent intent = new Intent(getActivity(), Activity_shopCar.class);
                                    intent.putExtra("flag","3");
                                    startActivity(intent);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            loading = false;
                        }

                        @Override
                        public void onFailure() {
                            loading = false;
                            ToastUtils.show(getActivity(), "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });

                } else {//提示先登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 根据砍价编号删除砍价
     */
    private void deleteMyCutPrice(String cutpriceId, int position) {

        // Raised as soon as the dialog opens, before the user confirms; a cancel leaves it raised.
        loading = true;
        // A final copy lets the dialog's anonymous listener capture the id.
        final String cutpriceid=cutpriceId;
        // The dialog cannot be dismissed by back or outside touch, so the user must choose; the
        // negative button does nothing.
        new AlertDialogBuilder(getActivity()).build()
                .setTitle("提示")
                .setMessage("~亲，确定要删除么？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                                // The delete request is built only after confirmation and carries
                                // the bargain id and the current stored user id.
                                Map<String, String> paramsMap = new HashMap<>();
                                paramsMap.put("action", "deletemycutprice");
                                paramsMap.put("cutpriceid", cutpriceid);
                                paramsMap.put("userid", SpUtils.getString(getActivity(), "user", "userid", ""));
                                Gson gson = new GsonBuilder().create();
                                NetworkRequester requester = new NetworkRequester();
                                String jsonData = gson.toJson(paramsMap, new TypeToken<Map<String, String>>() {
                                }.getType());
                                requester.request(getActivity(), "https://www.mall.example/UploadFile.aspx", jsonData, new NetworkRequester.ResultCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        if (!TextUtils.isEmpty(result)) {
                                            try {
                                                JSONObject object = new JSONObject(result);
                                                // getString throws JSONException when "code" or
                                                // "message" is absent, skipping the list update.
                                                String code = object.getString("code");
                                                String message = object.getString("message");
                                                if ("0".equals(code)) {
                                                    if (message.length() > 0) {
                                                        ToastUtils.show(getActivity(), message);
                                                    }
                                                    // Removes the row at the index captured when the
                                                    // dialog opened, then decrements the count shown by
                                                    // the adapter so both stay in step.
                                                    goodsList.remove(position);
                                                    cutCount--;
                                                    adapter.setCount(cutCount);
                                                    adapter.notifyDataSetChanged();
                                                    // When the last row goes, message 102 fires after
                                                    // 500 ms; with an empty list it asks the server from
                                                    // offset 0, e.g. deleting the only row refetches the
                                                    // first page.
                                                    if (goodsList.size() == 0) {
                                                        handler.sendEmptyMessageDelayed(102, 500);
                                                    }
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        loading = false;
                                    }

                                    @Override
                                    public void onFailure() {
                                        loading = false;
                                        ToastUtils.show(getActivity(), "`亲，网络出现问题啦，请检查一下网络。");
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setCancelable(false)
                .show();
    }


    /**
     * 根据砍价编号删除好友的砍价
     */
    public void deleteFriendsCutPrice(String cutpriceId, int position) {

        loading = true;
        final String cutpriceid=cutpriceId;
        new AlertDialogBuilder(getActivity()).build()
                .setTitle("提示")
                .setMessage("~亲，确定要删除么？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                                String name= goodsList.get(position).getGoodsname();


                                // Follows the same confirm, request and remove flow as
                                // deleteMyCutPrice; only the action value differs.
                                Map<String, String> paramsMap = new HashMap<>();
                                paramsMap.put("action", "deletefriendscutprice");
                                paramsMap.put("cutpriceid", cutpriceid);
                                paramsMap.put("userid", SpUtils.getString(getActivity(), "user", "userid", ""));
                                Gson gson = new GsonBuilder().create();
                                NetworkRequester requester = new NetworkRequester();
                                String jsonData = gson.toJson(paramsMap, new TypeToken<Map<String, String>>() {
                                }.getType());
                                requester.request(getActivity(), "https://www.mall.example/UploadFile.aspx", jsonData, new NetworkRequester.ResultCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        if (!TextUtils.isEmpty(result)) {
                                            try {
                                                JSONObject object = new JSONObject(result);
                                                String code = object.getString("code");
                                                String message = object.getString("message");
                                                if ("0".equals(code)) {
                                                    if (message.length() > 0) {
                                                        ToastUtils.show(getActivity(), message);
                                                    }
                                                    goodsList.remove(position);
                                                    cutCount--;
                                                    adapter.setCount(cutCount);
                                                    adapter.notifyDataSetChanged();
                                                    if (goodsList.size() == 0) {
                                                        handler.sendEmptyMessageDelayed(102, 500);
                                                    }
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        loading = false;
                                    }

                                    @Override
                                    public void onFailure() {
                                        loading = false;
                                        ToastUtils.show(getActivity(), "`亲，网络出现问题啦，请检查一下网络。");
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setCancelable(false)
                .show();
    }


    /**
     * 获取砍价商品列表
     */
    private void loadGoods(final boolean refresh) {
        // Without a network the error layout with its refresh button is shown and no request is
        // made.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            networkErrorLayout.setVisibility(View.GONE);
            loading = true;
            Gson gson = new GsonBuilder().create();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("action", "newcutpricegoodslist");
            paramsMap.put("userid", SpUtils.getString(getActivity(), "user", "userid", ""));
            // The offset comes from startIndex, which every caller in this class sets to 0 before
            // calling.
            paramsMap.put("start", String.valueOf(startIndex));

            new NetworkRequester().request(getActivity(),
                    "https://www.mall.example/UploadFile.aspx",
                    gson.toJson(paramsMap, new TypeToken<Map<String, String>>() {
                    }.getType()), new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        Log.e("CutPrice","砍价情况列表-->onSuccess: " + result);
                        // The reply is parsed into CutPriceBean; getCode, getMessage and
                        // getGoodslist come from it.
                        CutPriceBean cutData = gson.fromJson(result, CutPriceBean.class);
                        String code = cutData.getCode();
                        String message = cutData.getMessage();
                        if (pageGoods != null) {
                            pageGoods.clear();
                        }
                        // goodsList is emptied before the code is checked, so a non-zero code or
                        // an empty page leaves the list empty.
                        goodsList.clear();
                        pageGoods = cutData.getGoodslist();
                        if ("0".equals(code)) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.show(getActivity(), message);
                            }
                            if (pageGoods != null && pageGoods.size() > 0) {
                                goodsList.addAll(pageGoods);
                                // Every caller in this class passes true, so a successful first
                                // page invalidates the adapter's data rather than only reporting a
                                // change.
                                if (refresh) {
                                    adapter.notifyDataSetInvalidated();
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                // Code "0" with no rows shows a no-bargains toast instead of
                                // updating the adapter.
                                ToastUtils.show(getActivity(), "亲，您暂时没有砍价情况！");
                            }
                        }
                    }
                    loading = false;
                    // Set after any reply with or without rows, which stops loadIfReady from
                    // fetching again on later visibility changes.
                    dataLoaded = true;
                }

                @Override
                public void onFailure() {
                    // A failure leaves dataLoaded false, so the next visibility change tries
                    // again.
                    loading = false;
                    ToastUtils.show(getActivity(), "`亲，网络出现问题啦，请检查一下网络。");
                }
            });
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMoreGoods() {
        // No network check is made here; a failure falls through to onFailure and its toast.
        loading = true;
        Gson gson = new GsonBuilder().create();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", "newcutpricegoodslist");
        paramsMap.put("userid", SpUtils.getString(getActivity(), "user", "userid", ""));
        paramsMap.put("start", String.valueOf(startIndex));

        // Sent with the dialog flag set to false, unlike the plain request used by loadGoods.
        new NetworkRequester().requestWithDialogFlag(getActivity(),
                "https://www.mall.example/UploadFile.aspx",
                gson.toJson(paramsMap, new TypeToken<Map<String, String>>() {
                }.getType()), false, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    CutPriceBean cutData = gson.fromJson(result, CutPriceBean.class);
                    String code = cutData.getCode();
                    String message = cutData.getMessage();
                    // Clearing the previous page list does not affect goodsList, which received
                    // the row objects through addAll.
                    if (pageGoods != null) {
                        pageGoods.clear();
                    }
                    pageGoods = cutData.getGoodslist();
                    if ("0".equals(code)) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(getActivity(), message);
                        }
                        if (pageGoods != null && pageGoods.size() > 0) {
                            // New rows are appended after the existing ones, so earlier positions
                            // stay valid for the adapter callbacks.
                            goodsList.addAll(pageGoods);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page with code "0" means the server has no rows after this
                            // offset.
                            ToastUtils.show(getActivity(), "已经没有更多商品了");
                        }
                    }
                }
                loading = false;
            }

            @Override
            public void onFailure() {
                loading = false;
                ToastUtils.show(getActivity(), "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * 初始化下拉刷新组件
     */
    private void initRefresh() {
        // Mode BOTH enables both pull-down (reload from start) and pull-up (append) gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down posts message 101 after 1000 ms; pull-up posts 102 after 500 ms.
                handler.sendEmptyMessageDelayed(101, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(102, 500);
            }
        });
    }

    /**
     * 显示砍价金额弹出窗口
     */
    public void showPricePopup(String price) {
        // Inflates a full-screen popup that shows a price; it is public, so it is opened from
        // outside this class.
        View view = getActivity().getLayoutInflater().inflate(R.layout.popuwindow_cutprice, null, false);
        final PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable is set so the outside-touch and focus settings can dismiss the
        // popup when the user taps outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.fadeAnimationFade);
        popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        LinearLayout cutLayout = (LinearLayout) view.findViewById(R.id.fl_cut);
        TextView priceText = (TextView) view.findViewById(R.id.tv_tanchu);
        ImageView closeButton = (ImageView) view.findViewById(R.id.iv_close);
        // Alpha 30 out of 255 makes the cut layout's background mostly transparent.
        cutLayout.getBackground().setAlpha(30);
        // The price string is shown after a yuan sign, e.g. "5.00" becomes "￥5.00".
        priceText.setText("￥" + price);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public void goBack(View v) {
    }

    /**
     * Each share choice first hides the dim overlay that the share click showed.
     */
    @Override
    public void toWeiXinFriends() {
        dimLayout.setVisibility(View.GONE);
        shareToWeiXinFriends();
    }

    @Override
    public void toWeiXinZone() {
        dimLayout.setVisibility(View.GONE);
        shareToWeiXinZone();
    }

    @Override
    public void toQQFriends() {
        dimLayout.setVisibility(View.GONE);
        shareToQqFriends();
    }

    @Override
    public void toTongxun() {
        dimLayout.setVisibility(View.GONE);
        // The invitation page receives the bargain id of the row stored in selectedPosition.
        String cutpriceid = goodsList.get(selectedPosition).getCutpriceid();
        Intent intent = new Intent(getActivity(),
                PleaseFriendActivity.class);
        intent.putExtra("cutpriceid", cutpriceid);
        startActivity(intent);
    }

    @Override
    public void onCancel() {
        // Restores the window to full opacity and hides the overlay when the popup is cancelled.
        setWindowAlpha(1.0f);
        dimLayout.setVisibility(View.GONE);
    }

    /**
     * 分享至微信好友
     */
    private void shareToWeiXinFriends() {
        // Reads the row chosen by the last share click; the list must still contain that index.
        CutPriceBean.GoodslistBean bean = goodsList.get(selectedPosition);
        String shopId = bean.getShopid();
        String picture = bean.getGoodspicture();
        String cutpriceid = bean.getCutpriceid();
        String goodsId = bean.getGoodsid();

        // The thumbnail path joins shop id and picture name, e.g. shop "12" and picture "a.jpg"
        // give ".../GoodsPicture/12/a.jpg".
        String thumbUrl = "https://www.mall.example/SupportFiles/GoodsPicture/" + shopId + "/" + picture;
        // Without the WeChat client a toast is shown and nothing is built or sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(getActivity(), "您还未安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            // The shared link carries this row's bargain id and goods id as query parameters.
            webpage.webpageUrl = "https://www.mall.example/DownLoads.aspx?CutpriceId=" + cutpriceid + "&GoodsID=" + goodsId;
            shareMessage = new WXMediaMessage(webpage);
            shareMessage.title = "我在乐享淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)";
            shareMessage.description = "乐享品质，服务到家，万种商品及服务即刻到达！";
            // The thumbnail is downloaded off the UI thread; the message is sent only after it
            // arrives.
            new ShareFriendsTask().execute(new String[]{thumbUrl});
        }
    }

    /**
     * Raw AsyncTask: doInBackground gets the String[] passed to execute and downloads the bitmap,
     * and onPostExecute runs on the UI thread to send the message to a WeChat chat.
     */
    public class ShareFriendsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            return loadThumbBitmap((String[]) arg0);
        }

        @Override
        protected void onPostExecute(Object result) {
            sendFriendsMessage((Bitmap) result);
        }

        protected Bitmap loadThumbBitmap(String... args) {
            return HttpUtils.getBitmap(args[0]);
        }

        protected void sendFriendsMessage(Bitmap bmp) {
            // A null download sends nothing, so a failed image fetch silently drops the share.
            if (bmp != null) {
                // The download is scaled to 150 by 150, and the original is recycled once the copy
                // exists.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                shareMessage.setThumbImage(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds gives each request its own transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = shareMessage;
                req.scene = SendMessageToWX.Req.WXSceneSession;// 分享到微信对话
                wxApi.sendReq(req);
            }
        }
    }

    /**
     * 分享至微信朋友圈
     */
    private void shareToWeiXinZone() {
        // Builds the same link and thumbnail as shareToWeiXinFriends but hands off to
        // ShareZoneTask, which posts to the timeline scene.
        CutPriceBean.GoodslistBean bean = goodsList.get(selectedPosition);
        String shopId = bean.getShopid();
        String picture = bean.getGoodspicture();
        String cutpriceid = bean.getCutpriceid();
        String goodsId = bean.getGoodsid();

        String thumbUrl = "https://www.mall.example/SupportFiles/GoodsPicture/" + shopId + "/" + picture;
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(getActivity(), "您还未安装微信客户端");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "https://www.mall.example/DownLoads.aspx?CutpriceId=" + cutpriceid + "&GoodsID=" + goodsId;
            shareMessage = new WXMediaMessage(webpage);
            shareMessage.title = "我在乐享淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)";
            shareMessage.description = "乐享品质，服务到家，万种商品及服务即刻到达！";
            new ShareZoneTask().execute(new String[]{thumbUrl});
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume raises loading and clears firstLaunch.
        firstLaunch = false;
        loading = true;
    }

    /**
     * 加载页面数据（控件，用户信息）
     */
    private void loadIfReady() {
        // All three must hold: initView has run, setUserVisibleHint() has reported visible, and no list has loaded
        // yet. dataLoaded is set only by a successful loadGoods response, so a failure or a
        // missing network lets the next visibility change try again.
        if (ready && visible && !dataLoaded) {
            // User info and the first page are requested in parallel; their replies can arrive in
            // either order.
            loadUserInfo();
            loadGoods(true);
        }
    }

    /**
     * 获取用户相关信息
     */
    private void loadUserInfo() {
        // The outer catch only covers errors thrown while building and sending the request, not
        // those in the callbacks.
        try {
            loading = true;
            String userId = SpUtils.getString(getActivity(), "user", "userid", "");
            Gson gson = new GsonBuilder().create();
            NetworkRequester requester = new NetworkRequester();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("action", "getuserinfo");
            paramsMap.put("userid", userId);
            requester.request(
                    getActivity(),
                    "https://www.mall.example/UploadFile.aspx",
                    gson.toJson(paramsMap, new TypeToken<Map<String, String>>() {
                    }.getType()),
                    new NetworkRequester.ResultCallback() {

                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    // All four keys must be present, otherwise getString throws
                                    // JSONException and the header is not updated.
                                    JSONObject object = new JSONObject(result);
                                    String code = object.getString("code");
                                    String message = object.getString("message");
                                    String userName = object.getString("nickname");
                                    String userPicture = object
                                            .getString("userpicture");
                                    Map<String, String> userMap = new HashMap<String, String>();
                                    userMap.put("nickname", userName);
                                    userMap.put("userpicture", userPicture);
                                    // Only code "0" passes the nickname and picture to the
                                    // adapter's header.
                                    if (code.equals("0")) {
                                        adapter.setTopData(userMap);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            loading = false;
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

    protected void onInvisible() {
    }

    /**
     * Same download, scale and recycle steps as ShareFriendsTask, but the request targets the
     * WeChat timeline scene.
     */
    public class ShareZoneTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] arg0) {
            return loadThumbBitmap((String[]) arg0);
        }

        @Override
        protected void onPostExecute(Object result) {
            sendZoneMessage((Bitmap) result);
        }

        protected Bitmap loadThumbBitmap(String... args) {
            return HttpUtils.getBitmap(args[0]);
        }

        protected void sendZoneMessage(Bitmap bmp) {
            if (bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                shareMessage.setThumbImage(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = shareMessage;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;// 分享到微信朋友圈
                wxApi.sendReq(req);
            }
        }
    }

    /**
     * 分享至QQ好友
     */
    private void shareToQqFriends() {
        // Unlike the WeChat path, no bitmap is downloaded here: the image URL goes straight into
        // the bundle for the QQ SDK.
        CutPriceBean.GoodslistBean bean = goodsList.get(selectedPosition);
        String shopId = bean.getShopid();
        String picture = bean.getGoodspicture();
        String cutpriceid = bean.getCutpriceid();
        String goodsId = bean.getGoodsid();

        String thumbUrl = "https://www.mall.example/SupportFiles/GoodsPicture/" + shopId + "/" + picture;
        final Bundle values = new Bundle();
        values.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        values.putString(QQShare.SHARE_TO_QQ_TITLE, "我在乐享淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)");
        values.putString(QQShare.SHARE_TO_QQ_SUMMARY, "乐享品质，服务到家，万种商品及服务即刻到达！");
        values.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.mall.example/DownLoads.aspx?CutpriceId=" + cutpriceid + "&GoodsID=" + goodsId);
        values.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, thumbUrl);
        // The listener only logs the outcome of the share.
        tencent.shareToQQ(getActivity(), values, new QqShareListener());
    }

    // QQ分享回调
    private class QqShareListener implements IUiListener {
        @Override
        public void onCancel() {
            // None of the three callbacks changes the list or the UI; each writes a log line.
            Log.i("", "------------QQ-1-");
        }

        @Override
        public void onComplete(Object arg0) {
            Log.i("", "------------QQ-2-" + arg0.toString());

        }

        @Override
        public void onError(UiError arg0) {
            Log.i("", "------------QQ-3-" + arg0.errorCode);
        }

    }

    /**
     * Writes the alpha into the activity window's attributes and sets FLAG_DIM_BEHIND; onCancel
     * calls it with 1.0 to restore full opacity.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow()
                .getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * Only key 0 is read and its value must be a decimal string, e.g. {0: "3"} sets the count to
     * 3; a non-numeric value makes parseInt throw NumberFormatException.
     */
    public void onEvent(Map<Integer, String> event) {
        if (event.containsKey(0)) {
            cutCount = Integer.parseInt(event.get(0));
            adapter.setCount(cutCount);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Event 2 resets paging and reloads both the count and the first page; event 4 reloads only
     * the user header; other values are ignored.
     */
    public void onEvent(Integer event) {
        if (event==2) {
            startIndex = 0;
            loadCutCount();
            loadGoods(true);
        }
        if(event==4){
            loadUserInfo();
        }

    }

    /**
     * 获取我的砍价数量
     */
    private void loadCutCount() {
        // The outer catch covers only errors while building and sending the request.
        try {
            loading = true;
            String userId = SpUtils.getString(getActivity(), "user", "userid", "");
            // An empty stored user id is sent as "-1", so the count request is still made when
            // nobody is signed in.
            if (TextUtils.isEmpty(userId)) {
                userId = "-1";
            }
            Log.e("CutPrice", "getCutCategory: " + userId);
            Gson gson = new GsonBuilder().create();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("action", "cutpricecountandcategorylist");
            paramsMap.put("userid", userId);
            // The stored longitude and latitude are sent along, as empty strings when none were
            // saved.
            paramsMap.put("longitude", SpUtils.getString(getActivity(), "user", "longitude", ""));
            paramsMap.put("latitude", SpUtils.getString(getActivity(), "user", "latitude", ""));
            new NetworkRequester()
                    .requestWithDialogFlag(getActivity(),
                            "https://www.mall.example/UploadFile.aspx",
                            gson.toJson(paramsMap, new TypeToken<Map<String, String>>() {
                            }.getType()), false, new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    String code = object.getString("code");
                                    String message = object.getString("message");
                                    // The count is applied without checking "code"; a missing key
                                    // throws JSONException and leaves cutCount unchanged.
                                    String count = object.getString("cutgoodscount");
                                    cutCount = Integer.parseInt(count);
                                    adapter.setCount(cutCount);
                                    adapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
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
}
