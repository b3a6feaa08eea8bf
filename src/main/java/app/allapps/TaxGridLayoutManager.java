/*
 * Grid layout manager for the all-apps list that refuses vertical scrolling past either end while
 * the owning adapter's dirty flag is set. TaxItemTouchCallback sets that flag when a drag starts
 * and clears it in clearView; the rest of the time every scroll goes straight to
 * GridLayoutManager.
 */
package app.allapps;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TaxGridLayoutManager extends GridLayoutManager {

    public final AllAppAdapter owner;
    public final List items;

    public TaxGridLayoutManager(AllAppAdapter owner, Context context, int spanCount, List items) {
        super(context, spanCount);
        this.owner = owner;
        this.items = items;
    }

    // While an item is dragged, scrolling stops at the ends of the list.
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning 0 tells RecyclerView that no distance was consumed, so the list holds still.
        if (owner.dirty) {
            if (dy < 0) {
                if (findFirstVisibleItemPosition() == 0) {
                    return 0;
                }
            } else if (dy > 0 && (findLastVisibleItemPosition() > items.size() + AllAppAdapter.getHeaderCount(this.owner))) {
                return 0;
            }
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
