/*
 * Callback interface that delivers a single boolean result to its caller.
 */
package com.sellerio.buyuser.view;

public interface BooleanCallback {
    void onResult(boolean result);
}
