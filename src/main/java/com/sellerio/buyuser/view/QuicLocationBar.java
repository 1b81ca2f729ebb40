/*
 * A SideBar that adapts a one-method TouchLetterListener onto SideBar's
 * OnTouchingLetterChangedListener and exposes setTextView as setTextDialog, adding no behaviour of
 * its own.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellerio.buyuser.listener.OnTouchingLetterChangedListener;

/**
 * 城市列表的字母索引条
 */
public class QuicLocationBar extends SideBar {

    public interface TouchLetterListener {
        void touchLetterChanged(String s);
    }

    public QuicLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchLitterChangedListener(final TouchLetterListener listener) {
        // Each call replaces any listener set earlier; the given listener must not be null, since
        // it is called without a check.
        setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                listener.touchLetterChanged(s);
            }
        });
    }

    public void setTextDialog(TextView dialog) {
        setTextView(dialog);
    }
}
