/*
 * A ScrollView that, when inflated from XML, drops its fading edge and builds a gesture detector
 * that flags very steep vertical scrolls.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustScrollView extends ScrollView {


	/**
	 * Null unless the (Context, AttributeSet) constructor ran.
	 */
	GestureDetector gestureDetector;

	public CustScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public CustScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new ScrollGestureListener());
		setFadingEdgeLength(0);
	}

	public CustScrollView(Context context) {
		super(context);
	}

	public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * The margin here is 1000, twice CustRefreScrollView's: distanceY 1200 against distanceX
		 * 150 passes, while 1100 against 150 does not.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// 沿着Y轴滑动的距离比沿着X轴滑动的距离大出一定的数量时返回true
			if (Math.abs(distanceY) >= Math.abs(distanceX) + 1000) {

				return true;
			}
			return false;
		}

	}

}
