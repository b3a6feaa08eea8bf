package com.jalverix.quarolor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.home.popup.BiuBiuBiuUpdateListener;

/**
 * A burst: short strokes fly out from the centre and fade while the animation progress runs from
 * 0 to 1 (start() plays it once).
 */
public class BiuBiuBiuView extends View {

    public static final int RAY_COUNT = 8;

    public float animProgress = 1f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;

    public BiuBiuBiuView(Context context) {
        this(context, null);
    }

    public BiuBiuBiuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BiuBiuBiuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#F57C00"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public static void setAnimProgress(BiuBiuBiuView view, float progress) {
        view.animProgress = progress;
    }

    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new BiuBiuBiuUpdateListener(this));
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animProgress <= 0f || animProgress >= 1f) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY);
        // each stroke runs from 40% to 100% of the way the burst has travelled
        float outer = radius * animProgress;
        float inner = outer * 0.4f + radius * 0.3f * animProgress;
        paint.setAlpha((int) (255 * (1f - animProgress)));
        for (int i = 0; i < RAY_COUNT; i++) {
            double angle = 2 * Math.PI * i / RAY_COUNT;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(centerX + inner * cos, centerY + inner * sin,
                    centerX + outer * cos, centerY + outer * sin, paint);
        }
    }
}
