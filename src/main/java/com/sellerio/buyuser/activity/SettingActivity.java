/*
 * Settings screen: shows the current cache size, hides logout when no user id is stored, and
 * routes taps to password editing, cache clearing, the about screen or logout. Views arrive
 * through ButterKnife injection in onCreate, and a single onClick switches on view ids for every
 * tappable view. Cache clearing and logout each go through a confirmation dialog whose positive
 * button does the work. Logout blanks the stored user fields in the "user" preferences and returns
 * to HomeActivity.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.CacheUtils;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CustomDialog;

import de.greenrobot.event.EventBus;

public class SettingActivity extends Activity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.rl_modify_password)
    RelativeLayout rl_modify_password;
    @InjectView(R.id.tv_password)
    TextView tvPassword;
    @InjectView(R.id.tv_modify_password)
    TextView tvModifyPassword;
    @InjectView(R.id.iv_entry_modify_password)
    ImageView ivEntryModifyPassword;
    @InjectView(R.id.rl_clear_cache)
    RelativeLayout rl_clear_cache;
    @InjectView(R.id.rl_aboutYiGou)
    RelativeLayout rl_aboutYiGou;
    @InjectView(R.id.tv_ni)
    TextView tvNi;
    @InjectView(R.id.btn_logout)
    Button btnLogout;
    @InjectView(R.id.tv_clear_cache)
    TextView tvClearCache;
    private CustomDialog dialog;
    private String cache = "0.00MB";
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setContentView(R.layout.activity_setting);
        // Runs after setContentView so the injected ids exist in the view tree; a missing id
        // throws IllegalStateException here.
        ButterKnife.inject(this);
        userid = SpUtils.getString(SettingActivity.this, "user", "userid", "");
        // An empty stored user id means no one is logged in, so the logout button is removed from
        // the layout.
        if ("".equals(userid)) {
            btnLogout.setVisibility(View.GONE);
            Log.e("Alex", "******没有登录: ******");
            tvNi.setText("0.00B");
        }
        // Runs whether or not a user is logged in, so on success the measured size replaces the
        // "0.00B" set above. If getCacheSize throws, the label keeps its earlier text and cache
        // keeps its default.
        try {
            cache = CacheUtils.getCacheSize(this);
            tvNi.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_modify_password, R.id.tv_password, R.id.tv_modify_password, R.id.iv_entry_modify_password, R.id.rl_clear_cache, R.id.btn_logout, R.id.tv_about_yigou, R.id.rl_aboutYiGou})
    public void onClick(View view) {
        // Every id listed in @OnClick lands here; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The password row and three related views share one destination, so a tap on any of
            // them opens EditPasswordActivity.
            case R.id.rl_modify_password:
            case R.id.tv_password:
            case R.id.tv_modify_password:
            case R.id.iv_entry_modify_password:
                startActivity(new Intent(SettingActivity.this, EditPasswordActivity.class));
                break;
            case R.id.rl_clear_cache:
                clearCache();
                break;
            case R.id.rl_aboutYiGou:
                startActivity(new Intent(SettingActivity.this, AboutYigouActivity.class));
                break;
            case R.id.tv_about_yigou:
                startActivity(new Intent(SettingActivity.this, AboutYigouActivity.class));
                break;
            case R.id.btn_logout:
                showDialog();
                break;
        }
    }

    private void clearCache() {
        //清理缓存
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(SettingActivity.this);
        alertDialog.build().setMessage("确定清除吗？").setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a true result from clearCache resets the label and shows a toast; a false
                // result leaves the old size shown with no message.
                if (CacheUtils.clearCache(SettingActivity.this)) {
                    tvNi.setText("0.00B");
                    ToastUtils.show(SettingActivity.this, "清除缓存成功");
                }
            }
        }).setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        alertDialog.show();

    }

    /**
     * Logout confirmation. The positive action blanks nine keys in the "user" preference group,
     * including userid, which is the key onCreate checks to decide whether anyone is logged in.
     */
    private void showDialog() {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(SettingActivity.this);
        alertDialog.build().setMessage("确定退出吗？").setPositiveButton("退出", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SpUtils.putString(SettingActivity.this, "user", "userid", "");
                SpUtils.putString(SettingActivity.this, "user", "phone", "");
                SpUtils.putString(SettingActivity.this, "user", "userlogo", "");
                SpUtils.putString(SettingActivity.this, "user", "deliverphonenumber", "");
                SpUtils.putString(SettingActivity.this, "user", "password", "");
                SpUtils.putString(SettingActivity.this, "user", "nickname", "");
                SpUtils.putString(SettingActivity.this, "user", "growup", "");
                SpUtils.putString(SettingActivity.this, "user", "easybuymoney", "");
                SpUtils.putString(SettingActivity.this, "user", "photopath", "");
                // HomeActivity is started with extra id 3, and the integer 3 is posted on the
                // default EventBus. This activity then finishes before the static
                // HomeActivity.homeActivity is used to refresh the cart count and hide
                // tv_goodsnum.
                Intent intent = new Intent(SettingActivity.this,HomeActivity.class);
                intent.putExtra("id",3);
                startActivity(intent);
                EventBus.getDefault().post(3);
                finish();
                HomeActivity.homeActivity.initShopCarNum();
                HomeActivity.homeActivity.tv_goodsnum.setVisibility(View.GONE);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        alertDialog.show();
    }
}
