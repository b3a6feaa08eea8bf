/*
 * A ScrollView that decides on each MOVE whether to take the gesture from its children, and
 * forwards scroll offsets to a listener. dispatchTouchEvent records the down point and, for each
 * MOVE, sets intercepting according to whether the step is horizontal, starts inside the
 * rangeStart to rangeEnd band, is a near tap, or is vertical; onInterceptTouchEvent returns that
 * flag for MOVE events and the base decision otherwise. With interceptEnabled and direction 0,
 * downward drags go to the scroll view and upward drags go to the children, with one synthetic
 * up/down pair replayed so a child starts a fresh gesture.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * @Description: 可以监听的ScrollView
 */
public class MyScrollView extends ScrollView {
    public MyScrollView(Context context) {
        super(context);
    }

    public float downX;
    public float downY;
    public float downRawX, downRawY;
    /**
     * Band of view-local y values for the down point; the checks are strict, so the default 0 to 0
     * matches nothing.
     */
    public int rangeStart, rangeEnd;
    public OnScrollChangedListener scrollListener;
    /**
     * Only 0 enables the downward/upward split; any other value leaves every vertical move to the
     * children.
     */
    public int direction;
    public boolean intercepting = false;
    /**
     * Makes the synthetic up/down pair go out only once per upward phase; a downward move sets it
     * back to true.
     */
    public boolean needDispatchDown = true;
    public boolean interceptEnabled = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                downY = ev.getY();
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // downRawX and downRawY are reset at the end of every MOVE, so each step is judged
                // on its own: a step of dx=5, dy=3 counts as horizontal and is not intercepted.
                // The near-tap check instead measures from downX/downY, the last down point, so
                // staying under 2 px from it counts as a tap.
                if (Math.abs(ev.getRawX() - downRawX) > Math.abs(ev.getRawY() - downRawY)) {
                    // 横向
                    intercepting = false;
                } else if ((downY > rangeStart && downY < rangeEnd) || Math.sqrt(Math.pow(ev.getX() - downX, 2) + Math.pow(ev.getY() - downY, 2)) < 2) {
                    // 点击范围
                    intercepting = false;
                } else if (interceptEnabled) {
                    if (direction == 0) {
                        if (ev.getRawY() > downRawY) {// 往下
                            // false lets ancestors intercept again, so the drag can also reach
                            // outer scrolling containers.
                            requestDisallowInterceptTouchEvent(false);
                            intercepting = true;
                            needDispatchDown = true;
                        } else if (ev.getRawY() <= downRawY) {// 往上
                            // Blocks ancestors from intercepting while the children handle the
                            // upward drag.
                            requestDisallowInterceptTouchEvent(true);
                            intercepting = false;
                            if (needDispatchDown) {
                                needDispatchDown = false;
                                // 重新下发一组抬起/按下事件给子 View 处理
                                MotionEvent cancel = MotionEvent.obtain(ev.getEventTime(), ev.getEventTime(),
                                        MotionEvent.ACTION_UP, 0, 0, 0);
                                MotionEvent down = MotionEvent.obtain(ev.getEventTime(), ev.getEventTime(),
                                        MotionEvent.ACTION_DOWN, ev.getX(), ev.getY(), 0);
                                // Both synthetic events pass through this same method, so the DOWN
                                // case moves downX/downY to the current point for later tap and
                                // band checks.
                                dispatchTouchEvent(cancel);
                                cancel.recycle();
                                dispatchTouchEvent(down);
                                down.recycle();
                            }
                        }
                    } else {
                        requestDisallowInterceptTouchEvent(true);
                        intercepting = false;
                    }

                } else {
                    requestDisallowInterceptTouchEvent(false);
                    intercepting = true;
                }
                // Saving the current point makes the next MOVE compare against this step rather
                // than the original down.
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Clearing the disallow flag at the end of a gesture lets the next gesture start
                // with ancestors free to intercept.
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean b = super.onInterceptTouchEvent(ev);
        // Only MOVE events use the flag; DOWN and other events keep the base ScrollView decision.
        if (ev.getAction() != MotionEvent.ACTION_MOVE) return b;
        return intercepting;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; without one scrolling proceeds with nothing reported.
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);

        }
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
