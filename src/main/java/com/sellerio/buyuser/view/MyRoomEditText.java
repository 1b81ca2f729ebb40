/*
 * A row of a title text and a borderless EditText filling the leftover width, built from
 * android:text, android:hint and android:inputType. The field's text is read and written through
 * the getter and setter.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行：左侧标题(android:text)和输入框(android:hint、android:inputType)
 */
public class MyRoomEditText extends LinearLayout {
    private EditText editText;

    public MyRoomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attribute indexes below follow this array: 0 text, 1 hint, 2 inputType; without
        // inputType the field is plain text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint, android.R.attr.inputType});
        TextView tvTitle = new TextView(context);
        tvTitle.setText(a.getString(0));
        editText = new EditText(context);
        editText.setBackgroundDrawable(null);
        editText.setHint(a.getString(1));
        editText.setInputType(a.getInt(2, InputType.TYPE_CLASS_TEXT));
        a.recycle();
        addView(tvTitle);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getEditTextString() {
        return editText.getText().toString();
    }

    public void setEditTextString(String text) {
        editText.setText(text);
    }

    // 焦点在输入框上
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Because of this override the row itself never gets the listener; callers see focus
        // changes of the input, with the EditText as the view argument.
        editText.setOnFocusChangeListener(l);
    }
}
