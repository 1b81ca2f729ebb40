/*
 * Scroller that scales every startScroll duration by a settable factor, 1.0 by default. For
 * example, a factor of 2.0 turns a 250 ms scroll into 500 ms, and the cast truncates any fraction.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedScroller extends  Scroller {
	private double scaleFactor = 1.0;

	public FixedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScaleFactor(double scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, (int) (duration * this.scaleFactor));
	}
}
