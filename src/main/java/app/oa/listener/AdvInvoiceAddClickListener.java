/*
 * Opens the screen for creating a new advance invoice from the advance invoice list. Before it
 * launches that screen, it closes the filter menu if that menu is open and hides the model view,
 * so neither overlay stays visible behind the new screen.
 */
package app.oa.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.AdvInvoiceNewActivity;
import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;

public class AdvInvoiceAddClickListener implements View.OnClickListener {

    public final AdvanceInvoiceListActivity activity;


    public AdvInvoiceAddClickListener(AdvanceInvoiceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        if (AdvanceInvoiceListActivity.getFilterListView(activity).isShown()) {
            AdvanceInvoiceListActivity.getFilterListView(activity).hideMenu();
        }
        AdvanceInvoiceListActivity.getModelView(activity).hide();

        AdvanceInvoiceListActivity context = activity;
        // The new screen receives the list's employee info, an empty string and 0 as its
        // arguments.
        Intent intent = AdvInvoiceNewActivity.createIntent(context, AdvanceInvoiceListActivity.getEmployeeInfo(context), "", 0);
        activity.startActivity(intent);
    }
}
