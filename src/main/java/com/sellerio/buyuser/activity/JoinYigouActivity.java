/*
 * A static screen that explains how to join, with a button that hands a fixed hotline number to
 * PhoneCallDialog.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.PhoneCallDialog;

/**
 * 申请加入：说明加入方式，电话联系招商
 */
public class JoinYigouActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_join_yigou);
        findViewById(R.id.tv_call_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is hard-coded in this call, so changing the hotline means editing it
                // here.
                new PhoneCallDialog().callPhone("400-000-0000", JoinYigouActivity.this);
            }
        });
    }

    public void goBack(View view) {
        finish();
    }
}
