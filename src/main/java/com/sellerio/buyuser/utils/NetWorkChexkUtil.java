/*
 * Reports whether a Wi-Fi or mobile network is currently connected. Only these two types are
 * queried, so other transports such as Ethernet report false.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkChexkUtil {
    /**
     * Description:检查网络连接是否可用
     *
     * @return 是否可用
     */
    public static boolean checkNet(Context context) {
        // The app needs the ACCESS_NETWORK_STATE permission for these connectivity queries.
        ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo gprs = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Devices without a given network type return null for it
        if ((info != null && info.isConnected()) || (gprs != null && gprs.isConnected())) {
            return true;
        }
        return false;
    }
}
