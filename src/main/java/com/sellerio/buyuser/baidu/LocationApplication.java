/*
 * Application subclass that wires up three global services in onCreate: a Baidu location client
 * with an inner listener, JPush push messaging, and the shared ImageLoader instance. The listener
 * works through SpUtils under the "user" group. It writes latitude and longitude for three result
 * codes. For six codes it also writes the first POI name as "dizhi". JPush gets an alias only if a
 * non-empty "userid" is already stored, so a fresh install registers without one until the next
 * launch after login stores it.
 */
package com.sellerio.buyuser.baidu;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.sellerio.buyuser.utils.SpUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;
import java.util.Set;

public class LocationApplication extends Application {
    /**
     * Exposed as a public field; onCreate creates it and registers locationListener, but no code
     * in this class calls start on it.
     */
    public LocationClient locationClient;
    public LocationListener locationListener;

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Coordinates are stored as strings only for successful result types (GPS, network,
            // offline).
            // Readers get them back with SpUtils.getString.
            if (location.getLocType() == 61 || location.getLocType() == 161 || location.getLocType() == 66) {
                // The double is turned into a string by concatenation, so 39.915 is stored as
                // "39.915"; readers must parse it back themselves.
                SpUtils.putString(getApplicationContext(), "user", "latitude", location.getLatitude() + "");
                SpUtils.putString(getApplicationContext(), "user", "longitude", location.getLongitude() + "");
            }
            // 以下定位结果类型均保存地址
            if (location.getLocType() == 61) {
                saveAddress(location);
            } else if (location.getLocType() == 161) {
                saveAddress(location);
            } else if (location.getLocType() == 66) {
                saveAddress(location);
            } else if (location.getLocType() == 167) {
                saveAddress(location);
            } else if (location.getLocType() == 63) {
                saveAddress(location);
            } else if (location.getLocType() == 62) {
                saveAddress(location);
            }
        }

        /**
         * 保存定位信息
         *
         * @param location
         */
        private void saveAddress(BDLocation location) {
            // Only the name of the POI at index 0 is written; later iterations change nothing. A
            // null or empty list leaves any earlier "dizhi" value in place.
            List<Poi> list = location.getPoiList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    String dizhi = list.get(i).getName();
                    if (i == 0) {
                        SpUtils.putString(getApplicationContext(), "user", "dizhi", dizhi);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first so the Application context is ready before
        // getApplicationContext is used below.
        super.onCreate();
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new LocationListener();
        // The listener must be registered before any location request, or results from the client
        // would have no receiver.
        locationClient.registerLocationListener(locationListener);//注册监听函数

        JPushInterface.setDebugMode(true);  //设置开启日志
        JPushInterface.init(this);  //初始化 JPush

        // The default "" means a missing userid has length 0 and skips alias registration
        // entirely.
        if (SpUtils.getString(getApplicationContext(), "user", "userid", "").length()>0){
            // Tags are passed as null, so only the alias is set. The callback only logs the status
            // code and does not retry on failure.
            JPushInterface.setAliasAndTags(getApplicationContext(), SpUtils.getString(getApplicationContext(), "user", "userid", ""), null, new TagAliasCallback() {
                @Override
                public void gotResult(int status, String s, Set<String> set) {
                    Log.i("JPush", "Jpush status: " + status);
                }
            });
        }

        // 创建ImageLoader配置参数
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(configuration);
    }
}
