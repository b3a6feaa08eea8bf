/*
 * Draws a white bar with a grey circle centred on each side edge, so only the inner half of each
 * circle shows, and a thin line between them. The line stops half the height plus a 2dp offset
 * from each edge, leaving a gap beside each circle.
 */
package com.jalverix.quarolor.oa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalverix.quarolor.R;

import app.util.DensityUtil;

public class LabelLineView extends View{

    /**
     * Created once in init and reused on every draw.
     */
    public Paint backgroundPaint, circlePaint, linePaint;
    public int offset;

    public LabelLineView(Context context) {
        super(context);
        init();
    }

    public LabelLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        backgroundPaint.setStrokeWidth(12f);
        backgroundPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.form_grey));
        circlePaint.setStrokeWidth(12f);
        circlePaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.part_line_F0));
        linePaint.setStrokeWidth(1f);
        linePaint.setAntiAlias(true);

        // The gap left between each circle's edge and the line.
        offset = DensityUtil.dpToPx(getContext(), 2.0F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF rectf = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Log.d("LabelLine", "rectf: " + rectf.width() + "  " + rectf.height());
        canvas.drawRect(rectf, backgroundPaint);
        // Both circles use half the height as their radius, so the two ends always match.
        canvas.drawCircle(0, rectf.height() / 2, getMeasuredHeight()/2, circlePaint);
        canvas.drawCircle(rectf.width(), rectf.height() / 2, getMeasuredHeight()/2, circlePaint);
        // With a height of 20px and an offset of 4px, the line runs from x 14 to the width minus
        // 14.
        canvas.drawLine(getMeasuredHeight()/2 + offset, rectf.height() / 2, rectf.width() - (getMeasuredHeight()/2 + offset),
                rectf.height() / 2, linePaint);
        super.onDraw(canvas);
    }
}
