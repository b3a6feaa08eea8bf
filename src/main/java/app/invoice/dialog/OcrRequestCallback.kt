/*
 * Handles each OCR response for an invoice view and keeps polling. A failure schedules a
 * RetryRunnable and every success schedules a PollRunnable; both call pollOcr with the same
 * imageUrl after one second.
 */
package app.invoice.dialog

import android.text.TextUtils
import app.net.ApiCallback
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView
import okhttp3.ResponseBody
import org.json.JSONObject

class OcrRequestCallback(
	val invoiceView: OAEnerInvoiceView,
	val imageUrl: String
) : ApiCallback<ResponseBody>() {
	override fun failure() {
		super.failure()
		invoiceView.postDelayed(RetryRunnable(this), 1000)
	}
	
	override fun success(response: ResponseBody) {
		val result = JSONObject(response.string())
		val code = result.optInt("code")
		// A result is applied only when both code and response status are 200, and count is set to
		// -1. The "recognition failed" error message applies an empty result instead of the data.
		if (200 == code) {
			// 判断是否识别成功
			val data = result.optJSONObject("data").optJSONObject("response")
			val ans = data.optInt("status")
			if (200 == ans) {
				invoiceView.count = -1
				val ansData = data.optString("data")
				val errMsg = JSONObject(ansData).optString("error_msg")
				if (TextUtils.equals("识别失败", errMsg)) {
					invoiceView.applyOcrResult("")
				} else {
					val ansData = data.optString("data")
					invoiceView.applyOcrResult(ansData)
				}
			}
		}
		
		invoiceView.postDelayed(PollRunnable(this), 1000)
	}
}
