/*
 * Callback with three hooks whose parameters mirror a TextWatcher's before, on and after
 * text-change methods.
 */
package com.sellerio.buyuser.view;

import android.text.Editable;

public interface ChangeInterfaceLogin {
    public void changeBefore(CharSequence s, int start, int count, int after);
    public void change(CharSequence s, int start, int before, int count);
    public void chageAfter(Editable s);
}
