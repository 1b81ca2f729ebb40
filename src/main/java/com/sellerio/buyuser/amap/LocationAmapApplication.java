/*
 * Sets up process-wide services when the app starts. These are a shared location client whose
 * listener saves each fix to the "user" preferences, JPush with the stored user id as alias and a
 * custom notification layout, and Universal Image Loader. It also records main-thread handles,
 * creates a thread pool and reads a delivery list from an asset. Other classes reach these through
 * static fields or getInstance. AmapLocationUtils takes locationClient from here and starts it, so
 * location updates depend on onCreate having run first.
 */
package com.sellerio.buyuser.amap;

import android.app.Application;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.DeliveryInfoBean;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.zyf.net.ExecutorFactory;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationAmapApplication extends Application {

    public static LocationAmapApplication instance;
    private static Handler mainHandler;
    private static Looper mainLooper;
    private static int mainThreadId;
    private static Thread mainThread;
    private static ExecutorService threadPool;
    public static List<DeliveryInfoBean> deliveryInfos;
    public static String locationFlag = "false";
    public static String cityCode = "-1";
    public static boolean deliveryLoaded = false;
    public AMapLocationClient locationClient = null;
    public AMapLocationListener locationListener;
    public AMapLocationClientOption locationOption = null;
    /**
     * Returns the instance recorded by onCreate once onCreate has run. Before that it constructs a
     * new object whose onCreate has not run.
     */
    public static LocationAmapApplication getInstance() {
        if (instance == null)
            instance = new LocationAmapApplication();
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The client is built on the application context so it can outlive any Activity.
        // AmapLocationUtils later configures and starts it.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位监听
        appLocationListener = new AppLocationListener();
        locationClient.setLocationListener(appLocationListener);
        // This second listener is only kept in the field. When called with error code 0 it writes
        // latitude, longitude and the address; otherwise it logs the error code and info.
        this.locationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                Log.i("shopcar", "app回调.longitude：" + location.getLongitude());
                Log.i("shopcar", "app回调.latitude：" + location.getLatitude());
                Log.i("shopcar", "app回调.地址：" + location.getAddress());
                if (null != location) {
                    if (location.getErrorCode() == 0) {
                        Log.i("shopcar", "app回调.longitude：" + location.getLongitude());
                        Log.i("shopcar", "app回调.latitude：" + location.getLatitude());
                        Log.i("shopcar", "app回调.地址：" + location.getAddress());
                        SpUtils.putString(LocationAmapApplication.this.getApplicationContext(), "user", "latitude", location.getLatitude() + "");
                        SpUtils.putString(LocationAmapApplication.this.getApplicationContext(), "user", "longitude", location.getLongitude() + "");
                        SpUtils.putString(LocationAmapApplication.this.getApplicationContext(), "user", "dizhi", location.getAddress());
                    } else {
                        //定位失败
                        Log.e("AmapError", "location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                }
            }
        };
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // The alias is set only when a user id is stored. The id itself is used as the alias and
        // null is passed for tags, and the callback only logs the status.
        if (SpUtils.getString(this.getApplicationContext(), "user", "userid", "").length() > 0) {
            JPushInterface.setAliasAndTags(this.getApplicationContext(),
                    SpUtils.getString(this.getApplicationContext(), "user", "userid", ""), null, new TagAliasCallback() {

                        @Override

                        public void gotResult(int status, String alias, Set<String> tags) {

                            Log.i("JPush", "Jpush status: " + status);

                        }

                    });
        }
        /**
         * 自定义推送通知的布局与图标
         */
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
                this, R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
        // The builder binds the layout's icon, title and text views and uses the launcher icon
        // both in the status bar and in the layout. It is then made the default notification
        // builder.
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.layoutIconDrawable = R.drawable.ic_launcher;
        JPushInterface.setDefaultPushNotificationBuilder(builder);


        // onCreate runs on the main thread, so the Handler binds to the main looper and the
        // recorded thread id and thread are those of the main thread.
        mainHandler = new Handler();
        mainLooper = getMainLooper();
        mainThreadId = android.os.Process.myTid();
        mainThread = Thread.currentThread();
        threadPool = ExecutorFactory.newThreadPool();
        initImageLoader();
        AssetManager am = getAssets();
        try {
            // The list is only created when it is null. It is then filled with one
            // DeliveryInfoBean per JSON object, taking that object's code and name strings.
            if (deliveryInfos == null) {
                deliveryInfos = new ArrayList<>();
            }
            InputStream ips = am.open("delivery.txt");
            // If reading fails, readStream returns a fixed non-JSON string. The JSONArray
            // constructor then throws and the catch below logs it, leaving the list empty.
            String deliveryJson = readStream(ips);
            ips.close();
            JSONArray array = new JSONArray(deliveryJson);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = array.getJSONObject(i);
                DeliveryInfoBean bean = new DeliveryInfoBean();
                bean.setCode(obj.getString("code"));
                bean.setName(obj.getString("name"));
                deliveryInfos.add(bean);
            }
        } catch (Exception e) {
            Log.i("shopcar", "DeliveryInfoActivity.error:" + e.getMessage());
            e.printStackTrace();
        }
    }
    public AppLocationListener appLocationListener;

    public class AppLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Coordinates are stored for every valid fix (error code 0). The type check below only
            // decides whether POI name and city are saved too.
            Log.i("shopcar", "app.longitude：" + location.getLongitude());
            Log.i("shopcar", "app.latitude：" + location.getLatitude());
            Log.i("shopcar", "app.地址：" + location.getAddress());
            // A non-zero error code means a failed fix, so nothing is written.
            if (location.getErrorCode() != 0) {
                return;
            }
            SpUtils.putString(getApplicationContext(), "user", "latitude", location.getLatitude() + "");
            SpUtils.putString(getApplicationContext(), "user", "longitude", location.getLongitude() + "");
            SpUtils.putString(getApplicationContext(), "user", "latitudeArea", location.getLatitude() + "");
            SpUtils.putString(getApplicationContext(), "user", "longitudeArea", location.getLongitude() + "");
            // Types 0, 1, 2, 4, 5, 8 and 10 all take the same path. Any other type leaves dizhi,
            // city and currCity as they were.
            if (location.getLocationType() == 0) {
                saveLocationInfo(location);
            } else if (location.getLocationType() == 1) {
                saveLocationInfo(location);
            } else if (location.getLocationType() == 5) {
                saveLocationInfo(location);
            } else if (location.getLocationType() == 8) {
                saveLocationInfo(location);
            } else if (location.getLocationType() == 10) {
                saveLocationInfo(location);
            } else if (location.getLocationType() == 2) {
                saveLocationInfo(location);
            } else if (location.getLocationType() == 4) {
                saveLocationInfo(location);
            }
        }

        /**
         * Writes the POI name as dizhi and writes the city under both city and currCity.
         */
        private void saveLocationInfo(AMapLocation location) {
            String dizhi = location.getPoiName();
            String city = location.getCity();
            SpUtils.putString(getApplicationContext(), "user", "dizhi", dizhi);

            SpUtils.putString(getApplicationContext(), "user", "city", city);
            SpUtils.putString(getApplicationContext(), "user", "currCity", city);
        }
    }

    private void initImageLoader() {
        // 默认显示选项
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_unlogin)
                .showImageOnFail(R.drawable.icon_unlogin)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Images show the login placeholder while loading and on failure, and they are cached in
        // memory and on disk. Only one size per image is kept in memory, disk files are named by
        // MD5, and LIFO loads the most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(3)
                .diskCacheSize(50 * 1024 * 1024)// 50MB
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        //Initialize ImageLoader with configuration.
        com.nostra13.universalimageloader.utils.L.writeLogs(false);
        ImageLoader.getInstance().init(config);
    }

    /**
     * Reads one byte at a time until -1 and decodes the bytes with the platform default charset.
     * The stream is not closed here; the caller closes it.
     */
    private String readStream(InputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i = is.read();
            while (i != -1) {
                bo.write(i);
                i = is.read();
            }
            return bo.toString();
        } catch (IOException e) {
            return "读写失败";
        }
    }
}
