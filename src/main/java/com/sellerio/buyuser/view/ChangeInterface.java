/*
 * Callback that receives a single string when something changes.
 */
package com.sellerio.buyuser.view;

public interface ChangeInterface {
    public void change(String s);
}
