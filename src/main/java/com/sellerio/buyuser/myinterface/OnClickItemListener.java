/*
 * Single-method callback taking one int, for an item click.
 */
package com.sellerio.buyuser.myinterface;

public interface OnClickItemListener {
	void setOnClickItemListener(int i);
}
