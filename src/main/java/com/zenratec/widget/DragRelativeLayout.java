/*
 * A RelativeLayout that hosts either an image child tagged "imageView" or a full-screen video
 * child, and adds two behaviours. The first is a vertical drag-to-dismiss gesture run in
 * dispatchTouchEvent. The second is an enter/exit zoom between a thumbnail rectangle and the
 * fitted full-size image, painted by drawTransformed. ImageState values hold a rectangle, a scale
 * and an alpha: startState comes from thumbRect, endState is the image fitted and centred in the
 * layout, currentState is the frame being drawn, and baseState is the fitted rect used to measure
 * drag progress. prepareEnter and prepareExit set the state and the pendingAnimation flag, and the
 * next transformed draw calls animateState. Static accessors let the external listener classes
 * read and change these fields.
 */
package com.zenratec.widget;

import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.widget.listeners.DragAnimationUpdateListener;
import app.widget.listeners.DragInvalidateRunnable;
import app.widget.listeners.DragLongPressListener;
import app.widget.listeners.DragTranslationXListener;
import app.widget.listeners.DragTranslationYListener;
import app.widget.listeners.DragProgressListener;
import app.widget.listeners.DragScaleListener;
import app.image.view.RestoreEndListener;
import app.widget.listeners.DragAnimationEndListener;

public class DragRelativeLayout extends RelativeLayout {
    /**
     * In STATE_IN and STATE_OUT, drawTransformed paints the drawable itself using currentState.
     * STATE_NORMAL leaves drawing to the children.
     */
    public enum DragState { STATE_NORMAL, STATE_IN, STATE_OUT }

    /**
     * findViewWithTag uses this tag to locate the child whose drawable is transformed.
     */
    public final String imageTag = "imageView";

    public DragState state = DragState.STATE_NORMAL;
    /**
     * A null value is replaced by an empty Rect, which gives startState zero size.
     */
    public Rect thumbRect;
    public Matrix matrix;
    public GestureDetector gestureDetector;
    public Drawable drawable;
    public View imageView;
    public ValueAnimator animator;

    public int downX;
    public int downY;
    public int imageWidth;
    public int imageHeight;
    /**
     * Both offsets are only ever subtracted together from thumbRect.top, so only their sum
     * matters.
     */
    public int thumbOffsetX;
    public int thumbOffsetY;
    /**
     * Drag alpha: 255 at rest and lower as the drag progresses. It is the start value of the
     * restore animation and is stored by snapshotCurrent.
     */
    public int alpha;

    /**
     * Recomputed on every touch event by updateCanDismiss, but only when imageView is a
     * PinchImageView; otherwise it keeps its last value, false at first.
     */
    public boolean canDismiss;
    /**
     * Set by prepareEnter and prepareExit and cleared by animateState, so each animation starts
     * once, from the first transformed draw after preparation.
     */
    public boolean pendingAnimation;
    public boolean dragging;
    /**
     * Cleared on every ACTION_DOWN; while true, move events cannot drag.
     */
    public boolean blocked;
    public boolean dragEnabled;
    /**
     * Set on ACTION_DOWN only when the touch lands vertically inside baseState.
     */
    public boolean canDrag;

    public ImageState startState;
    public ImageState endState;
    public ImageState currentState;
    /**
     * Refers to the same object as endState after initStates. snapshotCurrent later gives endState
     * a new copy, but baseState keeps the fitted rect.
     */
    public ImageState baseState;

    public DragSpringbackListener dragSpringbackListener;
    public AlphaChangeListener alphaChangeListener;
    public View.OnLongClickListener longClickListener;
    public OnTransformListener onTransformListener;

    /**
     * Used both as the release cutoff for dismissal and as the shrink factor: scale is 1 -
     * progress * 0.3.
     */
    public final float dismissThreshold = 0.3f;
    /**
     * Duration in milliseconds for both the restore animation and the enter/exit animation.
     */
    public final int animDuration = 300;


    public interface DragSpringbackListener {
        void onDragStart();
        void onDragMove();
        void onDragRelease();
    }

    public interface AlphaChangeListener {
        void onAlphaChanged(int alpha);
        void onAlphaReset();
    }

    public DragRelativeLayout(Context context) {
        super(context);
        // All three constructors build the detector and the matrix. dispatchTouchEvent and
        // drawTransformed use both without null checks.
        gestureDetector = new GestureDetector(getContext(), new DragLongPressListener(this));
        initMatrix();
    }

    /**
     初始化Matrix
     */
    public final void initMatrix() {
        matrix = new Matrix();
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), new DragLongPressListener(this));
        initMatrix();
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(getContext(), new DragLongPressListener(this));
        initMatrix();
    }

    /**
     供外部监听器读写内部状态
     */
    public static AlphaChangeListener getAlphaChangeListener(DragRelativeLayout layout) {
        return layout.alphaChangeListener;
    }

    public static DragSpringbackListener getDragSpringbackListener(DragRelativeLayout layout) {
        return layout.dragSpringbackListener;
    }

    public static ImageState getCurrentState(DragRelativeLayout layout) {
        return layout.currentState;
    }

    public static DragState getState(DragRelativeLayout layout) {
        return layout.state;
    }

    public static OnTransformListener getOnTransformListener(DragRelativeLayout layout) {
        return layout.onTransformListener;
    }

    public static View.OnLongClickListener getLongClickListener(DragRelativeLayout layout) {
        return layout.longClickListener;
    }

    public static boolean isDragging(DragRelativeLayout layout) {
        return layout.dragging;
    }

    public static DragState setState(DragRelativeLayout layout, DragState state) {
        layout.state = state;
        return state;
    }

    public static boolean setBlocked(DragRelativeLayout layout, boolean blocked) {
        layout.blocked = blocked;
        return blocked;
    }


    /**
     分发touch事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports the event as handled, neither the drag logic nor the children
        // see it.
        if (gestureDetector.onTouchEvent(ev)) return true;

        updateCanDismiss();

        // Drag handling runs when dismissal is both possible and enabled, or when a drag is
        // already under way. An ongoing drag therefore continues even if canDismiss turns false
        // mid-gesture.
        if (!(canDismiss && dragEnabled) && !dragging) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int deltaX = x - downX;
                int deltaY = y - downY;

                // Before a drag starts, a move goes to the children when horizontal travel is at
                // least vertical travel, or when deltaY is 5 or less. Delta (3, 20) starts a drag;
                // (10, 8) and (0, -30) pass through, so upward moves never start one.
                if (!dragging && (Math.abs(deltaX) >= Math.abs(deltaY) || deltaY <= 5)) {
                    return super.dispatchTouchEvent(ev);
                } else if (ev.getPointerCount() == 1 && canDrag && !blocked) {
                    if (!dragging &&  dragSpringbackListener != null) {
                        dragSpringbackListener.onDragStart();
                    }
                    if (dragSpringbackListener != null) {
                        dragSpringbackListener.onDragMove();
                    }
                    // Each move adds the offset from the down point, measured in the view's own
                    // moved coordinates, to the current position from getX()/getY().
                    setTranslationX(getX() + deltaX);
                    setTranslationY(getY() + deltaY);

                    // Example: with baseState.height 1000 and getY() 200, progress is 0.2, scale
                    // is 0.94 and alpha is 204.
                    float progress = getDragProgress();
                    float scale = 1 - progress * dismissThreshold;

                    // Scale exceeds 0.6 only while progress is below 4/3. Past that point the view
                    // keeps its last scale.
                    if (scale > 0.6){
                        setScaleY(scale);
                        setScaleX(scale);
                    }

                    dragging = true;
                    alpha = (int) (255 * (1 - progress));
                    // Once progress passes 1 the computed alpha goes negative, so it is clamped to
                    // 0.
                    alpha = alpha<0 ? 0 : alpha;

                    if (alphaChangeListener != null) {
                        alphaChangeListener.onAlphaChanged(alpha);
                    }
                    return true;
                }
                break;
            }

            // Resets the per-gesture flags and records the down point that every later move is
            // measured from.
            case MotionEvent.ACTION_DOWN: {
                blocked = false;
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                dragging = false;
                canDrag = false;

                // initStates can still leave baseState null when there is no drawable or the
                // layout has no size yet. canDrag then stays false for this gesture.
                if (baseState == null) {
                    initStates();
                }

                if (baseState != null) {
                    int baseTop = (int)baseState.top;
                    int baseBottom = (int) (baseState.height + baseState.top);
                    // Example: with a base top of 400 and height 600, a touch at y from 400 to
                    // 1000 inclusive allows dragging.
                    if (downY >= baseTop && baseBottom>=downY) {
                        canDrag = true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A cancel is handled like a release. Past the 0.3 threshold, the dragged rect is
                // only recorded into currentState and endState, so an exit run afterwards starts
                // from where the image was dropped. Otherwise the view animates back.
                if (dragging) {
                    if (getDragProgress() > dismissThreshold) {
                        snapshotCurrent();
                        if (alphaChangeListener != null) {
                            alphaChangeListener.onAlphaReset();
                        }
                    } else {
                        animateRestore();
                    }
                    dragging = false;
                    return true;
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event that reaches the layout itself, so it keeps receiving the rest of a
        // gesture even when no child claims the down event.
        return true;
    }

    /**
     设置透明度变化监听器
     */
    public void setAlphaChangeListener(AlphaChangeListener alphaChangeListener) {
        this.alphaChangeListener = alphaChangeListener;
    }

    /**
     设置拖动状态的监听器
     */
    public void setDragSpringbackListener(DragSpringbackListener dragSpringbackListener) {
        this.dragSpringbackListener = dragSpringbackListener;
    }

    public void setDrag(boolean drag) {
        this.dragEnabled = drag;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Returns the down point of the latest gesture, in this view's coordinates.
     */
    public Point getLastPoint() {
        return new Point(downX, downY);
    }

    /**
     根据入场/退场状态重新绘制图片
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the transformed drawable is painted over them.
        super.dispatchDraw(canvas);
        drawTransformed(canvas);
    }

    public final void drawTransformed(Canvas canvas) {
        // The tagged child is looked up once and cached. The drawable is read again on each draw,
        // so a newly loaded image is picked up.
        if (imageView == null) {
            imageView = findViewWithTag(imageTag);
        }
        if (imageView != null && imageView instanceof ImageView) {
            drawable = ((ImageView) imageView).getDrawable();
        }
        if (drawable == null) return;

        if (state == DragState.STATE_OUT || state == DragState.STATE_IN) {
            // Tries to build the states when any of them is missing.
            if (startState == null || endState == null || currentState == null || currentState.scale <= 0f) {
                initStates();
            }
            // If the start rect has zero size, it is rebuilt from the current thumbRect, which
            // covers a thumbRect set after the states were built.
            if (startState.width == 0 && startState.height == 0) {
                startState.alpha = 0;
                if (thumbRect == null) {
                    thumbRect = new Rect();
                }
                startState.left = (float) thumbRect.left;
                startState.top = (float) thumbRect.top - (thumbOffsetY + thumbOffsetX);
                startState.width = thumbRect.width();
                startState.height = thumbRect.height();
                // The larger ratio makes the image cover the thumbnail. Example: a 200x200 thumb
                // and a 1000x500 image give 0.2 and 0.4; with 0.4 the image is drawn 400x200 and
                // cropped to 200x200.
                float scaleX = (float) thumbRect.width() / imageWidth;
                float scaleY = (float) thumbRect.height() / imageHeight;
                startState.scale = scaleX > scaleY ? scaleX : scaleY;
            }

            if (currentState == null) return;

            int saveCount = canvas.save();

            // Scales the drawable and centres it in the current rect. In the example above, dx =
            // -(400 - 200) / 2 = -100 and dy = 0. The canvas is then moved to the rect's origin
            // and clipped to its size, which crops the overflow.
            matrix.setScale(currentState.scale, currentState.scale);
            float dx = -(imageWidth * currentState.scale - currentState.width) / 2;
            float dy = -(imageHeight * currentState.scale - currentState.height) / 2;
            matrix.postTranslate(dx, dy);

            canvas.translate(currentState.left, currentState.top);

            canvas.clipRect(0, 0, currentState.width, currentState.height);
            canvas.concat(matrix);

            drawable.draw(canvas);

            canvas.restoreToCount(saveCount);

            // The animation is started from inside the draw pass, once a transformed frame with a
            // known image size has been produced.
            if (pendingAnimation) {
                animateState();
            }
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Does nothing until a drawable exists, a state is missing and the layout has been measured,
     * so touch and draw can both call it repeatedly until it succeeds.
     */
    public final void initStates() {
        if (drawable == null) return;
        if (startState != null && endState != null && currentState != null) return;
        if (getWidth() == 0 || getHeight() == 0) return;

        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();

        startState = new ImageState();
        startState.alpha = 0;
        if (thumbRect == null) {
            thumbRect = new Rect();
        }
        startState.left = (float) thumbRect.left;
        startState.top = (float) thumbRect.top - (thumbOffsetY + thumbOffsetX);
        startState.width = (float) thumbRect.width();
        startState.height = (float) thumbRect.height();
        float scaleX = (float) thumbRect.width() / imageWidth;
        float scaleY = (float) thumbRect.height() / imageHeight;
        startState.scale = (scaleX > scaleY) ? scaleX : scaleY;

        // The fitted end state uses the smaller ratio. Example: a 1080x1920 layout and a 1000x500
        // image give 1.08 and 3.84. With 1.08 the rect is 1080x540 at left 0, top (1920 - 540) / 2
        // = 690.
        float fixScaleX = (float) getWidth() / imageWidth;
        float fixScaleY = (float) getHeight() / imageHeight;

        endState = new ImageState();
        endState.scale = fixScaleX < fixScaleY ? fixScaleX : fixScaleY;
        endState.alpha = 255;

        float scale = endState.scale;
        int width = (int) (imageWidth * scale);
        int height = (int) (imageHeight * scale);
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        endState.left = left;
        endState.top = top;
        endState.width = width;
        endState.height = height;

        // currentState starts as a copy of startState when entering and of endState when exiting.
        // In STATE_NORMAL it stays null.
        if (state == DragState.STATE_IN) {
            currentState = startState.clone();
        } else if (state == DragState.STATE_OUT) {
            currentState = endState.clone();
        }
        baseState = endState;
    }


    /**
     转换属性变更监听器
     */
    public interface OnTransformListener {
        void onStateChanged(DragState state);
    }

    public void setOnTransformListener(OnTransformListener onTransformListener) {
        this.onTransformListener = onTransformListener;
    }

    public void setThumbRect(Rect thumbRect) {
        this.thumbRect = thumbRect;
    }

    /**
     * Because the class implements Cloneable, super.clone succeeds here. Its fields are all
     * primitives, so each copy is fully independent.
     */
    public class ImageState implements Cloneable {
        public float scale;
        public int alpha;
        public float left;
        public float top;
        public float width;
        public float height;

        @Override
        public ImageState clone() {
            ImageState result = null;
            try {
                result = (ImageState) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Only the first child is checked.
     */
    public final boolean hasVideoChild() {
        if (getChildCount() > 0) {
            return getChildAt(0) instanceof FullScreenVideoView;
        }
        return false;
    }

    /**
     * Dismissal is allowed only when the shown image fits inside the layout, its top is not above
     * the layout (unless a video child is present), its pinch mode is not 2, the screen is in
     * portrait and no entry is in progress. The RectF comes from a pool and is returned before the
     * comparison, so it must not be read after recycleRectF.
     */
    public final void updateCanDismiss() {
        if (imageView instanceof PinchImageView) {
            int childWidth = getWidth();
            int childHeight = getHeight();

            RectF rect = PinchImageView.LoadingDialogHolder.obtainRectF();
            ((PinchImageView) imageView).getImageRect(rect, true);
            int width = (int) rect.width();
            int height = (int) rect.height();
            // 视频页面不受图片顶部位置限制
            boolean topInside = rect.top >= 0 || hasVideoChild();

            PinchImageView.LoadingDialogHolder.recycleRectF(rect);
            canDismiss = width <= childWidth && height <= childHeight && topInside
                    && ((PinchImageView)imageView).getPinchMode() != 2
                    &&getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                    state != DragState.STATE_IN;
        }
    }

    /**
     * Upward and downward drags count alike. Example: getY() of -330 with a base height of 1000
     * gives 0.33, which is past the 0.3 dismiss threshold on release.
     */
    public final float getDragProgress() {
        if (baseState == null) {
            initStates();
        }
        float progress = Math.abs(getY() / (baseState.height));
        return progress;
    }

    /**
     回弹动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void animateRestore() {
        // Four animators run together over 300 ms, carrying position, alpha and scale back to 0,
        // 0, 255 and 1. The position animators use ints, so the intermediate positions are whole
        // pixels. Each animator reports to a listener built with this layout, and
        // RestoreEndListener receives the end of the set.
        ValueAnimator yAnimator = ValueAnimator.ofInt((int) getY(), 0);
        yAnimator.addUpdateListener(new DragTranslationYListener(this));

        ValueAnimator xAnimator = ValueAnimator.ofInt((int) getX(), 0);
        xAnimator.addUpdateListener(new DragTranslationXListener(this));

        ValueAnimator alphaAnimator = ValueAnimator.ofInt(alpha, 255);
        alphaAnimator.addUpdateListener(new DragProgressListener(this));

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(getScaleX(), 1f);
        scaleAnimator.addUpdateListener(new DragScaleListener(this));


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new RestoreEndListener(this));
        animatorSet.setDuration(animDuration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(yAnimator, xAnimator, scaleAnimator, alphaAnimator);
        animatorSet.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void animateState() {
        // Clearing the flag first stops draws during the animation from starting it again.
        pendingAnimation = false;
        if (currentState == null) {
            return;
        }
        animator = new ValueAnimator();

        animator.setDuration(animDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        // Entering animates from startState to endState; exiting runs the same six values in
        // reverse. Each holder's name is the key an update listener passes to getAnimatedValue to
        // read that value.
        if (state == DragState.STATE_IN) {
            PropertyValuesHolder animScale = PropertyValuesHolder.ofFloat("animScale", startState.scale, endState.scale);
            PropertyValuesHolder animAlpha = PropertyValuesHolder.ofInt("animAlpha", startState.alpha, endState.alpha);
            PropertyValuesHolder animLeft = PropertyValuesHolder.ofFloat("animLeft", startState.left, endState.left);
            PropertyValuesHolder animTop = PropertyValuesHolder.ofFloat("animTop", startState.top, endState.top);
            PropertyValuesHolder animWidth = PropertyValuesHolder.ofFloat("animWidth", startState.width, endState.width);
            PropertyValuesHolder animHeight = PropertyValuesHolder.ofFloat("animHeight", startState.height, endState.height);

            animator.setValues(animScale, animAlpha, animLeft, animTop, animWidth, animHeight);
        } else if (state == DragState.STATE_OUT) {
            PropertyValuesHolder animScale = PropertyValuesHolder.ofFloat("animScale", endState.scale, startState.scale);
            PropertyValuesHolder animAlpha = PropertyValuesHolder.ofInt("animAlpha", endState.alpha, startState.alpha);
            PropertyValuesHolder animLeft = PropertyValuesHolder.ofFloat("animLeft", endState.left, startState.left);
            PropertyValuesHolder animTop = PropertyValuesHolder.ofFloat("animTop", endState.top, startState.top);
            PropertyValuesHolder animWidth = PropertyValuesHolder.ofFloat("animWidth", endState.width, startState.width);
            PropertyValuesHolder animHeight = PropertyValuesHolder.ofFloat("animHeight", endState.height, startState.height);

            animator.setValues(animScale, animAlpha, animLeft, animTop, animWidth, animHeight);
        }

        animator.addUpdateListener(new DragAnimationUpdateListener(this));
        animator.addListener(new DragAnimationEndListener(this));
        animator.start();
    }

    @SuppressLint("NewApi")
    public final void snapshotCurrent() {
        if(baseState!=null){
            ImageState backState = baseState.clone();
            backState.top = baseState.top + (getTop() + getY());
            backState.left = baseState.left + (getLeft() + getX());
            int alpha1 = alpha;
            backState.alpha = alpha1;
            backState.scale = baseState.scale - (1f - getScaleX()) * baseState.scale;
            currentState = backState.clone();
            endState = backState.clone();
        }
    }

    /**
     准备入场动画
     @param rect           启动view的显示区域
     */
    public void prepareEnter(Rect rect, int windowTitleHeight, int windowStatusHeight) {
        // Stores the thumbnail rect and offsets, then switches to STATE_IN with an animation
        // pending. The posted runnable runs on the UI thread after the current message, and the
        // entry animation begins at the next transformed draw.
        setThumbRect(rect);
        thumbOffsetX = windowTitleHeight;
        thumbOffsetY = windowStatusHeight;
        pendingAnimation = true;
        state = DragState.STATE_IN;
        post(new DragInvalidateRunnable(this));
    }

    /**
     准备退场动画
     */
    public void prepareExit(Rect rect, int windowTitleHeight, int windowStatusHeight) {
        setThumbRect(rect);
        thumbOffsetX = windowTitleHeight;
        thumbOffsetY = windowStatusHeight;

        //重置拖拽产生的位移和缩放
        if (getY() != 0) {
            setY(0);
        }
        if (getX() != 0) {
            setX(0);
        }
        if (getScaleX() != 1f) {
            setScaleX(1f);
            setScaleY(1f);
        }
        pendingAnimation = true;
        state = DragState.STATE_OUT;
        // Hides the child so that during the exit only the drawable painted by drawTransformed is
        // visible.
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }

        // Triggers the draw that starts the exit animation through pendingAnimation.
        invalidate();
    }

}
