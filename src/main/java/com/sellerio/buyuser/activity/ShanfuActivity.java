/*
 * Order-and-pay screen for one shop: the user types a bill amount, sees the discount and the
 * amount due update as they type, and submits an order that leads to PayActivity. onCreate reads
 * the shop and discount settings from the launching Intent. initView binds the views, loads the
 * shop logo, and installs the amount watcher and the submit listener, while getuserinfo fetches
 * the user's name in the background. The watcher writes privilegeMoney and paymoneyf, which the
 * submit handler and its success callback read later. receivername is filled only when the
 * user-info response arrives, so an order sent before then carries an empty name.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShanfuActivity extends Activity {

    ImageView iv_shop;
    private TextView tv_shop;
    private EditText et_count_money;
    private TextView tv_discount_money;
    private TextView tv_paymoney;
    private TextView tv_mess;
    private TextView tv_shanfu;
    Intent intent;
    String shopname;
    String shopid;
    String logo;
    /**
     * discount, ordercount and maxdiscoutmoney control the discount calculation, which runs only
     * when all three are non-empty.
     */
    String discount = "";
    String ordercount = "";
    String maxdiscoutmoney = "";
    /**
     * Filled by getuserinfo's callback; stays empty until that call returns code "0".
     */
    String receivername = "";
    String paymoney = "";
    /**
     * The last computed saving and payable amount. Both stay 0 until the watcher sees an amount,
     * and both are sent with the order and passed to PayActivity.
     */
    float privilegeMoney;
    float paymoneyf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setContentView(R.layout.activity_shanfu);
        intent = getIntent();
        shopname = intent.getStringExtra("shopname");
        shopid = intent.getStringExtra("shopid");
        logo = intent.getStringExtra("logo");

        // discount falls back to empty when the extra is absent, which sends the watcher into its
        // no-discount branch. ordercount and maxdiscoutmoney are stored exactly as the Intent
        // gives them.
        discount = intent.getStringExtra("discount") != null ? intent.getStringExtra("discount") : "";
        ordercount = intent.getStringExtra("ordercount");
        maxdiscoutmoney = intent.getStringExtra("maxdiscoutmoney");


        initView();
        // Called after the watcher and submit listener are installed, so the screen responds
        // before the user-info reply arrives.
        getuserinfo();
    }

    private void initView() {
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        et_count_money = (EditText) findViewById(R.id.et_count_money);
        tv_discount_money = (TextView) findViewById(R.id.tv_discount_money);
        tv_paymoney = (TextView) findViewById(R.id.tv_paymoney);
        tv_mess = (TextView) findViewById(R.id.tv_mess);
        tv_shanfu = (TextView) findViewById(R.id.tv_shanfu);

        et_count_money.setGravity(Gravity.RIGHT);

        RequestManager glideRequest = Glide.with(getApplicationContext());
        // The logo path joins shopid and the logo file name. The same icon serves as placeholder
        // and on load error, and DiskCacheStrategy.SOURCE caches the downloaded original rather
        // than resized copies.
        String imgUrl = "https://www.shop.example//SupportFiles/ShopPicture/Logo/" + shopid + "/" + logo;
        glideRequest
                .load(imgUrl)
                .placeholder(R.drawable.icon_unlogin)
                .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                .error(R.drawable.icon_unlogin)
                .into(iv_shop);

        float newf = discount.length() > 0 ? Float.parseFloat(discount) * 10 : 0;
        tv_shop.setText(shopname);

        et_count_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows a payable of ￥0.00. A lone "." only raises a toast here;
                // afterTextChanged then wipes it, which re-runs this method with empty text.
                if (s.toString().length() > 0) {
                    if (!s.toString().equals(".")) {
                        String st = s.toString();
                        // discount is the fraction of the bill actually paid, so the saving is f -
                        // d*f, capped at maxdiscoutmoney. Example: f=100, discount "0.9", max "5"
                        // gives a saving of 10, which exceeds 5, so privilegeMoney=5 and
                        // paymoneyf=95. With max "20" the saving of 10 stands and paymoneyf=90.
                        if (discount.length() > 0 && ordercount.length() > 0 && maxdiscoutmoney.length() > 0) {
                            float f = Float.parseFloat(st);
                            float d=Float.parseFloat(discount);
                            //计算优惠的金额
                               privilegeMoney = f - d * f;
                                float max = Float.parseFloat(maxdiscoutmoney);
                                if(privilegeMoney >max){//大于最高优惠
                                    privilegeMoney = max;
                                    paymoneyf = f - max;
                                }else{//不大于最高优惠
                                    paymoneyf = f - privilegeMoney;
                                }

                            tv_discount_money.setText("￥" + ShopCarUiUtils.formatFloatPrice(privilegeMoney));
                            tv_paymoney.setText("￥" + ShopCarUiUtils.formatFloatPrice(paymoneyf));
                        } else {
                            // Without all three discount settings the whole amount is payable.
                            // tv_discount_money is not updated in this branch, so it keeps its
                            // earlier text.
                            privilegeMoney = 0;
                            paymoneyf = Float.parseFloat(st);
                            tv_paymoney.setText("￥" + ShopCarUiUtils.formatFloatPrice(paymoneyf));
                        }
                    } else {
                        ToastUtils.show(ShanfuActivity.this, "总金额第一位不能是小数点");
                    }
                } else {
                    tv_paymoney.setText("￥" + "0.00");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the Editable re-runs the watcher with empty text, which resets the
                // payable label. Only text that is exactly "0" or exactly "." is wiped.
                String result = s.toString();
                // 首位为零
                if (s.toString().length() == 1 && result.equals("0")) {
                    s.clear();

                    return;
                }
                // 首位为.
                if (result.equals(".")) {
                    s.clear();

                }
            }
        });
        //立即买单
        tv_shanfu.setOnClickListener(new View.OnClickListener() {
            // Submission needs a non-empty amount that parses above zero. The amounts sent are the
            // ones the watcher last computed; they are not recalculated here.
            @Override
            public void onClick(View v) {
                //输入的金额大于0才能点击
                if (et_count_money.getText().toString().length() > 0 && Float.parseFloat(et_count_money.getText().toString()) > 0) {
                    Gson gson = new GsonBuilder().create();
                    NetworkRequester requester = new NetworkRequester();
                    Map<String, Object> parames = new HashMap<String, Object>();
                    // Builds the addorder payload. Delivery, coupon, shop discount and box charges
                    // are fixed at zero and ordertype is "2". The receiver name comes from
                    // getuserinfo and the phone from stored preferences.
                    parames.put("action", "addorder");
                    parames.put("userid", SpUtils.getString(ShanfuActivity.this, "user", "userid", ""));
                    parames.put("receivername", receivername);
                    parames.put("receiverphone", SpUtils.getString(ShanfuActivity.this, "user", "phone", ""));
                    parames.put("receiveraddress", "闪付自取");
                    parames.put("longitude", SpUtils.getString(ShanfuActivity.this, "user", "longitude", ""));
                    parames.put("latitude", SpUtils.getString(ShanfuActivity.this, "user", "latitude", ""));
                    parames.put("shopid", shopid);
                    parames.put("deliverphonenumber", "13800000000");

                    parames.put("ordermoney", et_count_money.getText().toString());
                    parames.put("sendmoney", "0");
                    parames.put("couponid", "0");
                    parames.put("platformdiscountmoney", "" + ShopCarUiUtils.formatFloatPrice(privilegeMoney));//最终计算出的优惠金额
                    parames.put("shopdiscountmoney", "0");
                    parames.put("boxsmoney", "0");
                    parames.put("paymoney", ShopCarUiUtils.formatFloatPrice(paymoneyf));//最终计算出的实付金额
                    parames.put("ordertype", "2");
                    parames.put("requiredsendtime", getTime());
                    parames.put("ordernote", "闪付订单");
                    parames.put("servicesphone", "4000000000");

                    // The goods list holds a single entry with goodsid -1 and quantity 1 instead
                    // of cart items; Gson writes it as a JSON array inside the payload.
                    List<Map> goodslist = new ArrayList<Map>();
                    Map<String, String> goods = new HashMap<String, String>();
                    goods.put("goodsid", "-1");
                    goods.put("goodsnum", "1");
                    goodslist.add(goods);
                    parames.put("goodslist", goodslist);//商品放在数组里转换成json

                    requester.request(ShanfuActivity.this, "https://www.shop.example/UploadFile.aspx", gson.toJson(parames, new TypeToken<Map<String, String>>() {
                    }.getType()), new NetworkRequester.ResultCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Responses of 10 characters or fewer are dropped with no feedback.
                            // Longer ones must be JSON with code and message, and a parse failure
                            // shows a retry toast.
                            if (response.toString().length() > 10) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("code");
                                    String message = jsonObject.getString("message");
                                    // Code "0" means the order was created: any server message is
                                    // toasted and the returned orderid is handed to PayActivity.
                                    // Any other code only toasts the message.
                                    if (code.equals("0")) {
                                        if (message.length() > 0) {
                                            ToastUtils.show(ShanfuActivity.this, message);
                                        }

                                        String orderid = jsonObject.getString("orderid");

                                        //进入支付页，订单id给支付页
                                        Intent intent = new Intent(ShanfuActivity.this, PayActivity.class);
                                        intent.putExtra("orderid", orderid);
                                        // paymoney is passed as the raw float string (95.0f
                                        // becomes "95.0"), while the request used the
                                        // formatFloatPrice value.
                                        intent.putExtra("paymoney", paymoneyf+"");
                                        intent.putExtra("shopname", shopname);
                                        intent.putExtra("shopid", shopid);
                                        intent.putExtra("ordertype", "2");
                                        intent.putExtra("isFrom","isQuickly");
                                        startActivity(intent);
                                    } else {
                                        ToastUtils.show(ShanfuActivity.this, message);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.show(ShanfuActivity.this, "订单提交失败，请重试");
                                }
                            }
                        }

                        // Network failure only shows a toast; nothing is retried, and the entered
                        // amount stays in place.
                        @Override
                        public void onFailure() {
                            ToastUtils.show(ShanfuActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    });

                } else {
                    ToastUtils.show(ShanfuActivity.this, "请输入大于0的金额");
                }

            }
        });
    }

    /**
     * Closes the screen; System.gc() only requests a garbage collection.
     */
    public void goBack(View v) {
        finish();
        System.gc();
    }

    /**
     * Posts getuserinfo for the stored userid. On code "0" any message is toasted and username is
     * kept in receivername for the next order; JSON errors are only printed.
     */
    private void getuserinfo() {
        Gson gson = new GsonBuilder().create();
        NetworkRequester requester = new NetworkRequester();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("action", "getuserinfo");
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        requester.request(ShanfuActivity.this, "https://www.shop.example/UploadFile.aspx", gson.toJson(map,
                        new TypeToken<Map<String, String>>() {
                        }.getType()),
                new NetworkRequester.ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (response.toString().length() > 10) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                String message = jsonObject.getString("message");
                                if (code.equals("0")) {
                                    if (message.length() > 0) {
                                        ToastUtils.show(ShanfuActivity.this, message);
                                    }
                                    receivername = jsonObject.getString("username").toString();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(ShanfuActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                    }
                });
    }

    /**
     * Returns the current time of day, with no date, in the default locale's time format; it is
     * sent as requiredsendtime.
     */
    public String getTime(){
        Date date = new Date();
        DateFormat format = DateFormat.getTimeInstance();
        return format.format(date);
    }

}
