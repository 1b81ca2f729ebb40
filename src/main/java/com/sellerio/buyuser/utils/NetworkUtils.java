/*
 * Returns true only when a Wi-Fi or mobile network is connected. Other network types are not
 * checked, so a device connected only through one of them gives false.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager connect = (ConnectivityManager) 
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo unmber = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
		NetworkInfo internet = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// 设备可能不支持某种网络类型，此时返回 null
		return (unmber != null && unmber.isConnected())
				|| (internet != null && internet.isConnected());  
	}
}
