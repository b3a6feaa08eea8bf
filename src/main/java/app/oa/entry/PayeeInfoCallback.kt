/*
 * Handles the payee-info reply for ReimbursePresenter. It clears the view's remark on either
 * outcome. On a 200 code with a data object, it builds an OAPayeeInfoBean and passes it to
 * updatePayeeInfo.
 */
package app.oa.entry

import android.content.Context
import app.net.ApiCallback
import app.net.NetErrorHelper
import app.util2.AppUtils
import com.jalverix.quarolor.oa.bean.OAPayeeInfoBean
import okhttp3.ResponseBody
import org.json.JSONObject

class PayeeInfoCallback(private val presenter: ReimbursePresenter, private val context: Context) : ApiCallback<ResponseBody>() {

    override fun failure(ex: Throwable?) {
        super.failure(ex)
        AppUtils.showToast(context, NetErrorHelper.getErrorMessage(ex))

        presenter.view.setRemark("")
    }

    override fun success(t: ResponseBody) {
        presenter.view.setRemark("")

        val json = JSONObject(t.string())
        val code = json.optInt("code")

        if (200 == code) {
            val data = json.optJSONObject("data")
            // A 200 response without a data object leaves the view unchanged, apart from the
            // cleared remark.
            if (null != data) {
                val payee = OAPayeeInfoBean(data)
                presenter.view.updatePayeeInfo(payee)
            }
        } else {
            val msg = json.optString("message")
            AppUtils.showToast(context, msg)
        }
    }
}
