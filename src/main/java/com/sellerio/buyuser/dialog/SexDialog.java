/*
 * Shows a centred, wrap-content dialog with three buttons and forwards each click to the
 * registered OnButtonClickListener as man, woman or cancelselect. The dialog does not dismiss
 * itself on a button press, so the listener decides whether to close it.
 */
package com.sellerio.buyuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sellerio.buyuser.R;

public class SexDialog extends Dialog implements View.OnClickListener {

    private OnButtonClickListener onButtonClickListener;

    public SexDialog(Context context) {
        super(context, R.style.sexDialog);//加载自定义样式的Dialog
        setContentView(R.layout.layout_select_sex);
        Window dialogWindow = getWindow();
        //设置Window属性
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        // Tapping outside cancels the dialog without calling any listener method.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // btn_camera maps to man and btn_gallery to woman; onButtonClickListener must be set
        // before any button is pressed, or these calls throw NullPointerException.
        switch (view.getId()) {
            case R.id.btn_camera:
                onButtonClickListener.man();
                break;
            case R.id.btn_gallery:
                onButtonClickListener.woman();
                break;
            case R.id.btn_cancel:
                onButtonClickListener.cancelselect();
                break;
            default:
                break;
        }
    }


    public interface OnButtonClickListener {
        void man();

        void woman();

        void cancelselect();
    }

    public OnButtonClickListener getOnButtonClickListener() {
        return onButtonClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

}
