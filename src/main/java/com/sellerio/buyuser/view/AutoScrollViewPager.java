/*
 * A ViewPager that, after startAutoScroll, advances one page every interval milliseconds through a
 * Handler task that reposts itself. The autoScroll flag lets the task resume when the view is
 * reattached, and detaching removes it. When stopScrollWhenTouch is set, a touch pauses it from
 * ACTION_DOWN until ACTION_UP or ACTION_CANCEL. At the last page it wraps to page 0 if cycle is
 * on; otherwise it stays put while the task keeps running.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private boolean borderAnimation = true;
    private boolean autoScroll;
    private Handler handler = new Handler();
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated calls from queuing two tasks, which would double the
        // paging rate.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    private void scrollOnce() {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // With no adapter or a single page there is nothing to advance to, but run() still reposts
        // the task.
        if (count <= 1) {
            return;
        }
        // E.g. count 3 on page 2: next is 3, so the pager moves to page 0 only when cycle is true,
        // animated only if borderAnimation is set.
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (cycle) {
            // 到最后一页后回到第一页
            setCurrentItem(0, borderAnimation);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch && autoScroll) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollTask);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes effect at the next repost; a task already queued keeps its old delay.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }
}
