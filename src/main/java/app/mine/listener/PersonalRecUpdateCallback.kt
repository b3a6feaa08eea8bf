/*
 * Applies the result of changing the personal recommendation setting, where enabled is the value
 * that was requested. On success the checkbox takes that value and a sticky HOME_APP_LIST_REFRESH
 * event is posted. On a false result or a network failure the checkbox is set to the opposite
 * value, which undoes the user's toggle.
 */
package app.mine.listener

import android.widget.CheckBox
import com.jalverix.quarolor.R
import com.jalverix.quarolor.mine.activity.PersonalRecActivity
import app.auth.AppListEvent
import app.net.ApiCallback
import app.util2.AppUtils
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 更新是否个人推荐之后的回调
 */
class PersonalRecUpdateCallback(val activity: PersonalRecActivity, val enabled: Boolean) : ApiCallback<ResponseBody>() {
    override fun failure() {
        super.failure()
        AppUtils.showToast(activity, "网络连接失败，请稍后再试！")
        activity.findViewById<CheckBox>(R.id.cb_personal_rec).isChecked = !enabled
    }

    override fun success(t: ResponseBody) {
        val result = JSONObject(t.string())
        if (result.optBoolean("result")) {
            activity.findViewById<CheckBox>(R.id.cb_personal_rec).isChecked = enabled
            //发送一个通知，表示应用列表需要刷新
            EventBus.getDefault().postSticky(AppListEvent.HOME_APP_LIST_REFRESH)
        } else {
            activity.findViewById<CheckBox>(R.id.cb_personal_rec).isChecked = !enabled
        }
        // The server's message is shown for both true and false results.
        AppUtils.showToast(activity, result.optString("message"))
    }

}
