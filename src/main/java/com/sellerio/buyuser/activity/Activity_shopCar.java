/*
 * Shows the signed-in user's shopping cart: with a stored user id it posts a cart request and,
 * from the JSON reply, computes the cart total and item count, then groups the goods by shop id
 * into ShopGoodsBean entries that feed a ShopcartAdapter. Without a stored user id a login panel
 * replaces the list, and an empty cart swaps the list for the go-shopping panel through
 * dismissShopping. The edit toggle flips editStats and rebuilds the adapter from goods already in
 * memory, with no new request. refresh3, refresh4 and remove are public so code outside this
 * screen can recompute the total or rebuild the list after it changes the data. The static fields
 * hold the live instance and the item count from the last load.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.ShopcartAdapter;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.model.MyShopCarBean;
import com.sellerio.buyuser.model.ShopGoodsBean;
import com.sellerio.buyuser.utils.BigDecimalUtils;
import com.sellerio.buyuser.utils.DataFromJsonUtils;
import com.sellerio.buyuser.utils.HttpUtilsText;
import com.sellerio.buyuser.view.MyListView;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_shopCar extends Activity implements View.OnClickListener {
    private LayoutInflater inflater;
    private LinearLayout ll_goback;
    private ImageView image_deleteAll;//清除购物车所有商品
    /**
     * Set to the current instance in onCreate; onDestroy clears it only if it still points to the
     * instance being destroyed, so an older instance going away does not unset a newer one.
     */
    public static Activity_shopCar fragment_shopCar;
    private MyListView listView;
    private List<Map<String, Object>> adapter_list, adapter_list2;
    private Map<String, Object> data_map, data_map2;

    private ScrollView scroll;
    private LinearLayout lin_login;
    private TextView text_login;//登录
    private LinearLayout lin_shopping;
    private TextView text_shopping;//去逛逛
    private TextView tv_monery_count;//商品总价

    private TextView tv_hint_content;//提示语
    private ImageView iv_close;//关闭提示语
    private LinearLayout ll_hint;
    DataFromJsonUtils dataFromJsonUtils = new DataFromJsonUtils();
    private LinearLayout layout;
    /**
     * Time in ms of the last back press that showed the exit hint. Its starting value of 0 makes
     * the first press always fall outside the 2000 ms window.
     */
    long exitTime = 0;

    private Intent intent;
    private HttpUtilsText text;
    // 商品总价
    float moneyCount = 0;
    //显示的商品总价
    float moneyCountpull = 0;
    //判断显示是 “编辑” 还是 “完成”
    private boolean editStats = false;
    //是否点击了编辑
    private boolean isEdit = false;
    /**
     * Edit toggle. viewUpdate shows it whenever a user id is stored, and dismissShopping(0) hides
     * it for an empty cart. Its label switches between 编辑 and 完成 together with editStats.
     */
    private TextView tv_delete;
    /**
     * 入口标识
     * = 1 : 显示返回按钮，去逛逛后关闭本页
     * 其他 : 隐藏返回按钮，返回键两次退出程序
     */
    private String flag = "0";


    /**
     * Each successful load sets this value to the sum of every line's goodsnum.
     */
    public static int shopCarNum = 0;
    /**
     * Flat line list from the last reply. Each load replaces it rather than clearing it, and both
     * total calculations check it for null before use.
     */
    private List<MyShopCarBean.GoodslistBean> totalGoodsList = new ArrayList<>();
    /**
     * Per-shop groups built from totalGoodsList. The same list object is handed to every new
     * ShopcartAdapter and to remove().
     */
    private List<ShopGoodsBean> totalShopGoodsList = new ArrayList<>();
    private List<MyShopCarBean.SelfshopgoodslistBean> selfshopgoodslist = new ArrayList<>();

    private ShopcartAdapter adapter;

    private Gson gson;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_shopcar);

        layout = (LinearLayout) findViewById(R.id.layout);
        // Lets the root layout hold focus in touch mode.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        fragment_shopCar = this;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            flag = b.get("flag").toString();
        }
        // initView must run first, because setData calls refresh, which uses the views and the
        // Gson and HTTP helpers that initView creates. flag must also be read before setData,
        // which uses it to choose the back bar's visibility.
        initView();
        setData();
        userid = SpUtils.getString(this, "user", "userid", "");
    }

    private void initView() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        text = new HttpUtilsText();
        scroll = (ScrollView) findViewById(R.id.scroll);
        ll_goback = (LinearLayout) findViewById(R.id.ll_goback);
        inflater = LayoutInflater.from(Activity_shopCar.this);//将一个布局文件转化view
        tv_monery_count = (TextView) findViewById(R.id.tv_monery_count);
        tv_hint_content = (TextView) findViewById(R.id.tv_hint_content);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_hint = (LinearLayout) findViewById(R.id.ll_hint);
        listView = (MyListView) findViewById(R.id.shopcar_list_main);
        lin_login = (LinearLayout) findViewById(R.id.shopcar_lin_login);
        text_login = (TextView) findViewById(R.id.shopcar_text_login);
        lin_shopping = (LinearLayout) findViewById(R.id.shopcar_lin_shopping);
        text_shopping = (TextView) findViewById(R.id.shopcar_text_shopping);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        data_map = new HashMap<String, Object>();
        data_map2 = new HashMap<String, Object>();
        adapter_list = new ArrayList<Map<String, Object>>();
        adapter_list2 = new ArrayList<Map<String, Object>>();
        list = new ArrayList<Map<String, Object>>();
        list2 = new ArrayList<Map<String, Object>>();
        // Pauses image loading while the list scrolls (second argument) and while it flings (third
        // argument).
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

    }

    private void setData() {
        // refresh runs before the click listeners are attached, so the cart request is already on
        // its way when the screen becomes interactive.
        refresh();
        text_login.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        text_shopping.setOnClickListener(this);
        if (flag.equals("1")) {
            ll_goback.setVisibility(View.VISIBLE);
        } else {
            ll_goback.setVisibility(View.GONE);
        }
        viewUpdate();
    }

    /**
     * Depends only on the stored user id, not on cart contents. An empty-cart reply handled later
     * calls dismissShopping(0), which hides the toggle again.
     */
    private void viewUpdate() {
        final String userId = SpUtils.getString(Activity_shopCar.this, "user", "userid", "");
        if (!TextUtils.isEmpty(userId)) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete://删除、编辑
                // Flips editStats and its label. refresh2 then builds a fresh adapter, because
                // each adapter receives the edit flag only through its constructor.
                if (!editStats) {
                    tv_delete.setText("完成");
                    editStats = true;
                } else {
                    tv_delete.setText("编辑");
                    editStats = false;
                }
                refresh2();
                break;

            case R.id.shopcar_text_login:
                Intent intent_login = new Intent(this, LoginActivity.class);
                SpUtils.putString(this, "user", "fragment", "shopCar");
                startActivity(intent_login);
                break;

            case R.id.shopcar_text_shopping:
                // Both branches switch the shared HomeActivity instance to tab 0; only flag "1"
                // also closes this screen.
                if ("1".equals(flag)) {
                    HomeActivity.homeActivity.show(0);
                    finish();
                } else {
                    HomeActivity.homeActivity.show(0);
                }
                break;

            case R.id.iv_close:
                ll_hint.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    //刷新购物车，（初始化）
    public void refresh() {
        String userId = SpUtils.getString(Activity_shopCar.this, "user", "userid", "");
        Log.e("Bing", "refresh: " + userid);
        // With no stored user id, no request is sent and the login panel replaces the cart.
        // Otherwise setView starts the request, and its reply later decides between the goods list
        // and the empty-cart panel.
        if (TextUtils.isEmpty(userId)) {
            Log.e("Bing", "没有登录成功-->refresh: ");
            lin_login.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.GONE);
        } else {
            Log.e("Bing", "登录成功-->refresh: ");
            lin_login.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
            setView();
        }

    }

    /**
     * Unlike refresh, it rebuilds the list from the groups already in memory without contacting
     * the server, so a change to editStats shows at once.
     */
    public void refresh2() {
        String userId = SpUtils.getString(Activity_shopCar.this, "user", "userid", "");
        if (!TextUtils.isEmpty(userId)) {
            lin_login.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
            adapter = new ShopcartAdapter(Activity_shopCar.this, totalShopGoodsList, selfshopgoodslist, editStats, tv_monery_count);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            lin_login.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.GONE);
        }
    }

    /**
     * 重新计算购物车商品总价并显示
     */
    public void refresh3() {
        // Works on the flat totalGoodsList, not the per-shop groups. A line whose tag contains 秒杀
        // and whose quantity is not "1" is charged goodsprice for one unit and originalprice for
        // the rest; every other line is goodsprice × quantity. Example: price 9.9, original price
        // 19.9 and quantity 3 give 9.9 + 19.9 × 2 = 49.7, while the same line at quantity 1 gives
        // 9.9.
        if (totalGoodsList != null) {
            for (int j = 0; j < totalGoodsList.size(); j++) {
                MyShopCarBean.GoodslistBean goodslistBean = totalGoodsList.get(j);
                String goodstag = goodslistBean.getGoodstag();
                String goodsnum = goodslistBean.getGoodsnum();
                if (!"".equals(goodstag) && goodstag.contains("秒杀") && !"1".equals(goodsnum)) {
                    moneyCount = moneyCount + BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getGoodsprice()));
                    moneyCount = moneyCount + BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getOriginalprice()) * (Integer.parseInt(goodslistBean.getGoodsnum()) - 1));
                } else {
                    moneyCount = moneyCount + BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getGoodsprice()) * Integer.parseInt(goodslistBean.getGoodsnum()));
                }
            }
            moneyCount = BigDecimalUtils.getFloat(moneyCount);
            // moneyCountpull keeps the shown total after moneyCount is zeroed below.
            moneyCountpull = moneyCount;
            tv_monery_count.setText("￥" + moneyCountpull);

        } else {
            tv_monery_count.setText("￥0.0");

        }
        moneyCount = 0;//需要把moneyCount归零，否则第二次加载时还是叠加的
    }

    /**
     * refresh4刷新界面方便adapter调用
     */
    public void refresh4() {
        // Same rebuild as refresh2, but without the login check and the panel switching, so it
        // assumes the list is already visible.
        adapter = new ShopcartAdapter(Activity_shopCar.this, totalShopGoodsList, selfshopgoodslist, editStats, tv_monery_count);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so returning from the
        // login screen or another screen reloads the cart. viewUpdate runs after the request has
        // only been started, so the toggle may show until the reply arrives.
        super.onResume();
        SpUtils.getString(Activity_shopCar.this, "user", "userid", "");
        refresh();
        viewUpdate();
        // A reply handled after this point starts summing from 0.
        moneyCount = 0;
    }

    //定义集合存放   商品间的数据
    private List<Map<String, Object>> list;
    private List<Map<String, Object>> list2;

    public void setView() {
        // Sends {"action":"myshoppingcart","userid":…} as JSON. onSuccess parses the reply into
        // MyShopCarBean and, when code is "0", rebuilds the total, the item count and the shop
        // groups.
        if (SpUtils.getString(Activity_shopCar.this, "user", "userid", "").length() > 0) {
            HashMap<String, String> amap = new HashMap<String, String>();
            amap.put("action", "myshoppingcart");
            amap.put("userid", SpUtils.getString(Activity_shopCar.this, "user", "userid", ""));
            text.shopPost(Activity_shopCar.this,
                    "https://shop.example/UploadFile.aspx", gson.toJson(amap, new TypeToken<Map<String, String>>() {
                    }.getType()), new HttpUtilsText.CallBackData() {

                        @Override
                        public void onSuccess(String t) {
                            if (t.toString() == null || t.toString().trim().equals("")) {
                                // A blank reply is treated as an empty cart.
                                dismissShopping(0);
                                return;
                            }
                            // Cleared before regrouping so that a reload does not append a second
                            // copy of every shop group.
                            totalShopGoodsList.clear();
                            Log.e("Bing", "Activity_shopCar-->onSuccess: " + t);
                            MyShopCarBean shopCarBean = gson.fromJson(t, MyShopCarBean.class);
                            String code = shopCarBean.getCode();
                            String message = shopCarBean.getMessage();
                            String goodscartnotifications = shopCarBean.getGoodscartnotifications();
                            // Both lists are replaced before code is checked, so even a reply with
                            // a code other than "0" changes what refresh3 and later adapters use.
                            totalGoodsList = shopCarBean.getGoodslist();
                            selfshopgoodslist = shopCarBean.getSelfshopgoodslist();
                            if (code.equals("0")) {
                                if (!TextUtils.isEmpty(goodscartnotifications)) {
                                    tv_hint_content.setText(goodscartnotifications);
                                }
                                // Reset, then summed over all lines. Example: quantities "2" and
                                // "3" give 5. Each goodsnum must be an integer string, because
                                // parseInt throws NumberFormatException otherwise.
                                shopCarNum = 0;
                                if (totalGoodsList != null) {
                                    for (int j = 0; j < totalGoodsList.size(); j++) {
                                        MyShopCarBean.GoodslistBean goodslistBean = totalGoodsList.get(j);
                                        String goodstag = goodslistBean.getGoodstag();
                                        String goodsnum = goodslistBean.getGoodsnum();
                                        shopCarNum += Integer.parseInt(goodsnum);
                                        // Same price split as refresh3, applied while the item
                                        // count is summed.
                                        if (!"".equals(goodstag) && goodstag.contains("秒杀") && !"1".equals(goodsnum)) {
                                            moneyCount = moneyCount + BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getGoodsprice()));
                                            moneyCount = moneyCount + BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getOriginalprice()) * (Integer.parseInt(goodslistBean.getGoodsnum()) - 1));
                                        } else {
                                            moneyCount = moneyCount + BigDecimalUtils.getFloat(Float.parseFloat(goodslistBean.getGoodsprice()) * Integer.parseInt(goodslistBean.getGoodsnum()));
                                        }
                                    }
                                    moneyCount = BigDecimalUtils.getFloat(moneyCount);
                                    moneyCountpull = moneyCount;
                                    tv_monery_count.setText("￥" + moneyCountpull);

                                    if (totalGoodsList != null && totalGoodsList.size() > 0) {
                                        // Shop ids in the order each shop first appears, so groups
                                        // keep that order and lines keep reply order within their
                                        // group. Example: lines from shops A, B, A give group A
                                        // with 2 lines followed by group B with 1 line.
                                        List<String> list_shopid = new ArrayList<>();
                                        for (int i = 0; i < totalGoodsList.size(); i++) {
                                            MyShopCarBean.GoodslistBean goodslistBean = totalGoodsList.get(i);
                                            String shopid = goodslistBean.getShopid();//店铺id
                                            String shopname = goodslistBean.getShopname();//店铺名称
                                            String goodsid = goodslistBean.getGoodsid();//商品id
                                            String goodsname = goodslistBean.getGoodsname();//货品名称
                                            String goodstag = goodslistBean.getGoodstag();//标签
                                            String goodsprice = goodslistBean.getGoodsprice();//现价
                                            String originalprice = goodslistBean.getOriginalprice();//原价
                                            String goodspicture = goodslistBean.getGoodspicture();//商品图片
                                            String goodsstate = goodslistBean.getGoodsstate();//商品状态
                                            String goodsnum = goodslistBean.getGoodsnum();//购买数量
                                            String selfshop = goodslistBean.getSelfshop();//是否“自营店铺”商品
                                            String logopicture = goodslistBean.getLogopicture();//商铺logo
                                            boolean check = goodslistBean.isCheck();//是否选中
                                            if (list_shopid.contains(shopid)) {
                                                // For a shop already seen, the loop scans the groups
                                                // for the matching id and appends the line to that
                                                // group's own list object.
                                                for (int k = 0; k < totalShopGoodsList.size(); k++) {
                                                    ShopGoodsBean shopGoods = totalShopGoodsList.get(k);
                                                    String single_shopid = shopGoods.getShopId();
                                                    if (single_shopid.equals(shopid)) {
                                                        GoodsListBean goodsBean = new GoodsListBean(goodsid, goodsname, goodstag, goodsprice, originalprice, goodspicture, goodsstate, goodsnum, shopid, selfshop, shopname, logopicture, check);
                                                        List<GoodsListBean> goodslist = shopGoods.getSingleShopGoodsList();
                                                        goodslist.add(goodsBean);
                                                        break;
                                                    }
                                                }


                                            } else {
                                                // For the first line of a new shop, it starts a
                                                // one-line group and records the id so later lines
                                                // from that shop join it.
                                                List<GoodsListBean> singleShopGoodsList = new ArrayList<>();
                                                list_shopid.add(shopid);
                                                GoodsListBean goodsbean = new GoodsListBean(goodsid, goodsname, goodstag, goodsprice, originalprice, goodspicture, goodsstate, goodsnum, shopid, selfshop, shopname, logopicture, check);
                                                singleShopGoodsList.add(goodsbean);
                                                ShopGoodsBean shopGoods = new ShopGoodsBean(shopid, shopname, selfshop, singleShopGoodsList);
                                                totalShopGoodsList.add(shopGoods);
                                            }
                                        }
                                        // A new adapter is made on every load instead of updating
                                        // the old one, so it picks up the new lists and the
                                        // current editStats.
                                        adapter = new ShopcartAdapter(Activity_shopCar.this, totalShopGoodsList, selfshopgoodslist, editStats, tv_monery_count);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        dismissShopping(1);
                                    } else {
                                        // A goods list that is present but empty shows the
                                        // go-shopping panel.
                                        dismissShopping(0);
                                    }
                                }
                                // Zeroed after a code "0" reply so the next sum, here or in
                                // refresh3, starts fresh.
                                moneyCount = 0;
                            } else {
                                // A reply with any other code only shows its message, if it has
                                // one; the list on screen stays as it was.
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.show(Activity_shopCar.this, message);
                                }
                            }


                        }

                        @Override
                        public void onFailure() {
                            // A network failure shows a toast and leaves the lists and views
                            // unchanged.
                            ToastUtils.show(Activity_shopCar.this, "网络信号极差或网络已断开");
                        }
                    });
        }


    }

    public void remove(int location) {
        // location indexes shop groups, not goods lines. An index out of range throws
        // IndexOutOfBoundsException, and adapter must already be set by a load or a refresh.
        totalShopGoodsList.remove(location);
        adapter.notifyDataSetChanged();
        // When the last group is removed, the screen switches to the empty-cart panel.
        if (totalShopGoodsList.size() > 0) {
            dismissShopping(1);
        } else {
            dismissShopping(0);
        }
    }

    /**
     * @param sign 0表示“购物车商品没有数据”，1表示“购物车商品有数据”
     */
    public void dismissShopping(int sign) {
        // 0 also leaves edit mode (editStats false, label 编辑), so a later non-empty load starts in
        // normal mode. 1 leaves editStats unchanged, and any other value does nothing.
        switch (sign) {
            case 0://0表示“购物车商品没有数据”
                scroll.setVisibility(View.GONE);
                lin_shopping.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.GONE);
                editStats = false;
                tv_delete.setText("编辑");
                break;
            case 1://“购物车商品有数据”
                scroll.setVisibility(View.VISIBLE);
                lin_shopping.setVisibility(View.GONE);
                tv_delete.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
        data_map = null;
        adapter_list = null;
        moneyCount = 0;
        if (fragment_shopCar == this) {
            fragment_shopCar = null;
        }
    }


    public void goBack(View view) {
        finish();
        // Finishes the screen and then asks the VM to run a garbage collection.
        System.gc();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // flag "0": the first back press shows a hint and opens a 2000 ms window, and a second
        // press inside it ends the process. Any other flag finishes the screen on back.
        if (flag.equals("0")) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        ToastUtils.show(Activity_shopCar.this, "再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        finish();
                        System.exit(0);
                    }
                    // Returning true consumes the down event, so default handling does not also
                    // finish the screen.
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With any other flag, back finishes here and the event still goes on to the default
            // handling below.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
