/*
 * Runs the keyword search screen. It loads saved keywords from DatabaseManager into list, which
 * SearchAdapter shows, and enables the search button only while the input is non-empty. A search
 * or a tap on a history entry opens SearchResultActivity with the keyword as the "name" extra,
 * then finishes this screen. A new keyword is stored before leaving, and its id depends on how
 * many keywords list holds. list is read once at startup, and both the duplicate check and the id
 * numbering depend on it matching the database rows.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.SearchAdapter;
import com.sellerio.buyuser.database.DatabaseManager;
import com.sellerio.buyuser.pullableview.PullableListView;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.view.ChangeListener;
import com.sellerio.buyuser.view.MyEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends Activity implements OnClickListener {

	private MyEditText met_search;//输入框
	private Button bt_search;//搜索按钮
	private Button bt_clear;//清空搜索历史按钮
	private TextView tv_search_his;//搜索历史
	private ListView lv_search_his;//搜索历史列表
	private PullableListView plv_list_main;//商店列表
	/**
	 * Set by the change listener in setData and read, trimmed, by onClick.
	 */
	private String mString = ""; // 设置输入内容为空
	private Intent intent;
	private SearchAdapter adapter;
	private LinearLayout ll_search_his;//搜索历史布局
	private LinearLayout ll_have_shop;
	private DatabaseManager manager;
	/**
	 * Keywords read from the history table in cursor order. The history rows, the duplicate check
	 * and the id numbering in onClick all use this list, so it must stay in step with the
	 * database.
	 */
	private List<String> list;
	private LinearLayout ll_buton;//清空历史布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏Title头
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initView, because its findViewById calls need the inflated
		// views.
		setContentView(R.layout.activity_search);
		initView();
		setData();

	}
	
	//初始化数据
	private void initView() {
		intent = getIntent();
		met_search = (MyEditText) findViewById(R.id.met_search);
		bt_search = (Button) findViewById(R.id.bt_search);
		bt_clear = (Button) findViewById(R.id.bt_clear);
		tv_search_his = (TextView) findViewById(R.id.tv_search_his);
		lv_search_his = (ListView) findViewById(R.id.lv_search_his);
		ll_buton = (LinearLayout) findViewById(R.id.ll_buton);
		ll_search_his = (LinearLayout) findViewById(R.id.ll_search_his);
		ll_have_shop = (LinearLayout) findViewById(R.id.ll_have_shop);
		plv_list_main = (PullableListView) findViewById(R.id.plv_list_main);
		// 数据库查询输入历史，并且显示到listView上里面
		manager = new DatabaseManager(this);
		Cursor cursor = manager.getSearchHistory();
		list = new ArrayList<String>();
		// Reads the "name" column of every history row. The cursor is closed right after, so the
		// keywords are only available through list.
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor.getColumnIndex("name")));
		}
		cursor.close();
		// With at least one keyword, the list and the clear row show and the empty-history label
		// hides. With none, these views keep the visibility set by the layout.
		if (list.size()>0) {
			lv_search_his.setVisibility(View.VISIBLE);
			ll_buton.setVisibility(View.VISIBLE);
			tv_search_his.setVisibility(View.GONE);
		}
		adapter = new SearchAdapter(list, this);
		lv_search_his.setAdapter(adapter);
	}
	
	//设置数据
	private void setData() {
		bt_search.setOnClickListener(this);
		bt_clear.setOnClickListener(this);

		lv_search_his.setOnItemClickListener(new mOnItemClickListener());
		// 监听输入框变化
		met_search.setChangeListener(new ChangeListener() {

			@Override
			public void change(String s) {
				mString = s;
				// Any non-empty text enables the search button, including text of spaces only.
				// Only the empty string disables it.
				if (!mString.equals("")) {
					bt_search.setEnabled(true);
				}else {
					bt_search.setEnabled(false);
				}
			}
		});
	}
	
	//返回键
	public void goBack(View v){
		finish();
		System.gc();
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		//清空历史记录
		case R.id.bt_clear:
			
			AlertDialogBuilder alert = new AlertDialogBuilder(this).build();
			// History is wiped only from the positive button; the negative button just returns.
			alert.setTitle("提示").setMessage("`~亲，确定要删除么？").setPositiveButton("确定", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clears the table, then the in-memory list, then restores the empty-history
					// state that initView otherwise leaves to the layout.
					manager.clearSearch();
					list.clear();
					adapter.notifyDataSetChanged();
					lv_search_his.setVisibility(View.GONE);
					ll_buton.setVisibility(View.GONE);
					tv_search_his.setVisibility(View.VISIBLE);
				}
			}).setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
					return;
				}
			}).setCancelable(false).show();
			break;
		//搜索
		case R.id.bt_search:
			// 历史记录中没有该关键字时，需要增加历史记录
			if (list.contains(mString.trim())) {
				Intent intent = new Intent(this,SearchResultActivity.class);
				intent.putExtra("name", mString.trim());
				startActivity(intent);
				finish();
			} else {
				// Below ten entries the new id is the count plus one. For example, with 3 saved
				// keywords the new row gets id "4".
				if(list.size()<10){
					ContentValues valuesSearch = new ContentValues();
					valuesSearch.put("id", ""+(list.size()+1));
					valuesSearch.put("name", mString.trim());
					manager.insertSearch(valuesSearch);
				}else if(list.size()==10){
					manager.deleteSearch("1");
					ContentValues values1= new ContentValues();
					values1.put("id", "1");
					manager.updateSearch(values1, "2");
					ContentValues values2= new ContentValues();
					values2.put("id", "2");
					manager.updateSearch(values2, "3");
					ContentValues values3= new ContentValues();
					values3.put("id", "3");
					manager.updateSearch(values3, "4");
					ContentValues values4= new ContentValues();
					values4.put("id", "4");
					manager.updateSearch(values4, "5");
					ContentValues values5= new ContentValues();
					values5.put("id", "5");
					manager.updateSearch(values5, "6");
					ContentValues values6= new ContentValues();
					values6.put("id", "6");
					manager.updateSearch(values6, "7");
					ContentValues values7= new ContentValues();
					values7.put("id", "7");
					manager.updateSearch(values7, "8");
					ContentValues values8= new ContentValues();
					values8.put("id", "8");
					manager.updateSearch(values8, "9");
					ContentValues values9= new ContentValues();
					values9.put("id", "9");
					manager.updateSearch(values9, "10");
					ContentValues values10= new ContentValues();
					values10.put("id", "10");
					manager.updateSearch(values10, "11");
					ContentValues valuesSearch = new ContentValues();
					valuesSearch.put("id", ""+list.size());
					valuesSearch.put("name", mString.trim());
					manager.insertSearch(valuesSearch);
				}
				// Both paths open the results screen with the trimmed keyword as the "name" extra
				// and close this screen.
				Intent intent = new Intent(this,SearchResultActivity.class);
				intent.putExtra("name", mString.trim());
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 历史列表监听
	 */
	private class mOnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 获取对应名称，然后传到其他界面，获取商品列表界面
			String mString = list.get(position);
			Intent intent = new Intent(SearchActivity.this,SearchResultActivity.class);
			intent.putExtra("name", mString);
			startActivity(intent);
			finish();
			System.gc();
		}
		
	}
	
	
}
