/*
 * Shows one bargain (price-cut) campaign and lets the user share it or buy the item. onCreate
 * reads the "cutpriceid" and "type" extras, inflates the helper popup, binds views and wires
 * clicks, then posts a "cutpriceresult" request. Its success callback fills the screen: avatar,
 * goods image, countdown, progress bar, buy label and helper list. It also stores goodsid, shopid,
 * cutPicture and between, which the click handlers, goBuy and the WeChat and QQ share methods read
 * later. Until that response arrives, those fields keep their empty or zero defaults.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.FriendCutAdapter;
import com.sellerio.buyuser.model.CutDetailBean;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.HttpUtils;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NetworkUtils;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CutPriceDetailView;
import com.sellerio.buyuser.view.NumberSeekBar;
import com.sellerio.buyuser.view.XCRoundImageView;
import com.sellerio.buyuser.view.SharePopupWindow;
import com.sellerio.buyuser.zyf.activity.Activity_shopCar;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the SharePopupWindow listener, so the popup's four share targets and its cancel
 * call back into this activity.
 */
public class BargainDetailAvtivity extends Activity implements
		View.OnClickListener, SharePopupWindow.OnShareListener {

	private LinearLayout ll_info;
	private LinearLayout fl_info;
	private LinearLayout ll_friend;

	private LinearLayout layout_root;

	private TextView tv_name;
	private TextView tv_cutprice; // 减价多少元
	private XCRoundImageView riv_head; // 发起人头像
	private ImageView iv_goods; // 商品头像
	private ImageView iv_share_kanjia;
	private TextView tv_yuan_price;
	private TextView tv_di_price;
	private NumberSeekBar pb_cut;
	private LinearLayout ll_cut_info;
	private CutPriceDetailView cpdv_cut;

	private TextView tv_goods_name; // 宝贝名字
	private TextView tv_goods_detail; // 宝贝详情
	private TextView tv_buy;
	private LinearLayout ll_chakan;
	private LinearLayout ll_friend_detail;

	private TextView tv_cut_price; // 现价

	private TextView tv_cut_yuan; // 原价
	private TextView tv_count_ren; // 帮砍人数

	private ListView lv_friend_cut; // 砍价好友
	private LinearLayout ll_friend_cut; // 帮你砍价

	private SharePopupWindow mPopup;

	private TextView tv_baifenbi;

	private Map<String, Object> data_friendcut = new HashMap<String, Object>();
	private List<Map<String, Object>> adapterList_friendcut;

	private FriendCutAdapter cutAdapter;

	private Intent intent;
	private View popview;
	private PopupWindow pop;
	/**
	 * Reset to null in onDestroy only while it still refers to the instance being destroyed.
	 */
	public static BargainDetailAvtivity bargainDetailActivity;

	private LinearLayout lin_network;
	private Button btn_refresh;
	/**
	 * Days, hours, minutes and seconds left, split from between in the request callback and handed
	 * to cpdv_cut as one array.
	 */
	private long mday;
	private long mhour;
	private long mmin;
	private long msecond;
	/**
	 * Seconds from now until the server's endtime. It stays 0 until the first successful response,
	 * and onClick treats 0 as "not ended" because only a negative value counts as finished.
	 */
	private long between;
	private boolean run = false;
	private boolean flag = false;
	private IWXAPI api;
	/**
	 * Built by share1weixin or share2weixin and read by the download task when it finishes. That
	 * task reads this field rather than its own copy, so it sends whichever message was assigned
	 * last.
	 */
	WXMediaMessage msg;
	/**
	 * Goods picture file name from the response, used both in the Glide image URL and in the share
	 * thumbnail URL.
	 */
	private String cutPicture;
	JsonResponseParser jsonResponseParser = new JsonResponseParser();

	/**
	 * Empty until the response fills goodsid and shopid, so sharing, buying or opening goods
	 * details before then sends empty ids.
	 */
	private String cutpriceid = "";
	private String goodsid = "";
	private String shopid = "";
	private String type = "";
	// 当前砍掉的金额
	private float cutMoney = 0;
	private float cutMoneys = 0;
	/**
	 * Only the starting maximum of pb_cut; the request callback replaces it with the integer price
	 * range.
	 */
	private final int max = 100;
	private Tencent mTencent;
	private static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信APP_ID
	private static final String QQAPP_ID = "YOUR_QQ_APP_ID";

	/**
	 * Only logs how the QQ share ended (complete, error code or cancel); the screen is not
	 * changed.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			Log.i("", "------------QQ-2-" + response.toString());
		}

		@Override
		public void onError(UiError e) {
			Log.i("", "------------QQ-3-" + e.errorCode);
		}

		@Override
		public void onCancel() {
			Log.i("", "------------QQ-1-");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bargain_detail);

		// Each onCreate overwrites this static field, so it points at the most recently created
		// instance until that instance is destroyed.
		bargainDetailActivity = this;
		intent = getIntent();
		cutpriceid = intent.getStringExtra("cutpriceid"); // 砍价商品ID
		type = intent.getStringExtra("type");

		// initPop must come before initView, because initView looks up several views inside
		// popview and would get a null popview otherwise.
		initPop();

		initView();
		sendData();
		requestCutPriceResult();
	}

	@Override
	protected void onDestroy() {
		// The check keeps an older instance, destroyed after a newer one was created, from
		// clearing the newer instance's reference.
		if (bargainDetailActivity == this) {
			bargainDetailActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds the helper popup once: full width, content height, and not focusable. viewWeb shows
	 * it and a click on ll_friend_cut dismisses it.
	 */
	private void initPop() {
		popview = LayoutInflater.from(this).inflate(R.layout.pop_bargain, null);
		pop = new PopupWindow(popview, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, false);
		pop.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Registers the WeChat API, creates the QQ client and share popup, then binds views from both
	 * the activity layout and popview. Padding and text size values for the seek bar are converted
	 * from dp to pixels.
	 */
	private void initView() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(BargainDetailAvtivity.this, APP_ID, true);
		// 将应用的appId注册到微信
		api.registerApp(APP_ID);
		// 将应用的appId注册到腾讯QQ
		mTencent = Tencent.createInstance(QQAPP_ID, this.getApplicationContext());

		mPopup = new SharePopupWindow(BargainDetailAvtivity.this, this, false);

		adapterList_friendcut = new ArrayList<Map<String, Object>>();
		fl_info = (LinearLayout) findViewById(R.id.fl_info);
		layout_root = (LinearLayout) findViewById(R.id.layout_root);
		ll_info = (LinearLayout) findViewById(R.id.ll_info);
		ll_friend = (LinearLayout) popview.findViewById(R.id.ll_friend);
		ll_cut_info = (LinearLayout) findViewById(R.id.ll_cut_info);
		ll_chakan = (LinearLayout) findViewById(R.id.ll_chakan);
		ll_friend_cut = (LinearLayout) popview.findViewById(R.id.ll_friend_cut);
		ll_friend_detail = (LinearLayout) popview
				.findViewById(R.id.ll_friend_detail);

		riv_head = (XCRoundImageView) findViewById(R.id.riv_head);
		iv_goods = (ImageView) findViewById(R.id.iv_goods);
		iv_share_kanjia = (ImageView) findViewById(R.id.iv_share_kanjia);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_cutprice = (TextView) findViewById(R.id.tv_cutprice);
		tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
		tv_goods_detail = (TextView) findViewById(R.id.tv_goods_detail);
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		cpdv_cut = (CutPriceDetailView) findViewById(R.id.cpdv_cut);
		tv_baifenbi = (TextView) findViewById(R.id.tv_baifenbi);
		pb_cut = (NumberSeekBar) findViewById(R.id.pb_cut);
		tv_yuan_price = (TextView) findViewById(R.id.tv_yuan_price);
		tv_di_price = (TextView) findViewById(R.id.tv_di_price);
		tv_cut_price = (TextView) popview.findViewById(R.id.tv_cut_price);
		tv_cut_yuan = (TextView) popview.findViewById(R.id.tv_cut_yuan);
		tv_count_ren = (TextView) popview.findViewById(R.id.tv_count_ren);
		lv_friend_cut = (ListView) popview.findViewById(R.id.lv_friend_cut);
		lv_friend_cut.setFocusable(false);
		pb_cut.setMax(max); // 最大为100
		pb_cut.setTextSize(ShopCarUiUtils.dpToPxFromApp(13));
		pb_cut.setTextColor(Color.parseColor("#fe5e5b"));
		pb_cut.setTextPadding(ShopCarUiUtils.dpToPxFromApp(-11), 0);
		pb_cut.setMyPadding(ShopCarUiUtils.dpToPxFromApp(70),
				ShopCarUiUtils.dpToPxFromApp(30),
				ShopCarUiUtils.dpToPxFromApp(70),
				ShopCarUiUtils.dpToPxFromApp(5));

		// Shown in place of loading when there is no network; the refresh button runs
		// requestCutPriceResult again.
		lin_network = (LinearLayout) findViewById(R.id.network);
		btn_refresh = (Button) findViewById(R.id.refresh);
		btn_refresh.setOnClickListener(this);
	}

	// 为控件添加点击监听
	private void sendData() {
		iv_share_kanjia.setOnClickListener(this);
		iv_goods.setOnClickListener(this);
		tv_buy.setOnClickListener(this);
		ll_chakan.setOnClickListener(this);
		ll_friend_cut.setOnClickListener(this);
		tv_goods_detail.setOnClickListener(this);
	}

	// 获取砍价结果
	private void requestCutPriceResult() {
		// With no network, the panel is shown and no request is sent, so every response-derived
		// field keeps its default.
		if (NetworkUtils.isNetworkAvailable(BargainDetailAvtivity.this)) {
			lin_network.setVisibility(View.GONE);
			final NetworkRequester networkRequester = new NetworkRequester();
			final Gson gson = new GsonBuilder().create();
			Map<String, String> parms = new HashMap<>();
			parms.put("action", "cutpriceresult");
			parms.put("cutpriceid", cutpriceid);
			networkRequester.request(BargainDetailAvtivity.this,
					"https://www.bargain-shop.example/UploadFile.aspx",
					gson.toJson(parms, new TypeToken<Map<String, String>>() {
					}.getType()), new NetworkRequester.ResultCallback() {
						@Override
						public void onSuccess(String json) {
							// Blank bodies are ignored without a message.
							if (json.toString() != null && !json.toString().trim().equals("")) {
								Log.e("BargainDetail","砍价详情: "+ json);
								// The body is parsed twice: Gson maps it to CutDetailBean for most
								// fields, and the JSONObject below is used only to read "endtime".
								CutDetailBean currentJson = gson.fromJson(json, CutDetailBean.class);
								String code = currentJson.getCode();
								String message = currentJson.getMessage();
								try {
									JSONObject object = new JSONObject(json);
									// Any code other than "0" leaves the screen unchanged and
									// shows nothing.
									if (code.equals("0")) {
										if (message.length() > 0) {
											ToastUtils.show(
													BargainDetailAvtivity.this,
													message);
										}
										goodsid = currentJson.getGoodsid();
										shopid = currentJson.getShopid();
										cutPicture = currentJson.getGoodspicture();

										// Both images use the application context; the same
										// drawable serves as placeholder and as error image.
										Glide.with(getApplicationContext())
												.load("https://www.bargain-shop.example//SupportFiles/UserLogoPicture/"
														+ currentJson.getUserpicture())
												.placeholder(R.drawable.icon_unlogin)
												.diskCacheStrategy(
														DiskCacheStrategy.SOURCE)
												.error(R.drawable.icon_unlogin)
												.into(riv_head);

										Glide.with(getApplicationContext())
												.load("https://www.bargain-shop.example//SupportFiles/GoodsLargePicture/"
														+ shopid + "/"
														+ cutPicture)
												.placeholder(R.drawable.icon_unlogin)
												.diskCacheStrategy(
														DiskCacheStrategy.SOURCE)
												.error(R.drawable.icon_unlogin)
												.crossFade(500).into(iv_goods);

										tv_name.setText(currentJson.getNickname());
										tv_goods_name.setText(currentJson.getGoodsname());

										// The current time is formatted and parsed back with the
										// same pattern, so both times have whole-second precision
										// and the device's default time zone. An endtime in any
										// other layout makes parse throw, and the catch below
										// skips the rest of the update.
										SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
										// 获取当前时间
										Date curDate = new Date();
										SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
										String curDateTime = formatter.format(curDate);
										String endDateTime = object.get("endtime").toString();

										Date start = sdf.parse(curDateTime);
										Date end = sdf.parse(endDateTime);

										// Example: between = 93784 gives mday = 1, mhour = 7384 /
										// 3600 = 2, mmin = 184 / 60 = 3 and msecond = 4. A
										// negative between yields negative parts, but those are
										// used only when between > 0.
										between = (end.getTime() - start.getTime()) / 1000;// 除以1000是为了转换成秒
										mday = between / (24 * 3600);
										mhour = between % (24 * 3600) / 3600;
										mmin = between % 3600 / 60;
										msecond = between % 60;

										long[] times = new long[]{mday, mhour, mmin, msecond};

										// A between of exactly 0 counts as ended here, so the
										// share icon is hidden and the countdown is finished.
										if (between > 0) {
											Log.e("BargainDetail", "砍价未结束-->onSuccess: "
													+ between);
											iv_share_kanjia.setVisibility(View.VISIBLE);
											cpdv_cut.setTimes(times);
											cpdv_cut.run();
										} else {
											Log.e("BargainDetail", "砍价已结束-->onSuccess: "
													+ between);
											iv_share_kanjia.setVisibility(View.GONE);
											cpdv_cut.cutFinish();
										}

										// Example: originalprice "99.00" and nowprice "79.50" give
										// cutMoney 19.5, which is then formatted for display.
										cutMoney = Float.parseFloat(currentJson.getOriginalprice())
												- Float.parseFloat(currentJson.getNowprice());// 原价-现价
										tv_cutprice.setText("￥" + ShopCarUiUtils.formatFloatPrice(cutMoney));
										String ss = "已有" + currentJson.getCutpricenumber() + "人帮砍";
										// "已有" is two characters, so the count starts at index 2.
										// For a count of "12", indexes 2 to 4 get the red color
										// and a 15dp size (the true flag means dip units).
										int length = currentJson.getCutpricenumber().length();
										SpannableStringBuilder builder = new SpannableStringBuilder(ss); // 设置多种颜色
										ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fe5e5b"));
										builder.setSpan(redSpan, 2, 2 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										builder.setSpan(new AbsoluteSizeSpan(15, true), 2, 2 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										tv_baifenbi.setText(builder);
										tv_yuan_price.setText("￥" + currentJson.getOriginalprice());
										tv_di_price.setText("￥" + currentJson.getFloorprice());

										tv_cut_price.setText("￥" + currentJson.getNowprice());
										tv_cut_yuan.setText("￥" + currentJson.getOriginalprice());
										tv_count_ren.setText(currentJson.getCutpricenumber());

										String originalPrice = currentJson.getOriginalprice(); // 原始价格
										String nowPrice = currentJson.getNowprice(); // 当前玩家打到的当前价
										String floorPrice = currentJson.getFloorprice();// 低价

										Log.e("BargainDetail", " originalprice：" + originalPrice + "-->nowPrice：" + nowPrice + "--> floorPrice：" + floorPrice);

										// Each price is cut to an int before subtracting. Original
										// 99.9, floor 50.5 and now 79.5 give pMax = 99 - 50 = 49
										// and currentPrice = 99 - 79 = 20, so the bar shows 20 of
										// 49.
										int pMax = (int) Float.parseFloat(originalPrice) - (int) Float.parseFloat(floorPrice);
										int currentPrice = (int) Float.parseFloat(originalPrice) - (int) Float.parseFloat(nowPrice);
										// setMax runs before setProgress so the progress is
										// measured against the new range, not the initial 100.
										pb_cut.setMax(pMax);
										pb_cut.setProgress(currentPrice);

										if (between > 0) {
											pb_cut.setText("现价:￥" + currentJson.getNowprice());
										} else {
											pb_cut.setText("原底价:￥" + currentJson.getNowprice());
										}
										if (type.equals("1")) {
											tv_buy.setText("购买(￥" + nowPrice + ")");
											tv_buy.setVisibility(View.VISIBLE);
										} else {
											tv_buy.setText("购买(￥" + nowPrice + ")");
											tv_buy.setVisibility(View.VISIBLE);
										}

										// Once ended, the label shows the original price; at
										// exactly 0 the nowprice label set above stays.
										if (between < 0) {
											tv_buy.setText("购买(￥" + originalPrice + ")");
											tv_buy.setVisibility(View.VISIBLE);
										}

										// The raw result list goes straight to FriendCutAdapter,
										// which is created again on each refresh.
										List data = currentJson.getResultlist();
										Log.e("BargainDetail", "onSuccess: " + (data != null ? data.size() : 0));
										if (data != null && data.size() > 0) {
											Log.e("BargainDetail", "砍价者列表: ");
											cutAdapter = new FriendCutAdapter(
													BargainDetailAvtivity.this,
													data);
											lv_friend_cut.setAdapter(cutAdapter); // ListView适配
											ll_friend_detail.setVisibility(View.VISIBLE);
										} else {
											ll_friend_detail.setVisibility(View.INVISIBLE); // 需要占着位置
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure() {
							ToastUtils.show(BargainDetailAvtivity.this,
									"`亲，网络出现问题啦，请检查一下网络。");
						}
					});
		} else {
			lin_network.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_share_kanjia:

			// The share popup is anchored at the bottom of the root layout; its choices come back
			// through toWeiXinFriends, toWeiXinZone, toQQFriends and toTongxun.
			mPopup.showAtLocation(layout_root, Gravity.BOTTOM, 0, 0);

			break;
		case R.id.iv_goods: {
			// 查看商品详情
			Intent intent = new Intent(BargainDetailAvtivity.this,
					GoodsDetailActivity.class);
			// goodsid and shopid come from the last successful response and are empty before one
			// arrives.
			intent.putExtra("goodsid", goodsid);
			intent.putExtra("shopid", shopid);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		}
		case R.id.tv_goods_detail: {
			Intent intent = new Intent(BargainDetailAvtivity.this,
					GoodsDetailActivity.class);
			intent.putExtra("goodsid", goodsid);
			intent.putExtra("shopid", shopid);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		}
		case R.id.tv_buy:
			// Ended campaigns go straight to the cart. Otherwise, including before the first
			// response when between is 0, a dialog offers sharing first.
			if (between < 0) { // 砍价结束
				// The user counts as logged in when the stored "userid" under "user" is non-empty;
				// otherwise the login screen opens and nothing is added.
				if ( SpUtils.getString(BargainDetailAvtivity.this,"user","userid","").length() > 0){
					goBuy();
				} else {
					startActivity(new Intent(BargainDetailAvtivity.this,
							LoginActivity.class));
				}
			} else {
				AlertDialogBuilder dialog = new AlertDialogBuilder(
						BargainDetailAvtivity.this).build();
				dialog.setTitle("提示")
						.setMessage(
								"~大侠，砍价商品分享给江湖好友将会享受更低的价格购买此商品，是否现在分享？\n注：同一砍价商品，全部参与砍价人都能享受到当前的最低价格。")
						.setPositiveButton("分享", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mPopup.showAtLocation(layout_root,
										Gravity.BOTTOM, 0, 0);
							}
						})
						.setNegativeButton("购买", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if ( SpUtils.getString(BargainDetailAvtivity.this,"user","userid","").length() > 0){
									goBuy();
								} else {
									startActivity(new Intent(BargainDetailAvtivity.this,
											LoginActivity.class));
								}
								
							}
						}).setCancelable(true).show();
			}

			break;
		case R.id.ll_chakan:
			// Opens the helper popup.
			flag = true;
			viewWeb();
			break;
		case R.id.ll_friend_cut:
			flag = false;
			// Closes the helper popup.
			pop.dismiss();
			break;
		case R.id.refresh:
			// Retries the whole load; if still offline, only the network panel shows again.
			requestCutPriceResult();
			break;
		default:
			break;
		}
	}

	private void viewWeb() {
		pop.showAtLocation(ll_chakan, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Finishes the activity, then asks the VM for a collection, which is only a hint.
	 */
	public void goBack(View v) {
		finish();
		System.gc();
	}

	// 加入砍价
	private void addCutPrice() {
		NetworkRequester networkRequester = new NetworkRequester();
		final Gson gson = new GsonBuilder().create();
		Map<String, String> parms = new HashMap<>();
		parms.put("action", "addcutprice");
		parms.put("userid", SpUtils.getString(BargainDetailAvtivity.this,"user","userid",""));
		parms.put("goodsid", goodsid);
		networkRequester.request(BargainDetailAvtivity.this,
				"https://www.bargain-shop.example/UploadFile.aspx",
				gson.toJson(parms, new TypeToken<Map<String, String>>() {
				}.getType()), new NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String json) {

						try {
							JSONObject object = new JSONObject(json);
							String code = object.get("code").toString();
							String message = object.get("message").toString();
							if (code.equals("0")) {
								if (message.length() > 0) {
									ToastUtils.show(
											BargainDetailAvtivity.this,
											message);
								}

								Intent intent = new Intent(
										BargainDetailAvtivity.this,
										MyBargainActivity.class);
								startActivity(intent);
								finish();
							} else {
								ToastUtils.show(BargainDetailAvtivity.this,
										message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure() {
						ToastUtils.show(BargainDetailAvtivity.this,
								"`亲，网络出现问题啦，请检查一下网络。");
					}
				});
	}

	/**
	 * Posts "addshopingcart" with goodsidlist holding this single goodsid. Code "0" opens the cart
	 * with flag "4" and shows a toast; any other code shows the server message. A body without
	 * "code" or "message" throws JSONException, which is only logged.
	 */
	private void goBuy() {
		// 购买商品
		Map<String, String> parms = new HashMap<>();
		parms.put("action", "addshopingcart");
		parms.put("userid", SpUtils.getString(BargainDetailAvtivity.this,"user","userid",""));
		parms.put("goodsidlist", goodsid);
		Gson gson = new GsonBuilder().create();
		NetworkRequester networkRequester = new NetworkRequester();
		networkRequester.request(BargainDetailAvtivity.this,
				"https://www.bargain-shop.example/UploadFile.aspx",
				gson.toJson(parms, new TypeToken<Map<String, String>>() {
				}.getType()), new NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String json) {
						try {
							JSONObject object = new JSONObject(json);
							String code = object.get("code").toString();
							String message = object.get("message").toString();
							if (code.equals("0")) {
								Intent intent = new Intent(BargainDetailAvtivity.this,
										Activity_shopCar.class);
								intent.putExtra("flag", "4");
								startActivity(intent);
								ToastUtils.show(BargainDetailAvtivity.this,
										"~亲，加入购物车成功");
							} else {
								ToastUtils.show(BargainDetailAvtivity.this,
										message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure() {
						ToastUtils.show(BargainDetailAvtivity.this,
								"`亲，网络出现问题啦，请检查一下网络。");
					}
				});
	}

	@Override
	public void toWeiXinFriends() {
		share1weixin();
	}

	@Override
	public void toWeiXinZone() {
		share2weixin();
	}

	@Override
	public void toQQFriends() {
		shareToQQ();
	}

	@Override
	public void toTongxun() {
		Intent intent = new Intent(this, PleaseFriendActivity.class);
		intent.putExtra("cutpriceid", cutpriceid);
		startActivity(intent);
	}

	@Override
	public void onCancel() {
		// Restores the window to full opacity when the share popup is dismissed.
		darkenBackground(1.0f);
	}

	// 调起微信分享-1
	private void share1weixin() {
		final String thumUrl = "https://www.bargain-shop.example/SupportFiles/GoodsPicture/" + shopid
				+ "/" + cutPicture;
		if (!api.isWXAppInstalled()) {
			ToastUtils.show(BargainDetailAvtivity.this, "您还未安装微信客户端");
		} else {
			// 分享砍价链接
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = "https://www.bargain-shop.example/DownLoads.aspx?CutpriceId="
					+ cutpriceid + "&GoodsID=" + goodsid;
			// Stored in the shared msg field so the download task can attach the thumbnail later.
			msg = new WXMediaMessage(webpageObject);
			// 设置分享不不同的内容
			msg.title = "我在优品淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)";
			msg.description = "优品品质，服务到家，万种商品及服务即刻到达！";
			new DownLoad1().execute(thumUrl);
		}
	}

	// 分享1使用的
	public class DownLoad1 extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = HttpUtils.getBitmap(params[0]);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// If the download returns null, nothing is sent and the user gets no message.
			if (bitmap != null) {
				// Scaled to exactly 150x150 whatever the source aspect ratio; the full-size bitmap
				// is then recycled to free its memory.
				Bitmap thumbBmp = Bitmap
						.createScaledBitmap(bitmap, 150, 150, true);
				bitmap.recycle();
				msg.setThumbImage(thumbBmp);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the transaction id of each request.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				// Session scene sends to a chat; DownLoad2 matches this task except that it uses
				// the timeline scene.
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
			}
		}
	}

	// 调起朋友圈
	private void share2weixin() {
		// Same message as share1weixin; only the download task, and so the target scene, differs.
		final String thumUrl = "https://www.bargain-shop.example/SupportFiles/GoodsPicture/" + shopid
				+ "/" + cutPicture;
		if (!api.isWXAppInstalled()) {
			ToastUtils.show(BargainDetailAvtivity.this, "您还未安装微信客户端");
		} else {
			// 分享砍价链接
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = "https://www.bargain-shop.example/DownLoads.aspx?CutpriceId="
					+ cutpriceid + "&GoodsID=" + goodsid;
			msg = new WXMediaMessage(webpageObject);
			// 设置分享不不同的内容
			msg.title = "我在优品淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)";
			msg.description = "优品品质，服务到家，万种商品及服务即刻到达！";
			new DownLoad2().execute(thumUrl);
		}
	}

	// 分享到朋友圈使用的
	public class DownLoad2 extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = HttpUtils.getBitmap(params[0]);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				Bitmap thumbBmp = Bitmap
						.createScaledBitmap(bitmap, 150, 150, true);
				bitmap.recycle();
				msg.setThumbImage(thumbBmp);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				// Timeline scene posts to the user's moments instead of a chat.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
			}
		}
	}

	/**
	 * 分享到QQ好友
	 */
	private void shareToQQ() {
		// QQ gets the thumbnail as a URL, so there is no local download. The link matches the
		// WeChat shares and carries cutpriceid and goodsid.
		final String thumUrl = "https://www.bargain-shop.example/SupportFiles/GoodsPicture/" + shopid
				+ "/" + cutPicture;
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "我在优品淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)");
		params.putString("summary", "优品品质，服务到家，万种商品及服务即刻到达！");
		params.putString(
				"targetUrl",
				"https://www.bargain-shop.example/DownLoads.aspx?CutpriceId="
						+ cutpriceid + "&GoodsID=" + goodsid);
		params.putString("imageUrl",
				thumUrl);

		// The result only reaches BaseUiListener, which logs it.
		mTencent.shareToQQ(this, params, new BaseUiListener());
	}

	/**
	 * 背景部分变灰
	 */
	private void darkenBackground(float bgAlpha) {
		final WindowManager.LayoutParams lp = BargainDetailAvtivity.this
				.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		BargainDetailAvtivity.this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		BargainDetailAvtivity.this.getWindow().setAttributes(lp);
	}
}
