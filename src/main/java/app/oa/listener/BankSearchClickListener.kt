/*
 * Opens OASearchBankListAct for a result and hands it the adapter's current bank list. The clicked
 * view serves as the shared element "oa_bank_search", and the answer comes back under request code
 * selectSearchBankType.
 */
package app.oa.listener

import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.jalverix.quarolor.oa.activity.OASearchBankListAct
import com.jalverix.quarolor.oa.activity.SelectDepositBankAct

class BankSearchClickListener(private val activity: SelectDepositBankAct) : View.OnClickListener {

    override fun onClick(v: View) {
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, v, "oa_bank_search")
        activity.startActivityForResult(
                OASearchBankListAct.createIntent(activity, activity.adapter.banks),
                SelectDepositBankAct.selectSearchBankType,
                options.toBundle())
    }
}
