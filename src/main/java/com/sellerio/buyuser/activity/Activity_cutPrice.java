/*
 * Hosts two pages in a ViewPager, a shop page on the left and a list page on the right, with tab
 * headers that enlarge the selected label and show its marker. Header taps, page swipes and
 * Integer events from EventBus all go through changeTab. changeTab shows the right page only when
 * a user id is stored and otherwise opens LoginActivity. onStop moves the pager back to the left
 * page while still logged out, and onDestroy releases the EventBus registration made in initData.
 */
package com.sellerio.buyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.cutprice.CutPriceFragment;
import com.sellerio.buyuser.cutprice.CutShopFragment;
import com.sellerio.buyuser.utils.SpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 殴价有礼主界面
 */
public class Activity_cutPrice extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * The tab constants double as ViewPager page indices and match the order in which initData
     * adds the fragments.
     */
    public static final int TAB_LEFT = 0;
    public static final int TAB_RIGHT = 1;

    private RelativeLayout rl_shop;
    private RelativeLayout rl_list;

    private TextView tv_shop;
    private TextView tv_list;
    private ImageView iv_search;

    private ImageView tag_shop;
    private ImageView tag_list;
    private List<Fragment> mFragments;
    private ViewPager vp_cut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutprice_coo);

        rl_shop = (RelativeLayout) findViewById(R.id.rl_shop);
        rl_shop.setOnClickListener(this);
        rl_list = (RelativeLayout) findViewById(R.id.rl_list);
        rl_list.setOnClickListener(this);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        tag_shop = (ImageView) findViewById(R.id.tag_shop);
        tag_list = (ImageView) findViewById(R.id.tag_list);
        iv_search.setOnClickListener(this);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_list = (TextView) findViewById(R.id.tv_list);

        vp_cut = (ViewPager) findViewById(R.id.vp_cut);
        vp_cut.addOnPageChangeListener(this);

        initData();
    }

    /**
     * 注册事件并初始化ViewPager
     */
    private void initData() {
        // The isRegistered check keeps this activity from being registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFragments = new ArrayList<Fragment>();
        // Index 0 is CutShopFragment for TAB_LEFT and index 1 is CutPriceFragment for TAB_RIGHT;
        // changeTab relies on this order.
        mFragments.add(new CutShopFragment());
        mFragments.add(new CutPriceFragment());

        MyAdapter mMyAdapter = new MyAdapter(getSupportFragmentManager());
        vp_cut.setAdapter(mMyAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shop:
                changeTab(TAB_LEFT);
                break;
            case R.id.rl_list:
                changeTab(TAB_RIGHT);
                break;
            case R.id.iv_search:
                Intent intent_to_cut_search = new Intent(Activity_cutPrice.this, CutPriceSearchActivity.class);
                startActivity(intent_to_cut_search);
                break;
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        changeTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    //切换标签页,右侧标签需要登录
    public void changeTab(int tabPosition) {
        switch (tabPosition) {
            case TAB_LEFT:
                tv_shop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_list.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // setCurrentItem fires onPageSelected when the page actually changes, which calls
                // changeTab again with the same position. That nested call targets the page
                // already current, so it ends there.
                vp_cut.setCurrentItem(TAB_LEFT, true);
                tag_shop.setVisibility(View.VISIBLE);
                tag_list.setVisibility(View.GONE);
                break;
            case TAB_RIGHT:
                // Login state is read from SpUtils on every call; an empty stored userid means no
                // user is logged in.
                String user = SpUtils.getString(this, "user", "userid", "");

                if (TextUtils.isEmpty(user)) {
                    // The pager position and header styles are not changed in this branch.
                    startActivity(new Intent(this, LoginActivity.class));

                } else {
                    tv_shop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_list.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    vp_cut.setCurrentItem(TAB_RIGHT, true);
                    tag_shop.setVisibility(View.GONE);
                    tag_list.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked on every stop, for example after the login screen was opened from the right tab.
        // If no user id is stored, the activity shows the left page when it returns. The jump has
        // no animation.
        String userid = SpUtils.getString(this, "user", "userid", "");

        if (TextUtils.isEmpty(userid)) {
            vp_cut.setCurrentItem(TAB_LEFT, false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the registration made in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the pre-built fragments from mFragments by index, so the page count equals the two
     * fragments added in initData.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return mFragments.get(arg0);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    /**
     * EventBus calls this for posted Integer events. A value of 1 switches to the right tab
     * through the same login check, and 3 switches to the left tab. Any other value is ignored.
     */
    public void onEvent(Integer position) {
        if (position == 1) {
            changeTab(TAB_RIGHT);
        } else if (position == 3) {
            changeTab(TAB_LEFT);
        }
    }

}
