package com.jalverix.quarolor.oa.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.invoice.dialog.SwipeCloseEndListener;
import app.invoice.dialog.SwipeOpenEndListener;
import app.invoice.dialog.SwipeScrollListenerA;
import app.invoice.dialog.SwipeScrollListenerB;

/**
 * A row that slides left to show its menu buttons: the first child fills the row, the other
 * children line up to its right and appear as the row is swiped. A swipe past half the menu
 * width opens it, a shorter one springs back.
 */
public class SwipeMenuLayout extends ViewGroup {

    public boolean opened;
    public int menuWidth;
    public float downX;
    public float lastX;
    public boolean dragging;
    public final int touchSlop;
    public ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int scroll = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, scroll)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() > menuWidth / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
            default:
                return true;
        }
    }

    public void openMenu() {
        cancelAnimator();
        animator = ValueAnimator.ofInt(getScrollX(), menuWidth);
        animator.addUpdateListener(new SwipeScrollListenerA(this));
        animator.addListener(new SwipeOpenEndListener(this));
        animator.setDuration(200);
        animator.start();
    }

    public void closeMenu() {
        cancelAnimator();
        animator = ValueAnimator.ofInt(getScrollX(), 0);
        animator.addUpdateListener(new SwipeScrollListenerB(this));
        animator.addListener(new SwipeCloseEndListener(this));
        animator.setDuration(200);
        animator.start();
    }

    public final void cancelAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public static boolean setOpened(SwipeMenuLayout layout, boolean opened) {
        layout.opened = opened;
        return opened;
    }
}
