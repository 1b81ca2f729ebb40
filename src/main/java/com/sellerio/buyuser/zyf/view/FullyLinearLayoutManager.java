/*
 * Sizes a RecyclerView to fit every item by measuring each adapter position itself instead of only
 * the visible ones. onMeasure loops over all items. For each item, measureChild fetches the view
 * from the recycler, measures it against the padding and its layout params, writes its size plus
 * margins into the shared measuredDimension array, and recycles it. Sizes are summed along the
 * scroll axis, and the cross-axis size comes from the first item. An EXACTLY spec from the parent
 * overrides the computed value.
 */
package com.sellerio.buyuser.zyf.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Linear layout manager that measures all of its items, so the RecyclerView
 * can wrap its whole content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = FullyLinearLayoutManager.class.getSimpleName();
    /**
     * A scratch array holding width at index 0 and height at index 1, margins included. It is
     * overwritten for each item, so it is only valid right after measureChild returns.
     */
    private int[] measuredDimension = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // Example: a vertical list whose three items are 40, 50 and 60 px tall, with the first one
        // 300 px wide, gives height 150 and width 300. A wider later item does not change the
        // width. With no items both stay 0.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View
                    .MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View
                    .MeasureSpec.UNSPECIFIED), measuredDimension);

            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width = width + measuredDimension[0];
                if (i == 0) {
                    height = measuredDimension[1];
                }
            } else {
                height = height + measuredDimension[1];
                if (i == 0) {
                    width = measuredDimension[0];
                }
            }
        }

        // Only EXACTLY replaces the computed size. AT_MOST and UNSPECIFIED keep the summed value,
        // so content of 150 under AT_MOST 100 still reports 150.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        // onMeasure must end by setting the measured size, or the view system throws.
        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        try {
            // If this throws, the exception is printed and measuredDimension keeps the previous
            // item's values, so the loop adds that earlier size again for this position.
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                // The cast requires the child's params to be RecyclerView.LayoutParams; other
                // params would throw and be caught below.
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The parent padding is removed from the available space, and the child's own
                // width and height params decide the final spec.
                view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() +
                        getPaddingRight(), p.width), ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height));
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p
                        .topMargin;
                // Hands the view back so later layout passes can reuse it rather than keep an
                // extra instance.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
