/*
 * Resets a forgotten password by phone number in three network steps: request a code, confirm the
 * code with the server, then submit the new password. Tapping the right side of the code field
 * requests a code on a background thread, and the handler stores the returned code and the phone
 * it was requested for. Change listeners keep the mobile, verCode and password fields current.
 * They enable the submit button only when the phone is valid, the typed code equals the stored one
 * and the password is longer than five characters. Submitting first checks the code with the
 * server and, on success, sends the new password.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.HttpUtils;
import com.sellerio.buyuser.utils.HkDialogLoading;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.ChangeListener;
import com.sellerio.buyuser.view.MyEditText;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends Activity implements
		View.OnClickListener, MyEditText.OnRightClickListener {
	private MyEditText et_mobile;
	private MyEditText et_ver_code;
	private MyEditText et_password;
	private Button ib_forget_password;
	private HkDialogLoading dialogLoading;

	/**
	 * Empty until a code request succeeds; the listeners compare the typed code with this value.
	 */
	private String verifycodever = "";// 服务器返回的验证码
	/**
	 * Phone number of the last code request; submit stops if the field no longer holds it.
	 */
	private String oldphone = "";// 获取验证码时的手机号码
	private String mobile = "";// 手机号码
	private String verCode = "";// 验证码
	private String password = "";// 设置密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_password);
		initview();
		setData();
	}

	/**
	 * 获取资源文件id
	 */
	private void initview() {
		dialogLoading = new HkDialogLoading(this);
		et_mobile = (MyEditText) findViewById(R.id.et_mobile);
		et_ver_code = (MyEditText) findViewById(R.id.et_ver_code);
		et_password = (MyEditText) findViewById(R.id.et_password);
		ib_forget_password = (Button) findViewById(R.id.ib_forget_password);

	}

	/**
	 * 初始化控件
	 */
	private void setData() {
		// 设置监听
		ib_forget_password.setOnClickListener(this);
		// 点击获得验证码
		et_ver_code.setListener(this);
		/**
		 * 判断控件内部是否发生改变，要求同张图片显示不同的效果
		 */
		et_mobile.setChangeListener(new ChangeListener() {

			@Override
			public void change(String str) {
				mobile = str;
				ImageView leftImage = et_mobile.getLeftImageViewIcon();
				// 当输入为11位表示输入完毕
				if (mobile.length() == 11) {
					// 正则检查
					if (mobile.matches("[1][34578]\\d{9}")) {
						et_ver_code.getTvRight().setTextColor(
								getResources().getColor(R.color.title));
						// 输入正确
						leftImage.setImageResource(R.drawable.icon_shouji_change);
						// Each listener re-checks the other two conditions from the shared fields,
						// so whichever field is completed last enables the button.
						if (verCode.equals(verifycodever)
								&& password.length() > 5) {
							ib_forget_password.setEnabled(true);
						}
					} else {
						ib_forget_password.setEnabled(false);
						ToastUtils.show(ForgetPasswordActivity.this,
								"\u8bf7\u8f93\u5165\u6709\u6548\u624b\u673a\u53f7\u7801");
					}
				} else {
					// 输入错误
					leftImage.setImageResource(R.drawable.icon_shouji);
					ib_forget_password.setEnabled(false);
				}
			}
		});
		et_ver_code.setChangeListener(new ChangeListener() {

			@Override
			public void change(String str) {
				verCode = str;
				ImageView leftImage = et_ver_code.getLeftImageViewIcon();
				// 判断验证码是否正确
				if (verCode.equals(verifycodever)) {
					leftImage.setImageResource(R.drawable.icon_yanzm_change);
					// 判断手机号码输入情况
					if (mobile.length() == 11 && password.length() > 5) {
						ib_forget_password.setEnabled(true);
					}
				} else {
					leftImage.setImageResource(R.drawable.icon_yanzm);
					ib_forget_password.setEnabled(false);
				}
			}
		});
		et_password.setChangeListener(new ChangeListener() {

			@Override
			public void change(String str) {
				password = str;
				ImageView leftImage = et_password.getLeftImageViewIcon();
				// More than five characters, so at least 6.
				if (password.length() > 5) {
					leftImage.setImageResource(R.drawable.icon_pwd_change);
					if (mobile.length() == 11
							&& verCode.equals(verifycodever)) {
						ib_forget_password.setEnabled(true);
					}
				} else {
					leftImage.setImageResource(R.drawable.icon_pwd);
					ib_forget_password.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_forget_password:
			// 验证验证码是否正确
			if (!et_mobile.getEditTextString().equals(oldphone)) {
				ToastUtils.show(ForgetPasswordActivity.this, "~\u4eb2,\u9a8c\u8bc1\u7801\u65e0\u6548");
				break;
			} else {

				Map<String, String> map = new HashMap<>();
				map.put("action", "checkverifycode");
				map.put("userphonenumber", mobile);
				// Sent as the string "2".
				map.put("type", 2 + "");
				// The map is serialised to a JSON string before being passed to the requester.
				new NetworkRequester().request(this, "https://www.shop.example/UploadFile.aspx",
						new GsonBuilder().create().toJson(map,
								new TypeToken<Map<String, String>>() {
								}.getType()), new
								NetworkRequester.ResultCallback() {
					@Override
					public void onSuccess(String str) {
						if (!TextUtils.isEmpty(str)) {
							try {
								JSONObject jsonObject = new JSONObject(str);
								String code = jsonObject.getString("code");// 返回0:成功
								String message = jsonObject.getString("message");
								// A "0" code means the server accepted the code; only then is the
								// password reset submitted.
								if ("0".equals(code)) {
									if (message.length() > 0) {
										ToastUtils.show(ForgetPasswordActivity.this, message);
									}
									verifyCode();
								} else {
									// 验证码无效
									if (message.length() > 0) {
										ToastUtils.show(ForgetPasswordActivity.this, message);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtils.show(ForgetPasswordActivity.this, "`\u4eb2\uff0c\u7f51\u7edc\u51fa\u73b0\u95ee\u9898\u5566\uff0c\u8bf7\u68c0\u67e5\u4e00\u4e0b\u7f51\u7edc\u3002");
							}
						}
					}

					@Override
					public void onFailure() {
						ToastUtils.show(ForgetPasswordActivity.this, "`\u4eb2\uff0c\u7f51\u7edc\u51fa\u73b0\u95ee\u9898\u5566\uff0c\u8bf7\u68c0\u67e5\u4e00\u4e0b\u7f51\u7edc\u3002");
					}
				});
			}
			break;
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages from the worker
	 * threads are handled there and may touch views. Message 0 carries the code-request reply and
	 * message 1 the password-reset reply.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:

				// Closes the loading dialog shown in getVerityCode before the reply is examined,
				// so it closes on error replies too.
				dialogLoading.cancel();
				if (msg.obj.toString().trim().length() > 0) {
					try {
						JSONObject jsonObject = new JSONObject(msg.obj
								.toString());
						String code = jsonObject
								.getString("code");
						String message = jsonObject
								.getString("message");
						if (code.equals("0")) {
							// 获取验证码成功
							oldphone = et_mobile.getEditTextString();
							verifycodever = jsonObject.getString("verifycode");
						} else {
							ToastUtils.show(ForgetPasswordActivity.this, message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.show(ForgetPasswordActivity.this, "`\u4eb2\uff0c\u7f51\u7edc\u51fa\u73b0\u95ee\u9898\u5566\uff0c\u8bf7\u68c0\u67e5\u4e00\u4e0b\u7f51\u7edc\u3002");
					}
				}
				break;
			case 1:
				if (msg.obj.toString().trim().length() > 0) {
					// 找回密码结果
					try {
						JSONObject jsonObject = new JSONObject(msg.obj
								.toString());
						String code = jsonObject
								.getString("code");
						String message = jsonObject
								.getString("message");
						if (code.equals("0")) {
							// 密码修改成功
							if (message.length() > 0) {
								ToastUtils.show(ForgetPasswordActivity.this, message);
							}
							// 保存手机号
							SpUtils.putString(ForgetPasswordActivity.this, "user", "phone",et_mobile.getEditTextString());
							finish();
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
						} else {
							// 密码改修失败
							ToastUtils.show(ForgetPasswordActivity.this, message);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.show(ForgetPasswordActivity.this, "`\u4eb2\uff0c\u7f51\u7edc\u51fa\u73b0\u95ee\u9898\u5566\uff0c\u8bf7\u68c0\u67e5\u4e00\u4e0b\u7f51\u7edc\u3002");
					}
				}
				break;
			}
		}
	};

	/**
	 * 提交找回密码请求
	 */
	private void verifyCode() {

		// Reads the fields at call time, after the server has confirmed the code.
		final Map<String, String> map = new HashMap<>();
		map.put("action", "userforgetpassword");
		map.put("userphonenumber", et_mobile.getEditTextString());
		map.put("password", et_password.getEditTextString());
		// The network call runs off the main thread, and its result comes back through the handler
		// as message 1.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = HttpUtils.post("https://www.shop.example/UploadFile.aspx",
						new GsonBuilder().create().toJson(map,
								new TypeToken<Map<String, String>>() {
								}.getType()));
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Closes the screen; System.gc is only a hint to the runtime.
	 */
	public void goBack(View v) {
		finish();
		System.gc();
	}

	/**
	 * 获取验证码
	 */
	private boolean getVerityCode() {
		boolean code = false;
		// 验证手机号码，以及发送验证码的处理
		oldphone = et_mobile.getEditTextString();
		// Only the length is checked here, not the mobile pattern.
		if (oldphone.length() != 11) {
			ToastUtils.show(ForgetPasswordActivity.this, "\u8bf7\u8f93\u5165\u6709\u6548\u624b\u673a\u53f7\u7801");
		} else {
			dialogLoading.show();
			final Map<String, String> map = new HashMap<>();
			map.put("action", "verifycode");
			map.put("userphonenumber", et_mobile.getEditTextString());
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = HttpUtils.post("https://www.shop.example/UploadFile.aspx",
							new GsonBuilder().create().toJson(map,
									new TypeToken<Map<String, String>>() {
									}.getType()));
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}).start();
			// True only when a request was started; the reply has not arrived yet.
			code = true;
		}
		return code;
	}

	@Override
	public boolean onRightClick(View v) {
		boolean b = false;
		switch (v.getId()) {
		case R.id.et_ver_code:
			b = getVerityCode();// 获取验证码
			break;
		}
		return b;
	}
}
