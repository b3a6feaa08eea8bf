/*
 * Item callback for the approval app list. Picking an entry with a non-negative formType closes
 * the list and opens EntryApplyActivity for that type. It passes an EmployeeInfoBean built from
 * the current login user, and null as the last argument.
 */
package app.oa.listener

import app.prefs.LoginPrefs
import com.jalverix.quarolor.oa.activity.EntryApplyActivity
import com.jalverix.quarolor.oa.activity.OAApprovalAppListActivity
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.bean.TOAAppList

class ApprovalListItemCallback(private val activity: OAApprovalAppListActivity) : (TOAAppList) -> Unit {

    override fun invoke(t: TOAAppList) {

        val type = t.formType
        // A formType of -1 or lower does nothing, and the list stays open.
        if (type > -1) {
            activity.finish()
            activity.startActivity(EntryApplyActivity.createIntent(activity, type, EmployeeInfoBean(LoginPrefs.getCurrentUser(activity)),
                    null))
        }
    }
}
