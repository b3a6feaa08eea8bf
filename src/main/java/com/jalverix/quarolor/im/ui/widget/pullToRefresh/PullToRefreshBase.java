package com.jalverix.quarolor.im.ui.widget.pullToRefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A vertical container that shows a loading header above its refreshable view when the user
 * pulls down from the top and lets go past the threshold; listeners hear the pull states and the
 * refresh. onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode mode);
    }

    /** The loading header as the callers may style it. */
    public class LoadingLayoutProxy {
        public void setLoadingDrawable(Drawable drawable) {
            headerView.setImageDrawable(drawable);
        }
    }

    public final T refreshableView;
    public final ImageView headerView;
    public final int touchSlop;
    public final int threshold;
    public State state = State.RESET;
    public Mode mode = Mode.PULL_FROM_START;
    public OnRefreshListener<T> refreshListener;
    public OnPullEventListener<T> pullEventListener;
    public float downY;
    public boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        headerView = new ImageView(context);
        headerView.setVisibility(GONE);
        LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, threshold);
        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
        headerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        super.addView(headerView, -1, headerParams);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull down may start. */
    public abstract boolean isReadyForPull();

    /** Children declared inside this view in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return new LoadingLayoutProxy();
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        pullEventListener = listener;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /** Shows the header and refreshes as if the user had pulled. */
    public void setRefreshing(boolean notify) {
        if (isRefreshing()) {
            return;
        }
        headerView.setVisibility(VISIBLE);
        setState(notify ? State.REFRESHING : State.MANUAL_REFRESHING);
        if (notify && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        headerView.setVisibility(GONE);
        setState(State.RESET);
    }

    public final void setState(State newState) {
        state = newState;
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, newState, mode);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isReadyForPull() && event.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float distance = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                headerView.setVisibility(distance > 0 ? VISIBLE : GONE);
                State pulled = distance > threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                if (pulled != state) {
                    setState(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    setRefreshing(true);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }
}
