/*
 * Shows a day, hour, minute and second countdown from include_dao_jishi_three, ticked on the
 * view's own message queue. setTimes loads the values; each run call checks for zero, decrements
 * through ComputeTime, writes the values unpadded and reposts itself a second later. At zero, run
 * clears the run flag and cutFinish swaps to the finished block.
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

public class CutPriceDetailView extends LinearLayout implements Runnable {
    /**
     * Set true by each tick and false when a tick finds zero; setRun only changes the flag and
     * neither starts nor stops ticking.
     */
    private boolean run = false;

    private LinearLayout ll_layout;
    private LinearLayout ll_daojishi;
    private LinearLayout ll_finish;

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


    public CutPriceDetailView(Context context) {
        super(context);
    }

    public CutPriceDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor inflates the layout and looks up the child views; with the other two,
     * run and cutFinish meet null fields.
     */
    public CutPriceDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.include_dao_jishi_three, this);
        findViews(rootView);
        init(attrs);

    }

    private void findViews(View rootView) {
        ll_layout = (LinearLayout) rootView.findViewById(R.id.ll_layout);
        ll_daojishi = (LinearLayout) rootView.findViewById(R.id.ll_daojishi);
        ll_finish = (LinearLayout) rootView.findViewById(R.id.ll_finish);
        tv_day = (TextView) rootView.findViewById(R.id.tv_day);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        tv_min = (TextView) rootView.findViewById(R.id.tv_min);
        tv_seconds = (TextView) rootView.findViewById(R.id.tv_seconds);
    }

    private void init(AttributeSet attrs) {

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DaojishiText);
        typedArray.getString(0);
        typedArray.getString(1);
        typedArray.getString(2);
        typedArray.getString(3);
        typedArray.recycle();

    }


    /**
     * Returns the array passed to setTimes, not the time left, which lives in mday through
     * msecond.
     */
    public long[] getTimes() {
        return times;
    }

    /**
     * Needs at least four entries in day, hour, minute, second order, or it throws
     * ArrayIndexOutOfBoundsException. Calling it during a countdown replaces the remaining time
     * from the next tick on.
     */
    public void setTimes(long[] times) {
        this.times = times;

        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];
    }


    /**
     * Counts down one second, borrowing from minutes, then hours, then days. For example, 1d
     * 00:00:00 becomes 0d 23:59:59. This does not stop at zero: 0d 00:00:00 becomes -1d 23:59:59.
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


    @Override
    public void run() {
        // Zero is tested before decrementing, so a start of 0d 00:00:01 shows 0 0 0 0 on this tick
        // and finishes a second later.
        if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
            run = false;
            cutFinish();
            return;
        }
        run = true;
        ComputeTime();

        tv_day.setText("" + mday);
        tv_time.setText("" + mhour);
        tv_min.setText("" + mmin);
        tv_seconds.setText("" + msecond);
        postDelayed(this, 1000);
    }

    /**
     * Removes no pending tick, so if called mid-countdown, the next tick still runs and keeps
     * rescheduling itself.
     */
    public void cutFinish() {
        tv_day.setText("00");
        tv_time.setText("00");
        tv_min.setText("00");
        tv_seconds.setText("00");
        ll_layout.setBackgroundColor(getResources().getColor(R.color.cut_finish));
        ll_daojishi.setVisibility(View.GONE);
        ll_finish.setVisibility(View.VISIBLE);
    }
}
