/*
 * Deletes every row of the waimai cart table through a new DBManager.
 */
package com.sellerio.buyuser.db;

import android.content.Context;

public class ClearDbUtils {
    public static void dbClear(Context context){
        DBManager dbManager = new DBManager(context);
        dbManager.delAll_waimai();
    }
}
