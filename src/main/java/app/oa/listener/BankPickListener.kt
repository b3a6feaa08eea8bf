/*
 * Opens the branch bank list for the chosen city and bank, returning under SELECT_SUB_BANK. With
 * no bank chosen it shows a toast and stops.
 */
package app.oa.listener

import android.view.View
import app.util2.AppUtils
import com.jalverix.quarolor.oa.activity.CollectionAccountEditAct
import com.jalverix.quarolor.oa.activity.SelectDepositBankAct

class BankPickListener(private val activity: CollectionAccountEditAct) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (activity.payeeInfo?.bankBean == null) {
            AppUtils.showToast(activity, "请选择开户银行")
            return
        }
        // Precondition: city must already be set, since only bankBean was checked above and the !!
        // throws on a null city.
        val intent = SelectDepositBankAct.newIntent(
                activity,
                activity.payeeInfo?.city!!.id,
                activity.payeeInfo?.bankBean!!.bankId,
                SelectDepositBankAct.bankSubListType)
        activity.startActivityForResult(intent, CollectionAccountEditAct.SELECT_SUB_BANK)
    }
}
