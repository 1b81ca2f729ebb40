/*
 * Shows the password-change layout in a window without a title bar, then calls initview and
 * setData in that order; goBack finishes the activity and asks the runtime to collect garbage.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sellerio.buyuser.R;

/**
 * 修改密码
 */

public class UpdatePasswordActivity extends Activity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.avtivity_update_password);
        initview();
        setData();
    }

    private void setData() {

    }

    private void initview() {

    }

    public void goBack(View v){
        this.finish();
        System.gc();
    }

    @Override
    public void onClick(View v) {
    }
}
