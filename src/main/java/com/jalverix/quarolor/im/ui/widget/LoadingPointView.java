/*
 * Draws a loading indicator: three grey 4dp dots spaced 18dp apart around the horizontal centre,
 * and a white dot of the same radius drawn over them at highlightX. A repeating ValueAnimator
 * feeds a LoadingPointListener that is given this view, and the static accessors give that
 * listener the dot positions, the running flag and setHighlightX, which stores the x and redraws.
 * The first draw starts the animator, and so does any setVisibility call that does not take the
 * GONE-with-animator branch. GONE with a running animator, or detaching from the window, cancels
 * it and nulls it so startPulse can build a new one.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.call.ui3.LoadingPointListener;

public class LoadingPointView extends View {

    public Paint paint;
    public int color;

    /**
     * These x values are recomputed on every draw from the current width, so they track size
     * changes. They stay 0 until the first draw.
     */
    public int leftDotX;//圆点圆心x坐标
    public int centerDotX;//圆点圆心x坐标
    public int rightDotX;//圆点圆心x坐标

    /**
     * A value of 0 means no position has been set yet, and the left dot is highlighted.
     */
    public int highlightX;//高亮点x坐标

    public ValueAnimator animator;

    /**
     * The view itself never reads or writes this flag; only the static accessors do.
     */
    public boolean running = false;

    public LoadingPointView(Context context) {
        super(context);
        initPaint();
    }


    public LoadingPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LoadingPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example with width 300 and density 2: 18dp is 36 px, so the dots sit at x 114, 150 and
        // 186.
        leftDotX = getWidth() / 2 - dpToPx(getContext(), 18);
        centerDotX = getWidth() / 2;
        rightDotX = getWidth() / 2 + dpToPx(getContext(), 18);

        // Resetting clears the previous pass's settings before the colour and style are set again.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        color = Color.argb(255, 180, 186, 189);
        paint.setColor(color);
        canvas.drawCircle(leftDotX, getHeight() / 2, dpToPx(getContext(), 4), paint);
        canvas.drawCircle(centerDotX, getHeight() / 2, dpToPx(getContext(), 4), paint);
        canvas.drawCircle(rightDotX, getHeight() / 2, dpToPx(getContext(), 4), paint);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        color = Color.argb(255, 255, 255, 255);
        paint.setColor(color);
        canvas.drawCircle(highlightX == 0 ? leftDotX : highlightX, getHeight() / 2, dpToPx(getContext(), 4), paint);

        // The pulse starts lazily on the first draw, so it does not run before the view is drawn.
        if (animator == null) {
            startPulse();
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // VISIBLE or INVISIBLE go to startPulse, which returns early if an animator already
        // exists.
        if (null != animator && visibility == GONE) {
            animator.end();
            animator.cancel();
            animator = null;
        } else {
            startPulse();
        }
    }

    public void startPulse() {
        if (animator != null) {
            return;
        }
        // Yields values 1 to 4 over 500 ms and then back 4 to 1, repeating forever after a 100 ms
        // start delay.
        animator = ValueAnimator.ofInt(1, 4);
        animator.setDuration(500);
        animator.setStartDelay(100);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        // The listener gets this view so it can reach the static accessors below.
        animator.addUpdateListener(new LoadingPointListener(this));
        animator.start();
    }


    @Override
    protected void onDetachedFromWindow() {
        // The pulse is started again by the next draw once the view is attached.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Truncates toward zero. For example, 4dp at density 2.75 gives 11 px.
     */
    public int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    // ---- accessors used by the listener and callback classes

    public static int getCenterDotX(LoadingPointView activity) {
        return activity.centerDotX;
    }

    public static int getLeftDotX(LoadingPointView activity) {
        return activity.leftDotX;
    }

    public static int getRightDotX(LoadingPointView activity) {
        return activity.rightDotX;
    }

    public static boolean isRunning(LoadingPointView activity) {
        return activity.running;
    }

    public static void setRunning(LoadingPointView activity, boolean arg0) {
        activity.running = arg0;
    }

    /**
     * invalidate makes onDraw repaint the white dot at the new x.
     */
    public static void setHighlightX(LoadingPointView view, int x) {
        view.highlightX = x;
        view.invalidate();
    }
}
