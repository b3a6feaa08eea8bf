/*
 * Click handler that asks the hosting OAEnterInvoiceAcitvity, which must be the view's context, to
 * delete this invoice view. While the loading layout is visible, recognition is still running, so
 * it shows a warning toast and skips the deletion.
 */
package app.invoice.dialog

import android.view.View
import android.widget.LinearLayout
import app.util2.AppUtils
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class DeleteClickListener(private val invoiceView: OAEnerInvoiceView) : View.OnClickListener {
	override fun onClick(v: View?) {
		val llLoading = invoiceView.findViewById<View>(R.id.ll_loading) as LinearLayout
		if (llLoading.visibility == View.VISIBLE) {
			AppUtils.showToast(invoiceView.context, "正在识别中，请勿删除！")
			return
		}
		val activity = invoiceView.context as OAEnterInvoiceAcitvity
		activity.deleteItem(invoiceView)
	}
}
