/*
 * Callback that receives a single boolean flag named hasFocus.
 */
package com.sellerio.buyuser.view;

public interface FocusChangeInterface {
    public void change(boolean hasFocus);
}
