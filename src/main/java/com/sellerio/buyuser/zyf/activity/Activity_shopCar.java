/*
 * Shows the signed-in user's shopping cart as one flat RecyclerView list and keeps it in step with
 * the server through JSON requests, each carrying an "action" key. onResume calls loadCart, which
 * either shows the login prompt or fetches the cart. The reply is flattened into typed rows
 * (header, notice, shop, goods, free-delivery block, checkout), and rendering happens by posting
 * message 0 to the Handler. Add, quantity, delete and price requests go out through public
 * wrappers and report back through other Handler codes, which refresh the price list, the discount
 * panel or HomeActivity's cart count. Selections survive a reload: onPause asks the adapter to
 * collect checked goods, and message 0 reapplies them from ShopCarAdapter's static lists.
 */
package com.sellerio.buyuser.zyf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.BargainDetailAvtivity;
import com.sellerio.buyuser.activity.CutPriceDetailActivity;
import com.sellerio.buyuser.activity.GoodsDetailActivity;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.activity.LunboActivity;
import com.sellerio.buyuser.activity.SeckillDetialActivity;
import com.sellerio.buyuser.adapter.DisCountAdapter;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.shopcart.ShopCarAdapter;
import com.sellerio.buyuser.zyf.log.ShopCarLog;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.sellerio.buyuser.zyf.net.volley.ResponseParser;
import com.sellerio.buyuser.zyf.entity.CheckGoodsMoneyDTO;
import com.sellerio.buyuser.zyf.entity.GoodsListDTO;
import com.sellerio.buyuser.zyf.entity.GoodsTagListDTO;
import com.sellerio.buyuser.zyf.entity.SelfShopGoodsListDTO;
import com.sellerio.buyuser.zyf.entity.ShopCarDTO;
import com.sellerio.buyuser.zyf.entity.ShopListDTO;
import com.sellerio.buyuser.zyf.http.BaseResponseModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How the screen behaves depends on the launch flag. "0", the default, treats it as a top-level
 * screen where back must be pressed twice to quit. "1" to "5" show a back button and make the
 * shopping link also close one matching detail activity. Every clickable view is registered with
 * this activity as its listener, so onClick serves them all.
 */
public class Activity_shopCar extends BaseActivity {
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Flattened rows fed to ShopCarAdapter and rebuilt from scratch on each successful cart load.
     * Null means nothing has been loaded or clearCart ran, and message 0 renders that as the
     * empty-cart view.
     */
    private List<ShopCarDTO> cartItems;
    /**
     * Tag definitions used to match goods by their goodstag string; a goods row's tag position is
     * its index in this list. It is replaced only when a shop carries a non-empty tag list, so
     * otherwise the last non-empty list seen is the one matched against.
     */
    private List<GoodsTagListDTO> goodsTags = new ArrayList<GoodsTagListDTO>();
    private ShopCarAdapter adapter;
    private String userId;
    private LinearLayout backLayout, shoppingLayout, loginLayout, dismissLayout;
    private RelativeLayout discountLayout;
    private ListView discountList;
    private TextView discountLabel;
    private TextView loginText, editText, shoppingLabel;
    /**
     * Scratch list that holds one shop's regular goods while they are tagged and sorted. It is
     * cleared after being copied into cartItems, so each shop starts from an empty list.
     */
    private List<ShopCarDTO> pendingItems = new ArrayList<ShopCarDTO>();
    /**
     * Shops from the most recent cart reply; each one with a goods list becomes a block of rows in
     * cartItems.
     */
    private List<ShopListDTO> shops = new ArrayList<ShopListDTO>();
    private Button refreshButton;
    private LinearLayout networkLayout;
    /**
     * Last arguments passed to setGoodsNum, addGoods and removeGoods, in that order.
     */
    String goodsNumber, goodsIdList, deleteGoodsIds;
    /**
     * Per-shop price results from the last price query that was not a discount query. Message 4
     * passes it to the adapter, and message 6 sets it to null after a batch delete.
     */
    private List<CheckGoodsMoneyDTO> checkedGoods = new ArrayList<CheckGoodsMoneyDTO>();
    /**
     * Last parsed discount reply, walked through to build discountTexts.
     */
    private List<CheckGoodsMoneyDTO> moneyList = new ArrayList<CheckGoodsMoneyDTO>();
    /**
     * Index in cartItems where the current shop's header row lands. Every row of that shop is
     * stamped with this value.
     */
    private int shopPosition = 2;
    /**
     * Display lines for the discount panel, rebuilt on each discount query. Each non-zero
     * first-order reduction, shop reduction or tag coupon adds one line.
     */
    private List<String> discountTexts = new ArrayList<String>();
    /**
     * Launch flag read from the intent extra "flag"; stays "0" when no extras are given.
     */
    private String flag = "0";
    /**
     * Edit mode of the list. It is reset to false on resume and whenever the empty-cart view is
     * shown.
     */
    private boolean editing = false;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. Because it starts
     * at 0, the first press always prompts.
     */
    long lastBackPressTime = 0;

    /**
     * Created by a field initializer, which runs on the main thread, so every message below is
     * handled on that thread whichever thread sends it. Codes: -1 and -2 show error toasts, 0
     * renders the cart, 2 and 3 call HomeActivity's initShopCarNum, 4 applies prices, 5 shows the
     * discount panel, and 6 reloads after a batch delete.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    ToastUtils.show(Activity_shopCar.this, "网络出问题啦，请检查网络是否正常");
                    break;
                case -2:
                    ToastUtils.show(Activity_shopCar.this, "数据获取失败");
                    break;
                case 0:
                    // A null list means no successful load yet or clearCart ran. The empty view is
                    // shown and rendering stops here.
                    if (cartItems == null) {
                        showCartState(0);
                        return;
                    }
                    // The first render creates the adapter with the shared checkedGoods list and
                    // the current edit mode. When the adapter calls onShopExpand with a position,
                    // scrollToShop moves that row to the top. Later renders reuse the adapter and
                    // take the else branch.
                    if (adapter == null) {
                        Log.i("shopcar", "adapter == null>>>>>>data_list.size>>>>>:"
                                + cartItems.size());
                        adapter = new ShopCarAdapter(Activity_shopCar.this,
                                Activity_shopCar.this, cartItems, checkedGoods, editing);
                        recyclerView.setAdapter(adapter);
                        adapter.setExpandListener(new ShopCarAdapter.ShopExpandListener() {
                            @Override
                            public void onShopExpand(View sender, int position) {
                                scrollToShop(position);
                            }
                        });
                    } else {
                        Log.i("shopcar", "adapter != null>>>>>>data_list.size>>>>>:"
                                + cartItems.size());
                        // Reapplies selections kept in ShopCarAdapter's static lists to the
                        // freshly built rows. Each top-level goods row (type 3) whose id matches a
                        // checked entry is marked checked, and its id and quantity are appended
                        // with a trailing comma. Goods nested inside a free-delivery block are not
                        // scanned. For matches A (quantity 2) then B (quantity 1), the builders
                        // hold "A,B," and "2,1,".
                        if (ShopCarAdapter.checkedGoods != null && ShopCarAdapter.goodsIds != null
                                && ShopCarAdapter.goodsNums != null) {
                            int length = cartItems.size();
                            StringBuilder sb_goodsid = null;
                            StringBuilder sb_goodsnum = null;
                            int checkTag = 0;
                            if (sb_goodsid == null && sb_goodsnum == null) {
                                sb_goodsid = new StringBuilder();
                                sb_goodsnum = new StringBuilder();
                            }
                            for (int i = 0; i < length; i++) {
                                int len = ShopCarAdapter.checkedGoods.size();
                                for (int j = 0; j < len; j++) {
                                    if (cartItems.get(i).getType() == 3) {
                                        Log.e("shopcar", ">>>>>>handler-选种商品id>>>>>:"
                                                + ShopCarAdapter.checkedGoods.get(j).getGoodsid());
                                        // 判断item是否对应这个选中商品
                                        if (cartItems.get(i).getGoodsid()
                                                .equals(ShopCarAdapter.checkedGoods.get(j).getGoodsid())) {
                                            sb_goodsid.append(cartItems.get(i).getGoodsid())
                                                    .append(",");
                                            sb_goodsnum.append(cartItems.get(i).getGoodsnum())
                                                    .append(",");
                                            cartItems.get(i).setChecked(true);
                                            checkTag = 1;
                                        }
                                    }
                                }
                            }
                            // With at least one match, the trailing commas are cut, giving "A,B"
                            // and "2,1". These replace the static id and quantity strings and go
                            // out as a type 0 price query, whose result arrives as message 4. With
                            // no match, the static strings and the prices are left as they were.
                            if (checkTag != 0) {
                                Log.i("shopcar", ">>>>>>handler-选中商品所有id>>>>>:" + ShopCarAdapter.goodsIds);
                                Log.i("shopcar", ">>>>>>handler-选中商品所有数量>>>>>:" + ShopCarAdapter.goodsNums);
                                if (sb_goodsid.length() > 0 && sb_goodsnum.length() > 0) {
                                    ShopCarAdapter.goodsIds = sb_goodsid.substring(0,
                                            sb_goodsid.length() - 1).toString();
                                    ShopCarAdapter.goodsNums = sb_goodsnum.substring(0,
                                            sb_goodsnum.length() - 1).toString();
                                    Log.e("shopcar", "adapter-str_goodsid:" + ShopCarAdapter.goodsIds);
                                    Log.e("shopcar", "adapter-str_goodsnum:" + ShopCarAdapter.goodsNums);
                                }
                                queryCheckMoney(userId, ShopCarAdapter.goodsIds,
                                        ShopCarAdapter.goodsNums, 0);
                            }
                        }
                        // The label is set here because onResume resets editing without touching
                        // the button text.
                        if (editing) {
                            editText.setText("完成");
                        } else {
                            editText.setText("编辑");
                        }
                        // Hands over the rebuilt rows and the edit mode, then passes each goods
                        // row just marked checked to the adapter's updateShopChecked.
                        adapter.setCartItems(cartItems);
                        adapter.setEditMode(editing);
                        int length = cartItems.size();
                        for (int i = 0; i < length; i++) {
                            if (cartItems.get(i).getType() == 3
                                    && cartItems.get(i).isChecked()) {
                                adapter.updateShopChecked(cartItems.get(i));
                            }
                        }
                    }
                    // Both branches end with the list visible. The empty view is only chosen above
                    // for a null list, or in requestShopCart for an empty shop list.
                    showCartState(1);
                    break;
                case 2:
                    // Messages 2 and 3 follow a single add or a single delete. initShopCarNum is
                    // called only when a user id is stored, and the cart list itself is not
                    // reloaded.
                    if (!TextUtils.isEmpty(SpUtils.getString(Activity_shopCar.this, "user", "userid", ""))) {
                        HomeActivity.homeActivity.initShopCarNum();
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(SpUtils.getString(Activity_shopCar.this, "user", "userid", ""))) {
                        HomeActivity.homeActivity.initShopCarNum();
                    }
                    break;
                case 4:
                    // Prices from a type 0 query go to the adapter, and the discount panel is
                    // hidden.
                    if (adapter != null) {
                        adapter.updatePriceList(checkedGoods);
                    }
                    discountLayout.setVisibility(View.GONE);
                    break;
                case 5:
                    // A new DisCountAdapter over discountTexts is attached every time this message
                    // arrives, so the panel shows the texts as they are at that moment. The panel
                    // is then made visible and focusable.
                    DisCountAdapter disCountAdapter = null;
                    if (disCountAdapter == null) {
                        disCountAdapter = new DisCountAdapter(Activity_shopCar.this);
                        disCountAdapter.setList(discountTexts);
                        discountList.setAdapter(disCountAdapter);
                    } else {
                        disCountAdapter.notifyDataSetChanged();
                    }
                    discountLayout.setVisibility(View.VISIBLE);
                    discountLayout.setFocusable(true);
                    discountLayout.setFocusableInTouchMode(true);
                    break;
                case 6:
                    // Runs after a successful batch delete. The adapter checks for an empty cart
                    // and the saved prices are dropped. The cart is then fetched again,
                    // initShopCarNum runs when a user is signed in, and the adapter's price list
                    // is cleared with null.
                    adapter.checkCartEmpty();
                    checkedGoods=null;
                    // 重新请求接口，更新列表
                    loadCart();
                    if (!TextUtils.isEmpty(SpUtils.getString(Activity_shopCar.this, "user", "userid", ""))) {
                        HomeActivity.homeActivity.initShopCarNum();
                    }
                    if (adapter != null) {
                        adapter.updatePriceList(null);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shop_car_activity);
        initViews();
        ShopCarLog.logValue("shopcar", (Object) "购物车页面");
        // The cart is not loaded here; onResume, which always follows onCreate, calls loadCart.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // flag stays "0" when the activity is started without extras.
            flag = bundle.get("flag").toString();// 获取跳转标志
        }
        userId = SpUtils.getString(this, "user", "userid", "");
        // Flags "1" to "5", the same values onClick maps to detail activities, show the back
        // button; any other value hides it.
        if (flag.equals("1") || flag.equals("2") || flag.equals("3") || flag.equals("4")
                || flag.equals("5")) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            backLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Kept in a field because scrollToShop reads its first and last visible positions.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        backLayout = (LinearLayout) findViewById(R.id.ll_goback);
        shoppingLayout = (LinearLayout) findViewById(R.id.shopcar_lin_shopping);
        loginLayout = (LinearLayout) findViewById(R.id.shopcar_lin_login);
        discountLayout = (RelativeLayout) findViewById(R.id.rl_discount);
        discountList = (ListView) findViewById(R.id.lv_dicount);
        discountLabel = (TextView) findViewById(R.id.tv_discount);
        dismissLayout = (LinearLayout) findViewById(R.id.ll_dismiss);
        editText = (TextView) findViewById(R.id.tv_delete);
        loginText = (TextView) findViewById(R.id.shopcar_text_login);
        shoppingLabel = (TextView) findViewById(R.id.shopcar_text_shopping);

        // Each of these views routes to onClick, which switches on the view id.
        backLayout.setOnClickListener(this);
        editText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        shoppingLabel.setOnClickListener(this);
        discountLabel.setOnClickListener(this);
        dismissLayout.setOnClickListener(this);

        networkLayout = (LinearLayout) findViewById(R.id.network);
        refreshButton = (Button) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);

    }

    /**
     * 加载购物车
     */
    public void loadCart() {
        // Without a network, only the retry layout is shown and the list keeps whatever it
        // displayed before. The retry layout's refresh button calls back here.
        if (NetworkUtils.isNetworkAvailable(Activity_shopCar.this)) {
            networkLayout.setVisibility(View.GONE);
            // The user id is re-read from preferences on every load, so a sign-in or sign-out is
            // picked up the next time the cart loads.
            userId = SpUtils.getString(Activity_shopCar.this, "user", "userid", "");
            Log.i("shopcar", "userid:" + userId);
            // Signed out: the rows are cleared, the login prompt replaces the list, the edit
            // button is hidden and HomeActivity's tv_goodsnum view is hidden. No server request is
            // made.
            if (TextUtils.isEmpty(userId)) {
                if (cartItems != null) {
                    cartItems.clear();
                }
                loginLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                HomeActivity.homeActivity.tv_goodsnum.setVisibility(View.GONE);
            } else {
                loginLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
                requestShopCart();
            }
        } else {
            networkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送请求获取服务器端购物车数据
     */
    private void requestShopCart() {
        // Asks for the cart with a Gson-serialized map whose "shopid" is "-1". On success the
        // reply is parsed into ShopListDTO objects and flattened into cartItems in this order:
        // header (type 0), notice (type 1), then for each shop a header (type 2), its goods (type
        // 3), an optional free-delivery block (type 4) and a checkout row (type 5). Drawing is
        // left to message 0.
        NetworkRequester requester = new NetworkRequester();
        Gson mGson = new GsonBuilder().create();
        Map<String, String> mParamMap = new HashMap<String, String>();
        mParamMap.put("action", "getmyshoppingcart");
        mParamMap.put("userid", userId);
        mParamMap.put("shopid", "-1");
        requester.request(this, "https://www.shopcart.example/UploadFile.aspx", mGson.toJson(mParamMap,
                        new TypeToken<Map<String, String>>() {
                        }.getType()),
                new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            BaseResponseModel responseModel = ResponseParser.parseResponse(String
                                    .valueOf(result), ShopListDTO.class);
                            // A reply without data is reported through message -2.
                            if (responseModel.getData() != null) {
                                shops = (List<ShopListDTO>) responseModel.getData();
                                Log.i("shopcar", "success>>>>>>shoplist.size>>>>>:" + shops.size());
                                if (shops != null && shops.size() > 0) {
                                    // The list is rebuilt from nothing on every load, so rows and
                                    // checked flags from the previous load are discarded.
                                    // Selections come back only through the static lists that
                                    // message 0 reads.
                                    cartItems = null;
                                    if (cartItems == null) {
                                        cartItems = new ArrayList<ShopCarDTO>();
                                        // 插入购物车头部
                                        ShopCarDTO item1 = new ShopCarDTO();
                                        item1.setType(0);
                                        // The header row starts with a total of "0.00".
                                        item1.setTotal("0.00");
                                        cartItems.add(item1);
                                        // 插入购物车通知
                                        ShopCarDTO item2 = new ShopCarDTO();
                                        item2.setType(1);
                                        item2.setGoodscartnotifications(responseModel
                                                .getGoodscartnotifications());
                                        cartItems.add(item2);
                                        ShopCarLog.logTaggedInt("shopcar", "shoplist:", shops.size());
                                        int length = shops.size();
                                        for (int i = 0; i < length; i++) {
                                            // shopPosition is the index the shop header is about
                                            // to take. The header and notice fill 0 and 1, so the
                                            // first shop's header lands at 2. If that shop has
                                            // three goods, no free-delivery block and a checkout
                                            // row, it fills 2 to 6, and the next shop's header
                                            // takes 7.
                                            shopPosition = cartItems.size();
                                            ShopCarLog.logSeparator();
                                            ShopCarLog.logTaggedInt("shopcar", "shop_position", shopPosition);
                                            ShopListDTO shopInfo = shops.get(i);
                                            // 获得每一个shop中的商品信息
                                            List<GoodsListDTO> shopGoods = shopInfo.getGoodslist();
                                            // 判断每一个商铺是否包括自营商品
                                            if (shopGoods != null) {
                                                // Only shops with a non-null goodslist get here; any
                                                // other shop adds no rows at all, not even a header
                                                // or a checkout row.
                                                int size = shopGoods.size();
                                                ShopCarLog.logTaggedInt("shopcar", "length_goods:", size);
                                                ShopCarDTO item = new ShopCarDTO();
                                                item.setType(2);
                                                // hasSelfGoods is set under the same non-empty
                                                // condition that later adds a type 4 block for this
                                                // shop.
                                                if (shops.get(i).getSelfshopgoodslist() != null
                                                        && shops.get(i).getSelfshopgoodslist()
                                                        .size() > 0) {
                                                    item.setHasSelfGoods(true);
                                                }

                                                // Every row of the shop carries shop_position and
                                                // shop_goods_sum, the shop's count of regular goods.
                                                // shopid is set twice with the same value.
                                                item.setShop_position(shopPosition);
                                                item.isChecked = false;
                                                item.setShopid(shopInfo.getShopid());
                                                item.setShop_goods_sum(size);
                                                item.setShopid(shopInfo.getShopid());
                                                item.setShopname(shopInfo.getShopname());
                                                item.setLogopicture(shopInfo.getLogopicture());
                                                item.setSelfshop(shopInfo.getSelfshop());
                                                item.setSatisfyreduce1(shopInfo.getSatisfyreduce1());
                                                item.setSatisfyreduce2(shopInfo.getSatisfyreduce2());
                                                item.setFirstorder(shopInfo.getFirstorder());
                                                cartItems.add(item);
                                                if (shops.get(i).getGoodstaglist() != null
                                                        && shops.get(i).getGoodstaglist().size() > 0) {
                                                    goodsTags = shops.get(i).getGoodstaglist();
                                                    Log.i("shopcar", ">>>>>>goodstaglist.size>>>>>:"
                                                            + goodsTags.size());
                                                }
                                                // 插入商品
                                                for (int j = 0; j < size; j++) {
                                                    GoodsListDTO goodsList = shopGoods.get(j);
                                                    ShopCarDTO goodsItem = new ShopCarDTO();
                                                    goodsItem.setType(3);
                                                    goodsItem.setShop_position(shopPosition);
                                                    goodsItem.setShopid(shopInfo.getShopid());
                                                    goodsItem.setShopname(shopInfo.getShopname());
                                                    goodsItem.isChecked = false;
                                                    goodsItem.setShop_goods_sum(size);
                                                    goodsItem.setGoodsname(goodsList.getGoodsname());
                                                    goodsItem.setGoodsprice(goodsList
                                                            .getGoodsprice());
                                                    goodsItem.setGoodsid(goodsList.getGoodsid());
                                                    goodsItem.setGoodsnum(goodsList.getGoodsnum());
                                                    goodsItem.setGoodspicture(goodsList
                                                            .getGoodspicture());
                                                    goodsItem.setOriginalprice(goodsList.getOriginalprice());
                                                    goodsItem.setGoodsstate(goodsList.getGoodsstate());
                                                    goodsItem.setGoodstag(goodsList.getGoodstag());
                                                    // 确定该item对应的tag位置
                                                    goodsItem.setTagposition(-1);
                                                    // The tag position defaults to -1. Otherwise it is
                                                    // the index of the first tag whose goodstag equals
                                                    // this goods' tag, and that tag's coupon amount and
                                                    // image are copied onto the row. Example: with tags
                                                    // [X, Y], a goods tagged Y gets position 1.
                                                    if (goodsTags != null && goodsTags.size() > 0) {
                                                        int tagSize = goodsTags.size();
                                                        for (int k = 0; k < tagSize; k++) {
                                                            if (goodsItem.getGoodstag().equals(
                                                                    goodsTags.get(k).getGoodstag())) {
                                                                goodsItem.setTagposition(k);
                                                                goodsItem
                                                                        .setCouponmoney(goodsTags.get(k)
                                                                                .getCouponmoney());
                                                                goodsItem
                                                                        .setGoodstagimg(goodsTags.get(k)
                                                                                .getGoodstagimg());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    pendingItems.add(goodsItem);
                                                }
                                                // After ShopCarUiUtils.sortByTagPosition reorders
                                                // the list, showGoodsTag is true only where a row's
                                                // tag position differs from the previous row's,
                                                // starting from -1. For positions -1, -1, 0, 0, 1
                                                // the flags are false, false, true, false, true.
                                                // Untagged goods at the start never show a label,
                                                // and each run of one tag shows it once.
                                                ShopCarUiUtils.sortByTagPosition(pendingItems);
                                                // 为排序完毕的商品列表显示标签
                                                int length_pendingitems = pendingItems.size();
                                                int tag = -1;
                                                for (int k = 0; k < length_pendingitems; k++) {
                                                    if (pendingItems.get(k).getTagposition() == tag) {
                                                        pendingItems.get(k).setShowGoodsTag(false);
                                                        tag = pendingItems.get(k).getTagposition();
                                                    } else {
                                                        pendingItems.get(k).setShowGoodsTag(true);
                                                        tag = pendingItems.get(k).getTagposition();
                                                    }
                                                }
                                                cartItems.addAll(pendingItems);
                                                // Has to be cleared because pendingItems is a field
                                                // reused for every shop; otherwise the next shop
                                                // would repeat these rows.
                                                pendingItems.clear();

                                                // 插入自营商品
                                                if (shops.get(i).getSelfshopgoodslist() != null) {
                                                    // Free-delivery goods are not added as top-level
                                                    // rows. They go into one type 4 row's
                                                    // goods_self_list, so loops over cartItems, such as
                                                    // the selection pass in message 0, do not see them.
                                                    List<SelfShopGoodsListDTO> selfShopGoodsList = shops
                                                            .get(i).getSelfshopgoodslist();
                                                    int length_selfgoods = selfShopGoodsList.size();
                                                    ShopCarLog.logTaggedInt("shopcar", "length_selfgoods:",
                                                            length_selfgoods);
                                                    // An empty self-goods list adds no type 4 row.
                                                    if (length_selfgoods > 0) {
                                                        ShopCarDTO selfGoodItem1 = new ShopCarDTO();
                                                        selfGoodItem1
                                                                .setType(4);
                                                        selfGoodItem1.setShop_position(shopPosition);
                                                        selfGoodItem1.setTag("添加以下任意商品免配送费");
                                                        List<ShopCarDTO> selfGoodsDTOs = new ArrayList<ShopCarDTO>();
                                                        for (int m = 0; m < length_selfgoods; m++) {
                                                            SelfShopGoodsListDTO selfShopGoods = selfShopGoodsList
                                                                    .get(m);
                                                            ShopCarDTO selfGoodItem2 = new ShopCarDTO();
                                                            selfGoodItem2
                                                                    .setType(3);
                                                            selfGoodItem2
                                                                    .setShop_position(shopPosition);
                                                            selfGoodItem2.setShopid(shopInfo
                                                                    .getShopid());
                                                            selfGoodItem2.setShopname(shopInfo
                                                                    .getShopname());
                                                            selfGoodItem2.setShop_goods_sum(size);
                                                            selfGoodItem2
                                                                    .setGoodsid(selfShopGoods
                                                                            .getGoodsid());
                                                            selfGoodItem2
                                                                    .setGoodsname(selfShopGoods
                                                                            .getGoodsname());
                                                            selfGoodItem2
                                                                    .setGoodstag(selfShopGoods
                                                                            .getGoodstag());
                                                            selfGoodItem2
                                                                    .setGoodsprice(selfShopGoods
                                                                            .getGoodsprice());
                                                            selfGoodItem2
                                                                    .setOriginalprice(selfShopGoods
                                                                            .getOriginalprice());
                                                            selfGoodItem2
                                                                    .setGoodspicture(selfShopGoods
                                                                            .getGoodspicture());
                                                            // Free-delivery goods always get state "1" and
                                                            // quantity "1". Their shop_goods_sum is the shop's
                                                            // count of regular goods, not the size of this list.
                                                            // Tag matching uses the same first-match rule as
                                                            // regular goods.
                                                            selfGoodItem2.setGoodsstate("1");
                                                            selfGoodItem2.setGoodsnum("1");
                                                            selfGoodItem2.setTagposition(-1);
                                                            if (goodsTags != null
                                                                    && goodsTags.size() > 0) {
                                                                int tagSize = goodsTags.size();
                                                                for (int n = 0; n < tagSize; n++) {
                                                                    if (selfGoodItem2
                                                                            .getGoodstag()
                                                                            .equals(goodsTags.get(n)
                                                                                    .getGoodstag())) {
                                                                        selfGoodItem2
                                                                                .setTagposition(n);
                                                                        selfGoodItem2
                                                                                .setCouponmoney(goodsTags
                                                                                        .get(n)
                                                                                        .getCouponmoney());
                                                                        selfGoodItem2
                                                                                .setGoodstagimg(goodsTags
                                                                                        .get(n)
                                                                                        .getGoodstagimg());
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            selfGoodsDTOs.add(selfGoodItem2);
                                                        }
                                                        // Sorted by the same utility as regular goods, but
                                                        // without the showGoodsTag pass.
                                                        ShopCarUiUtils.sortByTagPosition(selfGoodsDTOs);
                                                        selfGoodItem1.setGoods_self_list(selfGoodsDTOs);
                                                        cartItems.add(selfGoodItem1);
                                                    }
                                                }
                                                // 插入结算
                                                ShopCarDTO ShopAccount = new ShopCarDTO();
                                                // Each shop with a goods list ends with one type 5
                                                // checkout row carrying the shop's id, name,
                                                // position and goods count.
                                                ShopAccount.setType(5);
                                                ShopAccount.setShopid(shopInfo.getShopid());
                                                ShopAccount.setShopname(shopInfo.getShopname());
                                                ShopAccount.setShop_position(shopPosition);
                                                ShopAccount.setShop_goods_sum(size);
                                                ShopAccount.setAccount("去结算");
                                                cartItems.add(ShopAccount);
                                            }
                                        }
                                        // 刷新购物车列表
                                        handler.sendEmptyMessage(0);
                                    }
                                } else {
                                    // A successful reply with an empty shop list shows the
                                    // empty-cart view directly, without going through the Handler.
                                    showCartState(0);
                                }
                            } else {
                                handler.sendEmptyMessage(-2);
                            }
                        }
                    }

                    // A failed request only shows a toast; the displayed list and cartItems are
                    // left unchanged.
                    @Override
                    public void onFailure() {
                        // 接口不通
                        ToastUtils.show(Activity_shopCar.this,
                                "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
    }

    /**
     * 发送请求更新购物车商品数量
     */
    private void updateGoodsNum(String userId, final String goodIds,
                                final String goodsNums) {
        // Sends the comma-separated ids and quantities under action "changeshopingcart". Only a
        // JSON reply whose "code" is "0" has an effect: the adapter receives goodsNums through
        // setCouponId, and initShopCarNum is called when a user is signed in. Any other code is
        // ignored. A reply that is not JSON, or has no "code", ends in the caught JSONException.
        NetworkRequester requester = new NetworkRequester();
        Gson mGson = new GsonBuilder().create();
        Map<String, String> mParamMap = new HashMap<String, String>();
        mParamMap.put("action", "changeshopingcart");
        mParamMap.put("userid", userId);
        mParamMap.put("goodsid", goodIds);
        mParamMap.put("goodsnum", goodsNums);
        requester.request(this, "https://www.shopcart.example/UploadFile.aspx", mGson.toJson(mParamMap,
                        new TypeToken<Map<String, String>>() {
                        }.getType()),
                new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                String result_decode = String.valueOf(result);
                                JSONObject jobj = new JSONObject(result_decode);
                                String code = jobj.getString("code");
                                if (code.equals("0")) {
                                    if (adapter != null) {
                                        adapter.setCouponId(goodsNums);
                                    }
                                    if (!TextUtils.isEmpty(SpUtils.getString(Activity_shopCar.this,
                                            "user", "userid", ""))) {
                                        HomeActivity.homeActivity.initShopCarNum();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        // 接口不通
                        ToastUtils.show(Activity_shopCar.this,
                                "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });

    }

    /**
     * 发送请求添加商品到购物车
     */
    private void addGoodsToCart(String userId, final String goodIdList) {
        NetworkRequester requester = new NetworkRequester();
        Gson mGson = new GsonBuilder().create();
        Map<String, String> mParamMap = new HashMap<String, String>();
        mParamMap.put("action", "addshopingcart");
        mParamMap.put("userid", userId);
        mParamMap.put("goodsidlist", goodIdList);
        requester.request(this, "https://www.shopcart.example/UploadFile.aspx", mGson.toJson(mParamMap,
                        new TypeToken<Map<String, String>>() {
                        }.getType()),
                new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Any non-empty reply counts as success and posts message 2. Its content
                        // is not inspected, and the cart list is not reloaded.
                        if (!TextUtils.isEmpty(result)) {
                            handler.sendEmptyMessage(2);
                        }

                    }

                    @Override
                    public void onFailure() {
                        // 接口不通
                        ToastUtils.show(Activity_shopCar.this,
                                "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
    }

    /**
     * 发送请求删除购物车商品，type为1时为批量删除
     */
    private void requestDelete(String userId, final String deleteGoodsId, int type) {
        NetworkRequester requester = new NetworkRequester();
        Gson mGson = new GsonBuilder().create();
        Map<String, String> mParamMap = new HashMap<String, String>();
        mParamMap.put("action", "deleteshopingcartgoods");
        mParamMap.put("userid", userId);
        mParamMap.put("goodsidlist", deleteGoodsId);
        // Type 1 is a batch delete: only a JSON reply with "code" "0" posts message 6, which
        // clears prices and reloads the cart. Any other type treats any non-empty reply as success
        // and posts message 3, which does not reload the list.
        if (type == 1) {
            requester.request(this, "https://www.shopcart.example/UploadFile.aspx", mGson.toJson(mParamMap,
                            new TypeToken<Map<String, String>>() {
                            }.getType()),
                    new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                Log.i("shopcar", "!@#$%^success-批量删除");
                                try {
                                    String result_decode = String.valueOf(result);
                                    JSONObject jobj = new JSONObject(result_decode);
                                    String code = jobj.getString("code");
                                    if (code.equals("0")) {
                                        handler.sendEmptyMessage(6);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void onFailure() {
                            // 接口不通
                            ToastUtils.show(Activity_shopCar.this,
                                    "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });
        } else {
            requester.request(this, "https://www.shopcart.example/UploadFile.aspx", mGson.toJson(mParamMap,
                            new TypeToken<Map<String, String>>() {
                            }.getType()),
                    new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                handler.sendEmptyMessage(3);
                            }

                        }

                        @Override
                        public void onFailure() {
                            // 接口不通
                            ToastUtils.show(Activity_shopCar.this,
                                    "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });
        }
    }

    /**
     * 请求商品价格，type为1时展示优惠信息
     */
    private void requestCheckMoney(String userId, String goodIds,
                                   String goodNums, int type) {
        // Asks for prices using two parallel comma-separated lists, e.g. ids "A,B" with quantities
        // "2,1". Type 1 turns the reply into discount texts for the panel. Any other type stores
        // the reply as checkedGoods and passes it on through message 4.
        NetworkRequester requester = new NetworkRequester();
        Gson mGson = new GsonBuilder().create();
        Map<String, String> mParamMap = new HashMap<String, String>();
        mParamMap.put("action", "getgoodscarmoneylist");
        mParamMap.put("userid", userId);
        mParamMap.put("goodsidlist", goodIds);
        mParamMap.put("goodsnumlist", goodNums);
        if (type == 1) {
            requester.request(this, "https://www.shopcart.example/UploadFile.aspx", mGson.toJson(mParamMap,
                            new TypeToken<Map<String, String>>() {
                            }.getType()),
                    new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                // Cleared before parsing, so texts from an earlier query never mix
                                // in, even when this reply has no data.
                                discountTexts.clear();
                                // 处理展示优惠结果
                                BaseResponseModel responseModel = ResponseParser.parseResponse(String
                                        .valueOf(result), CheckGoodsMoneyDTO.class);
                                if (responseModel.getData() != null) {
                                    moneyList = (List<CheckGoodsMoneyDTO>) responseModel
                                            .getData();
                                    if (moneyList.size() > 0) {
                                        int length = moneyList.size();
                                        for (int i = 0; i < length; i++) {
                                            CheckGoodsMoneyDTO money = moneyList.get(i);
                                            String firstorder = money.getFirstorder();
                                            String satisfyreduce = money.getSatisfyreduce();
                                            List<GoodsTagListDTO> moneyGoodsTags = money
                                                    .getGoodstaglist();
                                            // A value of "0" means no discount of that kind and
                                            // adds no line. Any other value is shown after its
                                            // label.
                                            if (!"0".equals(firstorder)) {
                                                discountTexts.add("首单满减：" + firstorder);
                                            }
                                            if (!"0".equals(satisfyreduce)) {
                                                discountTexts.add("商家满减：" + satisfyreduce);
                                            }
                                            int length_tag = moneyGoodsTags.size();
                                            for (int j = 0; j < length_tag; j++) {
                                                GoodsTagListDTO tag = moneyGoodsTags.get(j);
                                                String goodstag = tag.getGoodstag();
                                                String couponmoney = tag.getCouponmoney();
                                                if (!"0".equals(couponmoney)) {
                                                    discountTexts.add(goodstag + "：" + couponmoney);
                                                }
                                            }
                                            // Message 5 is posted inside the loop, once for each
                                            // entry processed while discountTexts is non-empty.
                                            // One reply can therefore post it several times.
                                            if (discountTexts != null && discountTexts.size() > 0) {
                                                handler.sendEmptyMessage(5);
                                            }
                                        }
                                    } else {
                                        // An empty data list only shows a "no discounted goods"
                                        // toast; the panel is left as it was.
                                        ToastUtils.show(Activity_shopCar.this, "无优惠商品");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            // 接口不通
                            ToastUtils.show(Activity_shopCar.this,
                                    "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });
        } else {
            requester.request(this, "https://www.shopcart.example/UploadFile.aspx", mGson.toJson(mParamMap,
                            new TypeToken<Map<String, String>>() {
                            }.getType()),
                    new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                // 处理价格结果
                                BaseResponseModel responseModel = ResponseParser.parseResponse(String
                                        .valueOf(result), CheckGoodsMoneyDTO.class);
                                if (responseModel.getData() != null) {
                                    // The field is replaced by the parsed list object, and message
                                    // 4 then passes it to the adapter through updatePriceList.
                                    checkedGoods = (List<CheckGoodsMoneyDTO>) responseModel
                                            .getData();
                                    Log.i("shopcar",
                                            "!@#$%^success-选中状态:"
                                                    + String.valueOf(checkedGoods));
                                    handler.sendEmptyMessage(4);
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            // 接口不通
                            ToastUtils.show(Activity_shopCar.this,
                                    "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });
        }
    }

    /**
     * 服务器端更新商品数量
     */
    public void setGoodsNum(String userId, String goodIds, String goodsnum) {
        // Each public wrapper records its argument in a field, sends the request, then logs the
        // value through ShopCarLog. Results come back only through the callbacks above.
        this.goodsNumber = goodsnum;
        updateGoodsNum(userId, goodIds, goodsnum);
        ShopCarLog.log(goodsnum);
    }

    /**
     * 服务器端添加商品
     */
    public void addGoods(String userId, final String goodIdList) {
        this.goodsIdList = goodIdList;
        addGoodsToCart(userId, goodIdList);
        ShopCarLog.log(goodIdList);
    }


    /**
     * 服务器端删除商品
     */
    public void removeGoods(String userId, final String deleteGoodsId, int type) {
        this.deleteGoodsIds = deleteGoodsId;
        requestDelete(userId, deleteGoodsId, type);
        ShopCarLog.log(deleteGoodsId);
    }

    /**
     * 专门用于请求价格的接口
     */
    public void queryCheckMoney(String userId, String goodIds, String goodNums, int type) {
        // Public entry for price queries. Message 0 also calls it with type 0 after restoring
        // selections.
        requestCheckMoney(userId, goodIds, goodNums, type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goback:
                finish();
                break;
            case R.id.ll_dismiss:
                discountLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_discount:
                discountLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_delete:
                // Toggles edit mode and its label, and passes the new mode to the adapter if one
                // exists.
                if (!editing) {
                    editText.setText("完成");
                    editing = true;
                } else {
                    editText.setText("编辑");
                    editing = false;
                }
                if (adapter != null) {
                    adapter.setEditMode(editing);
                }
                break;
            case R.id.shopcar_text_login:
                // Stores "shopCar" under key "fragment" in the "user" preferences before opening
                // LoginActivity.
                Intent intent = new Intent(Activity_shopCar.this, LoginActivity.class);
                SpUtils.putString(Activity_shopCar.this, "user", "fragment", "shopCar");
                startActivity(intent);
                break;
            case R.id.shopcar_text_shopping:
            	// For flags "1" to "5", this screen and the activity matching the flag are both
            	// finished through their static instances: 1 LunboActivity, 2
            	// SeckillDetialActivity, 3 CutPriceDetailActivity, 4 BargainDetailAvtivity, 5
            	// GoodsDetailActivity. In every case HomeActivity.homeActivity.show(0) is called
            	// afterwards.
            	if(flag.equals("1")){
            		finish();
            		LunboActivity.lunboActivity.finish();
            	}else if(flag.equals("2")){
            		finish();
            		SeckillDetialActivity.seckillDetialActivity.finish();
            	}else if(flag.equals("3")){
            		finish();
            		CutPriceDetailActivity.activity.finish();
            	}else if(flag.equals("4")){
            		finish();
            		BargainDetailAvtivity.bargainDetailActivity.finish();
            	}else if(flag.equals("5")){
            		finish();
            		GoodsDetailActivity.activity.finish();
            	}
                HomeActivity.homeActivity.show(0);
                break;
            case R.id.refresh:
                loadCart();
                break;
            default:
                break;
        }
    }

    /**
     * state为0时显示空购物车，为1时显示列表
     */
    public void showCartState(int state) {
        // Values other than 0 and 1 change nothing. The empty state also leaves edit mode and
        // resets the label to "编辑", so a later list render starts outside edit mode.
        switch (state) {
            case 1:
                recyclerView.setVisibility(View.VISIBLE);
                shoppingLayout.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                break;
            case 0:
                recyclerView.setVisibility(View.GONE);
                shoppingLayout.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                editing = false;
                editText.setText("编辑");
                break;
            default:
                break;
        }
    }

    /**
     * Drops the rows and shows the empty view. If message 0 later runs while the list is still
     * null, it keeps the empty view.
     */
    public void clearCart() {
        cartItems = null;
        showCartState(0);
    }

    /**
     * Scrolls so the row at dataPosition sits at the top. Child views are counted from the first
     * visible row: with rows 3 to 9 visible, position 5 is child 2, and the list scrolls by that
     * child's top offset. Positions after the last visible row are ignored.
     */
    private void scrollToShop(int dataPosition) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (dataPosition <= lastItem) {
            View scrollItem = recyclerView.getChildAt(dataPosition - firstItem);
            int top = scrollItem.getTop();
            recyclerView.smoothScrollBy(0, top);
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to this screen, so the cart is fetched again
        // each time. Before loading, the adapter checks for an empty cart, its prices are cleared
        // with null, and edit mode is reset.
        super.onResume();
        userId = SpUtils.getString(Activity_shopCar.this, "user", "userid", "");
        if (adapter != null) {
            adapter.checkCartEmpty();
            adapter.updatePriceList(null);
        }
        editing = false;
        loadCart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("shopcar", ">>>>>>onPause>>>>>");
        // 暂存选中商品
        if (adapter != null) {
            // Runs before the screen goes away, so the checked goods are gathered before onResume
            // starts a reload and message 0 reapplies selections from ShopCarAdapter's static
            // lists.
            adapter.collectCheckedGoods();
        }
        Log.e("shopcar", ">>>>>>onPause>>>>>adapter.getCheckedGoods()");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With flag "0", back must be pressed twice within 2000 ms to finish and call
        // System.exit(0). Example: a first press at 10,000 ms shows the prompt. A second press at
        // 11,500 ms, 1,500 apart, quits. One at 12,500 ms, 2,500 apart, only prompts again and
        // restarts the window. Either way the back event is consumed with true.
        if(flag.equals("0")){
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (System.currentTimeMillis()
                        - lastBackPressTime > 2000L) {
                    ToastUtils.show(this, "再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
                return true;
            }
        }else if(keyCode == KeyEvent.KEYCODE_BACK){
            // With any other flag, back finishes this activity and the event still goes on to
            // super.onKeyDown.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
