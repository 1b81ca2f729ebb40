// Stand-in for android-wheel (kankan): a vertical wheel that draws its adapter's visible items around
// the current one. Dragging or flinging turns it, a tap on an item turns to that item; each change of
// the current item is told to the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
    /**
     * Only changing listeners are kept, while the library also has scrolling and clicking
     * listeners.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final int itemHeight;
    private WheelViewAdapter viewAdapter;
    private View[] itemViews = new View[0];
    private int visibleItems = 5;
    private int currentItem;
    private int scrollingOffset; // pixels the items have moved up from the current item's centre
    private int lastFlingY;

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                doScroll(scroller.getCurrY() - lastFlingY);
                lastFlingY = scroller.getCurrY();
                postOnAnimation(this);
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed at 40dp here, while the library takes the height from the first laid-out item
        // view.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFFCCCCCC);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                removeCallbacks(flingStep);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                doScroll((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postOnAnimation(flingStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap makes the tapped item current here, while the library only tells its
                // clicking listeners and leaves the current item as it is.
                setCurrentItem(currentItem + Math.round((e.getY() - getHeight() / 2f) / itemHeight));
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        scrollingOffset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeItem(int index) {
        if (index < 0 || index >= itemsCount() || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private void doScroll(int delta) {
        if (itemsCount() == 0) return;
        scrollingOffset += delta;
        int target = Math.max(0, Math.min(itemsCount() - 1, currentItem + scrollingOffset / itemHeight));
        scrollingOffset -= (target - currentItem) * itemHeight;
        changeItem(target);
        // The ends always stop the wheel here, while the library can wrap around after
        // setCyclic(true), which this stub lacks.
        if (currentItem <= 0 && scrollingOffset < 0 || currentItem >= itemsCount() - 1 && scrollingOffset > 0) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    private void justify() {
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            changeItem(currentItem + (scrollingOffset > 0 ? 1 : -1));
        }
        scrollingOffset = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) return false;
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int half = visibleItems / 2 + 1;
        if (itemViews.length != 2 * half + 1) itemViews = new View[2 * half + 1];
        int width = getWidth();
        int centerTop = (getHeight() - itemHeight) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= itemsCount()) continue;
            View item = viewAdapter.getItem(index, itemViews[i + half], null);
            itemViews[i + half] = item;
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, centerTop + i * itemHeight - scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        // Two grey lines mark the current row here, while the library draws a centre drawable and
        // top and bottom shadows.
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
    }
}
