/*
 * Wraps my.db from DatabaseHelper for reading and changing the search, address, jpush_message and
 * waimai tables, and separately opens a city-name database copied from the raw resource
 * china_city_name into dbDirectory. The constructor opens both the read and write handles at once.
 * Query methods return cursors that the caller must close. Search and address calls print and
 * swallow exceptions, while the message, update and clear calls let them propagate.
 * openCityDatabase must come before any use of cityDb, and closeCityDatabase ends it.
 */
package com.sellerio.buyuser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.MessageBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DatabaseManager {
    private Context context;
    private DatabaseHelper helper;
    private SQLiteDatabase writeDb;
    private SQLiteDatabase readDb;
    /**
     * The copy reads at most 400000 bytes per chunk.
     */
    private final int bufferSize = 400000;
    private SQLiteDatabase cityDb;
    /**
     * E.g. with a data directory of /data this gives /data/data/com.sellerio.buyuser.
     */
    public static final String dbDirectory = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.sellerio.buyuser";

    public DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
        // Opening the handles here touches the disk and, on first use, runs
        // DatabaseHelper.onCreate.
        readDb = helper.getReadableDatabase();
        writeDb = helper.getWritableDatabase();
        this.context = context;
    }

    /**
     * 打开城市名称库
     */
    public void openCityDatabase() {
        // Becomes null if the copy fails.
        cityDb = openOrCopyDatabase(dbDirectory + "/china_city_name.db");

    }

    private SQLiteDatabase openOrCopyDatabase(String path) {
        File file = new File(path);
        // Copies only when the file is missing; otherwise opens the existing file unless cityDb is
        // already open.
        if (!file.exists()) {
            InputStream is = context.getResources().openRawResource(R.raw.china_city_name);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                byte[] buffer = new byte[bufferSize];
                int count;
                // read returns -1 at end of stream, so the loop ends there and also on a zero-byte
                // read.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();

                return SQLiteDatabase.openOrCreateDatabase(path, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Removing the partial file makes the next call try the copy again instead of
                // opening a truncated database.
                file.delete();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return null;
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return (cityDb != null && cityDb.isOpen()) ? cityDb : SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    /**
     * 关闭城市名称库
     */
    public void closeCityDatabase() {
        if (cityDb != null && cityDb.isOpen()) {
            // cityDb stays non-null after closing, so the next openOrCopyDatabase sees it closed
            // and opens a new handle.
            cityDb.close();
        }
    }

    /**
     * 得到搜索历史纪录
     */
    public Cursor getSearchHistory() {
        Cursor cursor = null;
        try {
            // Returns all columns and rows in no set order, or null if the query throws.
            cursor = readDb.query("search", null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * 得到最近输入的地址历史
     */
    public Cursor getAddressHistory() {
        Cursor cursor = null;
        try {
            cursor = readDb.query("address", null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }


    /**
     * 搜索历史纪录
     */
    public boolean insertSearch(ContentValues value) {
        long result = -1;
        try {
            result = writeDb.insert("search", null, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // insert returns -1 on failure, and an exception leaves result at -1, so both cases give
        // false.
        return result != -1;
    }

    /**
     * 存储输入的地址
     */
    public boolean insertAddress(ContentValues value) {
        long result = -1;
        try {
            result = writeDb.insert("address", null, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result != -1;
    }

    /**
     * 添加消息推送
     */
    public void insertMessage(ContentValues message) {
        // The row id is ignored, and any exception reaches the caller.
        writeDb.insert("jpush_message", null, message);
        // Empties the caller's ContentValues after the insert, so it cannot be reused with the
        // same values.
        message.clear();
    }

    /**
     * 得到所有jpush消息
     */
    public Cursor getMessages() {
        Cursor cursor = readDb.query("jpush_message", null, null, null, null, null, null);
        return cursor;
    }

    /**
     * 删除消息
     */
    public void deleteMessage(List<MessageBean> dates, int position) {
        // Throws if position is outside dates; every row whose mess_date equals that bean's date
        // is removed, which may be more than one.
        String dateId = dates.get(position).getDate();
        readDb.delete("jpush_message", "mess_date = ?", new String[]{dateId});
    }

    /**
     * 搜索历史纪录更新
     */
    public void updateSearch(ContentValues value,String id){
        // Matches the text id column, not _id, so every row sharing that id is updated.
        writeDb.update("search",value,"id=?",new String[]{id});
    }

    /**
     * 搜索历史纪录删除
     */
    public void deleteSearch(String id){
        writeDb.delete("search","id=?",new String[]{id});
    }

    /**
     * 清空地址
     */
    public void clearAddress() {
        // A null where clause deletes every row.
        writeDb.delete("address", null, null);
    }

    /**
     * 清空搜索历史
     */
    public void clearSearch() {
        writeDb.delete("search", null, null);
    }

    /**
     * 清空外卖购物车
     */
    public void clearWaimai() {
        writeDb.delete("waimai", null, null);
    }
}
