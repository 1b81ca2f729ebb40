/*
 * Answers three questions for callers. Is this a "user" build, with b and c_3 able to force the
 * answer? Does a uid own a package? Is "com.google.android.gms" installed with signatures for
 * which d.a().a returns non-null? The signature answer is computed once and cached in e under the
 * lock object f, so later calls skip the package lookup. b(PackageManager) combines two of these:
 * it passes when the signature check passes or the build is not a user build.
 */
package com.google.android.gms.common;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.internal.g;

import java.util.concurrent.atomic.AtomicBoolean;

public final class a_2 {

    @Deprecated
    public static final int a = a_2.b();

	// Override switch and value for the build type check
	public static boolean b = false;
	public static boolean c_3 = false;

	// -1: not checked yet, 0: false, 1: true; guarded by f
	private static int e = -1;

	private static final Object f = new Object();

	private static String g_3 = null;

	private static Integer h = null;

	static final AtomicBoolean d_3 = new AtomicBoolean();

	private static final AtomicBoolean i = new AtomicBoolean();

	/**
	 * @return the override value if enabled, else whether this is a "user" build
	 */
	public static boolean a() {
		// When b is true, c_3 replaces the Build.TYPE test entirely, so b=true with c_3=false
		// makes a() false even on a user build.
		if (b) {
			return c_3;
		} else {
			return "user".equals(Build.TYPE);
		}
	}

	public static boolean a(Context context, int uid) {
		// Both parts must hold: the uid must own the package and the second check must also return
		// true.
		return a(context, uid, "com.google.android.gms") &&
				a_2.a(context.getPackageManager(), "com.google.android.gms");
	}

	public static boolean a(Context context, int uid, String requestPackage) {
		boolean isRequestPackageInUid = false;
		// On one branch AppOpsManager.checkPackage throws SecurityException when the uid does not
		// own the package, leaving the flag false. The other branch scans the uid's package list.
		if (g.a()) {
			final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			try {
				appOpsManager.checkPackage(uid, requestPackage);
				isRequestPackageInUid = true;
			} catch (SecurityException ignored) { }
		} else {
			final String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
			// A null package name or a uid with no packages returns false without scanning.
			if (requestPackage == null || packagesForUid == null) {
				return isRequestPackageInUid;
			}
			for (int index = 0; index < packagesForUid.length; index++) {
				if (requestPackage.equals(packagesForUid[index])) {
					isRequestPackageInUid = true;
					break;
				}
			}
		}
		return isRequestPackageInUid;
	}

	/**
	 * Checks once whether the "com.google.android.gms" package is installed with a matching signature
	 * and caches the result.
	 */
	public static boolean a(PackageManager packageManager) {
		synchronized (f) {
			// e is only assigned here and stays at 0 or 1 after the first call, so a package
			// installed or changed later is not seen until the process restarts.
			if (e == -1) {
				try {
					PackageInfo packageInfo = packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_SIGNATURES);
					if (d.a().a(packageInfo, c.b_3[1]) != null) {
						e = 1;
					} else {
						e = 0;
					}
				} catch (PackageManager.NameNotFoundException ignored) {
					// A missing package is cached as 0 just like a rejected signature.
					e = 0;
				}
			}
			return e != 0;
		}
	}

	@Deprecated
	public static boolean a(PackageManager packageManager, String packageName) {
		return d.a().a(packageManager, packageName);
	}

	private static int b() {
		// Read once, when the class initializes field a.
		return 8115000;
	}

	public static boolean b(PackageManager pm) {
		// a(pm) runs first, so the lookup is cached even on non-user builds. For example, if
		// Build.TYPE is "eng" and there is no override, a() is false and the result is true
		// whatever a(pm) returned.
		return a(pm) || !a();
	}

}
