/*
 * Exercises the cart, settlement, payment and address screens against the in-process server. The
 * tests check the displayed sums and the records in `server.Server.db`. `setUp` starts the server,
 * logs in user 100001 through prefs and keeps the `HomeActivity`, whose cart badge some tests
 * read. UI tests chain screens by building each next activity from the intent the previous one
 * started. Results from pickers are fed back with `receiveResult`. `rules` calls `Server.dispatch`
 * directly through `call` to pin the money and order-state rules, with worked sums in its
 * assertions.
 */
package com.sellerio.buyuser.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.NewAddressActivity;
import com.sellerio.buyuser.activity.PayActivity;
import com.sellerio.buyuser.activity.SelectAddressActivity;
import com.sellerio.buyuser.activity.SelectCouponActivity;
import com.sellerio.buyuser.activity.SettlementActivity;
import com.sellerio.buyuser.activity.ShanfuActivity;
import com.sellerio.buyuser.activity.SingleShopActivity;
import com.sellerio.buyuser.activity.UpAddressActiyity;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The tall 1400 dp screen gives the screens room; `row` additionally lays the list out 6000 px
 * high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public class CartTest {
    /**
     * The application context is shared by the prefs writes and intents below.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can read `tv_goodsnum`, the cart count badge on the home screen.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        SpUtils.putString(ctx, "user", "userid", "100001");
        SpUtils.putString(ctx, "user", "phone", "13800000001");
        // A device id is written with the login.
        SpUtils.putString(ctx, "user", "deviceid", "device-1");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    @Test
    public void cart() throws Exception {
        // Adds goods 2001 and 2002 straight through the server. Goods 1002 is already in the
        // seeded cart with quantity 2, as the counts below show.
        call("action", "addshopingcart", "userid", "100001", "goodsidlist", "2001,2002");
        Activity_shopCar cart = Robolectric.buildActivity(Activity_shopCar.class).setup().get();
        final RecyclerView list = (RecyclerView) cart.findViewById(R.id.recyclerview);
        // header, notice, then each shop: shop row, its goods, its free-delivery goods, its settle row
        waitFor(list, 10);
        assertEquals("自营超市", text(row(list, 2), R.id.tv_shop_name));
        assertEquals("鲜果园", text(row(list, 5), R.id.tv_shop_name));
        row(list, 3).findViewById(R.id.check_goods).performClick();
        // Worked sum: two units of 1002 come to 13.00, and the first-order 5.00 off leaves 8.00.
        waitText(list, 4, R.id.tv_final_price, "￥8.00");
        assertEquals("合计:￥13.00", text(row(list, 4), R.id.tv_all_goods_price));
        assertEquals("优惠:￥5.00", text(row(list, 4), R.id.tv_privilege_price));

        row(list, 3).findViewById(R.id.iv_add).performClick();
        // With a third unit: 3 × 6.50 = 19.50, less 5.00 gives 14.50. The badge becomes 3 + 1 + 1
        // = 5.
        waitText(list, 4, R.id.tv_final_price, "￥14.50");
        assertEquals(3, cartNum("1002"));
        waitTrue(home.tv_goodsnum, "5");
        row(list, 3).findViewById(R.id.iv_reduce).performClick();
        waitText(list, 4, R.id.tv_final_price, "￥8.00");
        assertEquals(2, cartNum("1002"));

        // Tapping the discount amount opens the panel that lists each discount line.
        row(list, 4).findViewById(R.id.layout_privilege_price).performClick();
        final View panel = cart.findViewById(R.id.rl_discount);
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return panel.getVisibility() == View.VISIBLE;
            }
        }, 5000));
        List<String> shown = new ArrayList<>();
        TestSupport.texts(cart.findViewById(R.id.lv_dicount), shown);
        assertTrue(shown.toString(), shown.contains("首单满减：5"));

        // Checks 鲜果园's first goods, then settles that shop. The settlement must receive shopid
        // 30000200.
        row(list, 6).findViewById(R.id.check_goods).performClick();
        row(list, 9).findViewById(R.id.tv_account).performClick();
        Intent settle = shadowOf(cart).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("30000200", settle.getStringExtra("shopid"));

        // `tv_delete` switches the cart to delete mode, after which the settle button asks to
        // delete the checked goods.
        cart.findViewById(R.id.tv_delete).performClick();
        row(list, 7).findViewById(R.id.check_goods).performClick();
        row(list, 9).findViewById(R.id.tv_account).performClick();
        // Confirms by clicking every text view reading "确定" in the dialog. Both 鲜果园 goods, rows 6
        // and 7, are checked, so both go.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // With 鲜果园 gone only header, notice, shop, 1002 and settle remain, which is 5
                // rows.
                return cartNum("2001") == 0 && cartNum("2002") == 0 && list.getAdapter().getItemCount() == 5;
            }
        }, 5000));
        // The badge falls to the two units of 1002.
        waitTrue(home.tv_goodsnum, "2");
    }

    @Test
    public void offersAndFreeDelivery() throws Exception {
        // Quantities set: 1004 ×2, 2001 ×2, 2003 ×1 and 2004 ×3, plus the seeded 1002.
        call("action", "addshopingcart", "userid", "100001", "goodsidlist", "1004,2001,2003,2004");
        call("action", "changeshopingcart", "userid", "100001", "goodsid", "1004", "goodsnum", "2");
        call("action", "changeshopingcart", "userid", "100001", "goodsid", "2001", "goodsnum", "2");
        call("action", "changeshopingcart", "userid", "100001", "goodsid", "2004", "goodsnum", "3");
        Activity_shopCar cart = Robolectric.buildActivity(Activity_shopCar.class).setup().get();
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.recyclerview);
        // 自营超市: 1002, 1004, settle; 鲜果园: 2001, 2003, 2004, free-delivery goods, settle
        waitFor(list, 12);
        // 砍价 and 秒杀: one unit at the offer price, the rest at the original price
        assertEquals("砍价 ￥15.80 x1 ￥19.80", text(row(list, 4), R.id.tv_goods_privilege_title) + " " + text(row(list, 4), R.id.tv_goods_seckill_price)
                + " " + text(row(list, 4), R.id.tv_goods_normal_price_num) + " " + text(row(list, 4), R.id.tv_goods_price));
        assertEquals("秒杀 ￥9.90 x1 ￥12.80", text(row(list, 7), R.id.tv_goods_privilege_title) + " " + text(row(list, 7), R.id.tv_goods_seckill_price)
                + " " + text(row(list, 7), R.id.tv_goods_normal_price_num) + " " + text(row(list, 7), R.id.tv_goods_price));
        assertEquals("", text(row(list, 7), R.id.tv_goods_normal_price_tag));
        assertEquals("巨峰葡萄500g x1", text(row(list, 8), R.id.tv_zengName) + " " + text(row(list, 8), R.id.tv_zengNum));
        assertEquals(View.VISIBLE, row(list, 8).findViewById(R.id.rl_zeng).getVisibility());
        assertEquals("满20减2", text(row(list, 9), R.id.tv_goods_privilege_content));
        assertTrue(text(row(list, 6), R.id.tv_shop_privilege_content).contains("首单满20减3"));
        for (int r = 7; r <= 9; r++) row(list, r).findViewById(R.id.check_goods).performClick();
        // 65.10 with the gift 12.80 shown; off: 秒杀 2.90, 满减 2, reduction 3, first order 3, gift 12.80
        waitText(list, 11, R.id.tv_final_price, "￥54.20");
        assertEquals("合计:￥77.90", text(row(list, 11), R.id.tv_all_goods_price));
        assertEquals("优惠:￥23.70", text(row(list, 11), R.id.tv_privilege_price));
        assertEquals("已优惠￥2.90", text(row(list, 7), R.id.tv_goods_privilege_couponmoney));
        assertEquals("已优惠￥2.00", text(row(list, 9), R.id.tv_goods_privilege_couponmoney));

        // The horizontal list in the free-delivery row is measured and laid out by hand at
        // 720×400, so its item views exist and have real sizes.
        RecyclerView free = (RecyclerView) row(list, 10).findViewById(R.id.rv_horizontal_tag);
        free.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        free.layout(0, 0, 720, 400);
        View banana = free.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("进口香蕉1kg", text(banana, R.id.tv_item_name));
        View buy = banana.findViewById(R.id.iv_buy_good);
        // The banana card must be narrower than the row, and its buy button must be visible with a
        // nonzero height.
        assertTrue(banana.getWidth() < 720 && buy.isShown() && buy.getHeight() > 0);
        buy.performClick();
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return cartNum("2002") == 1;
            }
        }, 5000));
        // Adding the banana inserts a row, so 鲜果园's rows move down one and the settle row is now
        // 12. Checking row 7 adds the new goods to the sum.
        row(list, 7).findViewById(R.id.check_goods).performClick();
        waitText(list, 12, R.id.tv_final_price, "￥61.70");
        JsonObject settle = call("action", "getordermoneylist", "userid", "100001", "shopid", "30000200", "goodsidlist", "2002,2001,2003,2004", "goodsnumlist", "1,2,1,3");
        // The server's order sum for the same four goods and quantities 1,2,1,3 must match the
        // cart's 61.70.
        assertEquals("61.70", s(settle, "paymoney"));
        // the settlement words the shop's reduction and the goods' 满减 as the cart does
        row(list, 12).findViewById(R.id.tv_account).performClick();
        SettlementActivity pay = Robolectric.buildActivity(SettlementActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        final ListView offers = (ListView) pay.findViewById(R.id.lv_dicount);
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return offers.getAdapter() != null;
            }
        }, 5000));
        List<String> lines = new ArrayList<>();
        // Builds each offer row through the adapter, since a `ListView` creates none without
        // layout, and reads its discount text in order.
        for (int i = 0; i < offers.getAdapter().getCount(); i++) lines.add(text(offers.getAdapter().getView(i, null, offers), R.id.tv_discount));
        assertEquals("[首单立减：3.00元, 满20减2：2.00元, 商家满减：3.00元]", lines.toString());
    }

    @Test
    public void settleAndPayByAlipay() throws Exception {
        call("action", "addshopingcart", "userid", "100001", "goodsidlist", "1003");
        // Gives the user coupon 501, the one the coupon chooser must list.
        call("action", "getcouponset", "userid", "100001", "couponid", "501");
        SettlementActivity settle = settlement();
        settle.findViewById(R.id.tv_confim).performClick();
        // Confirming with no address shows a toast and starts nothing.
        assertEquals("请填写地址信息", ToastUtils.toastText.getText().toString());
        assertNull(shadowOf(settle).getNextStartedActivity());

        pickAddress(settle);

        settle.findViewById(R.id.ll_youhui).performClick();
        Intent coupons = shadowOf(settle).getNextStartedActivity();
        final SelectCouponActivity chooser = Robolectric.buildActivity(SelectCouponActivity.class, coupons).setup().get();
        final ListView couponList = (ListView) chooser.findViewById(R.id.lv_coupon);
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return couponList.getCount() == 1;
            }
        }, 5000));
        couponList.getAdapter().getView(0, null, couponList).findViewById(R.id.iv_mycoupon).performClick();
        // The chooser's result is handed back by hand, as Robolectric does not deliver results
        // between activities built separately.
        shadowOf(settle).receiveResult(coupons, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        final TextView pay = (TextView) settle.findViewById(R.id.tv_yingfu_money);
        // 52.90 - first order 5 - reduction 39-5 - coupon 5, free delivery from 39
        assertTrue(pay.getText().toString(), TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pay.getText().toString().contains("37.90");
            }
        }, 5000));

        ((EditText) settle.findViewById(R.id.et_beizhu)).setText("少放辣");
        settle.findViewById(R.id.tv_confim).performClick();
        Intent next = shadowOf(settle).getNextStartedActivity();
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, next).setup().get();
        assertEquals("￥37.90", ((TextView) payScreen.findViewById(R.id.tv_money)).getText().toString());
        payScreen.findViewById(R.id.tv_pay).performClick();
        // Paying leads to the failure toast. The order must then stay unpaid (status 1) with the
        // sum and note, while the cart entry and the coupon are already used up.
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "支付失败".equals(ToastUtils.toastText.getText().toString());
            }
        }, 8000));
        JsonObject order = order();
        assertEquals("1", s(order, "orderstatus"));
        assertEquals("37.90", s(order, "paymoney"));
        assertEquals("少放辣", s(order, "ordernote"));
        assertEquals(0, cartNum("1003"));
        assertEquals(0, db().getAsJsonArray("coupons").size());
    }

    /** An address that reaches only part of the goods, with no time picked: the pay screen gets the time shown. */
    @Test
    public void partDeliveryAddressSendsTheShownTime() throws Exception {
        call("action", "addshopingcart", "userid", "100001", "goodsidlist", "1003");
        SettlementActivity settle = settlement();
        // Zeroes the stock of 1003 in the db after the settlement has loaded, so the address check
        // finds goods it can't deliver.
        for (JsonElement g : db().getAsJsonArray("goods")) if ("1003".equals(s(g.getAsJsonObject(), "goodsid"))) g.getAsJsonObject().addProperty("stock", "0");
        chooseAddress(settle, true);
        String shown = ((TextView) settle.findViewById(R.id.tv_songda)).getText().toString();
        assertTrue(shown, shown.endsWith("送达"));
        settle.findViewById(R.id.tv_confim).performClick();
        // With no time picked, the shown delivery text itself is passed as `requiredsendtime`.
        assertEquals(shown, shadowOf(settle).getNextStartedActivity().getStringExtra("requiredsendtime"));
    }

    @Test
    public void payWithBalanceAndCoins() throws Exception {
        PayActivity pay = payScreen();
        // 52.90 - 5 first order - 5 reduction: 10 from 500 coins, the rest from the balance
        pay.findViewById(R.id.iv_easybuymoney_switch).performClick();
        pay.findViewById(R.id.iv_balance_switch).performClick();
        assertEquals("应付金额：￥0.00      确认支付", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        pay.findViewById(R.id.tv_pay).performClick();
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "2".equals(s(order(), "orderstatus"));
            }
        }, 8000));
        JsonObject user = db().getAsJsonArray("users").get(0).getAsJsonObject();
        // The remaining balance is read from `recommendedmoney`, and the coins are fully spent.
        assertEquals("17.10", s(user, "recommendedmoney"));
        assertEquals("0", s(user, "easybuymoney"));
        assertEquals("42.90 32.90 500", s(order(), "paymoney") + " " + s(order(), "paybalancemoney") + " " + s(order(), "payeasybuymoney"));
    }

    @Test
    public void coinsTurnedOffLeaveTheBalancePayingAll() throws Exception {
        PayActivity pay = payScreen();
        pay.findViewById(R.id.iv_easybuymoney_switch).performClick();
        pay.findViewById(R.id.iv_balance_switch).performClick();
        // The third tap turns coins off again after the balance was on.
        pay.findViewById(R.id.iv_easybuymoney_switch).performClick();
        // the balance of 50 now pays all of 42.90
        assertEquals("应付金额：￥0.00      确认支付", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals("可用余额50.00元,已抵订单金额42.90元", ((TextView) pay.findViewById(R.id.tv_balance)).getText().toString());
    }

    /**
     * Builds a pay screen for goods 1003 with an address and delivery time chosen. It waits until
     * the balance line shows 50.00, since the switches are tapped against it.
     */
    private PayActivity payScreen() throws Exception {
        call("action", "addshopingcart", "userid", "100001", "goodsidlist", "1003");
        SettlementActivity settle = settlement();
        pickAddress(settle);
        // Gives the settlement time to reload its sums after the address change before confirming.
        TestSupport.settle(1000);
        settle.findViewById(R.id.tv_confim).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(settle).getNextStartedActivity()).setup().get();
        final TextView balance = (TextView) pay.findViewById(R.id.tv_balance);
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return balance.getText().toString().startsWith("可用余额50.00");
            }
        }, 5000));
        return pay;
    }

    @Test
    public void quickPayByWeChat() throws Exception {
        Intent shop = new Intent(ctx, SingleShopActivity.class).putExtra("shopid", "30000300");
        SingleShopActivity page = Robolectric.buildActivity(SingleShopActivity.class, shop).setup().get();
        // Waits for the shop page to load before tapping its quick-pay button.
        TestSupport.settle(2000);
        page.findViewById(R.id.iv_shanfu).performClick();
        final SingleShopActivity p = page;
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(p).peekNextStartedActivity() != null;
            }
        }, 5000));
        ShanfuActivity quick = Robolectric.buildActivity(ShanfuActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) quick.findViewById(R.id.et_count_money)).setText("300");
        // 5% off, at most 10
        assertEquals("￥10.00", ((TextView) quick.findViewById(R.id.tv_discount_money)).getText().toString());
        assertEquals("￥290.00", ((TextView) quick.findViewById(R.id.tv_paymoney)).getText().toString());
        quick.findViewById(R.id.tv_shanfu).performClick();
        final ShanfuActivity q = quick;
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(q).peekNextStartedActivity() != null;
            }
        }, 5000));
        // Confirming already creates the order: type "2" for 290.00.
        assertEquals("2", s(order(), "ordertype"));
        assertEquals("290.00", s(order(), "paymoney"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(quick).getNextStartedActivity()).setup().get();
        // Trying the balance on this order type shows a toast naming it.
        pay.findViewById(R.id.iv_balance_switch).performClick();
        assertTrue(ToastUtils.toastText.getText().toString().contains("闪付订单"));
        pay.findViewById(R.id.payment_lin_wx).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        final PayActivity w = pay;
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(w).peekNextStartedActivity() != null;
            }
        }, 8000));
        // The WeChat pay callback screen is built from the intent the pay screen started. Idling
        // the main looper a second lets its delayed work run.
        Robolectric.buildActivity(com.sellerio.buyuser.wxapi.WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
        TestSupport.settle(300);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "订单未支付".equals(ToastUtils.toastText.getText().toString());
            }
        }, 8000));
        // The order stays unpaid (status 1), with WeChat recorded as its payment.
        assertEquals("1", s(order(), "orderstatus"));
        assertEquals("微信", s(order(), "payment"));
    }

    @Test
    public void addresses() throws Exception {
        final SelectAddressActivity mine = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        mine.findViewById(R.id.tv_add_address).performClick();
        NewAddressActivity add = Robolectric.buildActivity(NewAddressActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_receive)).setText("李雷");
        add.findViewById(R.id.tv_save).performClick();
        // Saving with only a name is refused with the empty-phone toast.
        assertEquals("手机号不能为空", ToastUtils.toastText.getText().toString());
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13912345678");
        // `qdld` fills the city field, which must be non-empty before the area picker opens.
        add.findViewById(R.id.qdld).performClick();
        String city = ((com.sellerio.buyuser.view.ImageTextView) add.findViewById(R.id.itv_city)).getContentText();
        assertTrue(city, city.length() > 0);
        add.findViewById(R.id.itv_area).performClick();
        final NewAddressActivity a = add;
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        }, 8000));
        Intent map = shadowOf(add).getNextStartedActivity();
        final Activity poi = Robolectric.buildActivity(com.sellerio.buyuser.activity.LocationPoiSearchActivity.class, map).setup().get();
        final ListView places = (ListView) poi.findViewById(R.id.locationpoiSearch_list_main);
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return places.getCount() > 0;
            }
        }, 5000));
        // The first place is clicked through a view built by the adapter, and the picker's result
        // is then handed back to the address form.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        shadowOf(add).receiveResult(map, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
        ((com.sellerio.buyuser.view.MyRoomEditText) add.findViewById(R.id.et_address)).setEditTextString("3号楼201");
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        }, 5000));
        // The seed already holds one address, so the new one is at index 1.
        JsonObject added = db().getAsJsonArray("addresses").get(1).getAsJsonObject();
        assertEquals("李雷", s(added, "username"));
        assertEquals(city, s(added, "cityname"));

        final SelectAddressActivity list = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.dizhi_listview);
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getCount() == 2;
            }
        }, 5000));
        // The edit button is found in an adapter-built view of row 1, the address just added.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_edit).performClick();
        final UpAddressActiyity edit = Robolectric.buildActivity(UpAddressActiyity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((com.sellerio.buyuser.view.MyRoomEditText) edit.findViewById(R.id.et_receive)).setEditTextString("韩梅梅");
        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "韩梅梅".equals(s(db().getAsJsonArray("addresses").get(1).getAsJsonObject(), "username"));
            }
        }, 5000));
        edit.findViewById(R.id.iv_delete).performClick();
        // The confirmation dialog is clicked only if one is shown. The test passes either way once
        // the address count is back to 1.
        if (ShadowDialog.getLatestDialog() != null) clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return db().getAsJsonArray("addresses").size() == 1 && edit.isFinishing();
            }
        }, 5000));
    }

    @Test
    public void rules() throws Exception {
        // cart sums: first order off only before the first order with the shop, the best reduction reached
        JsonObject m = call("action", "getgoodscarmoneylist", "userid", "100001", "goodsidlist", "1002,2001", "goodsnumlist", "2,4");
        // Worked sums: shop 30000100 has 1002 ×2 = 13.00 with 5 off for a first order. Shop
        // 30000200 has 2001 ×4 = 51.20, with 2.9 off for one unit at the 秒杀 price and a 3
        // reduction reached.
        assertEquals("[{\"shopid\":\"30000100\",\"firstorder\":\"5\",\"checkgoodstotalmoney\":\"13.00\",\"checkgoodscoupontotalmoney\":\"0\",\"satisfyreduce\":\"0\",\"goodstaglist\":[]},"
                + "{\"shopid\":\"30000200\",\"firstorder\":\"3\",\"checkgoodstotalmoney\":\"51.20\",\"checkgoodscoupontotalmoney\":\"2.9\",\"satisfyreduce\":\"3\","
                + "\"goodstaglist\":[{\"goodstag\":\"秒杀\",\"goodstagimg\":\"秒杀\",\"couponmoney\":\"2.9\"}]}]",
                sorted(m.get("shoplist").toString()));
        // below its sum the goods' 满减 takes nothing off, nor the first order below its own; the gift is worth its goods
        assertEquals("{\"shopid\":\"30000200\",\"firstorder\":\"3\",\"checkgoodstotalmoney\":\"30.60\",\"checkgoodscoupontotalmoney\":\"0\",\"satisfyreduce\":\"3\","
                + "\"goodstaglist\":[{\"goodstag\":\"买一赠一\",\"goodstagimg\":\"买赠\",\"couponmoney\":\"12.8\"},{\"goodstag\":\"满减：20-2\",\"goodstagimg\":\"满减\",\"couponmoney\":\"0\"}]}",
                call("action", "getgoodscarmoneylist", "userid", "100001", "goodsidlist", "2003,2004", "goodsnumlist", "1,2").get("shoplist").getAsJsonArray().get(0).toString());
        // Goods 2004 ×2 alone stays below the shop's first-order minimum, so nothing is taken off
        // for it.
        assertEquals("0", s(call("action", "getgoodscarmoneylist", "userid", "100001", "goodsidlist", "2004", "goodsnumlist", "2").getAsJsonArray("shoplist").get(0).getAsJsonObject(), "firstorder"));
        // delivery money below the free-delivery sum; the coupon only from its minimum
        call("action", "getcouponset", "userid", "100001", "couponid", "502");
        // Coupon 502 is stored under its own id in `coupons`, which the order sums below must
        // pass.
        String coupon = db().getAsJsonArray("coupons").get(0).getAsJsonObject().get("couponid").getAsString();
        assertEquals(0, call("action", "getcouponlistfororderpay", "userid", "100001", "shopid", "30000200", "goodsidlist", "2001", "goodsnumlist", "2")
                .getAsJsonArray("couponlist").size());
        JsonObject small = call("action", "getordermoneylist", "userid", "100001", "shopid", "30000200", "goodsidlist", "2001", "goodsnumlist", "2", "couponid", coupon);
        // Worked: 2001 ×2 = 9.90 + 12.80 = 22.70. Delivery 3.00 is charged and 3.00 taken off by
        // the shop, giving 22.70; the coupon is not offered at this sum.
        assertEquals("3.00 0.00 3.00 22.70", s(small, "sendmoney") + " " + s(small, "platformdiscountmoney") + " " + s(small, "shopdiscountmoney") + " " + s(small, "paymoney"));
        assertEquals(1, call("action", "getcouponlistfororderpay", "userid", "100001", "shopid", "30000200", "goodsidlist", "2001", "goodsnumlist", "4")
                .getAsJsonArray("couponlist").size());
        JsonObject big = call("action", "getordermoneylist", "userid", "100001", "shopid", "30000200", "goodsidlist", "2001", "goodsnumlist", "4", "couponid", coupon);
        // Worked: 2001 ×4 = 9.90 + 3 × 12.80 = 48.30. Delivery is free, the coupon takes 3.00 and
        // the shop 6.00, so 48.30 − 9.00 = 39.30.
        assertEquals("0.00 3.00 6.00 39.30", s(big, "sendmoney") + " " + s(big, "platformdiscountmoney") + " " + s(big, "shopdiscountmoney") + " " + s(big, "paymoney"));
        // a free-delivery goods lifts the delivery money
        assertEquals("0.00", s(call("action", "getordermoneylist", "userid", "100001", "shopid", "30000200", "goodsidlist", "2003", "goodsnumlist", "1"), "sendmoney"));
        // order states: unpaid 1, paid 2 only when nothing is left to pay, cancel 7 only before delivery
        String id = call("action", "addorder", "userid", "100001", "shopid", "30000200", "paymoney", "9.90", "goodslist", "[{\"goodsid\":\"2001\",\"goodsnum\":\"1\"}]").get("orderid").getAsString();
        // Setting status 2 on an unpaid order fails with code "1".
        assertEquals("1", s(call("action", "changeorderstatus", "orderid", id, "orderstatus", "2"), "code"));
        assertEquals("0", s(call("action", "updateordermoney", "orderid", id, "userid", "100001", "paybalancemoney", "8.90", "payeasybuymoney", "0"), "code"));
        assertEquals("订单未付清", s(call("action", "changeorderstatus", "orderid", id, "orderstatus", "2"), "message"));
        // After 8.90 only 1.00 is left to pay, so 1.01 more is refused and exactly 1.00 is taken.
        assertEquals("抵扣金额超过订单金额", s(call("action", "updateordermoney", "orderid", id, "userid", "100001", "paybalancemoney", "1.01", "payeasybuymoney", "0"), "message"));
        assertEquals("0", s(call("action", "updateordermoney", "orderid", id, "userid", "100001", "paybalancemoney", "1.00", "payeasybuymoney", "0"), "code"));
        assertEquals("0", s(call("action", "changeorderstatus", "orderid", id, "orderstatus", "2"), "code"));
        assertEquals("0", s(call("action", "changeorderstatus", "orderid", id, "orderstatus", "7"), "code"));
        // Once an order exists with shop 30000200, no first-order discount is given there any
        // more.
        assertEquals("0", call("action", "getgoodscarmoneylist", "userid", "100001", "goodsidlist", "2001", "goodsnumlist", "1")
                .getAsJsonArray("shoplist").get(0).getAsJsonObject().get("firstorder").getAsString());
    }

    /**
     * Puts shop 30000100 first when the server listed 30000200 first. It splits at the first
     * "},{", which here falls between the two shops because 30000200's tag list holds one tag. The
     * two halves are then swapped inside new brackets.
     */
    private static String sorted(String shoplist) {
        return shoplist.indexOf("30000200") < shoplist.indexOf("30000100")
                ? "[" + shoplist.substring(shoplist.indexOf("},{") + 2, shoplist.length() - 1) + "," + shoplist.substring(1, shoplist.indexOf("},{") + 1) + "]" : shoplist;
    }

    /**
     * Chooses the single address, then picks the second day and its second slot on the wheels. The
     * shown time must end " 10:30-11:00送达".
     */
    private static void pickAddress(SettlementActivity settle) throws Exception {
        chooseAddress(settle, false);
        settle.findViewById(R.id.ll_songda).performClick();
        // the wheels moved to the next day and its second slot
        ((WheelView) settle.findViewById(R.id.wv_date)).setCurrentItem(1);
        ((WheelView) settle.findViewById(R.id.wv_time)).setCurrentItem(1);
        settle.findViewById(R.id.tv_sure).performClick();
        assertTrue(((TextView) settle.findViewById(R.id.tv_songda)).getText().toString().endsWith(" 10:30-11:00送达"));
    }

    /** Taps the address; where some goods can't go there, confirms the server's message. */
    private static void chooseAddress(SettlementActivity settle, boolean partly) throws Exception {
        settle.findViewById(R.id.ll_address).performClick();
        Intent pick = shadowOf(settle).getNextStartedActivity();
        // The picker is built from the intent the settlement started. It must list exactly the one
        // seeded address.
        final SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, pick).setup().get();
        final ListView addresses = (ListView) select.findViewById(R.id.dizhi_listview);
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return addresses.getCount() == 1;
            }
        }, 5000));
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        // Where the server reports goods that can't be delivered, its dialog is confirmed with
        // `btn_pos` before the picker finishes.
        if (partly) {
            assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null;
                }
            }, 5000));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        }
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return select.isFinishing();
            }
        }, 5000));
        // Hands the picker's result back to the settlement by hand.
        shadowOf(settle).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /**
     * Opens the cart with 1002 and one added goods, 6 rows in all. It checks both goods rows,
     * settles from row 5 and gives the settlement 1.5 s to load its sums.
     */
    private SettlementActivity settlement() throws Exception {
        Activity_shopCar cart = Robolectric.buildActivity(Activity_shopCar.class).setup().get();
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.recyclerview);
        waitFor(list, 6);
        row(list, 3).findViewById(R.id.check_goods).performClick();
        row(list, 4).findViewById(R.id.check_goods).performClick();
        TestSupport.settle(500);
        row(list, 5).findViewById(R.id.tv_account).performClick();
        SettlementActivity settle = Robolectric.buildActivity(SettlementActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        TestSupport.settle(1500);
        return settle;
    }

    private static void waitFor(final RecyclerView list, final int rows) throws Exception {
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        }, 8000));
    }

    private static void waitText(final RecyclerView list, final int row, final int id, final String want) throws Exception {
        boolean ok = TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return want.equals(text(row(list, row), id));
            }
        }, 5000);
        // Compares against the current text on failure, so the message shows what was actually
        // there.
        assertEquals(want, ok ? want : text(row(list, row), id));
    }

    private static void waitTrue(final TextView view, final String want) throws Exception {
        // The wait's result is ignored; the assertion below reports the final text.
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return want.equals(view.getText().toString());
            }
        }, 5000);
        assertEquals(want, view.getText().toString());
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list 720×6000 px before each lookup, so every row that fits is
        // bound. A position still unbound fails with its number.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks every text view under `root` whose text equals the given text, not only the first
     * one.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    private static JsonObject db() {
        return server.Server.db;
    }

    /**
     * Takes alternating keys and values, so an odd count throws. The form goes to the server's
     * `dispatch` without any HTTP.
     */
    private static JsonObject call(String... kv) throws Exception {
        Map<String, String> f = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) f.put(kv[i], kv[i + 1]);
        return server.Server.dispatch(f);
    }

    /**
     * Quantity of a goods in user 100001's cart, or 0 when there is none.
     */
    private static int cartNum(String goodsid) throws Exception {
        for (JsonElement e : db().getAsJsonArray("carts")) {
            JsonObject c = e.getAsJsonObject();
            if ("100001".equals(s(c, "userid")) && goodsid.equals(s(c, "goodsid"))) return Integer.parseInt(s(c, "goodsnum"));
        }
        return 0;
    }

    private static JsonObject order() throws Exception {
        int n = db().getAsJsonArray("orders").size();
        // The newest order, or an empty object when there are none. With `s` returning "" for
        // missing keys, a missing order then fails on its value.
        return n == 0 ? new JsonObject() : db().getAsJsonArray("orders").get(n - 1).getAsJsonObject();
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }
}
