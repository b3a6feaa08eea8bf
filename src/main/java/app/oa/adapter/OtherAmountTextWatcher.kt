/*
 * Validates every edit of a row's amount field through the host and stores the text on the
 * reimbursement, without checking for an unchanged value.
 */
package app.oa.adapter

import android.text.Editable
import com.jalverix.quarolor.oa.bean.OtherRbBean

class OtherAmountTextWatcher(
    private val host: DetailEditAdapter,
    private val reimburse: OtherRbBean,
) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        DetailEditAdapter.validateAmount(host, s)
        reimburse.amount = s.toString()
    }
}
