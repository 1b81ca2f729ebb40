/*
 * Horizontal pager that lays its inflated children side by side and moves between them by changing
 * the first child's leftMargin. onInterceptTouchEvent takes a gesture when the current child
 * cannot scroll further in the swipe direction. ViewDragHelper drag steps then shift the margin,
 * and ACTION_UP in onTouchEvent picks the new page index. onViewReleased then animates the margin
 * to that page through the L property. indexView, canCallBack and isSlide are shared across these
 * callbacks, so their call order matters. A SlideCallback can suppress the snap-back at the first
 * or last page.
 */
package com.sellerio.buyuser.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SlideViewGroup extends LinearLayout implements View.OnTouchListener{
    /**
     * Children captured at inflation, in layout order. Index 0 is the child whose leftMargin
     * positions the whole row, and views added later are not tracked.
     */
    private List<View> views = new ArrayList<>();
    private ViewDragHelper dragHelper;
    final static int MODE_LEFT = 1;
    final static int MODE_RIGHT = 2;
    final static int MODE_LEFT_RIGHT = 3;
    /**
     * MODE_LEFT is the only mode that allows dragging right on the start page and asks the parent
     * not to intercept rightward moves. MODE_LEFT and MODE_LEFT_RIGHT enable the start-page
     * callback, while MODE_RIGHT and MODE_LEFT_RIGHT enable the end-page one.
     */
    int mode =MODE_RIGHT;
    final static String TAG="slideGroup";
    /**
     * Set by each clamp call and cleared once onViewPositionChanged applies the step, so the
     * margin moves only for positions produced by a drag.
     */
    boolean isSlide=false;
    /**
     * Becomes true only when ACTION_UP clamps indexView at startView or endView; the next drag
     * step clears it.
     */
    boolean canCallBack=false;
    /**
     * Current page index. It is set to the touched child on capture and moved by at most one on
     * ACTION_UP.
     */
    int indexView=0;
    int startView=0;
    /**
     * Last page index reachable by swiping; onFinishInflate sets it to the child count minus two,
     * so 4 children give 2.
     */
    int endView=0;
    SlideCallback callback;
    /**
     * Asked on release when a swipe tries to go past the first or last page. Returning true skips
     * the snap-back animation, so the row stays where the finger left it.
     */
    public interface SlideCallback{
        boolean shouldCallBackAtStart();
        boolean shouldCallBackAtEnd();
    }
    private boolean left=true;
    public SlideViewGroup(Context context) {
        this(context,null);
    }

    public SlideViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SlideViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Only one callback is held, and a later call replaces it. With null, the release never
     * consults a callback.
     */
    public void setSlideLisgener(SlideCallback l){
        callback=l;
    }

    /**
     * The snap animation, if one is running; tryCaptureView cancels it so a new drag continues
     * from the current margin.
     */
    private ObjectAnimator anim=null;
    private void initViews() {
        setOrientation(HORIZONTAL);
        // ViewDragHelper divides its touch slop by the sensitivity, so 0.2 makes the slop five
        // times larger before a drag starts.
        dragHelper = ViewDragHelper.create(this, 0.2f, new ViewDragHelper.Callback() {
            /**
             * @param child The child that was captured
             * @param activePointerId The ID of the pointer that was used to capture the child
             * @return true to capture the child
             */
            @Override
            public boolean tryCaptureView(View child, int activePointerId) {
                L("tryCaptureView~~~~~~~");
                indexView=views.indexOf(child);
                L("indexView="+indexView);
                // Every child can be captured. A running snap animation is cancelled first so that
                // it and the drag do not both write the margin.
                if(anim!=null&&anim.isRunning()){
                    anim.cancel();
                    anim=null;
                }
                return true;
            }

            /** 处于起始页时不允许继续向右拖动（MODE_LEFT除外） */
            @Override
            public int clampViewPositionHorizontal(View c, int l, int dx) {
                isSlide=true;
                canCallBack=false;
                // The return value becomes the child's left position, which onViewPositionChanged
                // adds to the margin, so dx moves the row by the finger step. For example, in
                // MODE_RIGHT on page 0 with l = 12, this returns 0 and the row stays put.
                return (mode!=MODE_LEFT&&(indexView== startView)&&(l>0)) ?0:dx;
            }

            /** 松手后回弹到当前页，若回调已处理则不回弹 */
            @Override
            public void onViewReleased(View c, float xvel, float yvel){
                // The target margin is minus the summed widths of the pages before indexView. For
                // example, 1080 px pages with indexView 2 give end 2160 and a 300 ms animation
                // from the current margin to -2160.
                int start= getL(); //初始位置
                int end = 0; //终止位置
                for(int i = 0; i<views.size(); i++){
                    if(i==indexView){
                        break;
                    }else{
                        end =end+ views.get(i).getMeasuredWidth();
                    }
                }
                // Only one edge check runs. The start check is used when the mode allows it and
                // indexView sits at startView; otherwise the end check needs a mode above
                // MODE_LEFT and indexView at endView. A true answer leaves the margin as it is.
                if(callback!=null&&((mode==MODE_LEFT||mode==MODE_LEFT_RIGHT)&&canCallBack&&indexView== startView
                        ? callback.shouldCallBackAtStart()
                        : mode>MODE_LEFT&&canCallBack&&(indexView==endView)&& callback.shouldCallBackAtEnd())){
                    // 已由回调处理
                }else {
                    L("start="+start+"end="+end);
                    // Animates through setL and getL by the property name "L". The animator is
                    // kept so that the next capture can cancel it.
                    anim = ObjectAnimator.ofInt(SlideViewGroup.this,"L",start,-end);
                    anim.setDuration(300);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.start();
                }
            }

            /** 拖动时通过第一个子View的leftMargin移动整体 */
            @Override
            public void onViewPositionChanged(View c, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(c, left, top, dx, dy);
                if(isSlide){
                    LayoutParams params= (LayoutParams) views.get(0).getLayoutParams();
                    // Adds the clamp result to the margin, so a returned 0 leaves the row still.
                    params.leftMargin=params.leftMargin+left;
                    views.get(0).setLayoutParams(params);
                    isSlide=false;
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets ViewDragHelper's touch-slop check start a drag over a
                // clickable child; a range of 0 leaves that axis out of the check.
                return child.isClickable() ? child.getWidth() : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return child.isClickable() ? child.getHeight() : 0;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for(View v :views){
            LayoutParams p= (LayoutParams) v.getLayoutParams();
            // A MATCH_PARENT child gets this group's measured width, so each page spans the group;
            // for example, a group 1080 px wide turns -1 into 1080. After this the width is no
            // longer -1, so later passes leave it alone.
            if(p.width==-1){
                p.width=this.getMeasuredWidth();
                v.setLayoutParams(p);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each child forwards its own touches to onTouch, and the child list is fixed from this
        // point on.
        for(int i = 0,j=getChildCount(); i<j; i++){
            views.add(getChildAt(i));
            getChildAt(i).setOnTouchListener(this);
        }
        endView=getChildCount()-2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Calls the LinearLayout onTouchEvent, not this class's override. When that returns true,
        // the child's own onTouchEvent is skipped.
        return super.onTouchEvent(event);
    }

    float start=0;
    /**
     * true 拖动
     * false  点击
     * */
    boolean intercept=false;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true hands the rest of the gesture to onTouchEvent; start holds the down x
        // that each move is measured against.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                start=ev.getX();
                intercept=false;
                break;
            case MotionEvent.ACTION_MOVE:
                // indexView is -1 when the captured view is not in views. The move then falls
                // through to ViewDragHelper's own check.
                if(indexView<0||indexView>=views.size()){
                    break;
                }
                View view=views.get(indexView);
                L(view.getClass().getName());
                // A zero horizontal delta takes the leftward branch.
                if(ev.getX()-start>0){
                    //向右滑动
                    if(indexView>=startView){
                        if(mode==MODE_LEFT) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    boolean canSlideRight=canChildScrollRight(view);
                    L("向右滑动："+canSlideRight);
                    // The group takes over once the page cannot scroll any further right itself.
                    // Otherwise the page keeps the event unless ViewDragHelper claims it.
                    if(!canSlideRight){
                        intercept=true;
                        L("向右滑动："+"拦截");
                        return intercept;
                    }
                    return dragHelper.shouldInterceptTouchEvent(ev);
                }else{
                    //向左滑动
                    if(indexView<=endView){
                        // In every mode, leftward moves on any page up to endView stop the parent
                        // from intercepting.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    boolean canSlideLeft=canChildScrollLeft(view);
                    L("向左滑动："+canSlideLeft);
                    if(!canSlideLeft){
                        intercept=true;
                        L("向左滑动："+"拦截");
                        return intercept;
                    }
                    return dragHelper.shouldInterceptTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
                // An up event that ends a gesture already claimed by a move is kept by the group.
                if (intercept){
                    return true;
                }
                break;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                start=event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Half the page width is the paging threshold, using integer division. With width
                // 1080, a move of +600 reaches 540 and goes back one page, while -300 leaves
                // indexView unchanged and the row snaps back.
                float end=event.getX()-start;
                L("onTouchEvent up="+end);
                View view=views.get(indexView);
                int width=view.getMeasuredWidth();
                if(end>=width/2){
                    // 向右滑
                    indexView--;
                    // Clamping at the first page marks the release as a possible start-callback
                    // case.
                    if(indexView< startView){
                        indexView= startView;
                        canCallBack=true;
                    }
                }else if(end<=-width/2){
                    // 向左滑
                    indexView++;
                    // Clamping at endView marks the release as a possible end-callback case.
                    if(indexView> endView){
                        indexView= endView;
                        canCallBack=true;
                    }
                }
                break;
            default:
        }
        // indexView is already updated when the event reaches dragHelper.processTouchEvent.
        dragHelper.processTouchEvent(event);
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    @SuppressWarnings("unused")
    public void setL(int left){
        LayoutParams params= (LayoutParams) views.get(0).getLayoutParams();
        params.leftMargin=left;
        views.get(0).setLayoutParams(params);
    }
    @SuppressWarnings("unused")
    public int getL(){
        // Gives the animator its starting value and gives onViewReleased its start position.
        return (((LayoutParams)views.get(0).getLayoutParams()).leftMargin);
    }

    /**
     * Debug logging under the slideGroup tag, called on captures, intercepted moves and scroll
     * checks.
     */
    public static void L(String s) {
        Log.d(TAG, s);
    }

    /**
     * Check if this child can scroll left
     * @param t view
     * @return true if a child can scroll default left
     */
    public static boolean canChildScrollLeft(View t) {
        L("canChildScrollLeft class ="+t.getClass().getName());
        // canScrollHorizontally(1) is true while the view has content further right, that is,
        // while it can still take a leftward finger swipe.
        return t.canScrollHorizontally(1);
    }

    /**
     * Check if this child can scroll right
     * @param t view
     * @return true if a child can scroll right
     */
    public static boolean canChildScrollRight(View t) {
        L("canChildScrollRight class ="+t.getClass().getName());
        // canScrollHorizontally(-1) is true while the view has content further left, that is,
        // while it can still take a rightward finger swipe.
        return t.canScrollHorizontally(-1);
    }
}
