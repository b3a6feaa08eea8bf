/*
 * Per-item click handler created by LongPressMenuAdapter. It reports the bound position and the
 * full item string, leading letter included, to the adapter's listener, then dismisses the popup.
 */
package app.call.ui3;

import android.view.View;

public class LongPressMenuClickListener implements View.OnClickListener {

    public final LongPressMenuAdapter adapter;

    public final int position;
    public final String label;

    public LongPressMenuClickListener(LongPressMenuAdapter adapter, int position, String label) {
        this.adapter = adapter;
        this.position = position;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemSelected(position, label);
        adapter.popup.dismiss();
    }
}
