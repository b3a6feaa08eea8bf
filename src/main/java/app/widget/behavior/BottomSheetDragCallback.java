/*
 * Drives dragging for MyBottomSheetBehavior through ViewDragHelper, reading and writing the
 * behavior's state via its static accessors. tryCaptureView decides whether a touch may start a
 * drag, the position callbacks keep the sheet vertical and within its offsets while reporting
 * slides, and onViewReleased picks expanded, collapsed or hidden from fling speed and position.
 * When a release needs animating, the state becomes settling and a SettleRunnable is posted to
 * finish the move.
 */
package app.widget.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.jalverix.quarolor.crm.view.widget.MyBottomSheetBehavior;

public class BottomSheetDragCallback extends ViewDragHelper.Callback {

    public final MyBottomSheetBehavior behavior;

    public BottomSheetDragCallback(MyBottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // No new capture while a drag is already under way or a nested scroll is in progress.
        if(MyBottomSheetBehavior.getState(behavior) == MyBottomSheetBehavior.STATE_DRAGGING) {
            return false;
        } else if(MyBottomSheetBehavior.isNestedScrolling(behavior)) {
            return false;
        } else if(MyBottomSheetBehavior.getState(behavior) == MyBottomSheetBehavior.STATE_EXPANDED && MyBottomSheetBehavior.getActivePointerId(behavior) == pointerId) {
            View scrollingChild = MyBottomSheetBehavior.getViewRef(behavior).get();
            if(scrollingChild != null && ViewCompat.canScrollVertically(scrollingChild, -1)) {
                return false;
            }
        }

        // The reference is checked for null first, so a missing reference refuses the capture
        // instead of throwing.
        return MyBottomSheetBehavior.getNestedScrollingChildRef(behavior) != null &&  MyBottomSheetBehavior.getNestedScrollingChildRef(behavior).get() == child;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Only the start of dragging is mapped here; settled states are set in onViewReleased.
        if(state == ViewDragHelper.STATE_DRAGGING) {
            MyBottomSheetBehavior.setStateInternal(behavior,MyBottomSheetBehavior.STATE_DRAGGING);
        }

    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        MyBottomSheetBehavior.dispatchOnSlide(behavior,top);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        int targetState = MyBottomSheetBehavior.STATE_EXPANDED;
        int top;
        // A negative yvel is an upward fling, which expands the sheet.
        if(yvel < 0.0F) {
            top = MyBottomSheetBehavior.getExpandedOffset(behavior);
        } else if(MyBottomSheetBehavior.isHideable(behavior) && MyBottomSheetBehavior.shouldHide(behavior, releasedChild, yvel)) {
            top = MyBottomSheetBehavior.getHiddenOffset(behavior);
            targetState = MyBottomSheetBehavior.STATE_HIDDEN;
        } else if(yvel == 0.0F) {
            int currentTop = releasedChild.getTop();
            int toExpanded = Math.abs(currentTop - MyBottomSheetBehavior.getExpandedOffset(behavior));
            int toCollapsed = Math.abs(currentTop - MyBottomSheetBehavior.getCollapsedOffset(behavior));
            if(toExpanded >= toCollapsed) {
                targetState = MyBottomSheetBehavior.STATE_COLLAPSED;
                top = MyBottomSheetBehavior.getCollapsedOffset(behavior);
            } else {
                top = MyBottomSheetBehavior.getExpandedOffset(behavior);
            }
        } else {
            // A downward fling that does not hide the sheet collapses it.
            top = MyBottomSheetBehavior.getCollapsedOffset(behavior);
            targetState = MyBottomSheetBehavior.STATE_COLLAPSED;
        }


        // settleCapturedViewAt returns true while movement remains; the state then becomes
        // settling and a SettleRunnable is posted for the next animation frame, otherwise the view
        // is already at top and the target state is set directly.
        if( MyBottomSheetBehavior.getViewDragHelper(behavior).settleCapturedViewAt(releasedChild.getLeft(),  top)) {
            MyBottomSheetBehavior.setStateInternal(behavior , MyBottomSheetBehavior.STATE_SETTLING);
            ViewCompat.postOnAnimation(releasedChild,behavior.new SettleRunnable(releasedChild,targetState));
        } else {
            MyBottomSheetBehavior.setStateInternal(behavior, targetState);
        }

    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Passes the expanded offset and, as the other limit, the hidden offset when the sheet can
        // hide or the collapsed offset otherwise.
        return  MyBottomSheetBehavior.ClampHelper.clamp(top,  MyBottomSheetBehavior.getExpandedOffset(behavior),  MyBottomSheetBehavior. isHideable(behavior)? MyBottomSheetBehavior.getHiddenOffset(behavior) : MyBottomSheetBehavior.getCollapsedOffset(behavior));
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Returning the current left keeps the sheet from moving sideways.
        return child.getLeft();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // The range runs from the expanded offset to the hidden offset when hideable, else to the
        // collapsed offset: expanded 100 with hidden 1200 gives 1100, and with collapsed 600 gives
        // 500.
        return MyBottomSheetBehavior.isHideable(behavior)? MyBottomSheetBehavior.getHiddenOffset(behavior) - MyBottomSheetBehavior.getExpandedOffset(behavior): MyBottomSheetBehavior.getCollapsedOffset(behavior) - MyBottomSheetBehavior.getExpandedOffset(behavior);
    }

}
