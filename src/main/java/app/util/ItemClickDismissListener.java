/*
 * On a list item click, reports the position to the FinishCallback and then dismisses the dialog,
 * so the callback runs while the dialog is still showing.
 */
package app.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.download.FinishCallback;

public final class ItemClickDismissListener implements AdapterView.OnItemClickListener {

    public final FinishCallback listener;
    public final Dialog dialog;

    public ItemClickDismissListener(FinishCallback listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.finish(position);
        dialog.dismiss();
    }
}
