/*
 * Recomputes the tax from the fare at a fixed rate given at construction, then shows diffAmount of
 * fare and tax in the sum view. It does not call validateEditable.
 */
package app.invoice.dialog

import android.text.Editable
import android.widget.EditText
import android.widget.TextView

import app.oa.adapter.DetailEditAdapter

import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class TaxSplitWatcher(private val view: OAEnerInvoiceView, private val taxEdit: EditText, private val fareEdit: EditText, private val taxRate: Double, private val sumView: TextView) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        // tax contained in a tax-inclusive fare
        taxEdit.setText(view.decimalFormat.format(view.sumAmounts(fareEdit) / (1 + taxRate) * taxRate))
        sumView.text = view.decimalFormat.format(view.diffAmount(fareEdit, taxEdit))
    }
}
