/*
 * Single-method callback; onDescNumListener passes the implementer an int position.
 */
package com.sellerio.buyuser.listener;

public interface OnDescNumListener {
    void onDescNumListener(int position);
}
