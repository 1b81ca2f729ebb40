/*
 * Shows the signed-in user's bargain list in a pull-to-refresh list with a profile header, and
 * lets the user open, delete or share each entry. onCreate builds the views and share clients in
 * initView, then setData wires the listeners and fires the profile request and the first page
 * request. Every server call sends a JSON map with an "action" key through NetworkRequester to the
 * same endpoint and updates views in its callback. Paging state is shared through start and
 * isload, and the Handler closes the refresh or load-more animation one second after each gesture.
 * The share popup records the tapped row in prePosition, and its callbacks later read that row to
 * build the WeChat or QQ message.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.MyCutPriceAdapter;
import com.sellerio.buyuser.listener.OnItemClickListener;
import com.sellerio.buyuser.pullableview.PullToRefreshLayout;
import com.sellerio.buyuser.pullableview.PullableListView;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.HttpUtils;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.XCRoundImageView;
import com.sellerio.buyuser.view.SharePopupWindow;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:我的砍价页面
 */

public class MyBargainActivity extends Activity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener, SharePopupWindow.OnShareListener {
	/**
	 * Drives onRefresh and onLoadMore; its finish methods are called only from handler.
	 */
	private PullToRefreshLayout ptrl_pullto_refresh;
	/**
	 * Overlay made visible when the share popup opens; every share callback and onCancel hide it
	 * again.
	 */
	private LinearLayout tm;
	private PullableListView plv_list_main;
	/**
	 * Inflated header added to the list, so it takes list position 0 and data rows sit at position
	 * - 1 in the click handlers.
	 */
	private LinearLayout head_view;
	private XCRoundImageView riv_head;
	private TextView tv_user;
	private TextView tv_phone;
	private TextView tv_count;
	private LayoutInflater inflater;
	/**
	 * Row offset sent as "start"; reset to 0 by refresh and after a delete, and advanced by 5 on
	 * each load-more.
	 */
	private int start = 0;
	/**
	 * Backing list shared with priceAdapter; every change here is followed by notifyDataSetChanged
	 * so the list view stays in step.
	 */
	private List<Map<String, Object>> adapterList_cutprice;
	private MyCutPriceAdapter priceAdapter;
	/**
	 * Scratch map reused by both list callbacks, which clear it and refill it from
	 * parseCutPriceGoods before reading code, message, cutgoodscount and goodslist.
	 */
	private Map<String, Object> data_cutprice = new HashMap<String, Object>();
	JsonResponseParser jsonResponseParser = new JsonResponseParser();
	/**
	 * True once a load-more reply had no goodslist; onLoadMore then only closes the footer and
	 * sends no request until refresh or delete set it false again.
	 */
	private boolean isload = false;
	public static MyBargainActivity activity;
	private LinearLayout layout_root;
	//	微信分享涉及变量
	private IWXAPI api;
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";    //  AppID
	/**
	 * Built by share1weixin or share2weixin and read later in the DownLoad tasks' onPostExecute,
	 * so a second share started before the image arrives replaces the message the first task
	 * sends.
	 */
	WXMediaMessage msg; //  创建微信分享消息实例
	//    SharePopupWindow实例
	private SharePopupWindow mPopup;
	//	声明QQ分享者参数tencent
	private Tencent mTencent;
	private static final String QQAPP_ID = "YOUR_QQ_APP_ID"; //  QQ分享的AppId
//	记录单击分享按钮的位置
	private int prePosition;
	/**
	 * Overwritten with msg.obj by every handler message; the delayed messages sent in this class
	 * are empty, so they set it to null.
	 */
	private Bitmap bit;
	private String userid;
	/**
	 * Message codes: 101 ends a refresh, 102 ends a load-more with state 0, and 103 ends it with
	 * state 2 when isload says no more rows are expected.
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
			// Runs for every message code, not only the three handled above.
			bit = (Bitmap) msg.obj;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_bargain);
		activity = this;
		// initView has to run first: setData uses the list, refresh layout and adapter it creates,
		// and the request callbacks write into its header views.
		initView();
		setData();
	}

	private void initView() {
		// Read once and reused by delete and profile requests; falls back to an empty string when
		// no user is stored, while the list requests read the preference again on each call.
		userid = SpUtils.getString(MyBargainActivity.this,
				"user", "userid", "");
		//	使用WXAPIFactory的createWXAPI函数生成api实例，第二个参数传入APP_ID
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		//	将应用id注册到微信，该应用id与前面生成api实例的应用id均为APP_ID
		api.registerApp(APP_ID);
		//	QQ分享代码
		mTencent = Tencent.createInstance(QQAPP_ID, getApplicationContext());

		adapterList_cutprice = new ArrayList<Map<String, Object>>();
		inflater = LayoutInflater.from(this);
		ptrl_pullto_refresh = (PullToRefreshLayout) findViewById(R.id.ptrl_pullto_refresh);
		tm = (LinearLayout) findViewById(R.id.tm);
		layout_root = (LinearLayout) findViewById(R.id.layout_root);
		plv_list_main = (PullableListView) findViewById(R.id.plv_list_main);
		head_view = (LinearLayout) inflater.inflate(R.layout.include_my_bargain, null);
		riv_head = (XCRoundImageView) head_view.findViewById(R.id.riv_head);
		tv_user = (TextView) head_view.findViewById(R.id.tv_user);
		tv_phone = (TextView) head_view.findViewById(R.id.tv_phone);
		tv_count = (TextView) head_view.findViewById(R.id.tv_count);
		priceAdapter = new MyCutPriceAdapter(
				MyBargainActivity.this, adapterList_cutprice);
		// Adding the header before setAdapter keeps it valid on older platform versions that
		// refuse headers added after an adapter is set.
		plv_list_main.addHeaderView(head_view);   //  为plv_list_main添加顶部view
		plv_list_main.setAdapter(priceAdapter);
		plv_list_main.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				//	顶部view没有对应的砍价数据
				if (position < 1) {
					// Position 0 is the header, which has no bargain data; returning false leaves
					// the long press unhandled.
					return false;
				}
				//加入长按事件
				String cutpriceid = adapterList_cutprice.get(position - 1).get("cutpriceid").toString();
				// Shifts past the header, e.g. a long press at list position 3 deletes row 2 of
				// adapterList_cutprice.
				initDeleteCutprice(cutpriceid, position - 1);
				// Returning true consumes the long press so the ordinary item click does not also
				// open the detail screen.
				return true;
			}
		});
		// The popup reports choices back through this activity's OnShareListener methods.
		mPopup = new SharePopupWindow(MyBargainActivity.this, this, false);
//		传入点击事件监听器
		initAdapter(priceAdapter);
	}

	/**
	 * 初始化adapter，设置监听事件
	 *
	 * @param adapter
	 */
	private void initAdapter(MyCutPriceAdapter adapter) {
		// The adapter calls this from a row's share button, so prePosition is set before any share
		// callback reads it.
		adapter.setmOnClickItemLinstener(new OnItemClickListener() {
			@Override
			public void setOnClickItemListener(int position) {
				prePosition = position;
				tm.setVisibility(View.VISIBLE);
				mPopup.showAtLocation(layout_root, Gravity.BOTTOM, 0, 0);
			}
		});
	}

	/**
	 * Asks for confirmation, then sends deletemycutprice for the row; on code "0" it drops the
	 * local row at position and reloads the first page.
	 */
	public void initDeleteCutprice(String cutpriceid, final int position){
		new AlertDialogBuilder(MyBargainActivity.this).build()
				.setTitle("提示").setMessage("`亲，确定要删除么？")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Gson gson = new GsonBuilder().create();
						Map<String,Object> requestParams = new HashMap<String, Object>();
						requestParams.put("action", "deletemycutprice");
						requestParams.put("cutpriceid", cutpriceid);
						requestParams.put("userid", userid);
						//	请求服务器
						NetworkRequester requester = new NetworkRequester();
						String url = "https://www.shop-service.example/UploadFile.aspx";
						// Serialized as a string map; every value put above is a String, so the
						// type token matches the contents.
						String params = gson.toJson(requestParams,
								new TypeToken<Map<String,String>>(){}.getType());

						requester.request(MyBargainActivity.this, url, params, new NetworkRequester.ResultCallback() {
							@Override
							public void onSuccess(String result) {
								// An empty reply is ignored with no toast.
								if(!TextUtils.isEmpty(result)) {
									try {
										JSONObject jsObj = new JSONObject(result);
										// getString throws JSONException when a key is missing;
										// the catch below only logs it, so the user sees nothing.
										String code = jsObj.getString("code");
										String message = jsObj.getString("message");
										if ("0".equals(code)) {
											// Removing the row locally updates the list at once,
											// before the reload below replaces its contents.
											adapterList_cutprice.remove(position);
											priceAdapter.notifyDataSetChanged();
											if (message.length() > 0) {
												ToastUtils.show(MyBargainActivity.this, message);
											}
											// Resets paging so requestCutPrice fetches from offset
											// 0 and load-more is allowed again.
											start = 0;
											isload = false;
											requestCutPrice();
										} else if (message.length() > 0) {
											ToastUtils.show(MyBargainActivity.this, message);
										}
									} catch (JSONException e) {
										e.printStackTrace();
                                    }
								}
							}
							@Override
							public void onFailure() {
								ToastUtils.show(MyBargainActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
							}
						});
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
			// Does nothing; because the dialog is not cancelable, the user must press one of the
			// two buttons to close it.
			@Override
			public void onClick(View arg0) {

			}
		}).setCancelable(false).show();
	}
	private void setData() {
		plv_list_main.setOnItemClickListener(new mOnItemClickListener());
		ptrl_pullto_refresh.setOnRefreshListener(MyBargainActivity.this);
		// The profile and list requests run independently, so their callbacks can arrive in either
		// order.
		getuserinfo();
		requestCutPrice();
	}

	private void getuserinfo() {
		Gson gson = new GsonBuilder().create();
		NetworkRequester requester=new NetworkRequester();
		Map<String,Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "getuserinfo");
		requestParams.put("userid", userid);
		requester.request(this, "https://www.shop-service.example/UploadFile.aspx",
				gson.toJson(requestParams, new TypeToken<Map<String,String>>(){}.getType()),
				new NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String result) {
						// Replies of 10 characters or fewer are treated as carrying no profile and
						// are skipped silently.
						int m = result.toString().length();
						JSONObject jsonObject;
						try {
							if(m>10){
								jsonObject = new JSONObject(result);
								String code = jsonObject.getString("code");
								String message = jsonObject.getString("message");
								if (code.equals("0")) {
									if (message.length() > 0) {
										ToastUtils.show(MyBargainActivity.this, message);
									}
									// An empty nickname falls back to a fixed default label.
									if(!jsonObject.get("nickname").toString().equals("")){
										tv_user.setText(jsonObject.get("nickname")+"");
									}else{
										tv_user.setText("无名侠");
									}
									String phone=jsonObject.get("userphonenumber")+"";
									if(!phone.equals("")){
										// Masks the middle digits, keeping the first three and
										// everything from index 7 on, e.g. "12345678901" becomes
										// "123****8901".
										phone=phone.substring(0, 3)+"****"+phone.substring(7);
										tv_phone.setText(phone);
									}
									//	使用Glide加载图片
									Glide.with(MyBargainActivity.this)
											.load("https://www.shop-service.example//SupportFiles/UserLogoPicture/" + jsonObject.get("userpicture"))
											.placeholder(R.drawable.icon_unlogin)
											.diskCacheStrategy(DiskCacheStrategy.RESULT)
											.error(R.drawable.icon_unlogin)
											.into(riv_head);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure() {
						ToastUtils.show(MyBargainActivity.this,"`亲，网络出现问题啦，请检查一下网络。");
					}
				});

	}
	/**
	 * Header clicks (position 0) are ignored; row clicks open BargainDetailAvtivity with the row's
	 * cutpriceid and shopid and type "1".
	 */
	private class mOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 获得item
			if(position>0){
				Intent	intent = new Intent(
						MyBargainActivity.this,
						BargainDetailAvtivity.class);
				intent.putExtra("cutpriceid",
						adapterList_cutprice.get(position - 1).get("cutpriceid").toString());
				intent.putExtra("shopid", adapterList_cutprice.get(position - 1).get("shopid").toString());
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		}
	}
	/**
	 * Fetches the page at start and replaces the whole adapter list with it, so it is used for the
	 * first load, refresh and after delete.
	 */
	private void requestCutPrice(){
		NetworkRequester requester=new NetworkRequester();
		Gson gson = new GsonBuilder().create();
		Map<String,Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "mycutpricegoodslist");
		requestParams.put("userid", SpUtils.getString(MyBargainActivity.this,
				"user", "userid", ""));
		// Sent as a string to match the string-map serialization below.
		requestParams.put("start",String.valueOf(start));
		requester.request(this, "https://www.shop-service.example/UploadFile.aspx",
				gson.toJson(requestParams, new TypeToken<Map<String,String>>(){}.getType()),
				new NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String result) {
						Log.e("Kiwi", "获取我的砍价列表-->onSuccess: "+result);
						if (result.toString()!=null&&!result.toString().trim().equals("")) {
							data_cutprice.clear();
							// A reply the parser returns as an empty map is ignored without any
							// toast.
							data_cutprice.putAll(jsonResponseParser.parseCutPriceGoods(result.toString()));
							if (data_cutprice.size() > 0) {
								if (!(data_cutprice.get("code").toString()
										.equals("0"))) {
									ToastUtils.show(MyBargainActivity.this,
											data_cutprice.get("message").toString());
								} else {
									if (data_cutprice.get("message").toString().length() > 0) {
										ToastUtils.show(MyBargainActivity.this,
												data_cutprice.get("message").toString());
									}
									// The header count is updated from every successful reply,
									// even when the count is zero.
									String cutgoodscount=data_cutprice.get("cutgoodscount").toString();
									tv_count.setText(cutgoodscount);
									// A zero count only shows a toast; existing rows in the list
									// are left as they were.
									if("0".equals(cutgoodscount)){
										Log.e("Kiwi", "没有砍价商品-->onSuccess: ");
										ToastUtils.show(MyBargainActivity.this,"亲，您暂无砍价商品");
									}else{
										// An empty string under goodslist means no rows; otherwise
										// the value is cast to a list of row maps.
										if (!(data_cutprice.get("goodslist").equals(""))) {
											List<Map<String,Object>> list = (List<Map<String, Object>>) data_cutprice
													.get("goodslist");
											if (list != null || list.size() > 0) {
												// Clearing before adding replaces earlier pages
												// instead of appending to them.
												adapterList_cutprice.clear();
												priceAdapter.notifyDataSetChanged();
												adapterList_cutprice.addAll(list);
												priceAdapter.notifyDataSetChanged();
											}
										}
									}
								}
							}
						}
					}

					@Override
					public void onFailure() {
						ToastUtils.show(MyBargainActivity.this,"`亲，网络出现问题啦，请检查一下网络。");
					}
				});

	}
	/**
	 * Same request as requestCutPrice, but appends the page at start to the list and updates
	 * isload from whether goodslist came back.
	 */
	private void requestFootCutPrice(){
		NetworkRequester requester=new NetworkRequester();
		Gson gson = new GsonBuilder().create();
		Map<String,Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "mycutpricegoodslist");
		requestParams.put("userid", SpUtils.getString(MyBargainActivity.this,
				"user", "userid", ""));
		requestParams.put("start",String.valueOf(start));
		requester.request(this, "https://www.shop-service.example/UploadFile.aspx",
				gson.toJson(requestParams, new TypeToken<Map<String,String>>(){}.getType()),
				new NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String result) {
						if (result.toString()!=null&&!result.toString().trim().equals("")) {
							data_cutprice.clear();
							data_cutprice.putAll(jsonResponseParser.parseCutPriceGoods(result.toString()));
							if (data_cutprice.size() > 0) {
								if (!(data_cutprice.get("code").toString()
										.equals("0"))) {
									// A non-zero code only shows the message; isload keeps its
									// previous value.
									ToastUtils.show(MyBargainActivity.this,
											data_cutprice.get("message").toString());
								} else {
									if (!(data_cutprice.get("goodslist").equals(""))) {
										List<Map<String,Object>> list = (List<Map<String, Object>>) data_cutprice
												.get("goodslist");
										if (list != null) {
											adapterList_cutprice.addAll(list);
											priceAdapter.notifyDataSetChanged();
											// Rows arrived, so further load-more gestures may
											// request the next page.
											isload=false;
										} else {
											// No rows: later load-more gestures only close the
											// footer until a refresh or delete resets isload.
											isload=true;
										}
									} else {
										isload=true;
									}
								}
							}
						}
					}

					@Override
					public void onFailure() {
						ToastUtils.show(MyBargainActivity.this,"`亲，网络出现问题啦，请检查一下网络。");
					}
				});

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Resets the offset before the request so the first page is fetched; isload is cleared so
		// load-more works again after a refresh.
		start = 0;
		requestCutPrice();
		isload = false;
		// Closes the refresh animation after a fixed second, whether or not the reply has arrived.
		handler.sendEmptyMessageDelayed(101, 1000);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (isload == false) {
			// Advances before requesting, e.g. start 0 becomes 5 and the next page is asked from
			// row 5.
			start = start + 5;
			requestFootCutPrice();
			handler.sendEmptyMessageDelayed(102, 1000);
		} else {
			// No request is sent; the footer is only closed with state 2.
			handler.sendEmptyMessageDelayed(103, 1000);
		}

	}

	public void goBack(View view) {
		MyBargainActivity.this.finish();
		// Only asks the runtime for a garbage collection; finish has already been requested.
		System.gc();
	}

	/**
	 *  QQ和微信分享
	 *
	 */
	@Override
	public void toWeiXinFriends() {
		tm.setVisibility(View.GONE);
		share1weixin();
	}

	@Override
	public void toWeiXinZone() {
		tm.setVisibility(View.GONE);
		share2weixin();
	}

	@Override
	public void toQQFriends() {
		tm.setVisibility(View.GONE);
		// The row is read here only for logging; shareToQQ reads it again.
		Map<String, Object> temp = adapterList_cutprice.get(prePosition);
		Log.e("Kiwi", "toQQFriends: "+temp.get("cutpriceid").toString());
		Log.e("Kiwi", "toQQFriends: "+temp.get("goodsname").toString());
		shareToQQ();
	}

	@Override
	public void toTongxun() {
		tm.setVisibility(View.GONE);
		Map<String, Object> temp = adapterList_cutprice.get(prePosition);
		// Passes only the row's cutpriceid to PleaseFriendActivity.
		Intent intent = new Intent(MyBargainActivity.this,PleaseFriendActivity.class);
		intent.putExtra("cutpriceid",temp.get("cutpriceid").toString());
		startActivity(intent);
	}

	@Override
	public void onCancel() {
		// Restores full window opacity; darkenBackground sets the alpha given to it.
		darkenBackground(1f);
		tm.setVisibility(View.GONE);
	}

	/**
	 * Receives the QQ share result and only logs completion, error code or cancel.
	 */
	private class BaseUiListener implements IUiListener{

		@Override
		public void onComplete(Object response) {
			Log.i("", "------------QQ-2-"+response.toString());

		}

		@Override
		public void onError(UiError e) {
			Log.i("", "------------QQ-3-"+e.errorCode);
		}

		@Override
		public void onCancel() {
			Log.i("", "------------QQ-1-");
		}
	}

	/**
	 *
	 * @Description:获取网络图片的方法
	 *
	 */

	public static Bitmap GetLocalOrNetBitmap(String url) {
		// Downloads the whole resource into memory through 1024-byte buffers and decodes it;
		// returns null on any IOException. It opens a network stream, so it must not run on the
		// main thread.
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new URL(url).openStream(), 1024);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 1024);
			copy(in, out);
			// Flushing pushes the last buffered bytes into dataStream; without it, up to 1023
			// trailing bytes would be missing from the array.
			out.flush();
			byte[] data = dataStream.toByteArray();
			// BitmapFactory returns null when the bytes are not a decodable image, so callers get
			// null in that case too.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Only the input is closed; the output wraps an in-memory stream.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		// Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read
		// in each pass.
		byte[] b = new byte[1024];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	/**
	 *  将传递过来的商品分享到微信朋友
	 * 1.获取当前position和goodsid
	 * 2.拼接分享跳转链接
	 *
	 */
	private void share1weixin() {
		// The share link uses the row's cutpriceid and goodsid, and the thumbnail URL is built
		// from shopid and goodspicture.
		Map<String, Object> temp = adapterList_cutprice.get(prePosition);
		String cutpriceid = temp.get("cutpriceid").toString();
		String goodsid = temp.get("goodsid").toString();
		Log.e("Kiwi", "toQQFriends: "+temp.get("goodsid").toString());
		String goodspiture = "https://www.shop-service.example/SupportFiles/GoodsPicture/"+
				temp.get("shopid").toString()+"/"+temp.get("goodspicture").toString();
		// Checked before any message is built, so nothing is downloaded when WeChat is missing.
		if(!api.isWXAppInstalled()) {
			ToastUtils.show(MyBargainActivity.this,"您还未安装微信客户端");
			return;
		}
		//	初始化为WXWebpageObject
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl ="https://www.shop-service.example/DownLoads.aspx?CutpriceId="
				+ cutpriceid + "&GoodsID=" + goodsid;
		//	使用WXWebpageObject对象初始化一个WXMediaMessage对象
		msg = new WXMediaMessage(webpage);
		//	分享时显示的内容
		msg.title = "我在好物淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)";
		msg.description = "好物品质，服务到家，万种商品及服务即刻到达！";
		// The message is sent only after the thumbnail download finishes, inside
		// DownLoad1.onPostExecute.
		new DownLoad1().execute(goodspiture);
	}

	/**
	 * Fetches the thumbnail off the main thread, then on the UI thread scales it to 150x150 and
	 * sends msg to a WeChat chat; if the download returns null, nothing is sent.
	 */
	public class DownLoad1 extends AsyncTask<String,Void,Bitmap>{
		@Override
		protected Bitmap doInBackground(String... params) {
			//	获取网络图片
			return HttpUtils.getBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null){
				//	设置缩略图
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true );
				// The full-size bitmap is released once the scaled copy has been made.
				bitmap.recycle();
				msg.setThumbImage(thumbBmp);
				//	构造Req
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the request's transaction id.
				req .transaction = String.valueOf(System.currentTimeMillis());
//				transaction字段用于唯一标识一个请求
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;   //  联系人
				api.sendReq(req);   //  将req发送到微信
			}
		}
	}

	/**
	 * 将传递过来的商品分享到微信朋友圈
	 * 1.获取当前position和goodsid
	 * 2.拼接分享跳转链接
	 *
	 */
	private void share2weixin() {
		// Same steps as share1weixin, except that the message is sent by DownLoad2 to the timeline
		// scene.
		Map<String, Object> temp = adapterList_cutprice.get(prePosition);
		String cutpriceid = temp.get("cutpriceid").toString();
		String goodsid = temp.get("goodsid").toString();
		Log.e("Kiwi", "toQQFriends: "+temp.get("goodsid").toString());
		String goodspiture = "https://www.shop-service.example/SupportFiles/GoodsPicture/"+
				temp.get("shopid").toString()+"/"+temp.get("goodspicture").toString();
		if(!api.isWXAppInstalled()) {
			ToastUtils.show(MyBargainActivity.this,"您还未安装微信客户端");
			return;
		}
		//	初始化为WXWebpageObject
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl ="https://www.shop-service.example/DownLoads.aspx?CutpriceId="
				+ cutpriceid + "&GoodsID=" + goodsid;
		//	使用WXWebpageObject对象初始化一个WXMediaMessage对象
		msg = new WXMediaMessage(webpage);
		//	分享时显示的内容
		msg.title = "我在好物淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)";
		msg.description = "好物品质，服务到家，万种商品及服务即刻到达！";
		new DownLoad2().execute(goodspiture);
	}

	/**
	 * Same as DownLoad1 except for the target scene, which is the WeChat timeline.
	 */
	public class DownLoad2 extends AsyncTask<String,Void,Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			//	获取网络图片
			return HttpUtils.getBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null){
				//	设置缩略图
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true );
				bitmap.recycle();
				msg.setThumbImage(thumbBmp);
				//	构造Req
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());//	transaction字段用于唯一标识一个请求
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;   //  朋友圈
				api.sendReq(req);   //  将req发送到微信
			}
		}
	}

	/**
	 *  将商品分享到QQ好友列表
	 * 1.获取Item的position
	 * 2.通过position获得该商品的商品id
	 *
	 */
	private void shareToQQ() {
		// Unlike the WeChat paths, no image is downloaded here; QQ receives the picture URL
		// itself.
		Map<String, Object> temp = adapterList_cutprice.get(prePosition);
		String cutpriceid = temp.get("cutpriceid").toString();
		String goodsid = temp.get("goodsid").toString();
		String goodspiture = "https://www.shop-service.example/SupportFiles/GoodsPicture/"+
				temp.get("shopid").toString()+"/"+temp.get("goodspicture").toString();
		final Bundle params = new Bundle();
		//  分享类型：默认图文分享
		params.putInt("req_type", 1);
		params.putString("title","我在好物淘到宝贝了，快来帮我砍一刀吧(*^﹏^*)");
		params.putString("summary", "好物品质，服务到家，万种商品及服务即刻到达！");
		params.putString("targetUrl", "https://www.shop-service.example/DownLoads.aspx?CutpriceId="
				+ cutpriceid + "&GoodsID=" + goodsid);
		//  加载网络图片
		params.putString("imageUrl", goodspiture);
		// The QQ SDK reports the outcome to BaseUiListener.
		mTencent.shareToQQ(MyBargainActivity.this, params, new BaseUiListener());
	}

	/**
	 * 使单击分享按钮时 背景变暗
	 *
	 * @param bgAlpha
	 */
	private void darkenBackground(float bgAlpha) {
		// Sets the window's alpha and the dim-behind flag; in this class it is called only with
		// 1f.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}



	/**
	 * Base64-decodes the text, then decrypts it with DES in CBC mode with PKCS5 padding, using the
	 * key's UTF-8 bytes both as key and IV. DESKeySpec needs at least 8 bytes and DES CBC needs an
	 * 8-byte IV, so the key must encode to exactly 8 bytes or an exception is thrown. The result
	 * is built with the platform default charset.
	 */
	public static String DecryptDoNet(String encryptText, String sDecrptKey) throws Exception {
		byte[] byteMi = android.util.Base64.decode(encryptText.getBytes(), android.util.Base64.DEFAULT);
		IvParameterSpec zeroIv = new IvParameterSpec(sDecrptKey.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		DESKeySpec dks = new DESKeySpec(sDecrptKey.getBytes("UTF-8"));
		SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		byte decryptedData[] = cipher.doFinal(byteMi);
		return new String(decryptedData);
	}

	/**
	 * Inverse of DecryptDoNet with the same 8-byte key and IV rule. For example, a 5-byte string
	 * gets 3 bytes of padding to fill one 8-byte block, which Base64 turns into 12 characters;
	 * Base64.DEFAULT also appends a line break, which the decoder accepts.
	 */
	public static String EncryptAsDoNet(String str, String sKey) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		DESKeySpec dks = new DESKeySpec(sKey.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(dks);
		IvParameterSpec iv = new IvParameterSpec(sKey.getBytes("UTF-8"));
		cipher.init(Cipher.ENCRYPT_MODE, key, iv);
		byte[] bytes = str.getBytes();
		byte[] doFinal = cipher.doFinal(bytes);
		String str2 = new String(android.util.Base64.encode(doFinal, Base64.DEFAULT));
		return str2;
	}
}
