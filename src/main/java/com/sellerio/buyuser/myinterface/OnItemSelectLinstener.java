/*
 * Callback taking an int and a checked flag when an item's selection changes.
 */
package com.sellerio.buyuser.myinterface;

public interface OnItemSelectLinstener {

	void setOnItemSelectLinstener(int i, boolean isCheck);
}
