package com.jalverix.quarolor.view.imageEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The canvas of the image editor. It shows the image turned and cut as confirmed so far; in CLIP
 * or ROTATE mode it shows the whole turned image with a frame that can be dragged by its edges
 * (or moved from inside). rotate() turns the image a quarter to the left; confirmClip() keeps the
 * frame and the turn, cancelClip() drops them, reset() goes back to the image as loaded.
 */
public class IMGView extends View {

    public enum Mode {
        NONE, CLIP, ROTATE
    }

    public interface ReductionListener {
        void onReduction();
    }

    /** The image and its edit state; the clip rectangles are fractions of the turned image. */
    public static class IMGImage {
        public Bitmap bitmap;
        public int rotation;
        public final RectF clip = new RectF(0, 0, 1, 1);
        public int pendingRotation;
        public final RectF pendingClip = new RectF(0, 0, 1, 1);

        /** Width over height of the image as loaded. */
        public float getRatio() {
            if (bitmap == null || bitmap.getHeight() == 0) {
                return 1f;
            }
            return (float) bitmap.getWidth() / bitmap.getHeight();
        }

        /** Width over height of what the frame holds now, turn included. */
        public float getCurrentRatio() {
            if (bitmap == null || bitmap.getHeight() == 0) {
                return 1f;
            }
            boolean turned = pendingRotation % 180 != 0;
            float width = turned ? bitmap.getHeight() : bitmap.getWidth();
            float height = turned ? bitmap.getWidth() : bitmap.getHeight();
            return (width * pendingClip.width()) / (height * pendingClip.height());
        }
    }

    private static final int EDGE_LEFT = 1, EDGE_TOP = 2, EDGE_RIGHT = 4, EDGE_BOTTOM = 8, MOVE = 16;
    private static final float MIN_CLIP = 0.1f;

    public final IMGImage mImage = new IMGImage();
    public Mode mode = Mode.NONE;
    public ReductionListener reductionListener;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadePaint = new Paint();
    public final RectF imageRect = new RectF();
    public final RectF frameRect = new RectF();
    public final Matrix drawMatrix = new Matrix();
    public float touchSlop;
    public int dragEdges;
    public float lastX, lastY;
    public boolean frameChanged;

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        shadePaint.setColor(Color.parseColor("#99000000"));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImage.bitmap = bitmap;
        resetState();
        invalidate();
    }

    public IMGImage getmImage() {
        return mImage;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.NONE : mode;
        // editing starts from what is confirmed
        mImage.pendingRotation = mImage.rotation;
        mImage.pendingClip.set(mImage.clip);
        invalidate();
    }

    public final boolean isEditing() {
        return mode == Mode.CLIP || mode == Mode.ROTATE;
    }

    public void setIIMGViewStateListener(ReductionListener listener) {
        this.reductionListener = listener;
    }

    /** Turns the image a quarter to the left; the frame turns with it. */
    public void rotate() {
        mImage.pendingRotation = (mImage.pendingRotation + 270) % 360;
        RectF c = mImage.pendingClip;
        c.set(c.top, 1 - c.right, c.bottom, 1 - c.left);
        if (!isEditing()) {
            commit();
        }
        invalidate();
    }

    public void confirmClip() {
        commit();
        mode = Mode.NONE;
        invalidate();
    }

    public void cancelClip() {
        mImage.pendingRotation = mImage.rotation;
        mImage.pendingClip.set(mImage.clip);
        mode = Mode.NONE;
        invalidate();
    }

    /** Back to the image as loaded. */
    public void reset() {
        mImage.pendingRotation = 0;
        mImage.pendingClip.set(0, 0, 1, 1);
        if (!isEditing()) {
            commit();
        }
        invalidate();
    }

    private void resetState() {
        mImage.rotation = 0;
        mImage.pendingRotation = 0;
        mImage.clip.set(0, 0, 1, 1);
        mImage.pendingClip.set(0, 0, 1, 1);
        mode = Mode.NONE;
    }

    private void commit() {
        mImage.rotation = mImage.pendingRotation;
        mImage.clip.set(mImage.pendingClip);
    }

    /** The image turned and cut as confirmed, or null without an image. */
    public Bitmap getClippedBitmap() {
        Bitmap source = mImage.bitmap;
        if (source == null || source.isRecycled()) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(mImage.rotation);
        Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        RectF clip = mImage.clip;
        int left = Math.round(clip.left * turned.getWidth());
        int top = Math.round(clip.top * turned.getHeight());
        int width = Math.max(1, Math.min(turned.getWidth() - left, Math.round(clip.width() * turned.getWidth())));
        int height = Math.max(1, Math.min(turned.getHeight() - top, Math.round(clip.height() * turned.getHeight())));
        return Bitmap.createBitmap(turned, left, top, width, height);
    }

    /** Works out where the turned image (or the cut part of it) lies on the view. */
    private void layoutImage(int rotation, RectF visiblePart) {
        Bitmap bitmap = mImage.bitmap;
        boolean turned = rotation % 180 != 0;
        float imageW = turned ? bitmap.getHeight() : bitmap.getWidth();
        float imageH = turned ? bitmap.getWidth() : bitmap.getHeight();
        float partW = imageW * visiblePart.width();
        float partH = imageH * visiblePart.height();
        float margin = isEditing() ? touchSlop : 0;
        float availW = getWidth() - 2 * margin;
        float availH = getHeight() - 2 * margin;
        float scale = Math.min(availW / partW, availH / partH);
        float left = (getWidth() - partW * scale) / 2 - visiblePart.left * imageW * scale;
        float top = (getHeight() - partH * scale) / 2 - visiblePart.top * imageH * scale;
        imageRect.set(left, top, left + imageW * scale, top + imageH * scale);

        drawMatrix.reset();
        drawMatrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        drawMatrix.postRotate(rotation);
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(imageRect.centerX(), imageRect.centerY());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mImage.bitmap == null || mImage.bitmap.isRecycled() || getWidth() == 0) {
            return;
        }
        if (!isEditing()) {
            layoutImage(mImage.rotation, mImage.clip);
            canvas.save();
            frameOf(mImage.clip);
            canvas.clipRect(frameRect);
            canvas.drawBitmap(mImage.bitmap, drawMatrix, bitmapPaint);
            canvas.restore();
            return;
        }
        layoutImage(mImage.pendingRotation, new RectF(0, 0, 1, 1));
        canvas.drawBitmap(mImage.bitmap, drawMatrix, bitmapPaint);
        frameOf(mImage.pendingClip);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, shadePaint);
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, shadePaint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, shadePaint);
        canvas.drawRect(frameRect, framePaint);
    }

    private void frameOf(RectF clip) {
        frameRect.set(imageRect.left + clip.left * imageRect.width(),
                imageRect.top + clip.top * imageRect.height(),
                imageRect.left + clip.right * imageRect.width(),
                imageRect.top + clip.bottom * imageRect.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEditing() || mImage.bitmap == null || imageRect.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                frameOf(mImage.pendingClip);
                dragEdges = 0;
                if (Math.abs(x - frameRect.left) < touchSlop) dragEdges |= EDGE_LEFT;
                if (Math.abs(x - frameRect.right) < touchSlop) dragEdges |= EDGE_RIGHT;
                if (Math.abs(y - frameRect.top) < touchSlop) dragEdges |= EDGE_TOP;
                if (Math.abs(y - frameRect.bottom) < touchSlop) dragEdges |= EDGE_BOTTOM;
                if (dragEdges == 0 && frameRect.contains(x, y)) dragEdges = MOVE;
                lastX = x;
                lastY = y;
                frameChanged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = (x - lastX) / imageRect.width();
                float dy = (y - lastY) / imageRect.height();
                lastX = x;
                lastY = y;
                if (dragEdges != 0 && (dx != 0 || dy != 0)) {
                    moveFrame(dx, dy);
                    frameChanged = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (frameChanged && reductionListener != null) {
                    reductionListener.onReduction();
                }
                dragEdges = 0;
                return true;
        }
        return true;
    }

    private void moveFrame(float dx, float dy) {
        RectF c = mImage.pendingClip;
        if (dragEdges == MOVE) {
            dx = Math.max(-c.left, Math.min(1 - c.right, dx));
            dy = Math.max(-c.top, Math.min(1 - c.bottom, dy));
            c.offset(dx, dy);
            return;
        }
        if ((dragEdges & EDGE_LEFT) != 0) c.left = Math.max(0, Math.min(c.right - MIN_CLIP, c.left + dx));
        if ((dragEdges & EDGE_RIGHT) != 0) c.right = Math.min(1, Math.max(c.left + MIN_CLIP, c.right + dx));
        if ((dragEdges & EDGE_TOP) != 0) c.top = Math.max(0, Math.min(c.bottom - MIN_CLIP, c.top + dy));
        if ((dragEdges & EDGE_BOTTOM) != 0) c.bottom = Math.min(1, Math.max(c.top + MIN_CLIP, c.bottom + dy));
    }
}
