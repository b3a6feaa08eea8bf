/*
 * Clips the frame layout's children to a rounded rectangle whose corner radii are 8 dp converted
 * to pixels. dispatchDraw builds the path from the measured size on every draw and clips the
 * canvas before the children are drawn.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.DensityUtil;

public class FilletFrameLayout extends FrameLayout {

    public FilletFrameLayout(Context context) {
        super(context);
    }

    public FilletFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilletFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        final Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()),
                DensityUtil.dpToPx(getContext(), 8.0f), DensityUtil.dpToPx(getContext(), 8.0f), Path.Direction.CW);
        // The rounded rectangle is intersected with any clip inherited from the canvas.
        canvas.clipPath(path);
        // Only child drawing is affected: the layout's own background was drawn earlier in draw()
        // and keeps square corners.
        super.dispatchDraw(canvas);
    }
}
