/*
 * Runs checkout for one order. The screen shows the amount due and lets the user offset it with
 * account balance and with easybuy coins, where 50 coins count as one yuan and the coin offset is
 * capped at half the original amount; the rest is then paid through Alipay or WeChat Pay. Tapping
 * pay creates the order on the server if no order id was passed in. If either offset is switched
 * on, the offsets are recorded on the server before the order is marked paid (nothing left) or the
 * chosen payment starts. Alipay results return from a worker thread through handler. WeChat
 * results arrive as a local broadcast that handler turns into a status report to the server. The
 * click handler and the payment calls share the amount fields orderfinalPayMoney, finalPayMoney,
 * offsetMoney and offseteasybuyMoney.
 */
package com.sellerio.buyuser.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.alipay.PayResult;
import com.sellerio.buyuser.alipay.RsaSigner;
import com.sellerio.buyuser.amap.LocationAmapApplication;
import com.sellerio.buyuser.model.UserInfoBean;
import com.sellerio.buyuser.utils.HttpUtil;
import com.sellerio.buyuser.utils.JsonUtil;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.NumberUtils;
import com.sellerio.buyuser.utils.PhoneCallDialog;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.weixin.WxPayHelper;
import com.sellerio.buyuser.zyf.util.ShopCarUiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity implements View.OnClickListener {

    public static final String RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDI6d306Q8fIfCOaTXyiUeJHkrIvYISRcc73s3vF1ZT7XN8RNPwJxo8pWaJMmvyTn9N4HQ632qJBVHf8sxHi/fEsraprwCtzvzQETrNRwVxLO5jVmRGi60j8Ue1efIlzPXV9je9mkjzOmdssymZkh2QhUrCmZYI/FCEa3/cNMW0QIDAQAB";

    /**
     * WeChat API handle, created and registered in onCreate. It is passed to WxPayHelper for the
     * install check and to send the pay request.
     */
    private IWXAPI api;
    /**
     * One request object, created in onCreate and reused for every WeChat payment attempt; it is
     * handed to WxPayHelper.sendPayReq with the unified-order reply.
     */
    PayReq req;
    /**
     * Collects the prepay id of each WeChat attempt and is written to the log after every append.
     */
    StringBuffer sb = new StringBuffer();
    TextView show;
    private static final int RQF_PAY = 1;
    private static final int RQF_LOGIN = 2;
    private TextView tv_shop;
    private TextView tv_money;
    /**
     * WeChat merchant settings copied from the server's wxpay reply. GetPrepayIdTask reads them on
     * a background thread, so they must be set before the task starts, which getWXPay ensures by
     * starting it afterwards.
     */
    String appid;
    String mchid;
    String key;
    String notif_url;
    /**
     * Decoded XML reply of the latest unified-order request, stored on the main thread in
     * onPostExecute.
     */
    Map<String, String> resultunifiedorder;
    /**
     * Static handle to the live instance. onCreate sets it; onDestroy clears it only while it
     * still points at this instance, so a newer instance's handle is not wiped.
     */
    public static PayActivity activity;
    private ImageView payment_image_zfbchoose;
    private ImageView payment_image_wxchoose;
    private TextView tv_pay;
    private ImageView iv_balance_switch;
    private ImageView iv_easybuymoney_switch;
    private String orderId;
    private String orderPace;
    private Intent intent;
    private String shopname;
    private String paybalance;
    private LinearLayout payment_lin_balance;
    private LinearLayout payment_lin_zfb;
    private LinearLayout payment_lin_wx;
    private PhoneCallDialog callPhone;
    private String payeasybuymoney;
    private TextView tv_balance;
    private TextView tv_easybuymoney;
    private TextView tv_payee;
    private String isSelected ="";//是否使用了优惠券
    private boolean  balance_switch_on_off =false;//余额开关
    private boolean  easybuymoney_switch_on_off =false;//易购币开关
    /**
     * Amount from the 'paymoney' extra, never changed after onCreate; the coin cap is half of it.
     */
    private float initpayMoney =0;
    /**
     * Yuan taken off by the balance; sent to the server as paybalancemoney.
     */
    private float offsetMoney =0;
    /**
     * Raw coin count from the user info; 50 coins make one yuan of offset.
     */
    private float  easybuyMoney =0;
    private LinearLayout ll_shop_info;
    private String shopid;
    /**
     * 0 selects Alipay and 1 selects WeChat Pay; set by the two method rows and defaults to
     * Alipay.
     */
    private int paychoose =0;
    /**
     * Whole yuan the coins can cover, coins divided by 50 and truncated; for example 173 coins
     * give 3.
     */
    private int easybuymoneySum =0;
    /**
     * Yuan currently taken off by coins. It is multiplied by 50 when sent, so the server receives
     * a coin count.
     */
    private int offseteasybuyMoney =0;
    private String userid;
    private float balanceMoney;
    private TextView tv_kefu_phone;
    /**
     * Amount due before this screen's switches. It is the passed amount, minus any balance and
     * coins already spent when the order was loaded for delivery.
     */
    private float orderfinalPayMoney;
    /**
     * Amount still to pay after the switches. Alipay and WeChat are charged this, and a value of
     * zero or less routes to the balance-only path.
     */
    private float finalPayMoney =0;
    /**
     * The value 'isQuickly' makes both offset switches refuse to work.
     */
    private String isFrom;
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy.
     */
    private BrReceiver brReceiver = new BrReceiver();
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_pay);
        activity = this;
        // Registers this app with WeChat before any pay request is sent through api.
        api = WXAPIFactory.createWXAPI(this,null);
        api.registerApp("YOUR_WX_APP_ID");
        // The pay result comes from this app's own WXPayEntryActivity, so no other app can send it.
        LocalBroadcastManager.getInstance(this).registerReceiver(brReceiver, new IntentFilter("com.android.pay"));
        req = new PayReq();
        callPhone = new PhoneCallDialog();
        // Every amount arrives as a string extra and is parsed further down.
        intent = getIntent();
        isFrom = intent.getStringExtra("isFrom");
        orderId = intent.getStringExtra("orderid");
        orderPace = intent.getStringExtra("paymoney");
        shopname = intent.getStringExtra("shopname");
        shopid = intent.getStringExtra("shopid");
        paybalance = intent.getStringExtra("paybalance");
        payeasybuymoney = intent.getStringExtra("payeasybuymoney");
        payment_lin_balance = ((LinearLayout) findViewById(R.id.payment_lin_balance));
        ll_shop_info = ((LinearLayout) findViewById(R.id.ll_shop_info));
        payment_lin_zfb = (LinearLayout) findViewById(R.id.payment_lin_zfb);
        payment_lin_wx = (LinearLayout) findViewById(R.id.payment_lin_wx);
        iv_balance_switch = ((ImageView) findViewById(R.id.iv_balance_switch));
        iv_easybuymoney_switch = ((ImageView) findViewById(R.id.iv_easybuymoney_switch));
        payment_image_zfbchoose = (ImageView) findViewById(R.id.payment_image_zfbchoose);
        payment_image_wxchoose = (ImageView) findViewById(R.id.payment_image_wxchoose);
        tv_kefu_phone = (TextView) findViewById(R.id.tv_kefu_phone);
        iv_balance_switch.setOnClickListener(this);
        iv_easybuymoney_switch.setOnClickListener(this);
        ll_shop_info.setOnClickListener(this);
        payment_lin_zfb.setOnClickListener(this);
        payment_lin_wx.setOnClickListener(this);
        tv_kefu_phone.setOnClickListener(this);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_easybuymoney = (TextView) findViewById(R.id.tv_easybuymoney);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_payee = (TextView) findViewById(R.id.tv_payee);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_pay = (TextView) findViewById(R.id.tv_pay);

        // Float.parseFloat throws on a null or non-numeric 'paymoney', so the extra must be
        // present or the screen cannot open.
        finalPayMoney =orderfinalPayMoney = Float.parseFloat(orderPace);
        initpayMoney =Float.parseFloat(orderPace);
        // An order loaded for delivery already had balance and coins spent on it, so those are
        // subtracted. For example, paymoney 30, paybalance 5 and payeasybuymoney 150 give 30 - 5 -
        // 3 = 22.
        if(LocationAmapApplication.deliveryLoaded){
            Log.i("PayDebug", "payMoney:" + initpayMoney);
            if(!TextUtils.isEmpty(paybalance)){
                float wasPaybalanceMoney = Float.parseFloat(paybalance);
                finalPayMoney =orderfinalPayMoney = (orderfinalPayMoney-wasPaybalanceMoney);
                Log.i("PayDebug", "wasPaybalanceMoney:" + wasPaybalanceMoney);
            }
            if(!TextUtils.isEmpty(payeasybuymoney)){
                // The cast binds before the division, so this divides the whole coin count as
                // integers: 149 coins give 2, not 2.98.
                int wasPaybalanceMoney = (int)Float.parseFloat(payeasybuymoney)/50;
                finalPayMoney  =orderfinalPayMoney =(orderfinalPayMoney-wasPaybalanceMoney);
            }
            tv_money.setText("￥"+ ShopCarUiUtils.formatFloatPrice(orderfinalPayMoney));
        }else{
            tv_money.setText("￥"+ ShopCarUiUtils.formatFloatPrice(Float.parseFloat(orderPace)));
        }
        tv_shop.setText(shopname);
        // Without an order id the order does not exist yet, so it is created first. initOrder's
        // success callback then calls initPay itself.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderId==null){
                    initOrder();
                }else{
                    initPay();
                }

            }
        });
        // Balance and coin figures are fetched only for a stored user id; otherwise balanceMoney
        // and easybuyMoney stay 0, which leaves the coin switch rejecting clicks.
        userid = SpUtils.getString(this, "user", "userid", "");
        if(!TextUtils.isEmpty(userid)){
            getUserInfo();
        }
            Log.i("PayDebug", "a:" + 3);
            Log.i("PayDebug", "b:" + 44);
    }

    /**
     * Posts the getuserinfo action as a JSON map and hands a non-empty reply to parseJsonMyInfo.
     * An empty reply is ignored, and any parse error is only printed.
     */
    private void getUserInfo() {
        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> params = new HashMap<>();
        params.put("action", "getuserinfo");
        params.put("userid",userid);
        networkRequester.request(PayActivity.this, "https://shop.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String t) {
                if (!TextUtils.isEmpty(t)) {
                    try {
                        parseJsonMyInfo(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure() {
                ToastUtils.show(PayActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }
    /**
     * Stores the user's balance and coin count, then sets up the two switches and their labels.
     * Only code '0' with a non-empty recommendedmoney is used. The easybuymoney value must then be
     * numeric too, or parseFloat throws to the caller's catch.
     */
    private void parseJsonMyInfo(String t) {
        UserInfoBean userInfoBean = JsonUtil.fromJson(t, UserInfoBean.class);
        String code = userInfoBean.getCode();
        if("0".equals(code)){
            if(!TextUtils.isEmpty(userInfoBean.getRecommendedmoney())){
                float sumBalanceMoney = Float.parseFloat(userInfoBean.getRecommendedmoney());
                balanceMoney = sumBalanceMoney;
                easybuyMoney = Float.parseFloat(userInfoBean.getEasybuymoney());
                Log.i("PayDebug", "balanceMoney:" + balanceMoney);
                Log.i("PayDebug", "easybuyMoney:" + easybuyMoney);
                // A zero or negative balance disables the balance switch.
                if(balanceMoney<=0){
                    iv_balance_switch.setEnabled(false);
                }else{
                    iv_balance_switch.setEnabled(true);
                }
                // At 50 coins or more the coin switch is enabled. For 1 to 49 coins neither branch
                // runs, so the switch keeps its state and the click handler's own under-50 check
                // rejects it.
                if(easybuyMoney>=50){
                    iv_easybuymoney_switch.setEnabled(true);
                    easybuymoneySum = ((int)easybuyMoney/50);
                }else if(easybuyMoney == 0){
                    iv_easybuymoney_switch.setEnabled(false);
                }
                Log.i("PayDebug", "offsetMoney:" + offsetMoney);
                tv_balance.setText("可用余额"+ShopCarUiUtils.formatFloatPrice(balanceMoney)+"元,已抵订单金额0.00元");
                // The label shows the smaller of the coin value and half the order. With
                // initpayMoney 30 and 400 coins (8 yuan), 8 > 15 is false and it shows 8. With
                // 1000 coins (20 yuan) it shows (int)30 / 2 = 15.
                if(easybuymoneySum>(initpayMoney/2)){
                    tv_easybuymoney.setText("可用易购币"+(int)easybuyMoney+","+"最多可抵"+(int)initpayMoney/2+"元,已抵0元");
                }else{
                    tv_easybuymoney.setText("可用易购币"+(int)easybuyMoney+","+"最多可抵"+easybuymoneySum+"元,已抵0元");
                }

            }
        }else{
            ToastUtils.show(PayActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
        }
    }

    /**
     * With neither switch on, the order is paid as is with the chosen method. With either switch
     * on, upDateOrderMoney must first record the offsets, and its reply then starts payment.
     */
    private void initPay() {

            if(!balance_switch_on_off && !easybuymoney_switch_on_off){
                if (paychoose==0){
                    getAliPay();
                }else if (paychoose==1){
                    getWXPay();
                }
            }else{
                upDateOrderMoney();
            }

    }
    /**
     * Sends the balance offset in yuan and the coin offset as a coin count, so 3 yuan becomes 150.
     * On code '0', finalPayMoney picks the path. Zero or less means the offsets cover everything
     * and the order is only marked paid; otherwise the rest goes to the chosen method. Any other
     * code does nothing visible.
     */
    private void upDateOrderMoney() {
        Log.i("PayDebug", "offsetMoney:" + offsetMoney);
        Map<String, String> params = new HashMap<>();
        params.put("action", "updateordermoney");
        params.put("orderid",orderId);
        // Floats concatenate in Java's default form, so 5 yuan is sent as '5.0'.
        params.put("paybalancemoney", offsetMoney+"");
        params.put("payeasybuymoney", offseteasybuyMoney*50+"");
        params.put("userid", userid);
        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        networkRequester.request(PayActivity.this, "https://shop.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String t) {
                if (!TextUtils.isEmpty(t)) {
                    Log.i("PayDebug", "t:" + t);
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        if("0".equals(code)) {
                            if (finalPayMoney <= 0) {
                                getBalancePay();
                            }else{
                                if (paychoose==0){
                                    getAliPay();
                                }else if (paychoose==1){
                                    getWXPay();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(PayActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Path taken when nothing remains to pay; it only changes the order status.
     */
    private void getBalancePay() {
        changeOrderStatus();
    }
    /**
     * Sets the order to status '2' on the server. On code '0' it returns to HomeActivity, finishes
     * this screen and calls show(3) on the static HomeActivity instance, which must be non-null at
     * that point.
     */
    private void changeOrderStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "changeorderstatus");
        params.put("orderid", orderId);
        params.put("orderstatus","2");
        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        networkRequester.request(PayActivity.this, "https://shop.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String t) {
                if (!TextUtils.isEmpty(t)) {
                    Log.i("PayDebug","t:"+t);
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        if("0".equals(code)){
                            Intent intent = new Intent(PayActivity.this, HomeActivity.class);
                            // CLEAR_TOP brings an existing HomeActivity back by finishing
                            // everything above it in the task, so the pay screens are not left on
                            // the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            HomeActivity.homeActivity.show(3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure() {
                ToastUtils.show(PayActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }
    /**
     * Asks the server for the Alipay settings of this order and builds the order string. It signs
     * the string through RsaSigner with the privatekeys value from the reply. The blocking
     * PayTask.pay then runs on a new thread, and its result returns through handler as
     * SDK_PAY_FLAG. A reply missing any read field throws JSONException and shows the failure
     * toast.
     */
    private void getAliPay() {
        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> params = new HashMap<>();
        params.put("action", "alipay");
        params.put("orderid",orderId);
        networkRequester.request(PayActivity.this, "https://shop.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String t) {
               try {
                   JSONObject jsonObject = new JSONObject(t);
                   String code = jsonObject.getString("code");
                   String message = jsonObject.getString("message");
                   if(code.equals("0")){
                       if(message.length()>0){
                           ToastUtils.show(PayActivity.this,message);
                       }
                       String partner = jsonObject.getString("partner");
                       String seller = jsonObject.getString("seller");
                       String privatekeys = jsonObject.getString("privatekeys");

                       String notifyurl = jsonObject.getString("notifyurl");
                       // The amount is rounded half-up to two decimals before becoming text. For
                       // example, 19.999 becomes 20.00, then float 20.0, so total_fee is sent as
                       // '20.0'.
                       String orderInfo = getOrderInfo("易购订单-"+orderId, "本单由"+shopname+"提供", new BigDecimal(finalPayMoney).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+"", partner, seller, notifyurl);
                       String sign = sign(orderInfo, privatekeys);
                       try {
                           /**
                            * 仅需对sign 做URL编码
                            */
                           sign = URLEncoder.encode(sign, "UTF-8");
                       } catch (UnsupportedEncodingException e) {
                           e.printStackTrace();
                       }
                       // The signature is added after signing, so it is not part of the signed
                       // text. It is quoted and followed by sign_type, in the same key="value"
                       // style as orderInfo.
                       final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                               + getSignType();
                       // PayTask.pay blocks until the Alipay flow ends. It therefore runs off the
                       // main thread, and its result is posted to handler instead of touching
                       // views here.
                       Runnable payRunnable = new Runnable() {
                           @Override
                           public void run() {
                               // 构造PayTask 对象
                               PayTask alipay = new PayTask(PayActivity.this);
                               // 调用支付接口，获取支付结果
                               String result = alipay.pay(payInfo, true);

                               // Posting through handler moves the result back to the main thread,
                               // where views may be updated.
                               Message msg = new Message();
                               msg.what = SDK_PAY_FLAG;
                               msg.obj = result;
                               handler.sendMessage(msg);
                           }
                       };
                       // 在子线程中调用支付
                       Thread payThread = new Thread(payRunnable);
                       payThread.start();
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
                   ToastUtils.show(PayActivity.this, "支付失败");
               }



            }

            @Override
            public void onFailure() {
                ToastUtils.show(PayActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }
    /**
     * Copies WeChat merchant settings for the order into the appid, mchid, key and notif_url
     * fields. If WxPayHelper.checkWxInstalled passes, it then starts GetPrepayIdTask. Nothing
     * happens on a code other than '0'.
     */
    private void getWXPay() {
        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> params = new HashMap<>();
        params.put("action", "wxpay");
        params.put("orderid",orderId);
        networkRequester.request(PayActivity.this, "https://shop.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if(code.equals("0")){
                        if(message.length()>0){
                            ToastUtils.show(PayActivity.this,message);
                        }
                        // These fields must be filled before the task starts, because
                        // doInBackground reads them on another thread.
                        appid = jsonObject.getString("appid");
                        Log.e("PayTrace", "appid-->" + "onSuccess: " + appid);
                        mchid = jsonObject.getString("mchid");
                        Log.e("PayTrace", "mchid-->" + "onSuccess: " + mchid);
                        key = jsonObject.getString("key");
                        Log.e("PayTrace", "key-->" + "onSuccess");
                        jsonObject.getString("appsecret");
                        Log.e("PayTrace", "appsecret-->"+"onSuccess");
                        notif_url = jsonObject.getString("notifyurl");

                        new PayReq();

                        if(WxPayHelper.checkWxInstalled(PayActivity.this,api))
                            new GetPrepayIdTask().execute();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(PayActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Runs the unified-order HTTP POST off the main thread. Back on the main thread it stores the
     * decoded XML reply and sends the pay request through api; the WeChat result later arrives
     * through BrReceiver.
     */
    private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {

        private ProgressDialog dialog;

        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Map<String,String> result) {
            Log.e("prepay_id", result.toString());
            sb.append("prepay_id\n"+result.get("prepay_id")+"\n\n");
            Log.e("result.sb",sb.toString());
            resultunifiedorder = result;
            WxPayHelper.sendPayReq( api, req, resultunifiedorder, mchid,key,appid);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Map<String,String> doInBackground(Void... params) {
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");

            // The total is sent in fen, the smallest currency unit: NumberUtils.round's result
            // times 100, truncated to int, so a rounded 22.5 becomes 2250.
            int totolprice = (int)(NumberUtils.round(finalPayMoney)*100);
            String entity = WxPayHelper.genProductArgs("易购-"+orderId,totolprice + "", appid,mchid,notif_url,orderId,key);
            Log.e("orion2222", entity);
            byte[] buf = HttpUtil.httpPost(url, entity);

            // The byte reply is decoded with the platform default charset, which on Android is
            // UTF-8.
            String content = new String(buf);
            Log.e("orion6", content);
            Map<String,String> xml= WxPayHelper.decodeXml(content);
            return xml;
        }
    }
    /**
     * Creates the order on the server from the checkout details in the intent, including the
     * serialized goods list. On code '0' it keeps the returned id and continues into initPay. The
     * id is read before the code is checked, so a reply without 'orderid' throws JSONException and
     * nothing further happens.
     */
    private void initOrder(){
        Intent intent = getIntent();
        String receivername = intent.getStringExtra("receivername");
        String receiverphone = intent.getStringExtra("receiverphone");
        String receiveraddress = intent.getStringExtra("receiveraddress");
        String longitude = intent.getStringExtra("longitude");
        String latitude = intent.getStringExtra("latitude");
        String shopid = intent.getStringExtra("shopid");
        String deliverphonenumber = intent.getStringExtra("deliverphonenumber");
        String ordermoney = intent.getStringExtra("ordermoney");
        String sendmoney = intent.getStringExtra("sendmoney");
        String couponid = intent.getStringExtra("couponid");
        String platformdiscountmoney = intent.getStringExtra("platformdiscountmoney");
        String shopdiscountmoney = intent.getStringExtra("shopdiscountmoney");
        String boxsmoney = intent.getStringExtra("boxsmoney");
        String paymoney = intent.getStringExtra("paymoney");
        String ordertype = intent.getStringExtra("ordertype");
        String requiredsendtime = intent.getStringExtra("requiredsendtime");
        String ordernote = intent.getStringExtra("ordernote");
        String discountinfo = intent.getStringExtra("discountinfo");
        intent.getStringExtra("servicesphone");
        intent.getStringExtra("receiptaddressid");
        intent.getStringExtra("sendtimetype");
        intent.getStringExtra("senddistance");
        ArrayList<Map<String, String>> goodslist = (ArrayList<Map<String, String>>) intent.getSerializableExtra("goodslist");
        // A coupon id marks the coupon as used in shared preferences before the order request is
        // even sent.
        if(!TextUtils.isEmpty(couponid)){
            SpUtils.putString(PayActivity.this, "user", "isSelected", "true");
        }
        Gson gson = new GsonBuilder().create();

        // Values are Object because goodslist is a list of maps, not a string.
        Map<String, Object> params = new HashMap<>();

        NetworkRequester networkRequester = new NetworkRequester();
        params.put("action", "addorder");
        params.put("userid", SpUtils.getString(this, "user", "userid", ""));
        params.put("receivername", receivername);
        params.put("receiverphone", receiverphone);
        params.put("receiveraddress", receiveraddress);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("shopid", shopid);
        params.put("discountinfo", discountinfo);
        params.put("deliverphonenumber", deliverphonenumber);
        params.put("ordermoney", ordermoney);
        params.put("sendmoney", sendmoney);
        params.put("couponid", couponid);
        params.put("platformdiscountmoney", platformdiscountmoney);
        params.put("shopdiscountmoney", shopdiscountmoney);
        params.put("boxsmoney", boxsmoney);
        params.put("paymoney", paymoney);
        params.put("ordertype", ordertype);
        params.put("requiredsendtime", requiredsendtime);
        params.put("ordernote", ordernote);
        params.put("servicesphone", "4000000000");
        params.put("goodslist", goodslist);

        networkRequester.request(PayActivity.this, "https://shop.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String t) {
                try {
                    Log.e("PayTrace", "onSuccess: " + t);
                    JSONObject jsonObject = new JSONObject(t);
                    String code = jsonObject.get("code").toString();
                    String message = jsonObject.get("message").toString();
                    // orderId is overwritten here, so the pay button takes the initPay path on
                    // later taps.
                    orderId = jsonObject.get("orderid").toString();
                    if (code.equals("0")) {
                        if (message.length() > 0) {
                            ToastUtils.show(PayActivity.this, message);
                        }
                        initPay();
                    } else {
                        if (message.length() > 0) {
                            ToastUtils.show(PayActivity.this, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(PayActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }
    /**
     * Closes the screen; onDestroy then unregisters the receiver and resets
     * LocationAmapApplication.deliveryLoaded.
     */
    public void goBack(View v) {
        finish();
        System.gc();
    }

    /**
     * 查询支付宝账户是否存在
     */

    public void check(View v) {
        // checkAccountIfExist runs on a worker thread. Its boolean result reaches the main thread
        // as SDK_CHECK_FLAG, where it is shown in a toast.
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(PayActivity.this);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();

                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                msg.obj = isExist;
                handler.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();

    }

    /**
     * get the sdk version. 获取SDK版本号
     *
     */
    public void getSDKVersion() {
        // Unlike pay and check, this calls PayTask directly on the calling thread.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        ToastUtils.show(this, version);
    }



    /**
     * Message codes for handler: 1 carries Alipay's result string, 2 the account-check boolean,
     * and 101 to 104 are payment status reports.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it uses the main looper and every case below runs there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the SDK's result string into its status and result parts.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // "9000"代表支付成功, "8000"代表支付结果确认中 其他值均表示支付失败
                    if (TextUtils.equals(resultStatus, "9000")) {
                        tv_pay.setText("支付成功");
                        ToastUtils.show(PayActivity.this, "支付成功");
                        tv_pay.setText("支付已完成");
                        tv_pay.setEnabled(false);
                        Intent intent = new Intent(PayActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        HomeActivity.homeActivity.show(3);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.show(PayActivity.this, "支付结果确认中...");
                    } else {
                        ToastUtils.show(PayActivity.this, "支付失败");
                        Intent intent = new Intent(PayActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        HomeActivity.homeActivity.show(3);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtils.show(PayActivity.this, "检查结果为：" + msg.obj);
                    break;
                }
                // 101 and 102 come from BrReceiver one second after a WeChat result. They report
                // success or failure to the server with status 1 or -1.
                case 101:
                    initSuccess("微信");
                    break;
                case 102:
                    initFail("微信");
                    break;
                // 103 and 104 send the same reports labelled for Alipay.
                case 103:
                    initSuccess("支付宝");
                    break;
                case 104:
                    initFail("支付宝");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo(String subject, String body, String price,String partner ,String seller ,String notifyurl ) {
        // 合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";
        // 卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyurl + "\"";
        // 接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";
        // The finished string is what sign() signs and what payInfo starts with, so the field
        // order and quoting built here reach Alipay unchanged.
        return orderInfo;
    }

    /**
     * get the out_trade_no for an order. 商户订单号
     *
     */
    public String getOutTradeNo() {
        // Uses the server order id directly, so it is null until the intent or initOrder has
        // supplied one.
        return orderId;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content,String privatekeys) {
        // Delegates to RsaSigner with the key string from the server's alipay reply.
        return RsaSigner.sign( content, privatekeys);
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    public String getSignType() {
        // Appended after the signature in payInfo, so it is not part of the signed text.
        return "sign_type=\"RSA\"";
    }

    /**
     * Handles shop navigation, payment method choice, the balance and coin switches, and the
     * service call button. The switches only change local amounts and labels; nothing reaches the
     * server until pay is tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ll_shop_info:
                Intent intent1 = new Intent(this, SingleShopActivity.class);
                intent1.putExtra("shopid",shopid);
                startActivity(intent1);
                break;
            case R.id.payment_lin_zfb:
                // The two method rows are exclusive: each sets its own tick, clears the other's
                // and sets paychoose.
                payment_image_zfbchoose.setImageResource(R.drawable.icon_select);
                payment_image_wxchoose.setImageResource(R.color.white);
                paychoose =0;
                break;
            case R.id.payment_lin_wx:
               payment_image_wxchoose.setImageResource(R.drawable.icon_select);
               payment_image_zfbchoose.setImageResource(R.color.white);
                paychoose =1;
                break;
            case R.id.iv_balance_switch:
                // Orders marked 'isQuickly' cannot use the balance, and the toggle state is left
                // untouched.
                if(!TextUtils.isEmpty(isFrom)&&isFrom.equals("isQuickly")){
                    ToastUtils.show(PayActivity.this,"~亲，闪付订单订单无法使用余额或者易购币，谢谢您的理解(*^︿^*)");
                    return;
                }
                // An order already loaded for delivery had its offsets fixed in onCreate, so they
                // cannot be changed here.
                if(LocationAmapApplication.deliveryLoaded){
                    ToastUtils.show(PayActivity.this,"~亲，已经生成的订单无法使用，如想再次使用请重新下单，谢谢您的理解(*^︿^*)");
                    return;
                }
                iv_easybuymoney_switch.setEnabled(true);
                // Turning the balance off clears its offset and rebuilds the amount due from
                // orderfinalPayMoney minus any coin offset; for example 30 with 3 yuan of coins
                // gives 27.
                if(balance_switch_on_off){//余额开关已打开
                    offsetMoney =0;
                    if(easybuymoney_switch_on_off){
                        finalPayMoney =orderfinalPayMoney-offseteasybuyMoney;
                        Log.i("PayDebug", "offseteasybuyMoney:" + offseteasybuyMoney);
                        tv_pay.setText("应付金额：￥"+ ShopCarUiUtils.formatFloatPrice(finalPayMoney)+"      "+"确认支付");
                    }else{
                        finalPayMoney =orderfinalPayMoney;
                        tv_pay.setText("确认支付");
                    }
                    tv_balance.setText("可用余额"+ShopCarUiUtils.formatFloatPrice(balanceMoney)+"元,已抵订单金额0.00元");
                    iv_balance_switch.setImageResource(R.drawable.icon_balance_check_off);
                }else{//余额开关未打开
                    iv_balance_switch.setImageResource(R.drawable.icon_balance_check_on);
                    // When the balance covers only part of the order, the offset is the whole
                    // balance, capped at what is still due. With due 27 after coins and a balance
                    // of 20, the offset is 20 and the due is 7. With coins off, the due is
                    // recomputed from orderfinalPayMoney.
                    if(orderfinalPayMoney>balanceMoney){
                        if(easybuymoney_switch_on_off){
                            offsetMoney = balanceMoney;
                        }else{
                            offsetMoney = balanceMoney;
                        }
                        if(offsetMoney > finalPayMoney){
                            offsetMoney = finalPayMoney;
                        }
                        if(easybuymoney_switch_on_off){
                            finalPayMoney =finalPayMoney-offsetMoney;
                        }else{
                            finalPayMoney =orderfinalPayMoney-offsetMoney;
                        }
                    }else if(orderfinalPayMoney<=balanceMoney){
                        offsetMoney = orderfinalPayMoney;
                        if(offsetMoney > finalPayMoney){
                            offsetMoney = finalPayMoney;
                        }
                        if(easybuymoney_switch_on_off){
                            finalPayMoney =finalPayMoney-offsetMoney;
                        }else{
                            finalPayMoney =orderfinalPayMoney-offsetMoney;
                        }
                    }
                    Log.i("PayDebug", "offsetMoney:" + offsetMoney);
                    // Rounding of floats can push the subtraction below zero, so the due is
                    // clamped.
                    if(finalPayMoney<0){
                        finalPayMoney = 0;
                    }
                    // When the balance alone settles the whole order, the coin switch is disabled.
                    // With coins already on, the offset is capped below the order, so the switch
                    // stays enabled.
                    if (orderfinalPayMoney ==offsetMoney){
                        iv_easybuymoney_switch.setEnabled(false);
                    }else{
                        iv_easybuymoney_switch.setEnabled(true);
                    }

                    tv_pay.setText("应付金额：￥"+ShopCarUiUtils.formatFloatPrice(finalPayMoney)+"      "+"确认支付");
                    tv_balance.setText("可用余额"+ShopCarUiUtils.formatFloatPrice(balanceMoney)+"元,已抵订单金额"+ShopCarUiUtils.formatFloatPrice(offsetMoney)+"元");
                }
                // The flag flips only after the amounts are updated, so the branches above test
                // the state before the click.
                balance_switch_on_off =!balance_switch_on_off;
                break;
            case R.id.iv_easybuymoney_switch:
                if(!TextUtils.isEmpty(isFrom)&&isFrom.equals("isQuickly")){
                    ToastUtils.show(PayActivity.this,"~亲，闪付订单订单无法使用余额或者易购币，谢谢您的理解(*^︿^*)");
                    return;
                }
                // Fewer than 50 coins is less than one yuan of offset, so the switch is rejected.
                if(easybuyMoney<50){
                    ToastUtils.show(PayActivity.this,"~亲，您的易购币暂时未达到50个,无法使用,谢谢您的理解(*^︿^*)");
                    return;
                }
                if(LocationAmapApplication.deliveryLoaded){
                    ToastUtils.show(PayActivity.this,"~亲，已经生成的订单无法使用，如想再次使用请重新下单，谢谢您的理解(*^︿^*)");
                    return;
                }
                // Turning coins off gives their share back to the balance when the balance is on.
                if(easybuymoney_switch_on_off){
                    if(balance_switch_on_off){
                        // The spare balance is what is left after covering the whole order. With
                        // balance 50, order 30 and coins 3, the spare is 20 > 3, so the offset
                        // grows from 27 to 30.
                        float minusmoney = (balanceMoney-orderfinalPayMoney);

                        if(minusmoney >offseteasybuyMoney){
                            offsetMoney +=offseteasybuyMoney;
                            tv_balance.setText("可用余额"+ShopCarUiUtils.formatFloatPrice(balanceMoney)+"元,已抵订单金额"+ShopCarUiUtils.formatFloatPrice(offsetMoney)+"元");
                        }else{
                            if(balanceMoney>orderfinalPayMoney){
                                finalPayMoney =0;
                                offsetMoney =orderfinalPayMoney;
                            }else{
                                offsetMoney =balanceMoney;
                                finalPayMoney =orderfinalPayMoney-balanceMoney;
                            }
                            tv_balance.setText("可用余额"+ShopCarUiUtils.formatFloatPrice(balanceMoney)+"元,已抵订单金额"+ShopCarUiUtils.formatFloatPrice(offsetMoney)+"元");
                        }
                        if(offsetMoney ==orderfinalPayMoney){
                            iv_easybuymoney_switch.setEnabled(false);
                        }else{
                            iv_easybuymoney_switch.setEnabled(true);
                        }
                        if(orderfinalPayMoney ==offsetMoney+offseteasybuyMoney){
                            finalPayMoney =0;
                        }
                        tv_pay.setText("应付金额：￥"+ShopCarUiUtils.formatFloatPrice(finalPayMoney)+"      "+"确认支付");
                    }else{
                        finalPayMoney =orderfinalPayMoney;
                        tv_pay.setText("确认支付");
                    }
                    if(easybuymoneySum>=(initpayMoney/2)){
                        tv_easybuymoney.setText("可用易购币"+(int)easybuyMoney+","+"最多可抵"+(int)initpayMoney/2+"元,已抵0元");
                    }else{
                        tv_easybuymoney.setText("可用易购币"+(int)easybuyMoney+","+"最多可抵"+easybuymoneySum+"元,已抵0元");
                    }

                    iv_easybuymoney_switch.setImageResource(R.drawable.icon_balance_check_off);
                    // Cleared only after the checks above, which still needed the old coin offset.
                    offseteasybuyMoney =0;
                }else{
                    // Turning coins on takes the coin value, capped at half of initpayMoney and
                    // truncated to whole yuan. For example, initpayMoney 25 with 20 yuan of coins
                    // gives (int)12.5 = 12.
                    iv_easybuymoney_switch.setImageResource(R.drawable.icon_balance_check_on);
                    if(easybuymoneySum>=(initpayMoney/2)){
                        offseteasybuyMoney = (int)(initpayMoney/2);
                        // With the balance on, coins come off the already reduced due; otherwise
                        // they come off orderfinalPayMoney.
                        if(balance_switch_on_off){
                            finalPayMoney =finalPayMoney-offseteasybuyMoney;
                        }else{
                            finalPayMoney =orderfinalPayMoney-offseteasybuyMoney;
                        }
                    }else{
                        offseteasybuyMoney =easybuymoneySum;
                        if(balance_switch_on_off){
                            finalPayMoney =finalPayMoney-offseteasybuyMoney;
                        }else{
                            finalPayMoney =orderfinalPayMoney-offseteasybuyMoney;
                        }
                    }
                    // With the balance already covering most of the order the subtraction can go
                    // negative; for example, due 5 minus 12 is clamped to 0.
                    if(finalPayMoney<0){
                        finalPayMoney = 0;
                    }
                    tv_pay.setText("应付金额：￥"+ShopCarUiUtils.formatFloatPrice(finalPayMoney)+"      "+"确认支付");
                    if(easybuymoneySum>=(initpayMoney/2)){
                        tv_easybuymoney.setText("可用易购币"+(int)easybuyMoney+","+"最多可抵"+(int)initpayMoney/2+"元,已抵"+(int)initpayMoney/2+"元");
                    }else{
                        tv_easybuymoney.setText("可用易购币"+(int)easybuyMoney+","+"最多可抵"+easybuymoneySum+"元,已抵"+offseteasybuyMoney+"元");
                    }

                }
                // The flag flips last, as in the balance case, so the branches above see the state
                // before the click.
                easybuymoney_switch_on_off =!easybuymoney_switch_on_off;
                break;
            case R.id.tv_kefu_phone:
                    // 授权尚未申请
                    if (ContextCompat.checkSelfPermission(PayActivity.this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // 检测是否已经禁止询问
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(PayActivity.this, Manifest.permission.CALL_PHONE)) {
                            // shouldShowRequestPermissionRationale is false before the first
                            // prompt and after 'don't ask again', so those cases prompt. After a
                            // plain denial it is true, and the user is sent to the app's settings
                            // page instead.
                            ActivityCompat.requestPermissions(PayActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        } else {
                            ToastUtils.show(PayActivity.this,"请授权！");

                            // 用户前面已禁止，跳转到应用设置页
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    } else {
                        // The call only happens once CALL_PHONE is already granted, so the tap
                        // after granting places the call.
                        callPhone.callPhone("400-000-0000",PayActivity.this);
                    }

                break;
        }
    }
    /**
     * Reports a failed payment for the order to the server with status '-1' and the payment label.
     * Only a non-empty message on code '0' is shown.
     */
    private void initFail(String payment) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "checkorderstatusfromserver");
        params.put("orderid", orderId);
        Log.e("PayTrace", "initFail: "+"失败的订单编号"+orderId);
        params.put("payment", payment);
        params.put("status","-1");
        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        networkRequester.request(PayActivity.this, "https://shop.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String t) {
                if (!TextUtils.isEmpty(t)) {
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        Log.e("PayTrace", "onSuccess: "+"支付失败时"+code);
                        String message = jsonObject.getString("message");
                        if("0".equals(code)){
                            if(message.length()>0){
                                ToastUtils.show(PayActivity.this,message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure() {
                ToastUtils.show(PayActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });

    }
    /**
     * Same report as initFail but with status '1'. It does not navigate, so the screen stays open
     * after a WeChat success.
     */
    private void initSuccess(String payment) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "checkorderstatusfromserver");
        params.put("orderid", orderId);
        Log.e("PayTrace", "initSuccess: "+"成功的订单号"+orderId);
        params.put("payment", payment);
        params.put("status","1");
        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        networkRequester.request(PayActivity.this, "https://shop.example/UploadFile.aspx", gson.toJson(params, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {

            @Override
            public void onSuccess(String t) {
                if (!TextUtils.isEmpty(t)) {
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        Log.e("PayTrace", "onSuccess: "+"支付成功时"+code);
                        String message = jsonObject.getString("message");
                        if("0".equals(code)){
                            if(message.length()>0){
                                ToastUtils.show(PayActivity.this,message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure() {
                ToastUtils.show(PayActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * 接收微信支付结果广播
     *
     */
    public class BrReceiver extends BroadcastReceiver {
        /**
         * Turns the local 'com.android.pay' broadcast into handler message 101 when its code extra
         * is '0', and 102 otherwise. A missing code extra counts as failure.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("PayTrace", "onReceive: "+action);
            String code = intent.getStringExtra("code");
            Log.e("PayTrace", "onReceive: "+code);
            if ("com.android.pay".equals(action)) {//支付
                if ("0".equals(code)) {
                    // The one-second delay posts the report later on the main thread rather than
                    // inside onReceive.
                    handler.sendEmptyMessageDelayed(101, 1000);
                } else {
                    handler.sendEmptyMessageDelayed(102, 1000);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; skipping it would keep this finished activity
        // reachable from LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(brReceiver);
        // A later PayActivity then skips the loaded-order deductions and the switch lock unless
        // the flag is set to true again before it opens.
        LocationAmapApplication.deliveryLoaded =false;
        if (activity == this) {
            activity = null;
        }
    }

}
