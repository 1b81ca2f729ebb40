/*
 * Blocking HTTP helpers: a text POST built on HttpUtil and a bitmap download. Both swallow errors
 * and return "" or null.
 */
package com.sellerio.buyuser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class HttpUtils {

	/**
	 * Blocking JSON POST; returns the response text, or "" when the request fails.
	 */
	public static String post(String url, String json) {
		byte[] bs = HttpUtil.httpPost(url, json);
		return bs == null ? "" : new String(bs);
	}

	/**
	 * Blocking; null on any exception, and decodeStream also returns null when the bytes are not
	 * an image.
	 */
	public static Bitmap getBitmap(String url) {
		try {
			InputStream is = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
