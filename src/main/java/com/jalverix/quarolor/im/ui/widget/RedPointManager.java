package com.jalverix.quarolor.im.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.call.ui3.RedPointAlphaUpdater;
import app.call.ui3.RedPointFadeUpdater;

/**
 * The red unread dot that can be dragged off: let go near its place it slides back to the
 * target point; dragged away it fades out.
 */
public class RedPointManager extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF startRect = new RectF();
    public final RectF rectF = new RectF();
    public float targetX;
    public float targetY;
    public float progress;
    public float fadeProgress;

    public RedPointManager(Context context) {
        this(context, null);
    }

    public RedPointManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public static void setProgress(RedPointManager manager, float progress) {
        manager.progress = progress;
    }

    public static float getProgress(RedPointManager manager) {
        return manager.progress;
    }

    /** Moves the dot so its top left corner is at (left, top). */
    public static void setRectF(RedPointManager manager, float left, float top) {
        manager.rectF.offsetTo(left, top);
    }

    public static RectF getStartRect(RedPointManager manager) {
        return manager.startRect;
    }

    public static float getTargetX(RedPointManager manager) {
        return manager.targetX;
    }

    public static float getTargetY(RedPointManager manager) {
        return manager.targetY;
    }

    public static void setFadeProgress(RedPointManager manager, float fadeProgress) {
        manager.fadeProgress = fadeProgress;
    }

    /** Where the dot is (left, top, right, bottom) and where it returns to. */
    public void setPoint(RectF rect, float targetX, float targetY) {
        startRect.set(rect);
        rectF.set(rect);
        this.targetX = targetX;
        this.targetY = targetY;
        fadeProgress = 0;
        invalidate();
    }

    /** Slides the dot from where it was let go back to its target. */
    public void moveBack() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new RedPointAlphaUpdater(this));
        animator.start();
    }

    /** Fades the dot out where it is. */
    public void fadeOut() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new RedPointFadeUpdater(this));
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rectF.isEmpty()) {
            return;
        }
        paint.setAlpha((int) (255 * (1 - Math.min(1f, Math.max(0f, fadeProgress)))));
        canvas.drawOval(rectF, paint);
    }
}
