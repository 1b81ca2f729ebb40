/*
 * Hides the soft keyboard by asking InputMethodManager to close input for the window token of the
 * given EditText.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
	
	/**
	 *  隐藏某个EditText的键盘
	 */
	public static void hideKeyboard(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

}
