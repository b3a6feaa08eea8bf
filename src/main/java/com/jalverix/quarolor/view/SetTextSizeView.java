package com.jalverix.quarolor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.R;

/**
 * A stepped slider: a line with pointCount marks (6 unless the layout sets app:pointCount) and a
 * round thumb on the chosen mark. Dragging or tapping moves the thumb to the nearest mark; on
 * release the listener gets the mark's index (0 = leftmost).
 */
public class SetTextSizeView extends View {

    public interface OnTextSizeChangeListener {
        void onTextSizeChanged(int count);
    }

    public int pointCount = 6;
    public int index;
    public float thumbX = -1;
    public boolean dragging;
    public Paint linePaint;
    public Paint thumbPaint;
    public float thumbRadius;
    public float markHeight;
    public OnTextSizeChangeListener listener;

    public SetTextSizeView(Context context) {
        this(context, null);
    }

    public SetTextSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetTextSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SetTextSizeView);
            pointCount = Math.max(2, a.getInt(R.styleable.SetTextSizeView_pointCount, pointCount));
            a.recycle();
        }
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        markHeight = 8 * density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#9B9B9B"));
        linePaint.setStrokeWidth(1 * density);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, 1 * density, Color.parseColor("#33000000"));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnPointResultListener(OnTextSizeChangeListener listener) {
        this.listener = listener;
    }

    /** Puts the thumb on the given mark (clamped to the marks there are), without a callback. */
    public void setIndex(int index) {
        this.index = Math.max(0, Math.min(pointCount - 1, index));
        thumbX = -1;
        invalidate();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + markHeight);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public final float lineStart() {
        return getPaddingLeft() + thumbRadius;
    }

    public final float stepWidth() {
        return (getWidth() - getPaddingRight() - thumbRadius - lineStart()) / (pointCount - 1);
    }

    public final float pointX(int i) {
        return lineStart() + stepWidth() * i;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        canvas.drawLine(lineStart(), centerY, pointX(pointCount - 1), centerY, linePaint);
        for (int i = 0; i < pointCount; i++) {
            float x = pointX(i);
            canvas.drawLine(x, centerY - markHeight / 2, x, centerY + markHeight / 2, linePaint);
        }
        float x = dragging && thumbX >= 0 ? thumbX : pointX(index);
        canvas.drawCircle(x, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(lineStart(), Math.min(pointX(pointCount - 1), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                thumbX = x;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                thumbX = -1;
                float step = stepWidth();
                index = step > 0 ? Math.round((x - lineStart()) / step) : 0;
                index = Math.max(0, Math.min(pointCount - 1, index));
                invalidate();
                if (listener != null) {
                    listener.onTextSizeChanged(index);
                }
                break;
        }
        return true;
    }
}
