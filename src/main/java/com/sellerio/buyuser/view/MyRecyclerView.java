/*
 * A RecyclerView that measures itself to the full height of its content. It also declines to
 * intercept gestures that have so far moved more horizontally than vertically.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyRecyclerView extends RecyclerView{

	public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRecyclerView(Context context) {
		super(context);
	}
	
	@Override  
    protected void onMeasure(int widthSpec, int heightSpec) {  
        // An AT_MOST spec with the largest size a MeasureSpec can hold lets the list grow to the
        // height of all its items instead of the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthSpec, expandSpec);  
    } 
	
	/**
	 * The distances add up across every move since the last ACTION_DOWN, not just the latest step.
	 */
	private float xDistance, yDistance, xLast, yLast;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			// For example, moves of (+10, +2) and then (+5, -3) give xDistance 15 and yDistance 5,
			// so the gesture is left to the children.
			if (xDistance > yDistance) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
