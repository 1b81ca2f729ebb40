/*
 * Single-method callback; onAscNumListener passes the implementer an int position.
 */
package com.sellerio.buyuser.listener;

public interface OnAscNumListener {
    void onAscNumListener(int position);
}
