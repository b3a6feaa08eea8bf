/*
 * Completes an entry-application submit. On a 200 code it posts an EntryResult on the default
 * EventBus, shows a success toast, sets RESULT_OK and finishes the activity. Any other code shows
 * the server message.
 */
package app.oa.entry

import android.app.Activity
import android.text.TextUtils
import app.net.ApiCallback
import app.oa.event.EntryResult
import app.util2.AppUtils
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.EntryApplyActivity
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class EntryApplySubmitCallback(private val presenter: ReimbursePresenter,
                               private val activity: EntryApplyActivity) : ApiCallback<ResponseBody>() {

    override fun failure() {
        super.failure()
    }

    override fun success(t: ResponseBody) {
        val s = t.string()
        val json = JSONObject(s)
        val code = json.optInt("code")
        if (code == 200) {
            //根据fromid是否为空发送不同的通知
            if (!TextUtils.isEmpty(presenter.model.fromid)) {
                EventBus.getDefault().post(EntryResult("quarolor.oa.entry_reload.broadcast", null))
            } else {
                //发送提交完成的通知
                val result = EntryResult("quarolor.oa.entry_submit.broadcast", null)
                EventBus.getDefault().post(result)

                activity.countlyRecordEvent()
            }

            AppUtils.showInfoToast(activity, activity.getResources().getString(R.string.oa_submit_success))
            // The result is set before finish so that the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            val msg = json.optString("message")
            AppUtils.showToast(activity, msg)
        }
    }
}
