/*
 * Turns a TextView into a countdown button. start disables it, and a CountDownTimer rewrites its
 * label each tick with the seconds left. onFinish then restores the label, re-enables the view and
 * calls the optional OnFinishListener. duration and interval are given in seconds.
 */
package com.sellerio.buyuser.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTextViewHelper {
    private TextView textView;
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;

    public CountDownTextViewHelper(TextView textView, final String defaultString, int duration, int interval) {
        this.textView = textView;
        countDownTimer = new CountDownTimer(duration * 1000, interval * 1000 - 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before integer division lifts tick times just under a whole second:
                // with a 60-second duration, a tick at 59990 ms left shows 60, not 59.
                CountDownTextViewHelper.this.textView.setText(defaultString + "("
                        + ((millisUntilFinished + 15) / 1000) + "秒)");
            }

            @Override
            public void onFinish() {
                CountDownTextViewHelper.this.textView.setEnabled(true);
                CountDownTextViewHelper.this.textView.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        textView.setEnabled(false);
        countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
