/*
 * Same body as NetAmountWatcher: it validates the edit, then sets the net view to
 * sumAmounts(total) minus sumAmounts(tax), clamped by Math.max so that a tax above the total shows
 * 0.
 */
package app.invoice.dialog

import android.text.Editable
import android.widget.EditText
import android.widget.TextView

import app.oa.adapter.DetailEditAdapter

import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class NetTotalWatcher(private val view: OAEnerInvoiceView, private val netView: TextView, private val totalEdit: EditText, private val taxEdit: EditText) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        view.validateEditable(s)
        val sum = view.decimalFormat.format(Math.max(view.sumAmounts(totalEdit) - view.sumAmounts(taxEdit), 0.0))
        netView.text = sum
    }
}
