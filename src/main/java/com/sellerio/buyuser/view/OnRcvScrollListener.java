/*
 * A RecyclerView scroll listener that acts each time scrolling comes to rest: it calls onBottom if
 * the list can't scroll further down, else onTop if it can't scroll up. Both default to doing
 * nothing.
 */
package com.sellerio.buyuser.view;

import android.support.v7.widget.RecyclerView;

import com.sellerio.buyuser.myinterface.OnBottomListener;

public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Bottom is checked first, so a list too short to scroll reports only onBottom.
        if (!recyclerView.canScrollVertically(1)) {
            onBottom();
        } else if (!recyclerView.canScrollVertically(-1)) {
            onTop();
        }
    }

    @Override
    public void onBottom() {
    }

    @Override
    public void onTop() {
    }
}
