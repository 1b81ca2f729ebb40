/*
 * Blocking download of an APK from a URL into update.apk in the external cache folder, driving a
 * ProgressDialog by the byte count as chunks arrive. It must run off the main thread, since
 * Android refuses network work there, and it throws on any connection or write failure.
 */
package com.sellerio.buyuser.update;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

	/**
	 * Downloads the APK into the external cache folder, moving the dialog's progress bar as bytes arrive.
	 */
	public static File downloadApk(String path, ProgressDialog pd) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		// Maximum comes from the response's declared content length, in bytes.
		pd.setMax(conn.getContentLength());
		InputStream is = conn.getInputStream();
		try {
			// Fixed name, so each download overwrites the previous update.apk.
			File file = new File(pd.getContext().getExternalCacheDir(), "update.apk");
			FileOutputStream fos = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				// Reads up to 1024 bytes per pass until end of stream.
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					pd.setProgress(total);
				}
			} finally {
				// Closes the file before returning it, and the input stream below is closed even
				// when writing fails.
				fos.close();
			}
			return file;
		} finally {
			is.close();
		}
	}
}
