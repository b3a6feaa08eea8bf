package com.jalverix.quarolor.view.timewheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import app.timewheel.ListWheelAdapter;
import app.timewheel.OnWheelChangedListener;
import app.timewheel.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items of a ListWheelAdapter, five visible, the selected one in the
 * middle between two lines. Dragging or flinging turns the wheel; it comes to rest on an item,
 * and the changing listeners hear of every change of the selected item.
 */
public class WheelView extends View {

    public static final int VISIBLE_ITEMS = 5;

    public ListWheelAdapter adapter;
    public int currentItem;
    public boolean cyclic;
    /** With this set the first two items cannot be selected. */
    public boolean beforeTwoNoselect;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    public final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Scroller scroller;
    public VelocityTracker velocityTracker;

    public int itemHeight;
    /** Offset of the wheel in pixels from the selected item, while dragging. */
    public int scrollOffset;
    public float lastY;
    public boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.parseColor("#999999"));
        selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, context.getResources().getDisplayMetrics()));
        selectedPaint.setColor(Color.parseColor("#333333"));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
    }

    public void setAdapter(ListWheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = clamp(currentItem);
        invalidate();
    }

    public ListWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setBeforeTwoNoselect(boolean beforeTwoNoselect) {
        this.beforeTwoNoselect = beforeTwoNoselect;
        setCurrentItem(currentItem);
    }

    /** Where the items stand in the wheel: ALIGN_NORMAL left, ALIGN_CENTER middle, ALIGN_OPPOSITE right. */
    public void setViewLocation(Layout.Alignment alignment) {
        this.alignment = alignment;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            index %= count;
            if (index < 0) {
                index += count;
            }
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (beforeTwoNoselect && index < 2 && count > 2) {
            index = 2;
        }
        return index;
    }

    public void setCurrentItem(int index) {
        int newItem = clamp(index);
        if (newItem != currentItem) {
            int old = currentItem;
            currentItem = newItem;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, newItem);
            }
        }
        invalidate();
    }

    public void setCurrentItem(int index, boolean animated) {
        setCurrentItem(index);
    }

    /** Sets the item after the adapter's list changed in place, and redraws the wheel. */
    public void setCurrentItemRefresh(int index) {
        currentItem = clamp(currentItem);
        setCurrentItem(index);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int max = adapter == null ? 4 : Math.max(4, adapter.getMaximumLength());
            width = (int) (selectedPaint.measureText("0") * (max + 4));
        }
        int height = itemHeight * VISIBLE_ITEMS;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            Paint paint = i == 0 && scrollOffset == 0 ? selectedPaint : textPaint;
            float y = centerY + i * itemHeight - scrollOffset;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            float textWidth = paint.measureText(text);
            float x;
            if (alignment == Layout.Alignment.ALIGN_NORMAL) {
                x = getPaddingLeft() + itemHeight / 4f;
            } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                x = getWidth() - getPaddingRight() - textWidth - itemHeight / 4f;
            } else {
                x = (getWidth() - textWidth) / 2;
            }
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                startScrolling();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy((int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > itemHeight * 4) {
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, -velocity, 0, 0, -itemHeight * 50, itemHeight * 50);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int lastScrollerY;

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Moves the wheel by dy pixels; a whole item moved selects the next one. */
    private void scrollBy(int dy) {
        scrollOffset += dy;
        int steps = scrollOffset / itemHeight;
        if (steps != 0) {
            int target = currentItem + steps;
            int clamped = clamp(target);
            setCurrentItem(clamped);
            scrollOffset -= steps * itemHeight;
            int count = getItemsCount();
            if (clamped != target && (!cyclic || count == 0 || clamped != ((target % count) + count) % count)) {
                scrollOffset = 0;
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /** Comes to rest on the nearest item. */
    private void settle() {
        if (Math.abs(scrollOffset) > itemHeight / 2) {
            setCurrentItem(currentItem + (scrollOffset > 0 ? 1 : -1));
        }
        scrollOffset = 0;
        invalidate();
        finishScrolling();
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
