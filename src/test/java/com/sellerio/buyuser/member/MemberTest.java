/*
 * Tests member features end to end against the in-process server.Server, whose JSON store
 * Server.db the tests read and edit directly. The features are claiming and using coupons, daily
 * sign-in and member grades, and balance, invitations and withdrawal with a verification code kept
 * in Server.codes. They also cover choosing a deliverer, the join call dialog, and the server's
 * rules called through Server.dispatch without a screen. Before each test the "user" preferences
 * get user 100001 with phone, device, deliverer and coordinates, and HomeActivity is built.
 * Screens are opened with start, or with next from the intent the previous screen started.
 * waitFor, waitText and TestSupport.waitUntil then poll until the server's answer reaches the
 * views or the store.
 */
package com.sellerio.buyuser.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.AccountBalanceActivity;
import com.sellerio.buyuser.activity.Activity_mine;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.MemberGradeActivity;
import com.sellerio.buyuser.activity.SelectCouponActivity;
import com.sellerio.buyuser.activity.SingleShopActivity;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private Context app;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Each pair is a key and value in the "user" preferences. userid 100001 is also the id
        // that fields, mine and coupon use on the server side.
        for (String[] kv : new String[][]{{"userid", "100001"}, {"phone", "13800000001"}, {"deviceid", "d1"}, {"deliverphonenumber", "13900000001"},
                {"longitude", "116.404"}, {"latitude", "39.915"}}) SpUtils.putString(app, "user", kv[0], kv[1]);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    @Test
    public void claimAndUseCoupons() throws Exception {
        // The current tab's content is an intent that Robolectric does not launch, so the tab's
        // activity is built from it with start.
        ShadowTabHost tabs = Shadow.extract(home.getTabHost());
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(tabs.getCurrentTabSpec());
        final Activity homeTab = start(tab.getContentAsIntent());
        final Intent[] red = new Intent[1];
        // Clicks the red-packet button on every poll, for up to 15 s. The started intent's "list"
        // extra stays null until the home tab has the coupon list from the server.
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                homeTab.findViewById(R.id.iv_hongbao).performClick();
                red[0] = shadowOf(homeTab).getNextStartedActivity();
                return red[0].getSerializableExtra("list") != null;
            }
        }, 15000));
        Activity claim = start(red[0]);
        ListView list = (ListView) claim.findViewById(R.id.couponListView);
        // Two coupons are offered: 5 off from 39 at 自营超市 for 30 days, and 3 off from 30 at 鲜果园 for
        // 7 days.
        assertEquals("[5, 满39使用, 店铺代金券, 自营超市, 有效时间30天, 3, 满30使用, 店铺代金券, 鲜果园, 有效时间7天]", texts(list));
        row(list, 0).findViewById(R.id.iv_coupon).performClick();
        // Claiming the first row puts one coupon of user 100001 into the server store, and the
        // claim list drops to one row.
        waitFor(null, 1);
        assertEquals(1, list.getCount());
        // the stale list from home offers the claimed coupon again: a second claim adds nothing
        ListView stale = (ListView) start(red[0]).findViewById(R.id.couponListView);
        // This screen was built from the same old intent, so it still offers the coupon just
        // claimed. Tapping it, then the remaining one in the first list, must leave two coupons.
        // The 500 ms settle gives any duplicate time to appear.
        row(stale, 0).findViewById(R.id.iv_coupon).performClick();
        row(list, 0).findViewById(R.id.iv_coupon).performClick();
        waitFor(null, 2);
        TestSupport.settle(500);
        assertEquals(2, mine("100001").size());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The objects from mine are the server's live records, so backdating the second coupon's
        // endtime by one second makes it count as expired.
        mine("100001").get(1).addProperty("endtime", df.format(new Date(System.currentTimeMillis() - 1000)));

        Activity me = start(new Intent(app, Activity_mine.class));
        me.findViewById(R.id.btn_coupon).performClick();
        Activity coupons = next(me);
        ListView mineList = (ListView) coupons.findViewById(R.id.lv_coupon);
        // The footer reads 查看失效优惠券 once the valid coupons have loaded.
        waitText((TextView) coupons.findViewById(R.id.tv_footText), "查看失效优惠券");
        // Dates show as yyyy/MM/dd, taken from the first 10 characters of the formatted time. The
        // end is today plus 30 × 86,400,000 = 2,592,000,000 ms, and the L suffix keeps that
        // product from overflowing int.
        assertEquals("[自营超市, 全场通用, ￥, 有效时间, 至, 5, 满39使用, " + df.format(new Date()).substring(0, 10).replace('-', '/') + ", "
                + df.format(new Date(System.currentTimeMillis() + 30 * 86400000L)).substring(0, 10).replace('-', '/') + ", 删除]", texts(mineList));
        coupons.findViewById(R.id.tv_footText).performClick();
        // Tapping the footer switches the same list to the expired coupons, led by the backdated
        // 鲜果园 one.
        assertTrue(texts(mineList).startsWith("[鲜果园, 水果"));
        ((ViewGroup) ((ViewGroup) row(mineList, 0)).getChildAt(1)).getChildAt(0).performClick();
        // The click on the expired row's nested view removes that coupon: the server keeps one for
        // the user and the expired list is left empty.
        waitFor(null, 1);
        assertEquals(0, mineList.getCount());
        coupons.findViewById(R.id.tv_footText).performClick();
        // A freshly built screen shows the valid list again.
        coupons = start(new Intent(app, coupons.getClass()));
        mineList = (ListView) coupons.findViewById(R.id.lv_coupon);
        waitFor(mineList, 1);
        // Tapping the remaining coupon opens SingleShopActivity for its shop, 30000100.
        row(mineList, 0).findViewById(R.id.iv_mycoupon).performClick();
        Intent shop = shadowOf(coupons).getNextStartedActivity();
        assertEquals(SingleShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("30000100", shop.getStringExtra("shopid"));
    }

    @Test
    public void signInAndMembership() throws Exception {
        Activity me = start(new Intent(app, Activity_mine.class));
        me.findViewById(R.id.iv_singn).performClick();
        Activity sign = next(me);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Opening the sign screen signs in. Growth reaches 125 on screen and in the first server
        // user, and today's date is stored as signDay.
        waitText((TextView) sign.findViewById(R.id.tv_chengzhangzhi), "125");
        assertEquals(today, SpUtils.getString(app, "user", "signDay", ""));
        assertEquals("125", Server.db.getAsJsonArray("users").get(0).getAsJsonObject().get("growupvalue").getAsString());
        // a second visit the same day adds nothing
        sign = start(new Intent(app, sign.getClass()));
        // A second screen on the same day still shows 125, and the growth gained this time,
        // currentgrowupvalue, is "0".
        waitText((TextView) sign.findViewById(R.id.tv_chengzhangzhi), "125");
        assertEquals("0", SpUtils.getString(app, "user", "currentgrowupvalue", ""));
        me = start(new Intent(app, Activity_mine.class));
        waitText((TextView) me.findViewById(R.id.tv_group_up_value), "125");
        me.findViewById(R.id.rl_yigou_growup).performClick();
        MemberGradeActivity grade = (MemberGradeActivity) next(me);
        assertEquals("125", ((TextView) grade.findViewById(R.id.tv_group_up_value)).getText().toString());
        assertEquals("铜牌会员", ((TextView) grade.findViewById(R.id.tv_member_grade)).getText().toString());
        // Only visible fragments from the app's own package are counted. The growth fragment shows
        // first, and checking rb_yigoubi swaps in YigouBiFragment.
        assertEquals("[GrowUpFragment]", shown(grade));
        ((android.widget.RadioButton) grade.findViewById(R.id.rb_yigoubi)).setChecked(true);
        TestSupport.settle(100);
        assertEquals("[YigouBiFragment]", shown(grade));
    }

    @Test
    public void balanceAndWithdrawal() throws Exception {
        Activity me = start(new Intent(app, Activity_mine.class));
        // The ￥50.00 balance comes from the server's user record.
        waitText((TextView) me.findViewById(R.id.tv_balance_value), "￥50.00");
        me.findViewById(R.id.rl_balance_value).performClick();
        Activity balance = next(me);
        assertEquals("50.00 元", ((TextView) balance.findViewById(R.id.tv_balance_value)).getText().toString());
        balance.findViewById(R.id.tv_search_invite_list).performClick();
        Activity friends = next(balance);
        // The invite list shows one direct invitee and no indirect ones.
        waitText((TextView) friends.findViewById(R.id.tv_left), "直接(1)");
        assertEquals("间接(0)", ((TextView) friends.findViewById(R.id.tv_right)).getText().toString());

        balance.findViewById(R.id.tv_apply_withdraw).performClick();
        Activity apply = next(balance);
        ((EditText) apply.findViewById(R.id.et_cardholder)).setText("张三");
        ((EditText) apply.findViewById(R.id.et_bankname)).setText("工商银行");
        ((EditText) apply.findViewById(R.id.et_banknumber)).setText("6222000011112222");
        // Moving on to verification already saves the card number in the server's user record.
        apply.findViewById(R.id.tv_next).performClick();
        Activity verify = next(apply);
        assertEquals("6222000011112222", user().get("banknumber").getAsString());
        MyEditText code = (MyEditText) verify.findViewById(R.id.et_ver_code);
        // The code field's right-hand text requests a code, which the server stores in
        // Server.codes under the phone set in setUp.
        code.getTvRight().performClick();
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Server.codes.containsKey("13800000001");
            }
        }, 5000));
        TestSupport.settle(300);
        shadowOf(verify).setCurrentFocus(code.getChildAt(1));
        // Chooses a code that surely differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        code.setEditTextString("000000".equals(Server.codes.get("13800000001")) ? "111111" : "000000");
        verify.findViewById(R.id.ib_submit_verify_code).performClick();
        // ToastUtils.toastText holds the text of the last toast shown.
        assertEquals("验证码有误，请重新输入", ToastUtils.toastText.getText().toString());
        code.setEditTextString(Server.codes.get("13800000001"));
        verify.findViewById(R.id.ib_submit_verify_code).performClick();
        // With the right code the whole 50.00 is withdrawn: the server balance drops to 0.00 and
        // HomeActivity is started.
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "0.00".equals(user().get("recommendedmoney").getAsString());
            }
        }, 5000));
        TestSupport.settle(300);
        assertEquals(HomeActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());

        me = start(new Intent(app, Activity_mine.class));
        waitText((TextView) me.findViewById(R.id.tv_balance_value), "￥0.00");
        me.findViewById(R.id.rl_balance_value).performClick();
        balance = next(me);
        balance.findViewById(R.id.tv_apply_withdraw).performClick();
        // With ￥0.00 left, asking to withdraw shows the 10 yuan minimum toast and starts no
        // screen.
        assertEquals("账户余额不足10元，无法提现。", ToastUtils.toastText.getText().toString());
        assertNull(shadowOf(balance).getNextStartedActivity());
        balance.findViewById(R.id.tv_search_balance_detail).performClick();
        Activity detail = next(balance);
        final ViewGroup rows = (ViewGroup) detail.findViewById(R.id.rv_balance_detail);
        // The detail list is a RecyclerView, so waitFor counts adapter items. The credit and the
        // withdrawal appear as +50.00元 and -50.00元, and the row texts serve as the failure
        // message.
        waitFor(rows, 2);
        assertTrue(texts(rows), texts(rows).contains("+50.00元") && texts(rows).contains("-50.00元"));
    }

    @Test
    public void chooseDeliverer() throws Exception {
        Activity me = start(new Intent(app, Activity_mine.class));
        me.findViewById(R.id.btn_gold_distribution).performClick();
        Activity golden = next(me);
        ListView list = (ListView) golden.findViewById(R.id.lv_near_deliver);
        // Two nearby deliverers are listed. Below them the current one is shown, masked as
        // 139****0001, matching deliverphonenumber from setUp.
        waitFor(list, 2);
        assertEquals("[王师傅, 男, 139****0001]", mine(golden));
        View deliver = list.getChildAt(1).findViewById(R.id.rl_deliver);
        // The second row's rl_deliver must be visible with a real height before it is tapped.
        assertTrue(deliver.isShown() && deliver.getHeight() > 0);
        deliver.performClick();
        // Choosing it sets the user's deliverphonenumber on the server to the second deliverer's
        // number, and the screen finishes. Reopened, it shows that deliverer as current.
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "13900000002".equals(user().get("deliverphonenumber").getAsString());
            }
        }, 5000));
        TestSupport.settle(300);
        assertTrue(golden.isFinishing());
        golden = start(new Intent(app, golden.getClass()));
        waitFor(golden.findViewById(R.id.lv_near_deliver), 2);
        assertEquals("[赵师傅, 女, 139****0002]", mine(golden));
    }

    @Test
    public void applyToJoin() throws Exception {
        Activity me = start(new Intent(app, Activity_mine.class));
        me.findViewById(R.id.rl_add_yigou).performClick();
        Activity join = next(me);
        join.findViewById(R.id.tv_call_join).performClick();
        // The call button asks for confirmation, and the dialog's positive button starts a dial
        // intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Intent dial = shadowOf(join).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }

    @Test
    public void rules() throws Exception {
        // a coupon at checkout: only the order's shop, from its minimum, until it expires
        Server.db.getAsJsonArray("coupons").add(coupon("9001", "501", "2099-01-01 00:00:00"));
        // Three coupons of user 100001: 9001 and 9003 share setid 501, 9002 has setid 502, and
        // 9003 ended in 2016.
        Server.db.getAsJsonArray("coupons").add(coupon("9002", "502", "2099-01-01 00:00:00"));
        Server.db.getAsJsonArray("coupons").add(coupon("9003", "501", "2016-07-01 00:00:00"));
        // Goods 1002 with quantity 2 get no coupon; goods 1003 with quantity 1 get only 9001.
        assertEquals(0, choose("1002", "2").getCount());
        ListView list = choose("1003", "1");
        assertEquals(1, list.getCount());
        row(list, 0).findViewById(R.id.iv_mycoupon).performClick();
        Activity chooser = (Activity) list.getContext();
        // Tapping it returns result 1005 with the coupon id, the amount 5 and the minimum 39 as
        // string extras.
        assertEquals(1005, shadowOf(chooser).getResultCode());
        Intent chosen = shadowOf(chooser).getResultIntent();
        assertEquals("9001 5 39", chosen.getStringExtra("couponid") + " " + chosen.getStringExtra("couponmoney") + " " + chosen.getStringExtra("minmoney"));

        // sign-in: this month's days only, growth once a day
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // today.substring(0, 8) is the "yyyy/MM/" prefix, so the seeded days are one from an older
        // month and the 1st of this month.
        user().addProperty("signdays", "2016/05/30," + today.substring(0, 8) + "01");
        JsonObject r = call(fields("usersign"));
        // The old month's day is dropped and today is added. On the 15th the expected days are
        // "1,15", since parseInt drops leading zeros ("09" gives 9). On the 1st today is already
        // there and the days stay "1". Growth is 125, with 5 gained.
        assertEquals((today.endsWith("/01") ? "1" : "1," + Integer.parseInt(today.substring(8))) + " 125 5",
                r.get("signdays").getAsString() + " " + r.get("growupvalue").getAsString() + " " + r.get("currentgrowupvalue").getAsString());
        // Signing again on the same day leaves growth at 125 and gains 0; each call on this line
        // is a further sign-in.
        assertEquals("125 0", call(fields("usersign")).get("growupvalue").getAsString() + " " + call(fields("usersign")).get("currentgrowupvalue").getAsString());
        // member levels by growth value
        String[] levels = {"1999", "铜牌会员", "2000", "银牌会员", "10000", "金牌会员", "30000", "钻石会员"};
        // Each pair writes a growth value to "growup" and opens a new grade screen. 1999 is still
        // 铜牌会员 while 2000 gives 银牌会员, and 10000 and 30000 give gold and diamond.
        for (int i = 0; i < levels.length; i += 2) {
            SpUtils.putString(app, "user", "growup", levels[i]);
            assertEquals(levels[i + 1], ((TextView) start(new Intent(app, MemberGradeActivity.class)).findViewById(R.id.tv_member_grade)).getText().toString());
        }

        // withdrawal: not below the minimum, not above the balance; the balance drops by the sum
        assertEquals("提现金额不能少于10元", call(fields("usergetmoney", "carrymoney", "5")).get("message").getAsString());
        assertEquals("余额不足", call(fields("usergetmoney", "carrymoney", "50.01")).get("message").getAsString());
        assertEquals("0", call(fields("usergetmoney", "carrymoney", "20")).get("code").getAsString());
        assertEquals("30.00", user().get("recommendedmoney").getAsString());
        // On the screen, a 9.99 balance with a minimum of 10 passed as extras also starts no
        // withdrawal screen.
        Intent i = new Intent(app, AccountBalanceActivity.class).putExtra("balance_money", "9.99").putExtra("minWithDrawMoney", "10");
        Activity balance = start(i);
        balance.findViewById(R.id.tv_apply_withdraw).performClick();
        assertNull(shadowOf(balance).getNextStartedActivity());
    }

    /**
     * Opens the coupon chooser for the given goods ids and quantities in shop 30000100. A fixed
     * 1500 ms wait is used because an empty list cannot be polled for.
     */
    private ListView choose(String goods, String nums) throws Exception {
        Intent i = new Intent(app, SelectCouponActivity.class).putExtra("goodsidlist", goods).putExtra("goodsnumlist", nums).putExtra("shopid", "30000100");
        Activity a = start(i);
        TestSupport.settle(1500);
        return (ListView) a.findViewById(R.id.lv_coupon);
    }

    /**
     * A coupon record of user 100001 with the given id, setid and end time, starting 2016-06-01.
     */
    private static JsonObject coupon(String id, String set, String end) {
        JsonObject m = new JsonObject();
        m.addProperty("couponid", id);
        m.addProperty("setid", set);
        m.addProperty("userid", "100001");
        m.addProperty("starttime", "2016-06-01 00:00:00");
        m.addProperty("endtime", end);
        return m;
    }

    /**
     * Sends the fields straight to Server.dispatch and returns its JSON answer.
     */
    private static JsonObject call(Map<String, String> f) throws Exception {
        return Server.dispatch(f);
    }

    /**
     * Builds a request with the action and userid 100001, then adds kv as key, value pairs. An odd
     * count of kv throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static Map<String, String> fields(String action, String... kv) {
        Map<String, String> f = new HashMap<>();
        f.put("action", action);
        f.put("userid", "100001");
        for (int i = 0; i < kv.length; i += 2) f.put(kv[i], kv[i + 1]);
        return f;
    }

    /**
     * The test user is the first record of the server's users array.
     */
    private static JsonObject user() {
        return Server.db.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Returns the server's own coupon objects for that user, so edits to them change the server's
     * data.
     */
    private static List<JsonObject> mine(String userid) {
        List<JsonObject> r = new ArrayList<>();
        for (com.google.gson.JsonElement e : Server.db.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("userid").getAsString().equals(userid)) r.add(e.getAsJsonObject());
        }
        return r;
    }

    /**
     * Writing the intent to a Parcel and reading it back puts its extras through marshalling, as
     * when the system delivers an intent. The activity class is loaded from the intent's
     * component, which must therefore be set.
     */
    private Activity start(Intent intent) throws Exception {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(p);
        Activity a;
        // the server answers only once the screen is laid out, as over a real network
        synchronized (Server.class) {
            a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
        TestSupport.settle(200);
        return a;
    }

    /** The deliverer shown under the list (the rows hold views of the same ids). */
    private static String mine(Activity golden) {
        // Children 2 to 4 of the parent of btn_apply hold the current deliverer's fields.
        ViewGroup page = (ViewGroup) golden.findViewById(R.id.btn_apply).getParent();
        List<String> t = new ArrayList<>();
        for (int i = 2; i < 5; i++) TestSupport.texts(page.getChildAt(i), t);
        return t.toString();
    }

    /**
     * Lists the simple names of fragments that are not hidden, skipping any whose class is outside
     * com.sellerio.
     */
    private static String shown(MemberGradeActivity grade) {
        List<String> r = new ArrayList<>();
        for (android.support.v4.app.Fragment f : grade.getSupportFragmentManager().getFragments()) if (!f.isHidden() && f.getClass().getName().startsWith("com.sellerio")) r.add(f.getClass().getSimpleName());
        return r.toString();
    }

    /**
     * Asks the adapter for a new view at position i, with no view to recycle, so rows not yet laid
     * out can still be read and clicked.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Settles 200 ms so a started intent is queued, then consumes and opens it; if none was
     * started, start fails on the null intent.
     */
    private Activity next(Activity from) throws Exception {
        TestSupport.settle(200);
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Waits for n rows in the list, or for n coupons of the user on the server (null). */
    private static void waitFor(final Object holder, final int n) throws Exception {
        // A null holder counts user 100001's coupons in the server store and a ListView counts its
        // rows. Anything else is taken as a RecyclerView whose adapter must be set. The wait
        // allows 8000 ms and fails the test on time-out.
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return holder == null ? mine("100001").size() == n : holder instanceof ListView ? ((ListView) holder).getCount() == n
                        : ((RecyclerView) holder).getAdapter() != null && ((RecyclerView) holder).getAdapter().getItemCount() == n;
            }
        }, 8000));
    }

    private static void waitText(final TextView view, final String text) throws Exception {
        // The failure message is built before the wait starts, so it shows the text the view had
        // then, not at time-out.
        assertTrue(view.getText() + " != " + text, TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        }, 8000));
    }

    /** The texts of a list's rows as its adapter makes them (the test's looper lays out no new rows). */
    private static String texts(View view) {
        // Reads ListView rows through row, and RecyclerView items by creating and binding a holder
        // of view type 0 for each position; any other view gives "[]".
        List<String> t = new ArrayList<>();
        if (view instanceof ListView) {
            for (int i = 0; i < ((ListView) view).getCount(); i++) TestSupport.texts(row((ListView) view, i), t);
        } else if (view instanceof RecyclerView) {
            RecyclerView.Adapter a = ((RecyclerView) view).getAdapter();
            for (int i = 0; i < a.getItemCount(); i++) {
                RecyclerView.ViewHolder h = a.createViewHolder((RecyclerView) view, 0);
                a.bindViewHolder(h, i);
                TestSupport.texts(h.itemView, t);
            }
        }
        return t.toString();
    }
}
