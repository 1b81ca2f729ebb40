package com.sellerio.buyuser.utils;

/**
 * 计算拖拽距离
 */
public interface IDragDistanceConverter {

    /**
     * 计算下拉距离
     *
     * @param mPullingDistance 手指真实拖动的距离
     * @param mHeaderMinHeight header的最小高度
     * @return 转换过后的拖动距离
     */
    float convert(float mPullingDistance, float mHeaderMinHeight);
}
