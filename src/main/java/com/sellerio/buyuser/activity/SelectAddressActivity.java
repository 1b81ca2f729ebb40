/*
 * Shows the signed-in user's saved delivery addresses and returns the one picked to the caller
 * through setResult. onResume calls refresh, which posts a getuseraddresslist request and refills
 * the shared list that SelectAddressAdapter renders. Tapping a row sends that row's id and
 * coordinates to requestAddress, which asks the server whether the goods in goodsidlist can be
 * sent there. The server's code and the optional dontsendgoodsidlist then lead to result code
 * 1001, 1002 or 1003, or to a dialog that keeps the user on the screen. The add-address label
 * opens NewAddressActivity, and the list reloads on return because onResume runs again.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.SelectAddressAdapter;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressActivity extends Activity implements View.OnClickListener {

    /**
     * Set to null in onDestroy, so code that runs after a network reply must check it before use.
     */
    private SelectAddressAdapter adapter;
    /**
     * Row maps shared with the adapter by reference; refresh clears and refills this same instance
     * rather than replacing it, so the adapter sees the new rows after notifyDataSetChanged. Rows
     * are read by position for the keys username, userphonenumber, cityname, area, useraddress,
     * longitude, latitude and receiptaddressid.
     */
    List<Map<String, Object>> list;
    private ListView listView;
    private Intent intent;
    private String shopid;
    private TextView tv_add_address;
    private String userid;

	JsonResponseParser jsonResponseParser = new JsonResponseParser();

	/**
	 * Set to the most recently created instance in onCreate and not cleared anywhere in this
	 * class.
	 */
	public static SelectAddressActivity activity;
	/**
	 * Comma-separated goods ids from the launching intent; sent with each address check and split
	 * on commas to count the goods when the server names some that cannot be sent.
	 */
	private String goodsidlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_di_zhi);
		activity = this;
		
		// An empty stored user id means no one is signed in, so the login screen is opened with
		// the flag manageAddress and this screen is closed. finish() only schedules the close, so
		// the rest of onCreate still runs.
		userid = SpUtils.getString(this, "user", "userid", "");
		if("".equals(userid)) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("flag", "manageAddress");
			startActivity(intent);
			finish();
			ToastUtils.show(this, "~亲，请登录哦");
		}
		
		// shopid and goodsidlist are read before initView because the adapter is built with
		// shopid.
		intent = getIntent();
		shopid = intent.getStringExtra("shopid");
		goodsidlist = intent.getStringExtra("goodsidlist");
		initView();
		setData();
	}

    private void initView() {
		tv_add_address = (TextView) findViewById(R.id.tv_add_address);
    	listView = (ListView) findViewById(R.id.dizhi_listview);
    	list = new ArrayList<Map<String, Object>>();
    	adapter = new SelectAddressAdapter(list, this, shopid);
    	listView.setAdapter(adapter);
        listView.setOnItemClickListener(new mOnItemClickListener());
	}

	private void setData() {
		tv_add_address.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume covers both the first display and the return from
		// NewAddressActivity.
		refresh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter = null;
	}

	/**
	 * Posts the action and the stored user id as a JSON object of strings, and the callback parses
	 * the reply with parseAddressList. A null or empty result is ignored, a code other than 0
	 * shows the server message, and code 0 replaces the rows with addresslist.
	 */
	public void refresh() {
		NetworkRequester requester = new NetworkRequester();
		Gson	gson = new GsonBuilder().create();
		Map<String,String> map = new HashMap<String, String>();
		map.put("action", "getuseraddresslist");
		map.put("userid", SpUtils.getString(this, "user", "userid", ""));
		String data = gson.toJson(map, new TypeToken<Map<String, String>>() {
		}.getType());
		requester.request(this, "https://www.shop.example/UploadFile.aspx", data, new NetworkRequester.ResultCallback() {

			@Override
			public void onSuccess(String response) {
				Map<String, Object> parseAddressList = jsonResponseParser.parseAddressList(response.toString());
				if (parseAddressList != null && parseAddressList.size() > 0) {
					if (!parseAddressList.get("code").toString().equals("0")) {
						ToastUtils.show(SelectAddressActivity.this, parseAddressList.get("message").toString());
		            } else {
		    			// Clearing first keeps repeated refreshes from appending duplicate rows.
		    			list.clear();
		    			@SuppressWarnings("unchecked")
						List<Map<String, Object>> addresslist = (List<Map<String, Object>>) parseAddressList.get("addresslist");
		    			list.addAll(addresslist);
		    			// adapter is null after onDestroy, and a reply can still come in after
		    			// that.
		    			if(adapter != null) {
		    				adapter.notifyDataSetChanged();
		    			}
		            }
				}
			}

            @Override
            public void onFailure() {
                ToastUtils.show(SelectAddressActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
	}

	/**
	 * Asks the server whether the order's goods can be delivered to the chosen address, sending
	 * shopid, goodsidlist, the address id and its coordinates. position indexes list so the chosen
	 * row's contact and address fields can be copied into the result. Code 0 leads to a result,
	 * code -1 to a dialog that keeps the screen open, and any other code or an empty reply does
	 * nothing.
	 */
	private void requestAddress(final int position, final String receiptaddressid, final String longitude, final String latitude) {
		NetworkRequester requester = new NetworkRequester();
		Gson	gson = new GsonBuilder().create();
		Map<String,String> map = new HashMap<String, String>();
		map.put("action", "checkordergoodsforaddress");
		map.put("shopid", shopid);
		map.put("goodsidlist", goodsidlist);
		map.put("receiptaddressid", receiptaddressid);
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		String data = gson.toJson(map, new TypeToken<Map<String, String>>() {
		}.getType());
		requester.request(this, "https://www.shop.example/UploadFile.aspx", data, new NetworkRequester.ResultCallback() {
			
			@Override
			public void onSuccess(String response) {
				// A reply that comes after the screen has been left shows nothing.
				if (isFinishing()) return;
				if (response.toString() != null && !response.toString().trim().equals("")) {
					try {
						JSONObject json = new JSONObject(response);
		                // A "-1" reply carries only the code and the message.
		                String code = json.get("code").toString();
		                String message = json.get("message").toString();
                        // optString yields an empty string when a key is absent, so these three
                        // values are never null.
                        final String dontsendgoodsidlist = json.optString("dontsendgoodsidlist");
                        final String sendtimetype = json.optString("sendtimetype");
                        final String senddistance = json.optString("senddistance");

		                // With code 0, a non-empty message must be confirmed in a dialog before a
		                // result is set; an empty message sets result 1001 at once.
		                if (code.equals("0")) {
                            if(message.length() > 0){

                                new AlertDialogBuilder(SelectAddressActivity.this)
                                        .build()
                                        .setTitle("提示")
                                        .setMessage(message)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only the counts of these arrays are compared, not
                                                // the ids themselves. Example: goodsidlist 11,12,13
                                                // with dontsendgoodsidlist 12 gives 1 against 3, so
                                                // result 1003 carries the address and the excluded
                                                // ids; with dontsendgoodsidlist 11,12,13 it is 3
                                                // against 3, so result 1002 is set with no extras.
                                                String[] splitlist = dontsendgoodsidlist.split(",");
                                                String[] totallist = goodsidlist.split(",");
                                                // Nothing is excluded, so this gives the same result
                                                // 1001 as the path with no message.
                                                if(dontsendgoodsidlist == null || dontsendgoodsidlist.equals("")){
                                                    Intent intent = new Intent();
                                                    intent.putExtra("username",list.get(position).get("username").toString());// 获取收件人姓名
                                                    intent.putExtra("userphonenumber", list.get(position).get("userphonenumber").toString());// 获收件人电话
                                                    // The address sent back is cityname, area and
                                                    // useraddress joined with no separator.
                                                    intent.putExtra("useraddress", list.get(position).get("cityname").toString() + list.get(position).get("area").toString() + list.get(position).get("useraddress").toString());//获取收件人地址
                                                    intent.putExtra("longitude", list.get(position).get("longitude").toString());
                                                    intent.putExtra("latitude", list.get(position).get("latitude").toString());
                                                    intent.putExtra("receiptaddressid", receiptaddressid);
                                                    intent.putExtra("sendtimetype", sendtimetype);
                                                    intent.putExtra("senddistance", senddistance);

                                                    setResult(1001, intent);

                                                    finish();
                                                }else if(splitlist.length == totallist.length){
                                                    Intent intent = new Intent();
                                                    setResult(1002, intent);
                                                    finish();
                                                }else{
                                                    // Some goods can be sent: the extras match result
                                                    // 1001, plus dontsendgoodsidlist so the caller knows
                                                    // which ids to leave out.
                                                    Intent intent = new Intent();
                                                    intent.putExtra("username",list.get(position).get("username").toString());// 获取收件人姓名
                                                    intent.putExtra("userphonenumber", list.get(position).get("userphonenumber").toString());// 获收件人电话
                                                    intent.putExtra("useraddress", list.get(position).get("cityname").toString() + list.get(position).get("area").toString() + list.get(position).get("useraddress").toString());//获取收件人地址
                                                    intent.putExtra("longitude", list.get(position).get("longitude").toString());
                                                    intent.putExtra("latitude", list.get(position).get("latitude").toString());
                                                    intent.putExtra("receiptaddressid", receiptaddressid);
                                                    intent.putExtra("sendtimetype", sendtimetype);
                                                    intent.putExtra("senddistance", senddistance);
                                                    intent.putExtra("dontsendgoodsidlist", dontsendgoodsidlist);

                                                    setResult(1003, intent);

                                                    finish();
                                                }
                                            }
                                        })
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            // Cancel only closes the dialog; no result is set and
                                            // the list stays open for another choice.
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }else {
                                Intent intent = new Intent();
                                intent.putExtra("username",list.get(position).get("username").toString());// 获取收件人姓名
                                intent.putExtra("userphonenumber", list.get(position).get("userphonenumber").toString());// 获收件人电话
                                intent.putExtra("useraddress", list.get(position).get("cityname").toString() + list.get(position).get("area").toString() + list.get(position).get("useraddress").toString());//获取收件人地址
                                intent.putExtra("longitude", list.get(position).get("longitude").toString());
                                intent.putExtra("latitude", list.get(position).get("latitude").toString());
                                intent.putExtra("receiptaddressid", receiptaddressid);
                                intent.putExtra("sendtimetype", sendtimetype);
                                intent.putExtra("senddistance", senddistance);

                                setResult(1001, intent);

                                finish();
                            }

		                } else if(code.equals("-1")) {//代表地址不合理
                            // Code -1 only shows the server message; closing the dialog keeps the
                            // user on the list to pick another address.
                            new AlertDialogBuilder(SelectAddressActivity.this)
                                    .build()
                                    .setMessage(message)
                                    .setTitle("提示")
                                    .setNegativeButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
		    		}
		                
		            } catch (JSONException e) {
		                // A reply that is not valid JSON, or that lacks code or message, ends here
		                // and nothing is shown.
		                e.printStackTrace();
		            }
				}
			}
			
			@Override
			public void onFailure() {
				ToastUtils.show(SelectAddressActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
			}
		});
	}
	
	private class mOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each value is converted with toString, so every row must hold receiptaddressid,
			// longitude and latitude.
			requestAddress(position, list.get(position).get("receiptaddressid").toString(), list.get(position).get("longitude").toString(), list.get(position).get("latitude").toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A new address made there appears after return because onResume calls refresh.
		case R.id.tv_add_address:
			Intent intent = new Intent(this, NewAddressActivity.class);
			intent.putExtra("shopid", shopid);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	

	/**
	 * Closes without setting a result, then calls System.gc, which only requests a collection.
	 */
	public void goBack(View view) {
		finish();
		System.gc();
	}
}
