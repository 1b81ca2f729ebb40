/*
 * Writes verbose Android log lines under the fixed "shopcar" tag or a caller's tag, either framing
 * a message in dashes or appending a value after @ markers.
 */
package com.sellerio.buyuser.zyf.log;

import android.util.Log;

/**
 * 数据测试输出
 *
 */
public class ShopCarLog {

	/** 日志tag */
	private static final String TAG = "shopcar";

	public static void logSeparator() {
		Log.v(TAG, "----------------------------小林线"
				+ "----------------------------");
	}

	public static void log(String message) {
		Log.v(TAG, "----------------------------" + message + "----------------------------");
	}

	public static void logTagged(String tag, String message) {
		Log.v(tag, "----------------------------" + message + "----------------------------");
	}

	public static void logTaggedValue(String tag, String message, Object value) {
		// The value is joined by string concatenation, so null prints as "null" and any other
		// object uses its toString.
		Log.v(tag, " @@@@@@@@ " + message + " @@@@@@@@ " + value);
	}

	public static void logValue(String message, Object value) {
		Log.v(TAG, " @@@@@@@@ " + message + " @@@@@@@@ " + value);
	}

	public static void logTaggedInt(String tag, String message, int value) {
		Log.v(tag, " @@@@@@@@ " + message + " @@@@@@@@ " + value);
	}
}
