/*
 * Reports a tapped row of a StringPickerDialog to its listener, passing the position and the item
 * cast to String, then dismisses the dialog. The listener runs before the dialog closes.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

public class StringItemClickListener implements AdapterView.OnItemClickListener {
    public final StringPickerDialog dialog;
    public final StringPickerDialog.OnStringPickedListener listener;

    public StringItemClickListener(StringPickerDialog dialog, StringPickerDialog.OnStringPickedListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onItemPicked(position, (String) StringPickerDialog.adapterOf(dialog).getItem(position));
        dialog.dismiss();
    }
}
