/*
 * Click handler that forwards this invoice view to OAEnterInvoiceAcitvity.updateType; the view's
 * context must be that activity.
 */
package app.invoice.dialog

import android.view.View
import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class TypeClickListener(private val invoiceView: OAEnerInvoiceView) : View.OnClickListener {
	override fun onClick(v: View?) {
		val activity = invoiceView.context as OAEnterInvoiceAcitvity
		activity.updateType(invoiceView)
	}
}
