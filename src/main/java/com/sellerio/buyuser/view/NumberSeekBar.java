/*
 * A SeekBar that draws a caller-set text centred above the thumb on every draw, after the bar
 * itself. The text, its size, its colour and two pairs of extra offsets are held in fields, and
 * each setter invalidates so the label is redrawn. Room above the bar for the text has to come
 * from top padding, which setMyPadding simply passes to setPadding.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 在滑块上方显示文字的进度条
 */
public class NumberSeekBar extends SeekBar {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textPaddingLeft, textPaddingTop, imagePaddingLeft, imagePaddingTop;

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTextPadding(int left, int top) {
        textPaddingLeft = left;
        textPaddingTop = top;
        invalidate();
    }

    public void setImagePadding(int left, int top) {
        imagePaddingLeft = left;
        imagePaddingTop = top;
        invalidate();
    }

    // 上边距留出文字的位置
    public void setMyPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect thumb = getThumb().getBounds();
        // Thumb bounds are relative to the padded track, so adding left padding and subtracting
        // the thumb offset maps them to view coordinates. Subtracting half the text width centres
        // the label, e.g. a thumb centre of 100 and a text width of 40 start the text at 80 plus
        // the offsets.
        float x = getPaddingLeft() - getThumbOffset() + thumb.centerX() - paint.measureText(text) / 2
                + textPaddingLeft + imagePaddingLeft;
        // The baseline sits at the thumb's top minus the font descent, so the text ends just above
        // the thumb.
        float y = getPaddingTop() + thumb.top - paint.descent() + textPaddingTop + imagePaddingTop;
        canvas.drawText(text, x, y, paint);
    }
}
