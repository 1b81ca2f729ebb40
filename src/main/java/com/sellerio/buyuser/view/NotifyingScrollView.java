/*
 * A ScrollView that passes every scroll change to an optional listener and fires a one-shot
 * callback when the visible area nears the end of the content. The bottom check uses a footer view
 * that must be set through setFootview before scrolling. After firing, the callback stays silent
 * until onComplete resets it. The owner shows or hides the footer around each load.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;

/**
 * A Scrollview that allows you to receive scrolling updates
 */
public class NotifyingScrollView extends ScrollView {

	private OnScrollChangedListener mOnScrollChangedListener;
	private ScrollBottomListener scrollBottomListener;

	public NotifyingScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public NotifyingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotifyingScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}

		// The check fires once the viewport bottom plus 50dp and the footer height reach the
		// content height. With a range of 2000px, a height of 1000px, a 100px footer and 50dp =
		// 150px, it triggers at t >= 750.
		int height1 = ShopCarUiUtils.dpToPxFromApp(50.0F);
		int height2=footview.getMeasuredHeight();
		
		// 接近底部时只通知一次，直到 onComplete() 重置
		if (height1+height2+t + getHeight() >= computeVerticalScrollRange()&&flag==0) {
			scrollBottomListener.onScrolledToBottom();
			flag=1;
		}

	}

	public interface OnScrollChangedListener {
		void onScrollChanged(ScrollView view, int l, int t, int oldl, int oldt);
	}

	public void setOnScrollChangedListener(
			OnScrollChangedListener onScrollChangedListener) {
		mOnScrollChangedListener = onScrollChangedListener;
	}

	/**
	 * 是否禁用边缘阴影
	 */
	private boolean mDisableEdgeEffects = true;

	@Override
	protected float getTopFadingEdgeStrength() {
		// Returns 0 (no fading edge) only below Honeycomb while mDisableEdgeEffects is true;
		// otherwise it defers to ScrollView.
		return mDisableEdgeEffects
				&& android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB ? 0.0f
				: super.getTopFadingEdgeStrength();
	}

	@Override
	protected float getBottomFadingEdgeStrength() {
		return mDisableEdgeEffects
				&& android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB ? 0.0f
				: super.getBottomFadingEdgeStrength();
	}

	public static interface ScrollBottomListener {
		public void onScrolledToBottom();
	}

	public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
		this.scrollBottomListener = scrollBottomListener;
	}
	/**
	 * A value of 0 means the bottom callback is armed, and 1 means it has already fired.
	 */
	private int flag=0;
	/**
	 * Call this after a load finishes so that the next approach to the bottom notifies again.
	 */
	public void onComplete(){
		flag=0;
	}
	
	private LinearLayout footview;
	
	public void setFootview(LinearLayout footview) {
		this.footview = footview;
	}
	
	public void showFootView(){
		footview.setVisibility(VISIBLE);
	}
	
	public void HideFootView(){
		footview.setVisibility(View.GONE);
	}
	
	
	
}
