package com.sellerio.buyuser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.update.VersionInfo;
import com.sellerio.buyuser.update.VersionParser;
import com.sellerio.buyuser.model.GetCouponBean;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.NotifyingScrollView;
import com.sellerio.buyuser.view.RefreshLayoutLoadMore;
import com.sellerio.buyuser.view.qi.ScrollCompleteListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Activity_shouGai extends Activity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		View.OnTouchListener, RefreshLayoutLoadMore.OnLoadListener, ScrollCompleteListener {

	private LinearLayout lin_group;
	int pageIndex;
	private ArrayList<ImageView> portImg;
	List<Map<String, Object>> adapterList_lunbo1;
	private NotifyingScrollView scrollView;
	int width;

	int pageCount;
	private TextView text_foot;

	long exitTime = 0;

	List<Map<String, Object>> adapterList_nearshop = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> adapterList_newRecommend = new ArrayList<Map<String, Object>>();

	// 秒杀计时参数
	private int time = 1 * 60 * 60;

	private ImageView iv_hongbao;
	boolean getCouponData;

	// 优惠券集合
	private List<GetCouponBean.CouponlistBean> couponList;

	String icon1;
	String icon1select;
	String icon2;
	String icon2select;
	String icon3;
	String icon3select;
	String icon4;
	String icon4select;
	String icon5;
	String icon5select;

	@Override
	public void onRefresh() {

		// This reloads the tab icons both in HomeActivity and here, then resets the scroll footer
		// and posts message 100 after 500 ms.
		HomeActivity.homeActivity.initHomeIcon();
		initHomeIcon();

		scrollView.onComplete();
		scrollView.showFootView();
		handler.sendEmptyMessageDelayed(100, 500);// 下拉刷新
	}

	@Override
	public void onLoad() {
		handler.sendEmptyMessageDelayed(103, 200);// 滚动到底部
	}

	private boolean isRemaiImp = false;
	private boolean isTypeOne = false;
	private boolean isTypeTwo = false;
	private boolean isTypeThree = false;
	private boolean isTypeFour = false;
	private boolean isTypeFive = false;
	private boolean isTypeSix = false;
	private boolean isTypeSeven = false;
	private boolean isTypeEight = false;
	private boolean isTypeNine = false;

	// 按顺序逐段加载首页内容，全部加载完后显示底部文字
	public void initLoadData() {
		// Each call advances exactly one stage: the flags are set strictly in order, so only one
		// branch can match. The first call loads the recommend and hot sections together; the
		// eleventh call and every later one only shows the footer text and hides the load-more
		// footer. Clear all ten flags to restart from the first stage.
		if (!isRemaiImp && !isTypeOne && !isTypeTwo && !isTypeThree && !isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			newRecommend();
			importGood();
			isRemaiImp = true;
		} else if (isRemaiImp && !isTypeOne && !isTypeTwo && !isTypeThree && !isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeOne();
			isTypeOne = true;
		} else if (isRemaiImp && isTypeOne && !isTypeTwo && !isTypeThree && !isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeTwo();
			isTypeTwo = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && !isTypeThree && !isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeThree();
			isTypeThree = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && !isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeFour();
			isTypeFour = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && !isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeFive();
			isTypeFive = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && isTypeFive && !isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeSix();
			isTypeSix = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && isTypeFive && isTypeSix
				&& !isTypeSeven && !isTypeEight && !isTypeNine) {
			typeSeven();
			isTypeSeven = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && isTypeFive && isTypeSix
				&& isTypeSeven && !isTypeEight && !isTypeNine) {
			typeEight();
			isTypeEight = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && isTypeFive && isTypeSix
				&& isTypeSeven && isTypeEight && !isTypeNine) {
			typeNine();
			isTypeNine = true;
		} else if (isRemaiImp && isTypeOne && isTypeTwo && isTypeThree && isTypeFour && isTypeFive && isTypeSix
				&& isTypeSeven && isTypeEight && isTypeNine) {
			text_foot.setVisibility(View.VISIBLE);
			text_foot.setText("--- 优选品质 服务到家 ---");
			scrollView.HideFootView();
		}
	}

	@Override
	public void onSwipeEnd() {
		// time is 1 * 60 * 60, so the countdown is passed as the string "3600".
		initSeckillActivity("seckillgoodslist", "seckillbrandnamelist", "KILL_IMP_RE", "" + time, null);
	}

	private void InitFocusIndicatorContainer() {

		// portImg must be non-null before this call. It builds one indicator dot per banner entry,
		// and each dot's id equals its index.
		portImg.clear();
		lin_group.removeAllViews();
		portImg = null;
		portImg = new ArrayList<ImageView>();

		for (int i = 0; i < adapterList_lunbo1.size(); i++) {

			ImageView iv = new ImageView(this);
			iv.setId(i);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// The padding is 1% of width on each side, e.g. 1080 px gives 10 px.
			iv.setPadding(width / 100, width / 100, width / 100, width / 100);
			iv.setImageResource(R.drawable.ic_focus);
			portImg.add(iv);
			lin_group.addView(iv);
		}

	}

	/**
	 * GPS是否开启
	 */
	private boolean isGpsEnable() {

		LocationManager locationManager = ((LocationManager) getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE));
		// 获取GPS信息
		boolean isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		return isGPS;
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isConsume = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

			// The first press always shows the hint, since exitTime starts at 0. A second press
			// within 2000 ms ends the activity and then the whole process.
			if (System.currentTimeMillis() - exitTime > 2000) {
				ToastUtils.show(Activity_shouGai.this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {

				finish();
				System.exit(0);// 退出
			}

			isConsume = true;

		} else {
			isConsume = super.onKeyDown(keyCode, event); // 让系统处理按键
		}

		return isConsume;
	}

	private class remaiItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent intent = new Intent(Activity_shouGai.this, GoodsDetailActivity.class);

			// The position indexes adapterList_newRecommend directly, so the list must match the
			// adapter's order. Each map needs goodsid and shopid, or toString is called on null.
			intent.putExtra("goodsid", adapterList_newRecommend.get(position).get("goodsid").toString());
			intent.putExtra("shopid", adapterList_newRecommend.get(position).get("shopid").toString());
			startActivity(intent);

		}
	}

	private class mOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent intent = new Intent(Activity_shouGai.this, SingleShopActivity.class);
			// Each map needs a shopid, or toString is called on null.
			intent.putExtra("shopid", adapterList_nearshop.get(position).get("shopid").toString());
			startActivity(intent);
		}
	}

	/**
	 * Returns null when the URL is malformed or the read fails; an error status makes
	 * getInputStream throw, so that also gives null. The body is copied in 1024-byte chunks.
	 */
	public byte[] getImage(String path) {

		byte[] data = null;
		URL url = null;
		try {
			url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(5000);
			InputStream inStream = conn.getInputStream();

			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			inStream.close();
			data = bout.toByteArray();

			System.out.println("下载完毕！");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return data;

	}

	private VersionInfo info;
	private String localVersion;

	public class CheckVersionTask implements Runnable {

		InputStream is;

		@Override
		public void run() {

			try {
				URL url = new URL("https://www.shop.example/MobileAppVersion.xml");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");

				// On any status other than 200, is stays null and is still handed to the parser.
				int code = conn.getResponseCode();
				if (code == 200) {
					is = conn.getInputStream();
				}

				// 解析xml文件
				info = VersionParser.parseVersionInfo(is);

				// This compares the version names as strings, character by character, so "2.0" is
				// greater than "1.9". Message 106 is sent only when the remote name sorts after
				// localVersion; any exception sends 107.
				if (info.getVersionName().compareTo(localVersion) > 0) {
					Message msg = new Message();
					msg.what = 106;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				// 加载出错
				Message msg = new Message();
				msg.what = 107;
				handler.sendMessage(msg);
				e.printStackTrace();
			} finally {
				// The stream is closed and cleared so that a later run of the same task starts
				// with no stream.
				if (is != null) {
					try {
						is.close();
						is = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void getCouponListView() {
		// Missing preferences are sent as empty strings.
		String userId = SpUtils.getString(this, "user", "userid", "");

		final Gson gson = new GsonBuilder().create();
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("action", "getcouponsetlist");
		map.put("userid", userId);
		map.put("longitude", SpUtils.getString(this, "user", "longitude", ""));
		map.put("latitude", SpUtils.getString(this, "user", "latitude", ""));
		final String jsonData = gson.toJson(map, new TypeToken<Map<String, Object>>() {
		}.getType());

		new NetworkRequester().requestWithDialogFlag(this, "https://www.shop.example/UploadFile.aspx", jsonData, false,
				new NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String json) {
						if (json.toString() != null) {
							if (!json.toString().trim().equals("")) {
								GetCouponBean couponbean = gson.fromJson(json, GetCouponBean.class);
								String code = couponbean.getCode();
								// Only code "0" updates the coupon state; other codes are ignored
								// silently.
								if ("0".equals(code)) {
									Log.e("Dev", "******: ******" + json);
									initData(couponbean);

								}
							}
						}
					}

					@Override
					public void onFailure() {
						ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
					}

				});

	}

	private void initData(GetCouponBean couponbean) {
		String message = couponbean.getMessage();
		// The message must be non-null here.
		if (message.length() > 0) {
			ToastUtils.show(Activity_shouGai.this, message);
		}
		couponList = couponbean.getCouponlist();
		// The red-packet icon shows only for a non-empty list; getCouponData is set even when the
		// list is empty.
		if (couponList != null && couponList.size() > 0) {
			iv_hongbao.setVisibility(View.VISIBLE);
		} else {
			iv_hongbao.setVisibility(View.GONE);
		}

		getCouponData = true;

	}

	public void initHomeIcon() {

		final Gson gson = new GsonBuilder().create();
		Map<String, String> map = new HashMap<String, String>();

		map.put("action", "homebottomicon");
		final String jsonData = gson.toJson(map, new TypeToken<Map<String, String>>() {
		}.getType());
		new NetworkRequester().request(this, "https://www.shop.example/UploadFile.aspx", jsonData,
				new NetworkRequester.ResultCallback() {
			@Override
			public void onSuccess(String json) {
				if (json.toString() != null) {
					if (!json.toString().trim().equals("")) {

						// The fields are assigned one by one. If a key is missing, getString
						// throws after the earlier icons are already updated, so nothing is saved
						// or shown and the fields may be left partly updated.
						try {
							JSONObject jsonObject = new JSONObject(json);
							String code = jsonObject.getString("code");
							String message = jsonObject.getString("message");

							icon1 = jsonObject.getString("icon1");
							icon1select = jsonObject.getString("icon1select");

							icon2 = jsonObject.getString("icon2");
							icon2select = jsonObject.getString("icon2select");

							icon3 = jsonObject.getString("icon3");
							icon3select = jsonObject.getString("icon3select");

							icon4 = jsonObject.getString("icon4");
							icon4select = jsonObject.getString("icon4select");

							icon5 = jsonObject.getString("icon5");
							icon5select = jsonObject.getString("icon5select");

							saveHomeIcon();

							// Only the first tab starts with its selected image; the other four
							// get their unselected image.
							homeIcon(icon1select, icon1, HomeActivity.rbHome, true);
							homeIcon(icon2select, icon2, HomeActivity.rbSort, false);
							homeIcon(icon3select, icon3, HomeActivity.rbCut, false);
							homeIcon(icon4select, icon4, HomeActivity.rbShoppingCart, false);
							homeIcon(icon5select, icon5, HomeActivity.rbMine, false);

							// The icons are saved and applied whatever the code is; the code only
							// decides whether the message is shown.
							if (code.equals("0") && message.length() > 0) {
								ToastUtils.show(Activity_shouGai.this, message);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			}

			@Override
			public void onFailure() {
				ToastUtils.show(Activity_shouGai.this, "`亲，网络出现问题啦，请检查一下网络。");
			}

		});
	}

	private void saveHomeIcon() {

		// The selected variants are stored under the same key plus "_select".
		SpUtils.putString(this, "user", "homeicon1", icon1);
		SpUtils.putString(this, "user", "homeicon1_select", icon1select);
		SpUtils.putString(this, "user", "homeicon2", icon2);
		SpUtils.putString(this, "user", "homeicon2_select", icon2select);
		SpUtils.putString(this, "user", "homeicon3", icon3);
		SpUtils.putString(this, "user", "homeicon3_select", icon3select);
		SpUtils.putString(this, "user", "homeicon4", icon4);
		SpUtils.putString(this, "user", "homeicon4_select", icon4select);
		SpUtils.putString(this, "user", "homeicon5", icon5);
		SpUtils.putString(this, "user", "homeicon5_select", icon5select);

	}

	/**
	 * @param iconSelectName
	 *            选中状态图标的名称
	 * @param iconName
	 *            未选中状态图标的名称
	 * @param rb
	 *            需要改变的图标
	 * @param isSelect
	 *            是否是选中
	 */
	public void homeIcon(String iconSelectName, String iconName, ImageView rb, boolean isSelect) {
		// The file name is appended to a fixed base path without any encoding.
		String url_select = "https://www.shop.example///SupportFiles/BottomPicture/" + iconSelectName;
		String url_unselect = "https://www.shop.example///SupportFiles/BottomPicture/" + iconName;
		if (isSelect) {

			Glide.with(getApplicationContext()).load(url_select).into(rb);

		} else {
			Glide.with(getApplicationContext()).load(url_unselect).into(rb);
		}

	}
}
