/*
 * Opens the approved-amount editor in modifyTypeDetail mode for the fragment's approval model,
 * labelled for the reimbursement total and its approved amount.
 */
package app.oa.listeners

import android.view.View
import com.jalverix.quarolor.oa.activity.OaModifyApprovedAmountAct
import com.jalverix.quarolor.oa.fragment.ApproveReimbureFragmentV2

class ApproveTotalClickListener(private val fragment: ApproveReimbureFragmentV2) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Throws if the fragment is detached, and also if getModel returns null.
        val activity = fragment.activity!!
        val approveModel = fragment.getModel()!!
        // This listener and ApproveSplitClickListener pass the same fragment.requestCode, so their
        // results cannot be told apart by request code alone.
        fragment.startActivityForResult(
            OaModifyApprovedAmountAct.newIntent(
                activity, approveModel, OaModifyApprovedAmountAct.modifyTypeDetail, "报销总额", "审定金额"
            ), fragment.requestCode
        )
    }
}
