/*
 * Gesture listener that forwards a long press to the layout's long-click listener. It does so only
 * when a listener is set, no drag is in progress, and the state is STATE_NORMAL.
 */
package app.widget.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenratec.widget.DragRelativeLayout;

public class DragLongPressListener extends GestureDetector.SimpleOnGestureListener {

    private final DragRelativeLayout target;

    public DragLongPressListener(final DragRelativeLayout target) {
        this.target = target;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (DragRelativeLayout.getLongClickListener(target) != null && !DragRelativeLayout.isDragging(target) &&
                DragRelativeLayout.getState(target) == DragRelativeLayout.DragState.STATE_NORMAL) {
            // The blocked flag is set before the callback runs, so the flag is already true while
            // the listener handles the click.
            DragRelativeLayout.setBlocked(target, true);
            DragRelativeLayout.getLongClickListener(target).onLongClick(target);
        }
    }
}
