/*
 * Stores a changed standard-amount text in the allowance and refreshes the shown amount.
 */
package app.oa.adapter

import android.text.Editable
import android.widget.TextView
import com.jalverix.quarolor.bean.TTravelAllowance

class StandardTravelWatcher(private val presenter: DetailEditAdapter, private val allowance: TTravelAllowance, private val viewHolder: TextView) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            if (allowance.standard != it.toString()) {
                // validateAmount gets the live Editable first, so the value stored next is read
                // after whatever it does to the text.
                DetailEditAdapter.validateAmount(presenter, it)
                allowance.standard = it.toString()
                viewHolder.text =
                    presenter.formatAmount(allowance, true)
            }
        }
    }
}
