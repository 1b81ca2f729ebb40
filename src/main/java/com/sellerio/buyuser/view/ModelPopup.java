/*
 * Popup window built from the dialog_get_model layout with four action buttons and a cancel
 * button, each forwarded to one OnDialogListener method, which also dims its host activity. The
 * constructor wires all five buttons to this object, lowers the activity window alpha and
 * registers a dismiss listener that raises it again. onClick calls the listener and then
 * dismisses, so a button tap, an outside touch or a back press all end in the same restore.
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

public class ModelPopup extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private View mPopView;

    public ModelPopup(final Activity context, OnDialogListener listener, boolean isShowMd) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent drops the root's layout attributes, so width and height are set on the
        // window just after.
        mPopView = inflater.inflate(R.layout.dialog_get_model, null);



        // 设置View
        this.setContentView(mPopView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btn_weixin_friends = (Button) mPopView.findViewById(R.id.btn_weixin_friends);
        Button btn_weixin_zone = (Button) mPopView.findViewById(R.id.btn_weixin_zone);
        Button btn_qq_friends = (Button) mPopView.findViewById(R.id.btn_qq_friends);
        Button btn_qq_zone = (Button) mPopView.findViewById(R.id.btn_qq_zone);
        Button btn_cancel = (Button) mPopView.findViewById(R.id.btn_cancel);
        // Shown whatever the layout's default is; CutPricePopup inflates the same layout and
        // reveals btn_tongxun instead.
        btn_qq_zone.setVisibility(View.VISIBLE);
        btn_weixin_friends.setOnClickListener(this);
        btn_weixin_zone.setOnClickListener(this);
        btn_qq_friends.setOnClickListener(this);
        btn_qq_zone.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.BLACK);
        // Dims the activity window to half opacity as soon as the popup is constructed, before it
        // is shown; the dismiss listener sets it back to 1f.
        backgroundAlpha(context, 0.5f);
        // Without a non-null background, older platform releases ignore outside touches, so the
        // empty drawable keeps outside dismissal working.
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setOnDismissListener(new OnDismissListener() {

            public void onDismiss() {
                // This is the only place the dim is undone, so an instance that is created but
                // never shown and dismissed leaves the activity at 0.5 alpha.
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Alpha scales the whole activity window from 0 (transparent) to 1 (opaque), and the
        // change shows only after the attributes are set back on the window.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    private OnDialogListener listener;

    public interface OnDialogListener {
        void toWeiXinFriends();

        void toWeiXinZone();

        void toQQFriends();

        void toQQZone();

        void onCancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.btn_cancel:
                listener.onCancel();
                break;

            default:
                break;
        }
        this.dismiss();
    }
}
