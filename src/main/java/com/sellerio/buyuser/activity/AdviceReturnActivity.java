/*
 * Lets a signed-in user send written feedback. onCreate sends a user with no stored userid to
 * LoginActivity. submit posts the trimmed text, the stored userid and the stored phone under the
 * action "feedback". A reply with code "0" opens HomeActivity with extra id 3, closes this screen
 * and shows the server's message.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class AdviceReturnActivity extends Activity {

    @InjectView(R.id.imageView_back)
    ImageView imageViewBack;
    @InjectView(R.id.et_advice_return)
    EditText etAdviceReturn;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    private String telephone;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        setContentView(R.layout.activity_advice_return);
        // Must follow setContentView, since the injector looks the views up in the content just
        // set.
        ButterKnife.inject(this);
        userid = SpUtils.getString(this, "user", "userid", "");
        // finish() does not end onCreate, so the phone read below still runs even while the screen
        // is closing.
        if ("".equals(userid)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("flag","adviceReturn");
            startActivity(intent);
            finish();
            ToastUtils.show(this, "~亲，请登录哦");
        }
        telephone = SpUtils.getString(this, "user", "phone", "");
    }

    @OnClick({R.id.imageView_back,R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:// 返回按钮
                // A logged-in user simply returns; otherwise HomeActivity opens with the same id 3
                // extra that a successful submit uses.
                if (!"".equals(userid)) {
                    this.finish();
                } else {
                    Intent intents = new Intent(this, HomeActivity.class);
                    intents.putExtra("id", 3);
                    startActivity(intents);
                    finish();
                }
                break;
            case R.id.btn_submit:// 提交按钮
                submit();
                break;
        }
    }

    private void submit() {
        Map<String, String> params = new HashMap<String, String>();
        String content = etAdviceReturn.getText().toString().trim();
        // Text that is empty after trimming, including spaces only, sends nothing and prompts for
        // input instead.
        if (!TextUtils.isEmpty(content)) {
            params.put("action","feedback");
            params.put("userid", userid);
            params.put("userphonenumber",telephone);
            params.put("content",content);
            // The reply goes to MyStringCallback, which reports a network error with a toast.
            HttpUtil.post(this, "https://www.mall.example/UploadFile.aspx", params,new MyStringCallback());
        }else {
            ToastUtils.show(this,"请填写您的反馈意见");
        }

    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onResponse(String response, int id) {
            // Blank responses are ignored. Parse exceptions are printed and the user is shown a
            // failure message.
            if (!response.toString().equals("") && response.toString() != null && !response.toString().trim().equals("")) {
                try {
                    parseJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(AdviceReturnActivity.this, "提交失败，请稍后重试");
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.show(AdviceReturnActivity.this, "~亲，请您检查网络哦");
        }
    }

    /**
     * 解析json
     * @param result
     */
    private void parseJson(String result) {
        ModifySuccessBean modifySuccessBean = JsonUtil.fromJson(result,ModifySuccessBean.class);
        // Only code "0" leads anywhere; any other code leaves the screen as it is and shows no
        // message.
        if (modifySuccessBean.getCode().equals("0")){
            String message = modifySuccessBean.getMessage();
            Intent intents = new Intent(this, HomeActivity.class);
            intents.putExtra("id", 3);
            startActivity(intents);
            finish();
            ToastUtils.show(this,message);
        }
    }
}
