/*
 * Opens the approved-amount editor in modifyTypeCost mode for the fragment's current approval
 * model and returns the result under the fragment's requestCode; ApproveTotalClickListener differs
 * only in mode and labels.
 */
package app.oa.listeners

import android.view.View
import com.jalverix.quarolor.oa.activity.OaModifyApprovedAmountAct
import com.jalverix.quarolor.oa.fragment.ApproveReimbureFragmentV2

class ApproveSplitClickListener(private val fragment: ApproveReimbureFragmentV2) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val activity = fragment.activity!!
        val approveModel = fragment.getModel()!!
        fragment.startActivityForResult(
            OaModifyApprovedAmountAct.newIntent(
                activity, approveModel, OaModifyApprovedAmountAct.modifyTypeCost, "费用归属", "审定分摊金额"
            ), fragment.requestCode
        )
    }
}
