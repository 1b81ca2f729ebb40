package com.sellerio.buyuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;

import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the app as a phone would: the backend replacement, the Application, the launcher
 * (guide pages, then the splash), then HomeActivity with the home tab. Writes a picture of each
 * screen under target/screens and prints its path and texts. Not a test: run it with
 * {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The phone's IMEI, which HomeActivity registers as the push alias and device id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("868000000000001");

        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_pager_viewpager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            TestSupport.settle(300);
            show(welcome, "welcome-" + (page + 1));
        }
        final List<Intent> started = new ArrayList<>();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(welcome).getNextStartedActivity();
                if (next != null) {
                    started.add(next);
                }
                return !started.isEmpty();
            }
        }, 5000);
        System.out.println("The splash started: " + started.get(0).getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started.get(0)).setup().get();
        TestSupport.settle(1000);
        show(home, "home");
        // Robolectric's TabHost keeps the tabs' intents but starts no activity in them: start the
        // home tab from the intent that HomeActivity put in its current tab.
        ShadowTabHost tabs = Shadow.extract(home.getTabHost());
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(tabs.getCurrentTabSpec());
        Intent intent = tab.getContentAsIntent();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity homeTab = Robolectric.buildActivity(screen, intent).setup().get();
        // Let the phone's clock run too, so that the flash-sale countdown ticks and the pictures arrive.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
        show(homeTab, "home-tab");
    }

    private static void show(Activity activity, String name) throws Exception {
        File file = TestSupport.shoot(activity, name);
        List<String> texts = new ArrayList<>();
        TestSupport.texts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + name + ": " + file.getAbsolutePath());
        System.out.println("  shows: " + texts);
    }
}
