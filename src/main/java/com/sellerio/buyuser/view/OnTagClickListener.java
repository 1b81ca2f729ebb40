/*
 * Receives a click on a CustFlowLayout child, together with the child's position.
 */
package com.sellerio.buyuser.view;

import android.view.View;

public interface OnTagClickListener {

    void onItemClick(CustFlowLayout parent, View view, int position);
}
