/*
 * Robolectric tests of the order screens against the test server. They cover the paged order list
 * with pay, delete and buy-again, and an order's detail with calls, cancel and parcel tracking.
 * They also cover part payment from balance and coins, assessment, and which buttons each status
 * offers. Each test makes its own orders for one user by posting JSON through post and order, then
 * moving them to a status. openOrders logs that user in and opens the list from the mine tab. It
 * keeps the list controller and HomeActivity in fields that later helpers and assertions rely on,
 * so it must run before them. Position 0 of the list is a header, so every row helper shifts
 * positions by one.
 */
package com.sellerio.buyuser.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.Activity_mine;
import com.sellerio.buyuser.activity.Activity_order;
import com.sellerio.buyuser.activity.DeliveryInfoActivity;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.OrderAssessActivity;
import com.sellerio.buyuser.activity.OrderGoodsActivity;
import com.sellerio.buyuser.activity.OrderParticcularsActivity;
import com.sellerio.buyuser.activity.PayActivity;
import com.sellerio.buyuser.amap.LocationAmapApplication;
import com.sellerio.buyuser.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Orders: the list (Activity_order), an order's detail with its parcel, and assessing an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * All orders are made for this user, and openOrders logs in as this user.
     */
    private static final String USER = "100002";
    /**
     * Set by openOrders. Tests pause it when a child screen opens and resume it afterwards, and
     * the list then shows the states changed meanwhile.
     */
    private ActivityController<Activity_order> ordersScreen;
    /**
     * Set by openOrders. Buy-again is checked by this activity's tab host being on tab 3.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Both fields are static and outlive a single test, so they are set again before every
        // test.
        LocationAmapApplication.locationFlag = "false";
        LocationAmapApplication.cityCode = "-1";
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    @Test
    public void orderListPagesPaysDeletesAndBuysAgain() throws Exception {
        // Seven status-6 orders plus two more make nine. The first page shows eight, so the ninth
        // needs a pull-up.
        for (int i = 0; i < 7; i++) {
            order("6", "1001");
        }
        String paid = order("4", "2001");
        String unpaid = order("1", "1002");
        final Activity_order orders = openOrders();
        PullToRefreshListView ptr = (PullToRefreshListView) orders.findViewById(R.id.order_list_main);
        final ListView list = ptr.getRefreshableView();
        assertEquals(8, rows(list));
        // Newest first puts the unpaid order at row 0 and the paid status-4 order at row 1.
        assertEquals(Arrays.asList("鲜果园", "商家已接单"), texts(row(list, 1)).subList(0, 2));

        // The first pull-up loads the ninth order. The second finds no more, shows the no-order
        // view and a toast.
        TestSupport.pullUp(ptr);
        assertTrue(TestSupport.waitUntil(() -> rows(list) == 9, 5000));
        TestSupport.pullUp(ptr);
        assertTrue(TestSupport.waitUntil(() -> orders.findViewById(R.id.tv_noOrder).isShown(), 5000));
        assertEquals("已经没有更多订单了", toast());

        // Pay the unpaid order: the pay screen opens with its amount.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.bt_pay).getVisibility());
        row(list, 0).findViewById(R.id.bt_pay).performClick();
        Intent pay = waitNext(orders);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("orderid"));
        // paymoney comes from the order's 13.00 total, with two decimals.
        assertEquals("13.00", pay.getStringExtra("paymoney"));

        // A long press offers to delete; an order the shop has taken stays.
        longPress(list, 1);
        // Row 1 is the status-4 order. It is refused and stays on the server, as the next line
        // checks.
        confirm();
        assertEquals("亲，该订单不能删除~", toast());
        assertTrue(post("action", "userorderlist", "userid", USER, "start", "0").toString().contains(paid));
        // Row 0 is the unpaid status-1 order, which can be deleted.
        longPress(list, 0);
        confirm();
        assertTrue(TestSupport.waitUntil(() -> rows(list) == 8, 5000));
        // the row goes before the request does: wait for the server's list
        assertTrue(TestSupport.waitUntil(() -> !post("action", "userorderlist", "userid", USER, "start", "0").toString().contains(unpaid), 5000));

        // Buy again: the goods go back into the cart and the cart tab shows.
        row(list, 0).findViewById(R.id.bt_mai).performClick();
        assertTrue(TestSupport.waitUntil(orders::isFinishing, 5000));
        assertEquals(3, home.getTabHost().getCurrentTab());
        assertEquals("1", post("action", "myshoppingcartgoodsnum", "userid", USER).get("goodsnum").getAsString());
    }

    @Test
    public void orderDetailCallsTracksCancelsAndBuysAgain() throws Exception {
        // The name/value pairs after the goods id become extra order fields for tracking and
        // delivery. fresh has two goods and stays at status 1.
        String sent = order("5", "1003", "trackingname", "SF", "trackingnumber", "SF1000000001", "deliverinfo", "第三方物流",
                "deliverphonenumber", "13900000001");
        String fresh = order("1", "1001", "1002");
        // CALL_PHONE is granted so the confirmed calls below can start their tel: intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity_order orders = openOrders();
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.order_list_main)).getRefreshableView();

        // fresh is newer, so it is row 0. At status 1 the detail offers cancel and pay and hides
        // delivery info.
        OrderParticcularsActivity detail = openDetail(orders, list, 0, fresh);
        assertTrue(detail.findViewById(R.id.bt_cancal).isShown());
        assertTrue(detail.findViewById(R.id.bt_pay).isShown());
        assertFalse(detail.findViewById(R.id.tv_delivery_info).isShown());
        detail.findViewById(R.id.ll_goods_detail).performClick();
        OrderGoodsActivity goods = Robolectric.buildActivity(OrderGoodsActivity.class, next(detail)).setup().get();
        ListView goodsList = (ListView) goods.findViewById(R.id.lv_goods);
        // The goods adapter builds row 0 directly, so the check does not depend on layout. Each
        // goods was ordered with count 2.
        assertEquals(Arrays.asList("清泉矿泉水550ml", "￥1.50", "x2"), texts(goodsList.getAdapter().getView(0, null, goodsList)));
        assertEquals(2, goodsList.getCount());
        // The ll_lxmj row asks for confirmation first, then dials the number shown in the
        // assertion.
        detail.findViewById(R.id.ll_lxmj).performClick();
        confirm();
        assertEquals("tel:01088886666", next(detail).getData().toString());
        detail.findViewById(R.id.bt_pay).performClick();
        assertEquals(fresh, next(detail).getStringExtra("orderid"));
        // Cancel asks first. The detail finishes afterwards and the server holds status 7.
        detail.findViewById(R.id.bt_cancal).performClick();
        confirm();
        assertTrue(TestSupport.waitUntil(detail::isFinishing, 5000));
        assertEquals("7", post("action", "userorderinfo", "orderid", fresh).get("orderstatus").getAsString());
        // Resuming the list after the detail closes makes row 0 show the cancelled state.
        ordersScreen.resume();
        assertEquals("已取消", ((TextView) row(list, 0).findViewById(R.id.tv_state)).getText().toString());

        // sent is older than fresh, so it is row 1.
        detail = openDetail(orders, list, 1, sent);
        assertFalse(detail.findViewById(R.id.bt_cancal).isShown());
        // The deliverer text ends with deliverphonenumber in parentheses, and that number is also
        // what the click below dials.
        assertEquals("王师傅(13900000001)", ((TextView) detail.findViewById(R.id.tv_dist_shopper)).getText().toString());
        detail.findViewById(R.id.tv_dist_shopper).performClick();
        confirm();
        assertEquals("tel:13900000001", next(detail).getData().toString());
        // The tracking intent is started only after an answer comes back, so it is waited for
        // rather than read at once.
        detail.findViewById(R.id.tv_delivery_info).performClick();
        Intent track = waitNext(detail);
        RecyclerView traces = (RecyclerView) Robolectric.buildActivity(DeliveryInfoActivity.class, track).setup().get()
                .findViewById(R.id.rv_delivery_search);
        // The three trace entries are shown newest first, each as date, time and status texts.
        assertEquals(3, traces.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2016/06/02", "10:00:00", "已签收"), texts(traces.getChildAt(0)));

        // Buy-again from the detail finishes both the detail and the list screen under it.
        detail.findViewById(R.id.bt_mai).performClick();
        assertTrue(TestSupport.waitUntil(detail::isFinishing, 5000));
        assertTrue(orders.isFinishing());
        assertEquals(3, home.getTabHost().getCurrentTab());
        assertEquals("1", post("action", "myshoppingcartgoodsnum", "userid", USER).get("goodsnum").getAsString());
    }

    @Test
    public void balanceAndCoinsPayPartOfAnOrder() throws Exception {
        // The balance and coin fields are written straight into the server's user record before
        // any order is made.
        for (JsonElement u : server.Server.db.getAsJsonArray("users")) {
            if (USER.equals(u.getAsJsonObject().get("userid").getAsString())) {
                u.getAsJsonObject().addProperty("recommendedmoney", "30.00");
                u.getAsJsonObject().addProperty("easybuymoney", "100");
            }
        }
        // paid in full from the balance and 100 coins (2.00), as the pay screen sends it; the other part-paid, then left to Alipay
        String paid = order("1", "1001");
        // 11.00 of balance plus 100 coins worth 2.00 covers the 13.00 total, so the move to status
        // 2 is accepted.
        assertEquals("0", pay(paid, "11.00", "100"));
        assertEquals("0", post("action", "changeorderstatus", "orderid", paid, "orderstatus", "2").get("code").getAsString());
        String part = order("1", "1002");
        // 5.00 of 13.00 leaves 8.00 unpaid, so status 2 is refused.
        assertEquals("0", pay(part, "5.00", "0"));
        assertEquals("订单未付清", post("action", "changeorderstatus", "orderid", part, "orderstatus", "2").get("message").getAsString());

        Activity_order orders = openOrders();
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.order_list_main)).getRefreshableView();
        // List rows keep showing the 13.00 total whatever has been paid. Row 0 is part and row 1
        // is paid.
        assertEquals("￥13.00 ￥13.00", ((TextView) row(list, 0).findViewById(R.id.tv_money)).getText() + " "
                + ((TextView) row(list, 1).findViewById(R.id.tv_money)).getText());
        OrderParticcularsActivity detail = openDetail(orders, list, 1, paid);
        // The coin line shows only once the detail has its payment parts, hence the wait.
        assertTrue(TestSupport.waitUntil(() -> detail.findViewById(R.id.layout_order_easybuymoney).isShown(), 5000));
        // Actual due is 13.00 - 11.00 - 2.00 = 0.00.
        assertEquals(Arrays.asList("￥0.00", "￥11.00", "￥2.00"), Arrays.asList(text(detail, R.id.orderpar_text_actual),
                text(detail, R.id.orderpar_text_balance), text(detail, R.id.orderpar_text_easybuymoney)));
        ordersScreen.resume();
        // what is left is taken off once, in the detail and in the pay screen opened from it
        OrderParticcularsActivity rest = openDetail(orders, list, 0, part);
        assertTrue(TestSupport.waitUntil(() -> rest.findViewById(R.id.layout_order_balance).isShown(), 5000));
        // 13.00 - 5.00 already paid = 8.00 still due.
        assertEquals("￥8.00", text(rest, R.id.orderpar_text_actual));
        rest.findViewById(R.id.bt_pay).performClick();
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, next(rest)).setup();
        assertEquals("￥8.00", text(pay.get(), R.id.tv_money));
        pay.pause().stop().destroy();
        // 5.00 paid plus 8.01 would exceed 13.00, so the server refuses. Exactly 8.00 then clears
        // the order.
        assertEquals("抵扣金额超过订单金额", post("action", "updateordermoney", "orderid", part, "userid", USER, "paybalancemoney", "8.01",
                "payeasybuymoney", "0").get("message").getAsString());
        assertEquals("0", pay(part, "8.00", "0"));
        assertEquals("0", post("action", "changeorderstatus", "orderid", part, "orderstatus", "2").get("code").getAsString());
        // paymoney stays at the 13.00 total after part payments.
        assertEquals("13.00", post("action", "userorderinfo", "orderid", part).get("paymoney").getAsString());
    }

    /**
     * Posts a balance and coin amount against an order and returns the reply's code, which these
     * tests expect to be "0" when accepted.
     */
    private static String pay(String orderid, String balance, String coins) throws Exception {
        return post("action", "updateordermoney", "orderid", orderid, "userid", USER, "paybalancemoney", balance, "payeasybuymoney", coins)
                .get("code").getAsString();
    }

    /**
     * Text of a TextView found by id in the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void assessedOrderShowsAsAssessed() throws Exception {
        // blank is newer, so it is row 0 with one goods, and first is row 1 with two.
        String first = order("6", "1001", "1002");
        String blank = order("6", "2001");
        Activity_order orders = openOrders();
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.order_list_main)).getRefreshableView();

        // Submitted with nothing filled in: the screen's defaults (five stars, no words) go.
        OrderAssessActivity assess = openAssess(orders, list, 0, 1);
        assess.findViewById(R.id.tv_assess).performClick();
        assertTrue(TestSupport.waitUntil(assess::isFinishing, 5000));
        // Gson compares objects member by member, so field order in the text does not matter, but
        // the order of the goodsevaluate array does.
        assertEquals(json("{\"isevaluated\":\"true\",\"evaluatesendservicevalue\":\"5\",\"evaluatesendspeedvalue\":\"5\","
                + "\"goodsevaluate\":[{\"evaluatecontent\":\"\",\"goodsid\":\"2001\",\"evaluatevalue\":\"5\"}]}"), evaluation(blank));
        ordersScreen.resume();
        // After the list resumes, the assessed order no longer offers the assess button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.bt_assess).getVisibility());

        assess = openAssess(orders, list, 1, 2);
        ListView goods = (ListView) assess.findViewById(R.id.mlv_assess);
        // The wortertwo image on the first goods row sets that goods' value to 2. The second goods
        // keeps 5 and gets words.
        goods.getChildAt(0).findViewById(R.id.pingjia_item_image_wortertwo).performClick();
        ((EditText) goods.getChildAt(1).findViewById(R.id.pingjia_item_edit_main)).setText("很甜");
        // The third service image and fourth speed image give the values 3 and 4.
        assess.findViewById(R.id.dist_pingjia_image_three).performClick();
        assess.findViewById(R.id.dist_speed_pingjia_image_four).performClick();
        assess.findViewById(R.id.tv_assess).performClick();
        assertTrue(TestSupport.waitUntil(assess::isFinishing, 5000));
        assertEquals(json("{\"isevaluated\":\"true\",\"evaluatesendservicevalue\":\"3\",\"evaluatesendspeedvalue\":\"4\",\"goodsevaluate\":["
                + "{\"evaluatecontent\":\"\",\"goodsid\":\"1001\",\"evaluatevalue\":\"2\"},"
                + "{\"evaluatecontent\":\"很甜\",\"goodsid\":\"1002\",\"evaluatevalue\":\"5\"}]}"), evaluation(first));

        ordersScreen.resume();
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.bt_assess).getVisibility());
        // A newly opened list also hides the button, so the assessed state comes from the server
        // and not only from the resumed screen.
        ordersScreen.pause().stop().destroy();
        ListView fresh = ((PullToRefreshListView) openOrders().findViewById(R.id.order_list_main)).getRefreshableView();
        assertEquals(View.GONE, row(fresh, 1).findViewById(R.id.bt_assess).getVisibility());
    }

    @Test
    public void statusDecidesWhatAnOrderOffers() throws Exception {
        // sent is made first and is therefore last in the list. Newest first, the rows read status
        // 1, 3, 4, 6, 7, then 5, matching offers below.
        String sent = order("5", "1001");
        for (String status : new String[]{"7", "6", "4", "3", "1"}) {
            order(status, "1001");
        }
        ListView list = ((PullToRefreshListView) openOrders().findViewById(R.id.order_list_main)).getRefreshableView();
        String[] offers = {"已提交 去支付", "已支付 再次购买", "商家已接单 再次购买", "已完成 评价 再次购买", "已取消 再次购买", "配送中 再次购买"};
        for (int i = 0; i < offers.length; i++) {
            View row = row(list, i);
            String seen = ((TextView) row.findViewById(R.id.tv_state)).getText().toString();
            // Only visible buttons are added, always in the order pay, assess, buy-again.
            for (int id : new int[]{R.id.bt_pay, R.id.bt_assess, R.id.bt_mai}) {
                if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                    seen += " " + ((TextView) row.findViewById(id)).getText();
                }
            }
            assertEquals(offers[i], seen);
        }
        // The server refuses to cancel an order at status 5.
        assertEquals("订单已配送，不能取消", post("action", "changeorderstatus", "orderid", sent, "orderstatus", "7").get("message").getAsString());
    }

    @Test
    public void trackingAnswersFromTheParcel() throws Exception {
        // The orders are made oldest first, so row 0 is the last one made, and answers is in row
        // order.
        order("5", "1001", "trackingname", "XX", "trackingnumber", "XX1");
        order("5", "1001", "trackingname", "SF", "trackingnumber", "SF404");
        order("5", "1001", "trackingname", "ZTO", "trackingnumber", "ZTO2000000002");
        Activity_order orders = openOrders();
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.order_list_main)).getRefreshableView();
        // Only picked up so far: no timeline yet; unknown number: the service's reason; unknown company: the app's check.
        String[] answers = {"~亲，快递信息有误,请联系商家或平台客服哦", "暂无轨迹信息", "物流单号有误，无法查询物流信息。"};
        for (int i = 0; i < answers.length; i++) {
            // The order id for row i comes from the server's first page, which lists in the same
            // newest-first order.
            String orderid = post("action", "userorderlist", "userid", USER, "start", "0").getAsJsonArray("orderlist")
                    .get(i).getAsJsonObject().get("orderid").getAsString();
            OrderParticcularsActivity detail = openDetail(orders, list, i, orderid);
            detail.findViewById(R.id.tv_delivery_info).performClick();
            final String answer = answers[i];
            assertTrue(TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null && answer.equals(toast()), 5000));
            // No tracking screen is started in any of these cases.
            assertEquals(null, next(detail));
            // The list is resumed before the next row is opened, as it is after every detail.
            ordersScreen.resume();
        }
    }

    private Activity_order openOrders() throws Exception {
        // HomeActivity is built before login and kept in home for the tab checks.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Logged in after the first start, as LoginActivity leaves it.
        SpUtils.putString(home, "user", "userid", USER);
        SpUtils.putString(home, "user", "phone", "13800000002");
        // The mine screen's order row starts Activity_order. Its controller is kept so tests can
        // pause and resume the list.
        Activity_mine mine = Robolectric.buildActivity(Activity_mine.class).setup().get();
        mine.findViewById(R.id.rl_myOrder).performClick();
        ordersScreen = Robolectric.buildActivity(Activity_order.class, next(mine)).setup();
        final ListView list = ((PullToRefreshListView) ordersScreen.get().findViewById(R.id.order_list_main)).getRefreshableView();
        // Returns only once the first page has rows, so callers start from a loaded list.
        assertTrue(TestSupport.waitUntil(() -> rows(list) > 0, 5000));
        return ordersScreen.get();
    }

    /**
     * Clicks the row with position and id shifted past the header, and pauses the list as leaving
     * it would. It then builds the detail from the started intent. It waits until the goods count
     * and order number are filled, and checks that the number equals orderid, which catches a
     * click on the wrong row.
     */
    private OrderParticcularsActivity openDetail(Activity_order orders, ListView list, int row, String orderid) throws Exception {
        list.performItemClick(row(list, row), row + 1, row + 1);
        ordersScreen.pause();
        final OrderParticcularsActivity detail = Robolectric.buildActivity(OrderParticcularsActivity.class, next(orders)).setup().get();
        assertTrue(TestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_goods_count)).length() > 0
                && ((TextView) detail.findViewById(R.id.orderpar_text_ordernumber)).length() > 0, 5000));
        assertEquals(orderid, ((TextView) detail.findViewById(R.id.orderpar_text_ordernumber)).getText().toString());
        return detail;
    }

    /**
     * The button must be visible before it is clicked. The list is paused, then the assessment
     * screen is built and its goods list is waited on until it has goods + 1 children, so two
     * goods give 3.
     */
    private OrderAssessActivity openAssess(Activity_order orders, ListView list, int row, final int goods) throws Exception {
        View button = row(list, row).findViewById(R.id.bt_assess);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ordersScreen.pause();
        final OrderAssessActivity assess = Robolectric.buildActivity(OrderAssessActivity.class, next(orders)).setup().get();
        final ListView items = (ListView) assess.findViewById(R.id.mlv_assess);
        assertTrue(TestSupport.waitUntil(() -> items.getChildCount() == goods + 1, 5000));
        return assess;
    }

    /** Makes an order of one of each goods through the server's addorder, then moves it to the status. */
    private static String order(String status, String... goodsAndFields) throws Exception {
        List<Map<String, String>> goods = new ArrayList<>();
        List<String> request = new ArrayList<>(Arrays.asList("action", "addorder", "userid", USER, "receivername", "李四",
                "receiverphone", "13800000002", "receiveraddress", "北京市东城区1号", "requiredsendtime", "尽快送达", "ordernote", "",
                "discountinfo", "", "servicesphone", "4000000000", "ordermoney", "13.00", "sendmoney", "0.00", "boxsmoney", "0.00",
                "paymoney", "13.00"));
        for (int i = 0; i < goodsAndFields.length; i++) {
            if (goodsAndFields[i].matches("\\d+")) {
                Map<String, String> g = new HashMap<>();
                g.put("goodsid", goodsAndFields[i]);
                g.put("goodsnum", "2");
                goods.add(g);
            } else {
                request.add(goodsAndFields[i]);
                request.add(goodsAndFields[++i]);
            }
        }
        request.add("shopid");
        // Goods ids starting with "1" go to one shop and the rest to the other, so an order's
        // goods should all come from the same group.
        request.add(goods.get(0).get("goodsid").startsWith("1") ? "30000100" : "30000200");
        request.add("goodslist");
        // goodslist is sent as JSON text starting with "[", which post turns back into an array.
        request.add(new Gson().toJson(goods));
        String orderid = post(request.toArray(new String[0])).get("orderid").getAsString();
        if (!"1".equals(status)) {
            post("action", "changeorderstatus", "orderid", orderid, "orderstatus", status);
        }
        return orderid;
    }

    /** The order as the server holds it, with the assessment's fields only. */
    private static JsonElement evaluation(String orderid) {
        for (JsonElement e : server.Server.db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("orderid").getAsString().equals(orderid)) {
                JsonObject r = new JsonObject();
                for (String k : new String[]{"isevaluated", "evaluatesendservicevalue", "evaluatesendspeedvalue", "goodsevaluate"}) {
                    r.add(k, o.get(k));
                }
                return r;
            }
        }
        return null;
    }

    /**
     * Takes alternating names and values. A value starting with "[" is parsed as JSON so it goes
     * out as an array, and every other value goes out as a string. The body is written as UTF-8
     * and the reply is parsed as one JSON object.
     */
    private static JsonObject post(String... fields) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1].startsWith("[") ? new JsonParser().parse(fields[i + 1]) : new com.google.gson.JsonPrimitive(fields[i + 1]));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.orders.example/UploadFile.aspx").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    private static JsonElement json(String text) {
        return new JsonParser().parse(text);
    }

    /**
     * Counts data rows only: 0 while no adapter is set, otherwise the adapter's count minus header
     * views.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The order list's row view as the list's adapter gives it (row 0 of the list is its loading header). */
    private static View row(ListView list, int row) {
        // Asking the adapter with no view to reuse gives a new view bound to the current data,
        // even for a row that is not on screen.
        return list.getAdapter().getView(row + 1, null, list);
    }

    private static void longPress(ListView list, int row) {
        // Calls the list's long-click listener directly, with position and id shifted past the
        // header as in openDetail.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, row), row + 1, row + 1);
    }

    /**
     * Presses the positive button of the newest dialog, which the pay-less flows here use to
     * confirm.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_pos).performClick();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }

    /**
     * Takes the next started intent off Robolectric's queue, or returns null when none is waiting.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The one-slot array lets the lambda keep the intent it takes. The wait's result is ignored,
     * so a timeout returns null.
     */
    private static Intent waitNext(final Activity activity) throws Exception {
        final Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> (found[0] = next(activity)) != null, 5000);
        return found[0];
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        TestSupport.texts(view, texts);
        return texts;
    }
}
