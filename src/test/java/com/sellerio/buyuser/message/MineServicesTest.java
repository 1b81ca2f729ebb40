/*
 * Robolectric tests for feedback, help centre, wish list and the web page. setUp starts the test
 * server and writes userid and phone into the "user" preferences, so every test starts logged in.
 * The feedback test later finds those same values in what the server stored. Three tests reach
 * their screen through open, which clicks a row of Activity_mine, checks which activity was
 * started and builds it from that intent. The web page test builds its screen directly from an
 * intent carrying the url.
 */
package com.sellerio.buyuser.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.Activity_mine;
import com.sellerio.buyuser.activity.AdviceReturnActivity;
import com.sellerio.buyuser.activity.HelppingActivity;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.activity.WebViewActivity;
import com.sellerio.buyuser.activity.WishListctivity;
import com.sellerio.buyuser.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Feedback, help, wish list and the web page, reached from the "mine" tab as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class MineServicesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // These are the identity fields the feedback test expects on the stored entry. The
        // wish-list test clears userid to reach the logged-out path.
        SpUtils.putString(app, "user", "userid", "100001");
        SpUtils.putString(app, "user", "phone", "13800000001");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    @Test
    public void feedbackIsStoredByTheServer() throws Exception {
        final AdviceReturnActivity advice = open(R.id.rl_advice_return, AdviceReturnActivity.class);
        EditText text = (EditText) advice.findViewById(R.id.et_advice_return);
        // Input made only of spaces counts as empty. The screen answers with a toast and the
        // server's feedback array stays empty.
        text.setText("   ");
        advice.findViewById(R.id.btn_submit).performClick();
        // The 300 ms settle leaves time for any request to land, so the empty array means none was
        // sent.
        TestSupport.settle(300);
        assertEquals("请填写您的反馈意见", toast());
        assertEquals(0, server.Server.db.getAsJsonArray("feedback").size());

        // The surrounding spaces are trimmed before sending: the stored content has none.
        text.setText("  配送很快，希望多些水果  ");
        advice.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after a successful submit. The test allows up to 5000 ms for
        // the server round trip.
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return advice.isFinishing();
            }
        }, 5000));
        JsonObject stored = server.Server.db.getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("配送很快，希望多些水果", stored.get("content").getAsString());
        assertEquals("100001", stored.get("userid").getAsString());
        assertEquals("13800000001", stored.get("userphonenumber").getAsString());
        // After a successful submit the screen starts HomeActivity with extra id 3, and then shows
        // the thank-you toast.
        Intent home = shadowOf(advice).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("id", 0));
        assertEquals("感谢您的反馈", toast());
    }

    @Test
    public void helpOpensQuestionsCallsAndMails() throws Exception {
        HelppingActivity help = open(R.id.rl_help_center, HelppingActivity.class);
        View contact = help.findViewById(R.id.callMe), pay = help.findViewById(R.id.pay);
        // Answers start hidden, and clicking a question shows its answer. Opening another question
        // hides the first, and clicking an open question again hides it.
        assertEquals(View.GONE, contact.getVisibility());
        help.findViewById(R.id.help_LinearLayout1).performClick();
        assertEquals(View.VISIBLE, contact.getVisibility());
        help.findViewById(R.id.help_LinearLayout3).performClick();
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals(View.GONE, contact.getVisibility());
        help.findViewById(R.id.help_LinearLayout3).performClick();
        assertEquals(View.GONE, pay.getVisibility());

        // The online call first shows a dialog holding the number. Its positive button starts
        // ACTION_DIAL with a tel: URI, which only opens the dialer.
        help.findViewById(R.id.help_text_callonline).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.btn_pos).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        help.findViewById(R.id.help_text_mail).performClick();
        // The mail action starts a chooser, so the SENDTO intent it offers is read from the
        // chooser's EXTRA_INTENT.
        Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
    }

    @Test
    public void wishListOpensForAUserAndAsksOthersToLogIn() throws Exception {
        WishListctivity wish = open(R.id.btn_wish_list, WishListctivity.class);
        // A logged-in user keeps the wish list open until the back image is pressed.
        assertFalse(wish.isFinishing());
        wish.findViewById(R.id.imageView_back).performClick();
        assertTrue(wish.isFinishing());

        // An empty userid counts as logged out. The screen finishes at once and starts
        // LoginActivity.
        SpUtils.putString(app, "user", "userid", "");
        WishListctivity gated = Robolectric.buildActivity(WishListctivity.class).setup().get();
        assertTrue(gated.isFinishing());
        Intent login = shadowOf(gated).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void webPageLoadsItsUrl() throws Exception {
        String url = "https://www.mall.example/SupportFiles/help.html";
        // The address travels in the "url" extra. The screen loads it unchanged and turns
        // JavaScript on.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", url)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        page.findViewById(R.id.iv_webBack).performClick();
        assertTrue(page.isFinishing());
    }

    /** Opens the "mine" tab, clicks the row and builds the screen it starts. */
    private <T extends Activity> T open(int row, Class<T> screen) {
        // The mine screen is built fresh for each call, so clicks from earlier tests leave no
        // started intents behind in it.
        Activity mine = Robolectric.buildActivity(Activity_mine.class).setup().get();
        mine.findViewById(row).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        // Failing here means the row opened a different screen than the test expects.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Reads the newest toast's text from the TextViewInfo view inside its custom layout, so a
     * toast must have been shown first.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }
}
