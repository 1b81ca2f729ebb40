/*
 * Single-method callback; onSelectItemListener passes the implementer an int position.
 */
package com.sellerio.buyuser.listener;

public interface OnSelectItemListener {
    void onSelectItemListener(int position);
}
