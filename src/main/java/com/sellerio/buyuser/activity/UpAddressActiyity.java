/*
 * Lets the user edit or delete one saved delivery address. onCreate fills the form from Intent
 * extras, loads a province-to-city table from an XML asset into two linked WheelViews, and wires
 * the clicks. Picking an area first resets the stored coordinates to "0", starts a location
 * request and polls through the Handler until the stored latitude changes, then opens
 * LocationPoiSearchActivity, whose result supplies the area and coordinates. Saving checks the
 * fields in a fixed order and posts a JSON "changeuseraddress" request, and deleting asks for
 * confirmation and posts "deleteuseraddress". Both close the screen when the server answers code
 * "0".
 */
package com.sellerio.buyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.amap.AmapLocationUtils;
import com.sellerio.buyuser.model.CityModel;
import com.sellerio.buyuser.model.ProvinceModel;
import com.sellerio.buyuser.region.RegionXmlHandler;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.HkDialogLoading;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.PhoneValidator;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.ImageTextView;
import com.sellerio.buyuser.view.ImageTextView.RightClickListener;
import com.sellerio.buyuser.view.MyRoomEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.loader.autohideime.HideIMEUtil;

/**
 * 修改地址
 */
@SuppressLint("HandlerLeak")
public class UpAddressActiyity extends Activity implements OnClickListener,
		OnWheelChangedListener {

	private String city;
	/**
	 * Shown while waiting for a location fix after the area row is tapped; the handler cancels it
	 * once a fix is seen.
	 */
	HkDialogLoading dialogLoading;
	String dizhi;
	private MyRoomEditText et_receive;
	private MyRoomEditText et_mobile;
	private ImageTextView itv_city;
	private ImageTextView itv_area;
	private MyRoomEditText et_address;
	private TextView tv_save;
	/**
	 * The city picker panel. The city row's right click shows it, and cancel, confirm, the tm
	 * overlay and focus changes on the text fields hide it.
	 */
	private LinearLayout linearLayout;
	private LinearLayout tm;
	private WheelView wheelView;
	/**
	 * Set by updateCities from the province wheel's position and used as the key into
	 * mCitisDatasMap.
	 */
	protected String mCurrentProviceName;
	private WheelView wheelView2;
	private TextView qxld;
	private TextView qdld;
	private ImageView iv_delete;
	/**
	 * Comes from the caller's Intent and identifies the address in both the change and the delete
	 * request.
	 */
	private String receiptaddressid;
	JsonResponseParser jsonResponseParser = new JsonResponseParser();
	/**
	 * Index i holds the name shown at position i of the province wheel.
	 */
	protected String[] mProvinceDatas;
	/**
	 * Maps a province name to the names of its cities, in the order the city wheel shows them.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * The city under the wheels right now; it reaches itv_city only when the confirm button qdld
	 * is pressed.
	 */
	protected String mCurrentCityName;

	private Intent intent;
	private String receive = "";
	private String mobile = "";
	private String cityName = "";
	private String area = "";
	private String address = "";
	/**
	 * These start as the caller's extras, are replaced by the search screen's result, and are sent
	 * as they are when saving.
	 */
	private String longitude;
	private String latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_up_di_zhi);
		HideIMEUtil.wrap(this);
		dialogLoading = new HkDialogLoading(this);
		// 获取Intent对象
		intent = getIntent();
		// initView must run first, because it reads the intent assigned above and finds the views
		// that setData attaches listeners to.
		initView();
		setData();
		// These snapshots are taken before any area tap overwrites the stored "user" coordinates
		// with "0".
		oldlongitude = SpUtils.getString( UpAddressActiyity.this,
				"user", "longitude", "");
		oldlatitute = SpUtils.getString( UpAddressActiyity.this,
				"user", "latitude", "");
		dizhi = SpUtils.getString(
				UpAddressActiyity.this, "user", "dizhi", "");
		// 设置省市区三级联动
		getareahaveshoplist();

	}

	/**
	 * Finds every view and fills the form with the caller's extras; nothing is validated here.
	 */
	private void initView() {
		tv_save = (TextView) findViewById(R.id.tv_save);
		et_receive = (MyRoomEditText) findViewById(R.id.et_receive);
		et_mobile = (MyRoomEditText) findViewById(R.id.et_mobile);
		itv_city = (ImageTextView) findViewById(R.id.itv_city);
		itv_area = (ImageTextView) findViewById(R.id.itv_area);
		et_address = (MyRoomEditText) findViewById(R.id.et_address);
		linearLayout = (LinearLayout) findViewById(R.id.citycla);
		tm = (LinearLayout) findViewById(R.id.tm);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);

		wheelView = (WheelView) findViewById(R.id.city_province1);
		wheelView2 = (WheelView) findViewById(R.id.id_city);
		qxld = (TextView) findViewById(R.id.qxld);
		qdld = (TextView) findViewById(R.id.qdld);

		// 收货人和手机号码
		receive = intent.getStringExtra("receive");
		mobile = intent.getStringExtra("mobile");
		cityName = intent.getStringExtra("cityName");
		area = intent.getStringExtra("area");
		address = intent.getStringExtra("address");
		latitude = intent.getStringExtra("latitude");
		longitude = intent.getStringExtra("longitude");
		receiptaddressid = intent.getStringExtra("receiptaddressid");

		// 设置数据
		et_receive.setEditTextString(receive);
		et_mobile.setEditTextString(mobile);
		itv_city.setContentText(cityName);
		itv_area.setContentText(area);
		et_address.setEditTextString(address);
	}

	private void setData() {
		tv_save.setOnClickListener(this);
		qxld.setOnClickListener(this);
		qdld.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		tm.setOnClickListener(this);

		// 添加change事件
		wheelView.addChangingListener(this);
		// 添加change事件
		wheelView2.addChangingListener(this);

		// The right-hand icon of the city row opens the picker panel.
		itv_city.setListener(new RightClickListener() {
			@Override
			public void onRightClick(View v) {
				linearLayout.setVisibility(View.VISIBLE);
			}
		});


		// An area can only be chosen after a city, because the city text is passed on to the
		// search screen.
		itv_area.setListener(new RightClickListener() {
			@Override
			public void onRightClick(View v) {
				if ("".equals(itv_city.getContentText().trim())) {
					ToastUtils.show(UpAddressActiyity.this, "请选择城市");
				} else {
                    // Storing "0" marks "no fix yet", so the handler waits for a fresh position
                    // instead of reusing an old one.
                    SpUtils.putString(UpAddressActiyity.this, "user", "latitude", "0");
                    SpUtils.putString( UpAddressActiyity.this, "user", "longitude", "0");
					
					new AmapLocationUtils().startLocation( UpAddressActiyity.this);
					// Starts the polling loop; the handler keeps reposting message 0 until the
					// stored latitude is no longer "0".
					handler.sendEmptyMessage(0);
					dialogLoading.show();
				}
			}
		});

		// Any focus change, whether gaining or losing, hides the picker, and the same holds for
		// the two fields below.
		et_receive.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				linearLayout.setVisibility(View.GONE);
			}
		});

		et_mobile.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				linearLayout.setVisibility(View.GONE);
			}
		});

		et_address.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				linearLayout.setVisibility(View.GONE);
			}
		});

		// The picker panel hides itself only when it loses focus.
		linearLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					linearLayout.setVisibility(View.GONE);
				}
			}
		});

		setUpData();

	}

	/**
	 * Parses assets/province_data.xml with SAX through RegionXmlHandler, defaults the current
	 * province and city to the first entries, fills mProvinceDatas and mCitisDatasMap, then syncs
	 * the city wheel. Any Throwable is printed and swallowed, so a bad or missing asset leaves the
	 * tables as far as they got. The method runs twice during onCreate, once through setUpData and
	 * once directly; the second pass rebuilds the array and overwrites map entries that have the
	 * same keys.
	 */
	private void getareahaveshoplist() {

		AssetManager asset = this.getAssets();

		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			RegionXmlHandler handler = new RegionXmlHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<ProvinceModel> provinceList = handler.getProvinces();
			// 初始化默认选中的省、市

			if (provinceList != null && !provinceList.isEmpty()) {
				mCurrentProviceName = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					mCurrentCityName = cityList.get(0).getName();
				}
			}
			// For example, 3 parsed provinces give a 3-element array whose positions line up with
			// the province wheel.
			mProvinceDatas = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				mProvinceDatas[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j] = cityList.get(j).getName();
				}
				// The map is keyed by name, so two provinces with the same name keep only the
				// later city list.
				mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
			}
			// 加载城区数据
			updateCities();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Attaches the province names to the first wheel, shows 7 rows on each wheel, then brings the
	 * city wheel in line with the current province.
	 */
	private void setUpData() {

		getareahaveshoplist();
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(UpAddressActiyity.this, mProvinceDatas));
		// 设置可见条目数量
		wheelView.setVisibleItems(7);
		wheelView2.setVisibleItems(7);
		updateCities();
		updateAreas();

	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// For example, with the province wheel at index 2, mProvinceDatas[2] becomes the current
		// province and its cities fill the second wheel.
		int pCurrent = wheelView.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			// A single empty entry keeps the city wheel from being empty when a province has no
			// mapped cities.
			cities = new String[] { "" };
		}
		wheelView2.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// The city wheel is reset to 0 because the previous index may lie past the end of the new
		// province's list.
		wheelView2.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 根据市WheelView的当前位置，更新当前选中的城市名
	 */
	private void updateAreas() {
		// Despite its name, this only records the selected city name; the area field is left
		// alone.
		int pCurrent = wheelView2.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tm:
			linearLayout.setVisibility(View.GONE);
			break;
		case R.id.tv_save:
			requestUpdateress();
			break;
		case R.id.qxld:
			linearLayout.setVisibility(View.GONE);
			break;
		case R.id.qdld:
			// Only confirm copies the wheel choice into the city row; cancel and tm discard it and
			// keep the earlier text.
			itv_city.setContentText(mCurrentCityName);
			linearLayout.setVisibility(View.GONE);
			break;
		case R.id.iv_delete:

			// Deletion starts only from the positive button, and the dialog is built not
			// cancelable.
			new AlertDialogBuilder(this)
					.build()
					.setTitle("提示")
					.setMessage("确定删除该收货地址吗？")
					.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteAddress();
						}
					})
					.setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).setCancelable(false).show();
			break;
		}

	}

	/**
	 * Reads the current field values and checks, in order, receiver, mobile non-empty, mobile
	 * format, city, area and address; the first failure shows a toast and nothing is sent. For
	 * example, mobile "12345" is non-empty but fails PhoneValidator, so "请正确输入手机号码" is shown.
	 */
	private void requestUpdateress() {
		receive = et_receive.getEditTextString().toString();
		mobile = et_mobile.getEditTextString().toString();
		cityName = itv_city.getContentText().toString();
		area = itv_area.getContentText().toString();
		address = et_address.getEditTextString().toString();
		// 判断数据的合法性
		if (receive != null && !receive.equals("")) {
			if (mobile != null && !mobile.equals("")) {
				if (!PhoneValidator.isMobileNumber(mobile)) {
					ToastUtils.show(this, "请正确输入手机号码");
				} else {
					if (cityName != null && !cityName.equals("")) {
						if (area != null && !area.equals("")) {
							if (address != null && !address.equals("")) {

								NetworkRequester client = new NetworkRequester();
								
								// 创建一个Gson
								Gson gson = new GsonBuilder().create();
								// userid comes from the "user" preferences and is "" if it was
								// never stored; the coordinates are the fields, not the
								// preferences.
								Map<String, String> map = new HashMap<String, String>();
								map.put("action", "changeuseraddress");
								map.put("receiptaddressid", receiptaddressid);
								map.put("username", receive);
								map.put("userphonenumber", mobile);
								map.put("area", area);
								map.put("cityname", cityName);
								map.put("useraddress", address);
								map.put("userid", SpUtils.getString(UpAddressActiyity.this,
												"user", "userid", ""));
								map.put("longitude",longitude);
								map.put("latitude",latitude);
								// 将Map转换为json字符串
								String json = gson.toJson(
										map,
										new TypeToken<Map<String, String>>() {
										}.getType());
								// Posts the JSON body, and the callback handles the reply.
								client.request(UpAddressActiyity.this, "https://api.shop.example/UploadFile.aspx", json, new NetworkRequester.ResultCallback() {
													@Override
													public void onSuccess(String json) {
														String data = json.toString();
														try {
															JSONObject jsonObj2 = new JSONObject(data);
															String code = jsonObj2.get("code").toString();

															// Only code "0" is acted on; any other code shows
															// nothing and keeps the screen open.
															if (code.equals("0")) {
																if (jsonObj2.get("message").toString().length() > 0) {
																	ToastUtils.show(UpAddressActiyity.this,jsonObj2.get("message").toString());
																}
                                                                // After a successful save, the stored location*
                                                                // values are cleared.
                                                                SpUtils.putString( UpAddressActiyity.this, "user", "locationlongitude", "");
                                                                SpUtils.putString( UpAddressActiyity.this, "user", "locationlatitude", "");
                                                                SpUtils.putString( UpAddressActiyity.this, "user", "locationaddress", "");
																finish();
																System.gc();
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}

													}
													@Override
													public void onFailure() {
														ToastUtils.show(UpAddressActiyity.this,
																"`亲，网络出现问题啦，请检查一下网络。");
													}

												});

							} else {
								ToastUtils.show(this, "详细地址");
							}

						} else {
							ToastUtils.show(this, "区域不能为空");
						}

					} else {
						ToastUtils.show(this, "城市不能为空");
					}
				}

			} else {
				ToastUtils.show(this, "手机号不能为空");
			}

		} else {
			ToastUtils.show(this, "收货人不能为空");
		}

	}

	String oldlongitude = "";
	String oldlatitute = "";

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (!SpUtils.getString( UpAddressActiyity.this,
						"user", "latitude", "").equals("0")) {
                    if (dialogLoading != null && dialogLoading.isShowing()) {
                        dialogLoading.cancel();
                    }
					Intent intent = new Intent(UpAddressActiyity.this,
							LocationPoiSearchActivity.class);
					intent.putExtra("type", "location");
					// 传入当前选择的城市
					intent.putExtra("city", itv_city.getContentText().trim());
                    SpUtils.putString( UpAddressActiyity.this,
							"user",
							"longitudeneed",
							SpUtils.getString( UpAddressActiyity.this,
                                    "user", "longitude", ""));
                    SpUtils.putString( UpAddressActiyity.this,
							"user",
							"latitudeneed",
							SpUtils.getString( UpAddressActiyity.this,
                                    "user", "latitude", ""));

					startActivityForResult(intent, 1000);
				} else {
					// With no fix yet, the location request is started again and message 0 is
					// reposted at once with no delay. The loop repeats until the value changes or
					// onDestroy clears the queue.
					new AmapLocationUtils().startLocation( UpAddressActiyity.this);
					if (handler != null) {
						handler.sendEmptyMessage(0);
					}
				}

				break;
			}
		}
	};

	// 返回的界面的结果回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1000 answered with result 1001 is taken; any other result leaves the area
		// and coordinates unchanged.
		if (requestCode == 1000 && resultCode == 1001) {
			area = data.getStringExtra("area");
			itv_area.setContentText(area);
			latitude = data.getStringExtra("locationlatitude");
			longitude = data.getStringExtra("locationlongitude");
		}
	}

	/**
	 * 删除该条地址
	 */
	private void deleteAddress() {
		// 创建一个Gson
		Gson gson = new GsonBuilder().create();
		NetworkRequester client = new NetworkRequester();
		// The delete request carries only the action and receiptaddressid.
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "deleteuseraddress");
		map.put("receiptaddressid", receiptaddressid);
		// 将Map转换为json字符串
		String json = gson.toJson(map,
				new TypeToken<Map<String, String>>() {
				}.getType());

		client.request(UpAddressActiyity.this, "https://api.shop.example/UploadFile.aspx", json,
				new NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String json) {
						String data = json.toString();
						try {
							JSONObject jsonObj2 = new JSONObject(data);
							String code = jsonObj2.get("code").toString();

							// With code "0" and a non-empty message, the message is toasted and
							// the screen closes; with code "0" and an empty message, the screen
							// stays open silently. Other codes toast the server's message.
							if (code.equals("0")) {
								if (jsonObj2.get("message").toString().length() > 0) {
									ToastUtils.show(UpAddressActiyity.this,
											jsonObj2.get("message").toString());
									finish();
								}
							} else {
								ToastUtils.show(UpAddressActiyity.this,
										jsonObj2.get("message").toString());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure() {
						ToastUtils.show(UpAddressActiyity.this,
								"`亲，网络出现问题啦，请检查一下网络。");
					}

				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages so the location polling loop stops together with the activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void goBack(View view) {
		finish();
		System.gc();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == wheelView) {
			updateCities();
		} else if (wheel == wheelView2) {
			updateAreas();
		}

	}

}
