/*
 * Detaches a view from its parent when that parent is a ViewGroup; otherwise it does nothing.
 */
package com.sellerio.buyuser.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

	public static void removeFromParent(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
