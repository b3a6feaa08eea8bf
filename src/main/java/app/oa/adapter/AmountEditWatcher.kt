/*
 * Forwards each finished text change to the adapter; only afterTextChanged is overridden from
 * SimpleTextWatcher.
 */
package app.oa.adapter

import android.text.Editable

class AmountEditWatcher(private val holder: RbDetailAdapter): DetailEditAdapter.SimpleTextWatcher()  {
    /**
     * Passes every edit to onHeavenChanged.
     */
    override fun afterTextChanged(editable: Editable?) {
        holder.onHeavenChanged(editable)
    }

}
