/*
 * Shows a confirm dialog with the number as its message before opening the dialer.
 */
package com.sellerio.buyuser.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class PhoneCallDialog {

	/**
	 * Asks before opening the dialer with the number filled in.
	 */
	public void callPhone(final String phone, final Activity activity) {
		new AlertDialogBuilder(activity).build().setTitle("拨打电话").setMessage(phone)
				.setPositiveButton("呼叫", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_DIAL only fills in the dialer; the user still places the call, so
						// no call permission is needed.
						activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}
}
