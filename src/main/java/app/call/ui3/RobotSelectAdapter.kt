/*
 * Binds each robot row of the selection popup: a bold name, a description, and a highlight that
 * depends on the popup's shared selectedIndex. The highlight is read from the popup at bind time,
 * so the row click listener and show() only need to change selectedIndex and call
 * notifyDataSetChanged for the rows to redraw.
 */
package app.call.ui3

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.adapter.BaseListAdapter
import com.jalverix.quarolor.R
import com.jalverix.quarolor.im.bean.RobotEntity

class RobotSelectAdapter(private val popup: RobotSelectPopup, context: Context, data: List<RobotEntity>, layoutId: Int) :
    BaseListAdapter<RobotEntity>(context, data, layoutId){

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun bindItem(holder: ItemViewHolder, item: RobotEntity, position: Int) {
        val tv = holder.findView(R.id.tv_name) as TextView
        val ivSelect = holder.findView(R.id.iv_select_tag) as ImageView
        tv.paint.isFakeBoldText = true
        tv.text = item.showName
        holder.setText(R.id.tv_desc,item.information)
        val rlRoot = holder.findView<View>(R.id.rl_root)
        // Both branches set visibility and background, because recycled row views would otherwise
        // keep the previous row's state.
        if (popup.selectedIndex == position) {
            ivSelect.visibility = View.VISIBLE
            rlRoot.background = popup.activity.getDrawable(R.drawable.im_xn_selected_bg)
        } else {
            ivSelect.visibility = View.GONE
            rlRoot.background = popup.activity.getDrawable(R.drawable.im_xn_normal_bg)
        }

    }
}
