/*
 * Drives the account screens under Robolectric against the in-process server. Each test builds
 * activities directly, often from the intent the previous screen started, types into MyEditText
 * fields and clicks views. It then checks the server's user records, the "user" shared
 * preferences, the last toast text and which screen was started next. Replies arrive from other
 * threads, so checks after a click poll through TestSupport.waitUntil with a condition such as
 * finishing or sent. setUp starts and resets the server before each test, and tearDown waits for
 * background work to stop, so one test's requests cannot reach the next test.
 */
package com.sellerio.buyuser.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.AboutYigouActivity;
import com.sellerio.buyuser.activity.AccountInfoActivity;
import com.sellerio.buyuser.activity.Activity_mine;
import com.sellerio.buyuser.activity.EditPasswordActivity;
import com.sellerio.buyuser.activity.ForgetPasswordActivity;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.LoginActivity;
import com.sellerio.buyuser.activity.ModifyEmailActivity;
import com.sellerio.buyuser.activity.ModifyNicknameActivity;
import com.sellerio.buyuser.activity.ModifyRealnameActivity;
import com.sellerio.buyuser.activity.ProtocolActivity;
import com.sellerio.buyuser.activity.RegistActivity;
import com.sellerio.buyuser.activity.SettingActivity;
import com.sellerio.buyuser.activity.UpdatePasswordActivity;
import com.sellerio.buyuser.activity.XieYiActivity;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.MyEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Log in, register, reset the password, Me, the profile and the settings, against the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The application context used by every SpUtils read and write in the helpers below.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // These toast fields are static. Without clearing them, a toast left by an earlier test
        // could satisfy waitForToast or an equals check here.
        ToastUtils.contentView = null;
        ToastUtils.toastText = null;
    }

    @After
    public void tearDown() throws Exception {
        // Fails with an AssertionError if the app's threads are still busy after 20 s.
        TestSupport.finish();
    }

    @Test
    public void logInFromMe() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The click is repeated on every poll until the tab host reports tab index 4, or 5 s pass.
        assertTrue(TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                home.findViewById(R.id.rl_mine).performClick();
                return home.getTabHost().getCurrentTab() == 4;
            }
        }, 5000));
        // Robolectric's TabHost starts no activity for a tab, so the Me screen is built from the
        // intent held in the current tab spec. That intent is reused below to rebuild the screen.
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(((ShadowTabHost) Shadow.extract(home.getTabHost())).getCurrentTabSpec());
        Intent mineIntent = tab.getContentAsIntent();
        Activity_mine mine = Robolectric.buildActivity(Activity_mine.class, mineIntent).setup().get();
        mine.findViewById(R.id.login).performClick();
        // getNextStartedActivity removes the intent from the queue, so each started intent can be
        // taken only once.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();

        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_password, "111111");
        login.findViewById(R.id.ib_login).performClick();
        // After a rejected password, userid must still be unset; pref returns "" for a missing
        // key.
        assertTrue(waitForToast("密码错误"));
        assertEquals("", pref("userid"));

        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.ib_login).performClick();
        // LoginActivity finishing marks success. The fields from the server's login reply must
        // then be in the user preferences.
        assertTrue(TestSupport.waitUntil(finishing(login), 5000));
        assertEquals("100001", pref("userid"));
        assertEquals("13800000001", pref("phone"));
        assertEquals("123456", pref("password"));
        assertEquals("13900000001", pref("deliverphonenumber"));
        assertEquals("u100001.png", pref("userlogo"));

        // A new Me screen reads the stored login. settle gives its request a second to return
        // before the texts are collected, with the phone shown masked except its first three and
        // last four digits.
        mine = Robolectric.buildActivity(Activity_mine.class, mineIntent).setup().get();
        TestSupport.settle(1000);
        assertTrue(texts(mine).containsAll(java.util.Arrays.asList("小易", "138****0001", "120", "500", "￥50.00")));
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_go_regist).performClick();
        final RegistActivity reg = Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(reg, R.id.et_mobile, "13700000009");
        ((MyEditText) reg.findViewById(R.id.et_ver_code)).getTvRight().performClick();
        // Waits until the server has issued a code for this number. See sent below.
        assertTrue(TestSupport.waitUntil(sent("13700000009"), 5000));
        type(reg, R.id.et_password, "abc123");
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        // A wrong code must keep the register button disabled. The code the server actually
        // issued, read from Server.codes, enables it.
        type(reg, R.id.et_ver_code, "000000");
        assertFalse(reg.findViewById(R.id.ib_register).isEnabled());
        type(reg, R.id.et_ver_code, server.Server.codes.get("13700000009"));
        assertTrue(reg.findViewById(R.id.ib_register).isEnabled());
        // The agreement link must open ProtocolActivity. Taking that intent here also keeps it out
        // of later checks.
        reg.findViewById(R.id.tv_regist_agreement).performClick();
        assertEquals(ProtocolActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        reg.findViewById(R.id.ib_register).performClick();
        assertTrue(TestSupport.waitUntil(finishing(reg), 5000));
        // user() returns the server's stored record, so the password is checked against what the
        // server saved. The new id is kept under userregisterid, not userid.
        JsonObject user = user("13700000009");
        assertEquals("abc123", user.get("userpassword").getAsString());
        assertEquals("13700000009", pref("phone"));
        assertEquals(user.get("userid").getAsString(), pref("userregisterid"));

        // This number belongs to an account already in the server's users. Asking for a code must
        // then toast that it is registered, finish the screen and start LoginActivity.
        final RegistActivity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(again, R.id.et_mobile, "13800000001");
        ((MyEditText) again.findViewById(R.id.et_ver_code)).getTvRight().performClick();
        assertTrue(TestSupport.waitUntil(finishing(again), 5000));
        // The toast is read without waiting, so it must already be set by the time the screen
        // finishes.
        assertEquals("该手机号已注册", ToastUtils.toastText.getText().toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(forget, R.id.et_mobile, "13800000002");
        ((MyEditText) forget.findViewById(R.id.et_ver_code)).getTvRight().performClick();
        // The reset flow gets its code the same way as registration and then rewrites the server's
        // stored password.
        assertTrue(TestSupport.waitUntil(sent("13800000002"), 5000));
        type(forget, R.id.et_ver_code, server.Server.codes.get("13800000002"));
        type(forget, R.id.et_password, "newpass1");
        forget.findViewById(R.id.ib_forget_password).performClick();
        assertTrue(TestSupport.waitUntil(finishing(forget), 5000));
        assertEquals("newpass1", user("13800000002").get("userpassword").getAsString());

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, "13800000002");
        // After the reset the old password must be refused, and only the new one logs in as user
        // 100002.
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.ib_login).performClick();
        assertTrue(waitForToast("密码错误"));
        type(login, R.id.et_password, "newpass1");
        login.findViewById(R.id.ib_login).performClick();
        assertTrue(TestSupport.waitUntil(finishing(login), 5000));
        assertEquals("100002", pref("userid"));
    }

    @Test
    public void meShowsTheUserAndOpensItsEntries() throws Exception {
        Activity_mine mine = Robolectric.buildActivity(Activity_mine.class).setup().get();
        // With no stored login, the sign-in icon leads to LoginActivity instead of its own screen.
        mine.findViewById(R.id.iv_singn).performClick();
        assertEquals("LoginActivity", started(mine));

        // logIn only writes preferences and sends no request. The rebuilt Me screen then loads the
        // profile itself.
        logIn();
        mine = Robolectric.buildActivity(Activity_mine.class).setup().get();
        TestSupport.settle(1000);
        assertEquals("小易", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());
        // ids and screens are parallel arrays. Clicking ids[i] must start screens[i], compared by
        // simple class name. started() takes each intent off the queue, so each check sees only
        // the screen from its own click.
        int[] ids = {R.id.login_success, R.id.iv_singn, R.id.rl_yigou_growup, R.id.rl_balance_value, R.id.rl_manage_address, R.id.rl_add_yigou,
                R.id.rl_help_center, R.id.btn_coupon, R.id.rl_myOrder, R.id.btn_wish_list, R.id.btn_gold_distribution, R.id.iv_setting,
                R.id.iv_message, R.id.rl_advice_return};
        String[] screens = {"AccountInfoActivity", "SignInActivity", "MemberGradeActivity", "AccountBalanceActivity", "SelectAddressActivity",
                "JoinYigouActivity", "HelppingActivity", "MyCouponActivity", "Activity_order", "WishListctivity", "GoldenDistributionActivity",
                "SettingActivity", "MessageActivity", "AdviceReturnActivity"};
        for (int i = 0; i < ids.length; i++) {
            mine.findViewById(ids[i]).performClick();
            assertEquals(screens[i], started(mine));
        }

        mine.findViewById(R.id.rl_contact_client_service).performClick();
        // Confirming the customer-service dialog must start an ACTION_DIAL intent with the number
        // already filled in.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent call = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400 555 0100", call.getData().toString());

        mine.findViewById(R.id.rl_share_friends).performClick();
        // The share menu is the latest PopupWindow. Its friends button must open WXEntryActivity
        // and dismiss the popup.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.btn_weixin_friends).performClick();
        assertEquals("WXEntryActivity", started(mine));
        assertFalse(share.isShowing());
    }

    @Test
    public void editProfile() throws Exception {
        logIn();
        // user() returns the live record, so blanking username here changes what the server sends.
        // The real-name row must then show its placeholder.
        user("13800000001").addProperty("username", "");
        Activity_mine mine = Robolectric.buildActivity(Activity_mine.class).setup().get();
        mine.findViewById(R.id.login_success).performClick();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        TestSupport.settle(1000);
        assertEquals("请填写", ((TextView) info.findViewById(R.id.tv_realname)).getText().toString());
        assertEquals("1990/01/01", ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());

        info.findViewById(R.id.tv_nickname).performClick();
        final ModifyNicknameActivity nick = Robolectric.buildActivity(ModifyNicknameActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // The nickname editor starts filled with the current nickname. Saving must finish it once
        // the server replies.
        assertEquals("小易", ((EditText) nick.findViewById(R.id.et_nickname)).getText().toString());
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("新昵称");
        nick.findViewById(R.id.btn_save).performClick();
        assertTrue(TestSupport.waitUntil(finishing(nick), 5000));

        info.findViewById(R.id.tv_realname).performClick();
        final ModifyRealnameActivity name = Robolectric.buildActivity(ModifyRealnameActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        EditText et = (EditText) name.findViewById(R.id.et_name);
        // The real-name editor starts empty because the server's username was blanked above.
        assertEquals("", et.getText().toString());
        et.setText("王五");
        name.findViewById(R.id.btn_save).performClick();
        assertTrue(TestSupport.waitUntil(finishing(name), 5000));

        info.findViewById(R.id.tv_email).performClick();
        final ModifyEmailActivity email = Robolectric.buildActivity(ModifyEmailActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) email.findViewById(R.id.et_email)).setText("Wang.Wu@mail.example.org");
        email.findViewById(R.id.btn_save).performClick();
        assertTrue(TestSupport.waitUntil(finishing(email), 5000));

        // All three edits must have reached the server's record before a new info screen is
        // checked for the new values.
        JsonObject user = user("13800000001");
        assertEquals("Wang.Wu@mail.example.org", user.get("email").getAsString());
        assertEquals("新昵称", user.get("nickname").getAsString());
        assertEquals("王五", user.get("username").getAsString());
        info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        TestSupport.settle(1000);
        assertTrue(texts(info).containsAll(java.util.Arrays.asList("新昵称", "王五", "Wang.Wu@mail.example.org")));
    }

    @Test
    public void settings() throws Exception {
        logIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Activity_mine mine = Robolectric.buildActivity(Activity_mine.class).setup().get();
        mine.findViewById(R.id.iv_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();

        setting.findViewById(R.id.rl_modify_password).performClick();
        final EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        type(edit, R.id.et_old_password, "123456");
        type(edit, R.id.et_new_password, "abcdef");
        // A confirmation that does not match the new password keeps save disabled. Matching it
        // enables save.
        type(edit, R.id.et_new_password_again, "abcdeg");
        assertFalse(edit.findViewById(R.id.btn_save).isEnabled());
        type(edit, R.id.et_new_password_again, "abcdef");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(TestSupport.waitUntil(finishing(edit), 5000));
        assertEquals("abcdef", user("13800000001").get("userpassword").getAsString());
        // A successful change updates the server, starts HomeActivity and toasts success.
        assertEquals("HomeActivity", started(edit));
        assertTrue(waitForToast("修改成功"));

        // Creates a file in the cache directory so clearing has something to delete. Afterwards
        // the size label must read 0.00B and the directory must be empty.
        new java.io.File(setting.getCacheDir(), "pic.tmp").createNewFile();
        setting.findViewById(R.id.rl_clear_cache).performClick();
        // Clearing only happens after the confirm dialog's positive button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("0.00B", ((TextView) setting.findViewById(R.id.tv_ni)).getText().toString());
        assertEquals(0, setting.getCacheDir().list().length);

        setting.findViewById(R.id.rl_aboutYiGou).performClick();
        AboutYigouActivity about = Robolectric.buildActivity(AboutYigouActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_protocol).performClick();
        assertEquals("ProtocolActivity", started(about));
        // These two screens are only set up, with nothing checked beyond setup completing.
        Robolectric.buildActivity(XieYiActivity.class).setup();
        Robolectric.buildActivity(UpdatePasswordActivity.class).setup();

        // Logging out asks for confirmation first. Each listed key must then read as the ""
        // default, and HomeActivity must be started.
        setting.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // Each key is also the assertion message, so a failure names the key that was not cleared.
        for (String key : new String[]{"userid", "phone", "password", "userlogo", "deliverphonenumber", "nickname"}) {
            assertEquals(key, "", pref(key));
        }
        assertEquals("HomeActivity", started(setting));
        mine = Robolectric.buildActivity(Activity_mine.class).setup().get();
        // On a Me screen with no stored login, login_suc is visible and login_success is gone.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_suc).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.login_success).getVisibility());
    }

    @Test
    public void phoneAndPasswordChecks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This number must be rejected with a toast as soon as it is set.
        type(login, R.id.et_mobile, "12345678901");
        assertEquals("请输入有效手机号码", ToastUtils.toastText.getText().toString());
        // A five-character password keeps login disabled even with a valid number. Six characters
        // enable it.
        type(login, R.id.et_password, "12345");
        type(login, R.id.et_mobile, "13800000001");
        assertFalse(login.findViewById(R.id.ib_login).isEnabled());
        type(login, R.id.et_password, "123456");
        assertTrue(login.findViewById(R.id.ib_login).isEnabled());

        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(reg, R.id.et_mobile, "23800000001");
        // The registration field drops this number and leaves its text empty.
        assertEquals("", ((MyEditText) reg.findViewById(R.id.et_mobile)).getEditTextString());
        type(reg, R.id.et_mobile, "13700000009");
        type(reg, R.id.et_recommend_mobile, "13700000009");
        // A referrer number equal to the number being registered must be refused with a toast.
        assertEquals("~亲,推荐人手机号和注册手机号不能相同", ToastUtils.toastText.getText().toString());

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((MyEditText) forget.findViewById(R.id.et_ver_code)).getTvRight().performClick();
        TestSupport.settle(300);
        assertTrue(server.Server.codes.isEmpty());
        assertTrue(((MyEditText) forget.findViewById(R.id.et_ver_code)).getTvRight().isEnabled());

        logIn();
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        // Two changes must be refused: a wrong old password, and a new password equal to the old
        // one. Afterwards the screen stays open and 123456 is still the password both on the
        // server and in preferences.
        type(edit, R.id.et_old_password, "111111");
        type(edit, R.id.et_new_password, "abcdef");
        type(edit, R.id.et_new_password_again, "abcdef");
        edit.findViewById(R.id.btn_save).performClick();
        type(edit, R.id.et_old_password, "123456");
        type(edit, R.id.et_new_password, "123456");
        type(edit, R.id.et_new_password_again, "123456");
        edit.findViewById(R.id.btn_save).performClick();
        TestSupport.settle(1000);
        assertFalse(edit.isFinishing());
        assertEquals("123456", user("13800000001").get("userpassword").getAsString());
        assertEquals("123456", pref("password"));
    }

    /**
     * Writes a stored login straight into the "user" preferences without any request. It matches
     * the account the server knows by phone 13800000001 and password 123456.
     */
    private void logIn() {
        SpUtils.putString(app, "user", "deviceid", "860000000000001");
        SpUtils.putString(app, "user", "userid", "100001");
        SpUtils.putString(app, "user", "phone", "13800000001");
        SpUtils.putString(app, "user", "password", "123456");
    }

    /**
     * A missing key reads as "", which these tests treat as unset.
     */
    private String pref(String key) {
        return SpUtils.getString(app, "user", key, "");
    }

    /**
     * Every field these tests type into must be a MyEditText, or the cast throws
     * ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((MyEditText) activity.findViewById(id)).setEditTextString(text);
    }

    /**
     * Takes the next started intent and returns the simple class name of its target. Throws
     * NullPointerException if nothing was started.
     */
    private static String started(Activity activity) {
        String name = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Searches the server's users array for a matching userphonenumber and returns the stored
     * object itself, or null if none matches. Changes made to that object therefore change the
     * server's data.
     */
    private static JsonObject user(String phone) {
        for (com.google.gson.JsonElement u : server.Server.db.getAsJsonArray("users")) {
            if (phone.equals(u.getAsJsonObject().get("userphonenumber").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        TestSupport.texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Polls for up to 5 s until the latest toast text equals text exactly.
     */
    private static boolean waitForToast(final String text) throws Exception {
        return TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ToastUtils.toastText != null && text.equals(ToastUtils.toastText.getText().toString());
            }
        }, 5000);
    }

    /**
     * A waitUntil condition that holds once finish() has been called on the activity.
     */
    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /**
     * Holds once the server has issued a code for phone. Before returning true it runs the looper
     * for 300 ms more, so the screen can handle the reply.
     */
    private static Callable<Boolean> sent(final String phone) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (!server.Server.codes.containsKey(phone)) {
                    return false;
                }
                TestSupport.settle(300);
                return true;
            }
        };
    }
}
