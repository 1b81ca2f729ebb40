/*
 * Rounds a float to two decimal places, half up, from the exact binary value BigDecimal(float)
 * holds, so 2.675f becomes 2.67.
 */
package com.sellerio.buyuser.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {

public static float getFloat(float f){

	BigDecimal b = new BigDecimal(f);                                                                                                                                 
	//保留后两位小数
       return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

}
