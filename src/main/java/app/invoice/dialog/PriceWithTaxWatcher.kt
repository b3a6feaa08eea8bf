/*
 * Like PriceTotalWatcher, it rewrites the total from the four amount fields. It also derives the
 * tax field from price plus fuel surcharge only.
 */
package app.invoice.dialog

import android.text.Editable
import android.widget.EditText

import app.oa.adapter.DetailEditAdapter

import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class PriceWithTaxWatcher(private val view: OAEnerInvoiceView, private val totalEdit: EditText, private val priceEdit: EditText, private val fuelSurchargeEdit: EditText, private val fundEdit: EditText, private val otherTaxEdit: EditText, private val taxEdit: EditText) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        view.validateEditable(s)
        totalEdit.setText(view.decimalFormat.format(view.sumAmounts(priceEdit, fuelSurchargeEdit, fundEdit, otherTaxEdit)))
        // 9% tax contained in price plus fuel surcharge
        taxEdit.setText(view.decimalFormat.format(view.sumAmounts(priceEdit, fuelSurchargeEdit) / (1 + 0.09) * 0.09))
    }
}
