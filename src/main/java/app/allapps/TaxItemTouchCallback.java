/*
 * Drives long-press drag reordering of the all-apps grid. Starting a drag sets the adapter's dirty
 * flag, puts the adapter into edit mode with clicks suppressed if it isn't there yet, vibrates and
 * refreshes the visible items. Each move shifts the item inside the adapter's display list and
 * notifies the adapter, and clearView clears dirty when the gesture ends. Swiping is off, and
 * items that canDragItem rejects get no movement flags at all.
 */
package app.allapps;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;

import java.util.Collections;

public class TaxItemTouchCallback extends ItemTouchHelper.SimpleCallback {

    public final AllAppAdapter owner;

    public TaxItemTouchCallback(AllAppAdapter owner, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.owner = owner;
    }

    /**
     * A null holder means the selection ended; it is passed on to super unchanged.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            super.onSelectedChanged(viewHolder, actionState);
            // An actionState of 0 is ItemTouchHelper.ACTION_STATE_IDLE, so this branch runs only
            // when a gesture begins on a holder.
            if (actionState != 0) {
                // While dirty is true, TaxGridLayoutManager stops scrolling at the list ends.
                this.owner.dirty = true;
                if (!AllAppAdapter.isEditMode(this.owner)) {
                    this.owner.setEditMode(true, false);
                    AllAppAdapter.setSuppressClick(this.owner, true);
                }
                AppUtils.vibrate(AllAppAdapter.getContext(this.owner), 50);
                AllAppAdapter.refreshVisibleItems(this.owner, true);
                return;
            }
            return;
        }
        super.onSelectedChanged(null, actionState);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder item, RecyclerView.ViewHolder target) {
        int pos = item.getAdapterPosition();
        int newPos = target.getAdapterPosition();
        AllAppAdapter.getLogger().debug("onMove " + recyclerView + item + " pos= " + pos + " new=" + newPos);
        // Both the dragged holder and the target must pass canDragItem; returning false tells
        // ItemTouchHelper the move was refused, and the list stays unchanged.
        if (AllAppAdapter.canDragItem(this.owner, recyclerView, item) && AllAppAdapter.canDragItem(this.owner, recyclerView, target)) {
            AllAppAdapter.AppItem movedItem = AllAppAdapter.getDisplayItems(this.owner).get(pos);
            // Adjacent swaps shift the item one slot at a time and keep the others in order.
            // Moving from 2 to 5 swaps (2,3), (3,4) and (4,5), so the item lands at 5 and the
            // items that were at 3 to 5 move up to 2 to 4.
            if (pos < newPos) {
                for (int i = pos; i < newPos; i++) {
                    Collections.swap(AllAppAdapter.getDisplayItems(this.owner), i, i + 1);
                }
            } else {
                for (int i = pos; i > newPos; i--) {
                    Collections.swap(AllAppAdapter.getDisplayItems(this.owner), i, i - 1);
                }
            }
            this.owner.notifyItemMoved(pos, newPos);
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        AllAppAdapter.getLogger().debug("onSwiped " + AllAppAdapter.getRecyclerView(this.owner) + viewHolder);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        AllAppAdapter.getLogger().debug("clearView " + recyclerView + viewHolder + " pos= " + viewHolder.getAdapterPosition());
        // Clearing dirty here lets TaxGridLayoutManager scroll freely again once the drag is over.
        this.owner.dirty = false;
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!AllAppAdapter.canDragItem(this.owner, recyclerView, viewHolder)) {
            return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }
        // 15 is UP|DOWN|LEFT|RIGHT (1|2|4|8), so a draggable item can move in every grid
        // direction; the swipe flags stay 0.
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }
}
