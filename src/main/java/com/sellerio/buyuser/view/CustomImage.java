/*
 * An ImageView measured with the width spec for both dimensions, so both sides get the same
 * constraint; with an exact width the view is square.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形的商品图片：高度等于宽度
 */
public class CustomImage extends ImageView {

    public CustomImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
