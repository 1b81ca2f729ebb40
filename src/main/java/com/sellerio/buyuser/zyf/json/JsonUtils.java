/*
 * Parses a JSON array string with Gson into a list of objects of the given class.
 */
package com.sellerio.buyuser.zyf.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * json工具类
 *
 */
public class JsonUtils {

	public static boolean enabled = true;

	/**
	 * 解析array 数组
	 */
	public static <T> List<T> parseList(String content, Class<T> cls) {
		List<T> mJsonItemOrders = new ArrayList<T>();
		// Null or empty content skips parsing and returns an empty list, never null.
		if (!TextUtils.isEmpty(content)) {
			try {
				JsonParser mParser = new JsonParser();
				JsonArray mArray = mParser.parse(content).getAsJsonArray();
				for (JsonElement mJsonElement : mArray) {
					T mJsonOrder = new Gson().fromJson(mJsonElement, cls);
					mJsonItemOrders.add(mJsonOrder);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mJsonItemOrders;
	}
}
