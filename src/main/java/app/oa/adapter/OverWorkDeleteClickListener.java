/*
 * Click handler for an overtime row's delete control that forwards its stored position to the
 * adapter's removeItem.
 */
package app.oa.adapter;

import android.view.View;

public class OverWorkDeleteClickListener implements View.OnClickListener {
    public final OverWorkAdapter adapter;
    public final int position;

    public OverWorkDeleteClickListener(OverWorkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.removeItem(position);
    }
}
