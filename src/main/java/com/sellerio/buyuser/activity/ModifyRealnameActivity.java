/*
 * Lets the user edit the real name and send it to the server. onCreate binds the views, loads the
 * user id and fills the field from the intent, showing the placeholder 请填写 as empty. save applies
 * the same name pattern as the nickname screen, keeps the trimmed value in pendingName and posts
 * it. MyStringCallback forwards a non-blank reply to parseJson. On code "0", parseJson stores
 * pendingName under "realName" in the "user" preferences and closes the screen.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.os.Bundle;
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

import okhttp3.Call;

public class ModifyRealnameActivity extends Activity {

    /**
     * 返回按钮
     */
    @InjectView(R.id.iv_back)
    ImageView ivBack;


    /**
     * 输入真实名称
     */
    @InjectView(R.id.et_name)
    EditText etName;
    /**
     * 真实名称保存按钮
     */
    @InjectView(R.id.btn_save)
    Button btnSave;

    private String userid = "";

    /**
     * Connects save with the reply: it is set before the post and read by parseJson.
     */
    private String pendingName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_realname);
        ButterKnife.inject(this);
        userid = SpUtils.getString(this, "user", "userid", "");
        String nameStr = getIntent().getStringExtra("name");
        // Only the placeholder is swapped for an empty string; any other value, null included,
        // goes straight to setText.
        etName.setText("请填写".equals(nameStr) ? "" : nameStr);

    }

    @OnClick({R.id.iv_back, R.id.et_name, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_name:
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * 保存修改后的信息
     */
    private void save() {
        Map<String, String> params = new HashMap<String, String>();
        String username = etName.getText().toString().trim();
        //第一不能是下滑线，最后不能是下滑线，只能由字母数字下滑线组成
        if (username.matches("^(?!_)(?!.*?_$)[a-zA-Z0-9_\\u4e00-\\u9fa5]+$")) {//可以包含中文英文和数字
            params.put("action", "modifyusername");
            params.put("userid", userid);
            params.put("username", username);
            // The local copy is written only after the server confirms the change.
            pendingName = username;
            HttpUtil.post(this, "https://www.shop.example/UploadFile.aspx", params, new MyStringCallback());
        } else {
            ToastUtils.show(ModifyRealnameActivity.this, "不符合命名规则");
        }
    }


    private void parseJson(String jsonStr) {
        ModifySuccessBean info = JsonUtil.fromJson(jsonStr, ModifySuccessBean.class);
        //返回状态码，0为正常
        String code = info.getCode();
        String message = info.getMessage();
        // Any code other than "0" leaves the screen open and shows nothing.
        if ("0".equals(code)) {
            SpUtils.putString(this, "user", "realName", pendingName);
            // finish() only asks for the screen to close, so the toast below is still shown.
            finish();
            if (message.length() > 0) {
                ToastUtils.show(this, message);
            }
        }
    }


    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request leaves the stored name unchanged, and save can be tapped again.
            ToastUtils.show(ModifyRealnameActivity.this, "~亲，请您检查网络哦");
        }

        @Override
        public void onResponse(String response, int id) {
            // Parse failures here are only printed; no toast is shown.
            if (response.toString() != null && !response.toString().trim().equals("")) {
                try {
                    parseJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
