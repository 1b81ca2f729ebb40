// Stand-in for the JPush SDK: there is no push server. init and the alias are accepted, setAliasAndTags
// answers success on the main thread, and a test hands the app a push with deliverForTest.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    private static boolean debugMode;
    private static CustomPushNotificationBuilder notificationBuilder;
    private static int notificationId;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * This only logs in debug mode; the real init starts the push service and registers the
     * device, which this stub never does.
     */
    public static void init(Context context) {
        if (debugMode) Log.d("JPush", "init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        if (debugMode) Log.d("JPush", "onResume " + context);
    }

    public static void onPause(Context context) {
        if (debugMode) Log.d("JPush", "onPause " + context);
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        if (debugMode) Log.d("JPush", "alias " + alias);
        // Every call answers code 0 with the alias and tags as given; the real SDK passes on the
        // push server's result, which may be an error code.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.gotResult(0, alias, tags);
            }
        });
    }

    public static void setDefaultPushNotificationBuilder(CustomPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    /** Test hook: a push arrives. A notification is shown (tapping it broadcasts ACTION_NOTIFICATION_OPENED), then the action is broadcast to the app. */
    public static void deliverForTest(Context context, String action, String title, String message, String extra) {
        boolean notification = !ACTION_MESSAGE_RECEIVED.equals(action);
        Intent intent = new Intent(action).setPackage(context.getPackageName())
                .putExtra(notification ? EXTRA_NOTIFICATION_TITLE : EXTRA_TITLE, title)
                .putExtra(notification ? EXTRA_ALERT : EXTRA_MESSAGE, message)
                .putExtra(EXTRA_EXTRA, extra);
        if (ACTION_NOTIFICATION_RECEIVED.equals(action) && notificationBuilder != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
            RemoteViews views = new RemoteViews(context.getPackageName(), notificationBuilder.layoutId);
            views.setImageViewResource(notificationBuilder.iconViewId, notificationBuilder.layoutIconDrawable);
            views.setTextViewText(notificationBuilder.titleViewId, title);
            views.setTextViewText(notificationBuilder.textViewId, message);
            Intent opened = new Intent(intent).setAction(ACTION_NOTIFICATION_OPENED);
            nm.notify(++notificationId, new Notification.Builder(context, "jpush")
                    .setSmallIcon(notificationBuilder.statusBarDrawable).setContent(views).setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, notificationId, opened, PendingIntent.FLAG_IMMUTABLE))
                    .build());
        }
        context.sendBroadcast(intent);
    }
}
