/*
 * Pulls the resultStatus and result values out of a key={value};... string. Other keys are
 * ignored, and missing keys or null input leave null.
 */
package com.sellerio.buyuser.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits the string PayTask.pay() returns, e.g. resultStatus={9000};memo={};result={...}.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// The value is lazy and ends at a brace followed by ; or the end, so inner braces survive:
		// result={{"a":1}} at the end yields {"a":1}. DOTALL lets values span lines, and a
		// repeated key keeps its last value.
		Matcher m = Pattern.compile("(\\w+)=\\{(.*?)\\}(;|$)", Pattern.DOTALL).matcher(rawResult);
		while (m.find()) {
			if ("resultStatus".equals(m.group(1))) {
				resultStatus = m.group(2);
			} else if ("result".equals(m.group(1))) {
				result = m.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
