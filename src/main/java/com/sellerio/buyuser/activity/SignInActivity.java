/*
 * Shows the user's sign-in calendar and growth values, and triggers today's sign-in when the
 * screen opens. onCreate binds the views and stamps today's date, then onReady posts a sign-in
 * request built from the stored user id. On a reply with code "0", initData fills the growth
 * labels, turns the returned day numbers into full dates for the current month, and marks them on
 * the calendar. It also stores the last marked day and the current growth value in preferences,
 * and switches the sign icon on the mine screen. When today's gain is not "0", initAnim plays a
 * floating "+value" effect.
 */
package com.sellerio.buyuser.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.database.DatabaseManager;
import com.sellerio.buyuser.utils.SignCalendar;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到
 */
public class SignInActivity extends Activity {

    /**
     * Marked with this month's signed days once the reply arrives; it is never cleared first, so
     * each initData call appends to the same list.
     */
    private SignCalendar calendar;
    private DatabaseManager manager;
    private TextView tv_chengzhangzhi;
    private TextView tv_why;
    private TextView tv_date;
    private TextView tv_tothday_cheng;
    private TextView tv_tothday_cheng2;


    /**
     * Today as yyyy-MM-dd, shown in tv_date.
     */
    String thday;

    /**
     * Full yyyy-MM-dd strings built from the server's day numbers and handed to the calendar as
     * marks.
     */
    private List<String> list = new ArrayList<String>(); // 设置标记列表


    private boolean isSigned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign);

        manager = new DatabaseManager(this);

        initView();

    }


    //初始化
    private void initView() {
        tv_chengzhangzhi = (TextView) findViewById(R.id.tv_chengzhangzhi);
        tv_why = (TextView) findViewById(R.id.tv_why);
        tv_date = (TextView) findViewById(R.id.tv_date);
        calendar = (SignCalendar) findViewById(R.id.sc_date);
        tv_tothday_cheng = (TextView) findViewById(R.id.tv_tothday_cheng);
        tv_tothday_cheng2 = (TextView) findViewById(R.id.tv_tothday_cheng2);

        tv_why.getPaint().setFlags(tv_why.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线

        // The calendar only displays signed days, so taps on it are turned off.
        calendar.setEnabled(false);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        thday = df.format(new Date());
        tv_date.setText(thday);


        onReady();
    }


    /**
     * 成长值规则
     *
     * @param view
     */
    public void clickGrow(View view) {
        Intent intent = new Intent(SignInActivity.this, MemberGradeActivity.class);
        intent.putExtra("position", 1);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stored signDay each time the screen returns; initData writes it again from
        // the reply.
        SpUtils.putString(this, "user", "signDay", "");
    }


    /**
     * The request body is the JSON of {action: "usersign", userid}, and the user id defaults to an
     * empty string when none is stored. A reply whose code is not "0" is ignored without a
     * message. Only a transport failure shows a toast.
     */
    private void onReady() {
        NetworkRequester requester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "usersign");
        map.put("userid", SpUtils.getString(SignInActivity.this, "user", "userid", ""));

        requester.request(this, "https://www.shop.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String, String>>() {
        }.getType()), new NetworkRequester.ResultCallback() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject object = new JSONObject(string);
                    String code = object.get("code").toString();
                    String msg = object.get("message").toString();
                    if (code.equals("0")) {
                        if (msg.length() > 0) {
                            ToastUtils.show(SignInActivity.this, msg);
                        }
                        initData(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show(SignInActivity.this, "`亲，网络出现问题啦，请检查一下网络。");
            }
        });
    }

    /**
     * Every field is read with getString, so any missing key throws a JSONException, which is only
     * printed. The labels set before that point keep their new text.
     */
    private void initData(JSONObject object) {
        try {
            tv_chengzhangzhi.setText(object.getString("growupvalue"));
            tv_tothday_cheng.setText("+" + object.getString("todaygrowupvalue"));
            tv_tothday_cheng2.setText("+" + object.getString("todaygrowupvalue"));
            // signdays is a comma list of day numbers in the current month. With a month formatted
            // as M, "3" becomes M-03 because single digits get a leading zero, and "15" becomes
            // M-15.
            String[] time = object.getString("signdays").split(",");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String mo = sdf.format(new Date());

            for (int i = 0; i < time.length; i++) {
                String m = "";
                if (time[i].length() == 1) {
                    m = mo + "-0" + time[i];
                } else {
                    m = mo + "-" + time[i];
                }
                list.add(m);
            }

            // split always returns at least one element, so the list has a last entry here, taken
            // as the most recent signed day.
            SpUtils.putString(SignInActivity.this, "user", "signDay", list.get(list.size() - 1));


            String currentgrowupvalue = object.getString("currentgrowupvalue");
            Log.e("Bing", "currentgrowupvalue：" + currentgrowupvalue);
            SpUtils.putString(SignInActivity.this, "user", "currentgrowupvalue", currentgrowupvalue);
            // A non-zero currentgrowupvalue counts as signed in. It shows the signed icon on the
            // mine screen's static instance and plays the gain animation. A value of "0" shows the
            // unsigned icon.
            if (!"0".equals(currentgrowupvalue)) {
                Activity_mine.activity_mine.iv_singn.setImageResource(R.drawable.img_qiandao);
                initAnim();
            } else {
                Activity_mine.activity_mine.iv_singn.setImageResource(R.drawable.img_weiqiandao);
            }

            if (list.size() > 0) {
                calendar.addMarks(list, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The animations run one after another, not together: a 2.5 s accelerating rise of 1000 px,
     * then scaleX and scaleY each from 2 to 1 over 0.5 s, then a 0.5 s fade to invisible. That
     * adds up to 4 s in all.
     */
    private void initAnim() {
        Log.e("Bing", "******签到: ******");
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(tv_tothday_cheng2, "scaleX", 2, 1);
        animator.setDuration(500);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(tv_tothday_cheng2, "scaleY",2 , 1);
        animator1.setDuration(500);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_tothday_cheng2, "translationY", -1000);
        animator2.setDuration(2500);
        animator2.setInterpolator(new AccelerateInterpolator());//加速


        ObjectAnimator animator3 = ObjectAnimator.ofFloat(tv_tothday_cheng2, "alpha", 1, 0);
        animator3.setDuration(500);

        List<Animator> animators = new ArrayList<Animator>();
        animators.add(animator2);
        animators.add(animator);
        animators.add(animator1);
        animators.add(animator3);
        set.playSequentially(animators);

        set.start();
    }

    /**
     * 返回
     */
    public void goBack(View view) {
        // Closes the screen and then asks the VM to run garbage collection, which is only a hint.
        finish();
        System.gc();
    }
}
