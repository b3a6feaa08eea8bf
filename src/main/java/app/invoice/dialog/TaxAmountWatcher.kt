/*
 * Skips validateEditable and, on every edit, only sets the total view to diffAmount of the fare
 * and tax fields, formatted by the view's decimalFormat.
 */
package app.invoice.dialog

import android.text.Editable
import android.widget.EditText
import android.widget.TextView

import app.oa.adapter.DetailEditAdapter

import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class TaxAmountWatcher(private val view: OAEnerInvoiceView, private val totalView: TextView, private val fareEdit: EditText, private val taxEdit: EditText) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        totalView.text = view.decimalFormat.format(view.diffAmount(fareEdit, taxEdit))
    }
}
