/*
 * Full-width share popup that inflates the same dialog_get_model layout as DimmingSharePopupWindow
 * and makes the tongxun button visible. It leaves the host window's alpha untouched. Each button
 * routes through onClick, which calls the matching OnShareListener method and then dismisses the
 * popup.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sellerio.buyuser.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
	
	private OnShareListener listener;

	private View contentView;

	/**
	 * Needs only a Context, because no window attributes are changed.
	 */
	public SharePopupWindow(Context context, OnShareListener listener, boolean isGone) {
		super(context);
		this.listener = listener;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_get_model, null);
		setContentView(contentView);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		Button weixinFriendsBtn = (Button) contentView.findViewById(R.id.btn_weixin_friends);
		Button weixinZoneBtn = (Button) contentView.findViewById(R.id.btn_weixin_zone);
		Button qqFriendsBtn = (Button) contentView.findViewById(R.id.btn_qq_friends);
		Button tongxunBtn = (Button) contentView.findViewById(R.id.btn_tongxun);
		Button cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
		tongxunBtn.setVisibility(View.VISIBLE);

		// 设置各个按钮的监听事件
		weixinFriendsBtn.setOnClickListener(this);
		weixinZoneBtn.setOnClickListener(this);
		qqFriendsBtn.setOnClickListener(this);
		tongxunBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// With focusable and outside touch enabled and a background set, tapping outside or
		// pressing back dismisses the popup.
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.PopupAnimation);

		// 实例化一个黑色的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0xff000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		
		// The dismiss listener is empty, so closing the popup has no side effects here.
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The listener must be non-null, because each of the five buttons calls it. The popup is
		// then dismissed whatever the id.
		switch (v.getId()) {
		case R.id.btn_cancel:
			listener.onCancel();
			break;
		case R.id.btn_weixin_friends:
			listener.toWeiXinFriends();
            break;
		case R.id.btn_weixin_zone:
			listener.toWeiXinZone();
			break;
		case R.id.btn_qq_friends:
			listener.toQQFriends();
			break;
		case R.id.btn_tongxun:
            listener.toTongxun ();
            break;
		default:
			break;
		}
		dismiss();
	}
	
	/**
	 * One method per button; toTongxun takes the place of the toQQZone callback of the dimming
	 * variant.
	 */
	public interface OnShareListener {
        void onCancel ();
		void toWeiXinFriends();
		void toWeiXinZone();
		void toQQFriends();
		void toTongxun();
	}
}
