/*
 * Click handler that opens BillOrFreeListInfoAct for the TRbDetail given at construction, always
 * with TYPE_COST_SHARING, so each detail needs its own instance.
 */
package app.oa.listener

import android.view.View
import com.jalverix.quarolor.oa.activity.BillOrFreeListInfoAct
import com.jalverix.quarolor.oa.activity.OAReimbursementMoreDetailAct
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail

class OpenBillListClick(private val activity: OAReimbursementMoreDetailAct, private val detail: TRbDetail) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.startActivity(BillOrFreeListInfoAct.createIntent(activity, detail, BillOrFreeListInfoAct.TYPE_COST_SHARING))
    }
}
