/*
 * Lets the user pick an address, either from saved history or from AMap POI search results, and
 * hands the choice to HomeActivity through SpUtils preferences. initview loads saved addresses
 * from DatabaseManager into list as maps. setData wires the city picker, the clear button and the
 * search box, whose search action calls doSearchQuery. Results arrive later in onPoiSearched,
 * which fills the result list only for the query last sent. Picking a result also saves it to
 * address history, and the lifecycle methods touch the location client only when it is non-null.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.a.a.a.a.e;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.AddressHisAdapter;
import com.sellerio.buyuser.adapter.AmapSearch;
import com.sellerio.buyuser.database.DatabaseManager;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.KeyboardUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置地址页面
 */
public class SearchAddressActivity extends Activity implements OnClickListener, AMapLocationListener, LocationSource,
		OnCameraChangeListener, OnPoiSearchListener {

	private AMap aMap;
	private OnLocationChangedListener mListener;
	private AMapLocationClient mLocationClient;
	private LatLng latlng;
	private List<PoiItem> poiItems;// poi数据
	private PoiResult poiResult; // poi返回的结果
	/**
	 * The query most recently sent by doSearchQuery; onPoiSearched compares incoming results
	 * against it.
	 */
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	private LinearLayout ll_city;// 城市
	private LinearLayout ll_his;// 搜索历史
	private LinearLayout ll_address;// 输入地址
	private TextView tv_city;
	private EditText locationpoiSearch_edit_search;// 输入框
	private ListView locationpoiSearch_list_main;// 联想列表
	private com.amap.api.maps2d.overlay.PoiOverlay poiOverlay;
	private Button bt_clear;// 删除历史记录按钮
	private MyListView lv_search_his;//搜索历史列表
    private AddressHisAdapter adapter;
    /**
     * Saved addresses, each a map with string values under "title", "name", "latitude" and
     * "longitude". The history adapter and hOnItemClickListener both read it by position.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();// 地址列表
    private Map<String, Object> map;
    private String city;//城市
    private DatabaseManager manager;//数据库
    private AmapSearch mapAdapter;//地图搜索适配器
    /**
     * Passed as the category of every POI query and never changed from empty.
     */
    private String deepType = ""; // POI分类
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏Title头
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address_search);
		initview();
		setData();
	}

	//初始化数据
	private void initview() {
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		ll_his = (LinearLayout) findViewById(R.id.ll_his);
		ll_address =(LinearLayout) findViewById(R.id.ll_address);
		tv_city = (TextView) findViewById(R.id.tv_city);
		locationpoiSearch_edit_search = (EditText) findViewById(R.id.locationpoiSearch_edit_search);
		bt_clear = (Button) findViewById(R.id.bt_clear);
		lv_search_his = (MyListView) findViewById(R.id.lv_search_his);
		locationpoiSearch_list_main = (ListView) findViewById(R.id.locationpoiSearch_list_main);
		//数据库查询输入历史，并且显示到listView上里面
		manager = new DatabaseManager(this);
		Cursor cursor = manager.getAddressHistory();
		// A null cursor is skipped, which leaves list empty so the history panel hides.
		if (cursor!=null) {
			while (cursor.moveToNext()) {
				// A new map per row, because list keeps a reference to each one.
				map = new HashMap<String, Object>();
				map.put("title", cursor.getString(cursor.getColumnIndex("title")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("latitude", cursor.getString(cursor.getColumnIndex("latitude")));
				map.put("longitude", cursor.getString(cursor.getColumnIndex("longitude")));
				list.add(map);
			}
			cursor.close();
		}
		// The adapter and its click listener are created only when history exists. The clear
		// button is shown only in that case, so the clear dialog always has an adapter to notify.
		if (list.size()>0) {
			ll_his.setVisibility(View.VISIBLE);
			bt_clear.setVisibility(View.VISIBLE);
			adapter = new AddressHisAdapter(list,this);
			lv_search_his.setAdapter(adapter);
			lv_search_his.setOnItemClickListener(new hOnItemClickListener());
		}else {
			ll_his.setVisibility(View.GONE);
			bt_clear.setVisibility(View.GONE);
		}
		// 初始化控件
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		tv_city = (TextView) findViewById(R.id.tv_city);
		locationpoiSearch_edit_search = (EditText) findViewById(R.id.locationpoiSearch_edit_search);
		locationpoiSearch_list_main = (ListView) findViewById(R.id.locationpoiSearch_list_main);
		// Built while query is still null. doSearchQuery replaces poiSearch before any search is
		// sent.
		poiSearch = new PoiSearch(SearchAddressActivity.this, query);
		tv_city.setText(SpUtils.getString(SearchAddressActivity.this, "user", "city", ""));
		// city comes from the "city" preference key and sets the search area of each query until a
		// city is picked in AllCityActivity.
		city = SpUtils.getString(SearchAddressActivity.this, "user", "city", "");
	}

	/**
	 * 开始Poi查询
	 */
	protected void doSearchQuery(String text) {
		// Asks for page 0 with up to 20 results. searchPOIAsyn returns before the results arrive,
		// and they come back through onPoiSearched on this activity.
		query = new PoiSearch.Query(text, deepType, city);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域
		query.setPageSize(20);
		query.setPageNum(0);
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1000 with result code 1001 from the city picker changes the city. The new
		// value is stored under "currCity", not the "city" key that initview reads.
		if (requestCode == 1000) {
			if (resultCode == 1001) {
				city = data.getStringExtra("cityName");
				tv_city.setText(city);
				SpUtils.putString(this, "user", "currCity", city);
			}
		}
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		ll_city.setOnClickListener(this);
		bt_clear.setOnClickListener(this);
		locationpoiSearch_edit_search
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable editable) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Empty text shows the history panel and hides the results panel; any text
						// does the reverse.
						if (s == null || s.length() == 0) {
							ll_his.setVisibility(View.VISIBLE);
							ll_address.setVisibility(View.GONE);
						}else {
							ll_his.setVisibility(View.GONE);
							ll_address.setVisibility(View.VISIBLE);
						}
					}
				});
		locationpoiSearch_edit_search.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						boolean result = false;
						// The search or send action, or an Enter key event, consumes the event.
						// The query runs only when e.a returns false for the text, and the
						// keyboard is hidden after the query is sent.
						if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							result = true;
							if (!e.a(locationpoiSearch_edit_search.getText()
									.toString())) {
								doSearchQuery(locationpoiSearch_edit_search.getText().toString());
								KeyboardUtils.hideKeyboard(locationpoiSearch_edit_search, SearchAddressActivity.this);
							}
						}
						return result;
					}
				});
	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 选择城市
		case R.id.ll_city:
			// Request code 1000 pairs with the check in onActivityResult.
			intent = new Intent(this,AllCityActivity.class);
			startActivityForResult(intent, 1000);
			break;
		// 清空历史记录
		case R.id.bt_clear:
			AlertDialogBuilder alert = new AlertDialogBuilder(this).build();
			alert.setTitle("提示").setMessage("~亲，确定要删除么？")
					.setPositiveButton("确定", new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Clears the database first, then the list behind the adapter, so the
							// visible history empties along with the table.
							manager.clearAddress();
							list.clear();
							adapter.notifyDataSetChanged();
							bt_clear.setVisibility(View.GONE);
						}
					})
					.setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
							return;
						}
					}).setCancelable(false).show();
			break;

		default:
			break;
		}

	}
	
	//返回键
	public void goBack(View v){
		finish();
		System.gc();
	}

	/**
	 * 激活定位
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The null check means these lifecycle hooks do nothing while no location client exists.
		if (mLocationClient != null)
			mLocationClient.startLocation();
	}

	/**
	 * 停止定位
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mLocationClient != null)
			mLocationClient.stopLocation();
	}

	/**
	 * 销毁定位
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null)
			mLocationClient.onDestroy();
		super.onDestroy();
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Does not read aMapLocation. It looks the views up again, rebuilds poiSearch with the
		// current query, and sets ll_city to open the city picker with request code 1000, as
		// onClick does.
		locationpoiSearch_edit_search = (EditText) findViewById(R.id.locationpoiSearch_edit_search);
		locationpoiSearch_list_main = (ListView) findViewById(R.id.locationpoiSearch_list_main);
		poiSearch = new PoiSearch(SearchAddressActivity.this, query);
		ll_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchAddressActivity.this,AllCityActivity.class);
				startActivityForResult(intent, 1000);
			}
		});
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {

	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// rCode 1000 is handled as success. Codes 27 and 32 get their own toasts, and any other
		// code is shown with its number appended.
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {
				// A result whose query differs from the one last sent is reported as no result and
				// not shown.
				if (result.getQuery().equals(query)) {
					poiResult = result;
					List<PoiItem> pois = poiResult.getPois();// 取得poiitem数据
					poiResult.getSearchSuggestionCitys();
					// An empty POI list leaves the earlier results in place and shows no toast.
					if (pois != null && pois.size() > 0) {
						poiItems = pois;
						mapAdapter = new AmapSearch(poiItems, this);
						locationpoiSearch_list_main.setAdapter(mapAdapter);
						mapAdapter.notifyDataSetChanged();
						// The listener reads poiItems, which now holds the same list the new
						// adapter shows.
						locationpoiSearch_list_main.setOnItemClickListener(new mOnItemClickListener());
					}
				} else {
					ToastUtils.show(SearchAddressActivity.this, "无结果");
				}
			} else {
				ToastUtils.show(SearchAddressActivity.this, "无结果");
			}
		} else if (rCode == 27) {
			ToastUtils.show(SearchAddressActivity.this, "error_network");
		} else if (rCode == 32) {
			ToastUtils.show(SearchAddressActivity.this, "error_key");
		} else {
			ToastUtils.show(SearchAddressActivity.this, "error_other" + rCode);
		}
	}

	/**
	 * 监听列表，重新选择地址
	 */
	private class hOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Copies the chosen entry's title and coordinates to the "user" preferences under
			// "dizhi", "latitude" and "longitude", opens HomeActivity and finishes. The "bianhua"
			// flag is written after finish, which does not stop the rest of this method.
			Map<String, Object> map = list.get(position);
			SpUtils.putString(SearchAddressActivity.this, "user", "dizhi", map.get("title").toString());
			SpUtils.putString(SearchAddressActivity.this, "user", "latitude", map.get("latitude").toString());
			SpUtils.putString(SearchAddressActivity.this, "user", "longitude", map.get("longitude").toString());
			Intent intent = new Intent(SearchAddressActivity.this,
					HomeActivity.class);
			startActivity(intent);
			finish();
			SpUtils.putString(SearchAddressActivity.this, "user", "bianhua", "true");
		}

	}

	/**
	 * 监听列表，重新选择地址
	 */
	private class mOnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Makes the same preference writes as hOnItemClickListener, taken from the POI's title
			// and point. The POI is also inserted into address history, with its snippet as
			// "name", matching the columns that initview reads back.
			PoiItem poiItem = poiItems.get(position);
			SpUtils.putString(SearchAddressActivity.this, "user", "dizhi", poiItem.getTitle());
			SpUtils.putString(SearchAddressActivity.this, "user", "latitude", String.valueOf(poiItem.getLatLonPoint().getLatitude()));
			SpUtils.putString(SearchAddressActivity.this, "user", "longitude", String.valueOf(poiItem.getLatLonPoint().getLongitude()));
			Intent intent = new Intent(SearchAddressActivity.this,HomeActivity.class);
			startActivity(intent);
			ContentValues values = new ContentValues();
			values.put("title", poiItem.getTitle());
			values.put("name", poiItem.getSnippet());
			values.put("latitude", String.valueOf(poiItem.getLatLonPoint().getLatitude()));
			values.put("longitude", String.valueOf(poiItem.getLatLonPoint().getLongitude()));
			manager.insertAddress(values);
			finish();
			SpUtils.putString(SearchAddressActivity.this, "user", "bianhua", "true");
		}

	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// Keeps the map's listener and starts the location client.
		mListener = listener;
		mLocationClient.startLocation();
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Clears the listener, stops and destroys the client, then drops the reference so later
		// lifecycle calls skip it.
		mListener = null;
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}

	@Override
	public void onCameraChange(CameraPosition position) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Clears the map, places a single marker at the camera target, then runs a POI query with
		// empty text inside the current city.
		latlng = cameraPosition.target;
		aMap.clear();
		aMap.addMarker(new MarkerOptions().position(latlng));
		doSearchQuery("");
	}

}
