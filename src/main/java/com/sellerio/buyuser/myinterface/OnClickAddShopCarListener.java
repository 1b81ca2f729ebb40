/*
 * Single-method callback taking one int, for an add-to-cart click.
 */
package com.sellerio.buyuser.myinterface;

public interface OnClickAddShopCarListener {
	void setOnClickAddShopCarLinstener(int i);
}
