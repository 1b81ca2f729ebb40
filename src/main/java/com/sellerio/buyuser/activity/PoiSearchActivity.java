/*
 * Shows a map centred on a location and lets the user search points of interest by keyword;
 * choosing a result stores its title and coordinates and opens HomeActivity. A one-shot
 * high-accuracy AMapLocationClient also serves as the map's LocationSource. On a fix the camera
 * moves to the stored latitudeneed and longitudeneed point and a search with an empty keyword
 * runs. Each time the camera stops, a marker is placed at the new centre and the search runs
 * again. doSearchQuery limits results to 3000 m around that centre only when the chosen city
 * equals the stored "city". Results come back in onPoiSearched and are kept only if they answer
 * the latest query.
 */
package com.sellerio.buyuser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.a.a.e;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.AmapSearch;
import com.sellerio.buyuser.utils.KeyboardUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * The activity handles location fixes, camera moves, the map's location source and search results
 * itself, so these callbacks share latlng, city and query.
 */
public class PoiSearchActivity extends FragmentActivity implements AMapLocationListener, AMap.OnCameraChangeListener, LocationSource, PoiSearch.OnPoiSearchListener {
	private MapView mapView;
	private AMap aMap;
	private LatLng latlng;
	private List<Map<String, Object>> list;
	private AmapSearch adapter;
	private Intent intent;
	private String type = "";
	private EditText locationpoiSearch_edit_search;
	private ListView locationpoiSearch_list_main;
	private com.amap.api.maps2d.overlay.PoiOverlay poiOverlay;// poi图层
	private String city;
	private String deepType = "";
	private PoiSearch poiSearch;
	private PoiSearch.Query query;
	private PoiResult poiResult; // poi返回的结果
	private List<PoiItem> poiItems;// poi数据
	private String cityName = "";
	private TextView tv_city;
	private LinearLayout ll_city;
	public final static String KEY_LAT = "lat";
	public final static String KEY_LNG = "lng";
	public final static String KEY_DES = "des";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_poi_search);
		initview();
		setData();
		// MapView needs each lifecycle call passed on; this one hands over the saved state, and
		// onResume, onPause and onDestroy pass on the rest.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
	}

	private void initview() {
		mapView = (MapView) findViewById(R.id.map_local);
		// The map is fetched and set up only once, and setUpMap depends on aMap being set here.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnCameraChangeListener(this);
			setUpMap();
		}
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		tv_city = (TextView) findViewById(R.id.tv_city);
		// The city extra may be absent; in that case onLocationChanged fills city from the fix's
		// province.
		city = getIntent().getStringExtra("city");
		tv_city.setText(city);
		locationpoiSearch_edit_search = (EditText) findViewById(R.id.locationpoiSearch_edit_search);
		locationpoiSearch_list_main = (ListView) findViewById(R.id.locationpoiSearch_list_main);
		// query is still unset at this point; doSearchQuery replaces poiSearch with a fresh
		// instance for each search.
		poiSearch = new PoiSearch(this, query);
		ll_city.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PoiSearchActivity.this, AllCityActivity.class);
				// The chosen city comes back to onActivityResult under request 1000 with result
				// code 1001.
				startActivityForResult(intent, 1000);
			}
		});
	}
	private void setData() {
		locationpoiSearch_edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// A search can start from the send or search IME action or from the Enter key.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

					if (!e.a(locationpoiSearch_edit_search
							.getText().toString())) {
						doSearchQuery(locationpoiSearch_edit_search
								.getText().toString());
						// The keyboard is hidden only when a search has actually been started.
						KeyboardUtils.hideKeyboard(
								locationpoiSearch_edit_search,
								PoiSearchActivity.this);
					}
					// These actions count as handled even when no search starts, so the editor
					// gets no default handling for them.
					handled = true;
				}

				return handled;
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == 1001) {
			// The new city is used by the next doSearchQuery; the results already listed stay
			// until that search answers.
			city = data.getStringExtra("cityName");
			tv_city.setText(city);
		}
	}
	private AMapLocationClient mLocationClient;
	private LocationSource.OnLocationChangedListener mListener;
	private void setUpMap() {
		// The client is created once, and setOnceLocation makes each start deliver a single fix;
		// onResume and activate start it again.
		if (mLocationClient == null) {
			// 初始化定位
			mLocationClient = new AMapLocationClient(getApplicationContext());
			// 初始化定位参数
			com.amap.api.location.AMapLocationClientOption mLocationOption = new com.amap.api.location.AMapLocationClientOption();
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			mLocationOption.setOnceLocation(true);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mLocationClient.startLocation();
		}
		MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_dingwei2));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		// Registering this activity as LocationSource makes the map call activate and deactivate,
		// which own mListener and the client.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}
	protected void doSearchQuery(String keyWord) {
		aMap.setOnMapClickListener((AMap.OnMapClickListener) null);
		// Each search asks for page 0 with 20 items; an empty keyword is allowed and is used by
		// the location and camera callbacks.
		query = new PoiSearch.Query(keyWord, deepType, city);
		query.setPageSize(20);
		query.setPageNum(0);// 设置当前页面
		String latitudeneed = SpUtils.getString(PoiSearchActivity.this, "user", "latitudeneed", "");
		String longitudeneed = SpUtils.getString(PoiSearchActivity.this, "user", "longitudeneed", "");
		String city_curr = SpUtils.getString(PoiSearchActivity.this, "user", "city", "");
		//当前定位地址和选择的地址是不是同一个
		if (city_curr.equals(city)) {
			String latitudeneed_ = latitudeneed != null && !latitudeneed.equals("") ? latitudeneed : "0";
			String longitudeneed_ = longitudeneed != null && !longitudeneed.equals("") ? longitudeneed : "0";
			// The map's centre once the camera has moved, else the stored point.
			LatLonPoint centerPoint = latlng != null ? new LatLonPoint(latlng.latitude, latlng.longitude) : new LatLonPoint(Double.parseDouble(latitudeneed_), Double.parseDouble(longitudeneed_));// 设置周边搜索的中心点
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 3000, true));// 设置搜索区域为以centerPoint为圆心，其周围3000米范围
			poiSearch.searchPOIAsyn();// 异步搜索
		}else {
			// Otherwise the whole chosen city is searched with no distance bound.
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Fixes are ignored until the map has called activate and set mListener.
		if (mListener != null && aMapLocation != null) {
			if (aMapLocation != null
					&& aMapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
				String latitudeneed = SpUtils.getString(PoiSearchActivity.this, "user", "latitudeneed", "");
				String longitudeneed = SpUtils.getString(PoiSearchActivity.this, "user", "longitudeneed", "");
				String latitudeneed_ = latitudeneed != null && !latitudeneed.equals("") ? latitudeneed : "0";
				String longitudeneed_ = longitudeneed != null && !longitudeneed.equals("") ? longitudeneed : "0";
				// The camera centres on the stored latitudeneed and longitudeneed point rather
				// than on the fix's own coordinates, at zoom 14 over 3000 ms.
				latlng = new LatLng(Double.parseDouble(latitudeneed_),
						Double.parseDouble(longitudeneed_));
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14f), 3000,
						null);
				//如果不是指定城市搜索
				if (city == null || city.equals("")) {
					city = aMapLocation.getProvince();
					tv_city.setText(city);
				}
				// An empty keyword lists nearby places as soon as a fix arrives.
				doSearchQuery("");
			} else {
				String errText = "定位失败," + aMapLocation.getErrorCode()
						+ ": " + aMapLocation.getErrorInfo();
				// A failed fix is only logged with its error code and text; the map and list stay
				// as they were.
				Log.e("AmapErr", errText);
			}
		}

	}
	public void goBack(View view) {
		this.finish();
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// The client is null once deactivate has run, and then it is not restarted here or stopped
		// in onPause.
		if (mLocationClient != null) {
			mLocationClient.startLocation();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
		}
	}
	@Override
	protected void onDestroy()
	{
		// The location client and map view are released before the activity itself is destroyed.
		if (null != mLocationClient) {
			mLocationClient.onDestroy();
		}
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Keeps the map's listener so onLocationChanged can feed it the fix that draws the
		// location dot.
		mListener = listener;
		mLocationClient.startLocation();
	}

	@Override
	public void deactivate() {
		// Clears the listener and destroys the client; setting it to null is what the null checks
		// in onResume, onPause and onDestroy test for.
		mListener = null;
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// The new centre becomes latlng, which doSearchQuery uses as the search centre in
		// preference to the stored point.
		latlng = cameraPosition.target;
		// Clearing the map removes the previous marker, so only one marker shows at the current
		// centre.
		aMap.clear();
		// 当地图移动结束后对中心点进行设置
		aMap.addMarker(new com.amap.api.maps2d.model.MarkerOptions().position(latlng));
		doSearchQuery("");
	}



	private class mOnItemClickListener implements
	AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes poiItems, the same list that was given to the adapter shown in the
			// list.
			PoiItem item = poiItems.get(position);
			SpUtils.putString(PoiSearchActivity.this, "user", "dizhi", item.getTitle());
			SpUtils.putString(PoiSearchActivity.this, "user", "latitude", String.valueOf(item.getLatLonPoint().getLatitude()));
			SpUtils.putString(PoiSearchActivity.this, "user", "longitude", String.valueOf(item.getLatLonPoint().getLongitude()));
			Intent intent = new Intent(PoiSearchActivity.this,HomeActivity.class);
			PoiSearchActivity.this.startActivity(intent);
			finish();
			// The "bianhua" flag is written only after the HomeActivity start and finish have been
			// requested.
			SpUtils.putString(PoiSearchActivity.this, "user", "bianhua", "true");
		}

	}

	@Override
	public void onPoiItemSearched(PoiItem arg0, int arg1) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		// 1000 is the success code passed to this callback; other codes are ignored without a
		// message.
		if (rcode == 1000) {
			if (result != null && result.getQuery() != null) {
				// Results are used only when they answer the current query field; results for any
				// other query show "无结果" and are discarded.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> found = poiResult.getPois();
					poiResult.getSearchSuggestionCitys();
					// An empty result leaves the previous list, its poiItems and click listener in place.
					if (found != null && found.size() > 0) {
						poiItems = found;
						adapter = new AmapSearch(poiItems, this);
						locationpoiSearch_list_main.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						locationpoiSearch_list_main.setOnItemClickListener(new PoiSearchActivity.mOnItemClickListener());
					}
				} else {
					ToastUtils.show(this,
							"无结果");
				}
			} else {
				ToastUtils.show(this,
						"无结果");
			}
		}

	}

}
