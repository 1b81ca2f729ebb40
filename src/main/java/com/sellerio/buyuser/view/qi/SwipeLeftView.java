/*
 * A FrameLayout whose first child can be dragged left at half the finger's speed once it can't
 * scroll further right. On release the child animates back, and the listener is called if the pull
 * passed a sixth of the width. While the child is pulled, move events are consumed here and not
 * passed on to it.
 */
package com.sellerio.buyuser.view.qi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 横向列表（唯一子控件）滑到最右端后继续左拉，松手时回调onSwipeEnd（查看更多）
 */
public class SwipeLeftView extends FrameLayout {
    private ScrollCompleteListener listener;
    private float lastX;
    private float offset;

    public SwipeLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeListener(ScrollCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Halving gives resistance, e.g. a 40 px finger move shifts the content by 20 px.
                float dx = (ev.getX() - lastX) / 2;
                lastX = ev.getX();
                // Once pulled, moves in either direction adjust the offset, and min with 0 stops
                // it going right of rest.
                if (offset < 0 || dx < 0 && !content.canScrollHorizontally(1)) {
                    offset = Math.min(0, offset + dx);
                    content.setTranslationX(offset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset < 0) {
                    // E.g. a width of 600 needs an offset of more than 100 px; getWidth() / 6 uses
                    // integer division.
                    if (-offset > getWidth() / 6 && listener != null) {
                        listener.onSwipeEnd();
                    }
                    offset = 0;
                    content.animate().translationX(0);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
