/*
 * Handles the payee submit reply. On a 200 code it shows a completion toast, returns the submitted
 * payeeInfo to the caller under the extra key payeeInfo with RESULT_OK, and finishes the activity.
 * Other codes show nothing.
 */
package app.oa.entry

import android.app.Activity
import android.content.Intent
import app.net.ApiCallback
import app.net.NetErrorHelper
import app.util2.AppUtils
import com.jalverix.quarolor.oa.bean.OAPayeeInfoBean
import okhttp3.ResponseBody
import org.json.JSONObject

class PayeeSubmitCallback(private val presenter: PayeePresenter, private val payeeInfo: OAPayeeInfoBean) : ApiCallback<ResponseBody>() {

    override fun failure(ex: Throwable?) {
        super.failure(ex)
        AppUtils.showToast(presenter.context, NetErrorHelper.getErrorMessage(ex))
    }

    override fun success(t: ResponseBody) {
        val s = t.string()
        val resultJson = JSONObject(s)

        val resultCode = resultJson.optInt("code")

        if (200 == resultCode) {
            AppUtils.showInfoToast(presenter.context, "提交完成")
            // The presenter's context must be an Activity, otherwise this cast throws.
            val activity = presenter.context as Activity
            val intent = Intent()
            intent.putExtra("payeeInfo", payeeInfo)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
