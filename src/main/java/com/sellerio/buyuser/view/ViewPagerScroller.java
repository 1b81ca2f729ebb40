package com.sellerio.buyuser.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 控制viewPager滚动速度
 */

public class ViewPagerScroller extends Scroller {
	/**
	 * Every scroll takes 1300 ms, whatever duration the caller asks for.
	 */
	private int duration = 1300;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	/**
	 * ignore the given duration and use the fixed one
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	/**
	 * replace the ViewPager's scroller with this one via reflection
	 * 
	 * @param viewPager the pager to attach to
	 */
	public void attachToViewPager(ViewPager viewPager) {
		try {
			// Swaps the pager's private mScroller field. If the field is missing or inaccessible,
			// the error is only printed and the pager keeps its own scroller.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			mScroller.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
