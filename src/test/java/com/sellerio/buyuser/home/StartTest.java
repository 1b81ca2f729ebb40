/*
 * Runs the app's start screens under Robolectric and checks where each one leads. On a first
 * launch WelcomeActivity shows five guide pages. Once the pager reaches the last page, the screen
 * starts HomeActivity and the "home" preference "flag" reads "false". A second WelcomeActivity
 * built in the same test then shows a single page and also starts HomeActivity.
 * WelcomeTwoActivity, and a Fragment_d placed in a bare FragmentActivity, must start HomeActivity
 * too. Each test starts the TestSupport server and grants coarse location first, then calls
 * TestSupport.finish afterwards.
 */
package com.sellerio.buyuser.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.WelcomeActivity;
import com.sellerio.buyuser.activity.WelcomeTwoActivity;
import com.sellerio.buyuser.fragment.Fragment_d;
import com.sellerio.buyuser.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    @Test
    public void guidePagesOnFirstStartThenSplashThenHome() throws Exception {
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) first.findViewById(R.id.welcome_pager_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // Page 0 is already showing, so pages 1 to 4 are selected in turn without animation. A 100
        // ms settle after each lets the pager's page-change handling run before the next move.
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page, false);
            TestSupport.settle(100);
        }
        assertEquals(HomeActivity.class.getName(), next(first).getComponent().getClassName());
        // SpUtils returns the default "true" when the key is missing, so reading "false" shows
        // that the guide wrote the flag.
        assertEquals("false", SpUtils.getString(first, "home", "flag", "true"));

        // This launch is built after the flag was written, so it takes the one-page path.
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(1, ((ViewPager) second.findViewById(R.id.welcome_pager_viewpager)).getAdapter().getCount());
        assertEquals(HomeActivity.class.getName(), next(second).getComponent().getClassName());

        // the other splashes that nothing starts
        WelcomeTwoActivity two = Robolectric.buildActivity(WelcomeTwoActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(two).getComponent().getClassName());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its fd_lin_welcome view can be found on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_d()).commitNow();
        host.findViewById(R.id.fd_lin_welcome).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    /**
     * Polls for up to 5000 ms until the activity has started another one, and the one-element
     * array lets the anonymous Callable hand the intent out. getNextStartedActivity removes the
     * intent it returns. The waitUntil result is not checked, so the caller gets null if nothing
     * started in time.
     */
    private static Intent next(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        }, 5000);
        return started[0];
    }
}
