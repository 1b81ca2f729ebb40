/*
 * Horizontal scroller that lays out every adapter item in one row and rebuilds the row whenever
 * the adapter reports a change. Items are not recycled, so it suits short lists.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的每一项横向排成一行，可左右滑动
 */
public class HorizontalListView extends HorizontalScrollView {
    /**
     * Single child of the scroller holding the item views in order.
     */
    private LinearLayout row;
    private ListAdapter adapter;
    /**
     * One observer is shared across adapters so it can be unregistered from the old one.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaching from the previous adapter stops its changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        // Clears first, so each fill holds exactly getCount items.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is null every time, so each change recreates every item view.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
