/*
 * Stand-in for WeBank's HeadBorderView (com.webank.facelight.ui.component, WeBank face SDK, not
 * served on Maven Central): the frame the face is held in. The frame is a square in the middle of
 * the view, half as wide as the view.
 */
package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HeadBorderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DynamicWave progressView;

    public HeadBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
        progressView = new DynamicWave(context, null);
    }

    /** The wave that fills the frame while a verification is under way. */
    public DynamicWave getProgressView() {
        return progressView;
    }

    /**
     * The head frame as a camera focus or metering area, in the camera's -1000..1000 coordinates:
     * the middle half of the preview.
     */
    public static Rect getFocusArea(Context context) {
        return new Rect(-500, -500, 500, 500);
    }

    public RectF getHeadBorderRect() {
        float side = getWidth() / 2f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(getHeadBorderRect(), paint);
    }
}
