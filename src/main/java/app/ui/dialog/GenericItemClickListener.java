/*
 * Reports a tapped row of a ListPickerDialog to its listener, passing the position and the
 * adapter's item at that position, then dismisses the dialog. The listener runs before the dialog
 * closes.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

public class GenericItemClickListener implements AdapterView.OnItemClickListener {
    public final ListPickerDialog dialog;
    public final ListPickerDialog.OnItemPickedListener listener;

    public GenericItemClickListener(ListPickerDialog dialog, ListPickerDialog.OnItemPickedListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onItemPicked(position, ListPickerDialog.adapterOf(dialog).getItem(position));
        dialog.dismiss();
    }
}
