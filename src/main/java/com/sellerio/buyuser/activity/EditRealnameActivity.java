/*
 * Shows the real-name editing screen without a title bar; its only behaviour is a back image that
 * closes the activity.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.sellerio.buyuser.R;

public class EditRealnameActivity extends Activity {
    //返回
    private ImageView imageView_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_realname);
        // setListener relies on initView having found the back view, so these two calls must stay
        // in this order.
        initView();
        setListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        imageView_back = (ImageView) this.findViewById(R.id.imageView_back);
    }

    /**
     * 设置控件监听
     */
    private void setListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
