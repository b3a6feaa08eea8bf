/*
 * Finishes label selection. It marks in UserInfoSP that labels were fetched for the current user
 * id, logs the home_label_over event, then navigates through IntentNavigator's auth-checked open.
 */
package app.home.listener

import android.view.View
import app.chat.export.IntentNavigator
import app.prefs.UserInfoSP
import com.jalverix.quarolor.R
import com.jalverix.quarolor.home.activity.LabelSelectActivity

class ConfirmClickListener(
    private val activity: LabelSelectActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bean = UserInfoSP.read(activity)
        UserInfoSP.setLabelApiGet(activity, bean.cUserId, true)
        activity.logLabelEvent(R.string.home_label_over, null)
        IntentNavigator.openWithAuthCheck(activity)
    }
}
