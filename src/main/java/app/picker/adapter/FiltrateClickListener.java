/*
 * On a tap, moves the adapter's selection to the stored position, reports that position to the
 * adapter's listener, then redraws every tab so the old underline is cleared.
 */
package app.picker.adapter;

import android.view.View;

public class FiltrateClickListener implements View.OnClickListener {

    public final FiltrateAdapter adapter;
    public final int position;

    public FiltrateClickListener(FiltrateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedPosition(position);
        adapter.getListener().onItemSelected(position);
        adapter.notifyDataSetChanged();
    }
}
