/*
 * Receives a CustFlowLayout together with the list of its selected positions.
 */
package com.sellerio.buyuser.view;

import java.util.List;

public interface OnTagSelectedListener {
    void onTagsSelected(final CustFlowLayout parent, final List<Integer> selectedPositions);
}
