/*
 * Single-method callback; setOnClickItemListener passes the implementer an int position.
 */
package com.sellerio.buyuser.listener;

public interface OnItemClickListener {
    void setOnClickItemListener(int position);
}
