/*
 * Text watcher that hands each finished edit to activity.filterAmountInput on
 * OaModifyApprovedAmountAct.
 */
package app.oa.listener

import android.text.Editable
import app.oa.adapter.DetailEditAdapter
import com.jalverix.quarolor.oa.activity.OaModifyApprovedAmountAct

class ApprovedAmountWatcher(private val activity: OaModifyApprovedAmountAct) : DetailEditAdapter.SimpleTextWatcher() {

    override public fun afterTextChanged(s: Editable?) {
        if(activity.filterAmountInput(s)) {

        }
    }
}
