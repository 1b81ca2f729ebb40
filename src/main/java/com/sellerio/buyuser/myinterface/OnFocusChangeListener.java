/*
 * Callback mirroring focus changes: the view and whether it now has focus.
 */
package com.sellerio.buyuser.myinterface;

import android.view.View;

public interface OnFocusChangeListener {
    void onFocusChange(View v, boolean hasFocus);
}
