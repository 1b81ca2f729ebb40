/*
 * Callback pair for when a scrolled view reaches its bottom or top.
 */
package com.sellerio.buyuser.myinterface;

public interface OnBottomListener {
    void onBottom();
    void onTop();
}
