/*
 * Click handler for a conference-state row. It reports the row's view type, read from
 * ConferenceStateAdapter at click time, together with its stored index to the adapter's listener,
 * and does nothing when no listener is set.
 */
package app.oa.adapter;

import android.view.View;

public class ConferenceClickListener implements View.OnClickListener {

    public final int index;
    public final int position;
    public final ConferenceStateAdapter adapter;

    public ConferenceClickListener(ConferenceStateAdapter adapter, int position, int index) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (ConferenceStateAdapter.getListener(adapter) != null) {
            ConferenceStateAdapter.getListener(adapter).onItemClick(adapter.getItemViewType(position),index);
        }
    }
}
