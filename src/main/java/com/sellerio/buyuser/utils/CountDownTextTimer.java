/*
 * Counts down on a TextView. The constructor makes the view unclickable and each tick writes the
 * remaining whole seconds into it. When the countdown finishes, the view becomes clickable again,
 * gets the finish text, and both hint views are hidden. finishNow ends the countdown early through
 * a Handler.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sellerio.buyuser.R;

/**
 * 自定义倒计时
 */
public class CountDownTextTimer extends CountDownTimer {

	/**
	 * 在构造方法中 初始化CountDownTimer类
	 * 
	 * @param millisInFuture
	 *            表示以毫秒为单位 倒计时的总数
	 * 
	 *            例如 millisInFuture=1000 表示1s
	 * 
	 * @param countDownInterval
	 *            表示 间隔 多少毫秒 调用一次 onTick 方法
	 * 
	 *            例如: countDownInterval =1000 表示每1000ms调用一次onTick()
	 * 
	 */
	private TextView button;
	private TextView firstHintView;
	private TextView secondHintView;
	private String finishText;
	private Context context;

	public CountDownTextTimer(Context context, TextView button,
			TextView firstHintView, TextView secondHintView,
			long millisInFuture, long countDownInterval, String finishText) {
		super(millisInFuture, countDownInterval);
		if (button != null) {
			button.setClickable(false);
		}
		this.context = context;
		this.button = button;
		this.firstHintView = firstHintView;
		this.secondHintView = secondHintView;
		this.finishText = finishText;
	}

	@Override
	// 计时过程
	public void onTick(long l) {
		if (button != null) {
			button.setTextColor( context.getResources().getColor(R.color.detail));
			// Integer division drops the fraction, e.g. l = 4999 ms shows " 4 ".
			button.setText(" " + l / 1000 + " ");
		}

	}

	@Override
	// 计时完毕时触发
	public void onFinish() {
		if (button != null) {
			button.setClickable(true);
			button.setTextColor(context.getResources().getColor(
					R.color.detail));
			button.setText(finishText);
			firstHintView.setVisibility(View.INVISIBLE);
			secondHintView.setVisibility(View.INVISIBLE);

		}
	}

	public void finishNow() {
		handler.sendEmptyMessage(0);
	}

	/**
	 * Handler() binds to the Looper of the thread that builds this object, so after finishNow,
	 * onFinish and cancel run on that thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			onFinish();
			cancel();
		}
	};

}
