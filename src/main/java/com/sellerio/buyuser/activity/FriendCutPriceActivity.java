/*
 * Shows a paged list of price-cut entries the current user took part in, fetched from one endpoint
 * with action helpcutpricegoodslist and an offset named start. requestFriendBargain replaces the
 * whole list from the current offset, while requestFootFriendBargain appends the next page. Both
 * share the adapter's backing list, the parsed-response map and the start counter. Pull gestures
 * post delayed messages to a Handler, which resets start to 0 or advances it by 5 before calling
 * the matching request. A long press confirms, then sends a delete and reloads from the first
 * page, and a tap opens the detail screen for the row.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.FriendBargainAdapter;
import com.sellerio.buyuser.pullableview.PullToRefreshLayout;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.MyListView;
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

public class FriendCutPriceActivity extends Activity implements OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Set to Mode.BOTH in initRefresh, so a pull in either direction posts a delayed Handler
     * message instead of loading directly.
     */
    private PullToRefreshScrollView ptrl_pullto_refresh;
    private LayoutInflater inflater;
    private MyListView plv_list_main;

    private LinearLayout head_view;

    //数据
    private List<Map<String, Object>> adapterList_friend_cutprice;

    /**
     * Wraps adapterList_friend_cutprice itself, so every change to that list must be followed by
     * notifyDataSetChanged to show on screen.
     */
    private FriendBargainAdapter bargainAdapter = null;
    /**
     * Scratch map shared by both list requests. Each response clears it and refills it from the
     * parser, and the code then reads its code, message and goodslist keys.
     */
    private Map<String, Object> data_friend_cutprice = new HashMap<String, Object>();//好友们砍价数据
    // 解析
    JsonResponseParser jsonResponseParser = new JsonResponseParser();

    //滑动屏幕断数据
    private int start = 0;
    //瀑布流加载的标志位
    private boolean isload = false;

    private LinearLayout ll_layout;

    /**
     * Static handle to the most recently created instance, assigned in onCreate before the views
     * are set up.
     */
    public static FriendCutPriceActivity activity = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_friend_bargain);

        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        ll_layout.setFocusable(true);
        ll_layout.setFocusableInTouchMode(true);

        activity = this;
        // initView has to come before setData, since setData loads into the adapter and sets
        // listeners on plv_list_main, which initView creates.
        initView();
        setData();
    }

    private void initView() {
        // The list is created before initAdapter, so the adapter and this activity hold the same
        // instance and later edits reach the adapter.
        adapterList_friend_cutprice = new ArrayList<Map<String, Object>>();
        inflater = LayoutInflater.from(this);
        ptrl_pullto_refresh = (PullToRefreshScrollView) findViewById(R.id.ptrl_pullto_refresh);
        plv_list_main = (MyListView) findViewById(R.id.plv_list_main);
        head_view = (LinearLayout) inflater.inflate(R.layout.include_friend_bargain, null);
        initAdapter();
    }

    private void initAdapter() {
        bargainAdapter = new FriendBargainAdapter(this, adapterList_friend_cutprice);
        plv_list_main.setAdapter(bargainAdapter);
        plv_list_main.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Each row map must carry a cutpriceid entry, or toString throws here.
                final String cutpriceid = adapterList_friend_cutprice.get(position).get("cutpriceid").toString();
                initDeleteCutprice(cutpriceid,position);
                // Returning true consumes the long press, so the item click that opens the detail
                // screen is not also delivered.
                return true;
            }
        });
    }

    public void initDeleteCutprice(final String cutpriceid, final int position) {
        // Builds a non-cancelable confirmation dialog. On confirm it posts action
        // deletefriendscutprice with the row's cutpriceid and the userid stored under "user"
        // prefs, defaulting to an empty string.
        new AlertDialogBuilder(FriendCutPriceActivity.this).build().setTitle("提示").setMessage("`亲，确定要删除么？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("action", "deletefriendscutprice");
                map.put("cutpriceid", cutpriceid);
                map.put("userid", SpUtils.getString(FriendCutPriceActivity.this, "user", "userid", ""));
                NetworkRequester request = new NetworkRequester();
                Gson gson = new GsonBuilder().create();
                // The TypeToken makes Gson write a flat string map, e.g.
                // {"action":"deletefriendscutprice","cutpriceid":"12","userid":"7"}.
                String json = gson.toJson(map, new TypeToken<Map<String, String>>() {
                }.getType());
                request.request(FriendCutPriceActivity.this, "https://www.shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty response leaves the list and the offset unchanged, with no
                        // message.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when code or message is absent.
                                // The catch below then leaves the row in place.
                                String code = jsonObject.getString("code");
                                String message = jsonObject.getString("message");
                                // Only code "0" counts as success. Any other code just shows the
                                // server's message if it is not empty.
                                if ("0".equals(code)) {
                                    // The row is removed once the server confirms. The position
                                    // is the index captured at the long press.
                                    adapterList_friend_cutprice.remove(position);
                                    bargainAdapter.notifyDataSetChanged();
                                    if (message.length() > 0) {
                                        ToastUtils.show(FriendCutPriceActivity.this, message);
                                    }
                                    // The reload starts again from the first page.
                                    start = 0;
                                    // Loads the first page again and replaces the list, so the
                                    // rows then match what the server returns.
                                    requestFriendBargain();
                                } else if (message.length() > 0) {
                                    ToastUtils.show(FriendCutPriceActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A network failure only shows a toast, so the row stays in the list.
                        ToastUtils.show(FriendCutPriceActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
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
     * Order matters: the pull listeners are set first, then the initial load at start 0 runs, then
     * row taps are hooked to the detail screen.
     */
    private void setData() {
        initRefresh();
        requestFriendBargain();
        plv_list_main.setOnItemClickListener(new mOnItemClickListener());
    }

    private void initRefresh() {
        //可上拉，可下拉
        ptrl_pullto_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉刷新，上拉加载
        ptrl_pullto_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Message 100 means reload from the start. The 1500 ms delay holds the pull
                // indicator briefly before the Handler acts.
                handler.sendEmptyMessageDelayed(100, 1500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Message 101 means load the next page, after the same 1500 ms delay.
                handler.sendEmptyMessageDelayed(101, 1500);
            }
        });
    }

    //MARK;获取好友砍价列表的数据
    private void requestFriendBargain() {
        // Requests the page at the current start and, on code "0" with a non-empty goodslist,
        // replaces the whole list. This is used for the first load, pull-down and reload after
        // delete.
        NetworkRequester request = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "helpcutpricegoodslist");
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        // The offset is sent as a string, e.g. "0" for the first page and "5" for the second.
        map.put("start", String.valueOf(start));
        String json = gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType());

        request.request(this, "https://www.shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String response) {
                // An empty or whitespace-only response is ignored, which keeps the current rows.
                if (response.toString() == null || response.toString().trim().equals("")) {

                } else {
                    Log.e("FriendCutPrice", "onSuccess: " + response);
                    data_friend_cutprice.clear();
                    // The map is cleared first so keys from an earlier response cannot leak into
                    // this one.
                    data_friend_cutprice.putAll(jsonResponseParser.parseCutPriceGoodsWithCancut(response.toString()));
                    // An empty parse result skips all handling. Otherwise code and message must
                    // both be present for the toString calls below.
                    if (data_friend_cutprice.size() > 0) {
                        if (!data_friend_cutprice.get("code").toString().equals("0")) {
                            ToastUtils.show(FriendCutPriceActivity.this, data_friend_cutprice.get("message").toString());
                        } else {
                            if (data_friend_cutprice.get("message").toString().length() > 0) {
                                ToastUtils.show(FriendCutPriceActivity.this, data_friend_cutprice.get("message").toString());
                            }
                            // The parser may return an empty string instead of a list. In that
                            // case nothing is shown and the old rows stay.
                            if (!data_friend_cutprice.get("goodslist").equals("")) {
                                List list = (List) data_friend_cutprice.get("goodslist");
                                Log.e("FriendCutPrice", "onSuccess: " + list.size());
                                if (list != null && list.size() > 0) {
                                    // The list is cleared before addAll, so this request replaces
                                    // rows rather than appending them.
                                    adapterList_friend_cutprice.clear();
                                    bargainAdapter.notifyDataSetChanged();

                                    adapterList_friend_cutprice.addAll(list);
                                    bargainAdapter.notifyDataSetChanged();
                                } else {
                                    Log.e("FriendCutPrice", "没有邀请砍价商品-->onSuccess: ");
                                    // With zero items the old rows stay on screen and a toast is
                                    // shown.
                                    ToastUtils.show(FriendCutPriceActivity.this, "亲，您没有帮别人砍价");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(FriendCutPriceActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });

    }

    //MARK:加载更多
    private void requestFootFriendBargain() {
        // Sends the same request as requestFriendBargain but appends results. Each failing path
        // subtracts 5 to undo the step taken before the call, e.g. start 5 falls back to 0, so the
        // next load asks for the same page again.
        NetworkRequester request = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "helpcutpricegoodslist");
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        map.put("start", String.valueOf(start));
        String json = gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType());

        request.request(this, "https://www.shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String response) {
                if (response.toString() == null || response.toString().trim().equals("")) {
                    // An empty response undoes the offset step, so the same page is requested next
                    // time.
                    start -= 5;
                } else {
                    data_friend_cutprice.clear();
                    data_friend_cutprice.putAll(jsonResponseParser.parseCutPriceGoodsWithCancut(response.toString()));
                    if (data_friend_cutprice.size() > 0) {
                        if (!data_friend_cutprice.get("code").toString().equals("0")) {
                            ToastUtils.show(FriendCutPriceActivity.this, data_friend_cutprice.get("message").toString());
                            // A non-zero code shows the message and also undoes the step.
                            start -= 5;
                        } else {
                            if (!data_friend_cutprice.get("goodslist").equals("")) {
                                List list = (List) data_friend_cutprice.get("goodslist");
                                // isload false means more pages may follow. true marks the end and
                                // stops onLoadMore from advancing, though Handler message 101 does
                                // not check it.
                                if (list != null) {
                                    adapterList_friend_cutprice.addAll(list);
                                    bargainAdapter.notifyDataSetChanged();
                                    isload = false;
                                } else {
                                    isload = true;
                                }
                            } else {
                                isload = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(FriendCutPriceActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                // A network failure also undoes the offset step.
                start -= 5;
            }
        });

    }

    //MARK:展示砍价砍掉的价格
    public void initmPopupWindowView(String cutprice) {
        // 获取自定义布局文件的视图
        View customView = getLayoutInflater().inflate(R.layout.popuwindow_cutprice, null, false);
        // 创建PopupWindow实例
        final PopupWindow popupwindow = new PopupWindow(customView);
        // Shows a full-screen popup with the cut amount after a ￥ sign, e.g. "3.5" shows ￥3.5. It
        // is closed by the close icon or a touch outside.
        popupwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupwindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow only handles outside touches when a background drawable is set, so this
        // empty drawable is what lets setOutsideTouchable close it.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setOutsideTouchable(true);
        // 设置弹出窗体可点击
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        // 设置弹出窗体动画效果
        popupwindow.setAnimationStyle(R.style.fadeAnimationFade);
        // Anchored on the decor view, so it centers over the whole window. The views inside are
        // looked up afterward from customView, which the popup already holds.
        popupwindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        LinearLayout fl_cut = (LinearLayout) customView.findViewById(R.id.fl_cut);
        TextView tv_tanchu = (TextView) customView.findViewById(R.id.tv_tanchu);
        ImageView iv_close = (ImageView) customView.findViewById(R.id.iv_close);
        // An alpha of 30 out of 255 makes the layout's background mostly transparent.
        fl_cut.getBackground().setAlpha(30);
        tv_tanchu.setText("￥" + cutprice);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });

    }

    /**
     * Required by OnClickListener, and intentionally empty. Buttons here use their own listeners
     * or goBack.
     */
    @Override
    public void onClick(View v) {
    }

    //MARK:返回
    public void goBack(View view) {
        // Has the single-View signature that XML onClick attributes call, and it simply closes the
        // screen.
        finish();
        System.gc();
    }

    // MARK:ListView 下拉刷新、更多加载
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 100 resets the offset and replaces the list. 101 advances by one page of 5 and
            // appends.
            switch (msg.what) {
                case 100: //下拉刷新开始
                    start = 0;
                    requestFriendBargain();
                    // The indicator is stopped right after the request starts, not when the
                    // response arrives.
                    ptrl_pullto_refresh.onRefreshComplete();
                    break;

                case 101: //加载更多
                    ptrl_pullto_refresh.onRefreshComplete();
                    // Advances the offset, e.g. from 0 to 5 for the second page, before the append
                    // request reads it.
                    start += 5;
                    requestFootFriendBargain();
                    break;
            }
        }
    };

    /**
     * Callback of PullToRefreshLayout.OnRefreshListener. It reloads from offset 0 like message 100
     * and also clears isload so paging can resume.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        start = 0;
        requestFriendBargain();
        isload = false;
    }

    /**
     * Advances and appends only while isload is false, i.e. until a response has marked the end of
     * the list.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 加载更多操作
        if (!isload) {
            start += 5;
            requestFootFriendBargain();
        }
    }

    //MARK:监听
    private class mOnItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each row map must hold cutpriceid and shopid. The detail screen also receives type
            // "2".
            if (position >= 0) {
                Intent in = new Intent(FriendCutPriceActivity.this, BargainDetailAvtivity.class);
                in.putExtra("cutpriceid", adapterList_friend_cutprice.get(position).get("cutpriceid").toString());
                in.putExtra("shopid", adapterList_friend_cutprice.get(position).get("shopid").toString());
                in.putExtra("type", "2");
                startActivity(in);
            }
        }
    }

}
