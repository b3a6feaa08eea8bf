/*
 * Opens the image viewer for the URL given at construction. It starts from the clicked view, with
 * drag and auto-rotation on.
 */
package app.invoice.dialog

import android.view.View
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView
import ui.picbrowse.BigPicBuilder

class ShareClickListener(
	private val invoiceView: OAEnerInvoiceView,
	private val message: String
) : View.OnClickListener {
	override fun onClick(v: View?) {
		val activity = invoiceView.context
		val builder = BigPicBuilder.with(activity, v)
		builder.addUrl(message)
		builder.setDrag(true)
		builder.setAutoRotation(true)
		builder.start()
	}
}
