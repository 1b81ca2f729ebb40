package com.sellerio.buyuser.pullableview;

/**
 * 实现此接口即view可以被下拉（即其内容可以滚动）
 */
public interface Pullable {
    /**
     * 判断是否滚动到顶部
     */
    boolean canPullDown();

    /**
     * 判断是否滚动到底部
     */
    boolean canPullUp();
}
