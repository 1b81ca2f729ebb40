/*
 * A horizontal input row: an icon, a borderless EditText that fills the leftover width, and a
 * right-hand text button, built from android:src, android:text, android:hint and
 * android:inputType. The ChangeListener receives the text after each edit. A tap on the right
 * button asks the OnRightClickListener, and a true answer starts a 60-second countdown that
 * disables the button and shows the seconds left before restoring the original label. Detaching
 * from the window cancels any running countdown and restores the button at once.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入行：左侧图标(android:src)、输入框(android:hint、android:inputType)、右侧文字按钮(android:text，如获取验证码)
 */
public class MyEditText extends LinearLayout {
    private ImageView leftImageViewIcon;
    private EditText editText;
    private TextView tvRight;
    private String rightText;
    private ChangeListener changeListener;
    private OnRightClickListener listener;
    /**
     * At most one countdown runs at a time, because counttime and onDetachedFromWindow both cancel
     * the current one.
     */
    private CountDownTimer timer;

    /**
     * 返回true时开始倒计时
     */
    public interface OnRightClickListener {
        boolean onRightClick(View view);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text, android.R.attr.hint, android.R.attr.inputType});
        leftImageViewIcon = new ImageView(context);
        leftImageViewIcon.setImageDrawable(a.getDrawable(0));
        // Kept so the button label can be restored after a countdown ends or is cancelled.
        rightText = a.getString(1);
        editText = new EditText(context);
        editText.setBackgroundDrawable(null);
        editText.setHint(a.getString(2));
        // Without an inputType attribute the field falls back to plain text.
        editText.setInputType(a.getInt(3, InputType.TYPE_CLASS_TEXT));
        tvRight = new TextView(context);
        tvRight.setText(rightText);
        a.recycle();
        addView(leftImageViewIcon);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tvRight);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeListener != null) {
                    changeListener.change(s.toString());
                }
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives this whole row, not the tapped TextView; with no listener
                // set, a tap does nothing.
                if (listener != null && listener.onRightClick(MyEditText.this)) {
                    counttime();
                }
            }
        });
    }

    public ImageView getLeftImageViewIcon() {
        return leftImageViewIcon;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public String getEditTextString() {
        return editText.getText().toString();
    }

    public void setEditTextString(String text) {
        editText.setText(text);
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setListener(OnRightClickListener listener) {
        this.listener = listener;
    }

    // 60秒倒计时，期间右侧按钮不可点
    public void counttime() {
        // Cancelling the old timer first keeps two timers from writing the label at once.
        if (timer != null) {
            timer.cancel();
        }
        tvRight.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 59400 ms left shows 59s.
                tvRight.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvRight.setText(rightText);
                tvRight.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the timer would keep calling back into a detached view and leave the button
        // disabled with a stale count.
        if (timer != null) {
            timer.cancel();
            timer = null;
            tvRight.setText(rightText);
            tvRight.setEnabled(true);
        }
    }
}
