/*
 * Confirm button of the linked advance invoice screen, which acts in two states. In link mode it
 * leaves link mode and refreshes the selection UI. It then marks the candidates against the
 * selected list and hands the candidates back to the adapter. Outside link mode it returns the
 * selected list to the caller and finishes.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;

import java.util.ArrayList;

public class LinkedAdvanceConfirmListener implements View.OnClickListener {
    public final LinkedAdvanceInvoiceActivity activity;

    public LinkedAdvanceConfirmListener(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (LinkedAdvanceInvoiceActivity.isLinkMode(this.activity)) {
            // The flag is cleared before the UI refresh so the refresh sees the non-link state.
            // The next press then takes the return branch.
            LinkedAdvanceInvoiceActivity.setLinkMode(this.activity, false);
            this.activity.refreshSelectionUi();
            this.activity.markSelected(LinkedAdvanceInvoiceActivity.getCandidateList(this.activity), LinkedAdvanceInvoiceActivity.getSelectedList(this.activity));
            LinkedAdvanceInvoiceActivity.getAdapter(this.activity).setItems(LinkedAdvanceInvoiceActivity.getCandidateList(this.activity));
        } else {
            Intent intent = new Intent();
            // The raw cast needs the selected list to be an ArrayList at run time, or it throws
            // ClassCastException. Its elements go into the intent as Parcelables under
            // "linkedAdInvoice".
            intent.putParcelableArrayListExtra("linkedAdInvoice", (ArrayList) LinkedAdvanceInvoiceActivity.getSelectedList(this.activity));
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
