/*
 * Opens a download screen for the first file described in the view's fileMessage JSON array. It
 * reads that entry's fullUrl, name, size and id and passes them to
 * OADownLoadActivity.OnCreateIntent.
 */
package app.invoice.dialog

import android.view.View
import android.widget.Toast
import com.jalverix.quarolor.oa.activity.OADownLoadActivity
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView
import org.json.JSONArray

class FileDownloadClickListener(private val invoiceView: OAEnerInvoiceView) : View.OnClickListener {
	override fun onClick(v: View?) {
		// Any parse failure, including an empty array or missing first entry, skips the
		// download and tells the user.
		try {
			val jsonArray = JSONArray(invoiceView.fileMessage)
			// optString returns an empty string for a missing key, so an absent field is passed on
			// as empty rather than failing.
			val fullUrl = jsonArray.optJSONObject(0).optString("fullUrl")
			val name = jsonArray.optJSONObject(0).optString("name")
			val size = jsonArray.optJSONObject(0).optString("size")
			val id = jsonArray.optJSONObject(0).optString("id")
			val intent = OADownLoadActivity.OnCreateIntent(
				invoiceView.context,
				name,
				fullUrl,
				id,
				"",
				"",
				size
			)
			invoiceView.context.startActivity(intent)
		} catch (e: Exception) {
			e.message
			Toast.makeText(invoiceView.context, "文件打开失败", Toast.LENGTH_SHORT).show()
		}
	}
}
