/*
 * Shows a day, hour, minute and second countdown from include_dao_jishi with a status line, ticked
 * on the view's own message queue. setTimes loads the values, and run decrements them through
 * ComputeTime, writes them unpadded and reposts itself each second. At zero, daoFinish shows the
 * finished state; stateNoChange restores the running look, and deleteRun cancels a pending tick.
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

/**
 * Countdown view with a status line. Unlike CutPriceDetailView's, its finish method also stops
 * the ticking.
 */
public class CutPriceView extends LinearLayout implements Runnable {
    private boolean run = false;

    private LinearLayout ll_layout;
    private LinearLayout ll_time;

    private TextView tv_day;
    private TextView tv_time;
    private TextView tv_min;
    private TextView tv_seconds;
    private TextView tv_status;

    private long[] times;
    private Context mContext;
    private View rootView;

    private long mday;
    private long mhour;
    private long mmin;
    private long msecond;


    public CutPriceView(Context context) {
        super(context);
    }

    public CutPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor inflates the layout and finds the child views, which every countdown
     * and state method uses.
     */
    public CutPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.include_dao_jishi, this);
        findViews(rootView);
        init(attrs);

    }

    private void findViews(View rootView) {
        ll_layout = (LinearLayout) rootView.findViewById(R.id.ll_layout);
        ll_time = (LinearLayout) rootView.findViewById(R.id.ll_time);
        tv_day = (TextView) rootView.findViewById(R.id.tv_day);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        tv_min = (TextView) rootView.findViewById(R.id.tv_min);
        tv_seconds = (TextView) rootView.findViewById(R.id.tv_seconds);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);
    }

    private void init(AttributeSet attrs) {

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DaojishiText);
        typedArray.getString(0);
        typedArray.getString(1);
        typedArray.getString(2);
        typedArray.getString(3);
        typedArray.recycle();

    }


    public long[] getTimes() {
        return times;
    }

    /**
     * Needs at least four entries in day, hour, minute, second order, or a shorter array throws
     * ArrayIndexOutOfBoundsException. getTimes later returns this same array, not the time left.
     */
    public void setTimes(long[] times) {
        this.times = times;

        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];
    }


    /**
     * Borrows one second down the chain: 0d 01:00:00 becomes 0d 00:59:59, and 2d 00:00:00 becomes
     * 1d 23:59:59.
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
     * Reschedules itself every 1000 ms until the countdown ends or removeCallbacks(this) is called,
     * as in daoFinish or deleteRun.
     */
    @Override
    public void run() {
        // Zero is tested before decrementing, so the last visible tick shows 0 0 0 0 and the
        // finish comes one second later.
        if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
            run = false;
            daoFinish();
            return;
        }
        run = true;
        ComputeTime();

        tv_day.setText("" + mday);
        tv_time.setText("" + mhour);
        tv_min.setText("" + mmin);
        tv_seconds.setText("" + msecond);
        // Each call posts one further tick, so calling run while a tick is pending starts a second
        // chain, and the count then drops twice per second.
        postDelayed(this, 1000);
    }

    /**
     * Shows the finished state and drops the pending tick, which ends the countdown. The run flag
     * is left as it was.
     */
    public void daoFinish() {
        ll_layout.setBackgroundColor(getResources().getColor(R.color.cut_finish));
        tv_day.setText("00");
        tv_time.setText("00");
        tv_min.setText("00");
        tv_seconds.setText("00");
        // INVISIBLE keeps ll_time's space, so the status line does not shift when the countdown
        // ends.
        ll_time.setVisibility(INVISIBLE);
        tv_status.setText("已结束");
        tv_status.setTextColor(getResources().getColor(R.color.white));
        removeCallbacks(this);
    }

    /**
     * Changes only the look: it neither resets the times nor posts a tick, so the counts keep
     * whatever was last written.
     */
    public void stateNoChange() {
        ll_time.setVisibility(VISIBLE);
        ll_layout.setBackgroundColor(getResources().getColor(R.color.near));
        tv_status.setText("砍价详情");
        tv_status.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Leaves the run flag as is, so isRun can still return true after cancelling.
     */
    public void deleteRun(){
        removeCallbacks(this);
    }
}
