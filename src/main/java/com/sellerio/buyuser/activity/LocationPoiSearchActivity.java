/*
 * Lets the user pick a place in the city passed by the caller. An empty search runs when the
 * screen opens, and each keyboard search or Enter starts a new asynchronous POI query for up to 20
 * results. onPoiSearched accepts only results for the latest query, then replaces poiItems and
 * rebuilds the list adapter. Tapping a row returns the place's title and coordinates as strings
 * with result code 1001. When the city matches the stored located city and stored coordinates
 * exist, searches are limited to 3000 metres around those coordinates.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * 新建/修改收货地址时选择位置：在所选城市中搜索地点，选中后以结果码1001返回地点名称和经纬度
 */
public class LocationPoiSearchActivity extends Activity implements PoiSearch.OnPoiSearchListener {
	private EditText locationpoiSearch_edit_search;
	private ListView locationpoiSearch_list_main;
	/**
	 * Holds the most recent query, so callbacks from earlier searches can be recognised and
	 * dropped.
	 */
	private PoiSearch.Query query;
	/**
	 * Replaced only by a non-empty result together with a new adapter, so row positions always
	 * index the list being shown.
	 */
	private List<PoiItem> poiItems;
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_location_poi_search);
		city = getIntent().getStringExtra("city");
		locationpoiSearch_edit_search = (EditText) findViewById(R.id.locationpoiSearch_edit_search);
		locationpoiSearch_list_main = (ListView) findViewById(R.id.locationpoiSearch_list_main);
		locationpoiSearch_edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Handles both the keyboard's search action and a hardware Enter; returning true
				// consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					doSearchQuery(locationpoiSearch_edit_search.getText().toString().trim());
					KeyboardUtils.hideKeyboard(locationpoiSearch_edit_search, LocationPoiSearchActivity.this);
					return true;
				}
				return false;
			}
		});
		locationpoiSearch_list_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PoiItem item = poiItems.get(position);
				Intent data = new Intent();
				data.putExtra("area", item.getTitle());
				data.putExtra("locationlatitude", String.valueOf(item.getLatLonPoint().getLatitude()));
				data.putExtra("locationlongitude", String.valueOf(item.getLatLonPoint().getLongitude()));
				setResult(1001, data);
				finish();
			}
		});
		// 打开时先列出定位点周边的地点
		doSearchQuery("");
	}

	private void doSearchQuery(String keyWord) {
		query = new PoiSearch.Query(keyWord, "", city);
		query.setPageSize(20);
		// Always page 0 with size 20, so only the first 20 matches are fetched and there is no
		// paging.
		query.setPageNum(0);
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		// 所选城市就是当前定位城市时，只搜索定位点周围3000米
		if (SpUtils.getString(this, "user", "city", "").equals(city)) {
			String latitudeneed = SpUtils.getString(this, "user", "latitudeneed", "");
			String longitudeneed = SpUtils.getString(this, "user", "longitudeneed", "");
			if (latitudeneed.length() > 0 && longitudeneed.length() > 0) {
				// The centre is latitude then longitude, read from the stored strings, and the
				// radius is in metres. parseDouble throws if a stored value is not numeric.
				poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.parseDouble(latitudeneed), Double.parseDouble(longitudeneed)), 3000, true));
			}
		}
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		// 1000 is the success code checked here. Comparing against query drops replies from
		// earlier searches, for example a reply to the opening empty search arriving after the
		// user typed a keyword.
		if (rcode == 1000 && result != null && query.equals(result.getQuery())) {
			List<PoiItem> pois = result.getPois();
			if (pois != null && pois.size() > 0) {
				poiItems = pois;
				locationpoiSearch_list_main.setAdapter(new AmapSearch(poiItems, this));
				return;
			}
		}
		// A failure, a stale reply, or an empty result all show this toast and leave the previous
		// list in place.
		ToastUtils.show(this, "无结果");
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rcode) {
	}

	public void goBack(View view) {
		finish();
	}
}
