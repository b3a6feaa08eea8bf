/*
 * Handles the response that loads the personal recommendation setting and ticks the checkbox when
 * data.appRecommend is non-zero. A false result shows the server's message, and a network failure
 * shows a fixed toast. In every outcome the tr_personal_rec row is made visible.
 */
package app.mine.listener

import android.view.View
import android.widget.CheckBox
import com.jalverix.quarolor.R
import com.jalverix.quarolor.mine.activity.PersonalRecActivity
import com.jalverix.quarolor.view.changeview.ChangeTableRow
import app.net.ApiCallback
import app.util2.AppUtils
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * 加载是否个人推荐的回调
 */
class PersonalRecLoadCallback(
        val activity: PersonalRecActivity) : ApiCallback<ResponseBody>() {
    override fun failure() {
        super.failure()
        AppUtils.showToast(activity, "网络连接失败，请稍后再试！")
        activity.findViewById<ChangeTableRow>(R.id.tr_personal_rec).visibility = View.VISIBLE
    }

    override fun success(t: ResponseBody) {
        // The body can be read only once, and a body that is not JSON makes JSONObject throw
        // JSONException.
        val result = JSONObject(t.string())
        if (result.optBoolean("result")) {
            val statObj = result.optJSONObject("data")
            if (statObj != null) {
                // A missing appRecommend defaults to 0, which leaves the box unchecked; a value of
                // 1 or 2 checks it.
                val personal = statObj.optInt("appRecommend", 0)
                activity.findViewById<CheckBox>(R.id.cb_personal_rec).isChecked = personal != 0
            }
        } else {
            AppUtils.showToast(activity, result.optString("message"))
        }
        activity.findViewById<ChangeTableRow>(R.id.tr_personal_rec).visibility = View.VISIBLE
    }

}
