/*
 * ListView that tells PullToRefreshLayout whether it rests at its top or bottom edge, so a pull
 * may start.
 */
package com.sellerio.buyuser.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // An empty list can always be pulled; otherwise item 0 must be visible with its top not
        // above the list's top.
        return getCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        // Same test at the end: the last item must be visible and its bottom not below the list's
        // bottom.
        return getCount() == 0 || getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight();
    }
}
