/*
 * Runs the product search screen, which shows search history and hot-search tags until a term is
 * entered and then shows shop and goods results from the server. A search from the button, a tag
 * or a history row sets searchName, switches the visible area through viewSet, and calls
 * getDataShop, whose success handler fills the shop header list and then calls getDatagoods to
 * replace the goods list. Pull-to-refresh reloads the first goods page, and load-more appends
 * further pages through getFootDatagoods, using the shared start offset and isload flag. History
 * is read from the local database once in initView, with duplicates removed and the list capped at
 * ten entries.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.SearchAdapter;
import com.sellerio.buyuser.adapter.SearchShopAdapter;
import com.sellerio.buyuser.adapter.SearchShopFirstAdapter;
import com.sellerio.buyuser.database.DatabaseManager;
import com.sellerio.buyuser.pullableview.PullToRefreshLayout;
import com.sellerio.buyuser.pullableview.PullableListView;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CustFlowLayout;
import com.sellerio.buyuser.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

	/**
	 * Holds the most recently created instance and is set in onCreate; onDestroy clears it when
	 * it still refers to the instance being destroyed.
	 */
	public static SearchResultActivity searchResultActivity;
	LinearLayout ll_searchContent;
	private SearchAdapter adapter;
	private List<String> list;
	private DatabaseManager manager;
	private EditText met_search;
	private Button bt_search, bt_clear;
	private LinearLayout ll_other, ll_have_shop, head_view, ll_buton, ll_no_shop, ll_search_his;
	private PullToRefreshLayout ptrl_pullto_refresh;
	private MyListView myListView, lv_search_his;
	private TextView tv_search_his;
	private PullableListView plv_list_main;
	private LayoutInflater inflater;
	private CustFlowLayout fl_resou;
	/**
	 * Hot-search labels, each shown as one tag in fl_resou; a tag stores its array index so its
	 * click handler can look the text up again.
	 */
	private String[] mLabels = new String[]{"饮料", "方便面", "哈密瓜", "西红柿", "酸奶", "牛奶", "水果", "干果", "香蕉", "蔬菜", "龙虾",};
	/**
	 * The current search term; the text watcher keeps it equal to the edit box text, and every
	 * request sends it as searchwords.
	 */
	private String searchName = "";
	private boolean flag = false;
	private List<String> result;
	/**
	 * The parsed shop and goods responses are reused across requests and cleared before each
	 * parse, so stale keys never carry over from a previous response.
	 */
	private Map<String, Object> data_shop = new HashMap<String, Object>(); // 店铺
	private Map<String, Object> data_good = new HashMap<String, Object>(); // 商品
	/**
	 * Backs shopFirstAdapter, which receives this list at construction; responses change it in
	 * place with clear and addAll and then notify the adapter.
	 */
	private List<Map<String, Object>> adapter_shopList; // 店铺
	private List<Map<String, Object>> adapter_goodList = new ArrayList<Map<String, Object>>(); // 商品
	private SearchShopAdapter searchAdapter2;
	private SearchShopFirstAdapter shopFirstAdapter;
	JsonResponseParser jsonResponseParser = new JsonResponseParser();
	/**
	 * Offset sent as start in goods requests; it is reset to 0 for a new search or a refresh and
	 * set to the loaded item count before a load-more.
	 */
	private int start = 0;
	/**
	 * Set once a load-more response returns an empty shop list, which makes onLoadMore skip the
	 * request; a search button click or a refresh clears it.
	 */
	private boolean isload = false;
	private String userId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_search_result);
		searchResultActivity = this;
		initView();
		met_search.setFocusable(true);
		met_search.setFocusableInTouchMode(true);
		met_search.requestFocus();
		met_search.requestFocusFromTouch();
		// setData must run before the setText below: the text watcher it installs copies the term
		// into searchName and enables the button, otherwise performClick would search with an
		// empty term.
		setData();
		// SearchActivity传来的关键字
		if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
			met_search.setText(getIntent().getStringExtra("name"));
			bt_search.performClick();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (searchResultActivity == this) {
			searchResultActivity = null;
		}
	}


	// 初始化View
	private void initView() {
		inflater = LayoutInflater.from(this);
		// The shop list sits in a header view above the goods list, so both scroll together inside
		// the pull-to-refresh list.
		head_view = (LinearLayout) inflater.inflate(R.layout.include_search_shop, null);
		myListView = (MyListView) head_view.findViewById(R.id.mlv_shop);

		ll_other = (LinearLayout) findViewById(R.id.ll_other);
		ll_searchContent = (LinearLayout) findViewById(R.id.ll_searchContent);

		bt_clear = (Button) findViewById(R.id.bt_clear);
		bt_clear.setBackgroundResource(com.sellerio.buyuser.R.drawable.button_clear);

		//不是点击查询过的展示文字
		tv_search_his = (TextView) findViewById(R.id.tv_search_his);
		lv_search_his = (MyListView) findViewById(R.id.lv_search_his);
		fl_resou = (CustFlowLayout) findViewById(R.id.fl_resou);
		ll_buton = (LinearLayout) findViewById(R.id.ll_buton);
		ll_search_his = (LinearLayout) findViewById(R.id.ll_search_his);

		adapter_shopList = new ArrayList<Map<String, Object>>();
		manager = new DatabaseManager(this);

		met_search = (EditText) findViewById(R.id.met_search);
		bt_search = (Button) findViewById(R.id.bt_search);

		ptrl_pullto_refresh = (PullToRefreshLayout) findViewById(R.id.ptrl_pullto_refresh);
		plv_list_main = (PullableListView) findViewById(R.id.plv_list_main);
		ll_no_shop = (LinearLayout) findViewById(R.id.ll_no_shop);
		ll_have_shop = (LinearLayout) findViewById(R.id.ll_have_shop);

		shopFirstAdapter = new SearchShopFirstAdapter(this, adapter_shopList);
		myListView.setAdapter(shopFirstAdapter);
		searchAdapter2 = new SearchShopAdapter(this, adapter_goodList);
		// The header is added before setAdapter, which older ListView versions require.
		plv_list_main.addHeaderView(head_view);
		plv_list_main.setAdapter(searchAdapter2);


		Cursor cursor = manager.getSearchHistory();
		list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String str = cursor.getString(cursor.getColumnIndex("name"));
			list.add(str);
		}
		cursor.close();
		//利用两个for循环去除list中的重复项
		for (int i = 0; i < list.size(); i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).toString().equals(list.get(i).toString())) {
					list.remove(j);
				}
			}
		}


		// When there is no history only the clear button row is hidden and the empty-history text
		// is shown; lv_search_his keeps its layout visibility.
		if (list.size() > 0) {
			lv_search_his.setVisibility(View.VISIBLE);
			ll_buton.setVisibility(View.VISIBLE);
			tv_search_his.setVisibility(View.GONE);
		} else {
			ll_buton.setVisibility(View.GONE);
			tv_search_his.setVisibility(View.VISIBLE);
		}
		// Reverses the cursor order before the list is trimmed to ten, so the trim keeps the first
		// ten names after reversal.
		Collections.reverse(list);
		result = new ArrayList<String>();
		// Copies at most ten names; on reaching index 10 it deletes that single name from the
		// database and stops. With 12 distinct names, indexes 0 to 9 are shown, index 10 is
		// deleted, and index 11 stays stored.
		for (int i = 0; i < list.size(); i++) {
			if (i >= 10) {
				Log.e("Search", "多于10个的记录-->initView: " + i + "-->" + list.get(i));
				manager.deleteSearch(list.get(i));
				break;
			}
			result.add(list.get(i));
		}
		if (result.size() > 10) {
			result.remove(10);
		}
		adapter = new SearchAdapter(result, SearchResultActivity.this);
		lv_search_his.setAdapter(adapter);
		initLabel();
	}

	// 设置相关事件
	private void setData() {
		ptrl_pullto_refresh.setOnRefreshListener(this);
		bt_search.setOnClickListener(this);
		bt_clear.setOnClickListener(this);
		lv_search_his.setOnItemClickListener(new mOnItemClickListener());
		met_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				searchName = s.toString();

				// Clearing the text disables the search button and switches back to the history
				// area; non-empty text only enables the button, and results appear when a search
				// runs.
				if (!"".equals(searchName)) {
					bt_search.setEnabled(true);
				} else {
					bt_search.setEnabled(false);
					viewSet();
				}
			}
		});
		viewSet();
	}

	/**
	 * 根据搜索词切换显示区域
	 */
	private void viewSet() {
		// A non-empty term shows the results area and hides the history and tag area; an empty
		// term does the opposite.
		if (!searchName.equals("")) {
			ll_other.setVisibility(View.GONE);
			ll_have_shop.setVisibility(View.VISIBLE);
		} else {
			ll_other.setVisibility(View.VISIBLE);
			ll_have_shop.setVisibility(View.GONE);
		}
	}

	/**
	 * 返回箭头监听事件
	 *
	 * @param v
	 */
	public void goBack(View v) {
		finish();
		System.gc();
	}

	/**
	 * 搜索店铺的请求
	 */
	public void getDataShop() {
		// The user id comes from shared preferences; when none is stored an empty string is sent,
		// so the request still goes out for users who are not logged in.
		String user_id = SpUtils.getString(this, "user", "userid", "");
		if (!TextUtils.isEmpty(user_id)) {
			userId = user_id;

		} else {
			userId = "";
		}
		// 获取到的定位详细内容
		Gson gson = new GsonBuilder().create();
		NetworkRequester requester = new NetworkRequester();
		Map<String, String> registerMap = new HashMap<>();
		registerMap.put("action", "searchshop");
		registerMap.put("searchwords", searchName);
		registerMap.put("userid", userId);
		registerMap.put("latitude", SpUtils.getString(SearchResultActivity.this, "user", "latitude", ""));
		registerMap.put("longitude", SpUtils.getString(SearchResultActivity.this, "user", "longitude", ""));
		// The parameter map is serialized with Gson into a JSON body and posted to the service;
		// each response arrives in the callback below.
		requester.request(this, "https://www.shop-service.example/UploadFile.aspx", gson.toJson(registerMap, new TypeToken<Map<String, String>>() {
		}.getType()), new NetworkRequester.ResultCallback() {
			@Override
			public void onSuccess(String response) {
				// An empty response returns at once, so in that case the goods request below is
				// not made.
				if (null == response.toString() || response.toString().trim().equals("")) {
					return;
				}
				data_shop.clear();
				data_shop.putAll(jsonResponseParser.parseShopSummaries(response.toString()));
				if (data_shop.size() > 0) {
					// A code of "0" marks success; any other code shows the server's message as a
					// toast. The goods request still follows in both cases, as long as the
					// response map is not empty.
					if (data_shop.get("code").toString().equals("0")) {
						// 先加入店铺
						List<Map<String, Object>> listDate1 = (List<Map<String, Object>>) data_shop.get("shoplist");
						// A new search shows only the shops that it found.
						adapter_shopList.clear();
						shopFirstAdapter.notifyDataSetChanged();
						if (null != listDate1 && listDate1.size() > 0) {
							adapter_shopList.addAll(listDate1);
							shopFirstAdapter.notifyDataSetChanged();
							ll_have_shop.setVisibility(View.VISIBLE);
						}
					} else {
						ToastUtils.show(SearchResultActivity.this, data_shop.get("message").toString());
					}
				}
				// Goods are requested only after the shop response has been handled; the search
				// paths that call getDatagoods themselves therefore send the goods request twice.
				getDatagoods();
			}

			@Override
			public void onFailure() {
				ToastUtils.show(SearchResultActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
			}
		});
	}

	/**
	 * 商品 显示
	 */
	public void getDatagoods() {
		String user_id = SpUtils.getString(this, "user", "userid", "");
		if (!TextUtils.isEmpty(user_id)) {
			userId = user_id;

		} else {
			userId = "";
		}
		// 获取到的定位详细内容
		Gson gson = new GsonBuilder().create();
		NetworkRequester requester = new NetworkRequester();
		Map<String, String> registerMap = new HashMap<>();
		registerMap.put("action", "searchallshopgoods");
		registerMap.put("userid", userId);
		registerMap.put("searchwords", searchName);
		registerMap.put("latitude", SpUtils.getString(SearchResultActivity.this, "user", "latitude", ""));
		registerMap.put("longitude", SpUtils.getString(SearchResultActivity.this, "user", "longitude", ""));
		registerMap.put("start", start + "");
		requester.request(this, "https://www.shop-service.example/UploadFile.aspx", gson.toJson(registerMap, new TypeToken<Map<String, String>>() {
		}.getType()), new NetworkRequester.ResultCallback() {
			@Override
			public void onSuccess(String response) {
				if (null == response.toString() || response.toString().trim().equals("")) {
					return;
				}
				data_good.clear();
				data_good.putAll(jsonResponseParser.parseShopsWithNestedGoods(response.toString()));
				if (data_good.size() > 0) {

					if (data_good.get("code").toString().equals("0")) {

						List<Map<String, Object>> shopList = (List<Map<String, Object>>) data_good.get("shoplist");
						if (null != shopList && shopList.size() > 0) {

							// Clearing and refilling the list replaces the previous search's goods
							// instead of adding to them.
							adapter_goodList.clear();
							searchAdapter2.notifyDataSetChanged();

							adapter_goodList.addAll(shopList);
							searchAdapter2.notifyDataSetChanged();
							ll_no_shop.setVisibility(View.GONE);
							ll_have_shop.setVisibility(View.VISIBLE);
						} else {
							// An empty goods result hides the results area and shows the
							// no-results view, even if the earlier shop request found shops.
							ll_have_shop.setVisibility(View.GONE);
							ll_no_shop.setVisibility(View.VISIBLE);
						}
					} else {
						ToastUtils.show(SearchResultActivity.this, data_good.get("message").toString());
					}
				}
			}

			@Override
			public void onFailure() {
				ToastUtils.show(SearchResultActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
			}
		});
	}

	// 滑动后的 数据请求
	private void getFootDatagoods() {
		String user_id = SpUtils.getString(this, "user", "userid", "");
		if (!TextUtils.isEmpty(user_id)) {
			userId = user_id;

		} else {
			userId = "";
		}
		// 获取到的定位详细内容
		Gson gson = new GsonBuilder().create();
		NetworkRequester requester = new NetworkRequester();
		Map<String, String> registerMap = new HashMap<>();
		registerMap.put("action", "searchallshopgoods");
		registerMap.put("userid", userId);
		registerMap.put("searchwords", searchName);
		registerMap.put("latitude", SpUtils.getString(SearchResultActivity.this, "user", "latitude", ""));
		registerMap.put("longitude", SpUtils.getString(SearchResultActivity.this, "user", "longitude", ""));
		registerMap.put("start", start + "");
		requester.request(this, "https://www.shop-service.example/UploadFile.aspx", gson.toJson(registerMap, new TypeToken<Map<String, String>>() {
		}.getType()), new NetworkRequester.ResultCallback() {
			@Override
			public void onSuccess(String response) {
				if (null == response.toString() || response.toString().trim().equals("")) {
					return;
				}
				data_good.clear();
				data_good.putAll(jsonResponseParser.parseShopsWithNestedGoods(response.toString()));
				if (data_good.size() > 0) {

					if (data_good.get("code").toString().equals("0")) {

						List<Map<String, Object>> shopList = (List<Map<String, Object>>) data_good.get("shoplist");
						// An empty page sets isload, so later load-more gestures stop sending
						// requests until a new search or refresh clears the flag.
						if (shopList.size() > 0) {

							adapter_goodList.addAll(shopList);
							searchAdapter2.notifyDataSetChanged();
							isload = false;
						} else {
							isload = true;
						}
					} else {
						ToastUtils.show(SearchResultActivity.this, data_good.get("message").toString());
					}
				} else {
					// A response that parses to an empty map shows the same toast that onLoadMore
					// shows once isload is set.
					ToastUtils.show(SearchResultActivity.this, "已经没有更多商品了");
				}
			}

			@Override
			public void onFailure() {
				ToastUtils.show(SearchResultActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
			}
		});
	}

	// 点击搜索 后的返回数据
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_clear:
				cleanSearch();
				break;
			// Starts a fresh search: paging is reset, the term is saved to history, and then the
			// shop and goods requests are sent.
			case R.id.bt_search:
				isload = false;
				start = 0;
				viewSet();
				saveSearchData();
				getDataShop();
				getDatagoods();
				break;
			default:
				break;
		}
	}

	/**
	 * 标签 布局
	 */
	private void initLabel() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		for (int i = 0; i < mLabels.length; i++) {
			TextView tv = (TextView) mInflater.inflate(R.layout.tag_item, fl_resou, false);
			tv.setTextSize(14);
			tv.setText(mLabels[i]);
			tv.setTag(i);
			fl_resou.addView(tv);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag holds the label's index, so the tag's text is looked up again in
					// mLabels instead of being read from the view.
					int pos = Integer.parseInt(tv.getTag().toString());
					String str = mLabels[pos];
					// setText also fires the text watcher, which sets searchName and enables the
					// search button; the explicit assignment on the next line sets the same value.
					met_search.setText(str);
					searchName = str;
					start = 0;
					viewSet();
					saveSearchData();
					getDataShop();
					getDatagoods();
				}
			});
		}
	}

	/**
	 * 历史记录点击事件
	 */
	private class mOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String str = result.get(position);
			met_search.setText(str);
			searchName = str;
			start = 0;
			viewSet();
			// A history click neither saves the term again nor resets isload; goods are loaded
			// only after the shop response arrives through getDataShop.
			getDataShop();
		}
	}

	/**
	 * 下拉刷新
	 *
	 * @param pullToRefreshLayout
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A refresh reloads the first goods page, and the refresh indicator is closed 200 ms later
		// whether or not the response has arrived yet.
		start = 0;
		getDatagoods();
		isload = false;
		handler.sendEmptyMessageDelayed(101, 200);
	}

	/**
	 * 上拉加载
	 *
	 * @param pullToRefreshLayout
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (!isload) {
			// The next page starts after the items already loaded; with 20 goods rows loaded,
			// start becomes 20.
			start = adapter_goodList.size();
			getFootDatagoods();
			handler.sendEmptyMessageDelayed(102, 200);
		} else {
			handler.sendEmptyMessageDelayed(103, 200);
			ToastUtils.show(SearchResultActivity.this, "已经没有更多商品了");
		}
	}

	/**
	 * 刷新Handler
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 101) {
				ptrl_pullto_refresh.refreshFinish(0);
			} else if (msg.what == 102) {
				ptrl_pullto_refresh.loadmoreFinish(0);
			} else if (msg.what == 103) {
				ptrl_pullto_refresh.loadmoreFinish(2);
			}
		}
	};

	/**
	 * 点击历史记录加入
	 */
	private void saveSearchData() {
		// list is filled only in initView, so a term saved earlier in the same session is not
		// found here and may be inserted again; initView's duplicate removal merges such rows on
		// the next load.
		flag = false;
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).equals(searchName)) {
					flag = true;
					break;
				}
			}

			if (!flag) {
				ContentValues values = new ContentValues();
				// The new row's id is one past the loaded history count; with 3 names loaded it is
				// "4".
				values.put("id", "" + (list.size() + 1));
				values.put("name", searchName.trim());
				manager.insertSearch(values);
			}
		} else {
			ContentValues values = new ContentValues();
			values.put("id", "" + (list.size() + 1));
			values.put("name", searchName.trim());
			manager.insertSearch(values);
		}
	}

	/**
	 * 清空所有搜索历史
	 */
	private void cleanSearch() {
		// Asks for confirmation first; only the positive button clears the history table and the
		// in-memory list and then shows the empty-history text.
		final AlertDialogBuilder cpd = new AlertDialogBuilder(this).build();
		cpd.setTitle("提示").setMessage("确定要清空搜索历史吗？").setPositiveButton("删除", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				manager.clearSearch();
				list.clear();
				adapter.notifyDataSetChanged();
				lv_search_his.setVisibility(View.GONE);
				ll_buton.setVisibility(View.GONE);
				tv_search_his.setVisibility(View.VISIBLE);
			}
		}).setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		}).setCancelable(false).show();
	}

	// 点击隐藏输入的键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch down, a focused EditText that is touched outside its bounds loses the soft
		// keyboard, and the event is then dispatched as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			//view为获取当前有焦点的控件
			View view = getCurrentFocus();
			//点击的是输入框区域，保留点击EditText的事件
			if (isShouldHideInput(view, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	//	 判定当前是否需要隐藏、判定焦点位置坐标是否在输入框及输入栏内
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			// The bounds are strict, so a touch on an edge counts as outside; an EditText at left
			// 40 and width 200 has right 240, and x = 240 hides the keyboard.
			return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
		}
		return false;
	}
}
