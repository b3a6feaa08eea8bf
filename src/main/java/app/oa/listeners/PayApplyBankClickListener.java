/*
 * Fills the payee fields from a suggested counterparty. On click, the suggestion layout is hidden
 * and the fragment's auto-fill is turned off. The bank, account and received-by values are then
 * copied from the JSON into the edits, and the cursor moves to the end of the received-by text.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.LinearLayout;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

import org.json.JSONObject;

public class PayApplyBankClickListener implements View.OnClickListener {

    public final LinearLayout layout;
    public final JSONObject object;
    public final PayApplyFragment payApplyFragment;

    public PayApplyBankClickListener(PayApplyFragment payApplyFragment, LinearLayout layout, JSONObject object) {
        this.payApplyFragment = payApplyFragment;
        this.layout = layout;
        this.object = object;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
        // Auto-fill is off before the edits are written, so the fragment sees the flag as false
        // while these texts change.
        PayApplyFragment.accessSetAllowAutoFill(payApplyFragment, false);
        PayApplyFragment.accessBankEdit(payApplyFragment).setText(object.optString("cbank"));
        PayApplyFragment.accessAccountEdit(payApplyFragment).setText(object.optString("caccount"));
        PayApplyFragment.accessReceivedEdit(payApplyFragment).setText(object.optString("creceived"));
        Editable etext = PayApplyFragment.accessReceivedEdit(payApplyFragment).getText();
        // The cursor goes after the last character, e.g. to offset 4 for "Acme".
        Selection.setSelection(etext, etext.length());
    }
}
