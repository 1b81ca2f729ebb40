// Stand-in for the AMap location SDK: there is no positioning here. Each startLocation() gives one fix,
// taken from the system property amap.location ("latitude,longitude,province,city,address,poiName"),
// to the listener on the main thread; without the property the fix carries error code 13 (no fix).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastKnown;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Each call gives exactly one fix and ignores the option's interval and once settings, whereas
     * the real client keeps reporting at the set interval unless it is set to locate once.
     */
    public void startLocation() {
        started = true;
        final AMapLocation location = new AMapLocation("lbs");
        String[] fix = System.getProperty("amap.location", "").split(",");
        if (fix.length < 6) {
            location.errorCode = 13;
            location.errorInfo = "no location fix";
        } else {
            location.setLatitude(Double.parseDouble(fix[0].trim()));
            location.setLongitude(Double.parseDouble(fix[1].trim()));
            location.setTime(System.currentTimeMillis());
            location.locationType = 1;
            location.province = fix[2].trim();
            location.city = fix[3].trim();
            location.address = fix[4].trim();
            location.poiName = fix[5].trim();
            lastKnown = location;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }
}
