/*
 * Only forwards each finished edit to the invoice view's validateEditable; no other field is
 * changed.
 */
package app.invoice.dialog

import android.text.Editable

import app.oa.adapter.DetailEditAdapter

import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class TaxRecalcWatcher(private val view: OAEnerInvoiceView) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        view.validateEditable(s)
    }
}
