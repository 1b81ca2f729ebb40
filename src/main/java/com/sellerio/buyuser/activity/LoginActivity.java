/*
 * Runs the phone-and-password login screen. Change listeners on the two MyEditText fields enable
 * the login button when the number has 11 characters and the password has more than five. Pressing
 * the button posts the form as JSON on a background thread, and the Handler receives the raw reply
 * on the main thread. A reply with code "0" starts a second request for the user's profile through
 * VolleyHelper, which answers in onSuccess; there the login details are saved to the "user"
 * preferences, EventBus is notified and the device ID is registered as a JPush alias. data_map
 * carries the login reply from the Handler to onSuccess.
 */
package com.sellerio.buyuser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.UserInfoBean;
import com.sellerio.buyuser.utils.HttpUtils;
import com.sellerio.buyuser.utils.JsonResponseParser;
import com.sellerio.buyuser.utils.JsonUtil;
import com.sellerio.buyuser.utils.HkDialogLoading;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.ChangeListener;
import com.sellerio.buyuser.view.MyEditText;
import com.sellerio.buyuser.zyf.activity.BaseActivity;
import com.sellerio.buyuser.zyf.net.volley.VolleyHelper;
import com.sellerio.buyuser.zyf.log.ShopCarLog;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the View.OnClickListener for the register, forgot-password and login controls, and
 * as the right-icon listener for MyEditText.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, MyEditText.OnRightClickListener{
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Request code passed to VolleyHelper for the profile request and matched again in onSuccess.
     */
    private static final int GETUSERINFO  = 1;
    /**
     * Static handle to the live instance, set in onCreate. onDestroy clears it only while it still
     * points at this object, so an older instance's teardown cannot unset a newer one.
     */
    public static LoginActivity loginActivity;
    protected Context mContext;
    private TextView tv_go_regist;
    private TextView tv_forget_password;
    private Button ib_login;
    /**
     * Latest text of each field, kept by the change listeners so each listener can check the other
     * field. Both start empty, so the length checks work before any typing.
     */
    private String mobile = "";
    private String password = "";
    /**
     * Reused for each login request: encapsulateData clears and refills it, then it is serialized
     * to JSON.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Holds the parsed login reply after the Handler fills it, because onSuccess reads its userid
     * and deliverphonenumber later.
     */
    private Map<String, Object> data_map = new HashMap<>();
    private HkDialogLoading dialogLoading;
    JsonResponseParser jsonResponseParser = new JsonResponseParser();
    private MyEditText et_mobile,et_password;
    private String flag;
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        // Injection must follow setContentView so the back arrow can be found. initview must run
        // before setData, because setData attaches listeners to the views that initview looks up.
        ButterKnife.inject(this);
        loginActivity = this;
        initview();
        setData();
        flag = getIntent().getStringExtra("flag");
    }
    /**
     * Bound to the back arrow by the injector, separate from onClick(View), which handles the
     * other controls.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
       finish();
    }

    /**
     * Created on the main thread, so messages from the worker thread in getDataFromNetWork are
     * handled where toasts and dialogs may be used. Only what == 0, the login reply, is acted on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                // 登录返回的数据
                // 有加载框就先关闭
                if (dialogLoading != null && dialogLoading.isShowing()) {
                    dialogLoading.cancel();
                }
                // msg.obj holds the string from HttpUtils.post, and an empty string is shown as a
                // network error.
                String data = msg.obj.toString();
                // 网络异常
                if (data.equals("")) {
                    ToastUtils.show(LoginActivity.this, "网络异常");
                } else {
                    data_map.clear();
                    // Code "0" means success and leads to the profile request; any other code
                    // shows the server's message.
                    data_map.putAll(jsonResponseParser.parseDeliverUser(data));
                    if (!data_map.get("code").toString().equals("0")) {// 失败
                        ToastUtils.show(LoginActivity.this, data_map.get("message").toString());
                    } else {// 登录成功
                        //             二次请求获取用户个人信息
                        getUserInfo(data_map.get("userid").toString());
                    }
                }
            }
        }
    };

    private void initview() {
        dialogLoading = new HkDialogLoading(LoginActivity.this);
        tv_go_regist = (TextView) findViewById(R.id.tv_go_regist);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        et_mobile = (MyEditText)findViewById(R.id.et_mobile);
        et_password = (MyEditText)findViewById(R.id.et_password);
        ib_login = (Button)findViewById(R.id.ib_login);
    }
    /**
     * Sends {"action":"getuserinfo","userid":...} with this activity as the callback, and the
     * reply arrives in onSuccess under GETUSERINFO. A JSONException while building the object is
     * only printed.
     */
    public void getUserInfo(String userid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "getuserinfo");
            jsonObject.put("userid", userid);
            ShopCarLog.logTaggedValue("shopcar", "jsonObject:", jsonObject);
            VolleyHelper.getInstance(this).uploadFile(jsonObject, this, GETUSERINFO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void setData() {
        phone = SpUtils.getString(this, "user", "phone", "");
        tv_go_regist.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        ib_login.setOnClickListener(this);
        // An 11-character number matching 1, then one of 3, 4, 5, 7 or 8, then nine digits (such
        // as 13812345678) changes the icon and enables login if the password already has more than
        // five characters. A non-matching 11-character number only shows a toast and leaves the
        // button as it was. Any other length resets the icon and disables login.
        et_mobile.setChangeListener(new ChangeListener() {
            @Override
            public void change(String arg) {

                mobile = arg;
                ImageView leftImageViewIcon = et_mobile.getLeftImageViewIcon();
                if (mobile.length() == 11) {
                    if (mobile.matches("[1][34578]\\d{9}")) {
                        leftImageViewIcon.setImageResource(R.drawable.icon_shouji_change);
                        if (password.length() > 5){
                            ib_login.setEnabled(true);
                        }
                    } else {
                        ToastUtils.show(LoginActivity.this, "请输入有效手机号码");
                    }
                }else{

                    leftImageViewIcon.setImageResource(R.drawable.icon_shouji);
                    ib_login.setEnabled(false);
                }
            }
        });
        // A password longer than five characters enables login when the stored number has 11
        // characters, without retesting the number pattern. Five or fewer characters disables it.
        et_password.setChangeListener(new ChangeListener() {
            @Override
            public void change(String arg) {
                password = arg;
                ImageView leftImageViewIcon = et_password.getLeftImageViewIcon();
                if (password.length() >5){
                    leftImageViewIcon.setImageResource(R.drawable.icon_repeatpwd_change);
                    if (mobile.length() == 11){
                        ib_login.setEnabled(true);
                    }
                }else
                {
                    leftImageViewIcon.setImageResource(R.drawable.icon_repeatpwd);
                    ib_login.setEnabled(false);
                }
            }
        });
    }
    /**
     * Closes the screen with the left-slide transition and then requests garbage collection.
     */
    public void goBack(View v){
        this.finish();
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        System.gc();
    }
    @Override
    public void onClick(View v) {
        // The back arrow has its own handler, so only these three ids are dispatched here, and any
        // other id is ignored.
        switch (v.getId()){
            case R.id.tv_go_regist:
                startActivity(new Intent(LoginActivity.this,RegistActivity.class));
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(LoginActivity.this,ForgetPasswordActivity.class));
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                break;
            case R.id.ib_login:
                encapsulateData();
                break;
        }
    }
    private void encapsulateData() {
        // The device ID is read and saved before the input check, so it is stored even when the
        // form is rejected.
        String deliverphonenumber = et_mobile.getEditTextString();
        // 获取设备ID
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = tm.getDeviceId();
        SpUtils.putString(LoginActivity.this, "user", "deviceid", deviceid);
        Log.e("LoginTag", "handleMessage: deviceid" + deviceid);
        // Applies the listeners' length rules again to the current field text. With a number that
        // is not 11 characters, or a password of five or fewer, nothing is sent and no dialog
        // appears.
        if (deliverphonenumber.length() == 11
                && et_password.getEditTextString().length() >5) {
            map.clear();
            map.put("action", "userlogin");
            map.put("userphonenumber", deliverphonenumber);
            map.put("userpassword", et_password.getEditTextString());
            map.put("phonetype", android.os.Build.MODEL);
            map.put("systemtype", "Android");
            map.put("systemver", android.os.Build.VERSION.RELEASE);
            map.put("deviceid", deviceid);
            // Location comes from preferences and defaults to empty strings when none was saved.
            map.put("longitude", SpUtils.getString(this, "user",
                    "longitude", ""));
            map.put("latitude", SpUtils.getString(this, "user",
                    "latitude", ""));
                // The loading dialog opens before the request, and the Handler cancels it when the
                // reply arrives.
                dialogLoading.show();
                // Gson serializes the map as Map<String,String>, producing a flat JSON object of
                // the fields above.
                getDataFromNetWork("https://www.shop-service.example/UploadFile.aspx", new GsonBuilder().create().toJson(map,
                        new TypeToken<Map<String, String>>() {
                        }.getType()));
            }
    }

    /**
     * Returns false and takes no action for a right-icon click.
     */
    @Override
    public boolean onRightClick(View v) {
        return false;
    }
    //联网请求
    public void getDataFromNetWork(final String urlPath, final String json) {
        // HttpUtils.post blocks, so it runs on a new thread, and its result goes to the Handler as
        // a what = 0 message instead of touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String htmlStr = HttpUtils.post(urlPath, json);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = htmlStr;
                handler.sendMessage(msg);
            }
        }).start();

    }
    @Override
    public void onSuccess(Object result, int requestCode) {
        // The superclass callback runs first, and only GETUSERINFO replies are processed after it.
        super.onSuccess(result, requestCode);
        switch (requestCode){
        case GETUSERINFO:
                UserInfoBean userInfoBean = JsonUtil.fromJson(result.toString(),UserInfoBean.class);
                // Code "0" means the profile came back. Any other code saves nothing and leaves
                // the screen open.
                if ("0".equals(userInfoBean.getCode())) {
                    String pic = userInfoBean.getUserpicture();
                    // The picture is saved only when it is non-empty, so a blank value does not
                    // overwrite a previously saved logo.
                    if (!TextUtils.isEmpty(pic)) {
                        Log.i("UserPic", "pic:" + pic);
                        SpUtils.putString(LoginActivity.this, "user", "userlogo", pic);
                    }
                    // userid and deliverphonenumber come from the earlier login reply in data_map,
                    // while phone and password are read again from the fields.
                    SpUtils.putString(LoginActivity.this, "user", "userid", data_map.get("userid").toString());
                    Log.e("LoginTag", "******userid: ******" + data_map.get("userid").toString());
                    SpUtils.putString(LoginActivity.this, "user", "phone",et_mobile.getEditTextString());
                    SpUtils.putString(LoginActivity.this, "user", "deliverphonenumber", data_map.get("deliverphonenumber").toString());
                    SpUtils.putString(LoginActivity.this, "user", "password", et_password.getEditTextString());
                    // Posts the integers 4 and then 2 to the default EventBus.
                    EventBus.getDefault().post(4);
                    EventBus.getDefault().post(2);
                    // 以设备ID为别名注册JPush
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String deviceid = tm.getDeviceId();
                    SpUtils.putString(LoginActivity.this , "user", "deviceid" , deviceid);
                    Log.e("LoginTag", "handleMessage: deviceid" + deviceid);

                    // The alias is set only for a non-empty device ID. Whatever errorcode is, the
                    // callback saves the password under a second key. If "jpushstate" is "true",
                    // the callback clears that flag and opens HomeActivity before finishing.
                    if (!TextUtils.isEmpty(deviceid)){
                        JPushInterface.setAliasAndTags(LoginActivity.this, deviceid, null,
                                new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int errorcode, String alias, Set<String> tags) {
                                        Log.e("LoginTag", "gotResult: 刚注册成功");
                                        Log.e("LoginTag", "Jpush status: " + errorcode);
                                        SpUtils.putString(LoginActivity.this, "user", "updatauserpassword", et_password.getEditTextString());
                                        if (SpUtils.getString(LoginActivity.this, "user", "jpushstate" ,"").equals("true")){
                                            SpUtils.putString(LoginActivity.this, "user", "jpushstate" ,"");
                                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                            startActivity(intent);
                                            finish();
                                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                        }else {
                                            finish();
                                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                        }
                                    }
                                });
                    }
                    Log.e("LoginTag", "handleMessage: 已经注册过别名");
                    // Finishes the screen right after the alias request, without waiting for the
                    // alias callback.
                    LoginActivity.this.finish();
            }
                break;
        }

    }
    @Override
    protected void onDestroy() {
        if (loginActivity == this) {
            loginActivity = null;
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
