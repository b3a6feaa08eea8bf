/*
 * Applies a chosen invoice item to the form. It hides the company-name layout, turns off rate
 * editing, writes the item's name into the name field with the cursor after it, and passes the
 * item's code to submitFormIdFor.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.Selection;
import android.view.View;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceSelectListener implements View.OnClickListener {

  public final AdvInvoiceNewFragment fragment;
  public final JSONObject item;

  public InvoiceSelectListener(AdvInvoiceNewFragment fragment, JSONObject item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override public void onClick(View view) {
    // The layout is hidden before the try, so it stays hidden even when the item lacks a name or
    // code.
    AdvInvoiceNewFragment.getCompanyNameLayout(fragment).setVisibility(View.GONE);
    try {
      AdvInvoiceNewFragment.setRateEditable(fragment, false);
      fragment.nameText.setText(item.getString("name"));
      Editable etext = (Editable) fragment.nameText.getText();
      Selection.setSelection(etext, etext.length());
      AdvInvoiceNewFragment.submitFormIdFor(fragment, item.getString("code"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
