/*
 * Bank row callback on the search list: a picked bank is returned under "bank" with RESULT_OK, and
 * the screen closes.
 */
package app.oa.listener

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.jalverix.quarolor.oa.activity.OASearchBankListAct
import com.jalverix.quarolor.oa.bean.BankBean

class BankSelectCallback(private val activity: OASearchBankListAct) : (BankBean) -> Unit {

    override fun invoke(t: BankBean) {
        // A bank whose name equals this fixed text is ignored, and the screen stays open.
        if (!TextUtils.equals("暂无数据", t.bankName)) {
            val data = Intent()
            data.putExtra("bank", t)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }
}
