/*
 * Splash screen that starts location, waits two seconds on a background thread, then opens
 * HomeActivity and finishes, unless the user pressed back during the wait.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.amap.AmapLocationUtils;

/**
 * 欢迎页面，显示闪屏两秒后进入首页
 */

public class WelcomeTwoActivity extends Activity {
    /**
     * Volatile so that the write from onBackPressed on the main thread is seen by the waiting
     * thread.
     */
    private volatile boolean flag = true;
    LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_d);
        AmapLocationUtils client = new AmapLocationUtils();
        client.startLocation(this);
        linearLayout = (LinearLayout) findViewById(R.id.fd_lin_welcome);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    // A back press within the two seconds sets flag to false, so HomeActivity is
                    // not started.
                    if (flag) {
                        Intent intent = new Intent(WelcomeTwoActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                     }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        flag = false;
        super.onBackPressed();
    }
}
