/*
 * Handles a tab tap by recording the tapped position as selected and reporting it to the adapter's
 * listener, which must be set. It then redraws every tab so that only this one is highlighted.
 */
package app.oa.adapter;

import android.view.View;

public class ItemSelectClickListener implements View.OnClickListener {
    public final AnnouncementAdapter adapter;
    public final int position;

    public ItemSelectClickListener(AnnouncementAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        adapter.selectedPosition = position;
        adapter.listener.onSelected(position);
        adapter.notifyDataSetChanged();
    }
}
