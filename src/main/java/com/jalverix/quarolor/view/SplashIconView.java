/*
 * Draws an animated splash icon. Two interlocking bracket strokes and a ring with a gap grow along
 * their outlines, and at the end a dot in the ring's gap fades in. initialize builds the gradient
 * paints, a ValueAnimator running from 0 to 3, and every path with its PathMeasure, all from the
 * current size fields. The constructors run it while those fields are still zero, and
 * onSizeChanged runs it again after scaling each dimension from the view's shorter side. onDraw
 * cuts each path to a length set by progress, which setProgress writes, and start runs whichever
 * animator initialize built last.
 */
package com.jalverix.quarolor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.home.popup.SplashAnimatorListener;
import app.home.popup.SplashIconUpdater;

//  启动图标动画
//  两个括号与圆环随进度逐渐生长  最后显现圆环缺口处的动点
public class SplashIconView extends View {

    //  完成回调接口
    public interface FinishListener {
        void onFinish();
    }

    public final boolean initialized = true;

    //  动画时长
    public int finishedDuration = 1500;

    //  动画进度  [0, 3]
    public float progress;

    //  渐变色
    public final int[] gradientColors = new int[]{
            Color.rgb(255, 195, 5),
            Color.rgb(255, 179, 4),
            Color.rgb(255, 147, 3),
            Color.rgb(255, 117, 2),
            Color.rgb(255, 104, 1)
    };

    //  默认尺寸基准
    public final float baseSize = 315;

    //  控件尺寸
    public float size;

    //  圆心坐标
    public float centerX;
    public float centerY;

    //  粗画笔宽度
    public float wideStrokeWidth;

    //  细画笔宽度
    public float strokeWidth;

    //  括号圆弧半径
    public float arcRadius;

    //  括号直线段长度  及其相对圆心的水平偏移
    public float arcHeight;
    public float arcOffset;

    //  动点 半径
    public float dotRadius;

    //  动画
    public ValueAnimator animator;

    //  粗画笔
    public Paint arcPaint;

    //  细画笔
    public Paint ringPaint;

    //  路径
    public Path rightPath;
    public Path leftPath;
    public Path ringArcPath;
    public Path dotPath;

    //  路径长度
    public float rightPathLength;
    public float leftPathLength;
    public float ringArcLength;
    public float dotPathLength;

    //  路径度量
    public PathMeasure rightMeasure;
    public PathMeasure leftMeasure;
    public PathMeasure ringMeasure;
    public PathMeasure dotMeasure;

    //  路径当前段
    public Path rightSegment;
    public Path leftSegment;
    public Path ringSegment;
    public Path dotSegment;

    //  是否完成动画
    public boolean finished = false;

    //  完成回调
    public FinishListener finishListener;

    public SplashIconView(Context context) {
        super(context);
        initialize();
    }

    public SplashIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SplashIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Only stores the value and returns it, without invalidating, so a redraw has to be requested
     * separately for the new progress to show.
     */
    public static float setProgress(SplashIconView splashIconView, float progress) {
        splashIconView.progress = progress;
        return progress;
    }

    /**
     * Runs the animator from the most recent initialize call; before the first size change, that
     * animator was built for a zero-sized view.
     */
    public void start() {
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //  生长
        rightMeasure.getSegment(0, rightPathLength * progress / 3, rightSegment, true);
        leftMeasure.getSegment(0, leftPathLength * progress / 3, leftSegment, true);

        //  圆环生长
        if (progress <= 2) {
            // The ring finishes at progress 2, twice as fast as the brackets; at progress 1 it
            // shows half of its 325° sweep.
            ringMeasure.getSegment(0, ringArcLength * progress / 2, ringSegment, true);
        } else {
            // Past 2 the ring stays whole, and progress minus 2 (0 to 1) scales the dot's stroke
            // width and alpha; at 2.5 the dot is drawn at half width with alpha 127.
            ringMeasure.getSegment(0, ringArcLength, ringSegment, true);
            //  动点逐渐显现
            ringPaint.setStrokeWidth(strokeWidth * (progress - 2));
            ringPaint.setAlpha((int) (255 * (progress - 2)));
            canvas.drawPath(dotPath, ringPaint);
            // The width and alpha are restored before the ring segment below is drawn with the
            // same paint; without this the ring would inherit the dot's thinner, faded stroke.
            ringPaint.setStrokeWidth(strokeWidth);
            ringPaint.setAlpha(255);
        }

        canvas.drawPath(rightSegment, arcPaint);
        canvas.drawPath(leftSegment, arcPaint);
        canvas.drawPath(ringSegment, ringPaint);

        // getSegment appends to its destination path, so the segments must be cleared after each
        // frame or they would pile up across frames.
        rightSegment.reset();
        leftSegment.reset();
        ringSegment.reset();
        dotSegment.reset();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //  以最小轴为控件尺寸
        size = w > h ? h : w;
        //  尺寸改变后  更改控件内一些尺寸数据
        centerX = w / 2;
        centerY = h / 2;
        // At size 315 these give wide stroke 20, stroke 15, arc radius 35, leg length 70, offset
        // 17.5 and dot radius 20; at size 630 every value doubles.
        wideStrokeWidth = size * 20.f / baseSize;
        strokeWidth = 15.f * size / baseSize;
        arcRadius = 35.f * size / baseSize;
        arcHeight = 70.f * size / baseSize;
        arcOffset = 17.5f * size / baseSize;
        dotRadius = size * 20f / baseSize;
        // Rebuilds the paints, gradient, animator and paths with the new dimensions; the shapes
        // are never rebuilt anywhere else.
        initialize();
    }

    public void setDoFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public final void initialize() {
        //  使用软件绘制图层
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        //  渐变色
        LinearGradient linearGradient = new LinearGradient(centerX, centerY - size / 2,
                                                           centerX, centerY + size / 2,
                                                           gradientColors, null, Shader.TileMode.REPEAT);

        //  粗画笔  绘制括号
        arcPaint = new Paint();
        arcPaint.setShader(linearGradient);
        arcPaint.setStrokeWidth(wideStrokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND); //  带圆角笔镟

        //  细画笔  绘制圆环
        ringPaint = new Paint();
        ringPaint.setShader(linearGradient);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND); //  带圆角笔镟

        //  绑定 ValueAnimator  更新器
        animator = ValueAnimator.ofFloat(0, 3)
                                .setDuration(finishedDuration);
        animator.setInterpolator(new DecelerateInterpolator(2.f));
        animator.addUpdateListener(new SplashIconUpdater(this));
        animator.addListener(new SplashAnimatorListener(this));

        //  绑定 Path
        //  右括号
        rightPath = new Path();
        // Right bracket: it starts at the bottom of its leg at centerX plus arcOffset and climbs
        // arcHeight. It arcs over the top, sweeping from 0° back to -180° through -90°, then drops
        // down the second leg two radii to the left, forming an upside-down U.
        rightPath.moveTo(centerX + arcOffset, centerY + arcHeight / 2);
        rightPath.lineTo(centerX + arcOffset, centerY - arcHeight / 2);
        // The arc's bounding box is centred on the top of the leg, offset left by one radius, so
        // the arc starts exactly at the current point and adds no connecting line.
        rightPath.arcTo(new RectF(centerX + arcOffset - arcRadius * 2,
                                  centerY - arcHeight / 2 - arcRadius,
                                  centerX + arcOffset,
                                  centerY - arcHeight / 2 + arcRadius),
                        0, -180);
        rightPath.lineTo(centerX + arcOffset - arcRadius * 2, centerY + arcHeight / 2);
        rightMeasure = new PathMeasure(rightPath, false);
        rightPathLength = rightMeasure.getLength();
        rightSegment = new Path();

        //  左括号
        leftPath = new Path();
        // Left bracket: it mirrors the right one. It runs down its leg, arcs under the bottom from
        // 180° back to 0°, and climbs the second leg, forming a U. At size 315 its legs sit at
        // centerX minus 17.5 and centerX plus 52.5, interlocking with the right bracket's legs at
        // plus 17.5 and minus 52.5.
        leftPath.moveTo(centerX - arcOffset, centerY - arcHeight / 2);
        leftPath.lineTo(centerX - arcOffset, centerY + arcHeight / 2);
        leftPath.arcTo(new RectF(centerX - arcOffset,
                                 centerY + arcHeight / 2 - arcRadius,
                                 centerX - arcOffset + arcRadius * 2,
                                 centerY + arcHeight / 2 + arcRadius),
                        180, -180);
        leftPath.lineTo(centerX - arcOffset + arcRadius * 2, centerY - arcHeight / 2);
        leftMeasure = new PathMeasure(leftPath, false);
        leftPathLength = leftMeasure.getLength();
        leftSegment = new Path();

        //  圆环
        ringArcPath = new Path();
        // The bounds are inset by half the thin stroke so the stroke stays inside the square. The
        // arc starts at -27.5° and sweeps 325° clockwise, ending at -62.5°, which leaves a 35° gap
        // centred on -45° at the upper right.
        ringArcPath.addArc(new RectF(centerX - size / 2 + strokeWidth / 2,
                                     centerY - size / 2 + strokeWidth / 2,
                                     centerX + size / 2 - strokeWidth / 2,
                                     centerY + size / 2 - strokeWidth / 2), -27.5f, 325);
        ringMeasure = new PathMeasure(ringArcPath, false);
        ringArcLength = ringMeasure.getLength();
        ringSegment = new Path();

        //  动点  位于圆环缺口中央 (-45°)
        dotPath = new Path();
        // The dot centre lies on the ring's stroke centreline at -45°. Cosine and sine are about
        // 0.707 and -0.707, so the dot sits up and to the right of the centre, inside the gap.
        dotPath.addCircle((float) (centerX + (size / 2 - strokeWidth / 2) * Math.cos(-Math.PI / 4)),
                          (float) (centerY + (size / 2 - strokeWidth / 2) * Math.sin(-Math.PI / 4)),
                          dotRadius, Path.Direction.CW);
        dotMeasure = new PathMeasure(dotPath, false);
        dotPathLength = dotMeasure.getLength();
        dotSegment = new Path();
    }
}
