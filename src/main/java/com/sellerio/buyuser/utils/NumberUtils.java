package com.sellerio.buyuser.utils;

import java.math.BigDecimal;

public class NumberUtils {

	/**
	 * Rounds half up to two decimals, e.g. 12.345 to 12.35.
	 */
	public static float round(float value) {
		return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}
}
