/*
 * Shows the about screen. It inflates the layout, binds views, writes the installed version name
 * into tv_version, and handles taps on back and on the protocol link. ButterKnife.inject must run
 * before initVersion, because tv_version stays null until injection.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;

public class AboutYigouActivity extends Activity {
    TextView tvProtocol;
    ImageView imageViewBack;
    @InjectView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_myinfo_about_us);
        // initView fills tvProtocol and imageViewBack with plain findViewById, while tv_version is
        // left to ButterKnife.
        initView();
        ButterKnife.inject(this);
        initVersion();
    }

    /**
     * 显示项目版本
     */
    private void initVersion() {

        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // 按包名获取本应用的包信息
        PackageInfo packInfo = null;
        try {
            // Flags of 0 request only the basic package info, which already includes versionName.
            // For a version name of 2.1 the label reads "version 2.1".
            packInfo = packageManager.getPackageInfo("com.sellerio.buyuser", 0);
            String version = packInfo.versionName;
            tv_version.setText("version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        imageViewBack = (ImageView) findViewById(R.id.imageView_back);
    }

    /**
     * ButterKnife binds this one method to both ids, and it dispatches on the tapped view's id.
     * Back closes the screen, and protocol opens ProtocolActivity on top of it.
     */
    @OnClick({R.id.imageView_back, R.id.tv_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(AboutYigouActivity.this, ProtocolActivity.class));
                break;
        }
    }
}
