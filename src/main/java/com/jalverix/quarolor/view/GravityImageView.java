/*
 * Draws its bitmap rotated by an angle taken from the orientation sensor. The view measures itself
 * as a square whose side is the bitmap's diagonal, so the bitmap fits at any angle, and onDraw
 * rotates the bitmap around its own centre inside that square. The sensor is registered while the
 * view is attached to a window. Each reading that moves the angle by more than 1 triggers a
 * redraw.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import app.util.SensorAngle;

/**
 * 用处：可重力感应的ImageView
 */

public class GravityImageView extends ImageView implements SensorEventListener {

    public SensorManager sensorManager;
    public Bitmap bitmap;
    public Paint paint;
    public Matrix matrix;
    public float angle;
    public int offsetX;
    public int offsetY;

    public GravityImageView(Context context) {
        super(context);
        init();
    }

    public GravityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GravityImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        // Expects the drawable present at construction, such as one set from XML, to be a
        // BitmapDrawable; only this method assigns bitmap.
        bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        paint = new Paint();// 设置无锯齿
        paint.setAntiAlias(true);
        matrix = new Matrix();
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (sensorManager != null) {
            // Paired with the unregister in onDetachedFromWindow, so readings arrive only while
            // the view is attached.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Log.d("ssss", "w:" + getWidth() + "  h:" + getHeight());
        // The pivot is the bitmap's centre: for a 300x400 bitmap, a side of 500 and offsets of 100
        // and 50 give pivot (150, 200) before the canvas translate.
        matrix.setRotate(angle, getMeasuredWidth() / 2 - offsetX, getMeasuredHeight() / 2 - offsetY);
        canvas.translate(offsetX, offsetY);
        // The filter is set before drawing, so it applies to this bitmap draw.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));//抗锯齿
        // super.onDraw is not called, so only this rotated bitmap is drawn, not the ImageView's
        // own drawable.
        canvas.drawBitmap(bitmap, matrix, paint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        //勾股定理算出旋转时的对角线，作为bitmap的外接box
        int l = (int) Math.sqrt(w * w + h * h);
        offsetX = (l - w) / 2;
        offsetY = (l - h) / 2;
        Log.d("ssss", "w:" + w + "  h:" + h + " l:" + l);
        // The parent's specs are ignored; the view is always exactly the diagonal in both
        // directions.
        super.onMeasure(MeasureSpec.makeMeasureSpec(l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(l, MeasureSpec.EXACTLY));
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        float y = SensorAngle.getRotationAngle(event);
        // Redraws happen only for angle changes larger than 1; smaller readings leave angle as it
        // is.
        if (Math.abs(y - angle) > 1) {
            angle = y;
            invalidate();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
