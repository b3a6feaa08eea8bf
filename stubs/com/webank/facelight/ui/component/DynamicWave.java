/*
 * Stand-in for WeBank's DynamicWave (com.webank.facelight.ui.component, WeBank face SDK, not served
 * on Maven Central): the progress wave of the face screens, drawn here as a plain filled band
 * whose height follows the progress.
 */
package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DynamicWave extends View {
    private final Paint paint = new Paint();
    private float progress;
    private float initHeight;
    private float endHeight;

    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4D409EFF"));
    }

    /** The height of the band where it starts, and the height it rises by at full progress. */
    public void setInitHeight(float initHeight) {
        this.initHeight = initHeight;
    }

    public void setEndHeight(float endHeight) {
        this.endHeight = endHeight;
    }

    /** Raises the band to the given progress over the given time, in ms. */
    public void startAnimation(int durationMs, float toProgress) {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(progress, toProgress);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public Paint getPaint() {
        return paint;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getHeight() * (1f - progress);
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }

    /** Called when a wave animation has run to its end. */
    public interface FinishListener {
        void onFinish();
    }
}
