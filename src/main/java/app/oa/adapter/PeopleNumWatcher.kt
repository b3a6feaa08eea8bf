/*
 * Copies the people-count text into the allowance only when it differs from the stored value. Then
 * it refreshes the shown amount through formatAmount with flag true.
 */
package app.oa.adapter

import android.text.Editable
import android.text.TextUtils
import android.widget.TextView
import com.jalverix.quarolor.bean.TTravelAllowance

class PeopleNumWatcher(private val presenter: DetailEditAdapter, private val allowance: TTravelAllowance, private val viewHolder: TextView) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        if (!TextUtils.equals(allowance.pplNum, s)) {
            allowance.pplNum = s.toString()
            viewHolder.text = presenter.formatAmount(allowance, true)
        }
    }
}
