// Stand-in for the AMap location SDK: the options of a location request.
package com.amap.api.location;

/**
 * The values are only stored, and the stub AMapLocationClient does not read them; the real SDK
 * locates by them.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP }

    static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation, onceLocationLatest, wifiActiveScan = true;
    long interval = 2000;

    public static void setLocationProtocol(AMapLocationProtocol p) {
        protocol = p;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        return this;
    }

    public AMapLocationClientOption setInterval(long millis) {
        interval = millis;
        return this;
    }

    public void setWifiActiveScan(boolean scan) {
        wifiActiveScan = scan;
    }
}
