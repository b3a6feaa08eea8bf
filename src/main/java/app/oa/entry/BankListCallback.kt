/*
 * Handles BankPresenter's bank-list reply. On a 200 code, each object in the data array becomes a
 * BankBean appended to the presenter's bankList, which is then sorted with BankPyComparator and
 * passed to the view. Other codes show the server message as a toast.
 */
package app.oa.entry

import app.net.ApiCallback
import app.net.NetErrorHelper
import app.util2.AppUtils
import com.jalverix.quarolor.oa.bean.BankBean
import okhttp3.ResponseBody
import org.json.JSONObject

class BankListCallback(private val presenter: BankPresenter) : ApiCallback<ResponseBody>() {

    override fun failure(ex: Throwable?) {
        super.failure(ex)
        // Failures show a toast whose text NetErrorHelper builds from the throwable.
        AppUtils.showToast(presenter.context, NetErrorHelper.getErrorMessage(ex))
    }

    override fun success(t: ResponseBody) {
        val responseStr = t.string()
        val json = JSONObject(responseStr)
        val code = json.optInt("code")
        if (200 == code) {
            val dataArr = json.optJSONArray("data")
            if (null != dataArr) {
                val size = dataArr.length()

                for (i in 0 until size) {
                    // This appends without clearing; loadBanks empties bankList before each
                    // request.
                    presenter.bankList.add(BankBean(dataArr.optJSONObject(i)))
                }

            }

            if (presenter.bankList.isNotEmpty()) {
                presenter.bankList.sortWith(BankPyComparator)
            }

            presenter.view.updateListUi(presenter.bankList)
        } else {
            val msg = json.optString("message")
            AppUtils.showToast(presenter.context, msg)
        }
    }
}
