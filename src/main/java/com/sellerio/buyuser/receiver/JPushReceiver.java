/*
 * Routes push broadcasts two ways. Opening a notification sets a preference flag and opens
 * MessageActivity; every other action delivered here becomes one row through
 * DatabaseManager.insertMessage, stamped with the receive time and the action name. Title and text
 * come from different extras for custom messages and for notifications.
 */
package com.sellerio.buyuser.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.sellerio.buyuser.activity.MessageActivity;
import com.sellerio.buyuser.database.DatabaseManager;
import com.sellerio.buyuser.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：收到的消息和通知存入jpush_message表（消息中心按deviceid显示），点开通知进入消息中心
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            // 由推送进入，登录后和首页据此标记处理
            SpUtils.putString(context, "user", "jpushstate", "true");
            Intent i = new Intent(context, MessageActivity.class);
            // Needed because a receiver's context is not an activity, and starting an activity
            // from it requires a new task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            // Returning here keeps an opened notification from also being written as a row.
            return;
        }
        // Any action that is not a custom message, notification arrivals included, is read with
        // the notification extras.
        boolean isMessage = JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action);
        ContentValues values = new ContentValues();
        values.put("mess_userid", SpUtils.getString(context, "user", "deviceid", ""));
        // Local device time in a format whose text order matches time order, so rows can be sorted
        // as strings.
        values.put("mess_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        values.put("mess_action", action);
        values.put("mess_title", intent.getStringExtra(isMessage ? JPushInterface.EXTRA_TITLE : JPushInterface.EXTRA_NOTIFICATION_TITLE));
        values.put("mess_alert", intent.getStringExtra(isMessage ? JPushInterface.EXTRA_MESSAGE : JPushInterface.EXTRA_ALERT));
        values.put("mess_extra", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        // A fresh DatabaseManager is created for each broadcast.
        new DatabaseManager(context).insertMessage(values);
    }
}
