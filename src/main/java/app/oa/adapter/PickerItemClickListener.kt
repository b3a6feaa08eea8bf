/*
 * Forwards a click to the owner's delete callback, passing the position captured at construction.
 */
package app.oa.adapter

import android.view.View

class PickerItemClickListener(private val owner: ReimburseDetailAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.onItemDeleteListener.invoke(position)
    }
}
