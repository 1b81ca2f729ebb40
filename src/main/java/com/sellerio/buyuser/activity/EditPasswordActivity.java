/*
 * Lets a logged-in user change the password. Three input fields update their icons as their text
 * changes, the confirm field decides whether Save is enabled, and Save runs a chain of local
 * checks before posting the new password. The old password is compared against the copy kept in
 * local preferences. When the server returns a success code, that copy is replaced so later checks
 * use the new value. A touch outside a focused text field hides the soft keyboard.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.model.ModifySuccessBean;
import com.sellerio.buyuser.http.HttpUtil;
import com.sellerio.buyuser.utils.JsonUtil;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.ChangeListener;
import com.sellerio.buyuser.view.MyEditText;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改密码界面
 */
public class EditPasswordActivity extends Activity implements View.OnClickListener
{
	@InjectView(R.id.iv_back)ImageView ivBack;
	@InjectView(R.id.et_old_password)MyEditText etOldPassword;
	@InjectView(R.id.et_new_password)MyEditText etNewPassword;
	@InjectView(R.id.et_new_password_again)MyEditText etNewPasswordAgain;
	@InjectView(R.id.btn_save)Button btnSave;
	/**
	 * Cached inputs: submit overwrites all three with trimmed text, and the change listeners also
	 * write firstPassword and secondPassword with untrimmed text.
	 */
	private String oldPassword = "";
	private String firstPassword = "";
	private String secondPassword = "";
	/**
	 * Id read from the "user" preferences; an empty value means no logged-in user.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature must be requested before setContentView, and injection must come
		// after it so the views exist.
		setContentView(R.layout.activity_updata_password);
		ButterKnife.inject(this);
		/**
		 * 获取本地id
		 */
		userid = SpUtils.getString(EditPasswordActivity.this, "user", "userid", "");
		// With no stored id the login screen is opened. finish() does not end this method, so the
		// listeners below are still attached.
		if ("".equals(userid))
		{
			// 没有得到登陆者信息  跳到登陆界面
			Intent intent = new Intent(EditPasswordActivity.this,
					LoginActivity.class);
			intent.putExtra("flag", "modifyPassword");
			startActivity(intent);
			finish();
			ToastUtils.show(EditPasswordActivity.this, "~\u4eb2\uff0c\u8bf7\u767b\u5f55\u54e6");
		}
		initEditPassWord();
	}
	//初始化EditText
	private void initEditPassWord()
	{
		// 原始密码EditText
		etOldPassword.setChangeListener(new ChangeListener()
		{
			
			@Override
			public void change(String str)
			{
				// Compares the live text with the stored password on every change, so the icon
				// switches as soon as the last matching character is typed.
				String password = SpUtils.getString(EditPasswordActivity.this,"user","password","");
				ImageView leftImage = etOldPassword.getLeftImageViewIcon();
				if(str.equals(password)){
					leftImage.setImageResource(R.drawable.icon_pwd_change);
				}else{
					leftImage.setImageResource(R.drawable.icon_pwd);
				}
			}
		});
		// 新密码EditText
		etNewPassword.setChangeListener(new ChangeListener()
		{
			@Override
			public void change(String str)
			{
				ImageView leftImage = etNewPassword.getLeftImageViewIcon();
				firstPassword = str;
				// The highlighted icon is shown for lengths 6 to 15 inclusive.
				if(firstPassword.length() >= 6 && firstPassword.length() < 16){
					//新密码长度符合要求
					leftImage.setImageResource(R.drawable.icon_pwd_change);
				}else{
					leftImage.setImageResource(R.drawable.icon_pwd);
				}
			}
		});
		// 确认密码EditText
		etNewPasswordAgain.setChangeListener(new ChangeListener()
		{
			@Override
			public void change(String str)
			{
				// The new password is read straight from its field into a local that shadows the
				// field. Save is recomputed only when this confirm field changes, so editing the
				// new password afterwards leaves the button as it was.
				ImageView leftImage = etNewPasswordAgain.getLeftImageViewIcon();
				//第一次密码
				String firstPassword = etNewPassword.getEditTextString();
				//第二次密码
				secondPassword = str;
				// Save is enabled only for matching text of 6 to 16 characters; e.g. "abc123"
				// typed twice enables it, while "abc12" typed twice does not.
				if(secondPassword.equals(firstPassword) && secondPassword.length() >= 6 && secondPassword.length() <= 16){
					// 两次密码一致且长度符合要求
					leftImage.setImageResource(R.drawable.icon_repeatpwd_change);
					//点击保存按钮可点
					btnSave.setEnabled(true);
				}else{
					
					leftImage.setImageResource(R.drawable.icon_repeatpwd);
					//点击保存按钮不可点
					btnSave.setEnabled(false);
				}
			}
		});
	}

	
	@Override
	@OnClick({R.id.iv_back,R.id.btn_save})
	public void onClick(View v)
	{
		// Reached through the injected listeners; ids other than back and save are ignored.
		switch (v.getId())
		{
		case R.id.iv_back://返回
			finish();
			break;
		case R.id.btn_save:
			submit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交验证
	 */
	private void submit()
	{
		Map<String, String> postmap = new HashMap<String, String>();
		/**
		 * 获取内容
		 */
		oldPassword = etOldPassword.getEditTextString().toString().trim();
		firstPassword = etNewPassword.getEditTextString().toString().trim();
		secondPassword = etNewPasswordAgain.getEditTextString().toString().trim();

		/**
		 * 判断是否为空
		 */
		if (TextUtils.isEmpty(oldPassword)
				|| TextUtils.isEmpty(firstPassword) 
				|| TextUtils.isEmpty(secondPassword))
		{
			ToastUtils.show(EditPasswordActivity.this, "\u8bf7\u586b\u5199\u5b8c\u6574\u6570\u636e");
			return;// 跳出方法
		}
		//原密码长度
		if (oldPassword.length() <= 0 || oldPassword.length() > 16)
		{
			ToastUtils.show(EditPasswordActivity.this, "\u8bf7\u8f93\u51650~16\u4f4d\u539f\u5bc6\u7801");
			return;
		}
		//本帐号密码
		String password = SpUtils.getString(EditPasswordActivity.this, "user","password", "");
		//原密码是否正确
		if(!oldPassword.equals(password)){
			ToastUtils.show(EditPasswordActivity.this, "\u60a8\u7684\u539f\u5bc6\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
			return;
		}
		//新密码长度
		if (firstPassword.length() <= 0|| firstPassword.length() > 16)
		{
			ToastUtils.show(EditPasswordActivity.this, "\u8bf7\u8f93\u51656~16\u4f4d\u5bc6\u7801");
			return;
		}
		//确认密码长度
		if (secondPassword.length() <= 0|| secondPassword.length() > 16)
		{
			ToastUtils.show(EditPasswordActivity.this, "\u8bf7\u518d\u6b21\u8f93\u51656~16\u4f4d\u5bc6\u7801");
			return;
		}
		
		//两次密码是否一致
		if (!firstPassword.equals(secondPassword))
		{
			ToastUtils.show(EditPasswordActivity.this,
					"\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u5339\u914d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
			return;
		}
		//旧密码与新密码是否一致
		if(oldPassword.equals(secondPassword)){
			ToastUtils.show(EditPasswordActivity.this, "\u65b0\u5bc6\u7801\u4e0d\u80fd\u548c\u65e7\u5bc6\u7801\u76f8\u540c");
			return;
		}
		/**
		 * 如果上述情况都不成立执行传输
		 */
		postmap.put("action", "modifyuserpassword");
		postmap.put("userid", userid);
		postmap.put("userpassword", firstPassword);
		HttpUtil.post(EditPasswordActivity.this,
				"https://www.shop.example/UploadFile.aspx", postmap, new MyStringCallback());
		
	}
	/**
	 * Handles the save request's outcome; it runs after submit has returned.
	 */
	public class MyStringCallback extends StringCallback
	{
		@Override
		public void onError(Call call, Exception e, int id)
		{
			ToastUtils.show(EditPasswordActivity.this, "~\u4eb2\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u7edc\u54e6");
		}

		@Override
		public void onResponse(String response, int id)
		{
			// Blank or whitespace-only responses are dropped with no message shown.
			if (response.toString() != null
					&& !response.toString().trim().equals(""))
			{
				// Any exception from parsing, including a null bean or null code, ends in the
				// network-error toast instead of a crash.
				try
				{
					parseJson(response);
				} catch (Exception e)
				{
					e.printStackTrace();
					ToastUtils.show(EditPasswordActivity.this, "~\u4eb2\uff0c\u8bf7\u60a8\u68c0\u67e5\u7f51\u7edc\u54e6");
				}
			}
		}
	}
	/**
	 * @param response
	 *            返回数据响应
	 */
	private void parseJson(String response)
	{
		ModifySuccessBean fromJson = JsonUtil.fromJson(response,
				ModifySuccessBean.class);
		String code = fromJson.getCode();
		if (code.equals("0"))
		{
			// 保存新密码
			SpUtils.putString(EditPasswordActivity.this, "user", "password", firstPassword);
			String message = fromJson.getMessage();
			Intent intent = new Intent(EditPasswordActivity.this,
					HomeActivity.class);
			// Opens the home screen with id 3 and closes this one; the toast shows the server's
			// message.
			intent.putExtra("id", 3);
			startActivity(intent);
			finish();
			ToastUtils.show(EditPasswordActivity.this, message);
		}
	}
	/**
	 * 获取点击事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only the initial press is checked, and the event is always passed on, so the touched
		// view still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev))
			{
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * @return true 隐藏软件盘，其他返回false
	 */
	private boolean isShouldHideInput(View v, MotionEvent event)
	{
		if (v != null && v instanceof EditText)
		{
			// These are the focused field's bounds in the window. For left 20 and width 100, a
			// touch at x 60 keeps the keyboard open. A touch at x 120 (on the edge) or beyond
			// hides it, because the comparisons are strict.
			int[] l =
			{ 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)
			{
				// 点击EditText的事件，忽略它。
				return false;
			} else
			{
				return true;
			}
		}
		// 焦点不是EditText则不隐藏
		return false;
	}

	/**
	 * 隐藏软件盘
	 */
	private void hideSoftInput(IBinder token)
	{
		// A view that is not attached has no window token; in that case nothing is hidden.
		if (token != null)
		{
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
