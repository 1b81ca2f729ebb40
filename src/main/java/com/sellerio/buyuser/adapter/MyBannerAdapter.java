/*
 * Pages a fixed list of views as a banner that scrolls almost without end, by reporting
 * Integer.MAX_VALUE pages and mapping each page back onto the list.
 */
package com.sellerio.buyuser.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页轮播图 适配器：页数不限，第 position 页显示第 position % size 张图
 */
public class MyBannerAdapter extends PagerAdapter {
    private List<View> list;

    public MyBannerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be empty, because instantiateItem takes position % list.size().
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 views, pages 4 and 7 both show view 1.
        View view = list.get(position % list.size());
        // 同一张图可能仍挂在相邻页上，先摘下再加入
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    /**
     * Views are left in place here; instantiateItem detaches a view from its old parent before
     * adding it again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
