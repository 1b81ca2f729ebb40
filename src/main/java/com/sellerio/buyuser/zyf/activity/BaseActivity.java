/*
 * Base screen whose click handler and network result callbacks are empty, for subclasses to
 * override. Back handling is split: onKeyDown finishes the activity on the back key, while
 * onBackPressed only cancels the current toast and skips the superclass.
 */
package com.sellerio.buyuser.zyf.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.callback.ResultCallback;

/**
 * 总Activity
 *
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener,
        ResultCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSuccess(Object responseObject, int requestCode) {
    }

    @Override
    public void onFailure(Object errorMsg, int requestCode) {

    }

    @Override
    public void onBackPressed() {
        ToastUtils.cancel();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The event still goes on to the superclass after finish is called.
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
