/*
 * Lists cost types as text rows in one of two modes fixed at construction. In single-choice mode
 * rows are left-padded and vertically centred, with no highlight. In the other mode the row at
 * selectedPosition is drawn white with an accent text colour, and the other rows use the line
 * colour. Clicks go through CostTypeClickListener, which calls onItemSelected and, outside
 * single-choice mode, moves selectedPosition and redraws.
 */
package app.oa.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseViewHolder
import app.util.DensityUtil
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.bean.TCostType

class CostTypeAdapter(
    private val context: Context,
    list: List<TCostType>?,
    val isSingleChoice: Boolean,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    var selectedPosition: Int = 0
    var onItemSelected: ((TCostType) -> Unit)? = null
    var selectedItem: Any? = ""
    var searchText: String? = ""
    val items: MutableList<TCostType> = ArrayList()

    init {
        if (list != null) items.addAll(list)
        // Outside single-choice mode selectedItem starts as the first item; in single-choice mode,
        // or with no items, it keeps its initial value.
        if (!isSingleChoice && items.isNotEmpty()) selectedItem = items[0]
    }

    override fun getItemCount(): Int =
        items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_rb_cost_type_select, parent, false) as TextView
        if (isSingleChoice) {
            view.gravity = Gravity.CENTER_VERTICAL
            view.setPadding(DensityUtil.dpToPx(context, 24f), 0, 0, 0)
        }
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each bind makes a new listener holding that bind's position.
        holder.itemView.setOnClickListener(CostTypeClickListener(this, position))
        if (!this.isSingleChoice) {
            holder.findView<TextView>(R.id.tv).setBackgroundColor(
                context.getResources().getColor(if (position == this.selectedPosition) R.color.white else R.color.button_line)
            )
            holder.findView<TextView>(R.id.tv).setTextColor(
                context.getResources().getColor(if (position == this.selectedPosition) R.color.angle_color else R.color.textcolour2c)
            )
        }
        holder.setText(R.id.tv, items[position].typeName)
    }

    /**
     * selectedPosition is left as it is, so the highlight stays on the same index in the new list.
     */
    fun setItems(list: List<TCostType>?) {
        this.items.clear()
        if (list != null) this.items.addAll(list)
        notifyDataSetChanged()
    }
}
