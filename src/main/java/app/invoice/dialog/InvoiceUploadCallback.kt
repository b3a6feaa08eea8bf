/*
 * Handles the upload reply: a network failure, a non-200 code or a non-200 response status each
 * clear the OCR result with an empty string. Otherwise it stores data.fileMessage, wrapped in a
 * one-element JSON array, on the view, then starts polling with data.response.data.taskId. The
 * file message is saved before the status check, so it is kept even when polling does not start.
 */
package app.invoice.dialog

import app.net.ApiCallback

import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

class InvoiceUploadCallback(private val view: OAEnerInvoiceView) : ApiCallback<ResponseBody>() {

    override fun failure() {
        super.failure()
        view.applyOcrResult("")
    }

    override fun success(value: ResponseBody?) {
        // A null body returns without touching the view.
        if (value == null) {
            return
        }
        val json = JSONObject(value.string())
        if (json.optInt("code") !== 200) {
            view.applyOcrResult("")
            return
        }
        val joBddd = json.optJSONObject("data")
        val joResponses = joBddd.optJSONObject("response")
        val ja = JSONArray()
        ja.put(joBddd.optJSONObject("fileMessage"))
        val fileMessage = ja.toString()
        view.fileMessage = fileMessage
        if (200 == joResponses.optInt("status")) {
            val taskId = joResponses.optJSONObject("data").optString("taskId")
            view.pollOcr(taskId)
        } else {
            view.applyOcrResult("")
        }
    }
}
