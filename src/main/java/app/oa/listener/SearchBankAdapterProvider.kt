/*
 * Supplies OASearchBankListAct's BankListAdapter by calling initAdapter on every invocation.
 */
package app.oa.listener

import app.oa.adapter.BankListAdapter
import com.jalverix.quarolor.oa.activity.OASearchBankListAct

class SearchBankAdapterProvider(private val activity: OASearchBankListAct) : () -> BankListAdapter {

    override fun invoke() = activity.initAdapter()
}
