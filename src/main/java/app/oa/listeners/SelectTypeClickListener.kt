/*
 * Opens the reimbursement type picker with the fragment's available types, the type name now shown
 * and the employee, and returns the choice under reqTypeName; an empty type list shows a toast
 * instead.
 */
package app.oa.listeners

import android.view.View
import android.widget.TextView
import app.util2.AppUtils
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.SelectTypeAct
import com.jalverix.quarolor.oa.fragment.NewReimbursementFragment

class SelectTypeClickListener(private val fragment: NewReimbursementFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.rimTypes.isEmpty()) {
            AppUtils.showToast(fragment.activity, "没有可选报销类型，请联系管理员！")
        } else {
            fragment.startActivityForResult(
                SelectTypeAct.createIntent(
                    fragment.activity,
                    fragment.rimTypes,
                    fragment.requireView().findViewById<TextView>(R.id.tv_type_name).text.toString(),
                    SelectTypeAct.REIM_NEW_TYPE, fragment.emp
                ),
                fragment.reqTypeName
            )
        }
    }
}
