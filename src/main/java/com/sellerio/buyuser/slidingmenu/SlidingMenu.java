/*
 * Horizontal scroller that acts as a two-pane menu. Measuring sets the menu to four fifths of the
 * width and the content to the full width, layout scrolls to the content, and releasing a drag
 * snaps to whichever side is nearer.
 */
package com.sellerio.buyuser.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 侧滑菜单：唯一子控件为横向的LinearLayout，其中第一个是菜单（宽为本控件的80%），第二个是内容；
 * 松手时滑到菜单或内容
 */
public class SlidingMenu extends HorizontalScrollView {
    /**
     * Scroll position at which the menu is fully hidden; recomputed on every measure.
     */
    private int menuWidth;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup row = (ViewGroup) getChildAt(0);
        // A 1000 px wide view gives an 800 px menu.
        menuWidth = width * 4 / 5;
        row.getChildAt(0).getLayoutParams().width = menuWidth;
        row.getChildAt(1).getLayoutParams().width = width;
        // Widths are written before measuring so the row is measured with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Only when the bounds change, so a relayout during use does not close an open menu.
            scrollTo(menuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Scroll 0 shows the menu, menuWidth shows the content; with an 800 px menu, release
            // at 500 snaps to 800 and release at 300 snaps to 0.
            smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
            // Consuming the release skips the default fling, which would fight the snap.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
