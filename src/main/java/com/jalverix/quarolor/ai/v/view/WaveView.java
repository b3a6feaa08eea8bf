/*
 * Draws fifteen vertical bars whose heights follow a 1-to-8-to-1 profile and pulse as a shared
 * phase changes. onMeasure sets the size (90 x 30 dp by default). On its first pass it also builds
 * the paint and a 30-second linear animator from 0 to 40π whose updates go to a
 * WaveUpdateListener; later passes only rescale the bar metrics. startAnimation and stopAnimation
 * use that animator, so they need a measure pass first.
 */
package com.jalverix.quarolor.ai.v.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ai.view.listener.WaveUpdateListener;

public class WaveView extends View {
	/**
	 * Field initializers run after the super constructor, so getContext() is already set here.
	 */
	public final int defaultWidth = dpToPx(getContext(), 90);
	public final int defaultHeight = defaultWidth / 3;
	public int waveColor = Color.WHITE;

	public int[] barHeights = {1, 2, 3, 4, 5, 6, 7, 8, 7, 6, 5, 4, 3, 2, 1};
	public float barStep;
	public float barWidth;
	public float strokeWidth;
	public float phase;
	public Paint paint;
	public ValueAnimator animator;
	public int viewWidth;
	public int viewHeight;

	public WaveView(Context context) {
		super(context);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public static float setPhase(WaveView view, float phase) {
		view.phase = phase;
		return phase;
	}

	// 所有的drawLine 的方向是 从左到右，而宽度是向两边扩散的。也就是说，竖着写的，是从上到下开始，从左右两边对称扩散
	// 高度是从中心点向上下两边对称扩散

	public final void initPaint() {
		// At 270 x 90 px: unit height 5.625, a step of 18 px per bar, and a stroke of 3.6 px.
		this.barWidth = this.viewHeight / 16f;
		this.barStep = this.viewWidth * 1f / this.barHeights.length;
		this.strokeWidth = this.barStep / 5f;
		this.paint = new Paint();
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setStrokeWidth(strokeWidth);
		this.paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		this.paint.setColor(this.waveColor);
		// 40π over 30 s is 20 sine periods, and |sin| repeats every π, so each bar pulses every
		// 0.75 s.
		this.animator = ValueAnimator.ofFloat(0f, (float) (Math.PI * 40));
		this.animator.setDuration(30 * 1000L);
		this.animator.setInterpolator(new LinearInterpolator());
		this.animator.addUpdateListener(new WaveUpdateListener(this));
	}

	public void startAnimation() {
		animator.start();
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 1; i <= this.barHeights.length; i++) {
			// Odd and even bars use phase offsets of π/2 and π/4, so neighbouring bars peak at
			// different times.
			int bh = (int) this.calculateBarHeight(barHeights[i - 1], i % 2 == 1);
			// Bar i is centred in its slot: with an 18 px step, bar 1 sits at x = 9 and bar 15 at
			// x = 261.
			float x = barStep * i - barStep / 2;
			canvas.drawLine(x, viewHeight / 2 - bh, x, viewHeight / 2 + bh, paint);
		}
	}

	/**
	 * Half-length is |sin| times unit*(base - 1) plus unit/2. At unit 5.625, base 8 peaks at
	 * 39.375 + 2.8125, about 42 px, inside a 45 px half-height, while base 1 stays at 2 px after
	 * truncation.
	 */
	public final double calculateBarHeight(int baseHeight, boolean add) {
		double angle = phase + Math.PI / (add ? 2 : 4);
		double sr = Math.sin(angle);
		return Math.abs(sr * (barWidth * (baseHeight - 1))) + barWidth / 2f ;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = resolveSize(defaultWidth, widthMeasureSpec);
		viewHeight = resolveSize(defaultHeight, heightMeasureSpec);
		this.setMeasuredDimension(viewWidth, viewHeight);
		if (this.paint == null) {
			this.initPaint();
		} else {
			this.barWidth = this.viewHeight / 16f;
			this.barStep = this.viewWidth * 1f / this.barHeights.length;
			this.strokeWidth = this.barStep / 5f;
			this.paint.setStrokeWidth(strokeWidth);
		}
	}

	public void stopAnimation() {
		animator.cancel();
	}

	public int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

}
