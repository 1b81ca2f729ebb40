/*
 * Wish list screen whose only control is a back button. When no user id is stored, it opens
 * LoginActivity with the extra flag "goldenDistribution", finishes itself and shows a login toast.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;

/**
 * 心愿单页面
 */
public class WishListctivity extends Activity {

    private ImageView imageView_back;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        setContentView(R.layout.activity_wish_list);
        initView();
        userid = SpUtils.getString(this, "user", "userid", "");
        //如果当前没有登录直接跳到登录页面
        if ("".equals(userid)) {
            Intent intent = new Intent(WishListctivity.this, LoginActivity.class);
            intent.putExtra("flag", "goldenDistribution");
            startActivity(intent);
            // finish() does not end onCreate, so the toast and setListener still run after it.
            finish();
            ToastUtils.show(this, "~亲，请登录哦");
        }
        setListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
    }

    private void setListener() {
        // The back image simply closes the screen.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
