/*
 * Blocking POST helper returning the raw response body, or null on a non-200 status or any
 * exception, with connection and read timeouts of 5 seconds each.
 */
package com.sellerio.buyuser.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * POSTs the body and returns the response bytes, or null when the request fails.
	 */
	public static byte[] httpPost(String url, String entity) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// Enables the request body, which the write below needs.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream os = conn.getOutputStream();
			try {
				os.write(entity.getBytes("UTF-8"));
			} finally {
				os.close();
			}
			// Any status other than 200, including other 2xx codes, leads to the null return.
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				try {
					byte[] bs = StreamUtils.readBytes(is);
					return bs;
				} finally {
					is.close();
				}
			}
		} catch (Exception e) {
			// Errors are printed and end in the null return below.
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// Runs on every path, after the body has been read.
				conn.disconnect();
			}
		}
		return null;
	}
}
