/*
 * Turns a JSON response into TAttributionItem objects on the activity's datas list, then pushes
 * that list to the adapter; items are parsed only when the code field is 200.
 */
package app.oa.listener

import app.net.ApiCallback
import com.jalverix.quarolor.oa.activity.AttributionItemActivity
import com.jalverix.quarolor.oa.bean.TAttributionItem
import okhttp3.ResponseBody
import org.json.JSONObject

class AttributionLoadCallback(private val activity: AttributionItemActivity) : ApiCallback<ResponseBody>() {

    override fun failure() {
        super.failure()
    }

    override fun success(responseBody: ResponseBody) {
        var json = JSONObject(responseBody.string())

        var code = json.optInt("code")
        if (code == 200) {
            var dataObs = json.optJSONArray("data")

            if (dataObs != null && dataObs.length() > 0) {
                // Adds to datas without clearing it first.
                for (index in 0..dataObs.length() - 1) {
                    activity.datas.add(TAttributionItem(dataObs.optJSONObject(index)))
                }
            }
        }

        // An empty list leaves the adapter's current rows as they are.
        if (!activity.datas.isEmpty()) {
            activity.adpater.replaceItems(activity.datas)
        }
    }

}
