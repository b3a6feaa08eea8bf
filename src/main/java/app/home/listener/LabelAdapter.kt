/*
 * Binds each LabelItem of a label grid: it loads the icon, sets the name, pads the item and paints
 * its background from the activity's selectedLabels. Taps are handled by LabelClickListener, which
 * changes that same set, so rebinding always shows the current selection.
 */
package app.home.listener

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.chat.export.ImageLoader
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.adapter.BaseViewHolder
import com.jalverix.quarolor.R
import com.jalverix.quarolor.bean.LabelItem
import com.jalverix.quarolor.home.activity.LabelSelectActivity
import kotlin.jvm.internal.Ref

/**
 * 标签adapter
 */
class LabelAdapter(
    val activity: LabelSelectActivity,
    private val paddingSpec: Int,
    context: Context,
    list: List<LabelItem>,
    layoutId: Int
) : BaseRecyclerAdapter<LabelItem>(context, list, layoutId) {
    override fun bindItem(holder: BaseViewHolder?, item: LabelItem?, position: Int) {
        //加载图片
        val icon = holder!!.findView<ImageView>(R.id.iv_icon_label)
        ImageLoader.loadImageSimple(icon, item!!.icon)
        //更改文字
        holder.setText(R.id.tv_label_name, item.name)

        // Even positions get right padding and odd ones left padding; e.g. position 4 pads right
        // by paddingSpec and position 5 pads left.
        if (position % 2 == 0) {
            holder.itemView.setPadding(0, 0, paddingSpec, 0)
        } else {
            holder.itemView.setPadding(paddingSpec, 0, 0, 0)
        }
        // The ll_item view is wrapped in a Ref so the click listener can repaint this same
        // background later.
        val backgroundRef = Ref.ObjectRef<View>()
        backgroundRef.element = holder.findView(R.id.ll_item)
        //根据item是否在集合中改变背景
        if (activity.selectedLabels.contains(item.id)) {
            backgroundRef.element.background = activity.getDrawable(R.drawable.oval_label_select)
        } else {
            backgroundRef.element.background = activity.getDrawable(R.drawable.oval_label_unselect)
        }
        //item监听
        holder.itemView.setOnClickListener(LabelClickListener(this, item, backgroundRef))
    }
}
