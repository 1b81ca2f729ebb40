/*
 * Wraps one scrollable child with a header text above it and a footer text below it, moving all
 * three together by a single offset. Touch handling turns vertical drags into that offset once the
 * child reports, through Pullable, that it is at its top or bottom edge. Releasing past the header
 * or footer height sets a loading flag and calls the listener; the listener's owner must then call
 * refreshFinish or loadmoreFinish, which shows a result text and after 500 ms clears the flag and
 * slides back. Until that call, new pulls are ignored.
 */
package com.sellerio.buyuser.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器，布局中的唯一子控件须实现Pullable
 */
public class PullToRefreshLayout extends FrameLayout {
    /**
     * The inflated child; it is cast to Pullable on every touch event.
     */
    private View content;
    /**
     * Protected so subclasses can rewrite the texts.
     */
    protected TextView head, foot;
    /**
     * lastY is the previous touch Y; pullY is the current offset, positive while the header shows
     * and negative while the footer shows.
     */
    private float lastY, pullY;
    /**
     * True from a release past a threshold until the delayed reset in finish; while set, drags and
     * releases leave the offset alone.
     */
    private boolean loading;
    private OnRefreshListener listener;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before the texts are added, so the content stays child 0 and the texts are drawn
        // on top of it.
        content = getChildAt(0);
        head = addText("下拉刷新");
        foot = addText("上拉加载更多");
    }

    private TextView addText(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 40, 0, 40);
        tv.setText(text);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the offset after each layout, because the header's height, and with it its
        // hidden position, is only known once it has been laid out.
        move(pullY);
    }

    // 头部在内容上方，尾部在内容下方，随内容一起移动
    private void move(float y) {
        pullY = y;
        // Puts the header's bottom edge on the content's top edge, so at y 0 the header sits fully
        // above the view.
        head.setTranslationY(y - head.getHeight());
        content.setTranslationY(y);
        // Both texts are laid out at the top; this moves the footer just below the layout's bottom
        // edge, where it rises into view as y goes negative.
        foot.setTranslationY(getHeight() + y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Pullable pullable = (Pullable) content;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the finger movement, so the content trails the finger; a 60 px drag moves
                // it 30 px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // lastY is still updated above, so the next move after loading ends does not jump.
                if (loading) {
                    break;
                }
                // Continues a downward pull already in progress, or starts one only from rest,
                // moving down, with the child at its top.
                if (pullY > 0 || pullY == 0 && dy > 0 && pullable.canPullDown()) {
                    // Clamped at 0 so a pull-down that reverses stops at rest instead of turning
                    // into a pull-up.
                    move(Math.max(0, pullY + dy));
                    // With a 100 px header, 120 px of pull shows the release text and 80 px the
                    // pull text.
                    head.setText(pullY > head.getHeight() ? "释放立即刷新" : "下拉刷新");
                } else if (pullY < 0 || pullY == 0 && dy < 0 && pullable.canPullUp()) {
                    // Mirror of the pull-down branch, clamped at 0 from below.
                    move(Math.min(0, pullY + dy));
                    foot.setText(-pullY > foot.getHeight() ? "释放立即加载" : "上拉加载更多");
                } else {
                    break;
                }
                // 拖动时子控件不再处理这次触摸
                ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (loading) {
                    break;
                }
                // Past the header height: e.g. header 100 px, released at 150 px, the content
                // holds at 100 px showing only the header, and onRefresh fires; released at 80 px
                // it falls to the last branch and snaps back to 0.
                if (pullY > head.getHeight()) {
                    loading = true;
                    move(head.getHeight());
                    head.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (-pullY > foot.getHeight()) {
                    loading = true;
                    move(-foot.getHeight());
                    foot.setText("正在加载...");
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    move(0);
                }
                break;
        }
        // The child still gets every event, or a cancel in place of a drag move, so its own state
        // stays consistent.
        super.dispatchTouchEvent(ev);
        // Always claims the event so the layout keeps receiving the rest of the gesture.
        return true;
    }

    public void refreshFinish(int refreshResult) {
        // Any value other than 0 shows the failure text.
        finish(head, refreshResult == 0 ? "刷新成功" : "刷新失败");
    }

    /**
     * 0成功，2没有更多数据，其他为失败
     */
    public void loadmoreFinish(int refreshResult) {
        // Only here does 2 get its own text; refreshFinish treats it as failure.
        finish(foot, refreshResult == 0 ? "加载成功" : refreshResult == 2 ? "没有更多数据了" : "加载失败");
    }

    private void finish(TextView tv, String text) {
        tv.setText(text);
        // The result text stays visible for 500 ms; only then does loading clear and the view
        // slide back, so pulls during that wait are ignored.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                move(0);
            }
        }, 500);
    }
}
