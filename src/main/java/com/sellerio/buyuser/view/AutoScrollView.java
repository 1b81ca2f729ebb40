/*
 * A ScrollView whose content drifts up one pixel every 50 ms while attached to a window, and jumps
 * back to the top once the bottom is shown. The task reposts itself, so detaching must remove it
 * to stop the loop.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 内容自动向上滚动，滚到底部后从头开始
 */
public class AutoScrollView extends ScrollView {
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            View child = getChildAt(0);
            // The bottom counts as reached when scroll offset plus viewport height covers the
            // child's height, e.g. 300 + 500 >= 800.
            if (child != null && getScrollY() + getHeight() >= child.getHeight()) {
                scrollTo(0, 0);
            } else {
                scrollBy(0, 1);
            }
            postDelayed(this, 50);
        }
    };

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(scrollTask, 50);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
