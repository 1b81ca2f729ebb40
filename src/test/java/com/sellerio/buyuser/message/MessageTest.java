/*
 * Robolectric tests of the message screen. They cover device registration when the home screen
 * starts, and pushes turning into stored rows and a notification. They also cover the list that
 * MessageActivity builds from the local database, swipe-to-delete, and the login gate. setUp
 * starts the test server before each test and tearDown ends it through TestSupport.finish. The
 * first test drives everything through HomeActivity and JPushInterface. The second writes rows
 * straight into DatabaseManager and checks the screen against them.
 */
package com.sellerio.buyuser.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.activity.MessageActivity;
import com.sellerio.buyuser.database.DatabaseManager;
import com.sellerio.buyuser.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is up before HomeActivity starts, so the device registration in the first
        // test can reach server.Server.db, where the test checks it.
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    /** Push: the phone registers its device id, two pushes arrive, tapping the notification lists them, a swipe deletes one. */
    @Test
    public void pushIsStoredListedAndSwipedAway() throws Exception {
        // The device id must be set on the shadow TelephonyManager before HomeActivity starts. The
        // next asserts expect HomeActivity to have copied it into the "deviceid" preference and
        // sent it to the server's devices list.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("868000000000001");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // settle(500) gives the registration time to finish before the preference and the server
        // state are read.
        TestSupport.settle(500);
        assertEquals("868000000000001", SpUtils.getString(app, "user", "deviceid", ""));
        assertTrue(server.Server.db.getAsJsonArray("devices").toString().contains("868000000000001"));
        // Registration above ran before login. The pushes and the message screen below are handled
        // with a user logged in.
        login();

        // The first push is a custom message and the second a notification. Both appear in the
        // list later, so both kinds end up stored.
        JPushInterface.deliverForTest(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "到货通知", "您的订单已送达", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        // With dates stored to the second, as in store below, the 1100 ms gap gives the two pushes
        // different times. That fixes the newest-first order, so the second push must be row 0.
        Thread.sleep(1100);
        JPushInterface.deliverForTest(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "优惠活动", "满50减10", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        // Sending the content intent of the first posted notification stands for the user's tap.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap both sets the "jpushstate" preference to "true" and starts MessageActivity.
        assertEquals("true", SpUtils.getString(app, "user", "jpushstate", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());

        // The screen is built from the started intent, so it sees exactly what the tap launched.
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.messageListView);
        // Only a row's first two texts, title then content, are compared, so any further texts in
        // the row do not affect the check.
        assertEquals("[优惠活动, 满50减10]", rowTexts(list, 0).subList(0, 2).toString());
        assertEquals("[到货通知, 您的订单已送达]", rowTexts(list, 1).subList(0, 2).toString());

        // A row's first child is its content and its second child holds the delete button (see
        // deleteButton). The swipe reveals the button by moving the content left.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        swipeLeft(list, row);
        // After the 200 px drag, the content's left edge lies left of the row's start.
        assertTrue(row.getChildAt(0).getLeft() < 0);
        deleteButton(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("到货通知", rowTexts(list, 0).get(0));
        // The delete reaches the database and not just the adapter: one of the two stored rows is
        // left.
        assertEquals(1, new DatabaseManager(app).getMessages().getCount());
    }

    /** Only rows stored under this device's id are listed, newest first; a delete removes that row alone; login gate; empty list. */
    @Test
    public void listsOwnMessagesAndDeletesTheChosenOne() throws Exception {
        // mess_userid is filled with a device id here. The screen lists only rows whose value
        // matches the "deviceid" preference.
        DatabaseManager db = new DatabaseManager(app);
        store(db, "dev-a", "2017-03-01 09:00:00", "旧消息");
        store(db, "dev-b", "2017-03-01 10:00:00", "别人的消息");
        store(db, "dev-a", "2017-03-02 09:00:00", "新消息");

        // This screen is built before login, so it finishes itself and starts LoginActivity
        // instead of listing.
        MessageActivity gated = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertTrue(gated.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(gated).getNextStartedActivity().getComponent().getClassName());

        login();
        // deviceid is written before the screen is built because the screen picks its rows when it
        // is created.
        SpUtils.putString(app, "user", "deviceid", "dev-a");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.messageListView);
        // Two of the three rows belong to dev-a; the dev-b row is not listed.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("新消息", rowTexts(list, 0).get(0));
        assertEquals("旧消息", rowTexts(list, 1).get(0));
        // There is no idle or settle after the click, so the test expects the database delete to
        // be done by the time the click returns.
        deleteButton((ViewGroup) list.getChildAt(0)).performClick();
        List<String> left = new ArrayList<>();
        Cursor c = db.getMessages();
        while (c.moveToNext()) left.add(c.getString(c.getColumnIndex("mess_title")));
        // getMessages returns every stored row whatever its device. Here that is the older dev-a
        // row, then the dev-b row.
        assertEquals("[旧消息, 别人的消息]", left.toString());

        // dev-c has no rows. The screen then sets no adapter at all and shows the empty-list toast
        // instead.
        SpUtils.putString(app, "user", "deviceid", "dev-c");
        MessageActivity none = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertNull(((ListView) none.findViewById(R.id.messageListView)).getAdapter());
        assertEquals("您还没有任何消息！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString());
    }

    /**
     * Marks a user as logged in by writing userid and phone under the "user" preferences, the keys
     * whose absence makes screens send the user to LoginActivity.
     */
    private void login() {
        SpUtils.putString(app, "user", "userid", "100001");
        SpUtils.putString(app, "user", "phone", "13800000001");
    }

    /**
     * Inserts one message row with only its device, date and title set.
     */
    private static void store(DatabaseManager db, String device, String date, String title) {
        ContentValues v = new ContentValues();
        v.put("mess_userid", device);
        v.put("mess_date", date);
        v.put("mess_title", title);
        db.insertMessage(v);
    }

    /**
     * Reads from the list's child views, so position counts laid-out rows from the first visible
     * one.
     */
    private static List<String> rowTexts(ListView list, int position) {
        List<String> texts = new ArrayList<>();
        TestSupport.texts(list.getChildAt(position), texts);
        return texts;
    }

    /**
     * Child 1 of a row is the container that the swipe reveals, and its first child is the delete
     * button. A change to the row layout breaks this lookup.
     */
    private static View deleteButton(ViewGroup row) {
        return ((ViewGroup) row.getChildAt(1)).getChildAt(0);
    }

    /**
     * Sends a horizontal drag through the list's own touch handling, at the row's vertical middle.
     * It presses 10 px from the list's right edge and makes five moves of 40 px, 10 ms apart. It
     * lifts 200 px left of the start at 60 ms. With a 480 px list: down at 470, moves to 430, 390,
     * 350, 310, 270, up at 270.
     */
    private static void swipeLeft(ListView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
    }
}
