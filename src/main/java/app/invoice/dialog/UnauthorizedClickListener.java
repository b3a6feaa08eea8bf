/*
 * Forwards a click on the do-not-authorize view to the dialog's callback as onSelect with the type
 * string "不授权".
 */
package app.invoice.dialog;

import android.view.View;

public class UnauthorizedClickListener implements View.OnClickListener {

    public final PersonSelectDialog callback;

    public UnauthorizedClickListener(PersonSelectDialog callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        PersonSelectDialog.getCallback(callback).onSelect("不授权");
    }

}
