/*
 * Function object that supplies SelectDepositBankAct's BankListAdapter by calling initAdapter each
 * time it is invoked.
 */
package app.oa.listener

import app.oa.adapter.BankListAdapter
import com.jalverix.quarolor.oa.activity.SelectDepositBankAct

class DepositBankAdapterProvider(private val activity: SelectDepositBankAct) : () -> BankListAdapter {

    override fun invoke() = activity.initAdapter()
}
