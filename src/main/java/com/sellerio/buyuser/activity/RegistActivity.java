/*
 * Drives a phone-number registration screen. Four custom input fields copy their text into shared
 * string fields through change listeners, and each listener re-checks that shared state (mobile,
 * vrCode, password, recommendMobile, verifycodever, the agree checkbox) to turn the register
 * button on or off. Tapping the right side of the code field sends a check request; on code "0" it
 * starts a countdown and fetches the code on a worker thread, whose reply arrives as handler
 * message 0 and stores verifycodever and oldphone. Register resets the stored coordinates, starts
 * location, and polls through message 101 until a latitude is stored. It then posts the
 * registration on a worker thread, and message 1 handles the reply.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.amap.AmapLocationUtils;
import com.sellerio.buyuser.utils.HttpUtils;
import com.sellerio.buyuser.utils.HkDialogLoading;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.ChangeListener;
import com.sellerio.buyuser.view.MyEditText;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends Activity implements View.OnClickListener,
        MyEditText.OnRightClickListener {

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only if it still
     * points at this instance, so an older instance being destroyed never clears a newer one.
     */
    public static RegistActivity registActivity;
    private MyEditText et_mobile, et_ver_code, et_password, et_recommend_mobile;
    private Button ib_register;
    private CheckBox cb_agree;
    private HkDialogLoading dialogLoading;
    /**
     * All start as "" so the length and equals checks work before any input. verifycodever stays
     * "" until the code request succeeds, and because vrCode must be non-empty to match, an empty
     * code can never count as correct.
     */
    private String mobile = "", vrCode = "", password = "", recommendMobile = "", verifycodever = "", oldphone = "";
    private TextView tv_regist_agreement;

    /**
     * 选择框
     */
    private TextView tv_origin, tv_orimake, tv_oricancle;
    private LinearLayout ll_origin;
    private RelativeLayout rl_origin;
    private LinearLayout maskLayout;
    private WheelView wl_origin;
    //请选择
    private String[] origin = {"朋友介绍","砍价帮","媒体广告","其他"};

    /**
     * Overwritten by initCurrOrigin during setData and on every wheel change; it reaches tv_origin
     * only when the confirm text is tapped.
     */
    private String regist_origin = "其他";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        registActivity = this;
        // Views must be looked up first, since setData attaches listeners to every one of them and
        // would hit null fields otherwise.
        initview();
        setData();
    }

    private void initview() {
        tv_origin = (TextView) findViewById(R.id.tv_origin);
        maskLayout = (LinearLayout) findViewById(R.id.tm);
        ll_origin = (LinearLayout) findViewById(R.id.ll_origin);
        rl_origin = (RelativeLayout) findViewById(R.id.rl_origin);
        wl_origin = (WheelView) findViewById(R.id.wl_origin);
        // One loading dialog is shared by the check request, the code request and the
        // registration; each reply path cancels it.
        dialogLoading = new HkDialogLoading(this);
        et_mobile = (MyEditText) findViewById(R.id.et_mobile);
        et_ver_code = (MyEditText) findViewById(R.id.et_ver_code);
        et_password = (MyEditText) findViewById(R.id.et_password);
        et_recommend_mobile = (MyEditText) findViewById(R.id.et_recommend_mobile);
        ib_register = (Button) findViewById(R.id.ib_register);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        tv_regist_agreement = (TextView) findViewById(R.id.tv_regist_agreement);
        tv_oricancle = (TextView) findViewById(R.id.tv_oricancle);
        tv_orimake = (TextView) findViewById(R.id.tv_orimake);
    }

    private void setData() {
        ib_register.setOnClickListener(this);
        et_ver_code.setListener(this);
        tv_regist_agreement.setOnClickListener(this);
        // Typing "2" clears the field and disables register; "138" falls to the last branch with
        // the grey icon; "13812345678" matches the pattern, highlights the icon and may enable
        // register.
        et_mobile.setChangeListener(new ChangeListener() {
            @Override
            public void change(String s) {
                mobile = s;
                ImageView iv_mobile = et_mobile.getLeftImageViewIcon();
                // Any non-empty text whose first digit is not 1 is wiped at once, so the field can
                // only ever hold numbers starting with 1.
                if (!s.equals("") && !s.startsWith("1")) {
                    et_mobile.setEditTextString("");
                    ToastUtils.show(RegistActivity.this, "请输入有效手机号码");
                    ib_register.setEnabled(false);
                    iv_mobile.setImageResource(R.drawable.icon_shouji);
                } else if (mobile.length() > 11) {
                    ToastUtils.show(RegistActivity.this, "请输入有效手机号码");
                    iv_mobile.setImageResource(R.drawable.icon_shouji);
                    ib_register.setEnabled(false);
                } else if (mobile.length() == 11 && !mobile.matches("[1][34578]\\d{9}")) {
                    ToastUtils.show(RegistActivity.this, "请输入有效手机号码");
                } else if (mobile.length() == 11) {
                    iv_mobile.setImageResource(R.drawable.icon_shouji_change);
                    //验证码按钮字体变色
                    et_ver_code.getTvRight().setTextColor(getResources().getColor(R.color.title));
                    // Enabling needs the typed code to equal the server's code, a password of at
                    // least 6 characters and the agreement checked. The recommender is optional,
                    // but when given it must be a valid 11-digit number different from the
                    // registering one.
                    if (!TextUtils.isEmpty(vrCode) && vrCode.equals(verifycodever) && password.length() > 5 && cb_agree.isChecked()) {
                        if (TextUtils.isEmpty(recommendMobile)) {
                            ib_register.setEnabled(true);
                        } else {
                            if (recommendMobile.length() == 11 && recommendMobile.matches("[1][34578]\\d{9}") && !mobile.equals(recommendMobile)) {
                                ib_register.setEnabled(true);
                            } else {
                                ib_register.setEnabled(false);
                            }
                        }
                    } else {
                        ib_register.setEnabled(false);
                    }
                } else {
                    iv_mobile.setImageResource(R.drawable.icon_shouji);

                }
            }
        });
        // Re-runs only when the code text changes, so a code that arrives from the server after
        // typing is not re-compared until the field is edited again.
        et_ver_code.setChangeListener(new ChangeListener() {
            @Override
            public void change(String s) {
                vrCode = s;
                ImageView iv_mobile = et_ver_code.getLeftImageViewIcon();
                if (!TextUtils.isEmpty(vrCode) && vrCode.equals(verifycodever)) {
                    iv_mobile.setImageResource(R.drawable.icon_yanzm_change);
                    // When the code matches but another condition fails, this branch leaves the
                    // button state untouched.
                    if (mobile.length() == 11 && mobile.matches("[1][34578]\\d{9}") && password.length() > 5 && cb_agree.isChecked()) {
                        if (TextUtils.isEmpty(recommendMobile)) {
                            ib_register.setEnabled(true);
                        } else {
                            if (recommendMobile.length() == 11 && recommendMobile.matches("[1][34578]\\d{9}") && !mobile.equals(recommendMobile)) {
                                ib_register.setEnabled(true);
                            } else {
                                ib_register.setEnabled(false);
                            }
                        }
                    }
                } else {
                    iv_mobile.setImageResource(R.drawable.icon_yanzm);
                    ib_register.setEnabled(false);
                }
            }
        });
        et_password.setChangeListener(new ChangeListener() {
            @Override
            public void change(String s) {
                Log.e("RegistActivity", "验证码-->change");
                password = s;
                ImageView iv_mobile = et_password.getLeftImageViewIcon();
                // A length of 5 or less counts as too short, so the minimum password is 6
                // characters.
                if (password.length() <= 5) {
                    iv_mobile.setImageResource(R.drawable.icon_pwd);
                    ib_register.setEnabled(false);
                } else {
                    iv_mobile.setImageResource(R.drawable.icon_pwd_change);
                    if (mobile.length() == 11 && mobile.matches("[1][34578]\\d{9}") && !TextUtils.isEmpty(vrCode) && vrCode.equals(verifycodever) && cb_agree.isChecked()) {
                        if (TextUtils.isEmpty(recommendMobile)) {
                            ib_register.setEnabled(true);
                        } else {
                            // Repeats the code check already made in the outer condition, then
                            // requires a valid recommender that differs from the mobile.
                            if (recommendMobile.length() == 11 && recommendMobile.matches("[1][34578]\\d{9}") && !TextUtils.isEmpty(vrCode) && vrCode.equals(verifycodever) && !mobile.equals(recommendMobile)) {
                                ib_register.setEnabled(true);
                            } else {
                                ib_register.setEnabled(false);
                            }
                        }
                    } else {
                        ib_register.setEnabled(false);
                    }
                }
            }
        });
        et_recommend_mobile.setChangeListener(new ChangeListener() {
            @Override
            public void change(String s) {
                recommendMobile = s;
                // Compares against the mobile field's current text rather than the cached mobile
                // string.
                String user_mobile = et_mobile.getEditTextString();
                ImageView iv_recommend = et_recommend_mobile.getLeftImageViewIcon();
                // Same first-digit rule as the mobile field: text not starting with 1 is cleared,
                // and the button is disabled.
                if (!s.equals("") && !s.startsWith("1")) {
                    et_recommend_mobile.setEditTextString("");
                    ToastUtils.show(RegistActivity.this, "请输入有效手机号码");
                    ib_register.setEnabled(false);
                } else if (recommendMobile.length() > 11) {
                    ToastUtils.show(RegistActivity.this, "请输入有效手机号码");
                    iv_recommend.setImageResource(R.drawable.icon_shouji);
                    ib_register.setEnabled(false);
                } else if (recommendMobile.length() == 11 && !recommendMobile.matches("[1][34578]\\d{9}")) {
                    ToastUtils.show(RegistActivity.this, "请输入有效手机号码");
                } else if (recommendMobile.length() == 11) {
                    if (!user_mobile.equals(recommendMobile)) {
                        iv_recommend.setImageResource(R.drawable.icon_shouji_change);
                        // Checks only the mobile's length here, not its pattern, and only ever
                        // enables; if a condition fails, the button keeps its previous state.
                        if (mobile.length() == 11 && !TextUtils.isEmpty(vrCode) && vrCode.equals(verifycodever) && password.length() > 5 && cb_agree.isChecked()) {
                            ib_register.setEnabled(true);
                        }
                    } else {
                        ib_register.setEnabled(false);
                        ToastUtils.show(RegistActivity.this, "~亲,推荐人手机号和注册手机号不能相同");
                    }
                } else {
                    iv_recommend.setImageResource(R.drawable.icon_shouji);
                }
            }
        });
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    ib_register.setEnabled(false);
                } else {
                    // On checking the box, the recommender is tested only for being different from
                    // the mobile, not for its format; an empty recommender always passes.
                    if (mobile.length() == 11 && mobile.matches("[1][34578]\\d{9}") && !TextUtils.isEmpty(vrCode) && vrCode.equals(verifycodever) && password.length() > 5 && !mobile.equals(recommendMobile)) {
                        ib_register.setEnabled(true);
                    } else {
                        ib_register.setEnabled(false);
                    }
                }
            }
        });

        // Reads the wheel's current index before the adapter is attached, so regist_origin starts
        // as the entry at that index rather than the field default.
        initCurrOrigin();
        initOrigin();
        rl_origin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_origin.setVisibility(View.VISIBLE);
            }
        });
        // Losing focus closes the picker just as cancel does.
        rl_origin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus == false){
                    ll_origin.setVisibility(View.GONE);
                }
            }
        });
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dim mask closes the picker without applying the scrolled value.
                ll_origin.setVisibility(View.GONE);
            }
        });
        //确认
        tv_orimake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies whichever entry the wheel last reported through initCurrOrigin.
                tv_origin.setText(regist_origin);
                ll_origin.setVisibility(View.GONE);
            }
        });
        //取消
        tv_oricancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the picker, but regist_origin keeps the scrolled value, so a later confirm
                // still shows it.
                ll_origin.setVisibility(View.GONE);
            }
        });
    }
    /* 来源滚轮 */
    private void initCurrOrigin() {
        // The index comes from the wheel built over the origin array, so it stays within that
        // array's bounds.
        int pCurrent = wl_origin.getCurrentItem();
        regist_origin = origin[pCurrent];
    }

    private void initOrigin() {
        wl_origin.setViewAdapter(new ArrayWheelAdapter<String>(this, origin));
        // Asks for 7 visible rows while the array holds 4 entries.
        wl_origin.setVisibleItems(7);
        wl_origin.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                initCurrOrigin();
            }
        });
    }

    public void goBack(View view) {
        finish();
        // Requests a garbage collection after finishing; the back view in the layout calls this
        // method.
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registActivity == this) {
            registActivity = null;
        }
    }

    /**
     * 按钮点击事件处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_register:
                // oldphone is set only when the code request succeeds, so registering needs a code
                // fetched for this exact number. Changing the number after fetching gives this
                // toast.
                if (!mobile.equals(oldphone)) {
                    ToastUtils.show(RegistActivity.this, "~亲, 验证码无效");
                } else {
                    // Only shows a toast; execution continues to the recommender check and may
                    // still send the request.
                    if (!cb_agree.isChecked()) {
                        ToastUtils.show(RegistActivity.this, "请阅读并同意《优选商城用户注册协议》");
                    }
                    // An empty recommender never equals a non-empty mobile, so leaving it blank
                    // proceeds to registRequest.
                    if (mobile.equals(recommendMobile)) {
                        ToastUtils.show(RegistActivity.this, "注册手机与推荐人手机号不能相同");
                    } else {
                        registRequest();
                    }
                }
                break;
            case R.id.tv_regist_agreement:
                startActivity(new Intent(this,ProtocolActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 输入框右侧点击：获取验证码
     *
     * @param view
     */
    @Override
    public boolean onRightClick(View view) {
        // Only the code field registers this class as its right-click listener. Each path returns
        // false, including a successful code request.
        switch (view.getId()) {
            case R.id.et_ver_code:
                return getVerityCode();
        }
        return false;
    }

    /**
     * 获取验证码
     */
    private boolean getVerityCode() {
        // Checks only the length of the typed text; the request itself sends the cached mobile
        // string.
        if (et_mobile.getEditTextString().length() != 11) {
            ToastUtils.show(RegistActivity.this, "请输入有效手机号码");
        } else {
            dialogLoading.show();
            final Map<String, String> map = new HashMap<>();
            // type "1" is sent with the check action; the server's meaning for it is not shown
            // here.
            map.put("action", "checkverifycode");
            map.put("userphonenumber", mobile);
            map.put("type", "1");

            NetworkRequester networkRequester = new NetworkRequester();
            // The body is the map serialised to JSON with Gson, using a TypeToken for the
            // Map<String, String> type.
            networkRequester.request(RegistActivity.this, "https://www.shop.example/UploadFile.aspx", new GsonBuilder().create().toJson(map, new TypeToken<Map<String, String>>() {
            }.getType()), new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    dialogLoading.cancel();
                    // An empty reply only closes the dialog and shows nothing.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            Log.e("RegistActivity", "code-->onSuccess: " + code);
                            // Code "0" starts the countdown, re-shows the dialog for the second
                            // request, and calls verifyCode; message 0 later cancels that dialog.
                            if ("0".equals(code)) {
                                if (message.length() > 0) {
                                    ToastUtils.show(RegistActivity.this, message);
                                }
                                //启动倒计时
                                et_ver_code.counttime();
                                //获取验证码
                                dialogLoading.show();
                                verifyCode();
                            } else if ("-1".equals(code)) {
                                if (message.length() > 0) {
                                    ToastUtils.show(RegistActivity.this, message);
                                }
                                Intent intent = new Intent();
                                intent.setClass(RegistActivity.this, LoginActivity.class);
                                startActivity(intent);
                                RegistActivity.this.finish();
                            } else {
                                if (message.length() > 0) {
                                    ToastUtils.show(RegistActivity.this, message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(RegistActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                        }
                    }
                }

                @Override
                public void onFailure() {
                    dialogLoading.cancel();
                    ToastUtils.show(RegistActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
                }
            });
        }
        return false;
    }

    /**
     * Fetches the code with the number currently in the field. HttpUtils.post runs on a new
     * thread, and the reply is handed to the main-thread handler as message 0.
     */
    private void verifyCode() {
        final Map<String, String> map = new HashMap<>();
        map.put("action", "verifycode");
        map.put("userphonenumber", et_mobile.getEditTextString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = new GsonBuilder().create().toJson(map, new TypeToken<Map<String, String>>() {
                }.getType());
                String recv = HttpUtils.post("https://www.shop.example/UploadFile.aspx", json);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = recv;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * every case below runs on the main thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dialogLoading.cancel();
                    String result = msg.obj.toString();
                    //验证码请求返回
                    if (result.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (code.equals("0")) {
                                // Stores the number and the expected code together; onClick
                                // compares mobile with oldphone, and the change listeners compare
                                // typed codes with verifycodever.
                                oldphone = et_mobile.getEditTextString();
                                verifycodever = jsonObject.getString("verifycode");
                            } else {
                                if (message.length() > 0) {
                                    ToastUtils.show(RegistActivity.this, message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:
                    dialogLoading.cancel();
                    //注册请求返回
                    String result_regist = msg.obj.toString();
                    if (result_regist.trim().length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(result_regist);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            Log.e("RegistActivity", "handleMessage: " + message);
                            if (code.equals("0")) {
                                // The second "0" test repeats the outer condition, so only the
                                // message length decides whether the toast appears.
                                if ("0".equals(code) && message.length() > 0)
                                    ToastUtils.show(RegistActivity.this, message);
                                // On success, the phone and returned userid are saved under the
                                // "user" preferences before the screen closes.
                                String userregisterid = jsonObject.getString("userid");
                                SpUtils.putString(RegistActivity.this, "user", "phone", et_mobile.getEditTextString());
                                SpUtils.putString(RegistActivity.this, "user", "userregisterid", userregisterid);
                                finish();
                            } else {
                                if (message.length() > 0) {
                                    ToastUtils.show(RegistActivity.this, message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 101:
                    String latitude = SpUtils.getString(RegistActivity.this, "user", "latitude", "0");
                    // registRequest sets latitude to "0" first, so "0" here means no new fix yet.
                    // Each pass starts another location request and re-posts 101 with no delay,
                    // repeating until the stored latitude changes.
                    if (latitude.equals("0")) {
                        //高德定位获取经纬度
                        AmapLocationUtils amapLocationUtils = new AmapLocationUtils();
                        amapLocationUtils.startLocation(RegistActivity.this);
                        handler.sendEmptyMessage(101);
                    } else {
                        final Map<String, String> map_registe = new HashMap<>();
                        map_registe.put("action", "userregister");
                        map_registe.put("userphonenumber", et_mobile.getEditTextString());
                        map_registe.put("userpassword", et_password.getEditTextString());
                        // The recommender may be empty; it is sent as typed.
                        map_registe.put("recommendedperson", et_recommend_mobile.getEditTextString());
                        // Defaults to "" if no longitude is stored; latitude is known to be set by
                        // this point.
                        String longitude = SpUtils.getString(RegistActivity.this, "user", "longitude", "");
                        map_registe.put("longitude", longitude);
                        map_registe.put("latitude", SpUtils.getString(RegistActivity.this, "user", "latitude", ""));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String json = new GsonBuilder().create().toJson(map_registe, new TypeToken<Map<String, String>>() {
                                }.getType());
                                String recv = HttpUtils.post("https://www.shop.example/UploadFile.aspx", json);
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = recv;
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                    break;
            }
        }
    };

    private void registRequest() {
        // Resetting both coordinates to "0" makes message 101 wait for a fresh fix instead of
        // reusing coordinates saved earlier.
        SpUtils.putString(this, "user", "latitude", "0");
        SpUtils.putString(this, "user", "longitude", "0");
        //高德定位获取经纬度
        AmapLocationUtils amapLocationUtils = new AmapLocationUtils();
        amapLocationUtils.startLocation(this);
        handler.sendEmptyMessage(101);
        // The dialog shows before message 101 is handled, because sendEmptyMessage only queues it
        // until this method returns.
        dialogLoading.show();
    }
}
