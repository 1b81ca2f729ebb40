/*
 * Single-method callback; onTouchingLetterChanged passes the implementer one String argument.
 */
package com.sellerio.buyuser.listener;

/**
 * 回调接口
 */
public interface OnTouchingLetterChangedListener {
    void onTouchingLetterChanged(String s);
}
