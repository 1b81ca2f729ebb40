/*
 * Listener interface that receives one String value each time a change is reported.
 */
package com.sellerio.buyuser.view;

public interface ChangeListener {
    void change(String cut);
}
