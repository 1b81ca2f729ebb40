/*
 * Shows short toasts with the my_toast layout. One Toast and one inflated view are kept in static
 * fields and reused across calls. cancel hides that shared toast if one exists.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sellerio.buyuser.R;

/**
 * 自定义toast工具
 * 
 */
public class ToastUtils {
	private static Toast toast;
	public static View contentView;
	public static TextView toastText;

	/*
	 * 显示toast提示
	 */
	public static void show(Context context, String message) {

		if (toast == null) {
			// The static Toast is built from the application context rather than the caller's
			// context.
			toast = new Toast(context.getApplicationContext());
		}

		if (contentView == null) {
			// Inflated once with the application context and reused by every later call.
			contentView = LayoutInflater.from(context.getApplicationContext()).inflate(
					R.layout.my_toast, null);
			toastText = (TextView) contentView.findViewById(R.id.TextViewInfo);
		}

		// The text color and message are set on every call because the view is shared.
		toastText.setTextColor(Color.parseColor("#ffffff"));
		toastText.setText(message);

		toast.setDuration(Toast.LENGTH_SHORT);

		toast.setView(contentView);

		toast.show();
	}

	/*
	 * 取消toast提示
	 */
	public static void cancel() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
