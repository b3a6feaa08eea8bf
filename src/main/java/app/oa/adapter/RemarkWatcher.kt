/*
 * Writes the remark field's text into the owner's detail top section after each edit.
 */
package app.oa.adapter

import android.text.Editable

class RemarkWatcher(private val owner: RbDetailAdapter) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        owner.rbDetail.trbDetailTop.remark = s.toString()
    }
}
