/*
 * Fills the supplied nameList with reimbursement types from a 200 response, skipping the entry
 * named 出差, and shows the list. On failure the view gets nameList as it already stands. A non-200
 * code makes no view call.
 */
package app.oa.entry

import android.text.TextUtils
import app.net.ApiCallback
import com.jalverix.quarolor.oa.bean.ReiburseNameBean
import okhttp3.ResponseBody
import org.json.JSONObject

class ReimburseNameCallback(private val presenter: ReimbursePresenter,
                            private val nameList: ArrayList<ReiburseNameBean>) : ApiCallback<ResponseBody>() {

    override fun failure() {
        super.failure()
        presenter.view.showNameList(nameList)
    }

    override fun success(t: ResponseBody?) {
        val resp = t?.string()
        val json = JSONObject(resp)

        val code = json.optInt("code")

        if (code == 200) {
            val data = json.optJSONArray("data")
            val size = data.length()
            for (i in 0 until size) {
                val obj = data.optJSONObject(i)
                // Matching is by exact name, so only an item whose name equals 出差 is left out.
                if (!TextUtils.equals("出差", obj.optString("name"))) {
                    nameList.add(ReiburseNameBean.createReimburseType(obj))
                }
            }

            presenter.view.showNameList(nameList)
        }
    }
}
