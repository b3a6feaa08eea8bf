/*
 * Forwards a click to the owner's item click callback, passing the position fixed at construction.
 */
package app.oa.adapter

import android.view.View

class PickerItemClickListenerB(private val owner: ReimburseDetailAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.onItemClickListener.invoke(position)
    }
}
