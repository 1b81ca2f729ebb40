package com.sellerio.buyuser.view;

import java.util.List;

/**
 * Receives every currently selected position after each click, not only the one that was tapped.
 */
public interface OnTagSelectListener {
    /**
     * click item will call back
     *
     * @param parent            CustFlowLayout
     * @param selectedList select item In CustFlowLayout's position list. you can get data through the
     *                     position and your FlowLayoutManager instance.
     */
    void onItemSelect(CustFlowLayout parent, List<Integer> selectedList);
}
