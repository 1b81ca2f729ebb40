/*
 * An ImageView that can paint a fixed icon centred over its image. setCenterImgShow(true) decodes
 * icon_xiajia_big and requests a redraw; onDraw then draws it after the normal content, so it sits
 * on top.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sellerio.buyuser.R;

public class CutPriceImage extends ImageView {

    private boolean isCenterImgShow;
    private Bitmap bitmap;
    private Paint paint;

    /**
     * Passing false keeps the last bitmap and does not invalidate, so an icon already shown stays
     * until something else triggers a redraw.
     */
    public void setCenterImgShow(boolean isCenterImgShow) {
        this.isCenterImgShow = isCenterImgShow;
        if (isCenterImgShow) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_xiajia_big);
            invalidate();// 重绘一下
        }
    }

    public CutPriceImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CutPriceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CutPriceImage(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint();
    }


    /**
     * The height is forced to EXACTLY at the parent's offered size, so the view fills that height
     * whatever the image's proportions.
     */
    @Override
//重写 控件测量自己的时候
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int newH = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, newH);
        super.onMeasure(widthMeasureSpec, newH);
    }

    // 居中画出下架图标
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isCenterImgShow && bitmap != null) {
            // Integer division centres the icon: a 100-pixel-wide view and a 40-pixel bitmap give
            // x = 30.
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2, paint);
        }
    }

}
