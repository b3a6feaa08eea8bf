/*
 * Row-click handler for CenterListDialog. It passes the tapped position and the adapter's item at
 * that position to the selection listener, then dismisses the dialog.
 */
package app.call.ui3;

import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.BaseListAdapter;

public class ItemClickListener implements AdapterView.OnItemClickListener {

    public final CenterListDialog dialog;
    public final CenterListDialog.ItemSelectListener listener;
    public final BaseListAdapter adapter;

    public ItemClickListener(CenterListDialog dialog, CenterListDialog.ItemSelectListener listener, BaseListAdapter adapter) {
        this.dialog = dialog;
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is called without a null check, so the dialog must be built with one.
        listener.onItemSelected(position, adapter.getItem(position));
        dialog.dismiss();
    }
}
