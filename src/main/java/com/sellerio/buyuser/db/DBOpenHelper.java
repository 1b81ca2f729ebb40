/*
 * Creates the app's my.db SQLite file through SQLiteOpenHelper, which calls onCreate only when the
 * file doesn't exist yet. onCreate builds the six tables that DBManager reads and writes; each has
 * an autoincrement _id and otherwise varchar columns, so counts, prices and coordinates are stored
 * as strings.
 */
package com.sellerio.buyuser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "my.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade for existing files, since onCreate runs
	 * only for a new file.
	 */
	private static final int VERSION = 1;
	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql_search = "create table search(_id integer primary key autoincrement,name varchar(64),id varchar(64))";
		db.execSQL(sql_search);
		String sql_address = "create table address(_id integer primary key autoincrement,title varchar(64),latitude varchar(64),longitude varchar(64),name varchar(64),id varchar(64))";
		db.execSQL(sql_address);
		// A waimai row holds a full copy of a goods item in the cart, later found, updated and
		// deleted by goodsid.
		String sql_waimai = "create table waimai(_id integer primary key autoincrement,goodsname varchar(64),shopid varchar(64),categoryid varchar(64),goodspicture varchar(64),categorypaty varchar(64),count varchar(64),straightprice varchar(64),goodsid varchar(64),seckillprice varchar(64),salescount varchar(64),goodsprice varchar(64),shopname varchar(64),seckillcount varchar(64),section varchar(64),boxnumber varchar(64),position varchar(64))";
		db.execSQL(sql_waimai);
		String sql_other = "create table othergoods(_id integer primary key autoincrement,goodsname varchar(64),shopid varchar(64),count varchar(64),goodsid varchar(64),goodsprice varchar(64))";
		db.execSQL(sql_other);
		String sql_sign = "create table sign_date(_id integer primary key autoincrement,sign_date varchar(64), id varchar(64))";
		db.execSQL(sql_sign);
		String sql_jpush = "create table jpush_message(_id integer primary key autoincrement," +
				"mess_userid varchar(64), " +
				"mess_date varchar(64), " +
				"mess_action varchar(64), " +
				"mess_title varchar(64), " +
				"mess_alert varchar(64), " +
				"mess_extra varchar(64), " +
				"mess_operate varchar(64))";
		db.execSQL(sql_jpush);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
