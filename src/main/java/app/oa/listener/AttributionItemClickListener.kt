/*
 * Handles a tap on an attribution row by recording the selection, redrawing the list, then
 * returning the result.
 */
package app.oa.listener

import app.ui.adapter.BaseRecyclerAdapter
import com.jalverix.quarolor.oa.activity.AttributionItemActivity
import com.jalverix.quarolor.oa.bean.TAttributionItem

class AttributionItemClickListener(private val activity: AttributionItemActivity) : BaseRecyclerAdapter.ItemClickListener<TAttributionItem> {

    override fun onItemClick(position: Int, t: TAttributionItem?, list: MutableList<TAttributionItem>?) {
        // A null item keeps the previous selection, which is still returned.
        if (t != null) {
            activity.selectData = t
        }
        activity.adpater.notifyDataSetChanged()
        activity.returnResult()
    }

}
