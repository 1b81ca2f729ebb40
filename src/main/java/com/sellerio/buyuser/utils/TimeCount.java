/*
 * Shows remaining whole seconds in textView, which is made unclickable at construction. On finish
 * it restores msg, re-enables clicks and hides the two side labels. finish() ends the count early
 * by posting to mHandler, which runs the same reset and then cancels the timer.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellerio.buyuser.R;

public class TimeCount extends CountDownTimer {
    private TextView textView;
    private Button button;
    private TextView tv_leftText, tv_rightText;
    private Context context;
    private String msg;

    /**
     * Timer with no views: every UI step is skipped because textView is null.
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
        this(null, null, null, null, millisInFuture, countDownInterval, "");
    }

    /**
     * When textView is non-null, context and both side labels must also be non-null, since onTick
     * and onFinish use them unguarded. Counting begins only when start() is called.
     */
    public TimeCount(Context context, TextView textView, TextView tv_leftText, TextView tv_rightText, long millisInFuture, long countDownInterval, String msg) {
        super(millisInFuture, countDownInterval);
        if (textView != null) {
            textView.setClickable(false);//设置不能点击
        }
        this.context = context;
        this.textView = textView;
        this.tv_leftText = tv_leftText;
        this.tv_rightText = tv_rightText;
        this.msg = msg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            textView.setTextColor(context.getResources().getColor(R.color.detail));
            // Integer division truncates, so 59,400 ms left shows 59.
            textView.setText(" " + millisUntilFinished / 1000 + " ");
        }
    }

    @Override
    public void onFinish() {//计时完毕时触发
        if (textView != null) {
            textView.setClickable(true);
            textView.setTextColor(context.getResources().getColor(R.color.detail));
            textView.setText(msg);
            tv_leftText.setVisibility(View.INVISIBLE);
            tv_rightText.setVisibility(View.INVISIBLE);
        }
    }

    public void finish() {
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper. Construct
     * it on the main thread so the UI updates run there.
     */
    Handler mHandler = new Handler() {//handler接收到消息后就会执行此方法
        @Override
        public void handleMessage(Message msg) {
            onFinish();
            cancel();
        }
    };
}
