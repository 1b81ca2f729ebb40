/*
 * Reads and writes single string values in a named private SharedPreferences file; writes use
 * apply, so they are saved asynchronously.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;

public class SpUtils {

	public static String getString(Context context, String name, String key, String defValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putString(Context context, String name, String key, String value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
