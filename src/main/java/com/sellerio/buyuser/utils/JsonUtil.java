/*
 * Parses JSON into classOfT with one shared Gson. Any exception is logged together with the input,
 * and the method returns null.
 */
package com.sellerio.buyuser.utils;

import android.util.Log;

import com.google.gson.Gson;

public class JsonUtil {
	private static Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> classOfT) {

		T obj = null;
		try {
			obj = gson.fromJson(json, classOfT);
		} catch (Exception e) {
			Log.i("JsonUtil", "解析json数据时出现异常\njson = " + json, e);
		}
		return obj;
	}

}
