/*
 * Handles clicks on a SimpleDialog's negative button. It dismisses the dialog first, then calls
 * the builder's negative callback with BUTTON_NEGATIVE, so the callback runs after dismissal.
 */
package app.home.popup;

import android.content.DialogInterface;
import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    
    public final SimpleDialog.Builder builder;
    public final SimpleDialog          dialog;
    
    public NegativeClickListener(SimpleDialog.Builder builder,
                                 SimpleDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The callback is fetched at click time. create() has already replaced a null one with
        // DefaultNegativeListener.
        SimpleDialog.Builder.getNegativeListener(builder)
            .onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
