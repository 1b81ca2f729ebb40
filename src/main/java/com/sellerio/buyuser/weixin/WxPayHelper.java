/*
 * Builds the WeChat Pay unified order request as XML, reads the XML reply into a map, and fills
 * and sends the PayReq that opens payment in the WeChat app. The caller posts the genProductArgs
 * output and passes the reply to decodeXml; sendPayReq then needs that map for prepay_id.
 * checkWxInstalled can be called first so the user is warned.
 */
package com.sellerio.buyuser.weixin;

import android.content.Context;
import android.util.Xml;

import com.sellerio.buyuser.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * WeChat Pay for apps: the unifiedorder request, its XML answer and the PayReq handed to WeChat.
 * Both signatures are the upper-case MD5 of the fields sorted by name, as k=v&..., then &key=.
 */
public class WxPayHelper {

	public static boolean checkWxInstalled(Context context, IWXAPI api) {
		boolean installed = api.isWXAppInstalled();
		if (!installed) {
			ToastUtils.show(context, "`亲，请先安装微信客户端");
		}
		return installed;
	}

	/**
	 * The unifiedorder request body; totalFee is in fen.
	 */
	public static String genProductArgs(String body, String totalFee, String appid, String mchid, String notifyUrl,
			String orderId, String key) {
		// A TreeMap keeps the keys in name order, which both the signature and the XML element
		// order follow.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", appid);
		params.put("body", body);
		params.put("mch_id", mchid);
		params.put("nonce_str", nonce());
		params.put("notify_url", notifyUrl);
		params.put("out_trade_no", orderId);
		params.put("spbill_create_ip", "127.0.0.1");
		params.put("total_fee", totalFee);
		params.put("trade_type", "APP");
		// The signature is computed before sign is inserted, so it covers only the other fields.
		params.put("sign", sign(params, key));
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : params.entrySet()) {
			xml.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
		}
		return xml.append("</xml>").toString();
	}

	public static Map<String, String> decodeXml(String content) {
		Map<String, String> xml = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				// The root xml element is skipped; each other start tag maps its name to its text,
				// and a repeated name keeps the last value.
				if (type == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
					xml.put(parser.getName(), parser.nextText());
				}
				type = parser.next();
			}
		} catch (Exception e) {
			// On a parse failure the entries read so far are returned, so the map can be partial
			// or empty.
			e.printStackTrace();
		}
		return xml;
	}

	public static void sendPayReq(IWXAPI api, PayReq req, Map<String, String> result, String mchid, String key,
			String appid) {
		req.appId = appid;
		req.partnerId = mchid;
		// If the reply has no prepay_id this is null.
		req.prepayId = result.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonce();
		// Seconds since the epoch, as a decimal string.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// This signature uses lower-case parameter names such as noncestr and partnerid, not the
		// PayReq field names, in sorted order.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", req.appId);
		params.put("noncestr", req.nonceStr);
		params.put("package", req.packageValue);
		params.put("partnerid", req.partnerId);
		params.put("prepayid", req.prepayId);
		params.put("timestamp", req.timeStamp);
		req.sign = sign(params, key);
		api.registerApp(appid);
		api.sendReq(req);
	}

	private static String nonce() {
		// A random UUID with its hyphens removed, 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * E.g. {a=1, b=2} with key K hashes the text a=1&b=2&key=K; each digest byte becomes two
	 * upper-case hex digits, 32 in all.
	 */
	private static String sign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		sb.append("key=").append(key);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// A missing MD5 algorithm or UTF-8 charset is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}
