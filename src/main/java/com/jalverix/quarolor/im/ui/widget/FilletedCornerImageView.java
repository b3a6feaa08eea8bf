/*
 * Image view that clips everything it draws to a rectangle with 20px rounded corners on all four
 * sides.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FilletedCornerImageView extends ImageView {



    public FilletedCornerImageView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A new Path and RectF are built on each draw from the current width and height, so the
        // clip follows any resize.
        Path path = new Path();
        int width = this.getWidth();
        int height = this.getHeight();
        float radius = 20;
        RectF rectF = new RectF(0, 0, width, height);
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw confines the image to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public FilletedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilletedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
