/*
 * Shows a user's avatar and name above a day, hour, minute and second countdown from
 * include_cutprice. setImageName hands the avatar path to ImageDisplayer under a fixed address
 * prefix. setTimes loads the countdown, and run decrements it through ComputeTime, writes hours,
 * minutes and seconds padded to two digits, and reposts itself each second. At zero, cutFinish
 * swaps to the finished block; stateNoChange swaps back, and deleteRun cancels a pending tick.
 */
package com.sellerio.buyuser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.ImageDisplayer;
import com.makeramen.roundedimageview.RoundedImageView;

public class CutTime extends LinearLayout implements Runnable {
    /**
     * Set true by each tick and false when a tick finds zero; deleteRun leaves it unchanged.
     */
    private boolean run = false;

    private LinearLayout ll_layout;
    private LinearLayout ll_daojishi;
    private LinearLayout ll_finish;

    private RoundedImageView riv_head;
    private TextView tv_user_name;

    private TextView tv_day;
    private TextView tv_time;
    private TextView tv_min;
    private TextView tv_seconds;

    private long[] times;
    private Context mContext;
    private View rootView;

    private long mday;
    private long mhour;
    private long mmin;
    private long msecond;

    ImageDisplayer imageDisplayer;

    public CutTime(Context context) {
        super(context);
    }

    public CutTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor inflates the layout, creates imageDisplayer and finds the child views;
     * setImageName and the countdown methods need all of them.
     */
    public CutTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.include_cutprice, this);
        imageDisplayer = new ImageDisplayer();
        findViews(rootView);
        init(attrs);

    }

    private void findViews(View rootView) {
        ll_layout = (LinearLayout) rootView.findViewById(R.id.ll_layout);
        ll_daojishi = (LinearLayout) rootView.findViewById(R.id.ll_daojishi);
        ll_finish = (LinearLayout) rootView.findViewById(R.id.ll_finish);
        riv_head = (RoundedImageView) rootView.findViewById(R.id.riv_head);
        tv_user_name = (TextView) rootView.findViewById(R.id.tv_user_name);

        tv_day = (TextView) rootView.findViewById(R.id.tv_day);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        tv_min = (TextView) rootView.findViewById(R.id.tv_min);
        tv_seconds = (TextView) rootView.findViewById(R.id.tv_seconds);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TextFriendDao);
        typedArray.getDrawable(0);
        typedArray.getString(1);
        typedArray.getString(2);
        typedArray.getString(3);
        typedArray.getString(4);
        typedArray.getString(5);
        typedArray.recycle();

    }

    /**
     * headUrl is appended to the prefix unchanged, so it is taken as a path under that folder; a
     * null headUrl becomes the text null.
     */
    public void setImageName(String headUrl, String userName) {
        imageDisplayer.displayImage(riv_head, "https://images.example/SupportFiles/UserLogoPicture/" + headUrl, null);
        tv_user_name.setText(userName);
    }


    public long[] getTimes() {
        return times;
    }

    /**
     * Needs at least four entries in day, hour, minute, second order, or it throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setTimes(long[] times) {
        this.times = times;

        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];
    }


    /**
     * 0d 00:01:00 becomes 0d 00:00:59; a day is borrowed only when hours drop below zero, which
     * turns them into 23.
     */
    private void ComputeTime() {
        msecond--;
        if (msecond < 0) {
            mmin--;
            msecond = 59;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
                if (mhour < 0) {

                    mhour = 23;
                    mday--;
                }
            }
        }
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }


    /**
     * Ticks, redraws, then reposts itself in 1000 ms until the countdown ends; deleteRun removes
     * the pending tick.
     */
    @Override
    public void run() {
        // Zero is tested before decrementing, so the display reads 0 00 00 00 for one second
        // before cutFinish.
        if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
            run = false;
            cutFinish();
            return;
        }
        run = true;
        ComputeTime();

        // Days are not padded: 3 shows as 3.
        tv_day.setText("" + mday);
        // Pads one-character values: 7 hours shows as 07, while 12 stays 12.
        if (String.valueOf(mhour).length() == 1) {

            tv_time.setText("0"+mhour);
        } else {

            tv_time.setText("" + mhour);
        }
        if (String.valueOf(mmin).length() == 1) {

            tv_min.setText("0"+mmin);
        } else {
            tv_min.setText("" + mmin);
        }
        if (String.valueOf(msecond).length() == 1) {

            tv_seconds.setText("0"+msecond);
        } else {
            tv_seconds.setText("" + msecond);
        }

        postDelayed(this, 1000);
    }

    /**
     * Leaves the time texts as the last tick wrote them, only hidden with ll_daojishi, and removes
     * no pending tick.
     */
    public void cutFinish() {
        ll_layout.setBackgroundColor(getResources().getColor(R.color.cut_finish));
        ll_daojishi.setVisibility(GONE);
        ll_finish.setVisibility(VISIBLE);
    }

    /**
     * Reverses cutFinish's visibility and colour but starts nothing; ticking resumes only if run
     * is called or posted again.
     */
    public void stateNoChange() {
        ll_daojishi.setVisibility(VISIBLE);
        ll_finish.setVisibility(GONE);
        ll_layout.setBackgroundColor(getResources().getColor(R.color.near));
    }

    public void deleteRun(){
        removeCallbacks(this);
    }
}
