package com.sellerio.buyuser.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtils {

	/**
	 * Size of the app's cache folder, e.g. "0.00B", "12.50KB", "3.20MB".
	 */
	public static String getCacheSize(Context context) {
		double size = getFolderSize(context.getCacheDir());
		String[] units = {"B", "KB", "MB", "GB"};
		int i = 0;
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		return new DecimalFormat("0.00").format(size) + units[i];
	}

	/**
	 * Deletes everything in the cache folder; false when some file could not be deleted.
	 */
	public static boolean clearCache(Context context) {
		return deleteContents(context.getCacheDir());
	}

	private static long getFolderSize(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getFolderSize(f);
		}
		return size;
	}

	private static boolean deleteContents(File dir) {
		boolean ok = true;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				ok = deleteContents(f) && f.delete() && ok;
			}
		}
		return ok;
	}
}
