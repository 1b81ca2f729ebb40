/*
 * Invites friends to help with the bargain identified by cutpriceid from the intent. Both buttons
 * read the phone field with full-width commas changed to ASCII. The contacts button forwards that
 * string and the bargain id to TephoneActivity. The invite button requires a non-empty string and
 * posts it with the user id. The server's message is shown when present, and the screen closes on
 * code "0".
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友帮忙砍价：输入好友手机号（逗号分隔）直接邀请，或到通讯录中选择
 */
public class PleaseFriendActivity extends Activity implements View.OnClickListener {
    private EditText et_phone;
    private String cutpriceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_please_friend);
        cutpriceid = getIntent().getStringExtra("cutpriceid");
        et_phone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.tv_contacts).setOnClickListener(this);
        findViewById(R.id.tv_invite).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Example: "a，b" becomes "a,b". Only the full-width comma is converted; spaces inside the
        // string stay.
        String numbers = et_phone.getText().toString().trim().replace("，", ",");
        if (v.getId() == R.id.tv_contacts) {
            // 已输入的号码在通讯录中预先选中
            Intent intent = new Intent(this, TephoneActivity.class);
            intent.putExtra("wNumberStr", numbers);
            intent.putExtra("cutpriceid", cutpriceid);
            startActivity(intent);
        } else if (TextUtils.isEmpty(numbers)) {
            ToastUtils.show(this, "请输入好友手机号码");
        } else {
            invite(numbers);
        }
    }

    private void invite(String numbers) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "invitefriendscutprice");
        // The whole comma-separated string is sent in one field, with no check of each number
        // here.
        map.put("friendphonenumber", numbers);
        map.put("cutpriceid", cutpriceid);
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        new NetworkRequester().request(this, "https://www.server.example/UploadFile.aspx", new Gson().toJson(map), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsObj = new JSONObject(response);
                    // get throws JSONException when message or code is missing. That is only
                    // logged, and the screen stays open.
                    String message = jsObj.get("message").toString();
                    if (message.length() > 0) {
                        ToastUtils.show(PleaseFriendActivity.this, message);
                    }
                    if ("0".equals(jsObj.get("code").toString())) {
                        // Closing only on success keeps the typed numbers for another try after a
                        // failure.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(PleaseFriendActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    public void goBack(View view) {
        finish();
    }
}
