/*
 * Lets the user edit the stored email address and send it to the server. onCreate binds the views,
 * reads the user id from the "user" preferences and fills the field from the launching intent,
 * turning the placeholder 请填写 into an empty field. Save trims and checks the input, keeps it in
 * pendingEmail and posts it. MyStringCallback passes a non-blank reply to parseJson. On code "0",
 * parseJson writes pendingEmail to the preferences and closes the screen. pendingEmail is the
 * state that carries the address from the request to its reply.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.http.HttpUtil;
import com.sellerio.buyuser.model.ModifySuccessBean;
import com.sellerio.buyuser.utils.JsonUtil;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class ModifyEmailActivity extends Activity {

    /**
     * 返回按钮
     */
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    /**
     * 邮箱号
     */
    @InjectView(R.id.et_email)
    EditText etEmail;
    /**
     * 保存按钮
     */
    @InjectView(R.id.btn_save)
    Button btnSave;

    /**
     * Filled in onCreate and sent as the userid parameter with each save request.
     */
    private String userid = "";

    /**
     * Holds the address that was last sent so the reply handler knows what to store; a second save
     * before the first reply replaces it.
     */
    private String pendingEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_email);
        // Must come after setContentView, since binding looks up views in the inflated layout;
        // etEmail is null until this call.
        ButterKnife.inject(this);
        userid = SpUtils.getString(this, "user", "userid", "");
        String emailStr = getIntent().getStringExtra("email");
        // The placeholder becomes an empty field so it is never offered as an address; comparing
        // on the constant side also keeps a null extra from throwing.
        if ("请填写".equals(emailStr)) {
            etEmail.setText("");
        } else {
            etEmail.setText(emailStr);
        }

    }

    @OnClick({R.id.iv_back, R.id.et_email, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_email:
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * 保存用户修改的邮箱
     */
    private void save() {
        Map<String, String> params = new HashMap<String, String>();
        // Trimming makes input of only spaces count as empty, so "   " leads to the 请填写邮箱 toast.
        String email = etEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(email)) {
            if (isEmail(email)) {
                params.put("action", "modifyuseremail");
                params.put("userid", userid);
                params.put("email", email);
                // The local copy is written only after the server confirms the change with code
                // "0".
                pendingEmail = email;
                HttpUtil.post(this, "https://www.shop.example/UploadFile.aspx", params, new MyStringCallback());
            } else {
                ToastUtils.show(ModifyEmailActivity.this, "请填写正确的邮箱");
            }
        } else {
            ToastUtils.show(this, "请填写邮箱");
        }
    }

    private void parseJson(String jsonStr) {
        // If conversion throws, or info is null so the next call throws, the catch in onResponse
        // shows the save-failed toast.
        ModifySuccessBean info = JsonUtil.fromJson(jsonStr, ModifySuccessBean.class);
        //返回状态码，0为正常
        String code = info.getCode();
        String message = info.getMessage();
        // Only code "0" stores the address, shows the message and closes the screen; any other code
        // leaves it open with no feedback. A null message is skipped.
        if ("0".equals(code)) {
            SpUtils.putString(ModifyEmailActivity.this, "user", "email", pendingEmail);
            if (message != null && message.length() > 0) {
                ToastUtils.show(this, message);
            }
            finish();
        }
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request leaves the stored address unchanged and the screen open, so save
            // can be tapped again.
            ToastUtils.show(ModifyEmailActivity.this, "~亲，请您检查网络哦");
        }

        @Override
        public void onResponse(String response, int id) {
            // A blank reply is ignored and parse errors show a toast; in both cases the
            // screen stays open.
            if (response.toString() != null && !response.toString().trim().equals("")) {
                try {
                    parseJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(ModifyEmailActivity.this, "保存失败，请稍后重试");
                }
            }
        }
    }

    //邮箱正则
    public boolean isEmail(String email) {
        // Null and empty input are rejected before the pattern is matched.
        if (null == email || "".equals(email)) return false;
        // matches() needs the whole trimmed string to fit Patterns.EMAIL_ADDRESS, not just part of
        // it.
        Pattern p = Patterns.EMAIL_ADDRESS;
        Matcher m = p.matcher(email);
        return m.matches();
    }
}
