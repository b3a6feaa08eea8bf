/*
 * Opens the more-detail screen for one row's detail and position through the adapter's fragment;
 * startActivity is used, so no result is expected.
 */
package app.oa.listeners

import android.view.View
import com.jalverix.quarolor.oa.activity.OAReimbursementMoreDetailAct
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail

class MoreDetailClickListener(
    private val adapter: ReimburseDetailAdapter2, private val detail: TRbDetail, private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val fragment = adapter.fragment
        fragment.startActivity(
            fragment.activity?.let { OAReimbursementMoreDetailAct.createIntent(it, detail, position) }
        )
    }
}
