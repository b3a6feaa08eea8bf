/*
 * Removes the given item from the detail, refills the adapter's list with what remove returns,
 * then redraws every row.
 */
package app.oa.adapter

import android.view.View

class ClearAndRestoreListener(private val holder: RbDetailAdapter,
                              private val item: Any) : View.OnClickListener  {
    override fun onClick(v: View?) {
        holder.items.clear()
        holder.items.addAll(holder.rbDetail.remove(item))
        holder.notifyDataSetChanged()
    }
}
