/*
 * Save handler that copies the three bank text fields into activity.payeeInfo, then hands
 * payeeInfo to the presenter's submitPayee when a presenter is set.
 */
package app.oa.listener

import android.view.View
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.CollectionAccountEditAct
import com.jalverix.quarolor.view.ClearEditText

class CollectionAccountSaveClick(private val activity: CollectionAccountEditAct) : View.OnClickListener {

    override fun onClick(v: View) {

        // The three view ids pair with bankAccount, bankCard and cnapsCode in that order. All
        // three are written before the submit, so the presenter gets the current edits.
        activity.payeeInfo!!.bankAccount = activity.findViewById<ClearEditText>(R.id.et_bank_acc_name).text.toString()
        activity.payeeInfo!!.bankCard = activity.findViewById<ClearEditText>(R.id.et_bank_card_no).text.toString()
        activity.payeeInfo!!.cnapsCode = activity.findViewById<ClearEditText>(R.id.et_bank_number).text.toString()

        if (null != activity.payeeInfo) {
            activity.presenter?.submitPayee(activity.payeeInfo!!)
        }
    }
}
