/*
 * Entry screen that sets up location and a ViewPager of welcome fragments. If coarse location is
 * not granted, it either opens the app's system settings page, when a rationale should be shown,
 * or requests the permission, and onRequestPermissionsResult starts AMap location once it is
 * granted. The pager's content depends on the "flag" value in the "home" preferences: "true",
 * which is also the default, gives four guide fragments followed by the splash fragment, and any
 * other value gives only the splash. isForeground and the JPush calls follow the resume and pause
 * lifecycle.
 */
package com.sellerio.buyuser.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.WelcomeViewPagerAdapter;
import com.sellerio.buyuser.amap.AmapLocationUtils;
import com.sellerio.buyuser.cutprice.ViewAFragment;
import com.sellerio.buyuser.cutprice.ViewBFragment;
import com.sellerio.buyuser.cutprice.ViewCFragment;
import com.sellerio.buyuser.cutprice.SplashFragment;
import com.sellerio.buyuser.cutprice.ViewEFragment;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 */

public class WelcomeActivity extends FragmentActivity {

    private WelcomeViewPagerAdapter adapter;
    private ViewAFragment fragment_a;
    private ViewBFragment fragment_b;
    private ViewCFragment fragment_c;
    private ViewEFragment fragment_e;
    private SplashFragment splashFragment;
    private List<Fragment> list;
    private ViewPager viewPager;
    /**
     * Static and public so other classes can read it; it is true only between onResume and
     * onPause.
     */
    public static boolean isForeground = false;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 2;
    private String flag;
    String s;

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_welcome);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ToastUtils.show(this, "请授权！");
                //跳转到应用设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            // Permission is already held, so location starts at once.
            AmapLocationUtils client = new AmapLocationUtils();
            if (client != null) {
                Log.i("shopcar", "== amap ==:" + client);
                client.startLocation(this);
            }
        }

        // Order matters because intaPage uses the viewPager and adapter created in intaData.
        intaData();
        intaPage();

    }

    public void intaData() {
        viewPager = (ViewPager) findViewById(R.id.welcome_pager_viewpager);
        fragment_a = new ViewAFragment();
        fragment_b = new ViewBFragment();
        fragment_c = new ViewCFragment();
        fragment_e = new ViewEFragment();
        splashFragment = new SplashFragment();
        list = new ArrayList<>();
        // The adapter holds this same list instance, so fragments added later in intaPage appear
        // after notifyDataSetChanged.
        adapter = new WelcomeViewPagerAdapter(getSupportFragmentManager(), list);
    }

    public void intaPage() {
        viewPager.setAdapter(adapter);
        // Defaults to "true" when the key is missing, so a fresh install sees the full guide.
        flag = SpUtils.getString(WelcomeActivity.this, "home", "flag", "true");
        Log.i("shopcar", "Welcome - flag:" + flag);
        // Example: a stored "false" gives a single page, the splash fragment, and "true" gives
        // five pages.
        if (flag.equals("true")) {
            list.add(fragment_a);
            list.add(fragment_b);
            list.add(fragment_c);
            list.add(fragment_e);
            list.add(splashFragment);
        } else {
            list.add(splashFragment);
        }
        // Required because the list is filled after the adapter was set on the pager.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
        list = null;
        fragment_a = null;
        fragment_b = null;
        fragment_c = null;
        fragment_e = null;
        splashFragment = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since exactly one permission is requested; a denial
        // leaves location off.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AmapLocationUtils client = new AmapLocationUtils();
            client.startLocation(this);
        }
    }


}
