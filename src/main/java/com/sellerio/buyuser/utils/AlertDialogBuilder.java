/*
 * Builds and shows a custom dialog from the view_alertdialog layout, and the calls must come in a
 * fixed order: construct it with a Context, call build() to inflate the views and create the
 * Dialog, call the setters, then call show(). Each setter fills in text or a listener and records
 * that its part was set. show() runs updateViews, which turns those flags into visibility and
 * button backgrounds just before the dialog appears.
 */
package com.sellerio.buyuser.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;

/**
 *  AlertDialog 对话框
 */
public class AlertDialogBuilder {
	private Context context;
	private Dialog dialog;
	private LinearLayout layout;
	private TextView messageView;
	private TextView titleView;
	private Button positiveButton;
	private Button negativeButton;
	private Display display;
	/**
	 * The setters set these flags and updateViews reads them at show time, so the setters can be
	 * called in any order.
	 */
	private boolean hasTitle;
	private boolean hasMessage;
	private boolean hasPositive;
	private boolean hasNegative;
	private ImageView dividerLine;

	public AlertDialogBuilder(Context context) {
		this.hasTitle = false;
		this.hasMessage = false;
		this.hasPositive = false;
		this.hasNegative = false;

		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * build() must run before any setter, since the setters use the views and dialog created here.
	 * Every part starts hidden, so only the parts the setters ask for are shown.
	 */
	@SuppressWarnings("deprecation")
	public AlertDialogBuilder build() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog, null);
		layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

		titleView = (TextView) view.findViewById(R.id.txt_title);
		titleView.setVisibility(View.GONE);

		messageView = (TextView) view.findViewById(R.id.txt_msg);
		messageView.setVisibility(View.GONE);

		negativeButton = (Button) view.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);

		positiveButton = (Button) view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);

		dividerLine = (ImageView) view.findViewById(R.id.img_line);
		dividerLine.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Sets the dialog panel to 70% of the display width, e.g. 756 px on a 1080 px wide
		// display, and lets its height follow the content.
		layout.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.70), ViewGroup.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public AlertDialogBuilder setTitle(String str) {
		hasTitle = true;

		// An empty string gets a fixed default title instead. setMessage and both button setters
		// follow the same pattern.
		if ("".equals(str)) {
			titleView.setText("标题");
		} else {
			titleView.setText(str);
		}
		return this;
	}

	public AlertDialogBuilder setMessage(String str) {
		hasMessage = true;

		if ("".equals(str)) {
			messageView.setText("内容");
		} else {
			messageView.setText(str);
		}
		return this;
	}

	public AlertDialogBuilder setMessageCentered(boolean isCentered) {
		if (isCentered) {
			messageView.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		return this;
	}

	/**
	 * Calls the Dialog directly, so it works only after build().
	 */
	public AlertDialogBuilder setCancelable(boolean isCancelable) {
		dialog.setCancelable(isCancelable);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String str,
			final View.OnClickListener listener) {
		hasPositive = true;

		if ("".equals(str)) {
			positiveButton.setText("确定");
		} else {
			positiveButton.setText(str);
		}
		// The caller's listener runs while the dialog is still showing, and the dialog is
		// dismissed after the listener returns.
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String str,
			final View.OnClickListener listener) {
		hasNegative = true;

		if ("".equals(str)) {
			negativeButton.setText("取消");
		} else {
			negativeButton.setText(str);
		}
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	@SuppressWarnings("deprecation")
	private void updateViews() {
		// With neither a title nor a message set, a fixed default title is shown so the dialog
		// still has text.
		if (!hasTitle && !hasMessage) {
			titleView.setText("提示");
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasTitle) {
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasMessage) {
			messageView.setVisibility(View.VISIBLE);
		}
		// With no button set, the positive button gets default text, the single-button background
		// and a listener that only dismisses.
		if (!hasPositive && !hasNegative) {
			positiveButton.setText("确定");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		// With both buttons set, they take the left and right backgrounds and the divider line
		// between them is shown.
		if (hasPositive && hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_right_selector);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton
					.setBackgroundResource(R.drawable.alertdialog_left_selector);
			dividerLine.setVisibility(View.VISIBLE);
		}
		if (hasPositive && !hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
		if (!hasPositive && hasNegative) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	/**
	 * Visibility is decided here rather than in the setters because it depends on the full set of
	 * parts chosen.
	 */
	public void show() {
		updateViews();
		dialog.show();
	}
}
