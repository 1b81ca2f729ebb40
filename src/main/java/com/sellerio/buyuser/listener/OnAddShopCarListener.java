/*
 * Single-method callback; setOnClickAddShopCarLinstener passes the implementer an int position.
 */
package com.sellerio.buyuser.listener;

public interface OnAddShopCarListener {
    void setOnClickAddShopCarLinstener(int position);
}
