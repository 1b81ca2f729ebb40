/*
 * Callbacks a refresh header receives as a pull moves through its states.
 */
package com.sellerio.buyuser.utils;

public interface IRefreshStatus {

    void pullToRefresh();

    void releaseToRefresh();

    // 下拉进度
    void pullProgress(float fraction,float tagOffsetY);

    void refreshing();

    void reset();

}
