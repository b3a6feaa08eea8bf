/*
 * Click handler that clears the invoice view's recognized picture. It empties ll_moving_view and
 * hides the OCR picture and type layouts. While the loading layout is visible it shows a warning
 * toast instead, so a running recognition keeps its picture.
 */
package app.invoice.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.util2.AppUtils
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class ResetClickListener(private val invoiceView: OAEnerInvoiceView) : View.OnClickListener {
	override fun onClick(v: View?) {
		val llLoading = invoiceView.findViewById<View>(R.id.ll_loading) as LinearLayout
		if (llLoading.visibility == View.VISIBLE) {
			AppUtils.showToast(invoiceView.context, "正在识别中，请勿删除图片！")
			return
		}
		val myView = invoiceView.findViewById<View>(R.id.ll_moving_view) as LinearLayout
		myView.removeAllViews()
		val rlOrcPic = invoiceView.findViewById<View>(R.id.rl_orc_pic) as RelativeLayout
		rlOrcPic.visibility = View.GONE
		val llType = invoiceView.findViewById<View>(R.id.ll_type) as LinearLayout
		llType.visibility = View.GONE
	}
}
