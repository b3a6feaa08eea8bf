/*
 * Tapping it retries by saving the status list again through the activity's adapter.
 */
package app.home.listener

import android.view.View
import com.jalverix.quarolor.home.activity.MineStatusAct

class RetryClickListener(
    private val activity: MineStatusAct
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.adapter.saveStatuses()
    }
}
