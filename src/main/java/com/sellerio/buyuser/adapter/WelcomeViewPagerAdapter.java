/*
 * Pages a fixed list of fragments in order, where page i is list item i and the page count is the
 * list size. FragmentPagerAdapter keeps fragments it has created, so getItem runs only for pages
 * not yet built.
 */
package com.sellerio.buyuser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页 适配器
 */
public class WelcomeViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public WelcomeViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
