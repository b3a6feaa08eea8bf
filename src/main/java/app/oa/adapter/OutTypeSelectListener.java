/*
 * Click handler on a row's type area that passes the adapter's two type labels and the row
 * position to the host's option picker. The select listener must be set.
 */
package app.oa.adapter;

import android.view.View;

public class OutTypeSelectListener implements View.OnClickListener {
    public final OutBusinessAdapter adapter;
    public final int position;

    public OutTypeSelectListener(OutBusinessAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectListener.onOptionSelected(OutBusinessAdapter.getTypeOptions(adapter), position);
    }
}
