/*
 * Callback receiving the letter string currently touched on a letter index.
 */
package com.sellerio.buyuser.myinterface;

public interface OnTouchingLetterChangedListener {
	public void onTouchingLetterChanged(String s);
}
