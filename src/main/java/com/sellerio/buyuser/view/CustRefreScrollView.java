/*
 * A handmark pull-to-refresh scroll view that, when inflated from XML, drops its fading edge and
 * builds a gesture detector whose listener reports steep vertical scrolls.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CustRefreScrollView extends PullToRefreshScrollView {


    /**
     * Set only by the (Context, AttributeSet) constructor; the other two constructors leave it
     * null.
     */
    GestureDetector gestureDetector;

    public CustRefreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(new PullRefreshGestureListener());
        setFadingEdgeLength(0);
    }

    public CustRefreScrollView(Context context) {
        super(context);
    }
    public CustRefreScrollView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }
    public class PullRefreshGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Distances are measured since the previous scroll event: distanceY 600 against distanceX
         * 50 gives 600 >= 550 and returns true, while 400 against 0 returns false.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 沿着Y轴滑动的距离比沿着X轴滑动的距离大出一定的数量时返回true
            if (Math.abs(distanceY) >= Math.abs(distanceX) + 500) {

                return true;
            }
            return false;
        }

    }

}
