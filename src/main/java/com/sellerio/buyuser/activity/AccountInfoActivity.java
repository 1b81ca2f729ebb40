/*
 * Shows the signed-in user's profile. onResume first fills the rows from the "user" preferences,
 * then, when a user id is stored, fetches fresh data from the server and overwrites the rows on
 * success. Because this runs in onResume, coming back from an edit screen reloads the values.
 * Tapping nickname, real name or email opens that field's edit screen with the text currently
 * shown as an extra, so the edit screen sees whatever onResume or the server response last wrote.
 * Birthday opens its screen without an extra.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.UserInfoBean;
import com.sellerio.buyuser.utils.JsonUtil;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AccountInfoActivity extends Activity implements View.OnClickListener {
    private ImageView iv_head;
    private TextView tv_nickname, tv_realname, tv_email, tv_birthday, tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_info);
        // Views are looked up once here. onResume and the network callback write into them later,
        // and the lifecycle guarantees onCreate has run first.
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_realname = (TextView) findViewById(R.id.tv_realname);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_nickname.setOnClickListener(this);
        tv_realname.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        // The phone row gets no listener, so onClick only receives the four views registered here;
        // its default branch therefore handles the birthday row.
        tv_birthday.setOnClickListener(this);
    }

    /**
     * 先显示本地保存的资料，登录时再向服务器取最新的
     */
    @Override
    protected void onResume() {
        super.onResume();
        showText(tv_nickname, SpUtils.getString(this, "user", "nickname", ""));
        showText(tv_realname, SpUtils.getString(this, "user", "realName", ""));
        showText(tv_email, SpUtils.getString(this, "user", "email", ""));
        // Masks the middle four digits of any run of eleven digits, so 13812345678 becomes
        // 138****5678. A string with no such run is shown as stored. setText is used instead of
        // showText, so an empty phone stays blank rather than showing the placeholder.
        tv_phone.setText(SpUtils.getString(this, "user", "phone", "").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        showHead(SpUtils.getString(this, "user", "userlogo", ""));
        // An empty id means nobody is logged in, so the server refresh is skipped and only the
        // cached values stay on screen.
        String userid = SpUtils.getString(this, "user", "userid", "");
        if (userid.length() > 0) {
            getUserInfo(userid);
        }
    }

    // 空值显示"请填写"，修改页面把它当作无内容
    private void showText(TextView tv, String value) {
        tv.setText(TextUtils.isEmpty(value) ? "请填写" : value);
    }

    /**
     * An empty file name shows the not-logged-in icon. Otherwise the name is appended to the
     * server's logo folder path and Glide loads it into iv_head asynchronously.
     */
    private void showHead(String userlogo) {
        if (TextUtils.isEmpty(userlogo)) {
            iv_head.setImageResource(R.drawable.icon_unlogin);
        } else {
            Glide.with(this).load("https://www.mall.example/SupportFiles/UserLogoPicture/" + userlogo).into(iv_head);
        }
    }

    /**
     * Posts the JSON body {action: getuserinfo, userid} through requestWithDialogFlag with the
     * flag false, rather than the plain request call used on other screens.
     */
    private void getUserInfo(String userid) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getuserinfo");
        params.put("userid", userid);
        new NetworkRequester().requestWithDialogFlag(this, "https://www.mall.example/UploadFile.aspx", new Gson().toJson(params), false, new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                // An empty body leaves the cached values in place.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                UserInfoBean result = JsonUtil.fromJson(json, UserInfoBean.class);
                // Only code "0" updates the screen; any other code is ignored without a message.
                // The server's username field fills the real-name row. Birthday is filled only
                // here, since onResume reads none from preferences. The response is displayed but
                // not written back to preferences.
                if ("0".equals(result.getCode())) {
                    showText(tv_nickname, result.getNickname());
                    showText(tv_realname, result.getUsername());
                    showText(tv_email, result.getEmail());
                    showText(tv_birthday, result.getBirthday());
                    showHead(result.getUserpicture());
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(AccountInfoActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The target screen is chosen per view; the default branch (birthday) sends no extra.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_nickname:
                intent.setClass(this, ModifyNicknameActivity.class);
                intent.putExtra("nickname", tv_nickname.getText().toString());
                break;
            case R.id.tv_realname:
                intent.setClass(this, ModifyRealnameActivity.class);
                intent.putExtra("name", tv_realname.getText().toString());
                break;
            case R.id.tv_email:
                intent.setClass(this, ModifyEmailActivity.class);
                intent.putExtra("email", tv_email.getText().toString());
                break;
            default:
                intent.setClass(this, ModifyBirthdayActivity.class);
                break;
        }
        startActivity(intent);
    }

    public void goBack(View view) {
        finish();
    }
}
