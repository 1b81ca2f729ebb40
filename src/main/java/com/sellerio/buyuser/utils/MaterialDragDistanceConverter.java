/*
 * Converts a raw drag distance into how far the refresh view moves. Up to refreshDistance it
 * follows the finger; beyond that the movement is damped and never exceeds twice refreshDistance.
 * The sign of the drag is dropped.
 */
package com.sellerio.buyuser.utils;

/**
 * description: 自定义iDragDistanceConverter实现Material风格
 */

public class MaterialDragDistanceConverter implements IDragDistanceConverter {
	@Override
	public float convert(float scrollDistance, float refreshDistance) {
		float originalDragPercent = scrollDistance / refreshDistance;
		float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
		float extraOS = Math.abs(scrollDistance) - refreshDistance;
		float slingshotDist = refreshDistance;
		// For example, with refreshDistance 100 and scroll 150: extraOS is 50, tension 0.5,
		// tensionPercent 0.21875, so the result is 143.
		float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
		float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
		float extraMove = slingshotDist * tensionPercent * 2;
		int convertY = (int) ((slingshotDist * dragPercent) + extraMove);
		return convertY;
	}
}
