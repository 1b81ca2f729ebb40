package com.sellerio.buyuser.utils;

/**
 * ElasticEasing reads interpolatedTime as the input value and range as the range.
 */
public interface Easing {
	float ease(float interpolatedTime, float range);
}
