/*
 * Compound view that shows a user's avatar and name next to a days, hours, minutes and seconds
 * countdown, built from include_dao_jishi_two. setTimes loads the starting values, and ticking
 * begins when run is called or posted. Each tick removes one second, refreshes the four text views
 * and reposts itself. When all four units reach zero, the countdown block is hidden and the
 * finished block is shown. deleteRun cancels a pending tick.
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

public class TextFriendDao extends LinearLayout implements Runnable {

    private View rootView;

    private Context mContext;

    private RoundedImageView riv_head;
    private LinearLayout ll_layout;
    private LinearLayout ll_daojishi;
    private LinearLayout ll_finish;
    private TextView tv_user_name;
    private TextView tv_day;
    private TextView tv_time;
    private TextView tv_min;
    private TextView tv_seconds;
    /**
     * Holds the last array passed to setTimes. The counters below are copies, so later edits to
     * the array do not change the countdown.
     */
    private long[] times;

    /**
     * Remaining days, hours, minutes and seconds. After each borrow, ComputeTime keeps hours
     * within 0–23 and minutes and seconds within 0–59.
     */
    private long mday;
    private long mhour;
    private long mmin;
    private long msecond;
    /**
     * Set true on each tick and false when the countdown ends. setRun changes only this flag and
     * neither starts nor stops the posting.
     */
    private boolean run = false;

    ImageDisplayer imageDisplayer;


    public TextFriendDao(Context context) {
        super(context);
    }

    public TextFriendDao(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Inflating with this view as root attaches the layout's views as children, which
        // findViews then looks up.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_dao_jishi_two, this);
        imageDisplayer = new ImageDisplayer();
        findViews(rootView);
        init(attrs);
    }

    public TextFriendDao(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // Indexes 0 to 5 follow the attribute order in R.styleable.TextFriendDao. recycle
        // must follow the reads.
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
     * The url argument is a file name appended to a fixed base address before the avatar is
     * loaded, so pass only the trailing part.
     */
    public void setImageName(String url, String name){
        url = "https://www.shop.example/SupportFiles/UserLogoPicture/" + url;
        imageDisplayer.displayImage(riv_head, url, null);
        tv_user_name.setText(name);
    }

    public long[] getTimes() {
        return times;
    }

    /**
     * Expects at least four elements in the order days, hours, minutes, seconds; a shorter array
     * throws ArrayIndexOutOfBoundsException. It does not refresh the text views or start ticking.
     */
    public void setTimes(long[] times) {
        this.times = times;


        mday = times[0];
        mhour = times[1];
        mmin = times[2];
        msecond = times[3];
    }

    /**
     * Subtracts one second and borrows down the units. For example, 1 day 0:00:00 becomes 0 days
     * 23:59:59, and 0:01:00 becomes 0:00:59.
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
        // This check runs before the decrement, so the display shows zeros for one tick before the
        // finished block replaces it. A countdown set to all zeros finishes at once.
        if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
            run = false;
            cutFinish();
            return;
        }
        run = true;
        ComputeTime();

        // Values are shown as plain numbers without zero padding, for example 5 rather than 05.
        tv_day.setText(mday +"");
        tv_time.setText(mhour +"");
        tv_min.setText(mmin +"");
        tv_seconds.setText(msecond +"");
        // Reschedules itself every 1000 ms until the countdown ends or deleteRun removes it.
        postDelayed(this, 1000);
    }
    /**
     * Swaps the countdown block for the finished block. stateNoChange does the reverse and does
     * not restart ticking.
     */
    public void cutFinish(){
        ll_daojishi.setVisibility(GONE);
        ll_finish.setVisibility(VISIBLE);
    }
    public void stateNoChange(){
        ll_daojishi.setVisibility(VISIBLE);
        ll_finish.setVisibility(GONE);
    }

    /**
     * Removes a tick still pending on this view and leaves the run flag as it is.
     */
    public void deleteRun(){
        removeCallbacks(this);
    }
}
