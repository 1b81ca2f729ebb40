/*
 * A SwipeRefreshLayout that adds load-more and lets horizontal drags pass through to its children.
 * After layout it takes its last child and, if that child is a NotifyingScrollView, registers a
 * bottom listener that forwards to the OnLoadListener. Pull-to-refresh itself comes from the base
 * class. Once a gesture turns out to be horizontal, interception is suspended for the rest of it,
 * so a horizontally swiping child keeps the gesture.
 */
package com.sellerio.buyuser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class RefreshLayoutLoadMore extends SwipeRefreshLayout{

	private NotifyingScrollView scrollview;
	private OnLoadListener mOnLoadListener;
	private int mTouchSlop;
	private float startX;
	private float startY;
	private boolean mIsVpDragger;

	@SuppressLint("InflateParams")
	public RefreshLayoutLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	public RefreshLayoutLoadMore(Context context) {
		this(context, null);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The lookup happens in onLayout because the children exist by then. Once the scroll view
		// is found, later layouts skip the search; if the last child is some other view, the
		// search repeats on every layout.
		if(scrollview==null){
			getScrollview();
		}
		
	}
	
	private void getScrollview() {
		
		if(getChildCount()>0){
			// the spinner view that SwipeRefreshLayout adds itself comes first
			View child = getChildAt(getChildCount() - 1);
			// Load-more is wired only when that child is a NotifyingScrollView.
			if(child instanceof NotifyingScrollView){
				scrollview = (NotifyingScrollView) child;
				scrollview.setScrollBottomListener(new NotifyingScrollView.ScrollBottomListener() {
					@Override
					public void onScrolledToBottom() {
						loadData();
					}
				});
				
			}
		}
		
	}
	
	private void loadData() {
		// With no listener set, the bottom event is dropped, but the scroll view's one-shot flag
		// still stays set until onComplete.
		if(mOnLoadListener!=null){
			mOnLoadListener.onLoad();
		}
	}
	
	public void setOnLoadListener(OnLoadListener mOnLoadListener) {
		this.mOnLoadListener = mOnLoadListener;
	}
	
	public static interface OnLoadListener{
		public void onLoad();
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			startX = ev.getX();
			mIsVpDragger = false;
			intercept = super.onInterceptTouchEvent(ev);
			break;

		case MotionEvent.ACTION_MOVE:
			// Once a gesture has been judged horizontal, every further move returns false until UP
			// or CANCEL clears the flag.
			if(mIsVpDragger){
				return intercept;
			}
			float endX = ev.getX();
			float endY = ev.getY();
			float distanceX = Math.abs(endX - startX);
			float distanceY = Math.abs(endY - startY);
			// A gesture counts as horizontal only when its X travel since DOWN exceeds the touch
			// slop and beats its Y travel. With a slop of 8px, 20px right and 5px down counts as
			// horizontal.
			if(distanceX>mTouchSlop&&distanceX>distanceY){
				mIsVpDragger = true;
				return intercept;
			}
			intercept = super.onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsVpDragger = false;
			intercept = super.onInterceptTouchEvent(ev);
			break;
		default:
			intercept = super.onInterceptTouchEvent(ev);
			break;
		}
		return intercept;
	}
}
