/*
 * Lets the user edit the nickname and send it to the server. onCreate binds the views, loads the
 * user id and fills the field from the intent, clearing the placeholder 请填写. save checks the
 * trimmed name against a pattern, keeps it in pendingNickname and posts it. MyStringCallback
 * passes a non-blank reply to parseJson. On code "0", parseJson stores the name in the "user"
 * preferences, posts an event on the default EventBus and closes the screen. Any other code shows
 * the server's message or a fallback.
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

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ModifyNicknameActivity extends Activity {

    /**
     * 返回按钮
     */
    @InjectView(R.id.imageView_back)
    ImageView imageViewBack;
    /**
     * 用户昵称
     */
    @InjectView(R.id.et_nickname)
    EditText etNickname;
    /**
     * 保存按钮
     */
    @InjectView(R.id.btn_save)
    Button btnSave;

    private String userid = "";

    /**
     * Written just before the request and read by parseJson when the reply arrives.
     */
    private String pendingNickname = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_nickname);
        ButterKnife.inject(this);
        userid = SpUtils.getString(this, "user", "userid", "");
        String nickname = getIntent().getStringExtra("nickname");
         // Whatever this sets is replaced by one of the two branches below.
         etNickname.setText(nickname);
        if ("请填写".equals(nickname)) {
            etNickname.setText(null);
        } else {
            etNickname.setText(nickname);
        }
    }


    @OnClick({R.id.imageView_back, R.id.et_nickname, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.et_nickname:
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * 保存用户修改的名称
     */
    private void save() {
        Map<String, String> params = new HashMap<String, String>();
        String name = etNickname.getText().toString().trim();
        //第一不能是下滑线，最后不能是下滑线，只能由字母数字下滑线组成
        if (name.matches("^(?!_)(?!.*?_$)[a-zA-Z0-9_\\u4e00-\\u9fa5]+$")) {//可以包含中文英文和数字
            params.put("action", "modifyusernickname");
            params.put("userid", userid);
            params.put("nickname", name);
            // The local copy is written only after the server returns code "0".
            pendingNickname = name;
            HttpUtil.post(this, "https://www.shop.example/UploadFile.aspx", params, new MyStringCallback());
        } else {
            ToastUtils.show(ModifyNicknameActivity.this, "不符合命名规则");
        }
    }


    private void parseJson(String jsonStr) {
        ModifySuccessBean info = JsonUtil.fromJson(jsonStr, ModifySuccessBean.class);
        //返回状态码，0为正常
        String code = info.getCode();
        String message = info.getMessage();
        // Code "0" saves the name locally and closes the screen; any other code shows the message.
        if ("0".equals(code)) {
            SpUtils.putString(this, "user", "nickname", pendingNickname);
            if (message != null && message.length() > 0) {
                ToastUtils.show(this, message);
            }
            // Posts a boxed Integer 4 on the default EventBus; only subscribers that take Integer
            // events receive it.
            EventBus.getDefault().post(4);
            finish();
        } else {
            // When the server sends no message, 修改失败 is shown instead, so a rejected change always
            // gets a toast.
            ToastUtils.show(this, message != null && message.length() > 0 ? message : "修改失败");
        }
    }


    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // The request did not complete; nothing was stored locally and the screen stays open
            // for another try.
            ToastUtils.show(ModifyNicknameActivity.this, "~亲，请您检查网络哦");
        }

        @Override
        public void onResponse(String response, int id) {
            // A blank reply is ignored and parse errors show a failure message, so the screen
            // stays open.
            if (response.toString() != null && !response.toString().trim().equals("")) {
                try {
                    parseJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(ModifyNicknameActivity.this, "修改失败");
                }
            }
        }
    }
}
