package com.sellerio.buyuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Starts the backend replacement and drives the main looper while the app's background work runs. */
public class TestSupport {

    public static void startServer() throws Exception {
        server.Server.start();
        server.Server.reset();
    }

    /** Runs the main looper until the condition holds (AsyncTasks and network calls run on real threads). */
    public static boolean waitUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper with its clock moving (delayed messages, layout passes) until the condition holds. */
    public static void run(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Ends a test: runs the main looper until, for a moment, no other thread runs the app's work (a request,
     * the reply it brings, a step it delays), so that nothing a test started lands in the next one.
     */
    public static void finish() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 3; ) {
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("the app's work goes on in " + busy());
            }
            boolean before = busy() == null;
            shadowOf(Looper.getMainLooper()).idle();
            quiet = before && busy() == null ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    /** A thread, other than this one, that runs the app's code or one of its requests; null when there is none. */
    private static String busy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                String c = frame.getClassName();
                if (c.startsWith("com.sellerio.buyuser.") || c.startsWith("android.os.AsyncTask") || c.startsWith("okhttp3.RealCall")
                        || c.startsWith("com.android.volley.toolbox.") || c.startsWith("com.android.volley.ExecutorDelivery")) {
                    return thread.getKey().getName() + " at " + frame;
                }
            }
        }
        return null;
    }

    /** Lets the main looper and the background threads run for the given real time. */
    public static void settle(long millis) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, millis);
    }

    /** Draws the activity's window into target/screens/NAME.png and returns the file. */
    public static File shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                into.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), into);
            }
        }
    }

    /** Drags the list up to its end, then drags again past the end and lets go; the screen answers after 1.5 s. */
    public static void pullUp(PullToRefreshListView ptr) throws Exception {
        drag(ptr, 400, -20000);
        drag(ptr, 400, 0);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    private static void drag(View view, int from, int to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int y = from - 20; y > to; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
