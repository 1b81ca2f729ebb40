/*
 * A round image view with no behaviour of its own beyond XCRoundImageView's circular clipping.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends XCRoundImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
