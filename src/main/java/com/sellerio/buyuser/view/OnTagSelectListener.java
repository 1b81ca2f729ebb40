package com.sellerio.buyuser.view;

import java.util.List;

/**
 * Receives every currently selected position after each click, not only the one that was tapped.
 */
public interface OnTagSelectListener {
    /**
     * click item will call back
     *
     * @param parent            FlowTagLayout
     * @param selectedList select item In FlowTagLayout's position list. you can get data through the
     *                     position and your FlowLayoutManager instance.
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
