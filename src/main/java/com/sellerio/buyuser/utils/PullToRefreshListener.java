/*
 * Callbacks for four refresh states, plus pullProgress, which gets an offset and a max.
 */
package com.sellerio.buyuser.utils;

public interface PullToRefreshListener {
	void pullToRefresh();
	void releaseToRefresh();
	void refreshing();
	void reset();
	void pullProgress(float offset, float max);
}
