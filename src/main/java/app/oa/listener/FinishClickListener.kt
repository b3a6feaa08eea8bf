/*
 * Click handler that finishes OAApprovalAppListActivity without setting a result.
 */
package app.oa.listener

import android.view.View
import com.jalverix.quarolor.oa.activity.OAApprovalAppListActivity

class FinishClickListener(private val activity: OAApprovalAppListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
