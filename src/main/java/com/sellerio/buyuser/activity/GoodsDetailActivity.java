/*
 * Shows one product, fetched by the goodsid and shopid passed in the intent, and lets the user
 * open the shop, add the product to the cart, or open the cart. When opened with isFrom
 * "Settlement" by a logged-in user, it also fetches this shop's cart and stores how many of this
 * product it holds as "goodsid:count" in preferences. It bumps that stored count on each
 * successful add. cartNum stays -1 until that fetch succeeds, and -1 turns the bump off. userid is
 * reread in onResume, so a login made from here takes effect on return.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.GoodInfo;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends Activity implements View.OnClickListener {
    private static final String URL = "https://www.shop.example/UploadFile.aspx";
    /**
     * Set in onCreate. onDestroy clears it only while it still refers to this instance, so
     * destroying an older screen does not wipe a newer one's reference.
     */
    public static GoodsDetailActivity activity;
    private ImageView iv_goods;
    private TextView tv_name, tv_price, tv_original, tv_cut, tv_state, tv_shop, tv_add;
    private String goodsid;
    private String shopid;
    private String userid;
    /**
     * True only when the isFrom extra equals "Settlement". Calling equals on the literal also
     * handles a missing extra.
     */
    private boolean fromSettlement;
    private int cartNum = -1;// 购物车中本商品的数量，未知时为-1
    private Gson gson = new GsonBuilder().create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_goods_detail);
        activity = this;
        Intent intent = getIntent();
        goodsid = intent.getStringExtra("goodsid");
        shopid = intent.getStringExtra("shopid");
        fromSettlement = "Settlement".equals(intent.getStringExtra("isFrom"));
        userid = SpUtils.getString(this, "user", "userid", "");
        iv_goods = (ImageView) findViewById(R.id.iv_goods);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_original = (TextView) findViewById(R.id.tv_original);
        // Adds strike-through to the original price while keeping the view's existing paint flags.
        tv_original.setPaintFlags(tv_original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_cut = (TextView) findViewById(R.id.tv_cut);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        // The shop name from the intent is shown at once. The server's value fills the row later
        // only if this left it empty.
        tv_shop.setText(intent.getStringExtra("shopname"));
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_shop.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        findViewById(R.id.iv_shopcar).setOnClickListener(this);
        // type 1 is the bargain mode used by the bargain list. Any other or missing value (default
        // 0) keeps the floor-price row hidden.
        requestGoodsInfo(intent.getIntExtra("type", 0) == 1);
        // 从结算页进入时记下购物车中的数量，返回结算页后据此更新商品
        if (fromSettlement && userid.length() > 0) {
            requestCartNum();
        }
    }

    private void requestGoodsInfo(final boolean isCut) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getgoodsinfo");
        params.put("goodsid", goodsid);
        params.put("shopid", shopid);
        new NetworkRequester().request(this, URL, gson.toJson(params), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                GoodInfo info = gson.fromJson(json, GoodInfo.class);
                // A non-zero code shows the server message and leaves the views as laid out.
                if (!"0".equals(info.getCode())) {
                    ToastUtils.show(GoodsDetailActivity.this, info.getMessage());
                    return;
                }
                // The image path is built from the returned shop id and picture file name. The
                // default rectangle is shown both while loading and on failure.
                Glide.with(GoodsDetailActivity.this).load("https://www.shop.example/SupportFiles/GoodsPicture/" + info.getShopid() + "/" + info.getGoodspicture())
                        .placeholder(R.drawable.icon_default_rect).error(R.drawable.icon_default_rect).into(iv_goods);
                tv_name.setText(info.getGoodsname());
                tv_price.setText("￥" + info.getGoodsprice());
                tv_original.setText("￥" + info.getOriginalprice());
                if (isCut) {
                    tv_cut.setText("砍价最低价：￥" + info.getCutprice());
                    tv_cut.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(tv_shop.getText())) {
                    tv_shop.setText(info.getShopname());
                }
                // goodsstate为-1表示商品已下架
                if ("-1".equals(info.getGoodsstate())) {
                    tv_state.setText("已下架");
                    // Only the add button is disabled for goods taken off sale; the cart icon
                    // still opens the cart.
                    tv_add.setEnabled(false);
                } else {
                    tv_state.setText("已售" + info.getTotalsalescount() + "件");
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(GoodsDetailActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    private void requestCartNum() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "myshoppingcartforsingleshop");
        params.put("userid", userid);
        params.put("shopid", shopid);
        // Uses the dialog flag false, and failures are ignored, which leaves cartNum at -1.
        new NetworkRequester().requestWithDialogFlag(this, URL, gson.toJson(params), false, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    if ("0".equals(object.optString("code"))) {
                        int num = 0;
                        JSONArray goodslist = object.optJSONArray("goodslist");
                        // Scans the whole list. If the product appears more than once, the last
                        // entry's count wins; if it is absent, the count stays 0.
                        for (int i = 0; goodslist != null && i < goodslist.length(); i++) {
                            if (goodsid.equals(goodslist.getJSONObject(i).optString("goodsid"))) {
                                num = Integer.parseInt(goodslist.getJSONObject(i).optString("goodsnum"));
                            }
                        }
                        // Saved even when the count is 0, so a later add can increment from a
                        // known value.
                        saveCartNum(num);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 结算页和订单商品页按"商品id:数量"读取
     */
    private void saveCartNum(int num) {
        cartNum = num;
        // For goodsid 88 with 2 in the cart, the stored value is "88:2".
        SpUtils.putString(this, "user", "goodsNumInfo", goodsid + ":" + num);
    }

    private void addShopCart() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "addshopingcart");
        params.put("userid", userid);
        params.put("goodsidlist", goodsid);
        new NetworkRequester().request(this, URL, gson.toJson(params), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    if ("0".equals(object.get("code").toString())) {
                        ToastUtils.show(GoodsDetailActivity.this, "~亲，加入购物车成功");
                        // 通知分类页重新获取购物车数量
                        SpUtils.putString(GoodsDetailActivity.this, "user", "goodsDetail", "true");
                        // Increments only after the cart fetch succeeded; with cartNum -1 the
                        // stored value is left alone. Each add sends this one product, so a count
                        // of 2 becomes 3.
                        if (cartNum >= 0) {
                            saveCartNum(cartNum + 1);
                        }
                    } else {
                        ToastUtils.show(GoodsDetailActivity.this, object.get("message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(GoodsDetailActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop:
                Intent intent = new Intent(this, SingleShopActivity.class);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
                break;
            case R.id.iv_shopcar:
            case R.id.tv_add:
                // Both the add button and the cart icon require a stored user id. Without one the
                // user is sent to LoginActivity, and onResume picks up the new id on return.
                if (userid.length() == 0) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (v.getId() == R.id.tv_add) {
                    addShopCart();
                } else {
                    Intent cart = new Intent(this, Activity_shopCar.class);
                    cart.putExtra("flag", "5");
                    startActivity(cart);
                }
                break;
        }
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed here because a login may complete in LoginActivity, which this screen starts.
        userid = SpUtils.getString(this, "user", "userid", "");
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
