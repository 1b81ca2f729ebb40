/*
 * Full-width share popup that dims its host activity's window. The constructor inflates
 * dialog_get_model, routes the five buttons to onClick and sets the activity to half alpha. A
 * dismiss listener then restores full alpha. Each click calls the matching OnDimmingShareListener
 * method and then dismisses the popup, which undims the window through that listener.
 */
package com.sellerio.buyuser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sellerio.buyuser.R;

public class DimmingSharePopupWindow extends PopupWindow implements View.OnClickListener {

    private OnDimmingShareListener listener;

    private View contentView;

    /**
     * Dimming happens here, not when the popup is shown, so the activity stays at 0.5 alpha from
     * construction until the dismiss listener runs.
     */
    public DimmingSharePopupWindow(Activity context, OnDimmingShareListener listener, boolean isGone) {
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
        Button qqZoneBtn = (Button)contentView.findViewById(R.id.btn_qq_zone);
        Button cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        // Forced visible here. SharePopupWindow inflates the same layout and shows the tongxun
        // button instead.
        qqZoneBtn.setVisibility(View.VISIBLE);

        // 设置各个按钮的监听事件
        weixinFriendsBtn.setOnClickListener(this);
        weixinZoneBtn.setOnClickListener(this);
        qqFriendsBtn.setOnClickListener(this);
        qqZoneBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup,
        // and that dismissal also restores the window alpha.
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);

        // 实例化一个黑色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xff000000);
        // 调暗背景并设置弹出窗体的背景
        dimBackground(context, 0.5f);
        // A non-null background drawable is what lets outside touches and the back key dismiss a
        // PopupWindow on older platform releases.
        this.setBackgroundDrawable(new BitmapDrawable());

        // Held in a final local so the anonymous dismiss listener can reach the activity.
        final Activity activity = context;
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                dimBackground(activity, 1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window through its attributes. For example, 0.5f
     * halves the opacity and 1f restores it.
     */
    public void dimBackground(Activity context, float level) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = level;
        context.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // The listener must be non-null, because each of the five buttons calls into it before the
        // dismiss.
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
            case R.id.btn_qq_zone:
                listener.toQQZone();
                break;
            default:
                break;
        }
        // Runs after every click, including unknown ids, so the window is undimmed after any
        // choice.
        dismiss();
    }

    /**
     * One method per popup button; each one runs before the popup dismisses.
     */
    public interface OnDimmingShareListener {
        void onCancel ();
        void toWeiXinFriends();
        void toWeiXinZone();
        void toQQFriends();
        void toQQZone();
    }
}
