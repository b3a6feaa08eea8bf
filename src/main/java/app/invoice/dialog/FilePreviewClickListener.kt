/*
 * Opens the image viewer on the first file's fullUrl from the view's fileMessage JSON. The clicked
 * view goes to the builder, and drag and auto-rotation are enabled.
 */
package app.invoice.dialog

import android.text.TextUtils
import android.view.View
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView
import org.json.JSONArray
import ui.picbrowse.BigPicBuilder

class FilePreviewClickListener(private val invoiceView: OAEnerInvoiceView) : View.OnClickListener {
	override fun onClick(v: View?) {
		if (TextUtils.isEmpty(invoiceView.fileMessage)) {
			return
		}
		val activity = invoiceView.context
		// 跳转到图片预览页面
		var fullUrl = ""
		// A malformed array leaves fullUrl empty, so the check below returns silently with no
		// message to the user.
		try {
			val fileObject = JSONArray(invoiceView.fileMessage).optJSONObject(0)
			fullUrl = fileObject.optString("fullUrl")
		} catch (e: Exception) {
			e.message
		}

		if (TextUtils.isEmpty(fullUrl)) {
			return
		}

		val builder = BigPicBuilder.with(activity, v)
		builder.addUrl(fullUrl)
		builder.setDrag(true)
		builder.setAutoRotation(true)
		builder.start()
	}
}
