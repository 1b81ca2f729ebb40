/*
 * Builds a signed parcel-tracking request and routes it through the caller's Handler. track does
 * no network work: it assembles and signs the parameters and posts message 1. sendPost performs
 * the form POST on a background thread and always answers with message 2. Both messages go to the
 * same Handler, so its owner must tell them apart by what.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.sellerio.buyuser.zyf.http.WebAPI;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * kdniao parcel tracking. track() hands the query to the handler as message 1 (ReqURL, myMap); sendPost() posts it
 * and answers with message 2 (result).
 */
public class ExpressTracker {
	/**
	 * Sent as EBusinessID; APP_KEY is never sent itself, only mixed into the signature.
	 */
	private static final String EBUSINESS_ID = "YOUR_KDNIAO_EBUSINESS_ID";
	private static final String APP_KEY = "YOUR_KDNIAO_APP_KEY";
	private Handler handler;

	public ExpressTracker(Context context, Handler handler) {
		this.handler = handler;
	}

	public void track(String shipperCode, String logisticCode) throws Exception {
		JSONObject data = new JSONObject();
		// Empty order code; only the shipper and waybill codes identify the parcel.
		data.put("OrderCode", "");
		data.put("ShipperCode", shipperCode);
		data.put("LogisticCode", logisticCode);
		String requestData = data.toString();
		Map<String, String> params = new HashMap<String, String>();
		params.put("RequestData", requestData);
		params.put("EBusinessID", EBUSINESS_ID);
		params.put("RequestType", "1002");
		// Signed over the exact requestData string that is sent, so the JSON must not be rebuilt
		// after this point.
		params.put("DataSign", sign(requestData + APP_KEY));
		params.put("DataType", "2");
		// Wrapped so the HashMap travels in the Bundle as a single Serializable.
		SerializableMap myMap = new SerializableMap();
		myMap.setMap(params);
		Bundle bundle = new Bundle();
		bundle.putString("ReqURL", WebAPI.kdniao_base_url);
		bundle.putSerializable("myMap", myMap);
		Message msg = handler.obtainMessage(1);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	public void sendPost(final String url, final Map<String, String> params) {
		// A new thread per call; results return through the handler, on the handler's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				try {
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (body.length() > 0) {
							body.append('&');
						}
						// Only values are URL-encoded, so the JSON's braces and quotes become
						// percent escapes while keys go as they are.
						body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					byte[] bs = HttpUtil.httpPost(url, body.toString());
					if (bs != null) {
						// When the post fails, result is never put, so the receiver's getString
						// returns null.
						bundle.putString("result", new String(bs, "UTF-8"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent after the try block, so message 2 arrives even after an exception.
				Message msg = handler.obtainMessage(2);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * DataSign: Base64 of the lower-case hex MD5 of RequestData followed by the AppKey.
	 */
	private static String sign(String content) throws Exception {
		StringBuilder hex = new StringBuilder();
		// MD5 gives 16 bytes, which become 32 hex characters and then 44 Base64 characters.
		for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"))) {
			// b & 0xff maps the signed byte to 0..255, e.g. -85 becomes 171, printed as ab.
			hex.append(String.format("%02x", b & 0xff));
		}
		return Base64.encodeToString(hex.toString().getBytes("UTF-8"), Base64.NO_WRAP);
	}
}
