/*
 * Opens the department picker for one row. It stores the row's position on the host, then starts
 * the picker for a result under SORT_REQUEST_CODE, passing the EmployeeInfoBean parcelable from
 * the host's intent.
 */
package app.oa.adapter

import android.app.Activity
import android.view.View
import com.jalverix.quarolor.oa.activity.AddDetailEditActivityKt
import com.jalverix.quarolor.oa.activity.OASelectDepartmentAct

class DepartmentSelectClickListener(
    private val host: DetailEditAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The host context must be an Activity for the cast that follows.
        DetailEditAdapter.setPendingPosition(host, position)
        (DetailEditAdapter.getHostContext(host) as Activity).startActivityForResult(
            OASelectDepartmentAct.newIntent(
                DetailEditAdapter.getHostContext(host),
                DetailEditAdapter.getIntent(host).getParcelableExtra("EmployeeInfoBean")
            ),
            AddDetailEditActivityKt.SORT_REQUEST_CODE
        )
    }
}
