/*
 * Plain holder for an update's version name, download URL and change log, filled through setters
 * and read through getters; no field is checked or defaulted, so unset ones stay null.
 */
package com.sellerio.buyuser.versioncode;

public class UpdataInfo {
	private String versionName;
	private String downloadUrl;
	private String updateLog;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}
}
