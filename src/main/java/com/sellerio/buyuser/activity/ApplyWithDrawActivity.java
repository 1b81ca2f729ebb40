/*
 * Collects bank card details as the first step of a withdrawal. The balance string passed in by
 * the caller is shown. Tapping next checks the three fields, posts them to the server, and on
 * success forwards the same balance string to VerifyBankCodeActivity and closes this screen. A
 * server error code shows the server's message and keeps the form open for correction.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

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
 * 申请提现：未绑定银行卡时先填写银行卡，保存后到VerifyBankCodeActivity做短信校验并提现
 */
public class ApplyWithDrawActivity extends Activity {
    private EditText et_cardholder, et_bankname, et_banknumber;
    /**
     * Kept as the raw extra string and never parsed. If the extra is absent, string concatenation
     * shows "null" in the label, and null is forwarded unchanged.
     */
    private String balance_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply_withdraw);
        balance_money = getIntent().getStringExtra("balance_money");
        ((TextView) findViewById(R.id.tv_balance)).setText("可提现金额：￥" + balance_money);
        et_cardholder = (EditText) findViewById(R.id.et_cardholder);
        et_bankname = (EditText) findViewById(R.id.et_bankname);
        et_banknumber = (EditText) findViewById(R.id.et_banknumber);
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBankCard();
            }
        });
    }

    private void saveBankCard() {
        String cardholder = et_cardholder.getText().toString().trim();
        String bankname = et_bankname.getText().toString().trim();
        String banknumber = et_banknumber.getText().toString().trim();
        // All three fields are required after trimming, so a field holding only spaces counts as
        // empty.
        if (TextUtils.isEmpty(cardholder) || TextUtils.isEmpty(bankname) || TextUtils.isEmpty(banknumber)) {
            ToastUtils.show(this, "请填写完整的银行卡信息");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "adduserbankcard");
        // The user id comes from preferences with an empty default and is sent as is.
        map.put("userid", SpUtils.getString(this, "user", "userid", ""));
        map.put("cardholder", cardholder);
        map.put("bankname", bankname);
        map.put("banknumber", banknumber);
        new NetworkRequester().request(this, "https://app.example/UploadFile.aspx", new Gson().toJson(map), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // getString throws JSONException when code or message is absent. The catch
                    // only logs it, so in that case the form stays open with no toast.
                    if (jsonObject.getString("code").equals("0")) {
                        Intent intent = new Intent(ApplyWithDrawActivity.this, VerifyBankCodeActivity.class);
                        intent.putExtra("balance_money", balance_money);
                        // Finishing after starting verification means pressing back there does not
                        // return to this form.
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(ApplyWithDrawActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(ApplyWithDrawActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    public void goBack(View view) {
        finish();
    }
}
