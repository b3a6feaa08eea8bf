/*
 * Draws two thin outlined circles: a large pink one centred on the top-right corner, and a small
 * blue one near the bottom-left corner. Each circle carries a filled marker whose position around
 * it follows progress. The constructors only build the paints and a ValueAnimator running from 1
 * down to 0 with an attached update listener. onSizeChanged derives every radius and centre from
 * the width and height, and onDraw turns progress into an angle on each frame.
 */
package com.jalverix.quarolor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.home.popup.SplashRoundUpdater;

//  描绘两个圆环   动画时  各有一个小圆沿圆环转动
public class SplashRoundView extends View {
    public Paint paintPink;
    public Paint paintBlue;

    /**
     * Radius of the pink circle, three sevenths of the width.
     */
    public float circleRadius;

    /**
     * Radius of the blue circle, not of a dot.
     */
    public float dotRadius;

    public int width;   // 控件宽
    public int height;  // 控件高

    /**
     * Centre of the blue circle, inset the same distance from the left and bottom edges.
     */
    public float circleX;
    public float circleY;

    public int halfWidth;
    public int halfHeight;

    public final boolean initialized = true;

    //  动画时长
    public int duration = 1500;
    public ValueAnimator animator;

    public float progress;

    public SplashRoundView(Context context) {
        super(context);
        initialize();
    }

    public SplashRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SplashRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public static float setProgress(SplashRoundView splashRoundView, float progress) {
        splashRoundView.progress = progress;
        return progress;
    }

    public void start() {
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Progress is turned into degrees. Since the animator runs from 1 down to 0, the angle
        // falls by one full turn over the animation.
        float progressAngle = progress * 360;

        // Centred on the top-right corner, so only the quarter of the pink circle facing down and
        // left is inside the view.
        canvas.drawCircle(width, 0, circleRadius, paintPink);
        canvas.drawCircle(circleX, circleY, dotRadius, paintBlue);

        //  随着进度  粉色圆绘制一个小圆  随着进度  蓝色圆绘制一个小圆
        progressAngle += 105.f;
        // Switched to fill for the markers and switched back at the end of the method; without the
        // restore, the circles on the next frame would be drawn as solid discs.
        paintPink.setStyle(Paint.Style.FILL);
        paintBlue.setStyle(Paint.Style.FILL);
        canvas.drawPoint(circleX, circleY, paintPink);
        //  粉色角度  105  -> 465
        canvas.drawCircle(width + (float) (circleRadius * Math.cos(progressAngle * Math.PI / 180)),
                (float) (circleRadius * Math.sin(progressAngle * Math.PI / 180)),
                16,
                paintPink);
        //  蓝色角度  275  -> 635
        canvas.drawCircle((float) (circleX + dotRadius * Math.cos((progressAngle + 170) * Math.PI / 180)),
                (float) (circleY + dotRadius * Math.sin((progressAngle + 170) * Math.PI / 180)),
                16,
                paintBlue);
        paintPink.setStyle(Paint.Style.STROKE);
        paintBlue.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
        halfWidth = width / 2;
        halfHeight = height / 2;

        //  粉色圆心为 右上角
        circleRadius = w * 3 / 7.f;

        //  蓝色圆心为 左下角
        dotRadius = w * 75 / 710.f;

        // A width of 700 gives an inset of about 29.6, so the blue centre is at 29.6 from the left
        // and h minus 29.6 from the top.
        circleX = w * 3 / 71.f;
        circleY = h - circleX;
    }

    public final void initialize() {
        //  画笔  绘制两个圆环
        paintPink = new Paint();
        paintPink.setColor(Color.argb(255, 255, 211, 220));
        paintPink.setStrokeWidth(2.f);
        paintPink.setAntiAlias(true);
        paintPink.setStyle(Paint.Style.STROKE);

        paintBlue = new Paint();
        paintBlue.setColor(Color.argb(255, 211, 234, 255));
        paintBlue.setStrokeWidth(2.f);
        paintBlue.setAntiAlias(true);
        paintBlue.setStyle(Paint.Style.STROKE);

        //  绑定 ValueAnimator  更新器
        animator = ValueAnimator.ofFloat(1, 0)
                .setDuration((long) duration);
        animator.setInterpolator(new DecelerateInterpolator(2.f));
        animator.addUpdateListener(new SplashRoundUpdater(this));
    }
}
