/*
 * Click listener that dismisses the CenterListDialog it holds; CenterListDialog uses it for its
 * close control.
 */
package app.call.ui3;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final CenterListDialog dialog;

    public DismissClickListener(CenterListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
