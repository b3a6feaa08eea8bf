package com.jalverix.quarolor.oa.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nn.edge.NNEdgeHelper;
import com.nn.edge.NNPoint;

/**
 * Shows a photographed receipt with the edge the recogniser found drawn over it, and cuts the
 * receipt out along that edge.
 */
public class ReimRecognitView extends View {

    public Bitmap edgeBitmap;
    public NNPoint[] lastEdgePts;
    public final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect destRect = new Rect();

    public ReimRecognitView(Context context) {
        this(context, null);
    }

    public ReimRecognitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgePaint.setColor(Color.parseColor("#FE8604"));
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** The photo shown under the edge. */
    public void setNdgeView(Bitmap bitmap) {
        edgeBitmap = bitmap;
    }

    /** The four corners of the receipt, in photo pixels. */
    public void setLastEdgePts(NNPoint[] points) {
        lastEdgePts = points;
    }

    /** The receipt cut out of the photo along the edge, or the whole photo without an edge. */
    public Bitmap clipBitmap(NNEdgeHelper helper) {
        if (edgeBitmap == null) {
            return null;
        }
        if (helper == null || lastEdgePts == null || lastEdgePts.length < 4) {
            return edgeBitmap;
        }
        Bitmap cut = helper.cutImage(edgeBitmap, lastEdgePts, new int[1]);
        return cut != null ? cut : edgeBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (edgeBitmap == null) {
            return;
        }
        float scale = Math.min(getWidth() / (float) edgeBitmap.getWidth(), getHeight() / (float) edgeBitmap.getHeight());
        int w = (int) (edgeBitmap.getWidth() * scale);
        int h = (int) (edgeBitmap.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        destRect.set(left, top, left + w, top + h);
        canvas.drawBitmap(edgeBitmap, null, destRect, null);
        if (lastEdgePts != null && lastEdgePts.length >= 4) {
            Path path = new Path();
            for (int i = 0; i < 4; i++) {
                float x = left + lastEdgePts[i].x * scale;
                float y = top + lastEdgePts[i].y * scale;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, edgePaint);
        }
    }
}
