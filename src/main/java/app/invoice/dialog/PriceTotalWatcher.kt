/*
 * After validateEditable, rewrites the total field from sumAmounts of price, fuel surcharge, fund
 * and other tax, formatted by decimalFormat. Setting the total's text fires any watchers attached
 * to that field.
 */
package app.invoice.dialog

import android.text.Editable
import android.widget.EditText

import app.oa.adapter.DetailEditAdapter

import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class PriceTotalWatcher(private val view: OAEnerInvoiceView, private val totalEdit: EditText, private val priceEdit: EditText, private val fuelSurchargeEdit: EditText, private val fundEdit: EditText, private val otherTaxEdit: EditText) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        view.validateEditable(s)
        totalEdit.setText(view.decimalFormat.format(view.sumAmounts(priceEdit, fuelSurchargeEdit, fundEdit, otherTaxEdit)))
    }
}
