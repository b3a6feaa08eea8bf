/*
 * Click handler that passes a click on the system detail screen to the activity's back-press
 * handling.
 */
package app.mine.listener

import android.view.View
import com.jalverix.quarolor.mine.activity.SysAuthorizeDetailedAct

class SysDetailBackListener(val activity: SysAuthorizeDetailedAct) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
