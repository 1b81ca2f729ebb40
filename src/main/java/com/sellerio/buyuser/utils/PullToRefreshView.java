/*
 * Subclass of PullToRefreshLayout with completion calls named for header and footer; both report
 * success, result 0.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.sellerio.buyuser.pullableview.PullToRefreshLayout;

public class PullToRefreshView extends PullToRefreshLayout {

    public interface HeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface FooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onHeaderRefreshComplete(String lastUpdated) {
        refreshFinish(0);
        // Set right after refreshFinish, so during the 500 ms before the header slides away it
        // shows lastUpdated instead of the success text.
        head.setText(lastUpdated);
    }

    public void onFooterRefreshComplete() {
        loadmoreFinish(0);
    }
}
