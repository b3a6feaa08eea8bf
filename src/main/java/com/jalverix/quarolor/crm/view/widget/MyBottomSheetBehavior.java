package com.jalverix.quarolor.crm.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

import app.widget.behavior.BottomSheetDragCallback;
import app.widget.behavior.SavedStateCreator;

/**
 * The bottom sheet behaviour of the CRM map screens (a panel that sits collapsed at its peek height
 * over the map and is dragged or flung up to expanded). States: 1 dragging, 2 settling, 3 expanded,
 * 4 collapsed, 5 hidden. The drag itself is handled by {@link BottomSheetDragCallback}, which reads
 * the internals through the static accessors below.
 */
public class MyBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private static final float HIDE_THRESHOLD = 0.5f;
    private static final float HIDE_FRICTION = 0.1f;

    /**
     * Told of every state change and of the sheet's slide.
     */
    public abstract static class StateCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    public float maximumVelocity;
    public int peekHeight;
    public int minOffset;
    public int maxOffset;
    public boolean hideable;
    public int state = STATE_COLLAPSED;
    public ViewDragHelper viewDragHelper;
    public boolean ignoreEvents;
    public int lastNestedScrollDy;
    public boolean nestedScrolled;
    public int parentHeight;
    /** The sheet view. */
    public WeakReference<V> viewRef;
    /** The scrolling child inside the sheet. */
    public WeakReference<View> nestedScrollingChildRef;
    public StateCallback callback;
    public VelocityTracker velocityTracker;
    public int activePointerId;
    public int initialY;
    public boolean touchingScrollingChild;

    public MyBottomSheetBehavior() {
    }

    public MyBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.BottomSheetBehavior_Layout);
        setPeekHeight(a.getDimensionPixelSize(com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0));
        setHideable(a.getBoolean(com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false));
        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    // ---- accessors for BottomSheetDragCallback ----

    public static int getState(MyBottomSheetBehavior behavior) {
        return behavior.state;
    }

    public static boolean isNestedScrolling(MyBottomSheetBehavior behavior) {
        return behavior.touchingScrollingChild;
    }

    public static int getActivePointerId(MyBottomSheetBehavior behavior) {
        return behavior.activePointerId;
    }

    /**
     * The scrolling child inside the sheet: while it can still scroll up, an expanded sheet is not
     * captured for a drag.
     */
    public static WeakReference<View> getViewRef(MyBottomSheetBehavior behavior) {
        return behavior.nestedScrollingChildRef;
    }

    /**
     * The sheet view itself, the only view the drag helper may capture.
     */
    public static WeakReference getNestedScrollingChildRef(MyBottomSheetBehavior behavior) {
        return behavior.viewRef;
    }

    public static void setStateInternal(MyBottomSheetBehavior behavior, int state) {
        behavior.setStateInternal(state);
    }

    public static void dispatchOnSlide(MyBottomSheetBehavior behavior, int top) {
        behavior.dispatchOnSlide(top);
    }

    public static int getExpandedOffset(MyBottomSheetBehavior behavior) {
        return behavior.minOffset;
    }

    public static int getCollapsedOffset(MyBottomSheetBehavior behavior) {
        return behavior.maxOffset;
    }

    public static int getHiddenOffset(MyBottomSheetBehavior behavior) {
        return behavior.parentHeight;
    }

    public static boolean isHideable(MyBottomSheetBehavior behavior) {
        return behavior.hideable;
    }

    public static boolean shouldHide(MyBottomSheetBehavior behavior, View child, float yvel) {
        return behavior.shouldHide(child, yvel);
    }

    public static ViewDragHelper getViewDragHelper(MyBottomSheetBehavior behavior) {
        return behavior.viewDragHelper;
    }

    // ---- behaviour ----

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return new SavedState(super.onSaveInstanceState(parent, child), state);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        // intermediate states are restored as collapsed
        if (ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING) {
            this.state = STATE_COLLAPSED;
        } else {
            this.state = ss.state;
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        minOffset = Math.max(0, parentHeight - child.getHeight());
        maxOffset = Math.max(parentHeight - peekHeight, minOffset);
        if (state == STATE_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, minOffset);
        } else if (hideable && state == STATE_HIDDEN) {
            ViewCompat.offsetTopAndBottom(child, parentHeight);
        } else if (state == STATE_COLLAPSED) {
            ViewCompat.offsetTopAndBottom(child, maxOffset);
        } else if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        }
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, new BottomSheetDragCallback(this));
        }
        viewRef = new WeakReference<>(child);
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) {
            ignoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                initialY = (int) event.getY();
                View scroll = nestedScrollingChildRef == null ? null : nestedScrollingChildRef.get();
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                }
                ignoreEvents = activePointerId == MotionEvent.INVALID_POINTER_ID
                        && !parent.isPointInChildBounds(child, initialX, initialY);
                break;
            default:
                break;
        }
        if (!ignoreEvents && viewDragHelper != null && viewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // intercept a move that goes past the touch slop outside the scrolling child
        View scroll = nestedScrollingChildRef == null ? null : nestedScrollingChildRef.get();
        return action == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents && state != STATE_DRAGGING
                && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY())
                && viewDragHelper != null
                && Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop();
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (viewDragHelper != null) {
            viewDragHelper.processTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        if (action == MotionEvent.ACTION_MOVE && !ignoreEvents && viewDragHelper != null) {
            if (Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop()) {
                viewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }
        return !ignoreEvents;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                       View target, int axes, int type) {
        lastNestedScrollDy = 0;
        nestedScrolled = false;
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        View scrollingChild = nestedScrollingChildRef == null ? null : nestedScrollingChildRef.get();
        if (target != scrollingChild) {
            return;
        }
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        if (dy > 0) { // upward
            if (newTop < minOffset) {
                consumed[1] = currentTop - minOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(STATE_EXPANDED);
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(STATE_DRAGGING);
            }
        } else if (dy < 0) { // downward
            if (!target.canScrollVertically(-1)) {
                if (newTop <= maxOffset || hideable) {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setStateInternal(STATE_DRAGGING);
                } else {
                    consumed[1] = currentTop - maxOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setStateInternal(STATE_COLLAPSED);
                }
            }
        }
        dispatchOnSlide(child.getTop());
        lastNestedScrollDy = dy;
        nestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        if (child.getTop() == minOffset) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        if (nestedScrollingChildRef == null || target != nestedScrollingChildRef.get() || !nestedScrolled) {
            return;
        }
        int top;
        int targetState;
        if (lastNestedScrollDy > 0) {
            top = minOffset;
            targetState = STATE_EXPANDED;
        } else if (hideable && shouldHide(child, getYVelocity())) {
            top = parentHeight;
            targetState = STATE_HIDDEN;
        } else if (lastNestedScrollDy == 0) {
            int currentTop = child.getTop();
            if (Math.abs(currentTop - minOffset) < Math.abs(currentTop - maxOffset)) {
                top = minOffset;
                targetState = STATE_EXPANDED;
            } else {
                top = maxOffset;
                targetState = STATE_COLLAPSED;
            }
        } else {
            top = maxOffset;
            targetState = STATE_COLLAPSED;
        }
        if (viewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
        } else {
            setStateInternal(targetState);
        }
        nestedScrolled = false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target,
                                    float velocityX, float velocityY) {
        return nestedScrollingChildRef != null && target == nestedScrollingChildRef.get()
                && (state != STATE_EXPANDED
                || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    public final void setPeekHeight(int peekHeight) {
        this.peekHeight = Math.max(0, peekHeight);
        maxOffset = parentHeight - peekHeight;
    }

    /**
     * Peek height first, then the state (the sheet opens to the new height).
     */
    public final void setPeekHeightAndState(int peekHeight, int state) {
        setPeekHeight(peekHeight);
        setState(state);
    }

    /**
     * State first, then the peek height.
     */
    public final void setStateAndPeekHeight(int state, int peekHeight) {
        setState(state);
        setPeekHeight(peekHeight);
    }

    public final int getPeekHeight() {
        return peekHeight;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public void setBottomSheetCallback(StateCallback callback) {
        this.callback = callback;
    }

    /**
     * Moves the sheet to the given state (3 expanded, 4 collapsed, 5 hidden when hideable), with
     * the settle animation once it is laid out.
     */
    public final void setState(int state) {
        if (state == this.state) {
            return;
        }
        if (viewRef == null) {
            // not laid out yet: onLayoutChild places it
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED || (hideable && state == STATE_HIDDEN)) {
                this.state = state;
            }
            return;
        }
        V child = viewRef.get();
        if (child == null) {
            return;
        }
        int top;
        if (state == STATE_COLLAPSED) {
            top = maxOffset;
        } else if (state == STATE_EXPANDED) {
            top = minOffset;
        } else if (hideable && state == STATE_HIDDEN) {
            top = parentHeight;
        } else {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        setStateInternal(STATE_SETTLING);
        if (viewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
        } else {
            setStateInternal(state);
        }
    }

    public final int getState() {
        return state;
    }

    public void setStateInternal(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        V bottomSheet = viewRef == null ? null : viewRef.get();
        if (bottomSheet != null && callback != null) {
            callback.onStateChanged(bottomSheet, state);
        }
    }

    public void reset() {
        activePointerId = ViewDragHelper.INVALID_POINTER;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public boolean shouldHide(View child, float yvel) {
        if (child.getTop() < maxOffset) {
            // it should not hide, but collapse
            return false;
        }
        final float newTop = child.getTop() + yvel * HIDE_FRICTION;
        return Math.abs(newTop - maxOffset) / (float) peekHeight > HIDE_THRESHOLD;
    }

    public View findScrollingChild(View view) {
        if (view instanceof NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    public float getYVelocity() {
        if (velocityTracker == null) {
            return 0;
        }
        velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
        return velocityTracker.getYVelocity(activePointerId);
    }

    public void dispatchOnSlide(int top) {
        V bottomSheet = viewRef == null ? null : viewRef.get();
        if (bottomSheet != null && callback != null) {
            if (top > maxOffset) {
                callback.onSlide(bottomSheet, (float) (maxOffset - top) / peekHeight);
            } else {
                callback.onSlide(bottomSheet, (float) (maxOffset - top) / ((maxOffset - minOffset)));
            }
        }
    }

    /**
     * Keeps the settle animation going frame by frame, then sets the target state.
     */
    public class SettleRunnable implements Runnable {
        private final View view;
        private final int targetState;

        public SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setStateInternal(targetState);
            }
        }
    }

    public static class ClampHelper {
        public static int clamp(int value, int min, int max) {
            return value < min ? min : (value > max ? max : value);
        }
    }

    public static class SavedState extends AbsSavedState {
        public final int state;

        public SavedState(Parcel source) {
            super(source, null);
            state = source.readInt();
        }

        public SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    /**
     * The behaviour of the given view, which must be a child of a CoordinatorLayout whose layout
     * params name this behaviour.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> MyBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof MyBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with MyBottomSheetBehavior");
        }
        return (MyBottomSheetBehavior<V>) behavior;
    }
}
