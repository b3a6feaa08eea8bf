/*
 * Fills a company name picked from a suggestion list into the contract form. It hides the
 * suggestion list, turns suggestions off in the fragment, writes the suggestion's company_name
 * into the matching edit field and moves the cursor to the end. Which field receives the name
 * depends on the fragment's amount mode.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.LinearLayout;

import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;
import com.jalverix.quarolor.view.ClearEditText;

import org.json.JSONObject;

public class CompanySuggestionClickListener implements View.OnClickListener {

    public final LinearLayout layout;
    public final JSONObject suggestion;
    public final ContractApplyFragment fragment;
    public CompanySuggestionClickListener(ContractApplyFragment fragment, LinearLayout layout, JSONObject suggestion) {
        this.fragment = fragment;
        this.layout = layout;
        this.suggestion = suggestion;
    }

    @Override
    public void onClick(View view) {
        layout.setVisibility(View.GONE);
        // Turned off before the setText call below, so the flag is already false by the time the
        // field's text changes.
        ContractApplyFragment.setSuggestEnabled(fragment, false);
        ClearEditText editText = ContractApplyFragment.getFirstCompanyEdit(fragment);
        // In mode 2 the name goes into the second company field and the tax code view gets the
        // suggestion's tax_code. Any other mode uses the first field and leaves the tax code as it
        // is. optString gives "" when a key is missing.
        if (ContractApplyFragment.getAmountMode(fragment) == 2) {
            editText = ContractApplyFragment.getSecondCompanyEdit(fragment);
            ContractApplyFragment.getTaxCodeView(fragment).setText(suggestion.optString("tax_code"));
        }
        editText.setText(suggestion.optString("company_name"));
        Editable editable = editText.getText();
        // Move the cursor to the end of the filled-in name
        Selection.setSelection(editable, editable.length());
    }
}
