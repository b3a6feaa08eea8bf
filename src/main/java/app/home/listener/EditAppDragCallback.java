/*
 * Drives drag-to-reorder in the widget editor list through ItemTouchHelper. Only items the
 * activity reports as draggable get up and down drag flags. A move is accepted only when both
 * source and target are draggable, and it swaps entries in the activity's shared items list and
 * notifies the adapter. The first move copies the list into savedItems so the activity can restore
 * the earlier order. Each drag vibrates once, and clearView re-arms this at the end of the
 * gesture.
 */
package app.home.listener;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.home.activity.EditAppWidgetAct;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

public class EditAppDragCallback extends ItemTouchHelper.SimpleCallback {
    public final EditAppWidgetAct activity;
    public boolean vibrateOnce = true;

    public EditAppDragCallback(EditAppWidgetAct activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Vibrate once per drag; reset in clearView().
        if (isCurrentlyActive && vibrateOnce) {
            AppUtils.vibrate(activity.mContext, 50);
            vibrateOnce = false;
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        if (EditAppWidgetAct.isItemDraggableIn(activity, recyclerView, source)
                && EditAppWidgetAct.isItemDraggableIn(activity, recyclerView, target)) {
            // Positions are read before the swap; dragging item 2 over item 3 swaps just those two
            // entries, which matches the single step notifyItemMoved reports.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Keep a copy of the order before the first move.
            if (activity.savedItems == null) activity.savedItems = new ArrayList<>(activity.items);
            // The backing list is changed before the adapter is notified, so the adapter's data
            // and the visible order stay in step.
            Collections.swap(activity.items, fromPosition, toPosition);
            EditAppWidgetAct.getAdapter(activity).notifyItemMoved(fromPosition, toPosition);
            return true;
        }
        // Returning false tells ItemTouchHelper the move was refused, so the dragged item stays
        // where it is.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder source, int direction) {
        // 滑动删除的回调，可用作删除功能，此处不用...
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        if (EditAppWidgetAct.isItemDraggableIn(activity, recyclerView, viewHolder)) {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        } else {
            // Items that are not draggable fall back to the SimpleCallback flags built from the
            // constructor's dragDirs and swipeDirs.
            return super.getMovementFlags(recyclerView, viewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A null holder marks the end of a selection and must still reach the base class. A holder
        // that is not draggable is kept out, so it never enters the selected state. The check is
        // made with no recycler view.
        if (viewHolder == null || EditAppWidgetAct.isItemDraggableIn(activity, null, viewHolder)) {
            super.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        vibrateOnce = true;
        super.clearView(recyclerView, viewHolder);
    }
}
