/*
 * Copies each edit of the tax number field into the reimbursement's taxNum, with no validation.
 */
package app.oa.adapter

import android.text.Editable
import com.jalverix.quarolor.oa.bean.OtherRbBean

class TaxNumTextWatcher(private val reimburse: OtherRbBean) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        reimburse.taxNum= s.toString()
    }
}
