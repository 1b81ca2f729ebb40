/*
 * A borderless modal dialog that shows a spinning loading image until it is closed. onCreate
 * builds the image view and loads a repeating rotation with a linear interpolator, which keeps the
 * speed constant. show starts the animation once the window exists, and the back key hides the
 * dialog instead of dismissing it.
 */
package com.sellerio.buyuser.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sellerio.buyuser.R;

public class HkDialogLoading extends Dialog {
    ImageView vLoading;
    Animation anim;
    Context context;

    public HkDialogLoading(Context context) {
        super(context, R.style.HKDialogLoading);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(-1);
        super.onCreate(savedInstanceState);
        anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_repeat);
        anim.setInterpolator(new LinearInterpolator());
        vLoading = new ImageView(context);
        vLoading.setImageResource(R.drawable.loading);

        // Full width, wrap height, centered in the dialog's frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        this.addContentView(vLoading, lp);
        // Touches outside do not close it; only the back key or a cancel call from the owner does.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // hide keeps the dialog instance so a later show can reuse it. Other keys are reported
            // as unhandled without calling the superclass.
            hide();
            result = true;
        }
        return result;
    }

    @Override
    public void show() {
        super.show();
        // vLoading exists only after onCreate, which the first super.show triggers, so the
        // animation must start afterwards.
        vLoading.startAnimation(anim);
    }
}
