/*
 * Confirms a withdrawal of the amount passed in as balance_money with an SMS code before sending
 * it to the server. Tapping the code field's right icon calls the field's counttime() and asks the
 * server to send a code, and a response with code "0" stores the returned code in verifycode.
 * While the user types, the change listener keeps vrCode current and swaps the field's left icon
 * when the text equals verifycode. Submit compares vrCode with verifycode and, on a match with a
 * stored user id, posts the withdrawal; on success the screen returns to HomeActivity and calls
 * its show(4).
 */
package com.sellerio.buyuser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.CountDownTextTimer;
import com.sellerio.buyuser.utils.HkDialogLoading;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.ChangeListener;
import com.sellerio.buyuser.view.MyEditText;
import com.sellerio.buyuser.zyf.activity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRightClickListener so that the code field's right-icon tap reaches onRightClick,
 * while button and back clicks come through the onClick override of BaseActivity.
 */
public class VerifyBankCodeActivity extends BaseActivity implements MyEditText.OnRightClickListener {

    private LinearLayout ll_back;
    private MyEditText et_ver_code;
    private Button ib_submit_verify_code;
    private TextView tv_tag_verify_code;
    private TextView tv_send_verify_code;
    private CountDownTextTimer mTimer;
    /**
     * Latest text typed in the code field, set by the change listener; it stays null until the
     * first change.
     */
    private String vrCode;
    private String loginphone;
    private HkDialogLoading dialogLoading;
    /**
     * Code returned by the server; it stays null until a response with code "0" arrives, so
     * submitting before that shows the enter-code toast.
     */
    private String verifycode;
    /**
     * Amount from the launching intent, sent as carrymoney; it is null if the extra was not
     * supplied.
     */
    private String balance_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_verify_code);
        initView();
        Intent intent = getIntent();
        balance_money = intent.getStringExtra("balance_money");
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ib_submit_verify_code = (Button) findViewById(R.id.ib_submit_verify_code);
        tv_tag_verify_code = (TextView) findViewById(R.id.tv_tag_verify_code);
        et_ver_code = (MyEditText) findViewById(R.id.et_ver_code);
        et_ver_code.setListener(this);
        ll_back.setOnClickListener(this);
        ib_submit_verify_code.setOnClickListener(this);
        dialogLoading = new HkDialogLoading(this);
        // Phone number from the "user" preferences with an empty default; it is used both for the
        // masked hint and as userphonenumber in the code request.
        loginphone = SpUtils.getString(this, "user", "phone", "");
        if (!TextUtils.isEmpty(loginphone)) {
            // Keeps the first three and last four digits of an eleven-digit run, e.g.
            // "12345678901" becomes "123****8901"; a string without such a run is left unchanged.
            String phone = loginphone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tv_tag_verify_code.setText("本次操作需要短信确认，请输入" + phone + "收到的短信校验码");
        }

        et_ver_code.setChangeListener(new ChangeListener() {
            @Override
            public void change(String text) {
                vrCode = text;
                ImageView leftImageViewIcon = et_ver_code.getLeftImageViewIcon();
                // The highlighted icon appears only on an exact match with the fetched code, and
                // empty or mismatched text restores the default icon.
                if (!TextUtils.isEmpty(vrCode)) {
                    if (vrCode.equals(verifycode)) {
                        leftImageViewIcon.setImageResource(R.drawable.icon_yanzm_change);
                    } else {
                        leftImageViewIcon.setImageResource(R.drawable.icon_yanzm);
                    }
                } else {
                    leftImageViewIcon.setImageResource(R.drawable.icon_yanzm);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ib_submit_verify_code:
                // Either value being empty gives the same toast, which also covers the case where
                // no code has been fetched yet.
                if (TextUtils.isEmpty(vrCode) || TextUtils.isEmpty(verifycode)) {
                    ToastUtils.show(this, "请输入验证码");
                } else {
                    if (vrCode.equals(verifycode)) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(VerifyBankCodeActivity.this.getCurrentFocus().getWindowToken(), 0);
                        String userid = SpUtils.getString(this, "user", "userid", "");
                        // Without a stored user id the withdrawal is not sent and no message is
                        // shown.
                        if (!TextUtils.isEmpty(userid)) {
                            withDraw(userid);
                        }
                    } else {
                        ToastUtils.show(this, "验证码有误，请重新输入");
                        // Clears the field after a wrong code so the user types it again.
                        et_ver_code.setEditTextString("");
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onRightClick(View view) {
        switch (view.getId()) {
            case R.id.et_ver_code:
                // The countdown is started before the request is made and whatever its outcome.
                et_ver_code.counttime();
                verifyCode();
                break;

            default:
                break;
        }
        return false;
    }

    private void verifyCode() {
        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map map = new HashMap();
        map.put("action", "verifycode");
        map.put("userphonenumber", loginphone);


        // The raw map is serialized with a Map<String, String> type token, giving a flat JSON
        // object of the two fields.
        String mapJson = gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType());

        networkRequester.request(this, "https://app.example/UploadFile.aspx", mapJson, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(final String t) {

                // the response carries the verification code, so it is not logged
                Log.i("devlog", "verifycode response received");
                if (!TextUtils.isEmpty(t)) {
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        // Only code "0" stores a code, and any other code is ignored without a
                        // message.
                        if (code.equals("0")) {
                            verifycode = jsonObject.getString("verifycode");

                        }

                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks "code" or, on success,
                        // "verifycode", ends here with a retry toast.
                        e.printStackTrace();
                        ToastUtils.show(VerifyBankCodeActivity.this, "验证码获取失败，请重试");
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(VerifyBankCodeActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    private void withDraw(String userid) {
        NetworkRequester networkRequester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map map = new HashMap();
        map.put("action", "usergetmoney");
        // May be null when the intent carried no amount.
        map.put("carrymoney", balance_money);
        map.put("userid", userid);


        String mapJson = gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType());

        networkRequester.request(this, "https://app.example/UploadFile.aspx", mapJson, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(final String t) {

               Log.i("devlog","t:"+t);
                if (!TextUtils.isEmpty(t)) {
                    try {
                        JSONObject jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        // Read before the code is checked, so a response without "message" throws
                        // and skips navigation even when code is "0".
                        String message = jsonObject.getString("message");
                        if (code.equals("0")) {
                            Intent intent = new Intent(VerifyBankCodeActivity.this, HomeActivity.class);
                            // With CLEAR_TOP, if HomeActivity is already in the task, the
                            // activities above it, this one included, are removed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            // Uses the static HomeActivity reference after this screen has
                            // finished.
                            HomeActivity.homeActivity.show(4);
                        } else  if (message.length() > 0) {
                            ToastUtils.show(VerifyBankCodeActivity.this, message);
                        }

                    } catch (JSONException e) {
                        // A parse failure here is only printed, and the user gets no toast.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(VerifyBankCodeActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }
}
