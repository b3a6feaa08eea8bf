/*
 * Click handler that routes its click to onBackPressed of OASearchBankListAct.
 */
package app.oa.listener

import android.view.View
import com.jalverix.quarolor.oa.activity.OASearchBankListAct

class BackClickListener2(private val activity: OASearchBankListAct) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
