/*
 * After validateEditable, sets the total field to sumAmounts over price, fuel surcharge, fund and
 * other tax, formatted by the view's decimalFormat. Its body matches PriceTotalWatcher line for
 * line.
 */
package app.invoice.dialog

import android.text.Editable
import android.widget.EditText

import app.oa.adapter.DetailEditAdapter

import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class FuelSurchargeTotalWatcher(private val view: OAEnerInvoiceView, private val totalEdit: EditText, private val priceEdit: EditText, private val fuelSurchargeEdit: EditText, private val fundEdit: EditText, private val otherTaxEdit: EditText) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        view.validateEditable(s)
        // 求和
        totalEdit.setText(view.decimalFormat.format(view.sumAmounts(priceEdit, fuelSurchargeEdit, fundEdit, otherTaxEdit)))
    }
}
