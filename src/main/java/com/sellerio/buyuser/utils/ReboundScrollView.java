/*
 * Scroll view that lets its content be dragged past either end, moving it by translation instead
 * of scrolling, and animates it back on release. While the content is offset, moves are consumed
 * here so the ScrollView does not scroll at the same time.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚到顶部或底部后继续拖动时内容跟随移动，松手后回弹
 */
public class ReboundScrollView extends ScrollView {
    /**
     * lastY is the previous touch Y; offset is the current translation, positive when dragged down
     * from the top.
     */
    private float lastY;
    private float offset;

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Half the finger movement, giving a drag resistance.
                    float dy = (ev.getY() - lastY) / 2;
                    lastY = ev.getY();
                    boolean top = getScrollY() <= 0 && dy > 0;
                    // At the bottom when the visible window reaches the content's end; e.g. height
                    // 800, content 2000, scrollY 1200.
                    boolean bottom = getScrollY() + getHeight() >= content.getHeight() && dy < 0;
                    if (offset != 0 || top || bottom) {
                        float o = offset + dy;
                        // 拖回原位后交还给ScrollView滚动
                        offset = offset > 0 && o < 0 || offset < 0 && o > 0 ? 0 : o;
                        content.setTranslationY(offset);
                        // Skipping the ScrollView keeps it from scrolling while the content is
                        // offset.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (offset != 0) {
                        offset = 0;
                        // Animates back from the current translation; offset is already 0, so the
                        // next drag starts from rest.
                        content.animate().translationY(0);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
