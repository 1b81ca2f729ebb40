/*
 * Robolectric tests of the home storefront tab, run against a local test server that TestSupport
 * starts before each test. Most tests build HomeActivity, take the intent its TabHost holds for
 * the current tab, and launch Activity_shouGai from that intent. Some tests change
 * server.Server.db before any activity is built, so the server returns other layout flags or tab
 * icons. Views load asynchronously, so assertions wait on TestSupport.run polls with time limits.
 * Helpers read the flash-sale countdown, cart rows in the server data, and every text on screen.
 */
package com.sellerio.buyuser.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.Activity_shouGai;
import com.sellerio.buyuser.activity.GetCouponActivity;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStorefrontTest {
    /**
     * Set by homeTab or directly by a test; the tab bar, cart badge and back-key checks go through
     * it rather than the tab activity.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Stored in the "user" preferences before any activity is built.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "user", "deviceid", "860000000000001");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    @Test
    public void storefrontSectionsCartAndTabs() throws Exception {
        // Matches the user id that cartNum filters on, so the cart row this test adds can be
        // found.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "user", "userid", "100001");
        final Activity_shouGai tab = homeTab();
        final ListView shops = (ListView) tab.findViewById(R.id.shouye_grid_end);
        // Waits up to 10000 ms until the nearby-shop list has its adapter and three rows.
        TestSupport.run(() -> shops.getAdapter() != null && shops.getChildCount() == 3, 10000);
        List<String> texts = texts(tab);
        // headline, industry icons, flash sale, nearby shops each with four goods
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("新用户首单立减5元", "秒杀", "￥9.90",
                "家常菜馆", "￥28.00", "￥26.00", "￥18.00", "￥15.00", "鲜果园", "￥8.90")));
        // the countdown runs to the next full hour
        TestSupport.run(() -> seconds(tab) > 0, 5000);
        int shown = seconds(tab);
        // Seconds left to the next full hour, ignoring the current second. At minute 20, left is
        // 3600 - 1200 = 2400, so shown must lie in (2280, 2460]. This allows for the seconds
        // already passed in the minute and some clock drift.
        int left = 3600 - Calendar.getInstance().get(Calendar.MINUTE) * 60;
        assertTrue(shown + " of " + left, shown < 3600 && shown > left - 120 && shown <= left + 60);

        // scrolling down loads hot sale and imports, then the category sections one by one
        final View section3 = tab.findViewById(R.id.ll_type_three);
        final GridView imports = (GridView) tab.findViewById(R.id.gv_import_list);
        // Scrolls again on every poll because the sections appear one at a time as the view is
        // scrolled.
        TestSupport.run(() -> {
            scrollDown(tab);
            return imports.getChildCount() > 0 && section3.getVisibility() == View.VISIBLE
                    && ((GridView) tab.findViewById(R.id.gv_type_three)).getChildCount() > 0;
        }, 15000);
        assertTrue(texts(tab).containsAll(java.util.Arrays.asList("热卖", "进口商品", "红富士苹果1kg")));

        // add the first import to the cart: the server holds it and the tab bar's badge counts it
        imports.getChildAt(0).findViewById(R.id.iv_buy_good).performClick();
        // The server's cart for user 100001 must reach one unit of goods 1004.
        TestSupport.run(() -> cartNum("1004") == 1, 5000);
        // Waits until the bottom tab icons are stored before clicking the tab buttons.
        TestSupport.run(() -> "home.png".equals(SpUtils.getString(home, "user", "homeicon1", "")), 5000);
        home.findViewById(R.id.rl_cut).performClick();
        // rl_cut selects tab index 2, where the badge must show "3".
        assertEquals(2, home.getTabHost().getCurrentTab());
        TestSupport.run(() -> home.tv_goodsnum.getVisibility() == View.VISIBLE && home.tv_goodsnum.getText().toString().equals("3"), 5000);
        home.findViewById(R.id.rl_home).performClick();
        assertEquals(0, home.getTabHost().getCurrentTab());

        // the red packet opens the coupons the server offers
        TestSupport.run(() -> tab.findViewById(R.id.iv_hongbao).getVisibility() == View.VISIBLE, 5000);
        tab.findViewById(R.id.iv_hongbao).performClick();
        Intent coupons = shadowOf(tab).getNextStartedActivity();
        assertEquals(GetCouponActivity.class.getName(), coupons.getComponent().getClassName());
        // The "list" extra carries the two coupons the server offers.
        assertEquals(2, ((List<?>) coupons.getSerializableExtra("list")).size());

        // the first back only warns (the second one ends the process)
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ToastUtils.toastText.getText().toString());
        assertTrue(!home.isFinishing());
    }

    @Test
    public void layoutFlagsTurnSectionsOffAndCountdownFormat() throws Exception {
        // Flags are edited in the server data before the tab is built. A "false" string hides a
        // section, and "yes" for threepicture shows the morning-and-evening image.
        JsonObject layout = server.Server.db.getAsJsonObject("home").getAsJsonObject("layout");
        for (String flag : new String[]{"homeindustryicon", "seckillgoodslist", "homenearbyshop", "fourpicture"}) {
            layout.addProperty(flag, "false");
        }
        layout.addProperty("threepicture", "yes");
        final Activity_shouGai tab = homeTab();
        TestSupport.run(() -> tab.findViewById(R.id.ll_cuxiao).getVisibility() == View.GONE, 5000);
        // Lets the remaining requests finish so that sections hidden late are also checked.
        TestSupport.settle(1000);
        for (int id : new int[]{R.id.ll_four_type, R.id.lin_seckill, R.id.ll_near_shop, R.id.shouye_lin_gonePdone}) {
            assertEquals(View.GONE, tab.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_morningandevening).getVisibility());
        // getTimess formats seconds as HH:MM:SS; 3661 is 1 h, 1 min and 1 s, giving "01:01:01".
        assertEquals("00:59:59", tab.getTimess(3599));
        assertEquals("01:01:01", tab.getTimess(3661));
        assertEquals("00:00:00", tab.getTimess(0));
    }

    @Test
    public void tabsSwitchWhenTheTabIconsDoNotLoad() throws Exception {
        // An empty bottomicon object means no tab icons load, but the tab buttons must still
        // switch tabs.
        server.Server.db.getAsJsonObject("home").add("bottomicon", new JsonObject());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle(1000);
        home.findViewById(R.id.rl_mine).performClick();
        assertEquals(4, home.getTabHost().getCurrentTab());
    }

    @Test
    public void pullToRefreshShowsEachHeadlineOnce() throws Exception {
        final Activity_shouGai tab = homeTab();
        final ViewFlipper notices = (ViewFlipper) tab.findViewById(R.id.vf_homepage_notice);
        TestSupport.run(() -> notices.getChildCount() == 2, 5000);
        // Refreshes while the headlines are already shown, then advances the main looper so the
        // reload completes. The flipper must still hold two headlines, not four.
        tab.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.settle(1500);
        assertEquals(2, notices.getChildCount());
    }

    @Test
    public void flashSaleCountdownRunsWhereTheClockIsWrittenWithDots() throws Exception {
        Locale given = Locale.getDefault();
        // The locale is replaced only for this test and restored in finally, so later tests keep
        // the default.
        Locale.setDefault(new Locale("fi", "FI"));
        try {
            final Activity_shouGai tab = homeTab();
            TestSupport.run(() -> seconds(tab) > 0, 5000);
        } finally {
            Locale.setDefault(given);
        }
    }

    /**
     * Builds HomeActivity, reads its current tab spec through the Robolectric shadows, and starts
     * Activity_shouGai from the content intent that spec holds.
     */
    private Activity_shouGai homeTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowTabHost tabs = Shadow.extract(home.getTabHost());
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getCurrentTabSpec());
        return Robolectric.buildActivity(Activity_shouGai.class, spec.getContentAsIntent()).setup().get();
    }

    private static void scrollDown(Activity tab) {
        View scroll = tab.findViewById(R.id.scrollView_home);
        // Resets to the top first, so each call produces a scroll change even when the view is
        // already at the bottom.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
    }

    /**
     * Combines the hour, minute and second fields into seconds. For 00:59:59 this gives (0 * 60 +
     * 59) * 60 + 59 = 3599. A non-numeric field throws, which a polling run treats like any
     * failing check.
     */
    private static int seconds(Activity tab) {
        int[] ids = {R.id.shouye_text_lasttimeHour, R.id.shouye_text_lasttimeMiute, R.id.shouye_text_lasttimeSecond};
        int s = 0;
        for (int id : ids) {
            s = s * 60 + Integer.parseInt(((TextView) tab.findViewById(id)).getText().toString());
        }
        return s;
    }

    /**
     * Returns goodsnum from the first cart row for user 100001 and the given goods id, or 0 when
     * there is no such row.
     */
    private static int cartNum(String goodsid) {
        for (JsonElement e : server.Server.db.getAsJsonArray("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userid").getAsString().equals("100001") && c.get("goodsid").getAsString().equals(goodsid)) {
                return Integer.parseInt(c.get("goodsnum").getAsString());
            }
        }
        return 0;
    }

    /**
     * Collects the texts of the whole window, starting from the decor view.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        TestSupport.texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
