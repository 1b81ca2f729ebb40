/*
 * Single-method callback; setOnLongItemClickLinstener passes the implementer an int position.
 */
package com.sellerio.buyuser.listener;

public interface OnLongItemClickListener {
    void setOnLongItemClickLinstener(int position);
}
