/*
 * Shows one order's details to the buyer and offers the actions its status allows. initView reads
 * the order id from the launching intent and binds the views. setView and requestBuyGoods then
 * send two requests to the same endpoint. The order-detail callback fills prices, address and
 * delivery rows, computes the amount paid and sets the five-step progress bar and buttons by
 * status. The goods-list callback rebuilds list and draws up to five thumbnails. Those callbacks
 * write fields such as shopid, isFastPay, goodslist and deliveryCode, which onClick later reads
 * for calls, tracking, cancel, pay, evaluate and buy-again; tracking goes through ExpressTracker
 * and the handler field.
 */
package com.sellerio.buyuser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.DisCountAdapter;
import com.sellerio.buyuser.amap.LocationAmapApplication;
import com.sellerio.buyuser.model.GoodsListBean;
import com.sellerio.buyuser.utils.SerializableMap;
import com.sellerio.buyuser.utils.PhoneCallDialog;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.ExpressTracker;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具体订单的详细信息界面
 * 
 */
public class OrderParticcularsActivity extends Activity implements
		OnClickListener {
	/**
	 * Action buttons whose visibility setView picks per order status: cancel, pay, evaluate and
	 * buy-again (bt_mai).
	 */
	private Button bt_cancal, bt_pay, bt_assess, bt_mai;
	private ImageView iv_andsoon;
	private ImageView iv_goods_one, iv_goods_two, iv_goods_three,
			iv_goods_four, iv_goods_five;
	/**
	 * ll_lxmj and ll_lxkf dial the shop and service numbers; ll_peisong and ll_discount are the
	 * two panels shown one at a time inside the rl_discount overlay, which ll_dismiss closes.
	 */
	private LinearLayout ll_shop_info, ll_goods_count, ll_goods_detail,
			ll_lxmj, ll_lxkf, ll_peisong, ll_discount, ll_dismiss;
	private ListView lv_dicount;
	private RelativeLayout rl_discount, rl_peison;
	private LinearLayout layout_delivery_worker;
	private LinearLayout layout_order_balance;
	private LinearLayout layout_order_easybuymoney;
	private TextView orderpar_text_actual, orderpar_text_balance;
	private TextView orderpar_text_easybuymoney;
	private LinearLayout layout_order_lunch_box_money;
	/**
	 * Thumbnail strip; setImage clears it on every goods response and adds at most five children.
	 */
	private LinearLayout ll_goodsImage;
	private Intent intent;
	/**
	 * Row that opens the discount overlay; setView hides it when discountinfo is empty or
	 * discountmoney is "0.00".
	 */
	private RelativeLayout tv_setttleDis;
	private TextView tv_dian, tv_yunfei, tv_peisongfei, tv_delivery_info;
	/**
	 * Labels of the five progress steps; setView colours reached steps with R.color.detail and the
	 * rest with R.color.ver_time.
	 */
	private TextView text_stateone, text_statetwo, text_statethree,
			text_statefour, text_statefive;
	private TextView text_ordernumber, text_ordertime, text_payway, text_name,
			text_phone, text_forget;
	private TextView orderpar_text_sale, orderpar_text_dist,
			orderpar_text_benefit, orderpar_text_lunch_box_sale;
	private TextView tv_address, tv_acdive_time;
	private TextView tv_dist_modle, tv_dist_shopper;
	private TextView tv_goods_count,tv_pay_lay;
	private ImageView image_one, image_two, image_three, image_four, image_five;
	/**
	 * Turns the order-detail response into the flat map that setView reads every order field from,
	 * by key.
	 */
	JsonResponseParser jsonResponseParser = new JsonResponseParser();
	/**
	 * Created on the first response and cleared before each refill, so keys from an earlier
	 * response never survive into a later one.
	 */
	private Map<String, Object> dataMap;

	/**
	 * Order fields copied out of dataMap as strings by setView's callback; they stay null until
	 * that response arrives, and the click handlers read them.
	 */
	private String code, message, orderstatus, shopid, shopname, ordermoney,
			sendmoney, discountmoney, ordercreatetime, payment, deliverphonenumber,
			delivername;
	private String discountinfo;
	private String paymoney, requiredsendtime, ordernote, servicesphone;
	private String shopphone;
	private String receivername, receiverphone, receiveraddress, deliverinfo,
			trackingname, trackingnumber;

	private List<Map<String, Object>> adapter_list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> adapter_goodsList = new ArrayList<Map<String, Object>>();
	/**
	 * Goods of the order as listed in the order-detail map; secondBuy joins their goodsid values
	 * and does not use list.
	 */
	private List<Map<String, Object>> goodslist = new ArrayList<Map<String, Object>>();

	private DisCountAdapter disCountAdapter;
	/**
	 * Goods parsed from the ordergoodslist response, rebuilt on each response; setImage,
	 * gotoGoodsDetail and the goods-detail row read it by position.
	 */
	private List<GoodsListBean> list;

	private TextView tv_discount;
	private String orderid;

	private String paybalancemoney;
	private String payeasybuymoney;

	private String boxsmoney;
	private String isevaluated;

	/**
	 * Set when any goods item has goodsstate "-1"; bt_pay then refuses to open payment and shows a
	 * toast instead.
	 */
	private boolean isShelves = false;
	/**
	 * Comma-joined goods ids built by secondBuy for the cart request; onResume resets it to empty.
	 */
	private String goodsid = "";// 再次购买时请求参数
	private float ordertotalprice = 0;

	/**
	 * Express company code matched from LocationAmapApplication.deliveryInfos; passed to
	 * ExpressTracker.track on the tracking click.
	 */
	private String deliveryCode;
	/**
	 * Becomes true only when trackingname equals a code in deliveryInfos; the tracking click shows
	 * an error toast while it is false.
	 */
	private boolean deliveryCodeisRight = false; // 是否可以进行物流单号查询
	String ReqURL;
	/**
	 * True when receivername equals "闪付"; setImage then hides quantity badges and wires no
	 * thumbnail clicks.
	 */
	private boolean isFastPay; // 判断是否是闪付
	/**
	 * Request parameters taken from a what-1 message and forwarded unchanged to kdniao.sendPost.
	 */
	SerializableMap myMap;
	/**
	 * Replaced by a new instance on each tracking click; the handler's what-1 branch posts through
	 * whichever instance is current.
	 */
	private ExpressTracker kdniao;
	/**
	 * Dials a number; the click handlers use it only when CALL_PHONE is already granted.
	 */
	private PhoneCallDialog callPhone;
	/**
	 * 6.0以上动态分配权限
	 */
	private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

	/**
	 * Built on the main thread as a field initializer, so its messages run on the main thread; it
	 * is handed to ExpressTracker on the tracking click, and what 1 carries a request to post
	 * while what 2 carries the raw result.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// what 1: reads ReqURL and myMap from the bundle and posts them through kdniao; any
			// exception, including a missing map, is only printed.
			case 1:
				try {
					Bundle bundle = msg.getData();
					ReqURL = bundle.getString("ReqURL");
					myMap = (SerializableMap) bundle.get("myMap");
					Log.i("shopcar", "ReqURL:" + ReqURL);
					Log.i("shopcar", "myMap:" + myMap.getMap());

					kdniao.sendPost(ReqURL, myMap.getMap());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// what 2: a null result is just logged; otherwise the JSON must contain Success, and a
			// JSONException from a malformed result is only printed.
			case 2:
				Bundle bundle = msg.getData();
				String result = bundle.getString("result");
				if (result != null) {
					try {
						JSONObject jsonObj = new JSONObject(result);
						boolean success = jsonObj.getBoolean("Success");
						if (success == true) {
							String state = jsonObj.getString("State");
							// Only a State of "2", "3" or "4" opens DeliveryInfoActivity with the
							// raw result and both tracking fields; for example State "3" opens the
							// screen while State "0" shows the toast about wrong express info.
							if (state.equals("2") || state.equals("3")
									|| state.equals("4")) {
								Intent intent = new Intent();
								intent.setClass(
										OrderParticcularsActivity.this,
										DeliveryInfoActivity.class);
								intent.putExtra("result", result);
								intent.putExtra("trackingname",
										trackingname);
								intent.putExtra("trackingnumber",
										trackingnumber);

								startActivity(intent);
							} else {
								ToastUtils
										.show(OrderParticcularsActivity.this,
												"~亲，快递信息有误,请联系商家或平台客服哦");
							}

						} else {
							// On Success false the server's Reason text is shown to the user as
							// is.
							String reason = jsonObj.getString("Reason");
							ToastUtils.show(OrderParticcularsActivity.this,
									reason);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.i("shopcar", "------->result:" + result);
				} else {
					Log.i("shopcar", "请求物流信息失败");
				}
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before setView and requestBuyGoods, because it sets orderid for both
		// requests and binds every view their callbacks write to.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_particculars);
		callPhone = new PhoneCallDialog();
		initView();
		setView();
		requestBuyGoods();
	}

	/**
	 * Closes the screen and stores "detail" = "true" in the "user" preferences via SpUtils.
	 */
	public void goBack(View v) {
		finish();
		System.gc();
		SpUtils.putString(OrderParticcularsActivity.this, "user", "detail","true");
	}

	private void initView() {
		// Reads orderid, shopname and isevaluated from the launching intent before any view work;
		// orderid is required by all requests in this class.
		intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		shopname = intent.getStringExtra("shopname");
		isevaluated = intent.getStringExtra("isevaluated");
		// A non-empty isevaluated copies its truth into the global
		// LocationAmapApplication.locationFlag; null or empty keeps the earlier global value,
		// which onResume and the status "6" branch read to show or hide the evaluate button.
		if (!TextUtils.isEmpty(isevaluated)) {
			if (isevaluated.equals("true")) {
				LocationAmapApplication.locationFlag = "true";
			} else {
				LocationAmapApplication.locationFlag = "false";
			}
		}
		layout_order_easybuymoney = (LinearLayout) findViewById(R.id.layout_order_easybuymoney);
		layout_order_balance = (LinearLayout) findViewById(R.id.layout_order_balance);
		ll_shop_info = (LinearLayout) findViewById(R.id.ll_shop_info);
		ll_goods_count = (LinearLayout) findViewById(R.id.ll_goods_count);
		ll_goods_detail = (LinearLayout) findViewById(R.id.ll_goods_detail);
		ll_lxmj = (LinearLayout) findViewById(R.id.ll_lxmj);
		ll_lxkf = (LinearLayout) findViewById(R.id.ll_lxkf);
		ll_goodsImage = (LinearLayout) findViewById(R.id.ll_goodsImage);
		layout_delivery_worker = (LinearLayout) findViewById(R.id.layout_delivery_worker);
		layout_order_lunch_box_money = (LinearLayout) findViewById(R.id.layout_order_lunch_box_money);
		text_stateone = (TextView) findViewById(R.id.orderpar_text_stateone);
		text_statetwo = (TextView) findViewById(R.id.orderpar_text_statetwo);
		text_statethree = (TextView) findViewById(R.id.orderpar_text_statethree);
		text_statefour = (TextView) findViewById(R.id.orderpar_text_statefour);
		text_statefive = (TextView) findViewById(R.id.orderpar_text_statefive);
		tv_discount = (TextView) findViewById(R.id.tv_discount);

		tv_dian = (TextView) findViewById(R.id.tv_dian);
		orderpar_text_balance = (TextView) findViewById(R.id.orderpar_text_balance);
		orderpar_text_easybuymoney = (TextView) findViewById(R.id.orderpar_text_easybuymoney);
		tv_goods_count = (TextView) findViewById(R.id.tv_goods_count);

		text_ordernumber = (TextView) findViewById(R.id.orderpar_text_ordernumber);
		text_ordertime = (TextView) findViewById(R.id.orderpar_text_ordertime);
		text_payway = (TextView) findViewById(R.id.orderpar_text_payway);
		text_name = (TextView) findViewById(R.id.orderpar_text_name);
		text_phone = (TextView) findViewById(R.id.orderpar_text_phone);
		text_forget = (TextView) findViewById(R.id.orderpar_text_forget);
		image_one = (ImageView) findViewById(R.id.orderpar_image_one);
		image_two = (ImageView) findViewById(R.id.orderpar_image_two);
		image_three = (ImageView) findViewById(R.id.orderpar_image_three);
		image_four = (ImageView) findViewById(R.id.orderpar_image_four);
		image_five = (ImageView) findViewById(R.id.orderpar_image_five);
		iv_andsoon = (ImageView) findViewById(R.id.iv_andsoon);
		orderpar_text_sale = (TextView) findViewById(R.id.orderpar_text_sale);
		orderpar_text_dist = (TextView) findViewById(R.id.orderpar_text_dist);
		orderpar_text_benefit = (TextView) findViewById(R.id.orderpar_text_benefit);
		orderpar_text_actual = (TextView) findViewById(R.id.orderpar_text_actual);
		orderpar_text_lunch_box_sale = (TextView) findViewById(R.id.orderpar_text_lunch_box_sale);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_acdive_time = (TextView) findViewById(R.id.tv_acdive_time);
		tv_dist_modle = (TextView) findViewById(R.id.tv_dist_modle);
		tv_dist_shopper = (TextView) findViewById(R.id.tv_dist_shopper);
		tv_pay_lay=(TextView) findViewById(R.id.tv_pay_lay);

		bt_cancal = (Button) findViewById(R.id.bt_cancal);
		bt_pay = (Button) findViewById(R.id.bt_pay);
		bt_assess = (Button) findViewById(R.id.bt_assess);
		bt_mai = (Button) findViewById(R.id.bt_mai);
		tv_setttleDis = (RelativeLayout) findViewById(R.id.tv_setttleDis);
		ll_peisong = (LinearLayout) findViewById(R.id.ll_peisong);

		ll_discount = (LinearLayout) findViewById(R.id.ll_discount);
		ll_dismiss = (LinearLayout) findViewById(R.id.ll_dismiss);
		lv_dicount = (ListView) findViewById(R.id.lv_dicount);
		rl_discount = (RelativeLayout) findViewById(R.id.rl_discount);
		tv_discount = (TextView) findViewById(R.id.tv_discount);

		rl_peison = (RelativeLayout) findViewById(R.id.rl_peison);
		tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
		tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);

		tv_delivery_info = (TextView) findViewById(R.id.tv_delivery_info);

		// Each view registered here has its own case in onClick; a newly registered view without a
		// case falls to default and does nothing.
		tv_dist_shopper.setOnClickListener(this);
		ll_goods_detail.setOnClickListener(this);
		ll_shop_info.setOnClickListener(this);
		ll_lxmj.setOnClickListener(this);
		ll_lxkf.setOnClickListener(this);
		bt_cancal.setOnClickListener(this);
		bt_pay.setOnClickListener(this);
		bt_assess.setOnClickListener(this);
		bt_mai.setOnClickListener(this);
		tv_delivery_info.setOnClickListener(this);

		tv_setttleDis.setOnClickListener(this);
		tv_discount.setOnClickListener(this);
		ll_dismiss.setOnClickListener(this);
		tv_yunfei.setOnClickListener(this);
		rl_peison.setOnClickListener(this);
	}

	/**
	 * 请求订单详情
	 */
	public void setView() {

		// 采用网络请求工具类
		NetworkRequester request = new NetworkRequester();
		// The body is a JSON object such as {"action":"userorderinfo","orderid":"..."}; every
		// request in this class uses this same endpoint and picks the operation by action.
		String url = "https://www.shop.example/UploadFile.aspx";
		Gson gson = new GsonBuilder().create();
		Map<String, String> param = new HashMap<String, String>();
		param.put("action", "userorderinfo");
		param.put("orderid", orderid);

		String jsonStr = gson.toJson(param,
				new TypeToken<Map<String, String>>() {
				}.getType());

		request.request(this, url, jsonStr,
				new NetworkRequester.ResultCallback() {

					@Override
					public void onSuccess(String response) {
						// An empty response is ignored without any message to the user.
						if (!TextUtils.isEmpty(response)) {
							Log.e("debug", "订单详情: " + response);
							if (dataMap == null) {
								dataMap = new HashMap<String, Object>();
							}
							dataMap.clear();
							dataMap.putAll(jsonResponseParser
									.parseOrderDetail(response));
							// Only code "0" fills the screen; any other code leaves the views as
							// laid out.
							code = dataMap.get("code").toString();
							if (code.equals("0")) {
								message = dataMap.get("message").toString();
								orderstatus = dataMap.get("orderstatus")
										.toString();
								shopid = dataMap.get("shopid").toString();
								shopname = dataMap.get("shopname").toString();
								ordercreatetime = dataMap.get("ordercreatetime")
										.toString();
								payment = dataMap.get("payment")
										.toString();
								receivername = dataMap.get("receivername")
										.toString();
								receiverphone = dataMap.get("receiverphone")
										.toString();
								receiveraddress = dataMap.get("receiveraddress")
										.toString();
								deliverphonenumber = dataMap.get(
										"deliverphonenumber").toString();
								delivername = dataMap.get(
										"delivername").toString();
								deliverinfo = dataMap.get("deliverinfo")
										.toString();
								trackingname = dataMap.get("trackingname")
										.toString();
								trackingnumber = dataMap.get("trackingnumber")
										.toString();
								requiredsendtime = dataMap.get(
										"requiredsendtime").toString();
								ordernote = dataMap.get("ordernote").toString();
								discountinfo = dataMap.get("discountinfo")
										.toString();
								paybalancemoney = dataMap.get("paybalancemoney")
										.toString();
								payeasybuymoney = dataMap.get("payeasybuymoney")
										.toString();
								Log.e("debug", "优惠情况: " + discountinfo);
								// The discount list is built only when discountinfo has text;
								// otherwise the row that opens it is hidden.
								if (!TextUtils.isEmpty(discountinfo)) {
									initDisCountInfo();
								} else {
									tv_setttleDis.setVisibility(View.GONE);
								}
								servicesphone = dataMap.get("servicesphone")
										.toString();
								shopphone = dataMap.get("shopphone").toString();
								ordermoney = dataMap.get("ordermoney")
										.toString();
								sendmoney = dataMap.get("sendmoney").toString();
								tv_dian.setText(shopname);
								// isFastPay is set here but read in setImage, which runs from the
								// goods-list callback, so badges follow whatever value is present
								// when that callback runs.
								if (!TextUtils.isEmpty(receivername)) {
									if (receivername.equals("闪付")) {
										isFastPay = true;
									} else {
										isFastPay = false;
									}
								}
								if (!sendmoney.equals("0.00")) {
									tv_peisongfei.setText("￥0.00元");
								} else {
									tv_peisongfei.setText("已减免");
								}
								discountmoney = dataMap.get("discountmoney")
										.toString();
								boxsmoney = dataMap.get("boxsmoney").toString();
								paymoney = dataMap.get("paymoney").toString();
								goodslist = (List<Map<String, Object>>) dataMap
										.get("goodslist");

								// paymoney must parse as a float; a non-numeric value throws
								// NumberFormatException out of this callback.
								ordertotalprice = Float.parseFloat(paymoney);
								tv_address.setText(receiveraddress);
								tv_acdive_time.setText(requiredsendtime);
								tv_dist_modle.setText(deliverinfo);

								// The box-fee row is hidden for "0.00" and shown with the
								// formatted amount otherwise; a null or empty boxsmoney leaves the
								// row untouched.
								if (boxsmoney != null && !boxsmoney.equals("")) {
									if (boxsmoney.equals("0.00")) {
										layout_order_lunch_box_money
												.setVisibility(View.GONE);
									} else {
										layout_order_lunch_box_money
												.setVisibility(View.VISIBLE);
										orderpar_text_lunch_box_sale
												.setText("￥"
														+ ShopCarUiUtils.formatFloatPrice(Float
																.parseFloat(boxsmoney)));
									}

								}

								// The tracking check right below always runs after this and sets
								// the view's visibility either way, so the tracking fields decide
								// the final state.
								if (deliverinfo != null
										&& deliverinfo.equals("第三方物流")) {
									tv_delivery_info.setVisibility(View.VISIBLE);
								}
								if (TextUtils.isEmpty(trackingname)
										|| TextUtils.isEmpty(trackingnumber)) {
									tv_delivery_info.setVisibility(View.GONE);
								} else {
									tv_delivery_info.setVisibility(View.VISIBLE);
								}

								// The delivery worker row appears only with a known phone number;
								// "未知" is treated the same as empty.
								if (TextUtils.isEmpty(deliverphonenumber)
										|| deliverphonenumber.equals("未知")) {
									layout_delivery_worker
											.setVisibility(View.GONE);
								} else {
									tv_dist_shopper.setText(delivername + "("
											+ deliverphonenumber + ")");
									layout_delivery_worker
											.setVisibility(View.VISIBLE);
								}

								text_ordernumber.setText(orderid);
								text_ordertime.setText(ordercreatetime);
								text_payway.setText(payment);
								text_name.setText(receivername);
								text_phone.setText(receiverphone);
								text_forget.setText(ordernote);

								orderpar_text_sale.setText("￥" + ordermoney);
								orderpar_text_dist.setText("￥" + sendmoney);
								// discountmoney "0.00" hides the discount row even when
								// discountinfo had entries.
								if (discountmoney.equals("0.00")) {
									tv_setttleDis.setVisibility(View.GONE);
								}
								orderpar_text_benefit.setText("￥"
										+ discountmoney);
								// 计算实付金额
								float actualMoney = Float.parseFloat(paymoney);
								// Amount paid is paymoney minus balance minus the easybuy
								// deduction, floored at zero; for example paymoney "30.00",
								// paybalancemoney "10.00" and payeasybuymoney "120" give 30 - 10 -
								// 2 = 18.00.
								if (!TextUtils.isEmpty(paybalancemoney)) {
									orderpar_text_balance.setText("￥"
											+ ShopCarUiUtils
													.formatPriceString(paybalancemoney));
									// The balance row shows only for a positive amount, but the
									// value is subtracted in either case.
									if (Float.parseFloat(paybalancemoney) > 0) {
										layout_order_balance
												.setVisibility(View.VISIBLE);
									} else {
										layout_order_balance
												.setVisibility(View.GONE);
									}
									actualMoney = actualMoney
											- Float.parseFloat(paybalancemoney);
								}
								if (!TextUtils.isEmpty(payeasybuymoney)) {
									// payeasybuymoney must be an integer string; the integer
									// division drops the remainder, so "120" gives 2 and "49"
									// gives 0, which hides the row.
									int allmoney = Integer
											.parseInt(payeasybuymoney);
									int easymoney = allmoney / 50;
									orderpar_text_easybuymoney
											.setText("￥" + easymoney + ".00");
									if (easymoney > 0) {
										layout_order_easybuymoney
												.setVisibility(View.VISIBLE);
									} else {
										layout_order_easybuymoney
												.setVisibility(View.GONE);
									}
									actualMoney = actualMoney - easymoney;
								}

								// Clamps the result so balance and deductions larger than paymoney
								// display as 0.00, never a negative amount.
								if (actualMoney <= 0) {
									actualMoney = 0;
								}
								orderpar_text_actual.setText("￥"
										+ ShopCarUiUtils.formatFloatPrice(actualMoney));
								// Each status branch sets the five step icons, where the _change
								// drawables mark reached steps, colours the labels, and picks the
								// buttons; "1" offers cancel and pay and labels the total 应付金额
								// (amount due), while later statuses label it 实付金额 (amount paid).
								if (orderstatus.equals("1")) {
									image_one
											.setImageResource(R.drawable.icon_tijiao_change);
									image_two
											.setImageResource(R.drawable.icon_yifukuan);
									image_three
											.setImageResource(R.drawable.icon_received);
									image_four
											.setImageResource(R.drawable.icon_peisongz);
									image_five
											.setImageResource(R.drawable.icon_finish);

									text_stateone.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statetwo.setTextColor(getResources()
											.getColor(R.color.ver_time));
									text_statethree
											.setTextColor(getResources()
													.getColor(R.color.ver_time));
									text_statefour.setTextColor(getResources()
											.getColor(R.color.ver_time));
									text_statefive.setTextColor(getResources()
											.getColor(R.color.ver_time));

									bt_cancal.setVisibility(View.VISIBLE);
									bt_pay.setVisibility(View.VISIBLE);
									bt_assess.setVisibility(View.GONE);
									bt_mai.setVisibility(View.GONE);
									tv_pay_lay.setText("应付金额");

								} else if (orderstatus.equals("2")
										|| orderstatus.equals("3")) {
									image_one
											.setImageResource(R.drawable.icon_tijiao_change);
									image_two
											.setImageResource(R.drawable.icon_yifukuan_change);
									image_three
											.setImageResource(R.drawable.icon_received);
									image_four
											.setImageResource(R.drawable.icon_peisongz);
									image_five
											.setImageResource(R.drawable.icon_finish);

									text_stateone.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statetwo.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statethree.setTextColor(getResources()
											.getColor(R.color.ver_time));
									text_statefour.setTextColor(getResources()
											.getColor(R.color.ver_time));
									text_statefive.setTextColor(getResources()
											.getColor(R.color.ver_time));

									bt_cancal.setVisibility(View.VISIBLE);
									bt_mai.setVisibility(View.VISIBLE);
									bt_assess.setVisibility(View.GONE);
									bt_pay.setVisibility(View.GONE);
									tv_pay_lay.setText("实付金额");

								} else if (orderstatus.equals("4")) {
									image_one
											.setImageResource(R.drawable.icon_tijiao_change);
									image_two
											.setImageResource(R.drawable.icon_yifukuan_change);
									image_three
											.setImageResource(R.drawable.icon_received_change);
									image_four
											.setImageResource(R.drawable.icon_peisongz);
									image_five
											.setImageResource(R.drawable.icon_finish);

									text_stateone.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statetwo.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statethree.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statefour.setTextColor(getResources()
											.getColor(R.color.ver_time));
									text_statefive.setTextColor(getResources()
											.getColor(R.color.ver_time));
									bt_mai.setVisibility(View.VISIBLE);
									bt_cancal.setVisibility(View.GONE);
									bt_pay.setVisibility(View.GONE);
									bt_assess.setVisibility(View.GONE);
									tv_pay_lay.setText("实付金额");
								} else if (orderstatus.equals("5")) {
									image_one
											.setImageResource(R.drawable.icon_tijiao_change);
									image_two
											.setImageResource(R.drawable.icon_yifukuan_change);
									image_three
											.setImageResource(R.drawable.icon_received_change);
									image_four
											.setImageResource(R.drawable.icon_peisongz_change);
									image_five
											.setImageResource(R.drawable.icon_finish);

									text_stateone.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statetwo.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statethree.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statefour.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statefive.setTextColor(getResources()
											.getColor(R.color.ver_time));
									bt_mai.setVisibility(View.VISIBLE);
									bt_cancal.setVisibility(View.GONE);
									bt_pay.setVisibility(View.GONE);
									bt_assess.setVisibility(View.GONE);
									tv_pay_lay.setText("实付金额");
								} else if (orderstatus.equals("6")) {
									image_one
											.setImageResource(R.drawable.icon_tijiao_change);
									image_two
											.setImageResource(R.drawable.icon_yifukuan_change);
									image_three
											.setImageResource(R.drawable.icon_received_change);
									image_four
											.setImageResource(R.drawable.icon_peisongz_change);
									image_five
											.setImageResource(R.drawable.icon_finish_change);

									text_stateone.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statetwo.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statethree.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statefour.setTextColor(getResources()
											.getColor(R.color.detail));
									text_statefive.setTextColor(getResources()
											.getColor(R.color.detail));
									if (LocationAmapApplication.locationFlag
											.equals("true")) {
										bt_assess.setVisibility(View.GONE);
									} else {
										bt_assess.setVisibility(View.VISIBLE);
									}

									bt_mai.setVisibility(View.VISIBLE);
									bt_cancal.setVisibility(View.GONE);
									bt_pay.setVisibility(View.GONE);
									tv_pay_lay.setText("实付金额");

								} else if (orderstatus.equals("7")
										|| orderstatus.equals("8")) {
									image_one
											.setImageResource(R.drawable.icon_tijiao);
									image_two
											.setImageResource(R.drawable.icon_yifukuan);
									image_three
											.setImageResource(R.drawable.icon_received);
									image_four
											.setImageResource(R.drawable.icon_peisongz);
									image_five
											.setImageResource(R.drawable.icon_finish);

									text_stateone.setTextColor(getResources()
											.getColor(R.color.ver_time));
									text_statetwo.setTextColor(getResources()
											.getColor(R.color.ver_time));
									text_statethree
											.setTextColor(getResources()
													.getColor(R.color.ver_time));
									text_statefour.setTextColor(getResources()
											.getColor(R.color.ver_time));
									text_statefive.setTextColor(getResources()
											.getColor(R.color.ver_time));

									bt_assess.setVisibility(View.GONE);
									bt_mai.setVisibility(View.VISIBLE);
									bt_cancal.setVisibility(View.GONE);
									bt_pay.setVisibility(View.GONE);
									tv_pay_lay.setText("实付金额");
								}
								// Scans the global deliveryInfos for an entry whose code equals
								// trackingname; a match stores the code, sets deliveryCodeisRight
								// and stops, each miss sets the flag false, and an empty list
								// keeps the earlier value, false at first.
								if (trackingname != null
										&& trackingname != null
										&& !trackingname.equals("")
										&& trackingnumber != null
										&& !trackingnumber.equals("")) {
									int size = LocationAmapApplication.deliveryInfos
											.size();
									for (int i = 0; i < size; i++) {
										Log.i("devlog_3364", "trackingname:"
												+ trackingname);

										Log.i("devlog_3364", "list_delivery.get("
												+ i
												+ ").getName:"
												+ LocationAmapApplication.deliveryInfos
														.get(i).getName());
										Log.i("devlog_3364", "list_delivery.get("
												+ i
												+ ").getCode:"
												+ LocationAmapApplication.deliveryInfos
														.get(i).getCode());

										if (trackingname
												.equals(LocationAmapApplication.deliveryInfos
														.get(i).getCode())) {
											deliveryCode = LocationAmapApplication.deliveryInfos
													.get(i).getCode();
											Log.i("devlog_3364",
													"onsuccess deliveryCode:"
															+ deliveryCode);
											deliveryCodeisRight = true;
											break;
										} else {
											deliveryCodeisRight = false;
										}

									}

								}

							}

						}

					}

					@Override
					public void onFailure() {
						// A failed request only shows a network-error toast; the views keep their
						// layout defaults.
						ToastUtils
								.show(OrderParticcularsActivity.this,
										"`亲，网络出现问题啦，请检查一下网络。");

					}
				});

	}

	/**
	 * 优惠信息做适配器
	 */
	private void initDisCountInfo() {
		// Splits on a literal '|', escaped because split takes a regex; "A|B|C" gives three rows,
		// and trailing empty pieces are dropped, so "A|" gives one.
		String[] disCount = discountinfo.split("\\|");
		List<String> discountInfo = new ArrayList<String>();
		for (int i = 0; i < disCount.length; i++) {
			Log.e("debug", "initDisCountInfo: " + disCount[i]);
			discountInfo.add(disCount[i]);
		}
		if (discountInfo != null) {
			// A new adapter replaces any earlier one on each call, so repeated responses do not
			// append rows.
			disCountAdapter = new DisCountAdapter(
					OrderParticcularsActivity.this);
			disCountAdapter.setList(discountInfo);
			lv_dicount.setAdapter(disCountAdapter);
		}
	}

	/**
	 * Fetches the order's goods with action "ordergoodslist", rebuilds list, flags delisted goods
	 * and draws the thumbnails.
	 */
	private void requestBuyGoods() {
		// 采用网络请求工具类
		NetworkRequester request = new NetworkRequester();
		String url = "https://www.shop.example/UploadFile.aspx";
		Gson gson = new GsonBuilder().create();
		Map<String, String> param = new HashMap<String, String>();
		param.put("action", "ordergoodslist");
		param.put("orderid", orderid);

		String jsonStr = gson.toJson(param,
				new TypeToken<Map<String, String>>() {
				}.getType());

		request.request(this, url, jsonStr,
				new NetworkRequester.ResultCallback() {

					@Override
					public void onSuccess(String response) {

						// Blank or whitespace-only responses are skipped without a message.
						if (response.toString() != null
								&& !response.toString().trim().equals("")) {
							JSONObject JsonObj;
							try {
								JsonObj = new JSONObject(response);
								// getString throws JSONException for any missing key here or in
								// the items below; the catch only prints it, leaving the screen as
								// it was.
								String code = JsonObj.getString("code");
								String message = JsonObj.getString("message");
								// These locals shadow the fields of the same names; only tv_dian
								// gets the shop name here, and the shopid field used by clicks and
								// image URLs still comes from setView.
								String shopid = JsonObj.getString("shopid");
								String shopname = JsonObj.getString("shopname");
								if (shopname != null && !shopname.equals("")) {
									tv_dian.setText(shopname);
								}
								// list is cleared and refilled before code is checked, so it holds
								// the parsed goods even when code is not "0".
								if (list == null) {
									list = new ArrayList<GoodsListBean>();
								} else {
									list.clear();
								}
								String goodsListStr = JsonObj.getString("goodslist");

								Log.e("debug","订单详情页的商品列表-->"+ "onSuccess: " +goodsListStr);
								JSONArray jsonArray = new JSONArray(
										goodsListStr);

								// Each item must carry all eight keys read below; values stay
								// strings, including price and quantity.
								for (int i = 0; i < jsonArray.length(); i++) {
									// 解析每个json数组中的内容
									JSONObject jsonObject = jsonArray
											.getJSONObject(i);
									String goodsid = jsonObject
											.getString("goodsid");
									String goodsname = jsonObject
											.getString("goodsname");
									String goodsprice = jsonObject
											.getString("goodsprice");
									String goodstag = jsonObject
											.getString("goodstag");
									String originalprice = jsonObject
											.getString("originalprice");
									String goodspicture = jsonObject
											.getString("goodspicture");
									String goodsstate = jsonObject
											.getString("goodsstate");
									String goodsnum = jsonObject
											.getString("goodsnum");

									// Items take the response's own shopid and shopname, with the
									// remaining bean fields passed as null or false.
									GoodsListBean goodsListBean = new GoodsListBean(
											goodsid, goodsname, goodstag,
											goodsprice, originalprice,
											goodspicture, goodsstate, goodsnum,
											shopid, null, shopname, null, false);
									list.add(goodsListBean);
								}
								// Only code "0" shows the server message, checks for delisted
								// goods and draws thumbnails; any other code leaves the strip
								// empty.
								if ("0".equals(code)) {
									if (message.length() > 0) {
										ToastUtils.show(
												OrderParticcularsActivity.this,
												message);
									}
									// One item with goodsstate "-1" is enough to set isShelves, so
									// the scan stops at the first hit.
									if (list != null && list.size() > 0) {
										for (int i = 0; i < list.size(); i++) {
											if (list
													.get(i)
													.getGoodsstate()
													.equals("-1")) {
												isShelves = true;
												break;
											}
										}
										setImage();
									}

								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

						}

					}

					@Override
					public void onFailure() {
						ToastUtils
								.show(OrderParticcularsActivity.this,
										"`亲，网络出现问题啦，请检查一下网络。");

					}
				});

	}

	@Override
	public void onClick(View v) {

		// Dispatches by view id; every id registered in initView has a case below.
		switch (v.getId()) {
		// Opens the shop page with the shopid field, which stays null until the order-detail
		// response arrives.
		case R.id.ll_shop_info: {
			Intent intent = new Intent(OrderParticcularsActivity.this,
					SingleShopActivity.class);
			intent.putExtra("shopid", shopid);
			startActivity(intent);
			break;
		}
		case R.id.ll_goods_detail:
			// Opens the goods list only when the first goods id is not "-1", the same marker
			// secondBuy treats as a fast-pay order; the ArrayList copy goes into the intent as a
			// Serializable extra.
			if (list != null && !list.isEmpty()
					&& !list.get(0).getGoodsid().equals("-1")) {
				Gson gson = new GsonBuilder().create();
				ArrayList<GoodsListBean> jsonList = new ArrayList<GoodsListBean>();
				jsonList.clear();
				for (int i = 0; i < list.size(); i++) {
					jsonList.add(list.get(i));
				}
				Intent intent = new Intent(OrderParticcularsActivity.this,
						OrderGoodsActivity.class);
				intent.putExtra("shopname", shopname);
				intent.putExtra("json", jsonList);
				Log.i("devlog", "json:" + jsonList);
				intent.putExtra("dontsendgoodsidlist", "");
				intent.putExtra("shopid", shopid);
				intent.putExtra("isFrom", "orderParticulars");

				startActivity(intent);
			}
			break;
		// Each tap builds a new ExpressTracker bound to the handler and calls track only when the
		// company code was matched and both tracking fields are set; otherwise an error toast is
		// shown.
		case R.id.tv_delivery_info:
			kdniao = new ExpressTracker(OrderParticcularsActivity.this,
					handler);
			try {
				Log.i("devlog_3364", "click trackingname:" + trackingname);
				Log.i("devlog_3364", "click trackingnumber:" + trackingnumber);
				Log.i("devlog_3364", "click deliveryCode:" + deliveryCode);
				if (deliveryCodeisRight) {
					if (!TextUtils.isEmpty(trackingname)
							&& !TextUtils.isEmpty(trackingnumber)
							&& deliveryCode != null
							&& !deliveryCode.equals("")) {
						kdniao.track(deliveryCode, trackingnumber);
						Log.i("devlog_3364", "deliveryCode:" + deliveryCode);
						return;
					}
				} else {
					ToastUtils.show(OrderParticcularsActivity.this, "物流单号有误，无法查询物流信息。");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_dist_shopper:
			// Courier call: without CALL_PHONE, a rationale case opens the app settings page and
			// otherwise the system request uses code 1; a dial happens only on a tap while the
			// permission is already held.
			if (!delivername.equals("")) {
				if (ContextCompat.checkSelfPermission(
						OrderParticcularsActivity.this,
						Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

					// Should we show an explanation?
					if (ActivityCompat
							.shouldShowRequestPermissionRationale(
									OrderParticcularsActivity.this,
									Manifest.permission.CALL_PHONE)) {

						ToastUtils.show(OrderParticcularsActivity.this,
								"请授权！");
						Intent intent2 = new Intent(
								Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent2.setData(Uri.fromParts("package",
								getPackageName(), null));
						startActivity(intent2);

					} else {

						// No explanation needed, we can request the permission.

						ActivityCompat
								.requestPermissions(
										OrderParticcularsActivity.this,
										new String[] { Manifest.permission.CALL_PHONE },
										MY_PERMISSIONS_REQUEST_CALL_PHONE);

					}
				} else {
					callPhone.callPhone(deliverphonenumber,OrderParticcularsActivity.this);
				}

			}
			break;
		// Same permission flow as the courier row, dialing shopphone.
		case R.id.ll_lxmj:
			if (ContextCompat.checkSelfPermission(OrderParticcularsActivity.this,
					Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

				// Should we show an explanation?
				if (ActivityCompat
						.shouldShowRequestPermissionRationale(
								OrderParticcularsActivity.this,
								Manifest.permission.CALL_PHONE)) {

					ToastUtils.show(OrderParticcularsActivity.this, "请授权！");
					Intent intent = new Intent(
							Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", getPackageName(),
							null));
					startActivity(intent);

				} else {

					// No explanation needed, we can request the permission.

					ActivityCompat.requestPermissions(
							OrderParticcularsActivity.this,
							new String[] { Manifest.permission.CALL_PHONE },
							MY_PERMISSIONS_REQUEST_CALL_PHONE);

				}
			} else {
				callPhone.callPhone(shopphone, this);
			}

			break;
		// Same permission flow, dialing servicesphone.
		case R.id.ll_lxkf:
			if (ContextCompat.checkSelfPermission(OrderParticcularsActivity.this,
					Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

				// Should we show an explanation?
				if (ActivityCompat
						.shouldShowRequestPermissionRationale(
								OrderParticcularsActivity.this,
								Manifest.permission.CALL_PHONE)) {

					ToastUtils.show(OrderParticcularsActivity.this, "请授权！");
					Intent intent = new Intent(
							Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", getPackageName(),
							null));
					startActivity(intent);

				} else {

					// No explanation needed, we can request the permission.

					ActivityCompat.requestPermissions(
							OrderParticcularsActivity.this,
							new String[] { Manifest.permission.CALL_PHONE },
							MY_PERMISSIONS_REQUEST_CALL_PHONE);

				}
			} else {
				callPhone.callPhone(servicesphone, this);
			}

			break;
		// rl_discount is one shared overlay; this case and the next show it with one panel visible
		// and the other hidden.
		case R.id.rl_peison:
			rl_discount.setVisibility(View.VISIBLE);
			ll_discount.setVisibility(View.GONE);
			ll_peisong.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_setttleDis:
			rl_discount.setVisibility(View.VISIBLE);
			ll_peisong.setVisibility(View.GONE);
			ll_discount.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_cancal:
			// Confirm dialog that back or outside touch cannot dismiss; the positive button asks
			// the server to set the order to status "7".
			new AlertDialogBuilder(OrderParticcularsActivity.this).build()
					.setTitle("提示").setMessage("`~亲，确定要取消该订单吗？")
					.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 采用网络请求工具类
							NetworkRequester request = new NetworkRequester();
							String url = "https://www.shop.example/UploadFile.aspx";
							Gson gson = new GsonBuilder().create();
							Map<String, String> param = new HashMap<String, String>();
							param.put("action", "changeorderstatus");
							param.put("orderid", orderid);
							param.put("orderstatus", "7");

							request.request(OrderParticcularsActivity.this,
									url, gson.toJson(param,
											new TypeToken<Map<String, String>>() {
											}.getType()),
									new NetworkRequester.ResultCallback() {

										@Override
										public void onSuccess(String response) {
											// An empty response is ignored; on code "0" the global
											// cityCode is set to "7" and the screen closes, while
											// other codes do nothing visible.
											if (response.length() > 0) {
												try {
													JSONObject  jo = new JSONObject(
															response);

													String code = jo
															.get("code")
															.toString();

													if (code.equals("0")) {
														LocationAmapApplication.cityCode = "7";
														finish();
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}

										}

										@Override
										public void onFailure() {

											ToastUtils
													.show(OrderParticcularsActivity.this,
															"`亲，网络出现问题啦，请检查一下网络。");

										}
									});

						}
					}).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).setCancelable(false).show();
			break;
		case R.id.bt_pay:
			// Payment is refused while isShelves is set, which only a goods response with code "0"
			// can set; amounts go to PayActivity as the raw strings received, and the global
			// deliveryLoaded is set true before starting it.
			if (isShelves) {
				ToastUtils
						.show(this, "~亲，订单中存在已下架商品，请取消订单重新下单~");
				return;
			} else {
				Intent intent = new Intent(OrderParticcularsActivity.this,
						PayActivity.class);
				intent.putExtra("paymoney", paymoney);
				intent.putExtra("orderid", orderid);
				intent.putExtra("shopname", shopname);
				intent.putExtra("shopid", shopid);
				intent.putExtra("paybalance", paybalancemoney);
				intent.putExtra("payeasybuymoney", payeasybuymoney);
				LocationAmapApplication.deliveryLoaded = true;
				startActivity(intent);
			}
			break;
		case R.id.bt_assess: {
			// 去评价
			Intent intent = new Intent(OrderParticcularsActivity.this,
					OrderAssessActivity.class);
			intent.putExtra("orderid", orderid);
			intent.putExtra("shopid", shopid);
			startActivity(intent);
			break;
		}
		case R.id.bt_mai:
			secondBuy();
			break;
		// These three cases close the shared overlay.
		case R.id.ll_dismiss:
			rl_discount.setVisibility(View.GONE);
			break;
		case R.id.tv_discount:
			rl_discount.setVisibility(View.GONE);
			break;
		case R.id.tv_yunfei:
			rl_discount.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * position indexes list; setImage passes its loop index, so positions match list order.
	 */
	private void gotoGoodsDetail(int position) {
		Intent intent = new Intent(OrderParticcularsActivity.this,
				GoodsDetailActivity.class);
		// 传递商品id
		intent.putExtra("goodsid", list.get(position).getGoodsid());
		intent.putExtra("shopid", shopid);
		startActivity(intent);
	}

	/**
	 * 显示订单中的商品图片及数量
	 */
	@SuppressLint("DefaultLocale")
	@SuppressWarnings("deprecation")
	private void setImage() {
		// The header counts every goods item, while the strip is cleared first so repeated
		// responses do not stack views.
		int len = list.size();
		tv_goods_count.setText("商品详情 共(" + len + ")件商品");
		ll_goodsImage.removeAllViews();
		for (int i = 0; i < len; i++) {
			GoodsListBean bean = list.get(i);
			String goodsNum = bean.getGoodsnum();
			String goodstag = bean.getGoodstag();
			String picUrl = bean.getGoodspicture();
			View picView = LayoutInflater.from(this).inflate(
					R.layout.image_layout, null);

			RelativeLayout rl_good, rl_good_zeng;
			rl_good = (RelativeLayout) picView.findViewById(R.id.rl_good);
			rl_good_zeng = (RelativeLayout) picView
					.findViewById(R.id.rl_good_zeng);

			ImageView iv_goodsPic, iv_goodsPic2;
			iv_goodsPic = (ImageView) picView.findViewById(R.id.iv_goodsPic);
			iv_goodsPic2 = (ImageView) picView.findViewById(R.id.iv_goodsPic2);
			// In fast-pay orders the quantity badges are hidden; otherwise both copies show
			// goodsnum.
			if (!isFastPay) {
				TextView tv_goodNum = (TextView) picView
						.findViewById(R.id.tv_goodNum);
				TextView tv_goodNum2 = (TextView) picView
						.findViewById(R.id.tv_goodNum2);
				tv_goodNum.setText(goodsNum);
				tv_goodNum2.setText(goodsNum);
			} else {
				RelativeLayout layout_goodNum = (RelativeLayout) picView
						.findViewById(R.id.layout_goodNum);
				RelativeLayout layout_goodNum2 = (RelativeLayout) picView
						.findViewById(R.id.layout_goodNum2);
				layout_goodNum.setVisibility(View.GONE);
				layout_goodNum2.setVisibility(View.GONE);
			}

			// 从网络获取数据添加
			if (Util.isOnMainThread()) {
				Glide.with(getApplicationContext())
						.load("https://www.shop.example/SupportFiles/GoodsPicture/"
								+ shopid + "/" + picUrl)
						.placeholder(R.drawable.icon_unlogin)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.error(R.drawable.icon_unlogin).into(iv_goodsPic);
				Glide.with(getApplicationContext())
						.load("https://www.shop.example/SupportFiles/GoodsPicture/"
								+ shopid + "/" + picUrl)
						.placeholder(R.drawable.icon_unlogin)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.error(R.drawable.icon_unlogin).into(iv_goodsPic2);
			}

			// Only the tag "买一赠一" shows the second frame; any other tag, including null, hides it.
			if ("买一赠一".equals(goodstag)) {
				rl_good_zeng.setVisibility(View.VISIBLE);
			} else {
				rl_good_zeng.setVisibility(View.GONE);
			}

			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so these margins do not scale with screen density.
			layoutParams.setMargins(10, 10, 5, 10);
			picView.setLayoutParams(layoutParams);
			Log.i("shopcar", "ll_settleImage.getChildCount:"
					+ ll_goodsImage.getChildCount());
			// Only the first five views are attached; with seven goods the header reads 7 while
			// five thumbnails show.
			if (ll_goodsImage.getChildCount() < 5) {
				ll_goodsImage.addView(picView);
			}

			// Listeners are wired for every item, but only attached views can receive clicks;
			// fast-pay orders get none.
			if (!isFastPay) {
				initClickImage(rl_good, rl_good_zeng, i);
			}
		}

	}

	/**
	 * Single-image variant that opens goods detail unless the first goods id is "-1".
	 */
	private void initClickImage(ImageView img, final int position) {
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!list.get(0).getGoodsid().equals("-1")) {
					gotoGoodsDetail(position);
				}
			}
		});
	}

	/**
	 * Both the normal and the gift frame open the same goods detail for the given position.
	 */
	private void initClickImage(RelativeLayout rl_good,
			RelativeLayout rl_good_zeng, final int position) {
		rl_good.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoGoodsDetail(position);
			}
		});
		rl_good_zeng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoGoodsDetail(position);
			}
		});
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and on each return, for example from evaluation; the goods id string
		// built by secondBuy is reset.
		goodsid = "";
		super.onResume();
		Log.i("devlog", "onresume-LocationAmapApplication.ISEVALUATED:"
				+ LocationAmapApplication.locationFlag);
		// A "true" flag hides evaluate; otherwise status "6" shows it, and before the order
		// response arrives orderstatus is null so only the flag branch can act.
		if (LocationAmapApplication.locationFlag.equals("true")) {
			bt_assess.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(orderstatus)
				&& orderstatus.equals("6")) {
			bt_assess.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 再次购买
	 */
	private void secondBuy() {
		// Builds the id list from goodslist, for example ids 12 and 15 give "12,15," and then
		// "12,15" after the trailing comma is cut.
		goodsid = "";
		for (int i = 0; i < goodslist.size(); i++) {
			goodsid = goodsid + goodslist.get(i).get("goodsid").toString()
					+ ",";
		}
		goodsid = goodsid.substring(0, goodsid.length() - 1);
		// Only a single goods id of exactly "-1" is treated as a fast-pay order and stops here
		// with a toast.
		if (goodsid.equals("-1")) {
			ToastUtils.show(OrderParticcularsActivity.this,
					"~亲，此订单为闪付订单，不支持再次购买(*^﹏^*)");
			return;
		}
		// 采用网络请求工具类
		NetworkRequester request = new NetworkRequester();
		String url = "https://www.shop.example/UploadFile.aspx";
		Gson gson = new GsonBuilder().create();
		Map<String, String> param = new HashMap<String, String>();

		param.put("action", "addshopingcart");
		// Sends the joined ids with action "addshopingcart" and the stored userid, which defaults
		// to an empty string.
		param.put("userid",
				SpUtils.getString(this, "user", "userid", ""));
		param.put("goodsidlist", goodsid);
		request.request(OrderParticcularsActivity.this, url,
				gson.toJson(param, new TypeToken<Map<String, String>>() {
				}.getType()), new NetworkRequester.ResultCallback() {

					@Override
					public void onSuccess(String response) {
						JSONObject JsonObj;
						try {
							JsonObj = new JSONObject(response);
							String code = JsonObj.get("code").toString();
							// On code "0" the message is toasted, the static Activity_order
							// instance is finished if set, HomeActivity.homeActivity is switched
							// with show(3), and this screen closes.
							if (code.equals("0")) {
								String message = JsonObj.get("message")
										.toString();
								if (message.length() > 0) {
									ToastUtils.show(
											OrderParticcularsActivity.this,
											message);
								}
								if (Activity_order.activity_order != null) {
									Activity_order.activity_order.finish();
								}

								HomeActivity.homeActivity
										.show(3);

								OrderParticcularsActivity.this.finish();

							} else {
								// Any other code shows the server's message and keeps the screen
								// open.
								ToastUtils.show(
										OrderParticcularsActivity.this,
										JsonObj.get("message").toString());
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure() {
						// A failed request shows the network-error toast and keeps the screen
						// open.
						ToastUtils.show(OrderParticcularsActivity.this,
								"`亲，网络出现问题啦，请检查一下网络。");

					}
				});

	}

}
