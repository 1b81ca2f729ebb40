/*
 * Shows the activity_xie_yi agreement layout in a window without a title bar, and goBack simply
 * finishes it.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sellerio.buyuser.R;

/**
 * 协议
 */
public class XieYiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to be called before setContentView, or Android throws when the feature is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xie_yi);

    }
    public void goBack(View view) {
        finish();
    }
}
