/*
 * Collects a new delivery address (recipient, phone, city, area and street detail) and posts it to
 * the server as JSON. A province and city picker is built from an XML asset into mProvinceDatas
 * and mCitisDatasMap, and two wheels keep mCurrentProviceName and mCurrentCityName in step as the
 * user scrolls. Tapping the area row marks the stored coordinates as "0", starts location and lets
 * handler poll until that value changes, then opens LocationPoiSearchActivity with request code
 * 1000. A 1001 result fills the area text and the coordinates that requestAddress later validates
 * and sends.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.amap.AmapLocationUtils;
import com.sellerio.buyuser.model.CityModel;
import com.sellerio.buyuser.model.ProvinceModel;
import com.sellerio.buyuser.region.RegionXmlHandler;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.HkDialogLoading;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.PhoneValidator;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.ImageTextView;
import com.sellerio.buyuser.view.MyRoomEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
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

/**
 * Serves as its own click listener and wheel listener, so onClick dispatches on the view id and
 * onChanged on which wheel instance fired.
 */
public class NewAddressActivity extends Activity implements View.OnClickListener, OnWheelChangedListener{
	private TextView tv_save;
	private EditText et_receive;
	private EditText et_mobile;
	private ImageTextView itv_city;
	private TextView tv_area;
	private RelativeLayout itv_area;
	private MyRoomEditText et_address;
	private ImageView iv_location;
	private TextView keep;
	private LinearLayout lin_confim;
	String dizhi;//地址
	private String flag = "false";
	int s = 0;
	/** 手动定位 */
	private LinearLayout linearLayout;
	private WheelView wheelView, wheelView2;
	/** 取消、确定 */
	private TextView qxld,qdld;
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	/**
	 * Province names in asset order; an index here matches a wheelView position, and each name
	 * keys an array of city names in mCitisDatasMap whose indices match wheelView2 positions.
	 */
	protected String[] mProvinceDatas;
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	private LinearLayout xlLayout,tm;
	private String city = "";//城市名
	private List<String> list;
	HkDialogLoading dialogLoading;
	String oldlongitude="";//老的经度
	String oldlatitute="";//老的维度
	JsonResponseParser jsonResponseParser = new JsonResponseParser();
	/**收货人*/
	private String receive = "";
	/**手机号*/
	private String mobile = "";
	/**城市*/
	private String cityName = "";
	/**地区*/
	private String area = "";
	/**地址*/
	private String address = "";
	/** 纬度 */
	private String latitude = "";
	/** 经度 */
	private String longitude = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before setData, because setData attaches listeners to the views it
		// finds and then builds the picker from them.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_di_zhi);
		org.loader.autohideime.HideIMEUtil.wrap(NewAddressActivity.this);
		dialogLoading = new HkDialogLoading(NewAddressActivity.this);
		intent = getIntent();
		shopid = intent.getStringExtra("shopid");
		initView();
		setData();
		oldlongitude = SpUtils.getString(NewAddressActivity.this, "user", "longitude", "");
		oldlatitute = SpUtils.getString(NewAddressActivity.this, "user", "latitude", "");
		dizhi = SpUtils.getString(NewAddressActivity.this, "user", "dizhi", "");
		flag = intent.getStringExtra("flag");
		list = new ArrayList<String>();
		// The city field starts with the stored "currCity" value, so the area row can open the
		// search screen without first using the picker.
		itv_city.setContentText(SpUtils.getString(this, "user", "currCity", ""));
		// Parses the asset again after setData has already done so; each province key is put again
		// and overwritten, and the city wheel is refreshed for the current province.
		getareahaveshoplist();
	}

	private void initView() {
		tv_save = (TextView) findViewById(R.id.tv_save);
		et_receive = (EditText) findViewById(R.id.et_receive);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		itv_city = (ImageTextView) findViewById(R.id.itv_city);
		tv_area = (TextView) findViewById(R.id.tv_area);
		itv_area = (RelativeLayout) findViewById(R.id.itv_area);
		et_address = (MyRoomEditText) findViewById(R.id.et_address);
		linearLayout = (LinearLayout) findViewById(R.id.citycla);
		tm = (LinearLayout) findViewById(R.id.tm);
		wheelView = (WheelView) findViewById(R.id.city_province1);
		wheelView2 = (WheelView) findViewById(R.id.id_city);
		qxld = (TextView) findViewById(R.id.qxld);
		qdld = (TextView) findViewById(R.id.qdld);
		iv_location = (ImageView) findViewById(R.id.iv_location);
	}

	private void setData() {
		tv_save.setOnClickListener(this);
		qxld.setOnClickListener(this);
		qdld.setOnClickListener(this);
		tm.setOnClickListener(this);
		wheelView.addChangingListener(this);
		wheelView2.addChangingListener(this);
		itv_city.setListener(new ImageTextView.RightClickListener() {
			
			@Override
			public void onRightClick(View view) {
				// The right icon of the city field opens the picker panel; qxld, qdld and tm close
				// it again in onClick.
				linearLayout.setVisibility(View.VISIBLE);
			}
		});
		//定位按钮
		itv_area.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A city is required here because the search screen opened from handler receives
				// it as its "city" extra.
				if ("".equals(itv_city.getContentText().trim())) {
					ToastUtils.show(NewAddressActivity.this, "请选择城市");
				}else {
					// Writing "0" marks the coordinates as unknown; message 0 keeps polling while
					// latitude still reads "0", so these writes must come before the first message
					// is sent.
					SpUtils.putString(NewAddressActivity.this, "user", "latitude", "0");
					SpUtils.putString(NewAddressActivity.this, "user", "longitude", "0");
					new AmapLocationUtils().startLocation(NewAddressActivity.this);
					handler.sendEmptyMessage(0);
					dialogLoading.show();
				}
			}
		});
		linearLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					linearLayout.setVisibility(View.GONE);
				}
			}
		});
		// 默认配置
		setUpData();

		et_mobile.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The phone number is kept in mobile on every edit, unlike the other fields, which
				// requestAddress reads from their views when saving.
				mobile = s.toString();
			}
		});
	}

	/**
	 * 解析省市区的XML数据
	 */
	private void setUpData() {
		getareahaveshoplist();
		// The adapter is built from mProvinceDatas, so the parse on the line above has to finish
		// first.
		ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<String>(this,mProvinceDatas);
		wheelView.setViewAdapter(provinceAdapter);
		// Both wheels show seven rows at a time.
		wheelView.setVisibleItems(7);
		wheelView2.setVisibleItems(7);
		updateCities();
		updateAreas();
	}
	private void getareahaveshoplist() {
		AssetManager asset = getAssets();
		try {
			// RegionXmlHandler collects ProvinceModel objects from the SAX parse, and their city
			// lists become the arrays behind both wheels.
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
			// 初始默认选中
			if (provinceList!= null && !provinceList.isEmpty()) {
				// Defaults to the first province and its first city, so confirming gives a value
				// even before any wheel is scrolled.
				mCurrentProviceName = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList!= null && !cityList.isEmpty()) {
					mCurrentCityName = cityList.get(0).getName();
				}
			}
			// One slot per province; for example, three provinces give a three-element array and
			// three map entries, each holding that province's city names in order.
			mProvinceDatas = new String[provinceList.size()];
			for (int i=0; i< provinceList.size(); i++) {
				// 遍历所有省的数据
				mProvinceDatas[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j=0; j< cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j] = cityList.get(j).getName();
				}
				// 省-市的数据，保存到mCitisDatasMap
				mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
			}
			// Rebuilds the city wheel for the province wheel's current position now that the
			// arrays are filled.
			updateCities();
		} catch (Throwable e) {
			// Any exception, including a parse failure, is only logged, and the fields keep
			// whatever was filled before it was thrown.
			e.printStackTrace();
		}
	}
	/**
	 * 根据当前省，重新设置市数据
	 */
	private void updateCities() {
		// Maps the province wheel position to a name, e.g. position 2 gives mProvinceDatas[2],
		// whose city array then feeds the second wheel.
		int pCurrent = wheelView.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			// A province with no map entry gets a single empty entry, so the city wheel still has
			// one row to show.
			cities = new String[] {""};
		}

		wheelView2.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));

		// The city wheel is reset to index 0 because the new province may have fewer cities than
		// the old position.
		wheelView2.setCurrentItem(0);
		updateAreas();
	}
	/**
	 * 根据当前市，更新选中的城市名
	 */
	private void updateAreas() {
		int pCurrent = wheelView2.getCurrentItem();
		// Uses the city wheel position as an index into the current province's array, so
		// mCurrentProviceName must already match the province wheel.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds the whole city wheel, while a city change only updates the
		// selected city name.
		if (wheel == wheelView) {
			updateCities();
		} else if (wheel == wheelView2) {
			updateAreas();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_save:
				requestAddress();
				break;
			case R.id.qxld:
				linearLayout.setVisibility(View.GONE);
				break;
			case R.id.qdld:
				// Confirming copies the selected city into the city field; cancelling or tapping
				// tm closes the panel and leaves the field unchanged.
				itv_city.setContentText(mCurrentCityName);
				linearLayout.setVisibility(View.GONE);
				break;
			case R.id.tm:
				linearLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the answer to request 1000 with result code 1001 is used; the area text becomes
		// what requestAddress checks, and the two coordinates are sent as they are.
		if (requestCode == 1000 && resultCode == 1001) {
			area = data.getStringExtra("area");
			tv_area.setText(area);
			latitude = data.getStringExtra("locationlatitude");
			longitude = data.getStringExtra("locationlongitude");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private Intent intent;
	private String shopid;

	public void goBack(View view) {
		this.finish();
		System.gc();
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				// Each pass restarts location and posts message 0 again at once, so polling ends
				// only after something replaces the stored latitude value "0".
				if(SpUtils.getString(NewAddressActivity.this, "user", "latitude", "").equals("0")){
					new AmapLocationUtils().startLocation(NewAddressActivity.this);
					if (handler != null) {
						handler.sendEmptyMessage(0);
					}
				}else {
					if (dialogLoading!=null && dialogLoading.isShowing()) {
						dialogLoading.cancel();
					}
					Intent intent = new Intent(NewAddressActivity.this, LocationPoiSearchActivity.class);
					intent.putExtra("type", "location");
					intent.putExtra("city", itv_city.getContentText().trim());
					// Copies the current coordinates into the "longitudeneed" and "latitudeneed"
					// keys, which PoiSearchActivity reads as the centre for its nearby search.
					SpUtils.putString(NewAddressActivity.this, "user", "longitudeneed", SpUtils.getString(NewAddressActivity.this, "user", "longitude", ""));
					SpUtils.putString(NewAddressActivity.this, "user", "latitudeneed", SpUtils.getString(NewAddressActivity.this, "user", "latitude", ""));
					startActivityForResult(intent,1000);
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 增加地址
	 */
	private void requestAddress() {
		// The fields are checked in order; the first empty or invalid one shows its own toast and
		// nothing is sent.
		receive = et_receive.getText().toString();
		cityName = itv_city.getContentText().toString();
		area = tv_area.getText().toString();
		address = et_address.getEditTextString().toString();
		if (null==receive||"".equals(receive)) {
			ToastUtils.show(NewAddressActivity.this, "收货人不能为空");
		}else if (null==mobile||"".equals(mobile)) {
			ToastUtils.show(NewAddressActivity.this, "手机号不能为空");
		}else if (!PhoneValidator.isMobileNumber(mobile)) {
			ToastUtils.show(NewAddressActivity.this, "请正确输入手机号码");
		}else if (null==cityName||"".equals(cityName)) {
			ToastUtils.show(NewAddressActivity.this, "城市不能为空");
		}else if (null==area||"".equals(area)) {
			ToastUtils.show(NewAddressActivity.this, "区域不能为空");
		}else if (null==address||"".equals(address)) {
			ToastUtils.show(NewAddressActivity.this, "详细地址");
		}else {
			NetworkRequester networkRequester = new NetworkRequester();
			Gson gson = new GsonBuilder().create();
			// A flat string map with action "adduseraddress" and the stored userid; longitude and
			// latitude stay "" unless a location result has come back.
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("action", "adduseraddress");
			maps.put("username", receive);
			maps.put("userphonenumber", mobile);
			maps.put("area", area);
			maps.put("cityname", cityName);
			maps.put("useraddress", address);
			maps.put("userid", SpUtils.getString(NewAddressActivity.this,"user", "userid",""));
			maps.put("longitude", longitude);
			maps.put("latitude", latitude);
			Type type_map = new TypeToken<Map<String, String>>() {}.getType();
			String newJson = gson.toJson(maps, type_map);
			networkRequester.request(NewAddressActivity.this,"https://shop.example/UploadFile.aspx",newJson,new NetworkRequester.ResultCallback() {
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject js = new JSONObject(response.toString());
						// JSONObject.get throws JSONException when "code" or "message" is missing;
						// that case is only logged below and the screen stays open.
						String code = js.get("code").toString();
						String message = js.get("message").toString();
						// On code "0" a non-empty message is shown, the stored location keys are
						// cleared and the screen closes; any other code just shows the server
						// message.
						if (code.equals("0")) {
							if (message.length() > 0) {
								ToastUtils.show(NewAddressActivity.this,  message);
							}
							SpUtils.putString(NewAddressActivity.this, "user", "locationlongitude", "");
							SpUtils.putString(NewAddressActivity.this, "user", "locationlatitude", "");
							SpUtils.putString(NewAddressActivity.this, "user", "locationaddress", "");
							NewAddressActivity.this.finish();
							System.gc();
						}else {
							ToastUtils.show(NewAddressActivity.this,  message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure() {
					// Any network failure reported by NetworkRequester only shows this toast, and
					// the form keeps its contents.
					ToastUtils.show(NewAddressActivity.this,"`亲，网络出现问题啦，请检查一下网络。");
				}
			});
		}
	}
}
