/*
 * Bank row callback that returns every picked bank under "bank" with RESULT_OK and closes
 * SelectDepositBankAct; no entry is filtered out.
 */
package app.oa.listener

import android.app.Activity
import android.content.Intent
import com.jalverix.quarolor.oa.activity.SelectDepositBankAct
import com.jalverix.quarolor.oa.bean.BankBean

class SelectDepositBankCallback(private val activity: SelectDepositBankAct) : (BankBean) -> Unit {

    override fun invoke(t: BankBean) {

        val data = Intent()
        data.putExtra("bank", t)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
