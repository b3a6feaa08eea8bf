/*
 * Each click forwards the TRbDetailTop captured at construction to the activity's showMore,
 * ignoring the clicked view.
 */
package app.oa.listener

import android.view.View

import com.jalverix.quarolor.oa.activity.OAReimbursementMoreDetailAct
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetailTop

class ShowMoreClickListener(val activity: OAReimbursementMoreDetailAct, val detail: TRbDetailTop) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.showMore(detail)
    }
}
