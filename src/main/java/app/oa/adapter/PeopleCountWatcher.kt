/*
 * Copies every edit of the people-count field into the owner's detail top section.
 */
package app.oa.adapter

import android.text.Editable

class PeopleCountWatcher(private val owner: RbDetailAdapter) : DetailEditAdapter.SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        owner.rbDetail.trbDetailTop.numberPeople = s.toString()
    }
}
