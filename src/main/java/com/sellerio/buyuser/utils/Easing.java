package com.sellerio.buyuser.utils;

/**
 * ElasticEasing reads f as the input value and f1 as the range.
 */
public interface Easing {
	float ease(float f, float f1);
}
