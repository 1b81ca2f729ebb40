/*
 * Starts LoginActivity from the given activity with a plain explicit intent, with no extras or
 * flags.
 */
package com.sellerio.buyuser.utils;

import android.app.Activity;
import android.content.Intent;

import com.sellerio.buyuser.activity.LoginActivity;

public class LoginNavigator {

	public static void startLoginActivity(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
