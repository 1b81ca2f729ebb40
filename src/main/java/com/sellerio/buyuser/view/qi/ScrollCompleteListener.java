/*
 * Callback that SwipeLeftView calls when a pull past the end is released far enough.
 */
package com.sellerio.buyuser.view.qi;

public interface ScrollCompleteListener {
    void onSwipeEnd();
}
