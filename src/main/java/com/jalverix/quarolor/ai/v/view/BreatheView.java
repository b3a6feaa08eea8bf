/*
 * Draws a round press-and-hold button whose look follows touchFlag: -1 shows a disabled bitmap and
 * ignores touches, 1 shows the pressed bitmap with two expanding ripples, and any other value
 * shows the idle bitmap over a radial glow. A press inside the bitmap's square sets the flag to 1,
 * starts the ripple animators, notifies the BreatheListener and records the start time. Release or
 * cancel resets the animators and reports the final y and the hold time in milliseconds. onMeasure
 * must run before drawing or touching, because it creates the gradient and the rectangles those
 * steps use.
 */
package com.jalverix.quarolor.ai.v.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.R;

import app.ai.view.listener.BreatheAlphaUpdateListener;
import app.ai.view.listener.BreatheCycleEndListener;
import app.ai.view.listener.BreatheIdleRunnable;
import app.ai.view.listener.BreatheReverseEndListener;
import app.ai.view.listener.BreatheScaleUpdateListener;
import app.ai.view.listener.BreatheStartRunnable;

public class BreatheView extends View implements View.OnTouchListener {
	public final int ringStep = 30;
	public final int tickDelay = 1000;
	public final int maxDuration = 30 * 1000;
	public final int circleColor = Color.parseColor("#71ABFF");
	public final int gradientColor = Color.parseColor("#804EAFE5");
	public final int circleAlpha = 77;// 30%
	/**
	 * Radius of the button bitmap's square; ripples grow from it out to outerRadius, and the
	 * button is centred at (outerRadius, outerRadius).
	 */
	public int radius;
	public int outerRadius;
	// 当前按钮状态
	public int touchFlag;
	public BreatheListener breatheListener;
	// 开始时间
	public long startTime;
	public ValueAnimator animator1;
	public ValueAnimator animator2;
	/**
	 * Ripple fractions from 0 to 1 read by drawRipples; resetState sets both back to 0.
	 */
	public float progress1;
	public float progress2;

	public Paint circlePaint;
	public Paint shaderPaint;
	public Paint bitmapPaint;

	public Bitmap talkingBitmap;
	public Bitmap untalkBitmap;
	public Bitmap cantTalkBitmap;
	public RadialGradient gradient;
	public Rect srcRect;
	public RectF dstRect;
	public int gradientRadius;


	public BreatheView(Context context) {
		this(context, null);
	}

	public BreatheView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// At density 3: radius 90 px, gradientRadius 117 px and outerRadius 180 px.
		this.radius = dpToPx(getContext(), 30);
		this.gradientRadius = (int) ((float) radius * 1.3f);
		this.outerRadius = (int) ((float) radius * 2.0f);
		touchFlag = 0;
		initPaints();
	}

	/**
	 * Stores the value and returns it, so the assignment can be used inside an expression.
	 */
	public static float setProgress1(BreatheView view, float progress) {
		view.progress1 = progress;
		return progress;
	}

	public static float setProgress2(BreatheView view, float progress) {
		view.progress2 = progress;
		return progress;
	}

	public static ValueAnimator getAnimator1(BreatheView view) {
		return view.animator1;
	}

	public static ValueAnimator getAnimator2(BreatheView view) {
		return view.animator2;
	}

	public static long getStartTime(BreatheView view) {
		return view.startTime;
	}

	public static int touchFlagOf(BreatheView view) {
		return view.touchFlag;
	}

	public static void postTick(BreatheView view) {
		view.scheduleTick();
	}

	public final void initPaints() {
		circlePaint = new Paint();
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setAntiAlias(true);
		circlePaint.setFilterBitmap(true);
		circlePaint.setColor(circleColor);


		shaderPaint = new Paint();
		shaderPaint.setAntiAlias(true);
		shaderPaint.setFilterBitmap(true);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);

		talkingBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nuo_ai_talking);
		untalkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nuo_ai_untalk);
		cantTalkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nuo_ai_canttalk);
		this.setOnTouchListener(this);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap bmp;
		if (touchFlag == -1) {
			bmp = cantTalkBitmap;
		} else if (touchFlag == 1) {
			bmp = talkingBitmap;
			drawRipples(canvas);
		} else {
			bmp = untalkBitmap;
			// drawPaint covers the whole canvas with the radial gradient, which fades from
			// gradientColor at the centre to fully transparent at gradientRadius and, with CLAMP,
			// stays transparent beyond it.
			canvas.drawPaint(shaderPaint);
		}
		// All three bitmaps share srcRect, which onMeasure sizes from talkingBitmap.
		canvas.drawBitmap(bmp, srcRect, dstRect, bitmapPaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// At density 3 this asks for 360 x 315 px: the full ripple width across, but only half a
		// radius below the button's bottom edge at 270 px, so ripples are cut off below that.
		int width = outerRadius * 2;
		int height = outerRadius + radius + (radius / 2);
		int measuredWidth = View.resolveSize(width, widthMeasureSpec);
		int measuredHeight = View.resolveSize(height, heightMeasureSpec);
		this.setMeasuredDimension(measuredWidth, measuredHeight);
		// Built once on the first measure; later measures keep them, since they depend only on the
		// fixed radii and not on the measured size.
		if(gradient==null){
			gradient = new RadialGradient(outerRadius, outerRadius, gradientRadius, gradientColor, 0, Shader.TileMode.CLAMP);
			shaderPaint.setShader(gradient);
			srcRect = new Rect(0, 0, talkingBitmap.getWidth(), talkingBitmap.getHeight());
			dstRect = new RectF(outerRadius - radius, outerRadius - radius, outerRadius + radius, outerRadius + radius);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 状态为-1时不响应触摸
		if (this.touchFlag == -1) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN://按下
				// 判断按下的地方是不是按钮图标
				if (dstRect.contains(x, y)) {
					this.touchFlag = 1;
					// 开始动画
					startBreathing();
					if (this.breatheListener != null) {
						this.breatheListener.onBreatheStart();
					}
					this.startTime = System.currentTimeMillis();
					scheduleTick();
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE://移动
				if (breatheListener != null) {
					// Reports the raw y on every move of a claimed gesture, whatever the flag.
					breatheListener.onBreathe(y);
				}
				break;
			case MotionEvent.ACTION_UP://松开
			case MotionEvent.ACTION_CANCEL:
				// The flag check means only a press that started here is reported; CANCEL is
				// reported with y = -1 instead of the touch position, and duration is the
				// milliseconds since startTime.
				if(this.touchFlag==1) {
					this.touchFlag = 0;
					// 停止动画
					resetState();
					// Animators are already cancelled when the listener hears of the finish.
					if (breatheListener != null) {
						breatheListener.onBreatheFinish(action == MotionEvent.ACTION_CANCEL ? -1 : y, System.currentTimeMillis() - this.startTime);
					}
				}
				break;
		}
		return false;
	}

	public BreatheListener getOnBreatheListener() {
		return breatheListener;
	}

	public void setOnBreatheListener(BreatheListener listener) {
		this.breatheListener = listener;
	}

	public int getTouchFlag() {
		return touchFlag;
	}

	/**
	 * Invalidates so the matching bitmap shows at once; -1 also makes onTouch ignore touches.
	 */
	public void setTouchFlag(int touchFlag) {
		this.touchFlag = touchFlag;
		invalidate();
	}



	public void startBreathing() {

		// Both animators run from 0 to 1 over 1000 ms and are recreated on each press; only
		// animator1 is started here, and a BreatheStartRunnable is posted to run 500 ms later.
		animator1 = ValueAnimator.ofFloat(0, 1f);
		animator1.setDuration(1000);
		animator1.addUpdateListener(new BreatheScaleUpdateListener(this));
		animator1.addListener(new BreatheCycleEndListener(this));

		animator2 = ValueAnimator.ofFloat(0, 1f);
		animator2.setDuration(1000);
		animator2.addUpdateListener(new BreatheAlphaUpdateListener(this));
		animator2.addListener(new BreatheReverseEndListener(this));
		// 启动动画
		animator1.start();

		postDelayed(new BreatheStartRunnable(this), 500);
	}

	public void resetState() {
		// Null checks cover a reset before the first press, when no animators exist yet.
		if (animator1 != null) {
			animator1.cancel();
		}
		if (animator2 != null) {
			animator2.cancel();
		}
		progress2 = 0;
		progress1 = 0;
		invalidate();
	}

	public final void drawRipples(Canvas canvas) {
		// 波纹一
		int bradius = radius;
		// Each ripple's radius grows from radius to outerRadius as its progress goes from 0 to 1,
		// while its alpha falls from 77 to 0; at progress 0.5 and density 3 that is a 135 px
		// circle at alpha 38.
		float len1 = outerRadius - bradius;
		float value1 = progress1;
		circlePaint.setAlpha((int) (circleAlpha * (1 - value1)));
		canvas.drawCircle(outerRadius, outerRadius, bradius + (len1 * value1), circlePaint);
		//波纹二
		int radius1 = radius;
		float len2 = outerRadius - radius1;
		float value2 = progress2;
		circlePaint.setAlpha((int) (circleAlpha * (1 - value2)));
		canvas.drawCircle(outerRadius, outerRadius, radius1 + (len2 * value2), circlePaint);
	}

	public final void scheduleTick() {
		// Posts a BreatheIdleRunnable to run 50 ms later; onTouch calls this once per accepted
		// press.
		this.postDelayed(new BreatheIdleRunnable(this), 50);
	}

	public static int dpToPx(Context context, int dp) {
		// Rounds to the nearest pixel: 30dp at density 2.625 gives 78.75 + 0.5, truncated to 79
		// px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}


	/**
	 * onBreathe gets y on each move, onBreatheStart fires on a press inside the button, and
	 * onBreatheFinish gets the release y (or -1 on cancel) and the hold time in ms.
	 */
	public interface BreatheListener {
		void onBreathe(float y);

		void onBreatheStart();

		void onBreatheFinish(float y, long duration);
	}



}
