/*
 * Splash screen that starts location updates through AmapLocationUtils and picks a welcome
 * background from a first-run flag. It then opens HomeActivity and finishes the host activity,
 * either on a tap or after a two-second background timer. The two paths share shouldAutoEnter,
 * read and cleared under a lock on the fragment, so only the first path to take the lock starts
 * HomeActivity.
 */
package com.sellerio.buyuser.cutprice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.amap.AmapLocationUtils;
import com.sellerio.buyuser.utils.SpUtils;

/**
 * 启动页
 */
public class SplashFragment extends Fragment {

    LinearLayout welcomeLayout;

    /**
     * This flag is shared between the UI-thread click handler and the timer thread. It is only
     * tested and cleared inside synchronized(SplashFragment.this).
     */
    private boolean shouldAutoEnter = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_d, null);

        AmapLocationUtils amapLocationUtils = new AmapLocationUtils();
        amapLocationUtils.startLocation(getActivity());

        SpUtils.getString(getActivity(), "user", "longitude", "");
        SpUtils.getString(getActivity(), "user", "latitude", "");
        welcomeLayout = (LinearLayout) rootView.findViewById(R.id.fd_lin_welcome);

        // The default "true" marks the first run. That run writes "false" and keeps the layout's
        // own background, and every later run switches to R.drawable.logins.
        String flag = SpUtils.getString(getActivity(), "home", "flag", "true");
        if (flag.equals("true")) {
            SpUtils.putString(getActivity(), "home", "flag", "false");
        } else {
            welcomeLayout.setBackgroundResource(R.drawable.logins);
        }
        welcomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test and clear happen as one step, so if the timer already claimed the flag,
                // a late tap returns without navigating.
                synchronized (SplashFragment.this) {
                    if (!shouldAutoEnter) {
                        return;
                    }
                    shouldAutoEnter = false;
                }
                Intent mainIntent = new Intent(getActivity(), HomeActivity.class);
                startActivity(mainIntent);
                getActivity().finish();
                shouldAutoEnter = false;
            }
        });
        //欢迎界面，两秒后自动跳转
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The two-second delay runs on this worker thread so the UI thread stays free
                    // to handle an early tap.
                    Thread.sleep(2000);
                    boolean enter;
                    synchronized (SplashFragment.this) {
                        enter = shouldAutoEnter;
                        shouldAutoEnter = false;
                    }
                    // getActivity can be null if the fragment was detached during the sleep, and
                    // in that case no navigation happens.
                    Activity activity = getActivity();
                    if (enter == true && activity != null) {
                        Intent mainIntent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(mainIntent);
                        activity.finish();
                    }
                } catch (InterruptedException e) {
                    // If interrupted during the sleep, the flag is left as it was and no
                    // navigation happens from this thread.
                    e.printStackTrace();
                }
            }
        });
        mThread.start();

        return rootView;
    }
}
