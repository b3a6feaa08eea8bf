/*
 * Each click opens BillOrFreeListInfoAct in invoice mode for the held TRbDetail, started from and
 * by the given activity.
 */
package app.oa.listener

import android.view.View

import com.jalverix.quarolor.oa.activity.BillOrFreeListInfoAct
import com.jalverix.quarolor.oa.activity.OAReimbursementMoreDetailAct
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail

class DetailClickListener(val activity: OAReimbursementMoreDetailAct, val detail: TRbDetail) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.startActivity(BillOrFreeListInfoAct.createIntent(activity,detail,BillOrFreeListInfoAct.TYPE_INVOICE))
    }
}
