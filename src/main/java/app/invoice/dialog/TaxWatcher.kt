/*
 * Watches an amount field and recomputes two derived fields on each edit. The total is the sum of
 * price, fuel surcharge, fund and other tax, and the tax is the 9% portion of price plus fuel
 * surcharge.
 */
package app.invoice.dialog

import android.text.Editable
import android.widget.EditText
import app.oa.adapter.DetailEditAdapter
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class TaxWatcher(
	private val invoiceView: OAEnerInvoiceView,
	private val totalField: EditText,
	private val priceField: EditText,
	private val fuelSurchargeField: EditText,
	private val fundField: EditText,
	private val otherTaxField: EditText,
	private val taxField: EditText
) : DetailEditAdapter.SimpleTextWatcher() {
	override fun afterTextChanged(s: android.text.Editable?) {
		invoiceView.validateEditable(s)
		val df = invoiceView.decimalFormat
		totalField.setText(
			df.format(
				invoiceView.sumAmounts(
					priceField,
					fuelSurchargeField,
					fundField,
					otherTaxField
				)
			)
		)
		// Price plus surcharge is treated as tax-inclusive at 9%, so 109.00 gives 109 / 1.09 *
		// 0.09 = 9.00.
		taxField.setText(
			df.format(
				invoiceView.sumAmounts(priceField, fuelSurchargeField) / (1 + 0.09) * 0.09
			)
		)
	}
}
