/*
 * Declares the same three callbacks as Android's TextWatcher, with identical parameters.
 */
package com.sellerio.buyuser.view;

import android.text.Editable;

public interface TextChangeWatcher {
    void beforeTextChanged(CharSequence s, int start, int count, int after);
    void  onTextChanged(CharSequence s, int start, int before, int count);
    void  afterTextChanged(Editable s);
}
