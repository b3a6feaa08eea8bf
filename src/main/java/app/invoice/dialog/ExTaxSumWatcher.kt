/*
 * After validating the edited text, puts the formatted sumAmounts of the tax and ex-tax amount
 * fields into the sum field, so the sum follows every edit.
 */
package app.invoice.dialog

import android.text.Editable
import android.widget.EditText

import app.oa.adapter.DetailEditAdapter

import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class ExTaxSumWatcher(private val view: OAEnerInvoiceView, private val sumEdit: EditText, private val taxEdit: EditText, private val exTaxAmountEdit: EditText) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        // 发票信息变动之后计算总金额
        view.validateEditable(s)
        sumEdit.setText(view.decimalFormat.format(view.sumAmounts(taxEdit, exTaxAmountEdit)))
    }
}
