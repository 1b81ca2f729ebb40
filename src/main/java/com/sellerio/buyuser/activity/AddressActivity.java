/*
 * Shows the signed-in user's saved delivery addresses under a header row, and handles a pick in
 * one of two ways chosen by the identity extra. With identity "2", the pick is sent to the server
 * to check which goods in goodsidlist can be delivered there, and the outcome goes back to the
 * caller as result 1001, 1002 or 1003. Otherwise, the address and its coordinates are saved in the
 * "user" preferences and HomeActivity opens. onResume reloads the list from the server whenever a
 * userid is stored, and the header's relocate button resets the stored coordinates to "0" and lets
 * the handler poll until a new fix replaces them, then opens PoiSearchActivity.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.AddressAdapter;
import com.sellerio.buyuser.amap.AmapLocationUtils;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.HkDialogLoading;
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

/**
 * 地址Activity
 */
public class AddressActivity extends Activity implements View.OnClickListener {
    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this screen.
     */
    public static AddressActivity ins; // 实例化
    private ListView listView; // 地址列表
    private LinearLayout linearLayout; // 头部地址布局
    private TextView tv_add_address; // 添加新地址
    private AddressAdapter adapter; // 适配器
    /**
     * Backing data for the adapter; each map is one address, with keys such as receiptaddressid,
     * area, cityname, useraddress, longitude and latitude read by the click handlers.
     */
    List<Map<String, Object>> list; // 地址集合
    private LayoutInflater inflater; // 头部填充器
    private LinearLayout ll_go_addresss; // 头部地址布局
    private LinearLayout ll_address; // 重新定位
    private ImageView dizhi_imageView;
    /**
     * Order context from the launching intent: identity "2" switches item clicks to the
     * deliverability check, and shopid and goodsidlist are sent with that check.
     */
    private String shopid;
    private String identity = "";

    private String goodsidlist;
    private Intent intent;

    private long exitTime = 0;
    HkDialogLoading dialogLoading;
    JsonResponseParser jsonResponseParser = new JsonResponseParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        setContentView(R.layout.activity_di_zhi); // 关联布局文件
        ins = this; // 实例化
        intent = getIntent();
        shopid = intent.getStringExtra("shopid");
        identity = intent.getStringExtra("identity");
        goodsidlist = intent.getStringExtra("goodsidlist");
        initView();
        // setData only wires click listeners; the list itself is filled later by refresh, called
        // from onResume.
        setData();

    }

    /***
     * View初始化方法
     */
    private void initView() {
        dialogLoading = new HkDialogLoading(this);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address); // 添加新地址
        listView = (ListView) findViewById(R.id.dizhi_listview); // ListView
        inflater = LayoutInflater.from(this); // 头部填充器
        // Inflated with no parent, so the header's buttons are looked up on this view rather than
        // through the activity's findViewById.
        linearLayout = (LinearLayout) inflater.inflate(
                R.layout.include_title_dizhi, null); // 头部地址布局
        ll_go_addresss = (LinearLayout) this.linearLayout
                .findViewById(R.id.ll_go_addresss);
        ll_address = (LinearLayout) this.linearLayout
                .findViewById(R.id.ll_address);
        list = new ArrayList<Map<String, Object>>();
        adapter = new AddressAdapter(list, this, shopid);
        // The header is added before setAdapter, as older Android versions require, and it takes
        // ListView position 0, which shifts every address down by one.
        listView.addHeaderView(linearLayout);// 设置头部填充器
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new mOnItemClickListener());
    }

    /***
     * 数据设置方法
     */
    private void setData() {
        ll_go_addresss.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        ll_address.setOnClickListener(this);
    }

    /***
     * ListView条目点击事件监听接口
     */
    private class mOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Position 0 is the header row and is ignored here. An address at list index 2 arrives
            // as position 3, hence position - 1 everywhere below.
            if (position != 0) {
                if ("2".equals(identity)) {
                    // Passes the list index rather than the ListView position, so requestAddress
                    // can read list.get(position) directly.
                    requestAddress(position - 1, list.get(position - 1).get("receiptaddressid").toString(), list.get(position - 1).get("longitude").toString(), list.get(position - 1).get("latitude").toString());
                } else {
                    // Any other identity, including null when the extra is absent, stores the
                    // chosen area and coordinates as the current location.
                    SpUtils.putString(AddressActivity.this, "user", "dizhi", list.get(position - 1).get("area").toString());
                    SpUtils.putString(AddressActivity.this, "user", "latitude", list.get(position - 1).get("latitude").toString());
                    SpUtils.putString(AddressActivity.this, "user", "longitude", list.get(position - 1).get("longitude").toString());
                    Intent intent = new Intent(AddressActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    // finish() only schedules the close, so this flag is still written after it.
                    SpUtils.putString(AddressActivity.this, "user", "bianhua", "true");
                }
            }
        }
    }

    /***
     * 返回按钮点击事件方法
     *
     * @param v
     */
    public void goBack(View v) {
        finish(); // 结束当前Activity
        System.gc(); // 回收资源
    }

    /***
     * 点击事件监听方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                // Writing "0" marks the coordinates as stale; the handler keeps asking for a fix
                // for as long as latitude still reads "0".
                SpUtils.putString(AddressActivity.this, "user", "latitude", "0");
                SpUtils.putString(AddressActivity.this, "user", "longitude", "0");
                AmapLocationUtils mAmapLocationUtils = new AmapLocationUtils();
                mAmapLocationUtils.startLocation(this);
                // Starts the polling loop on the main thread; the loading dialog stays up until a
                // new coordinate has been stored.
                handler.sendEmptyMessage(0);
                dialogLoading.show();
                break;
            case R.id.tv_add_address:
                // An empty stored userid means no login, so adding an address leads to
                // LoginActivity instead.
                if (SpUtils.getString(AddressActivity.this, "user", "userid", "").length() > 0) {
                    Intent intent = new Intent(this, NewAddressActivity.class);
                    intent.putExtra("shopid", shopid);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AddressActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_go_addresss:
                Intent intent = new Intent(this, SearchAddressActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /***
     * Activity界面恢复时的回调方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, for example back from NewAddressActivity, so
        // a newly saved address shows up; without a userid the list stays empty.
        if (SpUtils.getString(AddressActivity.this, "user", "userid", "").length() > 0) {
            refresh();
        }
    }

    /***
     * Activity界面销毁时的回调方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy(); // 执行父类的销毁方法
        // Drops any pending message 0, which ends the relocation loop once the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        // refresh's callback checks adapter for null, so a reply that arrives after destroy
        // updates only the list.
        adapter = null; // 销毁适配器对象
    }

    /**
     * Reloads the addresses by posting the action getuseraddresslist with the stored userid as
     * JSON. A null or empty parse result changes nothing, and a code other than "0" shows the
     * server message while keeping the old list.
     */
    public void refresh() {
        NetworkRequester requester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> parmMap = new HashMap<String, String>();
        parmMap.put("action", "getuseraddresslist");
        parmMap.put("userid", SpUtils.getString(this, "user", "userid", ""));
        requester.request(AddressActivity.this, "https://www.mall.example/UploadFile.aspx", gson.toJson(parmMap, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Map<String, Object> response = jsonResponseParser.parseAddressList(result.toString());
                if (response != null && response.size() > 0) {
                    if (!response.get("code").toString().equals("0")) {
                        ToastUtils.show(AddressActivity.this, response.get("message").toString());
                    } else {
                        // The list is cleared and refilled rather than reassigned, so the object
                        // handed to the adapter in initView is the one that changes.
                        list.clear();
                        List<Map<String, Object>> lists = (List<Map<String, Object>>) response.get("addresslist");
                        list.addAll(lists);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }
                return;
            }

            @Override
            public void onFailure() {
                ToastUtils.show(AddressActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * 校验所选地址能否配送订单中的商品，并把结果返回给上一个界面
     */
    private void requestAddress(final int position, final String receiptaddressid, String longitude, String latitude) {
        // Sends shopid, goodsidlist, the address id and its coordinates, and the reply's code
        // picks the outcome. A code of "0" may ask for confirmation before returning a result,
        // "-1" only shows the message, and any other code or an unparsable body does nothing.
        NetworkRequester requester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> parmMap = new HashMap<String, String>();
        parmMap.put("action", "checkordergoodsforaddress");
        parmMap.put("shopid", shopid);
        parmMap.put("goodsidlist", goodsidlist);
        parmMap.put("receiptaddressid", receiptaddressid);
        parmMap.put("longitude", longitude);
        parmMap.put("latitude", latitude);
        requester.request(AddressActivity.this, "https://www.mall.example/UploadFile.aspx", gson.toJson(parmMap, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply that comes after the screen has been left shows nothing.
                if (isFinishing()) return;
                if (!result.toString().equals("") && result.toString() != null && !result.toString().trim().equals("")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A "-1" reply carries only the code and the message.
                        final String code = object.get("code").toString();
                        final String message = object.get("message").toString();
                        // optString yields "" for a missing key, so an absent dontsendgoodsidlist
                        // is treated the same as every item being deliverable.
                        final String dontsendgoodsidlist = object.optString("dontsendgoodsidlist");
                        final String sendtimetype = object.optString("sendtimetype");
                        final String senddistance = object.optString("senddistance");
                        if (code.equals("0")) {
                            // A non-empty message needs the user's confirmation first; an empty
                            // message returns result 1001 at once.
                            if (message.length() > 0) {
                                new AlertDialogBuilder(AddressActivity.this).build().setTitle("提示").setMessage(message).setPositiveButton("确定", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        String goodList[] = dontsendgoodsidlist.split(",");
                                        String goodList1[] = goodsidlist.split(",");
                                        // No undeliverable goods, so the full address goes back as
                                        // result 1001.
                                        if (dontsendgoodsidlist == null || dontsendgoodsidlist.equals("")) {
                                            Intent intent = new Intent();
                                            intent.putExtra("username", list.get(position).get("username").toString());
                                            intent.putExtra("userphonenumber", list.get(position).get("userphonenumber").toString());
                                            // City, area and street are joined with no separator
                                            // into one display string.
                                            intent.putExtra("useraddress", list.get(position).get("cityname").toString() + list.get(position).get("area").toString() + list.get(position).get("useraddress").toString());
                                            intent.putExtra("longitude", list.get(position).get("longitude").toString());
                                            intent.putExtra("latitude", list.get(position).get("latitude").toString());
                                            intent.putExtra("receiptaddressid", receiptaddressid);
                                            intent.putExtra("sendtimetype", sendtimetype);
                                            intent.putExtra("senddistance", senddistance);
                                            setResult(1001, intent);
                                            finish();
                                        } else {
                                            // Only the counts are compared. With goodsidlist
                                            // "11,12" and dontsendgoodsidlist "11,12", 2 equals 2,
                                            // and result 1002 with no extras is returned. With
                                            // "12" against "11,12,13", 1 differs from 3, and
                                            // result 1003 returns the address plus the
                                            // undeliverable ids.
                                            if (goodList.length == goodList1.length) {
                                                Intent intent = new Intent();
                                                setResult(1002, intent);
                                                finish();
                                            } else {
                                                Intent intent = new Intent();
                                                intent.putExtra("username", list.get(position).get("username").toString());
                                                intent.putExtra("userphonenumber", list.get(position).get("userphonenumber").toString());
                                                intent.putExtra("useraddress", list.get(position).get("cityname").toString() + list.get(position).get("area").toString() + list.get(position).get("useraddress").toString());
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
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {

                                    // Cancel runs nothing here, so the screen stays on the list
                                    // and no result is set.
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).setCancelable(false).show();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("username", list.get(position).get("username").toString());
                                intent.putExtra("userphonenumber", list.get(position).get("userphonenumber").toString());
                                intent.putExtra("useraddress", list.get(position).get("cityname").toString() + list.get(position).get("area").toString() + list.get(position).get("useraddress").toString());
                                intent.putExtra("longitude", list.get(position).get("longitude").toString());
                                intent.putExtra("latitude", list.get(position).get("latitude").toString());
                                intent.putExtra("receiptaddressid", receiptaddressid);
                                intent.putExtra("sendtimetype", sendtimetype);
                                intent.putExtra("senddistance", senddistance);
                                setResult(1001, intent);
                                finish();
                            }
                        } else if (code.equals("-1")) {
                            // The server message is shown with a single button; the screen stays
                            // open and no result is set.
                            new AlertDialogBuilder(AddressActivity.this).build().setMessage(message).setTitle("提示").setNegativeButton("确定", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                            }).setCancelable(false).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing code or message key ends here, with only a
                        // stack trace.
                        e.printStackTrace();
                    }
                }
                return;
            }

            @Override
            public void onFailure() {
                ToastUtils.show(AddressActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    // 定位结果未返回前反复重新定位，定位成功后跳转到POI搜索界面
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each pass while latitude is still "0" asks for a location again and posts message 0
            // again, so the loop lasts until the location code stores a new value.
            if (msg.what == 0) {
                if (SpUtils.getString(AddressActivity.this, "user", "latitude", "").equals("0")) {
                    AmapLocationUtils mAmapLocationUtils = new AmapLocationUtils();
                    mAmapLocationUtils.startLocation(AddressActivity.this);
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    // Once latitude differs from "0", no further message is posted, so
                    // PoiSearchActivity opens once per relocation, with the new coordinates also
                    // copied to longitudeneed and latitudeneed.
                    if (dialogLoading != null && dialogLoading.isShowing()) {
                        dialogLoading.cancel();
                    }
                    SpUtils.putString(AddressActivity.this, "user", "bianhua", "true");
                    Intent intent = new Intent(AddressActivity.this, PoiSearchActivity.class);
                    intent.putExtra("type", "location");
                    intent.putExtra("city", SpUtils.getString(AddressActivity.this, "user", "city", ""));
                    SpUtils.putString(AddressActivity.this, "user", "longitudeneed", SpUtils.getString(AddressActivity.this, "user", "longitude", ""));
                    SpUtils.putString(AddressActivity.this, "user", "latitudeneed", SpUtils.getString(AddressActivity.this, "user", "latitude", ""));
                    startActivity(intent);
                }
            }
        }

        ;
    };
}
