/*
 * Draws a white circular outline and, while progress is strictly between 0 and 1, a filled pie
 * wedge that grows clockwise from the top. setProgress clamps the value into [0, 1] and
 * invalidates, so onDraw repaints with the new sweep.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ChatVideoProgress extends View {
    public Paint strokePaint;
    public Paint fillPaint;

    /**
     * Ring stroke width in pixels; the outline radius in onDraw is reduced by half of this so the
     * stroke stays inside the view.
     */
    public final int ringWidth = 4;
    public final int fillStrokeWidth = 1;
    public double progress = 0; // progress is [0, 1]

    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(ringWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(fillStrokeWidth);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
    }

    public ChatVideoProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public ChatVideoProgress(Context context) {
        super(context);

        initPaints();
    }

    public ChatVideoProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Uses the shorter side so the circle fits: a 120x80 view gives a diameter of 80 and a
        // ring radius of 38.
        int diameter = width <= height ? width : height;

        canvas.drawCircle(width / 2, height / 2, diameter / 2 - 2, strokePaint);

        // At exactly 0 or 1 only the ring is drawn, so both the unstarted and the finished states
        // show no wedge.
        if ((progress > 0) && (progress < 1)) {
            RectF arcRect = new RectF(10, 10, getWidth() - 10, getHeight() - 10);
            // A start angle of 270 is twelve o'clock; progress 0.25 sweeps 90 degrees to three
            // o'clock, and useCenter true closes the arc into a wedge. The arc's bounds are inset
            // 10px from each edge.
            canvas.drawArc(arcRect, 270, ((float) progress) * 360, true, fillPaint);
        }
    }

    public void setProgress(double progress) {
        if (progress < 0) progress = 0;
        else if (progress > 1) progress = 1;
        this.progress = progress;
        invalidate();
    }
}
