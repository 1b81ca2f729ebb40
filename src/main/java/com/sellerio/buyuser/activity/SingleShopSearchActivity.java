/*
 * Searches the goods of one shop and manages that shop's cart for the stored user, talking to one
 * server endpoint by posting a JSON map whose "action" picks the operation. The search button and
 * pull-down reset the offset and reload the first page into totalGoods; pull-up adds 8 to the
 * offset and appends the next page. Every cart change sends the item's new quantity to the server.
 * Most cart changes then reload totalShopCar through getShopGoodsCount. That reload ends in
 * selectState, which rebuilds the checked list, the total price and the bottom bar. Both adapters
 * hold the same list objects, so each change is made in place and then announced with
 * notifyDataSetChanged.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.ShopGoodsAdapter;
import com.sellerio.buyuser.adapter.ShopGoodsCartAdapter;
import com.sellerio.buyuser.adapter.ShopGoodsSearchAdapter;
import com.sellerio.buyuser.listener.OnAscNumListener;
import com.sellerio.buyuser.listener.OnDescNumListener;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.listener.OnSelectItemListener;
import com.sellerio.buyuser.model.GoodsBean;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.KeyboardUtils;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.PullToRefreshView;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单店搜索
 */

public class SingleShopSearchActivity extends Activity implements View.OnClickListener {

    private ImageView iv_select;
    private BottomSheetLayout bottomSheetLayout;
    private View view;
    private RecyclerView rv_select;
    private LinearLayout ll_delete;
    private TextView clear;
    private EditText met_search;
    private LinearLayout ll_botton;
    private LinearLayout ll_none_goods;
    private PullToRefreshListView plv_list_main;
    private TextView tv_cart;
    private TextView tv_tishi_money;
    private TextView tv_yijian;
    private TextView tv_go_pay;
    private TextView tv_goods_count;
    /**
     * What codes the delayed refresh messages to handler; the pull listeners send them and
     * handleMessage switches on them.
     */
    private static final int LOAD_DATA_OK_PULL_DOWN = 100;// 下拉
    private static final int LOAD_DATA_OK_PULL_UP = 101;// 上拉

    private Button bt_search;
    private String shopid;
    private Intent intent;
    JsonResponseParser jsonResponseParser = new JsonResponseParser();
    /**
     * Paging offset sent as "start"; reset to 0 for a new search or pull-down, raised by 8 for
     * each pull-up.
     */
    private int start = 0;
    private String shopname;
    /**
     * Running sum used only inside getMoney, which sets it back to 0 when it finishes.
     */
    float moneyCount = 0;
    /**
     * Price of the checked cart items from the last getMoney call; initViewState shows it.
     */
    float moneyCountpull = 0;
    /**
     * Kept in step with the search box by the text watcher; while it is empty, both goods requests
     * send nothing.
     */
    private String searchName = "";
    private ShopGoodsCartAdapter goodsCartAdapter;
    private String industryid = "";
    private boolean isload = false;
    /**
     * Set to the current instance in onCreate so it can be reached statically.
     */
    public static SingleShopSearchActivity activity;
    /**
     * Checked cart entries, rebuilt from totalShopCar by selectState; checkout and getMoney read
     * it.
     */
    private List<GoodsListBean> list_check = new ArrayList<GoodsListBean>();
    private ShopGoodsAdapter goodsAdapter;
    /**
     * Last page returned by the server; its items are copied into totalGoods.
     */
    private List<GoodsBean.GoodslistBean> goodslist = new ArrayList<GoodsBean.GoodslistBean>();
    /**
     * Every goods item shown in the list, shared by reference with goodsAdapter; positions from
     * that adapter index this list.
     */
    private List<GoodsBean.GoodslistBean> totalGoods = new ArrayList<GoodsBean.GoodslistBean>();
    /**
     * Scratch list filled while a cart response is parsed, then copied into totalShopCar when the
     * response code is "0".
     */
    private List<GoodsListBean> singleShopCarList = new ArrayList<>();
    /**
     * This shop's cart entries, shared by reference with both adapters, so its contents are
     * cleared and refilled, never replaced.
     */
    private List<GoodsListBean> totalShopCar = new ArrayList<>();
    /**
     * Sheet view passed to bottomSheetLayout; on first use showBottomSheet sets it to the inflated
     * view.
     */
    private View bottomSheet;
    private String userId = null;
    /**
     * Checked before a cart decrement is applied; remove sets it back to true after a successful
     * update.
     */
    boolean canminus = true;
    private PullToRefreshView mPullToRefreshView;
    private ShopGoodsSearchAdapter goodsSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_single_shop_search);
        activity = this;
        intent = getIntent();
        // Each extra is copied only when present, so a missing industryid keeps its "" default,
        // while shopid and shopname stay null.
        if (intent.getStringExtra("shopid") != null) {
            shopid = intent.getStringExtra("shopid");
        }
        if (intent.getStringExtra("shopname") != null) {
            shopname = intent.getStringExtra("shopname");
        }
        if (intent.getStringExtra("industryid") != null) {
            industryid = intent.getStringExtra("industryid");
        }
        // initView must run first: setData attaches listeners to views that initView looks up.
        initView();
        setData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Empties the shared lists before the adapters are given them, so both start empty.
        totalGoods.clear();
        totalShopCar.clear();
        // The decor view is passed only for layout parameters; the view is not attached here, and
        // showBottomSheet hands it to bottomSheetLayout later.
        view = LayoutInflater.from(this).inflate(R.layout.include_bottom_sheet, (ViewGroup) getWindow().getDecorView(), false);
        // rv_select, clear, ll_delete and iv_select are inside the inflated sheet, so they are
        // found on view rather than on the activity layout.
        rv_select = (RecyclerView) view.findViewById(R.id.rv_select);
        rv_select.setLayoutManager(new LinearLayoutManager(this));
        clear = (TextView) view.findViewById(R.id.clear);
        ll_botton = (LinearLayout) findViewById(R.id.ll_botton);
        ll_none_goods = (LinearLayout) findViewById(R.id.ll_none_goods);
        ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        iv_select = (ImageView) view.findViewById(R.id.iv_select);
        bottomSheetLayout= (BottomSheetLayout) this.findViewById(R.id.bottomSheetLayout);
        met_search = (EditText) findViewById(R.id.met_search);
        bt_search = (Button) findViewById(R.id.bt_search);
        plv_list_main = (PullToRefreshListView) findViewById(R.id.plv_list_main);
        tv_cart = (TextView) findViewById(R.id.tv_cart);
        tv_tishi_money = (TextView) findViewById(R.id.tv_tishi_money);
        tv_yijian = (TextView) findViewById(R.id.tv_yijian);
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        tv_goods_count = (TextView) findViewById(R.id.tv_goods_count);
        // Both adapters get the same totalGoods and totalShopCar objects, so later clear/addAll
        // calls plus a notify are enough to refresh what they show.
        goodsAdapter = new ShopGoodsAdapter(this, tv_cart, shopid);
        goodsAdapter.setSingleShopCarList(totalShopCar);
        goodsAdapter.setGoodslist(totalGoods);
        plv_list_main.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
        goodsCartAdapter = new ShopGoodsCartAdapter(this);
        goodsCartAdapter.setSingleShopCarList(totalShopCar);
        rv_select.setAdapter(goodsCartAdapter);
        goodsCartAdapter.notifyDataSetChanged();
        // Registers the item click, goods quantity, cart quantity and select listeners on both
        // adapters.
        initAdapter(goodsAdapter,goodsCartAdapter);
    }

    private void setData() {
        met_search.requestFocus();
        met_search.setFocusable(true);
        met_search.setFocusableInTouchMode(true);
        tv_cart.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        bt_search.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        // The search button is enabled only while the box holds text; e.g. deleting the last
        // character disables it again.
        met_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                searchName = s.toString();
                if (!searchName.equals("")) {
                    bt_search.setEnabled(true);
                } else {
                    bt_search.setEnabled(false);
                }

            }
        });
        // Turns on pull-down and pull-up paging for the goods list.
        initRefresh();
    }

    /**
     * 根据购物车中的商品，设置TextView的状态
     */
    private void initViewState() {
        // With no entries the cart and pay buttons are disabled and the badge is hidden; otherwise
        // the price and total quantity are shown.
        int count = totalShopCar.size();
        if (count > 0) {
            tv_cart.setEnabled(true);
            tv_go_pay.setEnabled(true);
            // Shows moneyCountpull, so getMoney must already have run; selectState calls it just
            // before this method.
            tv_tishi_money.setText("￥"+ ShopCarUiUtils.formatFloatPrice(moneyCountpull));
            tv_tishi_money.setTextColor(Color.parseColor("#fe4844"));
            tv_goods_count.setVisibility(View.VISIBLE);
            int Shopcount =0;
            // The badge is the sum of every entry's quantity, checked or not; e.g. entries with
            // "2" and "3" show 5. A quantity that is not a whole number makes parseInt throw.
            for (int i = 0; i < count; i++) {
                int goodsnum = Integer.parseInt(totalShopCar.get(i).getGoodsnum());
                Shopcount  += goodsnum;
            }
            tv_goods_count.setText(""+Shopcount);

        } else {
            tv_cart.setEnabled(false);
            tv_go_pay.setEnabled(false);
            tv_tishi_money.setText("购物车是空的");
            tv_tishi_money.setTextColor(Color.parseColor("#9a9a9a"));
            tv_goods_count.setVisibility(View.GONE);
        }
    }

    /**
     * 请求商品
     */
    private void requestGoods() {
        // The list is emptied first, so it stays empty while the request is pending, and also
        // stays empty if the reply code is not "0".
        totalGoods.clear();
        goodsAdapter.notifyDataSetChanged();
        // An empty stored user id is sent as "", so a search also works without login.
        String user_id = SpUtils.getString(SingleShopSearchActivity.this, "user", "userid", "");
        if(!TextUtils.isEmpty(user_id)){
             userId = user_id;
        }else{
            userId = "";
        }
        final Gson gson = new GsonBuilder().create();
        final NetworkRequester networkRequester = new NetworkRequester();
        final Map<String, String> map = new HashMap<>();
        map.put("action", "searchsingleshopgoods");
        map.put("userid", userId);
        map.put("shopid", shopid);
        // With an empty search term no request is sent and the cleared list is all that remains.
        if (!searchName.equals("")) {
            map.put("searchwords", searchName);
            map.put("latitude", SpUtils.getString(SingleShopSearchActivity.this, "user", "latitude", ""));//纬度
            map.put("longitude", SpUtils.getString(SingleShopSearchActivity.this, "user", "longitude", ""));//经度
            map.put("start", String.valueOf(start));
            // The map is turned into a JSON object of string fields and posted; the callback
            // receives the raw reply text.
            networkRequester.request(SingleShopSearchActivity.this, "https://api.shop.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
            }.getType()), new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String json) {

                    if (json.toString() != null && !json.toString().trim().equals("")) {
                        GoodsBean goodsBean = gson.fromJson(json, GoodsBean.class);
                        String code = goodsBean.getCode();
                        String message = goodsBean.getMessage();
                        goodslist = goodsBean.getGoodslist();
                        // Only code "0" updates the screen; any non-empty message is shown first,
                        // and other codes change nothing.
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(SingleShopSearchActivity.this, message);
                            }

                            // Results show the list, bottom bar and cart; an empty result hides
                            // them and shows the no-goods panel instead.
                            if (goodslist != null&&goodslist.size() > 0) {
                                totalGoods.addAll(goodslist);
                                goodsAdapter.notifyDataSetChanged();
                                // Installs the listeners on both adapters again after new items
                                // arrive.
                                initAdapter(goodsAdapter,goodsCartAdapter);
                                bottomSheetLayout.setVisibility(View.VISIBLE);
                                ll_botton.setVisibility(View.VISIBLE);
                                tv_cart.setVisibility(View.VISIBLE);
                                ll_none_goods.setVisibility(View.GONE);
                            } else {
                                bottomSheetLayout.setVisibility(View.GONE);
                                ll_botton.setVisibility(View.GONE);
                                tv_cart.setVisibility(View.GONE);
                                ll_none_goods.setVisibility(View.VISIBLE);
                                tv_goods_count.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure() {

                    ToastUtils.show(SingleShopSearchActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                }
            });
        }

    }

    /**
     * 加载更多商品  分页
     */
    private void requestFootGoods() {
        // Unlike requestGoods it neither clears totalGoods nor sends "userid", so the new page is
        // appended after the items already shown.
        final Gson gson = new GsonBuilder().create();
        final NetworkRequester networkRequester = new NetworkRequester();
        final Map<String, String> map = new HashMap<>();
        map.put("action", "searchsingleshopgoods");
        map.put("shopid", shopid);
        if (!searchName.equals("")) {
            map.put("searchwords", searchName);
            map.put("latitude", SpUtils.getString(SingleShopSearchActivity.this, "user", "latitude", ""));//纬度
            map.put("longitude", SpUtils.getString(SingleShopSearchActivity.this, "user", "longitude", ""));//经度
            map.put("start", String.valueOf(start));
            networkRequester.request(SingleShopSearchActivity.this, "https://api.shop.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
            }.getType()), new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String json) {

                    if (json.toString() != null && !json.toString().trim().equals("")) {
                        GoodsBean goodsBean = gson.fromJson(json, GoodsBean.class);
                        String code = goodsBean.getCode();
                        String message = goodsBean.getMessage();
                        goodslist = goodsBean.getGoodslist();
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(SingleShopSearchActivity.this, message);
                            }

                            // An empty page leaves the list as it is and only shows a
                            // no-more-goods toast.
                            if (goodslist != null&&goodslist.size() > 0) {
                                totalGoods.addAll(goodslist);
                                goodsAdapter.notifyDataSetChanged();
                                initAdapter(goodsAdapter,goodsCartAdapter);
                            } else {
                                ToastUtils.show(SingleShopSearchActivity.this, "已经没有更多商品了");
                            }
                        }
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(SingleShopSearchActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                }
            });
        }

    }
    /**
     * Starts again from the first page and reloads the cart; called after the cart is emptied.
     */
    public void adapterInit() {
        start = 0;
        getShopGoodsCount();
        requestGoods();
    }
    /**
     * 刷新购物车
     */
    public void refresh() {
        // Public entry to reload the cart, e.g. from other screens via the static activity field.
        getShopGoodsCount();
    }
    /**
     * 从网络获取购物车数量
     */
    public void getShopGoodsCount() {
        // Both cart lists are cleared before the request, so until a reply with code "0" arrives,
        // totalShopCar stays empty.
        singleShopCarList.clear();
        totalShopCar.clear();
        Gson gson = new GsonBuilder().create();
        final NetworkRequester networkRequester = new NetworkRequester();
        final Map<String, String> map = new HashMap<>();
        map.put("action", "myshoppingcartforsingleshop");
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        map.put("shopid", shopid);
        networkRequester.request(this, "https://api.shop.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {

                if (json.toString() != null && !json.toString().trim().equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        // If "goodslist" or any field below is missing, getJSONArray/getString
                        // throw, the exception is printed, and the cart stays cleared.
                        JSONArray goodslist = jsonObject.getJSONArray("goodslist");
                        singleShopCarList.clear();
                        for (int i = 0; i < goodslist.length(); i++) {
                            JSONObject succ = goodslist.getJSONObject(i);
                            String goodsid = succ.getString("goodsid");
                            String goodsname = succ.getString("goodsname");
                            String goodstag = succ.getString("goodstag");
                            String goodsprice = succ.getString("goodsprice");
                            String originalprice = succ.getString("originalprice");
                            String goodspicture = succ.getString("goodspicture");
                            String goodsstate = succ.getString("goodsstate");
                            String goodsnum = succ.getString("goodsnum");
                            // Every entry is built with its check flag true, so each reload marks
                            // all items selected again and drops earlier unchecks.
                            GoodsListBean shopCar = new GoodsListBean(goodsid, goodsname, goodstag, goodsprice,
                                    originalprice, goodspicture, goodsstate,goodsnum,
                                    null, null,null, null, true);
                            singleShopCarList.add(shopCar);
                        }
                        if ("0".equals(code)) {
                            if (message.length() > 0) {
                                ToastUtils.show(SingleShopSearchActivity.this, message);
                            }
                            totalShopCar.clear();
                            // With an empty reply the adapters are not notified, but selectState
                            // still runs and sets the bar to the empty state.
                            if (singleShopCarList != null && singleShopCarList.size() > 0) {
                                totalShopCar.addAll(singleShopCarList);
                                goodsAdapter.notifyDataSetChanged();
                                goodsCartAdapter.notifyDataSetChanged();
                            }
                            // Recomputes the checked list, price and buttons from the reloaded
                            // cart.
                            selectState();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopSearchActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }
    /**
     * 初始化适配器
     */
    private void initAdapter(final ShopGoodsAdapter goodsAdapter, final ShopGoodsCartAdapter goodsCartAdapter) {
        // Opens the goods detail with request code 1000; the bounds check ignores a position
        // outside totalGoods.
        goodsAdapter.setmOnClickItemListener(new OnItemClickListener() {
            @Override
            public void setOnClickItemListener(int position) {
                Intent intent = new Intent(SingleShopSearchActivity.this, GoodsDetailActivity.class);
                if (position < totalGoods.size()) {
                    GoodsBean.GoodslistBean goodslistBean = totalGoods.get(position);
                    intent.putExtra("goodsid", goodslistBean.getGoodsid());
                    intent.putExtra("shopid", shopid);
                    intent.putExtra("shopname", shopname);
                    startActivityForResult(intent, 1000);
                }
            }
        });

        // The item's count is raised locally before the server answers; e.g. "0" becomes "1", and
        // initAddNumGoods then picks the add action.
        goodsAdapter.setmOnAddNumListener(new ShopGoodsAdapter.onAddNumListener() {
            @Override
            public void onAddNumListener(int pos, ImageView iv_remove, TextView tv_number) {
                GoodsBean.GoodslistBean item = goodsAdapter.getItem(pos);
                int goodsnum = Integer.parseInt(item.getCount());
                goodsnum++;
                item.setCount(""+goodsnum);
                initAddNumGoods(pos,goodsnum,goodsAdapter,iv_remove,tv_number);
                goodsAdapter.notifyDataSetChanged();
            }
        });

        // A decrement below zero is ignored; e.g. count "0" would give -1, so nothing happens.
        goodsAdapter.setmOnSubNumListener(new ShopGoodsAdapter.onSubNumListener() {
            @Override
            public void onSubNumListener(int pos, ImageView iv_remove, TextView tv_number) {
                GoodsBean.GoodslistBean item = goodsAdapter.getItem(pos);
                int goodsnum = Integer.parseInt(item.getCount());
                goodsnum--;
                if(goodsnum>=0){
                    goodsAdapter.getItem(pos).setCount(""+goodsnum);
                    initSubNumGoods(pos,goodsnum,goodsAdapter,iv_remove,tv_number);
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });

        // The cart entry's quantity is raised locally and the new total is sent; e.g. "2" becomes
        // "3" and add sends 3.
        goodsCartAdapter.setmOnAscNumListener(new OnAscNumListener() {
            @Override
            public void onAscNumListener(int position) {
                GoodsListBean goodsListBean = totalShopCar.get(position);
                int goodsnum = Integer.parseInt(goodsListBean.getGoodsnum());
                goodsnum ++;
                goodsListBean.setGoodsnum(""+goodsnum);
                add(goodsListBean,goodsnum,goodsCartAdapter);
            }
        });

        // A decrement to 0 is still sent; remove then deletes the entry when the server accepts
        // it.
        goodsCartAdapter.setmOnDescNumListener(new OnDescNumListener() {
            @Override
            public void onDescNumListener(int position) {
                if(canminus)
                {
                    GoodsListBean goodsListBean = totalShopCar.get(position);
                    int goodsnum = Integer.parseInt(goodsListBean.getGoodsnum());
                    goodsnum --;
                    if(goodsnum>=0){
                        goodsListBean.setGoodsnum(""+goodsnum);
                        remove(goodsListBean,goodsnum,goodsCartAdapter);
                    }

                }

            }
        });

        // Toggles one cart entry; an entry whose state is "-1" cannot be checked, and a toast
        // explains why.
        goodsCartAdapter.setmOnSelectItemListener(new OnSelectItemListener() {
            @Override
            public void onSelectItemListener(int position) {
                GoodsListBean goodsListBean = totalShopCar.get(position);
                if (goodsListBean.isCheck()) {
                    goodsListBean.setCheck(false);
                    iv_select.setImageResource(R.drawable.icon_unselect);
                    selectState();
                } else {
                    // selectState runs in both branches, so the price and the select-all icon
                    // follow the new check flags.
                    if (goodsListBean.getGoodsstate().equals("-1")){
                        ToastUtils.show(SingleShopSearchActivity.this, "~亲，已下架的商品无法购买！");
                    }else {
                        goodsListBean.setCheck(true);
                        iv_select.setImageResource(R.drawable.icon_select);
                    }
                    selectState();
                }
                goodsCartAdapter.notifyDataSetChanged();
                Log.e("Robin", "onSelectItemListener: "+goodsListBean.getGoodsname()+"==>"+goodsListBean.isCheck());
            }
        });
    }


    /**
     * 移除商品
     */
    private void remove(final GoodsListBean goodslistBean, final int shopGoodsCarNum,final ShopGoodsCartAdapter  goodsCartAdapter) {
        // Sends the absolute new quantity, not a difference; 0 asks the server to drop the item.
        String goodsid =  goodslistBean.getGoodsid();
        final Gson gson = new GsonBuilder().create();
        final NetworkRequester networkRequester = new NetworkRequester();
        final Map<String, String> map = new HashMap<>();
        map.put("action", "changeshopingcart");
        map.put("userid", SpUtils.getString(SingleShopSearchActivity.this, "user", "userid", ""));
        map.put("goodsid",goodsid);
        map.put("goodsnum",""+shopGoodsCarNum);
        networkRequester.request(SingleShopSearchActivity.this, "https://api.shop.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {}.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(json);
                    String code = jsonObj.get("code").toString();//code,返回码，0为正常
                    String message = jsonObj.get("message").toString();
                    if (code.equals("0")){
                        if (message.length() > 0) {
                            ToastUtils.show(SingleShopSearchActivity.this, message);
                        }
                        // At 0 the entry is taken out of totalShopCar, and the sheet is closed
                        // once the cart is empty.
                        if(shopGoodsCarNum==0)
                        {
                            totalShopCar.remove(goodslistBean);
                            if (totalShopCar.size()==0){
                                bottomSheetLayout.dismissSheet();
                            }
                        }
                        else{
                            goodslistBean.setGoodsnum(""+shopGoodsCarNum);
                        }
                        // The cart list is edited in place here instead of being reloaded, so
                        // selectState recomputes from the local copy.
                        selectState();
                        goodsCartAdapter.notifyDataSetChanged();
                        // Allows decrements again once the server has accepted the change.
                        canminus=true;
                        goodsAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.show(SingleShopSearchActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopSearchActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }


    /**
     * Sends the new absolute quantity set by the cart plus listener; the local entry already holds
     * it.
     */
    private void add(GoodsListBean goodslistBean, final int goodsnum,final ShopGoodsCartAdapter goodsCartAdapter) {
        String goodsid =  goodslistBean.getGoodsid();
        final Gson gson = new GsonBuilder().create();
        final NetworkRequester networkRequester = new NetworkRequester();
        final Map<String, String> map = new HashMap<>();
        map.put("action", "changeshopingcart");
        map.put("userid", SpUtils.getString(SingleShopSearchActivity.this, "user", "userid", ""));
        map.put("goodsid",goodsid);
        map.put("goodsnum", "" + goodsnum);
        networkRequester.request(SingleShopSearchActivity.this, "https://api.shop.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {}.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(json);
                    String code = jsonObj.get("code").toString();//code,返回码，0为正常
                    String message = jsonObj.get("message").toString();
                    if (code.equals("0")){
                        if (message.length() > 0) {
                            ToastUtils.show(SingleShopSearchActivity.this, message);
                        }
                        selectState();
                        // Refreshes the goods list through ShopGoodsAdapter's static goodsAdapter
                        // field, not through the activity's own adapter field.
                        ShopGoodsAdapter.goodsAdapter.notifyDataSetChanged();
                        goodsCartAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.show(SingleShopSearchActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopSearchActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * 减少商品数量
     */
    private void initSubNumGoods(int position, final int goodsnum, ShopGoodsAdapter goodsAdapter,final ImageView iv_remove,final TextView tv_number) {
        // Reloads the cart before sending the change and again after success, so the sheet
        // reflects the server's state.
        Log.e("Robin", "initSubNumGoods: 剩余的数量" + goodsnum);
        getShopGoodsCount();
        // position indexes totalGoods, the list shared with goodsAdapter.
        final String goodsid = totalGoods.get(position).getGoodsid();
        final Gson gson = new GsonBuilder().create();
        final NetworkRequester networkRequester = new NetworkRequester();
        final Map<String, String> map = new HashMap<>();
        map.put("action", "changeshopingcart");
        map.put("userid", SpUtils.getString(SingleShopSearchActivity.this, "user", "userid", ""));
        map.put("goodsid",goodsid);
        map.put("goodsnum", "" + goodsnum);
        networkRequester.request(SingleShopSearchActivity.this, "https://api.shop.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {}.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(json);
                    String code = jsonObj.get("code").toString();//code,返回码，0为正常
                    String message = jsonObj.get("message").toString();
                    if (code.equals("0")){
                        if (message.length() > 0) {
                            ToastUtils.show(SingleShopSearchActivity.this, message);
                        }
                        // When the count reaches 0, the minus button and number are hidden with
                        // the adapter's hide animation. Only the first cart entry with the same
                        // goods id is removed.
                        if(goodsnum==0)
                        {
                            iv_remove.setAnimation(goodsAdapter.getHiddenAnimation());
                            iv_remove.setVisibility(View.INVISIBLE);
                            tv_number.setVisibility(View.INVISIBLE);
                            for (int i = 0; i < totalShopCar.size(); i++) {
                                GoodsListBean goodsListBean = totalShopCar.get(i);
                                if(goodsListBean.getGoodsid().equals(goodsid))
                                {
                                    totalShopCar.remove(i);
                                    break;
                                }
                            }
                        }
                        getShopGoodsCount();
                        goodsAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.show(SingleShopSearchActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() {
                ToastUtils.show(SingleShopSearchActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });

    }

    /**
     * 将商品添加到购物车中
     */
    private void initAddNumGoods(int position, final int goodsnum, ShopGoodsAdapter goodsAdapter,final ImageView iv_remove,final TextView tv_number) {
        // Only a stored user id allows a cart change; otherwise the login screen is opened.
        String goodsid = totalGoods.get(position).getGoodsid();
        String uid =  SpUtils.getString(this, "user", "userid", "");
        if (uid.length()>0){
            final Gson gson = new GsonBuilder().create();
            final NetworkRequester networkRequester = new NetworkRequester();
            final Map<String, String> map = new HashMap<>();
            // Count 1 means the item is new to the cart, so "addshopingcart" is sent with the
            // single id as goodsidlist; higher counts send "changeshopingcart" with the absolute
            // quantity.
            if (goodsnum==1){
                map.put("action", "addshopingcart");
                map.put("userid", SpUtils.getString(SingleShopSearchActivity.this, "user", "userid", ""));
                map.put("goodsidlist", goodsid);
                networkRequester.request(SingleShopSearchActivity.this, "https://api.shop.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {}.getType()), new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String json) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(json);
                            String code = jsonObj.get("code").toString();//code,返回码，0为正常
                            String message = jsonObj.get("message").toString();
                            if (!code.equals("0")){
                                ToastUtils.show(SingleShopSearchActivity.this, "添加商品出错");
                            }else {
                                // On the first add the minus button and number are shown with the
                                // adapter's show animation.
                                if(goodsnum<=1)
                                {
                                    iv_remove.setAnimation(goodsAdapter.getShowAnimation());
                                    iv_remove.setVisibility(View.VISIBLE);
                                    tv_number.setVisibility(View.VISIBLE);
                                }
                                //刷新购物车
                                getShopGoodsCount();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(SingleShopSearchActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
            }else {
                map.put("action", "changeshopingcart");
                map.put("userid", SpUtils.getString(SingleShopSearchActivity.this, "user", "userid", ""));
                map.put("goodsid",goodsid);
                map.put("goodsnum", "" + goodsnum);
                networkRequester.request(SingleShopSearchActivity.this, "https://api.shop.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {}.getType()), new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String json) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(json);
                            String code = jsonObj.get("code").toString();//code,返回码，0为正常
                            String message = jsonObj.get("message").toString();
                            if (code.equals("0")){
                                if (message.length() > 0) {
                                    ToastUtils.show(SingleShopSearchActivity.this, message);
                                }
                                getShopGoodsCount();
                            }else {
                                ToastUtils.show(SingleShopSearchActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(SingleShopSearchActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });

            }
        }else {
            // Undoes the increment the listener already made; e.g. the count went "0" to "1", and
            // here it is set back to "0" before login opens.
            goodsAdapter.getItem(position).setCount("" + (goodsnum - 1));
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
    /**
     * 显示BottomSheet
     */
    public void showBottomSheet() {
        // Recomputes totals first, then toggles: an open sheet is closed, an empty cart does
        // nothing, and otherwise the sheet opens.
        selectState();
        if (bottomSheet==null){
            bottomSheet=view;
        }
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else if (totalShopCar.size()==0){

        }else {
            bottomSheetLayout.showWithSheetView(bottomSheet);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the detail screen (request 1000) leads to no action here; the cart is
        // reloaded in onResume.
        if((requestCode==1000)&&(SpUtils.getString(this, "user", "userid", "").length()>0)){
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart each time the screen returns to the front, e.g. after detail, login or
        // checkout, but only when a user is stored.
        String uid =  SpUtils.getString(this, "user", "userid", "");
        if (uid.length()>0)
        {
            getShopGoodsCount();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A new search hides the keyboard and restarts paging from 0.
            case R.id.bt_search://点击搜索进行刷新
                KeyboardUtils.hideKeyboard(met_search, this);
                isload = false;
                start = 0;
                requestGoods();
                break;
            case R.id.tv_go_pay:
                // Rebuilds list_check so checkout uses the current check flags.
                selectState();
                Gson gson = new GsonBuilder().create();
                if (list_check != null) {
                    if (list_check.size() > 0) {
                        // Copies the checked entries into a new ArrayList, which is passed as the
                        // "goodslist" extra together with shop data and order type "0".
                        ArrayList<GoodsListBean> goodsList = new ArrayList<>();
                        goodsList.clear();
                        for (int i = 0; i < list_check.size(); i++) {
                            GoodsListBean goodsListBean = list_check.get(i);
                            goodsList.add(goodsListBean);
                        }
                        Intent intent = new Intent(this, SettlementActivity.class);
                        intent.putExtra("goodslist", goodsList);
                        intent.putExtra("shopname", shopname);
                        intent.putExtra("shopid", shopid);
                        intent.putExtra("orderType", "0");
                        intent.putExtra("industryid", industryid);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(this, "请选中商品后去结算");
                    }
                } else {
                    ToastUtils.show(this, "请选中商品后去结算");
                }
                break;
            case R.id.tv_cart:
                showBottomSheet();
                break;
            case R.id.iv_select:
                selectDeleteShop();
                break;
            case R.id.ll_delete:
                // Deleting asks for confirmation first; only the positive button calls
                // deleteShopCart, and the dialog cannot be dismissed otherwise.
                AlertDialogBuilder cartAlertDialog = new AlertDialogBuilder(this);
                cartAlertDialog.build()
                        .setTitle("提示")
                        .setMessage("~亲，确定要删除么？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteShopCart();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .setCancelable(false).show();
                break;
        }
    }

    public void goBack(View view) {
        finish();
        System.gc();
    }
    /**
     * 根据商品的状态设置选中与非选中
     */
    public void selectState() {
        // The select-all icon is on when every entry is checked, or when the checked count equals
        // the number of entries not in state "-1". E.g. 3 entries, one "-1", two checked: 2 equals
        // 2, so it is on. An empty cart matches the first test.
        list_check.clear();
        int stateCount = 0;
        int count = totalShopCar.size();
        for (int i = 0; i < count; i++) {
            if (totalShopCar.get(i).isCheck()) {
                list_check.add(totalShopCar.get(i));
            }
        }
        if (list_check.size() == count) {
            iv_select.setImageResource(R.drawable.icon_select);
        } else {
            for (int i = 0; i < count; i++) {
                if (!totalShopCar.get(i).getGoodsstate().equals("-1")) {
                    stateCount += 1;
                }
            }
            if (list_check.size() == stateCount) {
                iv_select.setImageResource(R.drawable.icon_select);
            } else {
                iv_select.setImageResource(R.drawable.icon_unselect);
            }
        }
        // Order matters: getMoney reads list_check, and initViewState shows the money it computed.
        getMoney();
        initViewState();
    }
    /**
     * 计算金额
     */
    public void getMoney() {
        // Sums the checked entries; prices and quantities are parsed from strings, and a
        // non-numeric value throws.
        for (int i = 0; i < list_check.size(); i++) {
            GoodsListBean goodsListBean = list_check.get(i);
            String goodsname = goodsListBean.getGoodsname();
            String goodstag = goodsListBean.getGoodstag();
            String goodsnum = goodsListBean.getGoodsnum();
            Log.e("Robin","getMoney: "+goodsname+"-->>"+goodsnum+"-->>"+goodstag);
            String goodsprice = goodsListBean.getGoodsprice();     //商品价格
            String originalprice = goodsListBean.getOriginalprice();   //原价
            float goodsPrice = Float.parseFloat(goodsprice);
            float originalPrice = Float.parseFloat(originalprice);
            // For an entry whose tag holds either promotion keyword, whose price differs from its
            // original price and whose quantity is not "1", the first unit costs goodsprice and
            // the rest cost originalprice. E.g. 5 and 8 with 3 units gives 5 + 2*8 = 21. Any other
            // entry costs quantity times goodsprice, e.g. 3*5 = 15.
            if ((goodstag.contains("砍价") || goodstag.contains("秒杀")) && (goodsPrice != originalPrice) && !goodsnum.equals("1")) {
                // 第一份按商品价格，其余按原价
                moneyCount = moneyCount + goodsPrice;
                moneyCount = moneyCount + (Integer.parseInt(goodsListBean.getGoodsnum()) - 1) * originalPrice;
            } else {
                moneyCount = moneyCount + Integer.parseInt(goodsListBean.getGoodsnum()) * goodsPrice;//总钱=多少份乘以商品价钱
            }
        }
        // Stores the result and sets the accumulator back to 0 so the next call starts fresh.
        moneyCountpull = moneyCount;
        moneyCount = 0;
    }
    /**
     * 选中删除单店购物车
     */
    private void selectDeleteShop() {
        // Toggles select-all: if all entries, or all entries not in state "-1", are checked, every
        // entry is unchecked; otherwise every entry not in state "-1" is checked.
        selectState();
        list_check.clear();
        int count = totalShopCar.size();
        for (int i = 0; i < count; i++) {
            GoodsListBean goodsListBean = totalShopCar.get(i);
            if (goodsListBean.isCheck()) {
                list_check.add(goodsListBean);
            }
        }
        int stateCount = 0;
        for (int i = 0; i < count; i++) {
            if (!totalShopCar.get(i).getGoodsstate().equals("-1")) {
                stateCount += 1;
            }//不是下架状态
        }
        // E.g. 3 entries, one "-1", two checked: 2 equals stateCount, so all are unchecked. With
        // one checked, the two available ones become checked. An empty cart takes this branch and
        // changes nothing.
        if (list_check.size() == count || list_check.size() == stateCount) {//已全部选中时取消全选
            for (int i = 0; i < count; i++) {
                totalShopCar.get(i).setCheck(false);
            }
            selectState();
            goodsCartAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < count; i++) {
                if (!totalShopCar.get(i).getGoodsstate().equals("-1")) {
                    totalShopCar.get(i).setCheck(true);
                }
            }
            selectState();
            goodsCartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除购物车
     */
    private void deleteShopCart() {
        // Deletes every entry in totalShopCar, checked or not.
        int deleteCount = totalShopCar.size();
        String uid =  SpUtils.getString(this, "user", "userid", "");
        if (uid.length()>0){
            final Gson gson = new GsonBuilder().create();
            final Map<String, String> map = new HashMap<>();
            final NetworkRequester networkRequester = new NetworkRequester();
            map.put("action", "deleteshopingcartgoods");
            map.put("userid", SpUtils.getString(this, "user", "userid", ""));
            String goodsidlist = "";
            // Ids are joined with commas and the trailing comma is cut off, e.g. 11 and 12 give
            // "11,12"; an empty cart sends no request.
            if (deleteCount > 0) {
                for (int i = 0; i < deleteCount; i++) {
                    String goodsid = totalShopCar.get(i).getGoodsid();
                    goodsidlist += goodsid + ",";
                }
                map.put("goodsidlist", goodsidlist.substring(0, goodsidlist.length() - 1));
                networkRequester.request(this, "https://api.shop.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
                }.getType()), new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String json) {
                        JSONObject jsonObj = null;
                        if (json.length() > 0) {
                            try {
                                jsonObj = new JSONObject(json);
                                String code = jsonObj.get("code").toString();//code,返回码，0为正常
                                if (code.equals("0")){
                                    // On success the cart and first goods page are reloaded;
                                    // showBottomSheet then toggles the sheet, which closes it if
                                    // it is open.
                                    adapterInit();
                                    showBottomSheet();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(SingleShopSearchActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
            }
        }else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void initRefresh() {
        // BOTH mode enables pull-down reload and pull-up paging; each posts a message to handler
        // after a 1500 ms delay.
        plv_list_main.setMode(PullToRefreshBase.Mode.BOTH);// 设置上拉和下拉都有
        plv_list_main.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(LOAD_DATA_OK_PULL_DOWN, 1500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessageDelayed(LOAD_DATA_OK_PULL_UP, 1500);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_DATA_OK_PULL_DOWN: {
                    // A pull-down restarts from offset 0; the refresh indicator is ended right
                    // away, before the reply arrives.
                    start = 0;
                    requestGoods();
                    plv_list_main.onRefreshComplete();
                    break;
                }
                case LOAD_DATA_OK_PULL_UP: {
                    plv_list_main.onRefreshComplete();
                    // Each pull-up moves the offset 8 further, e.g. 0 → 8 → 16, before the next
                    // page is requested.
                    start = start+8;
                    requestFootGoods();
                    break;
                }
            }
        }
    };
    /**
     * Returns the current time formatted in the default locale's time style.
     */
    public String getTime() {
        Date date = new Date();
        DateFormat dateFormat = DateFormat.getTimeInstance();
        return dateFormat.format(date);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down, the keyboard is hidden when the focused view is an EditText and the
        // touch lands outside it; the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first, and to onTouchEvent only if nothing in the window
        // consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The touch is compared with the field's window position, using strict comparisons, so a
        // touch on the field's edge counts as outside. A null or non-EditText focus returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
