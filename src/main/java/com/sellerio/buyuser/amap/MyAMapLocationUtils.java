/*
 * Starts location updates through the AMap client held by the application object, after giving
 * that client high-accuracy options with a one-second interval. amLocation must run first, because
 * it fills mLocationClient, which initLocation then configures before startLocation is called.
 */
package com.sellerio.buyuser.amap;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

public class MyAMapLocationUtils {
    public AMapLocationClient mLocationClient;
    public void amLocation(Context activity) {
        // The context must be an Activity whose Application is a LocationAmapApplication, or one
        // of these casts throws ClassCastException.
        LocationAmapApplication application
                = (LocationAmapApplication) ((Activity) activity).getApplication();
        mLocationClient=application.locationClient;
        //初始化AMapLocationClientOption对象
        initLocation();
        //启动定位
        mLocationClient.startLocation();
    }
    /**
     * Needs mLocationClient already set, which amLocation does just before calling this.
     */
    private void initLocation()
    {
        // 初始化定位参数
        AMapLocationClientOption mLocationOption=new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否优先返回最近的定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        //设置是否主动刷新WIFI
        mLocationOption.setWifiActiveScan(false);
        AMapLocationClientOption.AMapLocationProtocol type = AMapLocationClientOption.AMapLocationProtocol.HTTP;
        // 设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

}
