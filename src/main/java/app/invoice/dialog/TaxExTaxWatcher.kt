/*
 * Same body as ExTaxSumWatcher: it validates the edit, then puts the formatted sumAmounts of the
 * tax and ex-tax amount fields into the sum field.
 */
package app.invoice.dialog

import android.text.Editable
import android.widget.EditText

import app.oa.adapter.DetailEditAdapter

import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class TaxExTaxWatcher(private val view: OAEnerInvoiceView, private val sumEdit: EditText, private val taxEdit: EditText, private val exTaxAmountEdit: EditText) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        view.validateEditable(s)
        sumEdit.setText(view.decimalFormat.format(view.sumAmounts(taxEdit, exTaxAmountEdit)))
    }
}
