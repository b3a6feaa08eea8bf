/*
 * Keeps the reimbursement's charge reason in step with its text field, and shows an OK dialog once
 * typed text reaches 50 characters.
 */
package app.oa.adapter

import android.text.Editable
import app.util2.AppUtils
import com.jalverix.quarolor.oa.bean.OtherRbBean

class ChargeReasonTextWatcher(
    private val host: DetailEditAdapter,
    private val reimburse: OtherRbBean,
) : DetailEditAdapter.SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Typing the 50th character (count 1, length 50) shows the dialog, but a single insert of
        // 50 or more characters (count 50) does not.
        if (count < 50 && s!!.length > 49) {
            AppUtils.showOkDialog("字数不能超过50字", DetailEditAdapter.getHostContext(host), DismissClickListener)
        }
    }
    override fun afterTextChanged(s: Editable?) {
        reimburse.chargeReason = s.toString()
    }
}
