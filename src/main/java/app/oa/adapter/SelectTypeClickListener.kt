/*
 * Opens the type picker for an other-reimbursement row under ATTRIBUTION_REQUEST_CODE. It passes
 * the name list and EmployeeInfoBean from the host intent, the row's current name and
 * REIM_OTHER_TYPE.
 */
package app.oa.adapter

import android.app.Activity
import android.view.View
import com.jalverix.quarolor.oa.activity.AddDetailEditActivityKt
import com.jalverix.quarolor.oa.activity.SelectTypeAct
import com.jalverix.quarolor.oa.bean.OtherRbBean

class SelectTypeClickListener(
    private val host: DetailEditAdapter,
    private val reimburse: OtherRbBean,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        (DetailEditAdapter.getHostContext(host) as Activity).startActivityForResult(
            SelectTypeAct.createIntent(
                DetailEditAdapter.getHostContext(host),
                DetailEditAdapter.getIntent(host).getParcelableArrayListExtra("reiburseNameBeanList"),
                reimburse.name,
                SelectTypeAct.REIM_OTHER_TYPE,
                DetailEditAdapter.getIntent(host).getParcelableExtra("EmployeeInfoBean")
            ),
            AddDetailEditActivityKt.ATTRIBUTION_REQUEST_CODE
        )
        // Storing the position after the launch still comes before the result, because
        // startActivityForResult returns at once and the result arrives later.
        DetailEditAdapter.setPendingPosition(host, position)
    }
}
