/*
 * Returns |t| capped at range, plus up to range more as |t| grows toward 3×range, truncated to a
 * whole number. For example, with range 100: t 50 gives 50, t 200 gives 175, t 300 gives 200.
 */
package com.sellerio.buyuser.utils;

public class ElasticEasing
  implements Easing
{
  @Override
  public float ease(float interpolatedTime, float range)
  {
    float f1 = Math.min(1.0F, Math.abs(interpolatedTime / range));
    float f2 = Math.max(0.0F, Math.min(2.0F * range, Math.abs(interpolatedTime) - range) / range);
    float f3 = (float)(f2 / 4.0F - Math.pow(f2 / 4.0F, 2.0D));
    return (int)(f1 * range + 2.0F * range * (f3 * 2.0F));
  }
}
