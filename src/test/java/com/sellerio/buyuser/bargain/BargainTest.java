/*
 * Drives the bargain feature end to end. Each test opens real screens under Robolectric and checks
 * both what they display and what the in-process server keeps in `server.Server.db`. `setUp`
 * starts that server and a `HomeActivity` before every test, and `tearDown` ends it. The tests log
 * in by writing prefs, then click through activities: `build` turns the next intent a screen
 * started into a running activity. They poll until text, records or toasts appear. The `cutRules`
 * test posts requests straight to the server to check the price rules without any screen.
 */
package com.sellerio.buyuser.bargain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.Activity_cutPrice;
import com.sellerio.buyuser.activity.Activity_mine;
import com.sellerio.buyuser.activity.BargainDetailAvtivity;
import com.sellerio.buyuser.activity.BargainListActivity;
import com.sellerio.buyuser.activity.CutPriceDetailActivity;
import com.sellerio.buyuser.activity.CutPriceSearchActivity;
import com.sellerio.buyuser.activity.FriendCutPriceActivity;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.LaunchBargainActivity;
import com.sellerio.buyuser.activity.MyBargainActivity;
import com.sellerio.buyuser.activity.PleaseFriendActivity;
import com.sellerio.buyuser.activity.TephoneActivity;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.wxapi.WXEntryActivity;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The qualifiers fix one 360×640 dp xhdpi screen for every test, so measured positions such as the
 * ticker's row tops come from a single size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BargainTest {

    @Before
    public void setUp() throws Exception {
        // The server must run before any activity is built; the helpers below read its `db` and
        // some tests edit it directly.
        TestSupport.startServer();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Lets the `HomeActivity` built above finish its startup work before a test writes its
        // login and opens further screens.
        TestSupport.settle(500);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    /** The bargain tab: goods with their categories, a cut started from the grid, the search; the hub and its list. */
    @Test
    public void bargainTabSearchAndHub() throws Exception {
        // Login prefs are written before the screen is built, so the screen sees user 100001 from
        // its first load.
        login("100001", "13800000001");
        Activity_cutPrice tab = Robolectric.buildActivity(Activity_cutPrice.class).setup().get();
        waitFor(tab, "红富士苹果1kg");
        assertTrue(shown(tab).contains("当季水果"));
        // a category, then 全部 again, which brings every bargain back
        TabLayout categories = (TabLayout) tab.findViewById(R.id.tab_cutsign);
        // Selecting the category at tab index 2 must hide the juice; polling is needed because the
        // list reloads asynchronously.
        categories.getTabAt(2).select();
        TestSupport.run(() -> !shown(tab).contains("果源进口橙汁1L"), 5000);
        categories.getTabAt(0).select();
        TestSupport.run(() -> shown(tab).contains("果源进口橙汁1L"), 5000);
        RecyclerView grid = (RecyclerView) tab.findViewById(R.id.pgv_grid_main);
        // Starting a cut on the first grid item must create a server record for user 100001 and
        // goods 1004. It must also move the pager to page 1.
        grid.getChildAt(0).findViewById(R.id.tv_bargin).performClick();
        waitFor(tab, "现价:￥19.80");
        assertNotNull(bargainOf("100001", "1004"));
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.vp_cut)).getCurrentItem());

        // The search screen is built from the intent the tab fired. Its search button stays
        // disabled while the text field is empty.
        tab.findViewById(R.id.iv_search).performClick();
        CutPriceSearchActivity search = build(CutPriceSearchActivity.class, tab);
        TestSupport.settle(1500);
        assertFalse(search.findViewById(R.id.bt_search).isEnabled());
        ((EditText) search.findViewById(R.id.search)).setText("苹果");
        search.findViewById(R.id.bt_search).performClick();
        waitFor(search, "红富士苹果1kg");
        // A search for "苹果" must list only the matching goods, with neither the juice nor any text
        // containing "userpic".
        assertFalse(shown(search).contains("果源进口橙汁1L") || shown(search).contains("userpic"));
        // a search that finds nothing takes the last results away
        ((EditText) search.findViewById(R.id.search)).setText("火星");
        search.findViewById(R.id.bt_search).performClick();
        // `ToastUtils.toastText` holds the last toast's view, so its text is polled until the
        // no-results message arrives.
        TestSupport.run(() -> "没有您需要的商品".equals(ToastUtils.toastText.getText().toString()), 5000);
        TestSupport.settle(300);
        // After the empty search the previous apple result must be gone, not left over from the
        // last query.
        assertFalse(shown(search).contains("红富士苹果1kg"));

        LaunchBargainActivity hub = Robolectric.buildActivity(LaunchBargainActivity.class).setup().get();
        // the ticker: the cuts that the server keeps for the bargains, moving up a row at a time
        waitFor(hub, "138****0009");
        assertTrue(shown(hub).contains("138****0003") && shown(hub).contains("0.80"));
        // The participant count shown on the hub is expected to be 4.
        assertEquals("4", ((TextView) hub.findViewById(R.id.tv_usernumber)).getText().toString());
        View ticker = hub.findViewById(R.id.sl_cutScroll);
        ListView notice = (ListView) hub.findViewById(R.id.lv_notice);
        // Samples the ticker's scroll offset after 3, 6 and 9 seconds of main-looper time.
        // Robolectric's paused looper only runs delayed steps when idled, so each `idleFor`
        // advances the ticker by its timed steps.
        int[] at = new int[3];
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            at[i] = ticker.getScrollY();
        }
        // a row a step, and after the last result the first comes round again
        assertTrue(at[0] >= notice.getChildAt(1).getTop() && at[1] >= notice.getChildAt(2).getTop() && at[2] < at[1]);
        hub.findViewById(R.id.iv_faqi_kj).performClick();
        BargainListActivity list = build(BargainListActivity.class, hub);
        waitFor(list, "红富士苹果1kg");
        ((RecyclerView) list.findViewById(R.id.rcv_bargain)).getChildAt(1).findViewById(R.id.tv_bargin).performClick();
        // Both conditions are polled because the click first records bargain 2001 on the server
        // and only then starts `MyBargainActivity`.
        TestSupport.waitUntil(() -> bargainOf("100001", "2001") != null && shadowOf(list).peekNextStartedActivity() != null, 5000);
        assertEquals(MyBargainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** My bargains: open one, see its helpers and countdown, buy it at the price reached, delete it. */
    @Test
    public void followMyBargain() throws Exception {
        login("100002", "13800000002");
        LaunchBargainActivity hub = Robolectric.buildActivity(LaunchBargainActivity.class).setup().get();
        hub.findViewById(R.id.iv_wode_kj).performClick();
        MyBargainActivity mine = build(MyBargainActivity.class, hub);
        waitFor(mine, "红富士苹果1kg");
        ListView list = (ListView) mine.findViewById(R.id.plv_list_main);
        // Clicks list position 1, which opens the bargain for goods 2001 that the detail and cart
        // checks below expect.
        list.performItemClick(list.getChildAt(1), 1, 1);
        BargainDetailAvtivity detail = build(BargainDetailAvtivity.class, mine);
        // The detail shows the price reached, 12.20, on its buy button, along with one helper who
        // cut 0.60.
        waitFor(detail, "购买(￥12.20)");
        assertTrue(shown(detail).contains("已有1人帮砍"));
        assertTrue(shown(detail).contains("￥0.60"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_share_kanjia).getVisibility());
        detail.findViewById(R.id.tv_buy).performClick();
        // In this dialog `btn_neg` is the choice that goes on to the cart. The cart entry for 2001
        // then appears in the server's `carts`.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000);
        assertTrue(inCart("100002", "2001"));
        // the cart and the order charge the price reached, not the goods' 9.90
        Activity_shopCar cart = build(Activity_shopCar.class, detail);
        // The cart is opened with the extra `flag` set to "4", which marks the bargain case for
        // the cart screen.
        assertEquals("4", cart.getIntent().getStringExtra("flag"));
        waitFor(cart, "￥12.20");
        ((RecyclerView) cart.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.check_goods).performClick();
        waitFor(cart, "合计:￥12.80");
        waitFor(cart, "优惠:￥0.60");
        assertTrue(post("{\"action\":\"getordermoneylist\",\"userid\":\"100002\",\"shopid\":\"30000200\",\"goodsidlist\":\"2001\",\"goodsnumlist\":\"1\"}").contains("\"ordermoney\":\"12.20\""));

        // The goods' bargain detail screen opens on its own and must list the goods before the
        // delete below goes ahead.
        waitFor(Robolectric.buildActivity(CutPriceDetailActivity.class).setup().get(), "红富士苹果1kg");
        // The long press is invoked through the list's listener directly. `btn_pos` on the dialog
        // it shows confirms the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        TestSupport.waitUntil(() -> bargainOf("100002", "2001") == null, 5000);
        // After deleting 100002's bargain on 2001, exactly one bargain remains in `cutprices`.
        assertEquals(1, server.Server.db.getAsJsonArray("cutprices").size());
    }

    /** Helping a friend: one cut lowers the price; a second cut from a stale list is refused; delete. */
    @Test
    public void helpAFriend() throws Exception {
        login("100001", "13800000001");
        LaunchBargainActivity hub = Robolectric.buildActivity(LaunchBargainActivity.class).setup().get();
        hub.findViewById(R.id.iv_bangm_kj).performClick();
        // One intent builds two screens. The first, `stale`, loads its list before the cut below
        // and keeps showing 7001 as still open to a cut.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        FriendCutPriceActivity stale = Robolectric.buildActivity(FriendCutPriceActivity.class, intent).setup().get();
        waitFor(stale, "红富士苹果1kg");
        FriendCutPriceActivity friends = Robolectric.buildActivity(FriendCutPriceActivity.class, intent).setup().get();
        waitFor(friends, "红富士苹果1kg");
        ListView list = (ListView) friends.findViewById(R.id.plv_list_main);
        // Before this user cuts, the row's cut-detail link is hidden. It becomes visible once the
        // cut is recorded.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_cutdetail).getVisibility());
        list.getChildAt(0).findViewById(R.id.iv_cut).performClick();
        // Bargain 7001 starts with one cut in `resultlist`, so 2 means this user's cut was stored.
        TestSupport.waitUntil(() -> cutsOf("7001") == 2, 5000);
        double price = Double.parseDouble(str(bargain("7001"), "nowprice"));
        // Worked bounds: one cut lowers 12.20 by more than 0 and at most 0.50, so the new price
        // lies in [11.70, 12.20).
        assertTrue(price < 12.20 && price >= 12.20 - 0.50);
        waitFor(friends, "￥" + str(bargain("7001"), "nowprice"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_cutdetail).getVisibility());

        ListView staleList = (ListView) stale.findViewById(R.id.plv_list_main);
        // Cutting again from the stale screen must be refused: the cut count stays 2 and the price
        // stays what the first cut left.
        staleList.getChildAt(0).findViewById(R.id.iv_cut).performClick();
        TestSupport.settle(1500);
        assertEquals(2, cutsOf("7001"));
        assertEquals(price, Double.parseDouble(str(bargain("7001"), "nowprice")), 0.001);

        // Deleting from the helper list clears the bargain's `invited` phone list rather than
        // removing bargain 7001 itself.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        TestSupport.waitUntil(() -> str(bargain("7001"), "invited").isEmpty(), 5000);
        // the screen reloads its list after the delete: nothing left to show
        assertTrue(TestSupport.waitUntil(() -> ToastUtils.toastText != null && "亲，您没有帮别人砍价".equals(ToastUtils.toastText.getText().toString()), 5000));
        assertFalse(shown(friends).contains("红富士苹果1kg"));
    }

    /** Inviting friends: by typed numbers, and from the phone's contacts. */
    @Test
    public void inviteFriends() throws Exception {
        login("100002", "13800000002");
        // Registers the `Contacts` provider below under the contacts authority, so the contacts
        // screen reads its two entries.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        BargainDetailAvtivity detail = bargainDetail();
        detail.findViewById(R.id.iv_share_kanjia).performClick();
        popup().findViewById(R.id.btn_tongxun).performClick();
        PleaseFriendActivity please = build(PleaseFriendActivity.class, detail);
        // Inviting before anything is typed leaves `invited` holding just 13800000001.
        please.findViewById(R.id.tv_invite).performClick();
        assertEquals("13800000001", str(bargain("7001"), "invited"));
        ((EditText) please.findViewById(R.id.et_phone)).setText("13800000005，13800000007");
        please.findViewById(R.id.tv_contacts).performClick();
        TephoneActivity phone = build(TephoneActivity.class, please);
        // the contacts prompt, which the user allows
        assertTrue(TestSupport.waitUntil(() -> shadowOf(phone).getLastRequestedPermission() != null, 5000));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        phone.onRequestPermissionsResult(shadowOf(phone).getLastRequestedPermission().requestCode,
                new String[] {android.Manifest.permission.READ_CONTACTS}, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        waitFor(phone, "王五");
        ListView contacts = (ListView) phone.findViewById(R.id.lv_tele);
        // Row 0 is 李四, whose number comes from the provider's `args[0]` equal to "1" branch.
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        // 王五 came pre-selected, so 李四 makes two
        assertEquals("2人", ((TextView) phone.findViewById(R.id.tv_count)).getText().toString());
        phone.findViewById(R.id.tv_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        TestSupport.waitUntil(() -> phone.isFinishing(), 5000);
        // Expected order: the earlier invite, the two typed numbers, then 李四's. 13800000007, typed
        // and also held by 王五, appears once.
        assertEquals("13800000001,13800000005,13800000007,13800000008", str(bargain("7001"), "invited"));

        please.findViewById(R.id.tv_invite).performClick();
        TestSupport.waitUntil(() -> please.isFinishing(), 5000);
        // Inviting again adds nothing, so there are still four numbers.
        assertEquals(4, str(bargain("7001"), "invited").split(",").length);
    }

    /** Sharing a bargain and the app: WeChat gets the message (its stand-in answers cancel), QQ the same. */
    @Test
    public void shareToWeChatAndQQ() throws Exception {
        login("100002", "13800000002");
        // Clears earlier log entries so `logged` only sees what this test's QQ share writes.
        ShadowLog.clear();
        BargainDetailAvtivity detail = bargainDetail();
        detail.findViewById(R.id.iv_share_kanjia).performClick();
        popup().findViewById(R.id.btn_weixin_friends).performClick();
        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000);
        Intent wx = shadowOf(detail).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // `WXEntryActivity` built with just `create()` is already finishing, so it closes at once.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wx).create().get().isFinishing());
        popup().findViewById(R.id.btn_qq_friends).performClick();
        TestSupport.settle(300);
        // The QQ share is checked through a log line containing "QQ-1", and the detail screen must
        // stay open.
        assertTrue(logged("QQ-1"));
        assertFalse(detail.isFinishing());

        // The app-level share on `Activity_mine` uses the same popup and also starts
        // `WXEntryActivity`.
        Activity_mine me = Robolectric.buildActivity(Activity_mine.class).setup().get();
        me.findViewById(R.id.rl_share_friends).performClick();
        popup().findViewById(R.id.btn_weixin_friends).performClick();
        assertEquals(WXEntryActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    /** The rules: each cut takes at most the goods' cut price and never goes under the floor; one cut per phone; end time. */
    @Test
    public void cutRules() throws Exception {
        // The seeded bargain at index 1 of `bargains` is for goods 2001, the goods behind bargain
        // 7001.
        JsonObject b = server.Server.db.getAsJsonArray("bargains").get(1).getAsJsonObject();
        assertEquals("2001", str(b, "goodsid"));
        double before = 12.20;
        // Each round cuts 7001 from a new phone, 13900000110 up to 13900000198, until the price
        // hits 5.00. At most 0.50 a cut, 12.20 needs at least 15 cuts (7.20 / 0.50 = 14.4). The
        // bound of 99 stops the loop if cuts were smaller.
        for (int i = 10; i < 99 && before > 5.00; i++) {
            String answer = post("{\"action\":\"cutpriceonce\",\"cutpriceid\":\"7001\",\"userphonenumber\":\"139000001" + i + "\"}");
            double now = Double.parseDouble(str(bargain("7001"), "nowprice"));
            // The 1e-9 margins absorb double rounding. On failure the server's reply is the
            // message.
            assertTrue(answer, before - now > 0 && before - now <= 0.50 + 1e-9 && now >= 5.00 - 1e-9);
            before = now;
        }
        // The cuts must land exactly on the 5.00 floor, not stop above it.
        assertEquals(5.00, before, 0.001);
        assertTrue(post("{\"action\":\"cutpriceonce\",\"cutpriceid\":\"7001\",\"userphonenumber\":\"13900000999\"}").contains("已砍到底价"));
        // A phone that has already cut 7001 gets the "already cut" reply even though the floor is
        // reached.
        assertTrue(post("{\"action\":\"cutpriceonce\",\"cutpriceid\":\"7001\",\"userphonenumber\":\"13800000009\"}").contains("您已经砍过了"));
        // Bargain 7001 is opened as user 100002's in the detail tests. A delete naming user 100001
        // gets the not-found reply.
        assertTrue(post("{\"action\":\"deletemycutprice\",\"cutpriceid\":\"7001\",\"userid\":\"100001\"}").contains("砍价不存在"));

        post("{\"action\":\"addcutprice\",\"userid\":\"100001\",\"goodsid\":\"1004\"}");
        // A second `addcutprice` for the same user and goods is refused.
        assertTrue(post("{\"action\":\"addcutprice\",\"userid\":\"100001\",\"goodsid\":\"1004\"}").contains("您已发起过该商品的砍价"));
        long end = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(str(bargainOf("100001", "1004"), "endtime")).getTime();
        // The new bargain must end three days (3 × 86 400 000 ms) after now, within one minute.
        assertTrue(Math.abs(end - System.currentTimeMillis() - 3 * 86400000L) < 60000);
        // Moves 7001's end time into the past directly in the db, so the detail opened next sees
        // an ended bargain.
        bargain("7001").addProperty("endtime", "2016/06/09 10:00:00");
        login("100002", "13800000002");
        BargainDetailAvtivity detail = bargainDetail();
        assertEquals(View.GONE, detail.findViewById(R.id.iv_share_kanjia).getVisibility());
        // Once ended, the share icon is gone and the buy button charges 12.80 instead of the 5.00
        // reached.
        assertTrue(shown(detail).contains("购买(￥12.80)"));
    }

    /**
     * Opens bargain 7001 of shop 30000200 with type "1" for whichever user is logged in. Returns
     * once the goods' name is on screen.
     */
    private BargainDetailAvtivity bargainDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainDetailAvtivity.class)
                .putExtra("cutpriceid", "7001").putExtra("shopid", "30000200").putExtra("type", "1");
        BargainDetailAvtivity detail = Robolectric.buildActivity(BargainDetailAvtivity.class, intent).setup().get();
        waitFor(detail, "红富士苹果1kg");
        return detail;
    }

    /**
     * Writes the user id, phone and `u<userid>.png` logo into the "user" prefs. A later call
     * overwrites them, which is how `cutRules` switches user.
     */
    private static void login(String userid, String phone) {
        Context c = RuntimeEnvironment.getApplication();
        SpUtils.putString(c, "user", "userid", userid);
        SpUtils.putString(c, "user", "phone", phone);
        SpUtils.putString(c, "user", "userlogo", "u" + userid + ".png");
    }

    /**
     * Takes the intent `from` last started, fails unless it targets `type`, and builds and sets up
     * that activity with it. The intent is consumed, so the same start can't be used twice.
     */
    private static <T extends Activity> T build(Class<T> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Returns the content of the newest popup window the application has shown, such as the share
     * panel.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    /**
     * Collects every text under the activity's window into a list and returns its `toString`.
     * Callers use `contains` on it, so any substring matches, even across items.
     */
    private static String shown(Activity a) {
        List<String> t = new ArrayList<>();
        TestSupport.texts(a.getWindow().getDecorView(), t);
        return t.toString();
    }

    /**
     * Polls for up to 6 seconds. On failure the message lists everything that was on screen.
     */
    private static void waitFor(final Activity a, final String text) throws Exception {
        assertTrue(text + " not in " + shown(a), TestSupport.waitUntil(() -> shown(a).contains(text), 6000));
    }

    /**
     * True when any captured log message contains the text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.contains(text)) return true;
        return false;
    }

    /**
     * Sends the JSON body as a POST and returns the reply. The `\A` delimiter makes
     * `Scanner.next()` read the whole stream as one token.
     */
    private static String post(String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://www.shop.example/UploadFile.aspx").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * `JsonObject.get` returns null for a missing key, so an absent field fails here with an
     * exception instead of yielding a value.
     */
    private static String str(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    /**
     * Linear search of `cutprices` by `cutpriceid`. Returns null when none matches, which `cutsOf`
     * and `str` callers do not handle.
     */
    private static JsonObject bargain(String id) {
        for (JsonElement e : server.Server.db.getAsJsonArray("cutprices")) if (str(e.getAsJsonObject(), "cutpriceid").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /**
     * Returns the first bargain of that user on that goods, or null. Tests use null to show a
     * delete went through.
     */
    private static JsonObject bargainOf(String userid, String goodsid) {
        for (JsonElement e : server.Server.db.getAsJsonArray("cutprices")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userid").equals(userid) && str(c, "goodsid").equals(goodsid)) return c;
        }
        return null;
    }

    /**
     * Counts the cuts recorded in a bargain's `resultlist`.
     */
    private static int cutsOf(String id) {
        return bargain(id).getAsJsonArray("resultlist").size();
    }

    /**
     * True when `carts` holds any entry for that user and goods, whatever the quantity.
     */
    private static boolean inCart(String userid, String goodsid) {
        for (JsonElement e : server.Server.db.getAsJsonArray("carts")) {
            if (str(e.getAsJsonObject(), "userid").equals(userid) && str(e.getAsJsonObject(), "goodsid").equals(goodsid)) return true;
        }
        return false;
    }

    /** The phone's contacts: two people, each with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone lookups return one `data1` row. Contact id "1" gets 13800000008; any other id
            // gets 13800000007 written with country code and dashes, which the invite test expects
            // to merge with the typed 13800000007.
            if (uri.toString().contains("phones")) {
                MatrixCursor c = new MatrixCursor(new String[]{"data1"});
                c.addRow(new Object[]{"1".equals(args[0]) ? "13800000008" : "+86-138-0000-0007"});
                return c;
            }
            // Any other query returns the two contacts with their sort keys and index letters.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "sort_key", "phonebook_label"});
            c.addRow(new Object[]{1, "李四", "li si", "L"});
            c.addRow(new Object[]{2, "王五", "wang wu", "W"});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
