/*
 * Clears the presenter's firstFocus flag the first time the amount field gains focus; later focus
 * changes do nothing.
 */
package app.oa.adapter

import android.view.View

class AmountFocusChangeListener(private val holder: RbDetailAdapter) : View.OnFocusChangeListener{
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (holder.presenter.firstFocus && hasFocus){
            holder.presenter.firstFocus = false
        }
    }
}
