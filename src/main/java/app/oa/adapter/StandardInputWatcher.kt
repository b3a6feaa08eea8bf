/*
 * On each non-null edit, runs the owner's amount validation, then stores the resulting text as the
 * detail's standard.
 */
package app.oa.adapter

import android.text.Editable

class StandardInputWatcher(private val owner: RbDetailAdapter) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            owner.validateAmount(s)
            owner.rbDetail.trbDetailTop.standard = s.toString()
        }
    }
}
