/*
 * Starts the detail-adding screen for a new reimbursement, with its result returned to the
 * fragment under reqAddDetail.
 */
package app.oa.listeners

import android.view.View
import app.util2.AppUtils
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.oa.fragment.NewReimbursementFragment

class AddDetailClickListener(private val fragment: NewReimbursementFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // With 9 details the screen opens for detail number 10; with 10 or more only a toast
        // appears.
        if (fragment.details.size < 10) {
            val activity = fragment.activity!!
            fragment.startActivityForResult(
                AddRbDetailedActivity.createIntent(
                    activity, 15, fragment.emp, fragment.details.size + 1
                ), fragment.reqAddDetail
            )
        } else {
            AppUtils.showToast(fragment.activity, "最多可添加10条明细")
        }
    }
}
