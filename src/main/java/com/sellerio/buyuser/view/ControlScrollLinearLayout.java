/*
 * A LinearLayoutManager that reports vertical scrolling as possible only when its canScroll field,
 * initialized to true, and the inherited check both agree.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class ControlScrollLinearLayout extends LinearLayoutManager {

    private boolean canScroll = true;


    public ControlScrollLinearLayout(Context context) {
        super(context);
    }

    // 只有在canScroll为true时才允许滚动
    @Override
    public boolean canScrollVertically() {
        return canScroll&&super.canScrollVertically();
    }
}
