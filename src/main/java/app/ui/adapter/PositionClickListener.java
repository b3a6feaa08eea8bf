/*
 * Row click handler created by BaseRecyclerAdapter at bind time. On a click it reads the adapter's
 * current ItemClickListener and, if one is set, passes it the captured position, the item now at
 * that position and the whole list.
 */
package app.ui.adapter;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {

    public final BaseRecyclerAdapter adapter;
    public final int position;

    public PositionClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener and the list are read at click time, so a listener removed after binding
        // makes the click do nothing.
        if (BaseRecyclerAdapter.getItemClickListener(adapter) != null) {
            BaseRecyclerAdapter.getItemClickListener(adapter).onItemClick(position, BaseRecyclerAdapter.getItemsOf(adapter).get(position), BaseRecyclerAdapter.getItemsOf(adapter));
        }
    }
}
