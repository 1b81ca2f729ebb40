/*
 * Wraps the app's my.db SQLite file from DBOpenHelper with one method per operation on the search,
 * address, waimai, othergoods, sign_date and jpush_message tables. The constructor opens a
 * readable and a writable handle once; queries run on the readable one and most writes on the
 * writable one. Most query and insert methods catch exceptions, print them and return null or
 * false, while updates, deletes and the jpush methods let exceptions propagate. A separate path,
 * openDateBase, copies a bundled city-name database from raw resources into the data directory and
 * keeps it in the database field until closeDatabase.
 */
package com.sellerio.buyuser.db;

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

public class DBManager {
	/**
	 * File name of the bundled city database, separate from the my.db file that DBOpenHelper
	 * manages.
	 */
	public static final String DB_NAME = "china_city_name.db";
	/**
	 * Stays null until openDateBase succeeds, which closeDatabase checks before closing.
	 */
	private SQLiteDatabase database;
	private DBOpenHelper helper;
	/**
	 * Both handles are opened once in the constructor and reused by every table method;
	 * closeDatabase does not touch them.
	 */
	private SQLiteDatabase reaDatabase;
	private SQLiteDatabase writeDatabase;
	private Context mContext;
	private static final String PACKAGE_NAME = "com.sellerio.buyuser";
	/**
	 * With a data directory of "/data" this gives "/data/data/com.sellerio.buyuser".
	 */
	public static final String DB_PATH =	// 在手机里存放数据库的位置
			"/data" + Environment.getDataDirectory().getAbsolutePath() + "/"
					+ PACKAGE_NAME;
	/**
	 * Copy chunk size in bytes for moving the raw resource into the data directory.
	 */
	private final int BUFFER_SIZE = 400000;

	/**
	 * Opening the handles here creates my.db, and runs DBOpenHelper.onCreate, the first time any
	 * DBManager is constructed on a device.
	 */
	public DBManager(Context context) {
		//获取DBOpenHelper的对象实例
		helper = new DBOpenHelper(context);
		//获取可读、可写的数据库
		reaDatabase = helper.getReadableDatabase();
		writeDatabase = helper.getWritableDatabase();
		this.mContext = context;
	}

	/**
	 * Must be called before the database field is used; it copies the city database on first use.
	 */
	public void openDateBase() {
		//open database and if no existing,create
		this.database = this.openDateBase(DB_PATH + "/" + DB_NAME);
	}

	/**
	 * Copies and opens when the file is absent; if it already exists the existing file is opened.
	 * If the copy fails, the current database field is returned.
	 */
	private SQLiteDatabase openDateBase(String dbfile) {
		File file = new File(dbfile);
		// Copies only when the file is missing, so a file left from an earlier run is reused as
		// is.
		if (!file.exists()) {
			//copy the bundled china_city_name raw resource to dbfile
			InputStream is = this.mContext.getResources().openRawResource(
					R.raw.china_city_name);
			try {
				FileOutputStream fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// read returns -1 at end of stream, ending the loop, and only count bytes are
				// written, so a short last read of, say, 1000 bytes into the 400000-byte buffer
				// writes no stale data.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbfile,
						null);
				return db;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		}
		return database;
	}

	public void closeDatabase() {
		// Lets closeDatabase run safely before openDateBase or a second time.
		if (this.database != null && this.database.isOpen()) {
			this.database.close();
		}
	}

	/*读取数据库是否有收藏*/
	public Cursor queryData(){
		// Null columns and selection return every column of every row; on an exception the null
		// cursor is returned, so callers must check for null and close the cursor.
		Cursor cursor = null;
		try {
			cursor = reaDatabase.query("search",
					null,
					null,
					null,
					null,
					null,
					null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return cursor;
	}

	/*读取地址*/
	public Cursor queryAddress(){
		Cursor cursor = null;
		try {
			cursor = reaDatabase.query("address",
					null,
					null,
					null,
					null,
					null,
					null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return cursor;
	}

	/*存入收藏：*/
	public boolean insertData(ContentValues values) {
		// insert returns the new row id or -1 on failure, and -1 also remains when an exception is
		// caught, so false covers both cases.
		long b = -1;
		try{
			b = writeDatabase.insert("search", null, values);
		}catch (Exception e){
			e.printStackTrace();
		}
		return b != -1;
	}

	/*存入地址*/
	public boolean insertAddress(ContentValues values) {
		long b = -1;
		try{
			b = writeDatabase.insert("address", null, values);
		}catch (Exception e){
			e.printStackTrace();
		}
		return b != -1;
	}

	/*存入推送记录*/
	public void insertJpushData(ContentValues values){
		// values is cleared after the insert, leaving the caller's ContentValues empty for reuse.
		writeDatabase.insert("jpush_message", null, values);
		values.clear();
	}

	/*读取推送记录记录*/
	public Cursor queryJpushData(){
		 return reaDatabase.query("jpush_message",
				 null,
				 null,
				 null,
				 null,
				 null,
				 null);
	}

	/*删除 记录*/
	public void delectJpushData(List<MessageBean> messageList,int position){
		// Rows are matched by mess_date rather than _id, so every message with that same date
		// string is removed; position must be a valid index into messageList.
		String mDate = messageList.get(position).getDate();
		reaDatabase.delete("jpush_message", "mess_date = ?", new String[] { mDate });
	}

	/*更新*/
	public void upData(ContentValues values, String persionId) {
		// Matches the text column id, not the _id primary key, so every row with that id gets the
		// new values.
		writeDatabase.update("search", values, "id=?", new String[] { persionId });
	}

	/*更新地址*/
	public void upAddress(ContentValues values, String persionId) {
		writeDatabase.update("address", values, "id=?", new String[] { persionId });
	}

	/*删除*/
	public void del(String id) {
		writeDatabase.delete("search", "id=?", new String[] { id });
	}

	/*删除地址*/
	public void delAddress() {
		// A null where clause removes every address row.
		writeDatabase.delete("address", null, null);
	}

	/*删除所有*/
	public void delAll() {
		writeDatabase.delete("search",null,null);
	}
	/*读取外卖购物车的商品*/
	public Cursor queryData_waimai(){
		Cursor cursor = null;
		try {
			cursor = reaDatabase.query("waimai",
					null,
					null,
					null,
					null,
					null,
					null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return cursor;
	}
	/*读取其他总*/
	public Cursor queryData_other(){
		Cursor cursor = null;
		try {
			cursor = reaDatabase.query("othergoods",
					null,
					null,
					null,
					null,
					null,
					null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return cursor;
	}
	/*添加外卖购物车数据*/
	public boolean insertData_waimai(ContentValues values) {
		long b = -1;
		try{
			b = writeDatabase.insert("waimai", null, values);
		}catch (Exception e){
			e.printStackTrace();
		}
		return b != -1;
	}
	/*添加其他商品购物车数据*/
	public boolean insertData_other(ContentValues values) {
		long b = -1;
		try{
			b = writeDatabase.insert("othergoods", null, values);
		}catch (Exception e){
			e.printStackTrace();
		}
		return b != -1;
	}


	/*插入签到数据*/
	public boolean insertSign_date(ContentValues values) {
		long b = -1;
		try{
			b = writeDatabase.insert("sign_date", null, values);
		}catch (Exception e){
			e.printStackTrace();
		}
		return b != -1;
	}

	/*查询签到数据*/
	public Cursor querySign(){
		Cursor cursor = null;
		try {
			cursor = reaDatabase.query("sign_date",
					null,
					null,
					null,
					null,
					null,
					null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return cursor;
	}

	/*更新*/
	public void upData_waimai(ContentValues values, String  id) {
		// Keyed by goodsid alone, so rows with the same goodsid under different shopid values are
		// all updated.
		writeDatabase.update("waimai", values, "goodsid=?", new String[] {id });
	}
	/*更新其他数据*/
	public void upData_other(ContentValues values, String id) {
		writeDatabase.update("othergoods", values, "goodsid=?", new String[] { id });
	}
	/*数据库中根据商品获取商品的价格和个数*/
	public Cursor queryOther(String shopid, String goodsid) {
		Cursor cursor = null;
		try {
			cursor = reaDatabase.query("othergoods",
					new String[]{"count", "goodsprice"},
					"shopid=? and goodsid=?",
					new String[]{shopid, goodsid},
					null,
					null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/*删除 指定数据*/
	public void del_waimai(String id) {
		writeDatabase.delete("waimai", "goodsid=?", new String[] { id });
	}
	/*删除其他指定*/
	public void del_other(String id) {
		writeDatabase.delete("othergoods", "goodsid=?", new String[] { id });
	}
	/*删除全部外卖*/
	public void delAll_waimai() {
		writeDatabase.delete("waimai", null, null);
	}
	/*删除全部其他*/
	public void delAll_other() {
		writeDatabase.delete("othergoods", null, null);
	}

}
