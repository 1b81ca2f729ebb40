/*
 * A horizontal row of a title, a content text that takes all leftover width, and an image on the
 * right, built in code from the android:text, android:hint and android:src attributes. Only the
 * content text is reachable afterwards. setListener makes a click anywhere on the row call the
 * listener with this view.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行：左侧标题(android:text)、内容(android:hint为提示)、右侧图标(android:src)，点击整行回调
 */
public class ImageTextView extends LinearLayout {
    private TextView tvContent;

    public interface RightClickListener {
        void onRightClick(View view);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The indexes passed to getString and getDrawable below follow this array's order: 0 src,
        // 1 text, 2 hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text, android.R.attr.hint});
        TextView tvTitle = new TextView(context);
        tvTitle.setText(a.getString(1));
        tvContent = new TextView(context);
        tvContent.setHint(a.getString(2));
        ImageView ivRight = new ImageView(context);
        ivRight.setImageDrawable(a.getDrawable(0));
        a.recycle();
        addView(tvTitle);
        // Width 0 with weight 1 lets the content stretch between the title and the icon.
        addView(tvContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(ivRight);
    }

    public String getContentText() {
        return tvContent.getText().toString();
    }

    public void setContentText(String text) {
        tvContent.setText(text);
    }

    public void setListener(final RightClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick(v);
            }
        });
    }
}
