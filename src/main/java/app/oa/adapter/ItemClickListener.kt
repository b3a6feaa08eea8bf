/*
 * Asks the host adapter to collapse the clicked row's view, passing the position captured when the
 * listener was made.
 */
package app.oa.adapter

import android.view.View
import app.ui.adapter.BaseListAdapter

class ItemClickListener(
    private val listener: DetailEditAdapter,
    private val holder: BaseListAdapter.ItemViewHolder,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.collapseItemView(holder.itemView, position)
    }
}
