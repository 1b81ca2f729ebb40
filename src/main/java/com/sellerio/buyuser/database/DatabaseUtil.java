/*
 * Empties the waimai table by creating a DatabaseManager, which opens my.db, and calling its
 * clearWaimai.
 */
package com.sellerio.buyuser.database;

import android.content.Context;

/**
 * 清除外卖内容
 */
public class DatabaseUtil {
    public static void clearWaimaiTable(Context context) {
        DatabaseManager databaseManager = new DatabaseManager(context);
        databaseManager.clearWaimai();
    }
}
