/*
 * Binds each TAttributionItem row with its name and shows the select mark only when its id equals
 * the activity's selectData id. Selection is read at bind time, so a new choice appears only after
 * rows rebind.
 */
package app.oa.listener

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.adapter.BaseViewHolder
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.AttributionItemActivity
import com.jalverix.quarolor.oa.bean.TAttributionItem

class AttributionItemAdapter(private val activity: AttributionItemActivity, context: Context, list: MutableList<TAttributionItem>, layoutId: Int) : BaseRecyclerAdapter<TAttributionItem>(context, list, layoutId) {
    override fun bindItem(holder: BaseViewHolder?, t: TAttributionItem?, position: Int) {
        // Rows with a null holder or item stay unbound.
        if (holder == null || t == null) {
            return
        }

        holder.findView<ImageView>(R.id.iv_select).setVisibility(if (activity.selectData.id == t.id) View.VISIBLE else View.GONE)
        holder.setText(R.id.tv_name, t.name)
    }
}
