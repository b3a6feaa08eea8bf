/*
 * Opens the deposit bank list for the payee's city, returning under SELECT_BANK. Without a city it
 * shows a toast and returns.
 */
package app.oa.listener

import android.view.View
import app.util2.AppUtils
import com.jalverix.quarolor.oa.activity.CollectionAccountEditAct
import com.jalverix.quarolor.oa.activity.SelectDepositBankAct

class CityPickListener(private val activity: CollectionAccountEditAct) : View.OnClickListener  {
    override fun onClick(v: View?) {
        val city = activity.payeeInfo?.city
        // A null payeeInfo also lands here, since the safe call yields null.
        if (city == null) {
            AppUtils.showToast(activity, "请选择开户行省市")
            return
        }
        val intent = SelectDepositBankAct
                .newIntent(activity, activity.payeeInfo?.city!!.id)
        activity.startActivityForResult(intent, CollectionAccountEditAct.SELECT_BANK)
    }
}
