/*
 * A SwipeMenuListView variant that only changes how it is measured.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.util.AttributeSet;

import swipemenulistview.SwipeMenuListView;

public class MySwipeMenuListView extends SwipeMenuListView {

    public MySwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 按全部内容的高度测量自己，可放在ScrollView中
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The large AT_MOST height, kept below MeasureSpec's mode bits by the shift, lets the list
        // grow to its full content height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
