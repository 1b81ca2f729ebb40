/*
 * A ReboundScrollView that swaps two header views and shows a back-to-top button as the vertical
 * scroll offset grows.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.ReboundScrollView;

public class GoTopScrollView extends ReboundScrollView implements View.OnClickListener {

    private RelativeLayout titleTou;
    private LinearLayout title;
    private int screenHeight;
    private ImageView goTopBtn;

    public GoTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before the first scroll, since onScrollChanged uses all three views unchecked; it
     * also makes this view the button's click listener.
     */
    public void setScrollListener(ImageView goTopBtn, LinearLayout title, RelativeLayout titleTou) {
        this.goTopBtn = goTopBtn;
        this.title = title;
        this.titleTou = titleTou;
        this.goTopBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks act only if goTopBtn has the id iv_ding.
        if (v.getId() == R.id.iv_ding) {
            this.smoothScrollTo(0,0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // At t = 1000, title shows and titleTou and the button hide; at t = 2000 the button shows
        // too; at t = 300 the headers swap back and the button's visibility is left as it was.
        if (t > 500) {
            title.setVisibility(VISIBLE);
            titleTou.setVisibility(GONE);
            if (t >= 1800) {
                goTopBtn.setVisibility(VISIBLE);
            } else {
                goTopBtn.setVisibility(GONE);
            }
        } else {
            title.setVisibility(GONE);
            titleTou.setVisibility(VISIBLE);
        }
    }
}
