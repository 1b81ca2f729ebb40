/*
 * Displays the account balance passed in by the launching Intent, states the withdrawal threshold,
 * and routes taps to the balance detail, the invited-friend list or a withdrawal flow. onCreate
 * injects views first. initView then reads the extras balance_money, minWithDrawMoney and isExist
 * into fields and formats the screen, and onClick later reads those same fields. A withdraw tap
 * proceeds only when a minimum is known and the balance reaches it. isExist chooses which of two
 * withdrawal screens opens.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.ToastUtils;

public class AccountBalanceActivity extends Activity implements View.OnClickListener {

    @InjectView(R.id.ll_goback)
    LinearLayout ll_goback;

    @InjectView(R.id.iv_balance_introduce)
    ImageView iv_balance_introduce;

    @InjectView(R.id.tv_balance_value)
    TextView tv_balance_value;

    @InjectView(R.id.tv_search_balance_detail)
    TextView tv_search_balance_detail;

    @InjectView(R.id.tv_search_invite_list)
    TextView tv_search_invite_list;

    @InjectView(R.id.tv_apply_withdraw)
    TextView tv_apply_withdraw;

    @InjectView(R.id.tv_balance_tag)
    TextView tv_balance_tag;

    /**
     * Balance as a decimal string from the Intent. After initView it is never empty, because a
     * missing value is replaced by 0.00.
     */
    private String balance_money;

    /**
     * Read from the isExist extra and false when the extra is absent. When true the withdraw tap
     * opens VerifyBankCodeActivity; when false it opens ApplyWithDrawActivity.
     */
    private boolean isExist;

    private int imgHeight;
    private int imgWidth;

    private float scale;
    /**
     * Withdrawal minimum as a string. onClick parses it with Integer.parseInt, so it must hold a
     * whole number.
     */
    private String minWithDrawMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_balance);
        // Injection must come before initView, which immediately uses the bound TextViews and the
        // ImageView.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // OR-ing UNDERLINE_TEXT_FLAG into the existing paint flags underlines the two link texts
        // while keeping the flags already set.
        tv_search_balance_detail.getPaint().setFlags(tv_search_balance_detail.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_search_invite_list.getPaint().setFlags(tv_search_invite_list.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        getImageWH();
        balance_money = getIntent().getStringExtra("balance_money");
        minWithDrawMoney = getIntent().getStringExtra("minWithDrawMoney");
        // With a minimum of 50 the tag reads 金额超过50元可提现,邀请好友,余额涨起来!. An empty extra leaves the
        // layout's own text in place.
        if (!TextUtils.isEmpty(minWithDrawMoney)) {
            tv_balance_tag.setText("金额超过" + minWithDrawMoney + "元可提现,邀请好友,余额涨起来!");
        }
        isExist = getIntent().getBooleanExtra("isExist",false);
        // The 20dip size span covers only the number, not the trailing 元. For 12.50 the text is
        // "12.50 元" and the span runs over characters 0 to 5.
        if (!TextUtils.isEmpty(balance_money)) {
            SpannableStringBuilder balance_builder = new SpannableStringBuilder(balance_money + " 元");
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
            balance_builder.setSpan(absoluteSizeSpan1, 0, balance_money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_balance_value.setText(balance_builder);
        } else {
            // A missing or empty extra shows "0.00 元" with the same span and also stores 0.00 for
            // the later withdraw check.
            balance_money = "0.00";
            SpannableStringBuilder balance_builder = new SpannableStringBuilder(balance_money + " 元");
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(20, true);
            balance_builder.setSpan(absoluteSizeSpan1, 0, balance_money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_balance_value.setText(balance_builder);
        }
    }

    /**
     * 获取屏幕宽高并且设置图片的宽高
     */
    private void getImageWH() {
        //获取手机屏幕的宽高
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        Log.i("zhangyf", "screenWidth:" + screenWidth);
        Log.i("zhangyf", "screenHeight:" + screenHeight);

        //依据IMG H:W的比例动态设置图片高度
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        //只解码边界,以拿到图片的宽高
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_account_balance, options);
        imgHeight = options.outHeight;
        imgWidth = options.outWidth;
        Log.i("zhangyf", "imgHeight == " + imgHeight);
        Log.i("zhangyf", "imgWidth == " + imgWidth);
        // Scales the image height to the full screen width while keeping its aspect ratio. A 750
        // by 300 image on a 1080-pixel-wide screen gives 300 * 1080 / 750 = 432. Multiplying
        // before the integer division means only the final result is truncated.
        int widget_height = imgHeight * screenWidth / imgWidth;
        Log.i("zhangyf", "widget_height:" + widget_height);

        //使用RelativeLayout.LayoutParams 设置控件宽高
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth, widget_height);
        // New LayoutParams replace the layout's own, so the BELOW rule has to be added again to
        // keep the image under layout_introduce.
        param.addRule(RelativeLayout.BELOW, R.id.layout_introduce);
        iv_balance_introduce.setLayoutParams(param);
    }

    @OnClick({R.id.ll_goback,
            R.id.iv_balance_introduce,
            R.id.tv_balance_value,
            R.id.tv_search_balance_detail,
            R.id.tv_search_invite_list,
            R.id.tv_apply_withdraw})
    @Override
    public void onClick(View v) {
        // Only back, the two links and withdraw have cases here. Taps on the introduction image or
        // on the balance value reach this method but match no case.
        switch (v.getId()) {
            case R.id.ll_goback:
                finish();
                break;
            case R.id.tv_search_balance_detail:
                Intent intent_to_balance_detail = new Intent();
                intent_to_balance_detail.setClass(AccountBalanceActivity.this, AccountBalanceDetialActivity.class);
                startActivity(intent_to_balance_detail);
                break;
            case R.id.tv_search_invite_list:
                Intent intent_to_friend_list = new Intent();
                intent_to_friend_list.setClass(AccountBalanceActivity.this, FriendListActivity.class);
                startActivity(intent_to_friend_list);
                break;
            case R.id.tv_apply_withdraw:
                // For a balance of 35.5 and a minimum of 30, the check 35.5 >= 30 passes and a
                // withdrawal screen opens. A balance of 25.0 instead shows the
                // insufficient-balance toast naming 30.
                float float_balance_money = 0.00f;
                if (!TextUtils.isEmpty(balance_money)) {
                    float_balance_money = Float.parseFloat(balance_money);
                }
                // When no minimum is known, the tap does nothing: no screen opens and no toast is
                // shown.
                if (!TextUtils.isEmpty(minWithDrawMoney)) {

                    if (float_balance_money >= Integer.parseInt(minWithDrawMoney)) {
                        if (!isExist){
                            Intent intent_to_apply_withdraw = new Intent();
                            intent_to_apply_withdraw.setClass(AccountBalanceActivity.this, ApplyWithDrawActivity.class);
                            // Both withdrawal screens receive the same balance_money extra as a
                            // string.
                            intent_to_apply_withdraw.putExtra("balance_money",balance_money);
                            startActivity(intent_to_apply_withdraw);
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(this, VerifyBankCodeActivity.class);
                            intent.putExtra("balance_money",balance_money);
                            startActivity(intent);
                        }

                    } else {
                        ToastUtils.show(AccountBalanceActivity.this, "账户余额不足" + Integer.parseInt(minWithDrawMoney) + "元，无法提现。");
                    }
                }
                break;
        }
    }
}
