package com.sellerio.buyuser.http;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.MediaType;

public class HttpUtil {

	/**
	 * Posts the fields as one JSON object; the callback runs on the main thread.
	 */
	public static void post(Context context, String url, Map<String, String> params, StringCallback callback) {
		OkHttpUtils.postString().url(url).content(new Gson().toJson(params))
				.mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
	}
}
