/*
 * Shows a paged list of hot-sale goods fetched from the mall server, with a cart-count badge and
 * per-row add-to-cart. onCreate runs initView, then setData, then initRefresh. initView binds the
 * views, requests the badge count and attaches the adapter. setData wires the click listeners and
 * loads the first page. initRefresh enables pulling in both directions. Pull-down goes through
 * handler message 100, which resets start to 0 and reloads the header and the whole list. Pull-up
 * goes through message 101, which advances start by 8 and appends rows. remaiTtem and
 * remaiFootTtem both read and write start, data_cuxiao and adapterList_cuxiao, and the adapter and
 * click listeners share that same list.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.SalesPromAdapter;
import com.sellerio.buyuser.listener.OnAddShopCarListener;
import com.sellerio.buyuser.pullableview.PullToRefreshLayout;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.MyGridView;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热卖的详细界面
 */
public class RemaiDetialActivity extends Activity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener {

	/**
	 * Scratch map for the parsed reply of the latest list request. Both list loaders clear and
	 * refill it, so it holds whichever reply arrived last. The keys read from it are code,
	 * message, toptext, centertext, backcolor, toppicture and goodslist.
	 */
	private Map<String, Object> data_cuxiao = new HashMap<String, Object>();

	JsonResponseParser jsonResponseParser = new JsonResponseParser();
	/**
	 * Owned jointly with SalesPromAdapter, which gets this exact instance. It is only changed in
	 * place with clear and addAll followed by notifyDataSetChanged, so the adapter and the
	 * position-based listeners keep seeing the same list.
	 */
	private List<Map<String, Object>> adapterList_cuxiao;
	/**
	 * Row offset sent as "start". Each load-more step adds 8 and a refresh resets it to 0: two
	 * pull-ups after a refresh send 8, then 16.
	 */
	private int start = 0;
	// 去购物车
	private ImageView iv_go_cart;
	// 背景
	private LinearLayout ll_detial_bg, ll_detial_image, ll_detial;
	private ImageView iv_detial;
	private TextView tv_title, tv_cuxiao, tv_noGoods;
	private PullToRefreshScrollView ptrl_pullto_refresh;
	private MyGridView pgv_grid_main;
	private LayoutInflater inflater;
	private SalesPromAdapter salesPromAdapter;
	private LinearLayout layout;
	private LinearLayout ll_notfind;
	private RelativeLayout rl_goods;
	// 商品数量显示
	private TextView tv_goodsnum;
	// 商品数量
	private String goodsNum = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must come before setContentView, because window features have
		// to be requested before content is added.
		setContentView(R.layout.activity_detail);

		layout = (LinearLayout) findViewById(R.id.ll_detailLayout);
		// Making the root layout focusable in touch mode lets it hold focus itself rather than a
		// child view.
		layout.setFocusable(true);
		layout.setFocusableInTouchMode(true);

		// Order matters: setData uses views and the adapter that initView creates, and initRefresh
		// needs the scroll view bound here.
		initView();
		setData();
		initRefresh();

	}

	private void initView() {
		adapterList_cuxiao = new ArrayList<Map<String, Object>>();
		inflater = LayoutInflater.from(this);
		ll_detial = (LinearLayout) findViewById(R.id.ll_detial);
		rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
		ll_notfind = (LinearLayout) findViewById(R.id.ll_notfind);
		iv_go_cart = (ImageView) findViewById(R.id.iv_go_cart);
		ll_detial_image = (LinearLayout) findViewById(R.id.ll_detial_image);
		ll_detial_bg = (LinearLayout) findViewById(R.id.ll_detial_bg);
		iv_detial = (ImageView) findViewById(R.id.iv_detial);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_cuxiao = (TextView) findViewById(R.id.tv_cuxiao);
		tv_noGoods = (TextView) findViewById(R.id.tv_noGoods);
		// 数量
		tv_goodsnum = (TextView) findViewById(R.id.tv_goodsnum);

		ptrl_pullto_refresh = (PullToRefreshScrollView) findViewById(R.id.ptrl_pullto_refresh);
		pgv_grid_main = (MyGridView) findViewById(R.id.pgv_grid_main);

		// 获取数量
		initShopCarNum();

		/** 设置监听加入到购物车 */
		salesPromAdapter = new SalesPromAdapter(this, adapterList_cuxiao);
		// The adapter starts over an empty list; rows appear only once remaiTtem fills
		// adapterList_cuxiao.
		pgv_grid_main.setAdapter(salesPromAdapter);
		initAdapter(salesPromAdapter);
	}

	/** 设置监听加入到购物车 */
	private void initAdapter(SalesPromAdapter adapter) {
		// 设置监听加入到购物车
		adapter.setOnClickAddShopCarListener(new OnAddShopCarListener() {
			@Override
			public void setOnClickAddShopCarLinstener(int position) {
				// The position indexes the shared adapterList_cuxiao, so it matches the row the
				// adapter drew.
				Map<String, Object> item = adapterList_cuxiao.get(position);
				// A non-empty stored userid counts as logged in; otherwise the user is sent to
				// LoginActivity instead of making a request.
				if (SpUtils.getString(RemaiDetialActivity.this, "user",
						"userid", "").length() > 0) {

					Map<String, String> map = new HashMap<String, String>();
					map.put("action", "addshopingcart");
					map.put("userid",
							SpUtils.getString(RemaiDetialActivity.this, "user",
									"userid", ""));
					// Only the single goodsid of the tapped row is sent in goodsidlist.
					map.put("goodsidlist", item.get("goodsid").toString());

					// The body is a flat JSON object of string pairs, such as action, userid and
					// goodsidlist.
					Gson gson = new GsonBuilder().create();
					String json = gson.toJson(map,
							new TypeToken<Map<String, String>>() {
							}.getType());
					new NetworkRequester()
							.request(
									RemaiDetialActivity.this,
									"https://www.mall.example/UploadFile.aspx",
									json,
									new NetworkRequester.ResultCallback() {
										@Override
										public void onSuccess(String response) {
											org.json.JSONObject json;
											try {
												json = new org.json.JSONObject(
														response);
												// Reading code with get().toString() makes a numeric
												// 0 and a string "0" both compare equal to "0".
												String flag_back = json.get("code")
														.toString();
												String message = json.get("message")
														.toString();
												// A successful add shows no message; only a non-zero
												// code shows the server text. A successful add
												// requests the badge count again.
												if (!flag_back.equals("0")) {
													ToastUtils
															.show(RemaiDetialActivity.this,
																	message);
												} else {
													initShopCarNum();
												}

											} catch (JSONException e) {
												// A reply that is not valid JSON is only logged; the
												// user sees nothing.
												e.printStackTrace();
											}

										}

										@Override
										public void onFailure() {
											ToastUtils
													.show(RemaiDetialActivity.this,
															"`亲，网络出现问题啦，请检查一下网络。");
										}
									});
				} else {
					Intent intent = new Intent(RemaiDetialActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void setData() {
		iv_go_cart.setOnClickListener(this);
		pgv_grid_main.setOnItemClickListener(new detailItemClickListener());
		remaiTtem();
	}

	/** 获取商品的数量 */
	private void initShopCarNum() {
		// Asks the server for the cart item count and updates the tv_goodsnum badge. It runs from
		// initView, after a successful add, and on every onResume.
		NetworkRequester requester = new NetworkRequester();
		Gson gson = new GsonBuilder().create();
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "myshoppingcartgoodsnum");
		map.put("userid",
				SpUtils.getString(RemaiDetialActivity.this, "user", "userid",
						""));
		String json = gson.toJson(map, new TypeToken<Map<String, String>>() {
		}.getType());
		requester.request(RemaiDetialActivity.this,
				"https://www.mall.example/UploadFile.aspx", json,
				new NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String response) {

						// A blank reply returns early and leaves the badge as it was.
						if (response.toString() == null
								|| response.toString().trim().equals("")) {
							return;
						}
						JSONObject json;
						try {
							json = new JSONObject(response);
							String flag_back = json.getString("code");
							String message = json.getString("message");
							// goodsNum is stored before code is checked, but the badge only
							// changes when code is "0". A missing key throws JSONException before
							// any of this and the badge stays unchanged.
							goodsNum = json.getString("goodsnum");

							if ("0".equals(flag_back)) {
								// Even a successful reply shows its message when it is non-empty.
								if (message.length() > 0) {
									ToastUtils.show(RemaiDetialActivity.this,
											message);
								}
								int goodsNum2 = Integer.parseInt(goodsNum);
								// goodsnum "3" shows the badge with text 3; "0" hides it.
								if (goodsNum2 > 0) {
									tv_goodsnum.setVisibility(View.VISIBLE);
									tv_goodsnum.setText(goodsNum2 + "");
								} else {
									tv_goodsnum.setVisibility(View.GONE);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure() {
						ToastUtils
								.show(RemaiDetialActivity.this,
										"`亲，网络出现问题啦，请检查一下网络。");
					}
				});
	}

	private void initRefresh() {
		// BOTH turns on pull-down (refresh) and pull-up (load more) together.
		ptrl_pullto_refresh.setMode(PullToRefreshBase.Mode.BOTH);
		ptrl_pullto_refresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Refresh waits 1000 ms and load-more waits 500 ms before the handler
						// acts.
						handler.sendEmptyMessageDelayed(100, 1000);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						handler.sendEmptyMessageDelayed(101, 500);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a count changed in the cart screen shows here. On
		// first start this follows the request already made in initView.
		initShopCarNum();
	};

	@Override
	protected void onDestroy() {
		// Drops pending 100 and 101 messages so they cannot touch views or start requests after
		// the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_go_cart:
			Intent int_cart = new Intent(this, Activity_shopCar.class);
			int_cart.putExtra("flag", "1");
			startActivity(int_cart);

			break;

		default:
			break;
		}
	}

	/**
	 * Main-thread handler for the delayed refresh messages. In both cases onRefreshComplete runs
	 * before the network reply arrives, so the spinner hides while the request is still in flight.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				start = 0;
				remaiTtem();
				ptrl_pullto_refresh.onRefreshComplete();
				break;

			case 101:
				ptrl_pullto_refresh.onRefreshComplete();

				// Advances the offset by one page before requesting it. remaiFootTtem undoes this
				// if the request fails.
				start += 8;
				remaiFootTtem();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取刚开始首页的数据
	 */
	private void remaiTtem() {

		// Loads the first page (or a reloaded page) using the current start. It also fills the
		// header texts, background colour and top image, and replaces the whole list.
		NetworkRequester requester = new NetworkRequester();
		Gson gson = new GsonBuilder().create();
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "hotsalegoodslist");
		map.put("longitude",
				SpUtils.getString(RemaiDetialActivity.this, "user", "longitude",
						""));
		map.put("latitude",
				SpUtils.getString(RemaiDetialActivity.this, "user", "latitude",
						""));
		map.put("start", String.valueOf(start));

		String json = gson.toJson(map, new TypeToken<Map<String, String>>() {
		}.getType());
		requester.request(RemaiDetialActivity.this,
				"https://www.mall.example/UploadFile.aspx", json,
				new NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String response) {

						if (response.toString() == null
								|| response.toString().trim().equals("")) {
							return;
						}
						// Clearing before putAll keeps keys from an earlier reply from surviving
						// into this one.
						data_cuxiao.clear();
						data_cuxiao
								.putAll(jsonResponseParser
										.parseGoodsListWithHeader(response
												.toString()));
						// If the parser returns an empty map, nothing on screen changes.
						if (data_cuxiao.size() > 0) {
							String code = data_cuxiao.get("code").toString();
							if (!code.equals("0")) {
								ToastUtils.show(RemaiDetialActivity.this,
										data_cuxiao.get("message").toString());
							} else {
								if (data_cuxiao.get("message").toString()
										.length() > 0) {
									ToastUtils
											.show(RemaiDetialActivity.this,
													data_cuxiao.get("message")
															.toString());
								}
								// A drawable alpha of 50 out of 255 makes the header background
								// about one-fifth opaque.
								ll_detial_bg.getBackground().setAlpha(50);
								tv_title.setText(data_cuxiao.get("toptext")
										.toString());
								tv_cuxiao.setText(data_cuxiao.get("centertext")
										.toString());
								// 背景颜色
								String backColor = data_cuxiao.get("backcolor")
										.toString();
								// 设置颜色
								int backval = Color.parseColor(backColor);
								// Color.parseColor takes forms like #RRGGBB or #AARRGGBB and
								// throws IllegalArgumentException on anything else. The same
								// colour is painted on the detail layout and the scroll view.
								ll_detial.setBackgroundColor(backval);
								ptrl_pullto_refresh.setBackgroundColor(backval);
								// 加载图片
								Glide
										.with(
												RemaiDetialActivity.this)
										.load(
												"https://www.mall.example/SupportFiles/HotSaleSeckillImportPicture/"
														+ data_cuxiao
																.get("toppicture")
																.toString())
										.placeholder(R.drawable.icon_unlogin)
										.diskCacheStrategy(DiskCacheStrategy.SOURCE)
										.error(R.drawable.icon_unlogin)
										.into(iv_detial);

								List<Map<String, Object>> dataFromJsonUtils2 = (List<Map<String, Object>>) data_cuxiao
										.get("goodslist");
								if (dataFromJsonUtils2 != null) {
									// The first notify reports the emptied list and the second
									// shows the new rows, so a reload replaces the rows rather
									// than appending to them.
									adapterList_cuxiao.clear();
									salesPromAdapter.notifyDataSetChanged();

									adapterList_cuxiao
											.addAll(dataFromJsonUtils2);

									salesPromAdapter
											.notifyDataSetChanged();
									ll_notfind.setVisibility(View.GONE);
									ll_detial_bg.setVisibility(View.VISIBLE);
									rl_goods.setVisibility(View.VISIBLE);
									// Hides the end-of-list notice that remaiFootTtem may have
									// shown earlier.
									tv_noGoods.setVisibility(View.GONE);
								} else {
									Log.e("Alex", "******没有商品: ******");

									// With no goodslist key, the page switches to the not-found
									// state and the server colour is replaced with white.
									ll_notfind.setVisibility(View.VISIBLE);
									ll_detial_bg.setVisibility(View.GONE);
									ll_detial
											.setBackgroundColor(Color.WHITE);
									ll_detial_image
											.setBackgroundColor(Color.WHITE);
									ptrl_pullto_refresh
											.setBackgroundColor(Color.WHITE);
									rl_goods.setVisibility(View.GONE);
								}

							}
						}
					}

					@Override
					public void onFailure() {
						ToastUtils
								.show(RemaiDetialActivity.this,
										"`亲，网络出现问题啦，请检查一下网络。");
					}
				});
	}

	/**
	 * 获取上拉加载更多的数据
	 */
	private void remaiFootTtem() {

		// Sends the same hotsalegoodslist request as remaiTtem with the already advanced start. It
		// only appends rows and leaves the header untouched.
		NetworkRequester requester = new NetworkRequester();
		Gson gson = new GsonBuilder().create();
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "hotsalegoodslist");
		map.put("longitude",
				SpUtils.getString(RemaiDetialActivity.this, "user", "longitude",
						""));
		map.put("latitude",
				SpUtils.getString(RemaiDetialActivity.this, "user", "latitude",
						""));
		map.put("start", String.valueOf(start));

		String json = gson.toJson(map, new TypeToken<Map<String, String>>() {
		}.getType());
		requester.request(RemaiDetialActivity.this,
				"https://www.mall.example/UploadFile.aspx", json,
				new NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String response) {

						if (response.toString() == null
								|| response.toString().trim().equals("")) {
							return;
						}
						data_cuxiao.clear();
						data_cuxiao
								.putAll(jsonResponseParser
										.parseGoodsListWithHeader(response
												.toString()));
						if (data_cuxiao.size() > 0) {
							String code = data_cuxiao.get("code").toString();
							if (!code.equals("0")) {
								ToastUtils.show(RemaiDetialActivity.this,
										data_cuxiao.get("message").toString());
							} else {
								if (data_cuxiao.get("message").toString()
										.length() > 0) {
									ToastUtils
											.show(RemaiDetialActivity.this,
													data_cuxiao.get("message")
															.toString());
								}

								List<Map<String, Object>> dataFromJsonUtils2 = (List<Map<String, Object>>) data_cuxiao
										.get("goodslist");
								if (dataFromJsonUtils2 != null) {

									// New rows go after the existing ones: with start 8, the
									// second page fills positions 8 and up.
									adapterList_cuxiao
											.addAll(dataFromJsonUtils2);

									salesPromAdapter
											.notifyDataSetChanged();
								} else {
									// No goodslist means no further page, so the end-of-list
									// notice is shown; start keeps its advanced value.
									tv_noGoods.setVisibility(View.VISIBLE);
								}

							}
						}
					}

					@Override
					public void onFailure() {
						// Only a network failure rolls back the offset. From 16 it returns to 8,
						// so the next pull-up asks for 16 again.
						start -= 8;
						ToastUtils
								.show(RemaiDetialActivity.this,
										"`亲，网络出现问题啦，请检查一下网络。");
					}
				});
	}

	/** 商品Item的点击事件 */
	private class detailItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 传递过去的是商品的goodsid，shopid
			if (position >= 0) {
				Intent intent = new Intent(RemaiDetialActivity.this,
						GoodsDetailActivity.class);
				intent.putExtra("goodsid",
						adapterList_cuxiao.get(position).get("goodsid")
								.toString());
				intent.putExtra("shopid",
						adapterList_cuxiao.get(position).get("shopid")
								.toString());
				startActivity(intent);
			}
		}

	}

	/**
	 * Has the View-parameter signature that an android:onClick attribute in a layout requires.
	 */
	public void goBack(View view) {
		finish();
		// System.gc only asks for a collection; the runtime may ignore it.
		System.gc();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Does the same as handler message 100, but with no delay and no onRefreshComplete call.
		start = 0;
		remaiTtem();

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Does the same as handler message 101, but with no delay; the failure rollback in
		// remaiFootTtem still applies.
		start += 8;
		remaiFootTtem();

	}

}
