/*
 * A vertical index of 27 entries, A to Z then #, each given an equal slice of the view's height.
 * Touching or dragging maps the finger's y to a slice. On each change to a new slice it tells the
 * listener, shows the letter in the optional TextView and highlights it in red. Lifting or
 * cancelling clears the highlight and hides the TextView.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sellerio.buyuser.listener.OnTouchingLetterChangedListener;

/**
 * 右侧字母索引条，触摸时回调当前字母
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = (float) getHeight() / LETTERS.length;
        // The text size fits both the slice height and the bar width, whichever is tighter.
        paint.setTextSize(Math.min(h * 0.8f, getWidth() * 0.6f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.GRAY);
            // Each letter's baseline sits at the bottom of its slice, raised by the descent so
            // descenders stay inside.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 1) - paint.descent(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. a height of 540 gives slices of 20, so y 45 lands in slice 2, which is C; an index
        // outside 0 to 26 is ignored by the range check below.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (c != choose && c >= 0 && c < LETTERS.length) {
            choose = c;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[c]);
            }
            if (textView != null) {
                textView.setText(LETTERS[c]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
