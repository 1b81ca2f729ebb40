// Stand-in for Android-PullToRefresh (handmark): a vertical layout around a scrolling view with a
// header above and a footer below it. Pulling down at the top (or up at the bottom) past the header's
// height and letting go calls onPullDownToRefresh (or onPullUpToRefresh); onRefreshComplete ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Has no DISABLED or MANUAL_REFRESH_ONLY, both of which the library's Mode offers.
     */
    public enum Mode { PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header, footer;
    private final int loadingHeight, touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;
    private int pulling; // 1 pulling down, -1 pulling up
    private boolean refreshing, built;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        this.mode = mode;
    }

    /**
     * The ptrMode attribute from XML is not read here, unlike the library, so the mode stays
     * PULL_FROM_START unless setMode or the Mode constructor changes it.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loadingHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = loadingView(context, "下拉刷新");
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(android.R.id.list);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = loadingView(context, "上拉加载更多");
        // The header and footer sit outside the bounds until a pull scrolls them in.
        setPadding(0, -loadingHeight, 0, -loadingHeight);
        built = true;
    }

    /** Children given in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Each loading view is a bare TextView with fixed Chinese labels, while the library shows an
     * arrow and a spinner and takes its labels from string resources.
     */
    private TextView loadingView(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Only OnRefreshListener2 is accepted, while the library also takes the single-callback
     * OnRefreshListener.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
        footer.setText("上拉加载更多");
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && pulling == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) {
                pulling = 1;
            } else if (dy < -touchSlop && mode != Mode.PULL_FROM_START && !refreshableView.canScrollVertically(1)) {
                pulling = -1;
            }
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling != 0) {
                    int distance = (int) ((ev.getY() - downY) / 2);
                    scrollTo(0, pulling > 0 ? -Math.max(0, Math.min(distance, loadingHeight * 2))
                            : -Math.min(0, Math.max(distance, -loadingHeight * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != 0 && Math.abs(getScrollY()) >= loadingHeight && listener != null) {
                    refreshing = true;
                    scrollTo(0, pulling > 0 ? -loadingHeight : loadingHeight);
                    (pulling > 0 ? header : footer).setText("正在加载...");
                    if (pulling > 0) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else if (!refreshing) {
                    scrollTo(0, 0);
                }
                pulling = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
