/*
 * Makes a NestedScrollView take all vertical movement from nested-scrolling children before they
 * scroll themselves, and reports its measured state to a HeightCallback. Each measure pass posts a
 * TabScrollRunnable when a callback is set, so the callback's work runs after layout rather than
 * during it.
 */
package com.jalverix.quarolor.view.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.view.home.TabScrollRunnable;

public class TabMoveScrollView extends NestedScrollView {

    /**
     * Receives pixel heights through onHeightChanged; TabMoveRecycleView implements this
     * interface.
     */
    public HeightCallback heightCallback;
    /**
     * Reusable rectangle, exposed together with the callback through static accessors for code
     * outside this class.
     */
    public Rect tempRect = new Rect();

    public TabMoveScrollView(Context context) {
        super(context);
    }

    public TabMoveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabMoveScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static HeightCallback getHeightCallback(TabMoveScrollView scrollView) {
        return scrollView.heightCallback;
    }

    public static Rect getTempRect(TabMoveScrollView scrollView) {
        return scrollView.tempRect;
    }

    @Override
    public int getNestedScrollAxes() {
        // 滚动位置在顶部时不报告嵌套滚动方向
        if (getScrollY() == 0) {
            return SCROLL_AXIS_NONE;
        }
        return super.getNestedScrollAxes();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    public void setHeightCallback(HeightCallback heightCallback) {
        this.heightCallback = heightCallback;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // 父窗口滚动
        scrollBy(0, dy);
        // 标记纵向滚动已全部消费
        consumed[1] = dy;
        // consumed reports the full dy even when scrollBy is clamped at either end of the scroll
        // range, so the child gets none of the delta.
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (heightCallback != null) {
            // Posting defers the runnable until the current layout pass ends; a new one is posted
            // after every measure while a callback is set.
            post(new TabScrollRunnable(this));
        }
    }

    /**
     * Single-method hook for passing a pixel height to another view.
     */
    public interface HeightCallback {
        void onHeightChanged(int height);
    }
}
