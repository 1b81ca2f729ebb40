/*
 * Creates the local SQLite file my.db at version 1 with six tables: search, address, waimai,
 * othergoods, sign_date and jpush_message. Each has an autoincrement _id key, and every other
 * column is varchar(64). onUpgrade leaves the tables unchanged.
 */
package com.sellerio.buyuser.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 帮助初始化数据库
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // A null cursor factory gives the default cursors, and version 1 is what SQLiteOpenHelper
        // compares with the version stored in the file.
        super(context, "my.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite gives varchar columns text affinity and does not enforce the 64 length, so
        // prices, counts and coordinates are stored and compared as strings.
        String sql_search = "create table "
                + "search"
                + "(_id integer primary key autoincrement,"
                + "name varchar(64),id varchar(64))";
        // onCreate runs only when the file is first created, inside a transaction opened by
        // SQLiteOpenHelper, so a failing statement rolls back all six tables.
        db.execSQL(sql_search);
        String sql_address = "create table "
                + "address"
                + "(_id integer primary key autoincrement,"
                + "title varchar(64),latitude varchar(64),longitude varchar(64),name varchar(64),id varchar(64))";
        db.execSQL(sql_address);
        // Holds one row per cart item, keyed by the shopid and goodsid columns as text.
        String sql_waimai = "create table "
                + "waimai"
                + "(_id integer primary key autoincrement,"
                + "goodsname varchar(64)," +
                "shopid varchar(64)," +
                "categoryid varchar(64)," +
                "goodspicture varchar(64)," +
                "categorypaty varchar(64)," +
                "count varchar(64)," +
                "straightprice varchar(64)," +
                "goodsid varchar(64)," +
                "seckillprice varchar(64)," +
                "salescount varchar(64)," +
                "goodsprice varchar(64)," +
                "shopname varchar(64)," +
                "seckillcount varchar(64)," +
                "section varchar(64)," +
                "boxnumber varchar(64)," +
                "position varchar(64))";
        db.execSQL(sql_waimai);
        String sql_othergoods = "create table "
                + "othergoods"
                + "(_id integer primary key autoincrement,"
                + "goodsname varchar(64)," +
                "shopid varchar(64)," +
                "count varchar(64)," +
                "goodsid varchar(64)," +
                "goodsprice varchar(64))";
        db.execSQL(sql_othergoods);

        // The table and one of its columns share the name sign_date.
        String sql_sign = "create table "
                + "sign_date"
                + "(_id integer primary key autoincrement,"
                + "sign_date varchar(64), id varchar(64))";
        db.execSQL(sql_sign);

        // DatabaseManager reads this table whole and deletes rows from it by mess_date.
        String sql_jpush = "create table "
                + "jpush_message"
                + "(_id integer primary key autoincrement,"
                + "mess_userid varchar(64), mess_date varchar(64), mess_action varchar(64), mess_title varchar(64), mess_alert varchar(64), mess_extra varchar(64), mess_operate varchar(64))";
        db.execSQL(sql_jpush);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
