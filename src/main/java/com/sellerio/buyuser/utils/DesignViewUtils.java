/*
 * Static helpers that read an AppBarLayout's vertical offset, which is 0 when fully expanded and
 * minus the total scroll range when fully collapsed.
 */
package com.sellerio.buyuser.utils;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class DesignViewUtils {

    RecyclerView rec;

    /**
     * 判断AppBarLayout是否处于打开状态
     */
    public static boolean isAppBarLayoutOpen(int i) {
        boolean result = false;
        if (i >= 0) {
            //open
            result = true;
        }
        return result;
    }

    /**
     * 判断AppBarLayout是否处于关闭状态
     */
    public static boolean isAppBarLayoutClose(AppBarLayout appBarLayout, int i) {
        boolean result = false;
        // Example: with a scroll range of 300, offset -300 counts as closed, while -150 is neither
        // closed nor open.
        if (appBarLayout.getTotalScrollRange() == Math.abs(i)) {
            //close
            result = true;
        }
        return result;
    }

    /**
     * 判断列表是否滑动到底部（始终返回false）
     */
    public static boolean isSlideToBottom(PullToRefreshGridView pgv_grid_main) {
        if (pgv_grid_main == null)
            return false;
        return false;
    }
}
