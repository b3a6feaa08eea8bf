/*
 * Click handler that asks OAEnterInvoiceAcitvity to update this invoice view's image only when
 * neither the OCR picture layout nor the attachment layout is visible. A click is therefore
 * ignored while either one is showing.
 */
package app.invoice.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class ImageClickListener(private val invoiceView: OAEnerInvoiceView) : View.OnClickListener {
	override fun onClick(v: View?) {
		val rlOrcPic = invoiceView.findViewById<View>(R.id.rl_orc_pic) as RelativeLayout
		if (rlOrcPic.visibility != View.VISIBLE) {
			val attachLayout = invoiceView.findViewById<View>(R.id.ll_attach) as LinearLayout
			if (attachLayout.visibility != View.VISIBLE) {
				val activity = invoiceView.context as OAEnterInvoiceAcitvity
				activity.updateImage(invoiceView)
			}
		}
	}
}
