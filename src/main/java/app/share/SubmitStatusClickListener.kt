/*
 * Submits the typed status name, ignoring clicks within 500 ms of the last accepted one.
 */
package app.share

import android.text.TextUtils
import android.view.View

import com.jalverix.quarolor.home.struct.TMineStatus

import app.util2.AppUtils

class SubmitStatusClickListener
internal constructor(val owner: AddStatusPopup) : View.OnClickListener {

    override fun onClick(view: View?) {
        val curTime = System.currentTimeMillis()
        // Example: clicks at 1000, 1300 and 1600 ms are accepted, ignored (300 apart) and accepted
        // (600 apart). An accepted click with empty text still resets the timer.
        if (curTime - this.owner.lastClickTime > 500) {
            this.owner.lastClickTime = curTime
            val name = this.owner.statusInput.text.toString()
            if (!TextUtils.isEmpty(name)) {
                val status = TMineStatus(name, 0, 1)
                this.owner.onCallback.invoke(status)
            } else {
                AppUtils.showToast(this.owner.activity, "请填写，不超过5个字")
            }
        }
    }
}
