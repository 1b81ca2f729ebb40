/*
 * Shows the email edit layout with a back button that finishes the activity; nothing else is wired
 * in this class.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.sellerio.buyuser.R;

/**
 * 编辑邮箱页面
 */
public class EditEmailActivity extends Activity {

    private ImageView imageView_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_email);

        initView();
        setListener();
    }

    private void initView() {
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
    }

    private void setListener() {
        // The back image is the only control given a listener; tapping it finishes the activity.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
