/*
 * Robolectric tests that drive the app's shop screens against a test server started by
 * TestSupport, whose JSON store server.Server.db the tests read and edit directly. Before each
 * test, setUp writes a device id, user id, phone and location into the "user" preferences. Most
 * tests open a screen by clicking on the home screen, take the started intent with follow, and
 * build that activity from it. Checks read visible texts through shown and cart quantities through
 * cartNum, which reads the "carts" array for the stored user id. Replies arrive asynchronously, so
 * the checks poll with TestSupport.waitUntil instead of asserting at once.
 */
package com.sellerio.buyuser.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.Activity_shouGai;
import com.sellerio.buyuser.activity.Activity_sort;
import com.sellerio.buyuser.activity.CategoryDetialActivity;
import com.sellerio.buyuser.activity.GoodsDetailActivity;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.ImportDetialActivity;
import com.sellerio.buyuser.activity.IndustryActivity;
import com.sellerio.buyuser.activity.LunboActivity;
import com.sellerio.buyuser.activity.LunboImageActivity;
import com.sellerio.buyuser.activity.NextDayDeliverActivity;
import com.sellerio.buyuser.activity.RemaiDetialActivity;
import com.sellerio.buyuser.activity.SalesPromotinActivity;
import com.sellerio.buyuser.activity.SearchActivity;
import com.sellerio.buyuser.activity.SearchResultActivity;
import com.sellerio.buyuser.activity.SeckillDetialActivity;
import com.sellerio.buyuser.activity.SettlementActivity;
import com.sellerio.buyuser.activity.ShanfuActivity;
import com.sellerio.buyuser.activity.SingleShopActivity;
import com.sellerio.buyuser.activity.SingleShopSearchActivity;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.MyEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Search, industry shops, categories, a shop with its cart sheet, goods detail, promotion lists, flash sale, next-day delivery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopJobsTest {
    /**
     * Application context, used to write preferences and to build the intents that open screens
     * directly.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // The server is started before each test, so every test begins from the server's seeded
        // data.
        TestSupport.startServer();
        ctx = RuntimeEnvironment.getApplication();
        SpUtils.putString(ctx, "user", "deviceid", "device-1");
        // cartNum matches cart rows against this stored user id, so cart checks follow whichever
        // user is stored here.
        SpUtils.putString(ctx, "user", "userid", "100001");
        SpUtils.putString(ctx, "user", "phone", "13800000001");
        SpUtils.putString(ctx, "user", "latitude", "39.915");
        SpUtils.putString(ctx, "user", "longitude", "116.404");
    }

    @After
    public void tearDown() throws Exception {
        // Calls TestSupport.finish after every test, passed or failed.
        TestSupport.finish();
    }

    @Test
    public void searchShopsAndGoodsKeepsHistory() throws Exception {
        SearchResultActivity search = follow(click(home(), R.id.rl_search), SearchResultActivity.class);
        EditText word = (EditText) search.findViewById(R.id.met_search);
        // a fresh screen's box is empty, so its button starts off
        assertFalse(search.findViewById(R.id.bt_search).isEnabled());
        // Typing a word and then clearing it checks that emptying the box turns the button off
        // again, not just its first state.
        word.setText("薯片");
        word.setText("");
        assertFalse(search.findViewById(R.id.bt_search).isEnabled());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_other).getVisibility());
        word.setText("薯片");
        click(search, R.id.bt_search);
        assertTrue(shows(search, "脆乐薯片原味70g"));
        // The shop result list sits on the same screen, so the goods and the shop are checked in
        // one text list.
        assertTrue(shown(search).contains("自营超市"));
        // a shop found by its name, then a word that finds no shop: the shop goes
        word.setText("家常");
        click(search, R.id.bt_search);
        assertTrue(shows(search, "家常豆腐"));
        ListView shops = (ListView) search.findViewById(R.id.mlv_shop);
        // For 家常 exactly one shop row is listed.
        assertEquals(1, shops.getAdapter().getCount());
        word.setText("苹果");
        click(search, R.id.bt_search);
        assertTrue(shows(search, "红富士苹果1kg"));
        assertFalse(shown(search).contains("脆乐薯片原味70g"));
        // The same ListView is read again after the next search, so a count of 0 shows the list
        // was emptied, not left with the old shop.
        assertEquals(0, shops.getAdapter().getCount());
        assertFalse(shown(search).contains("家常菜馆"));

        // A new SearchActivity shows both earlier words, so the history outlives the result
        // screen.
        SearchActivity history = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(shown(history).contains("苹果") && shown(history).contains("薯片"));
        ((MyEditText) history.findViewById(R.id.met_search)).setEditTextString("大米");
        // click returns the history screen, and follow takes the intent that its search button
        // started.
        SearchResultActivity result = follow(click(history, R.id.bt_search), SearchResultActivity.class);
        assertTrue(shows(result, "稻香东北大米5kg"));
    }

    @Test
    public void shopsOfAnIndustry() throws Exception {
        IndustryActivity market = follow(click(home(), R.id.ll_fresh_supermarket), IndustryActivity.class);
        assertTrue(shows(market, "鲜果园"));
        // The fresh-supermarket tile lists these shops and leaves out the restaurant.
        assertTrue(shown(market).contains("自营超市") && !shown(market).contains("家常菜馆"));
        // first-order offers "a-b" read 首单满a减b元; a shop without one shows no line
        assertTrue(shown(market).containsAll(java.util.Arrays.asList("首单满10减5元", "首单满20减3元")));
        AdapterView<?> list = (AdapterView<?>) market.findViewById(R.id.plv_list_main);
        // Clicking row 0 starts a screen with that row's shop id in the "shopid" extra, here
        // 30000100.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("30000100", shadowOf(market).getNextStartedActivity().getStringExtra("shopid"));
        IndustryActivity food = follow(click(home(), R.id.ll_food_takeaway), IndustryActivity.class);
        assertTrue(shows(food, "家常菜馆"));
        assertFalse(shown(food).contains("鲜果园"));
        // Joining all texts into one string catches 首单 even inside a longer text.
        assertFalse(shown(food).toString().contains("首单"));
    }

    @Test
    public void categoriesSortAndCart() throws Exception {
        // HomeActivity is built before the category screen, as home() also does.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Activity_sort sort = Robolectric.buildActivity(Activity_sort.class).setup().get();
        assertTrue(shows(sort, "果源进口橙汁1L"));
        click(sort, R.id.rl_price);
        // After one price click the water is before the juice. A second click flips that order,
        // and waitFor polls until the reordered list arrives.
        assertTrue(shows(sort, "果源进口橙汁1L") && before(sort, "清泉矿泉水550ml", "果源进口橙汁1L"));
        click(sort, R.id.rl_price);
        assertTrue(waitFor(sort, "果源进口橙汁1L", "清泉矿泉水550ml"));
        click(sort, R.id.rl_sellnum);
        // Sorting by sales count puts the water ahead of the juice.
        assertTrue(waitFor(sort, "清泉矿泉水550ml", "果源进口橙汁1L"));
        TabLayout tabs = (TabLayout) sort.findViewById(R.id.tab_sign);
        tabs.getTabAt(2).select();
        // Tab 2 gives a list without the water that still has the juice.
        assertTrue(TestSupport.waitUntil(() -> !shown(sort).contains("清泉矿泉水550ml"), 5000));
        assertTrue(shown(sort).contains("果源进口橙汁1L"));

        ExpandableListView classes = (ExpandableListView) sort.findViewById(R.id.el_category);
        // ExpandableListView item clicks take flat positions, so position 2 here counts group and
        // child rows together.
        classes.performItemClick(null, 2, 0);
        assertTrue(shows(sort, "脆乐薯片原味70g"));
        // The quantity is taken before the click, so the check holds whatever amount the seed data
        // gave goods 1002.
        int before = cartNum("1002");
        ViewGroup window = (ViewGroup) sort.getWindow().getDecorView();
        // Number of layers on the decor view before the add animation, compared again after it.
        int layers = window.getChildCount();
        views(sort, R.id.iv_add).get(0).performClick();
        assertTrue(TestSupport.waitUntil(() -> cartNum("1002") == before + 1, 5000));
        // the ball's layer leaves the window when it lands
        TestSupport.run(() -> window.getChildCount() == layers, 3000);
        // A short settle before the minus click, so the removal follows the finished add.
        TestSupport.settle(300);
        views(sort, R.id.iv_remove).get(0).performClick();
        assertTrue(TestSupport.waitUntil(() -> cartNum("1002") == before, 5000));
    }

    @Test
    public void aFailedCategoryListShowsTheNetworkPanel() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // the server fails on the category list (500)
        JsonElement categories = server.Server.db.remove("categories");
        server.Server.db.addProperty("categories", "broken");
        Activity_sort sort = Robolectric.buildActivity(Activity_sort.class).setup().get();
        assertTrue(TestSupport.waitUntil(() -> sort.findViewById(R.id.network).isShown(), 5000));
        // With the list restored, the refresh button must bring the goods back into the same
        // screen.
        server.Server.db.add("categories", categories);
        click(sort, R.id.refresh);
        assertTrue(shows(sort, "果源进口橙汁1L"));
    }

    @Test
    public void aRefusedAddLeavesTheCartButtonsWorking() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Activity_sort sort = Robolectric.buildActivity(Activity_sort.class).setup().get();
        assertTrue(shows(sort, "果源进口橙汁1L"));
        ExpandableListView classes = (ExpandableListView) sort.findViewById(R.id.el_category);
        // 粮油日用 opens and 食品饮料 closes; its 个护清洁 holds the goods that have no stock
        classes.performItemClick(null, 3, 0);
        classes.performItemClick(null, 3, 0);
        assertTrue(shows(sort, "净白洗衣液2kg"));
        views(sort, R.id.iv_add).get(0).performClick();
        // The refused add shows the toast text 添加商品出错, read from ToastUtils.toastText.
        assertTrue(TestSupport.waitUntil(() -> "添加商品出错".equals(ToastUtils.toastText.getText().toString()), 5000));
        // Clicks at flat positions 0 and 2 bring back the list that holds the snack.
        classes.performItemClick(null, 0, 0);
        classes.performItemClick(null, 2, 0);
        assertTrue(shows(sort, "脆乐薯片原味70g"));
        int before = cartNum("1002");
        views(sort, R.id.iv_add).get(0).performClick();
        // A later add on another item still changes the cart, so the plus buttons still work after
        // the refusal.
        assertTrue(TestSupport.waitUntil(() -> cartNum("1002") == before + 1, 5000));
    }

    @Test
    public void shopCartSheetSettleAndQuickPay() throws Exception {
        SingleShopActivity shop = shop("30000100");
        assertTrue(shows(shop, "清泉矿泉水550ml"));
        assertTrue(shown(shop).contains("营业 08:00-22:00"));
        // The badge starts at 2 because the seeded cart already holds 2 units. One added bottle
        // makes it 3.
        assertEquals("2", text(shop, R.id.tv_goods_count));
        views(shop, R.id.iv_add).get(0).performClick();
        assertTrue(TestSupport.waitUntil(() -> "3".equals(text(shop, R.id.tv_goods_count)), 5000));
        assertEquals(1, cartNum("1001"));
        // 2 × 6.50 + 1.50；秒杀价只算一份，第二件清泉按原价 2.00
        assertEquals("￥14.50", text(shop, R.id.tv_tishi_money));
        click(shop, R.id.tv_cart);
        TestSupport.settle(300);
        View sheet = shop.findViewById(R.id.rv_select);
        List<View> lines = views(sheet, R.id.tv_goods_name);
        assertEquals(2, lines.size());
        // Finds which sheet row holds the water, since the rows' order is not fixed.
        int at = ((TextView) lines.get(0)).getText().toString().contains("清泉") ? 0 : 1;
        views(sheet, R.id.iv_add).get(at).performClick();
        assertTrue(TestSupport.waitUntil(() -> cartNum("1001") == 2, 5000));
        // A second bottle adds the full price: 14.50 + 2.00 = 16.50.
        assertTrue(TestSupport.waitUntil(() -> "￥16.50".equals(text(shop, R.id.tv_tishi_money)), 5000));
        views(sheet, R.id.iv_remove).get(at).performClick();
        assertTrue(TestSupport.waitUntil(() -> cartNum("1001") == 1, 5000));

        // click returns the shop, and its shadow gives the intent that the pay button started.
        Intent settle = shadowOf(click(shop, R.id.tv_go_pay)).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        // goodslist holds one entry per distinct goods, so 2 here even though 3 units are in the
        // cart.
        assertEquals(2, ((ArrayList<?>) settle.getSerializableExtra("goodslist")).size());
        click(shop, R.id.iv_shanfu);
        ShanfuActivity pay = follow(shop, ShanfuActivity.class);
        // The quick-pay screen gets its discount as the string "0.9" in the "discount" extra.
        assertEquals("0.9", pay.getIntent().getStringExtra("discount"));

        click(shop, R.id.ll_delete);
        // The delete button opens a confirmation dialog. Its positive button is pressed, and both
        // of the user's cart lines must go.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(TestSupport.waitUntil(() -> cartNum("1001") == 0 && cartNum("1002") == 0, 5000));
        // With the cart empty, the price line shows the empty-cart text instead of an amount.
        assertTrue(TestSupport.waitUntil(() -> "购物车是空的".equals(text(shop, R.id.tv_tishi_money)), 5000));
    }

    @Test
    public void shopSearchAndGoodsDetail() throws Exception {
        SingleShopActivity shop = shop("30000100");
        assertTrue(shows(shop, "清泉矿泉水550ml"));
        SingleShopSearchActivity search = follow(click(shop, R.id.tv_go_search), SingleShopSearchActivity.class);
        ((EditText) search.findViewById(R.id.met_search)).setText("大米");
        click(search, R.id.bt_search);
        assertTrue(shows(search, "稻香东北大米5kg"));
        // The in-shop search leaves out goods that don't match.
        assertFalse(shown(search).contains("清泉矿泉水550ml"));

        // The first visible goods row of the shop opens the detail of the water.
        views(shop, R.id.rl_singleShopContent).get(0).performClick();
        GoodsDetailActivity detail = follow(shop, GoodsDetailActivity.class);
        assertTrue(shows(detail, "清泉矿泉水550ml"));
        // The detail shows its sales count as 已售120件.
        assertEquals("已售120件", text(detail, R.id.tv_state));
        click(detail, R.id.tv_add);
        assertTrue(TestSupport.waitUntil(() -> cartNum("1001") == 1, 5000));
    }

    @Test
    public void stockAndOffShelfGoods() throws Exception {
        Intent i = new Intent(ctx, GoodsDetailActivity.class).putExtra("goodsid", "1005").putExtra("shopid", "30000100");
        GoodsDetailActivity off = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
        // Goods 1005 of shop 30000100 shows 已下架, and its add button is disabled.
        assertTrue(shows(off, "已下架"));
        assertFalse(off.findViewById(R.id.tv_add).isEnabled());

        // The promotion list is opened straight from its extras rather than through home.
        Intent lunbo = new Intent(ctx, LunboActivity.class).putExtra("action", "hotsalegoodslist").putExtra("brandname", "hotsalebrandnamelist")
                .putExtra("tag", "KILL_IMP_RE");
        LunboActivity list = Robolectric.buildActivity(LunboActivity.class, lunbo).setup().get();
        assertTrue(shows(list, "净白洗衣液2kg"));
        List<View> buy = views(list, R.id.iv_buy_good);
        // The last buy button is pressed. After 1.5 s of settling, goods 1005 still has no cart
        // line.
        buy.get(buy.size() - 1).performClick();
        TestSupport.settle(1500);
        assertEquals(0, cartNum("1005"));

        // Resetting the server and switching to user 100002 means cartNum now reads a different
        // user's cart lines.
        server.Server.reset();
        SpUtils.putString(ctx, "user", "userid", "100002");
        Intent cheap = new Intent(ctx, GoodsDetailActivity.class).putExtra("goodsid", "1004").putExtra("shopid", "30000100");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, cheap).setup().get();
        assertTrue(shows(detail, "果源进口橙汁1L"));
        // Each add is awaited until the quantity reaches n, so the 40 additions never overlap.
        for (int n = 1; n <= 40; n++) {
            click(detail, R.id.tv_add);
            final int want = n;
            assertTrue(TestSupport.waitUntil(() -> cartNum("1004") == want, 5000));
        }
        // The 41st add is refused with 库存不足 and the quantity stays at 40.
        click(detail, R.id.tv_add);
        assertTrue(TestSupport.waitUntil(() -> "库存不足".equals(ToastUtils.toastText.getText().toString()), 5000));
        assertEquals(40, cartNum("1004"));
    }

    @Test
    public void promotionListBrandsSortAndCartBadge() throws Exception {
        LunboActivity hot = follow(click(home(), R.id.tv_remai_more), LunboActivity.class);
        assertTrue(shows(hot, "进口香蕉1kg"));
        // The badge shows the cart's units: 2 from the seeded cart.
        assertTrue(TestSupport.waitUntil(() -> "2".equals(text(hot, R.id.tv_goodsnum)), 5000));
        click(hot, R.id.rl_price);
        assertTrue(waitFor(hot, "脆乐薯片原味70g", "进口香蕉1kg") && before(hot, "进口香蕉1kg", "净白洗衣液2kg"));
        ViewGroup window = (ViewGroup) hot.getWindow().getDecorView();
        int layers = window.getChildCount();
        // After the price sort the first buy button belongs to the snack, so goods 1002 goes from
        // 2 to 3 and the badge follows.
        views(hot, R.id.iv_buy_good).get(0).performClick();
        assertTrue(TestSupport.waitUntil(() -> "3".equals(text(hot, R.id.tv_goodsnum)), 5000));
        TestSupport.run(() -> window.getChildCount() == layers, 3000);
        assertEquals(3, cartNum("1002"));
        TabLayout tabs = (TabLayout) hot.findViewById(R.id.tab_sign);
        tabs.getTabAt(2).select();
        // Tab 2 swaps the banana out for the rice.
        assertTrue(TestSupport.waitUntil(() -> !shown(hot).contains("进口香蕉1kg"), 5000));
        assertTrue(shown(hot).contains("稻香东北大米5kg"));

        // the home tiles and category pictures open their lists with the brand tabs
        int[] pictures = {R.id.iv_fourpicturetilehorizontal1, R.id.iv_type_three};
        String[] goods = {"脆乐薯片原味70g", "红富士苹果1kg"};
        for (int k = 0; k < pictures.length; k++) {
            LunboActivity list = follow(click(home(), pictures[k]), LunboActivity.class);
            assertTrue(shows(list, goods[k]));
            // More than one brand tab means the brand list was loaded for this entry point.
            assertTrue(TestSupport.waitUntil(() -> ((TabLayout) list.findViewById(R.id.tab_sign)).getTabCount() > 1, 5000));
        }

        // Each row gives the assertion label, an extra key, its value and a goods name that the
        // matching screen in screens must show.
        String[][] lists = {{"LunboImage", "picindex", "2", "红富士苹果1kg"}, {"RemaiDetial", "", "", "进口香蕉1kg"}, {"ImportDetial", "", "", "果源进口橙汁1L"},
                {"SalesPromotin", "detialSign", "4-3", "红富士苹果1kg"}, {"CategoryDetial", "detialSign", "2", "净白洗衣液2kg"}};
        Class<?>[] screens = {LunboImageActivity.class, RemaiDetialActivity.class, ImportDetialActivity.class, SalesPromotinActivity.class, CategoryDetialActivity.class};
        for (int k = 0; k < screens.length; k++) {
            Class<? extends Activity> c = screens[k].asSubclass(Activity.class);
            // asSubclass turns the Class<?> into a Class of an Activity, which buildActivity
            // needs.
            Activity a = Robolectric.buildActivity(c, new Intent(ctx, c).putExtra(lists[k][1], lists[k][2])).setup().get();
            assertTrue(lists[k][0], shows(a, lists[k][3]));
        }
    }

    @Test
    public void flashSaleCountdownAndCart() throws Exception {
        SeckillDetialActivity seckill = follow(click(home(), R.id.shouye_lin_miaosha), SeckillDetialActivity.class);
        assertTrue(shows(seckill, "红富士苹果1kg"));
        assertTrue(shown(seckill).contains("限时秒杀"));
        String clock = shown(seckill).toString();
        // Advancing the main looper by two seconds lets the countdown tick, so the joined screen
        // text must differ from the copy taken before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(clock.equals(shown(seckill).toString()));
        ViewGroup window = (ViewGroup) seckill.getWindow().getDecorView();
        int layers = window.getChildCount();
        // The second buy button adds goods 2001 to the cart.
        views(seckill, R.id.tv_buy_goods).get(1).performClick();
        assertTrue(TestSupport.waitUntil(() -> cartNum("2001") == 1, 5000));
        TestSupport.run(() -> window.getChildCount() == layers, 3000);
    }

    @Test
    public void nextDayDeliveryByCategory() throws Exception {
        NextDayDeliverActivity next = follow(click(home(), R.id.iv_ciri_bak), NextDayDeliverActivity.class);
        assertTrue(shows(next, "稻香东北大米5kg"));
        assertTrue(shown(next).contains("酒水饮料") && shown(next).contains("个护清洁"));
        AdapterView<?> classes = (AdapterView<?>) next.findViewById(R.id.lv_class);
        // a pull-up on the first category, then another category starts from its first page
        TestSupport.pullUp((PullToRefreshListView) next.findViewById(R.id.ptrl_pinned_list));
        TestSupport.settle(500);
        // Choosing category 1 replaces the rice with that category's juice.
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        assertTrue(shows(next, "果源进口橙汁1L"));
        assertFalse(shown(next).contains("稻香东北大米5kg"));
        // a category whose goods are gone shows the hint, not the last category's goods
        for (JsonElement g : server.Server.db.getAsJsonArray("goods")) g.getAsJsonObject().addProperty("nextdaydelivery", "0");
        classes.performItemClick(classes.getChildAt(2), 2, 2);
        assertTrue(shows(next, "没有更多商品"));
        assertFalse(shown(next).contains("果源进口橙汁1L"));
        // with no categories at all, a pull-up loads nothing
        NextDayDeliverActivity empty = follow(click(home(), R.id.iv_ciri_bak), NextDayDeliverActivity.class);
        TestSupport.settle(500);
        TestSupport.pullUp((PullToRefreshListView) empty.findViewById(R.id.ptrl_pinned_list));
        TestSupport.settle(500);
        // The pull-up with nothing to load must leave the screen open.
        assertFalse(empty.isFinishing());
    }

    /**
     * Builds HomeActivity first, then returns a new Activity_shouGai, the screen whose tiles the
     * tests click.
     */
    private Activity_shouGai home() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        return Robolectric.buildActivity(Activity_shouGai.class).setup().get();
    }

    /**
     * Opens a shop screen directly with its id in the "shopid" extra.
     */
    private SingleShopActivity shop(String shopid) {
        return Robolectric.buildActivity(SingleShopActivity.class, new Intent(ctx, SingleShopActivity.class).putExtra("shopid", shopid)).setup().get();
    }

    /**
     * Returns the same activity, so a call can be passed straight to follow or shadowOf.
     */
    private static Activity click(Activity a, int id) {
        a.findViewById(id).performClick();
        return a;
    }

    /**
     * Polls for up to 5 s for the next started intent and keeps it in a one-element array so the
     * lambda can set it. If none arrives, next[0] stays null and the following line throws. The
     * class is checked before the target activity is built from that intent.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> c) throws Exception {
        final Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000);
        assertEquals(c.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(c, next[0]).setup().get();
    }

    /**
     * Reads the stored user id, with "" when none is stored, and returns goodsnum of the first
     * cart row with that user and goods id. It returns 0 when no row matches, so a removed line
     * and an emptied line both read 0.
     */
    private static int cartNum(String goodsid) {
        String user = SpUtils.getString(RuntimeEnvironment.getApplication(), "user", "userid", "");
        for (JsonElement e : server.Server.db.getAsJsonArray("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userid").getAsString().equals(user) && c.get("goodsid").getAsString().equals(goodsid)) return c.get("goodsnum").getAsInt();
        }
        return 0;
    }

    /**
     * Collects every text under the decor view in the order TestSupport.texts walks it. before
     * relies on that order.
     */
    private static List<String> shown(Activity a) {
        List<String> t = new ArrayList<>();
        TestSupport.texts(a.getWindow().getDecorView(), t);
        return t;
    }

    /**
     * Waits up to 6 s for an exact text, not a substring.
     */
    private static boolean shows(Activity a, String text) throws Exception {
        return TestSupport.waitUntil(() -> shown(a).contains(text), 6000);
    }

    /**
     * Both indexOf calls need the first text to be present and ahead of the second. A missing
     * second text gives -1, so for example 3 < -1 makes the result false.
     */
    private static boolean before(Activity a, String first, String second) {
        List<String> t = shown(a);
        return t.indexOf(first) >= 0 && t.indexOf(first) < t.indexOf(second);
    }

    /**
     * Polls before for up to 5 s, so order checks can wait out a reload.
     */
    private static boolean waitFor(Activity a, String first, String second) throws Exception {
        return TestSupport.waitUntil(() -> before(a, first, second), 5000);
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<View> views(Activity a, int id) {
        return views(a.getWindow().getDecorView(), id);
    }

    /**
     * Walks the tree depth-first and keeps views with the id whose own visibility is VISIBLE, so
     * index 0 is the first match in tree order. Only each view's own flag is checked; the parents'
     * flags are not.
     */
    private static List<View> views(View v, int id) {
        List<View> r = new ArrayList<>();
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) r.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(views(((ViewGroup) v).getChildAt(i), id));
        }
        return r;
    }
}
