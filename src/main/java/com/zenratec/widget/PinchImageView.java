package com.zenratec.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.LinkedList;

import app.widget.listeners.PinchGestureListener;

/**
 * An image view that is zoomed with two fingers or a double tap and moved with one finger while
 * zoomed; a fling keeps it moving. The picture is shown fit-centre, and the zoom stays between 1x
 * and 4x. Pinch modes: 0 free, 1 scrolling, 2 scaling.
 */
public class PinchImageView extends ImageView {

    public static final int PINCH_MODE_FREE = 0;
    public static final int PINCH_MODE_SCROLL = 1;
    public static final int PINCH_MODE_SCALE = 2;

    public static final float MAX_SCALE = 4f;
    public static final float DOUBLE_TAP_SCALE = 2f;

    /** The user's zoom and move on top of the fit-centre placement. */
    public final Matrix outerMatrix = new Matrix();
    public int pinchMode = PINCH_MODE_FREE;
    public ValueAnimator animator;
    /** A zoom waiting for the layout, or -1. */
    public float pendingZoom = -1;
    public boolean zoomSwitch = true;
    public OnClickListener clickListener;
    public OnLongClickListener longClickListener;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;

    public PinchImageView(Context context) {
        super(context);
        init();
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(getContext(), new PinchGestureListener(this));
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomSwitch) {
                    return false;
                }
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                outerMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                applyMatrix();
                return true;
            }
        });
    }

    // ---- accessors for the gesture and layout listeners ----

    public static boolean isLayoutReady(PinchImageView view) {
        return view.getWidth() > 0 && view.getHeight() > 0 && view.getDrawable() != null;
    }

    public static float getPendingZoom(PinchImageView view) {
        return view.pendingZoom;
    }

    /**
     * Applies the zoom waiting for the layout (around the centre); without one, this is the double
     * tap: zoom in around (x, y), or back to fit when zoomed.
     */
    public static void applyPendingZoom(PinchImageView view, float x, float y) {
        if (view.pendingZoom != -1) {
            float zoom = view.pendingZoom;
            view.pendingZoom = -1;
            view.outerMatrix.reset();
            view.outerMatrix.postScale(zoom, zoom, view.getWidth() / 2f, view.getHeight() / 2f);
            view.keepInBounds();
            view.applyMatrix();
            return;
        }
        view.doubleTap(x, y);
    }

    public static int getMode(PinchImageView view) {
        return view.pinchMode;
    }

    public static ValueAnimator getAnimator(PinchImageView view) {
        return view.animator;
    }

    public static boolean isDoubleTapEnabled(PinchImageView view) {
        return view.zoomSwitch;
    }

    public static void startFling(PinchImageView view, float velocityX, float velocityY) {
        view.fling(velocityX, velocityY);
    }

    public static OnLongClickListener getLongClickListener(PinchImageView view) {
        return view.longClickListener;
    }

    public static OnClickListener getClickListener(PinchImageView view) {
        return view.clickListener;
    }

    // ---- public api ----

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        longClickListener = l;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // the placement is always fit-centre plus the user's matrix
    }

    public void setZoomSwitch(boolean zoomSwitch) {
        this.zoomSwitch = zoomSwitch;
    }

    public int getPinchMode() {
        return pinchMode;
    }

    /**
     * The picture's rectangle on the view now (or, with current false, as placed without the
     * user's zoom).
     */
    public RectF getImageRect(RectF out, boolean current) {
        if (out == null) {
            out = new RectF();
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            out.setEmpty();
            return out;
        }
        out.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = baseMatrix();
        if (current) {
            matrix.postConcat(outerMatrix);
        }
        matrix.mapRect(out);
        return out;
    }

    /**
     * The shown picture as a bitmap, or null without one.
     */
    public Bitmap getThumbBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (outerMatrix == null) {
            // called by the parent constructor before the fields are set up
            return;
        }
        outerMatrix.reset();
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    /**
     * Zoomed pictures take horizontal drags while they still have room that way, so a pager
     * around them only pages at the edges.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (pinchMode == PINCH_MODE_SCALE) {
            return true;
        }
        RectF rect = getImageRect(null, true);
        if (rect.isEmpty()) {
            return false;
        }
        if (direction > 0) {
            return rect.right > getWidth() + 0.5f;
        }
        return rect.left < -0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pinchMode = PINCH_MODE_FREE;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            pinchMode = PINCH_MODE_SCALE;
            cancelAnimator();
        } else if (action == MotionEvent.ACTION_DOWN) {
            cancelAnimator();
            lastX = event.getX();
            lastY = event.getY();
            pinchMode = PINCH_MODE_SCROLL;
        } else if (action == MotionEvent.ACTION_MOVE && pinchMode == PINCH_MODE_SCROLL && event.getPointerCount() == 1) {
            float dx = event.getX() - lastX;
            float dy = event.getY() - lastY;
            lastX = event.getX();
            lastY = event.getY();
            if (currentScale() > 1.01f) {
                outerMatrix.postTranslate(dx, dy);
                keepInBounds();
                applyMatrix();
            }
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    // ---- internals ----

    public final float currentScale() {
        float[] values = new float[9];
        outerMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The fit-centre placement of the picture in the view. */
    public final Matrix baseMatrix() {
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return matrix;
        }
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    public final void applyMatrix() {
        Matrix matrix = baseMatrix();
        matrix.postConcat(outerMatrix);
        setImageMatrix(matrix);
    }

    /** No empty border while zoomed: the picture is pulled back to the edges, or centred when smaller. */
    public final void keepInBounds() {
        RectF rect = getImageRect(null, true);
        if (rect.isEmpty()) {
            return;
        }
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = getWidth() / 2f - rect.centerX();
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = getHeight() / 2f - rect.centerY();
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        outerMatrix.postTranslate(dx, dy);
    }

    public final void doubleTap(final float x, final float y) {
        final float from = currentScale();
        final float to = from > 1.01f ? 1f : DOUBLE_TAP_SCALE;
        cancelAnimator();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                float factor = value / currentScale();
                outerMatrix.postScale(factor, factor, x, y);
                keepInBounds();
                applyMatrix();
            }
        });
        animator.start();
    }

    public final void fling(float velocityX, float velocityY) {
        if (currentScale() <= 1.01f) {
            return;
        }
        cancelAnimator();
        final float[] last = {0f};
        final float vx = velocityX / 1000f;
        final float vy = velocityY / 1000f;
        animator = ValueAnimator.ofFloat(0f, 300f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float dt = t - last[0];
                last[0] = t;
                // slows down linearly to a stop at the end
                float decay = 1f - t / 300f;
                outerMatrix.postTranslate(vx * dt * decay, vy * dt * decay);
                keepInBounds();
                applyMatrix();
            }
        });
        animator.start();
    }

    public final void cancelAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * A small pool of RectF for the drag layout, so a drag frame makes no garbage.
     */
    public static class LoadingDialogHolder {
        private static final LinkedList<RectF> POOL = new LinkedList<>();

        public static RectF obtainRectF() {
            synchronized (POOL) {
                return POOL.isEmpty() ? new RectF() : POOL.removeFirst();
            }
        }

        public static void recycleRectF(RectF rect) {
            if (rect == null) {
                return;
            }
            synchronized (POOL) {
                if (POOL.size() < 16) {
                    rect.setEmpty();
                    POOL.addLast(rect);
                }
            }
        }
    }
}
