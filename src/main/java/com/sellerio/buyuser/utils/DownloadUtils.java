/*
 * Queues a file download with the system DownloadManager under the Downloads folder, named after
 * the title, using the application context from ShopCarUiUtils so no Activity is needed.
 */
package com.sellerio.buyuser.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;

public class DownloadUtils {

	/**
	 * Hands the file to the system download manager, which shows its progress in a notification.
	 */
	public void download(String url, String title) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		// Marks the file as an APK so the completed download opens with the package installer.
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Saved as title plus .apk in the public Downloads folder.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".apk");
		DownloadManager manager = (DownloadManager) ShopCarUiUtils.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
		// Returns at once; the download runs in the system service.
		manager.enqueue(request);
	}
}
