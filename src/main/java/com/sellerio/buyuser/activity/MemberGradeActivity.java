/*
 * Shows the logged-in user's member profile (nickname, avatar, growth value, yigou value and a
 * grade derived from growth) above three switchable panes. Profile data comes from the "user"
 * preference file through SpUtils. The panes are three fragments kept in fragmentList in a fixed
 * order: 0 is the member introduction, 1 is growth and 2 is yigoubi. They are switched by showing
 * one and hiding the other two, not by replacing them. onCreate fills the header, builds or
 * recovers the fragments, installs the radio listener and then selects the pane named by the
 * "position" extra, so initFragment must run before anything calls replaceFragment.
 */
package com.sellerio.buyuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.cutprice.GrowUpFragment;
import com.sellerio.buyuser.cutprice.MemberIntroduceFragment;
import com.sellerio.buyuser.cutprice.YigouBiFragment;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberGradeActivity extends FragmentActivity {

    @InjectView(R.id.tv_nickname)
    TextView tvNickname;
    @InjectView(R.id.tv_group_up)
    TextView tvGroupUp;
    @InjectView(R.id.tv_group_up_value)
    TextView tvGroupUpValue;
    @InjectView(R.id.tv_yi_gou_value)
    TextView tvYiGouValue;
    @InjectView(R.id.riv_head)
    RoundedImageView rivHead;
    @InjectView(R.id.tv_member_grade)
    TextView tvMembegrouprade;
    @InjectView(R.id.iv_member_grade)
    ImageView ivMembegrouprade;
    @InjectView(R.id.group)
    RadioGroup group;
    @InjectView(R.id.rb_growup)
    RadioButton rb_growup;
    @InjectView(R.id.rb_member)
    RadioButton rb_member;
    @InjectView(R.id.rb_yigoubi)
    RadioButton rb_yigoubi;

    private boolean isExist;
    /**
     * Holds the three panes by index, and replaceFragment relies on exactly this order and size.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private RadioButton[] button;
    private int position = 0;
    private static String path = "/sdcard/myHead/head.jpg";
    private String userid;
    private String nickname;
    private String growup;
    private String easybuymoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_member_grade);
        ButterKnife.inject(this);
        //判断是否在登录状态
        userid = SpUtils.getString(this, "user", "userid", "");
        if ("".equals(userid)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            ToastUtils.show(this, "~亲，请登录哦");
        }
        initInfo();
        initFragment();
        initClick();

        Intent intent = getIntent();
        // A missing extra gives 0, the member pane. A value outside 0–2 checks no button and
        // leaves whichever pane initFragment left visible, which is the member pane on a first
        // start.
        position = intent.getIntExtra("position", 0);
        switch (position) {
            case 0:
                rb_growup.setChecked(true);
                // Because initClick has already installed the group listener, checking a button
                // here also calls replaceFragment. The explicit call that follows commits the same
                // show/hide once more.
                group.check(rb_member.getId());
                replaceFragment(0);
                break;
            case 1:
                rb_growup.setChecked(true);
                group.check(rb_growup.getId());
                replaceFragment(1);
                break;
            case 2:
                rb_growup.setChecked(true);
                group.check(rb_yigoubi.getId());
                replaceFragment(2);
                break;
        }
    }

    /**
     * 初始化个人资料
     */
    private void initInfo() {
        // Every value defaults to an empty string when absent. The text steps below skip an empty
        // value, so the layout's own text stays.
        userid = SpUtils.getString(this, "user", "userid", "");
        nickname = SpUtils.getString(this, "user", "nickname", "");
        growup = SpUtils.getString(this, "user", "growup", "");
        easybuymoney = SpUtils.getString(this, "user", "easybuymoney", "");
        String headurl = SpUtils.getString(this, "user", "userlogo", "");
        /*头像*/
        String url = "https://www.app.example/SupportFiles/UserLogoPicture/" + headurl;
        Log.e("Bing", "onCreate: 头像" + headurl);
        // fileName is the last segment after splitting the URL on "/", and it is used only in the
        // log line below.
        String[] split = url.split("\\/");
        String fileName = split[split.length - 1];
        if (url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".jpeg")) {
            Log.e("Bing", "******: ******" + fileName);
            Glide
                    .with(this)
                    .load(url)
                    .placeholder(R.drawable.icon_unlogin)
                    .into(rivHead);
        } else {
            Log.e("Bing", "******没有设置头像: ******");
            rivHead.setImageResource(R.drawable.icon_unlogin);

        }

        if (!"".equals(nickname)) {
            tvNickname.setText(nickname);
        }

        if (!"".equals(growup)) {
            tvGroupUpValue.setText(growup);
        }
        if (!"".equals(easybuymoney)) {
            tvYiGouValue.setText(easybuymoney);
        }

/*会员等级*/
        if (!"".equals(growup)) {
            // The grade thresholds are 2000, 10000 and 30000. For example, growup "2500" parses to
            // 2500, fails the 0–1999 range, matches 2000–9999 and shows 银牌会员 with its small icon.
            // A negative value sets neither the text nor the icon.
            int groupup = Integer.parseInt(growup);
            if (groupup >= 0) {
                if (groupup >= 0 && groupup <= 1999) {
                    tvMembegrouprade.setText("铜牌会员");
                    ivMembegrouprade.setImageResource(R.drawable.icon_tongpai_huiyuan_small);
                } else if (groupup >= 2000 && groupup <= 9999) {
                    tvMembegrouprade.setText("银牌会员");
                    ivMembegrouprade.setImageResource(R.drawable.icon_yinpai_huiyuan_small);
                } else if (groupup >= 10000 && groupup <= 29999) {
                    tvMembegrouprade.setText("金牌会员");
                    ivMembegrouprade.setImageResource(R.drawable.icon_jinpai_huiyuan_small);
                } else if (groupup >= 30000) {
                    tvMembegrouprade.setText("钻石会员");
                    ivMembegrouprade.setImageResource(R.drawable.icon_zuanshi_huiyuan_small);
                }
            }
        }
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // On recreation, the fragment manager already holds the panes under the tags "member",
        // "growup" and "yigoubi". They are collected by tag instead of being added a second time,
        // in the same order as the add calls below.
        Fragment restoredMember = fm.findFragmentByTag("member");
        if (restoredMember != null) {
            fragmentList.add(restoredMember);
            fragmentList.add(fm.findFragmentByTag("growup"));
            fragmentList.add(fm.findFragmentByTag("yigoubi"));
            return;
        }
        MemberIntroduceFragment memberIntroduceFragment = new MemberIntroduceFragment();
        GrowUpFragment growUpFragment = new GrowUpFragment();
        YigouBiFragment yigouBiFragment = new YigouBiFragment();

        fragmentList.add(memberIntroduceFragment);
        fragmentList.add(growUpFragment);
        fragmentList.add(yigouBiFragment);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.linear, memberIntroduceFragment, "member");
        transaction.add(R.id.linear, growUpFragment, "growup");
        transaction.add(R.id.linear, yigouBiFragment, "yigoubi");
        // A fresh start commits all three adds in one transaction, with only the member pane
        // visible.
        transaction.hide(growUpFragment).hide(yigouBiFragment).show(memberIntroduceFragment).commit();

    }

    private void initClick() {
        // Maps each radio button id to its pane index, and any other id is ignored.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_member:
                        replaceFragment(0);
                        break;
                    case R.id.rb_growup:
                        replaceFragment(1);
                        break;
                    case R.id.rb_yigoubi:
                        replaceFragment(2);
                        break;
                }
            }
        });
    }

    /**
     * fragment切换
     */
    private void replaceFragment(int i) {
        // Only indexes 0–2 commit a transaction. For any other value, the transaction is begun but
        // nothing is shown, hidden or committed.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (i) {
            case 0:
                transaction.show(fragmentList.get(0)).hide(fragmentList.get(1)).hide(fragmentList.get(2)).commit();
                break;
            case 1:
                transaction.show(fragmentList.get(1)).hide(fragmentList.get(0)).hide(fragmentList.get(2)).commit();
                break;
            case 2:
                transaction.show(fragmentList.get(2)).hide(fragmentList.get(0)).hide(fragmentList.get(1)).commit();
                break;
        }
    }

    private long exitTime = 0;

    /**
     * The back image's click reaches this method through the view injector's listener.
     */
    @OnClick(R.id.imageView_back)
    public void onClick() {
        finish();
    }
}
