/*
 * Handles the view button of the duplicate-customer dialog built by CustomerSaveCallback. It opens
 * CustomerActivity for the second part of the server message split on #, so that message needs
 * text after its first #.
 */
package app.crm.customer;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.CustomerActivity;

public class CustomerOpenListener implements DialogInterface.OnClickListener {
    public final CustomerSaveCallback parent;

    public final String[] items;

    public CustomerOpenListener(CustomerSaveCallback parent, String[] items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OcrPresenter.getContext(parent.view).startActivity(CustomerActivity.createIntent(OcrPresenter.getContext(parent.view), items[1]));
    }
}
