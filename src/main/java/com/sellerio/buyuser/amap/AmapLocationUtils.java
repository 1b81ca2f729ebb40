/*
 * Configures and starts the location client owned by LocationAmapApplication, then copies any last
 * known fix into the "user" preferences straight away. Later fixes arrive asynchronously through
 * the listener that the application registered on the same client.
 */
package com.sellerio.buyuser.amap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.sellerio.buyuser.utils.SpUtils;

public class AmapLocationUtils {
    public AMapLocationClient locationClient;
    /**
     * The context must be an Activity whose Application is a LocationAmapApplication, otherwise
     * the casts throw ClassCastException.
     */
    public void startLocation(Context context) {
        locationClient = ((LocationAmapApplication) ((Activity) context).getApplication()).locationClient;
        configureLocationOption(context);
        locationClient.startLocation(); //启动定位
        // The cached fix is saved under the same keys the application listener writes, so readers
        // get coordinates before the first new fix arrives. Without a cached fix nothing is stored
        // here.
        if (null != locationClient && null != locationClient.getLastKnownLocation()) {
            double latitude = locationClient.getLastKnownLocation().getLatitude();
            double longitude = locationClient.getLastKnownLocation().getLongitude();
            Log.i("shopcar", "MyAMapLocationUtils.getLatitude:" + locationClient.getLastKnownLocation().getLatitude());
            Log.i("shopcar", "MyAMapLocationUtils.getLongitude:" + locationClient.getLastKnownLocation().getLongitude());
            Log.i("shopcar", "MyAMapLocationUtils.getAddress:" + locationClient.getLastKnownLocation().getAddress());
            SpUtils.putString(((Activity) context).getApplication(), "user", "latitude", locationClient.getLastKnownLocation().getLatitude() + "");
            SpUtils.putString(((Activity) context).getApplication(), "user", "longitude", locationClient.getLastKnownLocation().getLongitude() + "");
            SpUtils.putString(((Activity) context).getApplication(), "user", "latitudeArea", locationClient.getLastKnownLocation().getLatitude() + "");
            SpUtils.putString(((Activity) context).getApplication(), "user", "longitudeArea", locationClient.getLastKnownLocation().getLongitude() + "");
            SpUtils.putString(((Activity) context).getApplication(), "user", "dizhi", locationClient.getLastKnownLocation().getAddress());
        }
    }

    /**
     * Each call builds a fresh option object that replaces the client's options. The protocol
     * setter is static, so it applies to all clients.
     */
    private void configureLocationOption(Context content) {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        locationOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        locationOption.setInterval(1000);//定位间隔1秒
        locationOption.setWifiActiveScan(false);//关闭wifi主动扫描
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//使用HTTP协议请求
        locationClient.setLocationOption(locationOption);
    }
}
