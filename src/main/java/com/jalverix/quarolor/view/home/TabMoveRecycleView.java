/*
 * Gives a RecyclerView a fixed height and rewrites the vertical delta it offers to nested-scroll
 * parents, measured against an optional priority view. The height comes from TabMoveScrollView
 * through HeightCallback; until onHeightChanged supplies a positive value, the list is measured as
 * tall as the screen. Before each nested pre-scroll, the priority view's screen position is
 * compared with the grandparent's, and the adjusted delta goes to the normal dispatch.
 */
package com.jalverix.quarolor.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppContext;

public class TabMoveRecycleView extends RecyclerView implements TabMoveScrollView.HeightCallback {

    public View priorityView;
    /**
     * Screen x and y of priorityView, refreshed before every nested pre-scroll and every nested
     * scroll.
     */
    public int[] priorityLocation = new int[]{0, 0};
    /**
     * Screen position of the grandparent, captured on the first pre-scroll and reused after that.
     */
    public int[] parentLocation;
    public int fixedHeight = 0;

    public TabMoveRecycleView(Context context) {
        super(context);
    }

    public TabMoveRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabMoveRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return super.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy,  int[] consumed, int[] offsetInWindow, int type) {
        if (parentLocation == null) {
            parentLocation = new int[2];
            ViewGroup parent = (ViewGroup) getParent().getParent();
            parent.getLocationOnScreen(parentLocation);
        }

        int realDy = dy;

        if (priorityView != null) {
            priorityView.getLocationOnScreen(priorityLocation);
            // realDy is how far the priority view sits below the grandparent's top. Example: 30 px
            // below with dy 50 passes 20, and with dy 20 passes 20. At or above the top, the
            // offset itself (0 or negative) replaces dy.
            realDy = priorityLocation[1] - parentLocation[1];

            if (realDy > 0) {
                if (dy > 0 && realDy - dy < 0) {
                    realDy = dy - realDy;
                } else {
                    realDy = dy;
                }
            }
        }

        return super.dispatchNestedPreScroll(dx, realDy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow, int type) {
        if (priorityView != null) {
            priorityView.getLocationOnScreen(priorityLocation);
        }
        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type);
    }

    public View getPriorityView() {
        return priorityView;
    }

    public void setPriorityView(View priorityView) {
        this.priorityView = priorityView;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The height is forced EXACTLY, and the spec from the parent is ignored.
        int height = fixedHeight > 0 ? fixedHeight : AppContext.getScreenHeight();
        heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onHeightChanged(int maxCanMoveHeight) {
        // Only the first positive result is kept. For example, 1800 with a 120 px priority view
        // gives 1680; a non-positive result leaves fixedHeight unset so a later callback can
        // retry.
        if (fixedHeight <= 0) {
            if (priorityView == null) {
                fixedHeight = maxCanMoveHeight;
            } else {
                fixedHeight = maxCanMoveHeight - priorityView.getHeight();
            }

            if (fixedHeight > 0) {
                requestLayout();
            }
        }
    }
}
