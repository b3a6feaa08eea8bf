/*
 * Forwards a click on a list row to the adapter's item callback, passing the item bound to that
 * row.
 */
package app.authorize.adapter

import android.view.View

class AdapterItemClickListener(val adapter: AuthorizeAdapter, val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClickItemListener.invoke(item)
    }

}
