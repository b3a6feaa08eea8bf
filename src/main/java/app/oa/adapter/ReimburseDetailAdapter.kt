/*
 * Lists reimbursement details (TRbDetail) in swipe-menu rows, each showing fee type, remark, date,
 * a thousands-formatted CNY amount, and tags for cost sharing and invoices. Clicks go through
 * small listener classes that capture the row position at bind time and call the two lambdas the
 * host assigns.
 */
package app.oa.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import app.cache2.NumberFormatter
import app.ui.adapter.BaseListAdapter
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import com.jalverix.quarolor.oa.view.SwipeMenuLayout

class ReimburseDetailAdapter(
    context: Context?,
    list: MutableList<TRbDetail>?,
    itemLayoutRes: Int
) :
    BaseListAdapter<TRbDetail>(context, list, itemLayoutRes) {
    /**
     * Both lambdas are lateinit, so a click before the host assigns them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemDeleteListener: (position: Int) -> Unit
    lateinit var onItemClickListener: (position: Int) -> Unit

    override fun bindItem(holder: ItemViewHolder, item: TRbDetail, position: Int) {
        (holder.itemView as SwipeMenuLayout).closeMenu()
        // Row numbers start at 1 here, with no header offset.
        holder.setText(R.id.tv_travel_details, "费用明细" + "(${position + 1})")
        holder.setText(R.id.tv_total_cost_title, item.trbDetailTop.feeType)
        holder.findView<TextView>(R.id.tv_total_cost_title).paint.isFakeBoldText = true

        val tvShare = holder.findView<View>(R.id.tv_share_tag)
        // Each tag is shown only when its list is non-empty.
        tvShare.visibility = if (item.costSharings.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        val tvInvoll = holder.findView<View>(R.id.tv_invoice_tag)
        if (item.invoices.isEmpty()) {
            tvInvoll.visibility = View.GONE
        } else {
            tvInvoll.visibility = View.VISIBLE
        }
        holder.setText(R.id.tv_remarks, item.trbDetailTop.remark)
        // Removes the literal midnight time text, leaving the date part and the space before it.
        holder.setText(R.id.tv_date, item.trbDetailTop.happenDate.replace("00:00:00", ""))
        holder.setText(R.id.tv_Amount, "CNY:${NumberFormatter.formatThousands(item.trbDetailTop.feeAmount)}")
        holder.findView<TextView>(R.id.tv_Amount).paint.isFakeBoldText = true
        holder.findView<TextView>(R.id.tv_del).setOnClickListener(PickerItemClickListener(this, position))
        holder.findView<View>(R.id.tv_detail_edit).setOnClickListener(ItemEditClickListener(this, position))
        holder.findView<View>(R.id.btnDelete).setOnClickListener(ItemDeleteClickListener(this, position))

    }
}


/**
 * Forwards a click on the edit control to onItemClickListener with the captured position.
 */
class ItemEditClickListener(val outerClass: ReimburseDetailAdapter, val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        outerClass.onItemClickListener.invoke(position)
    }
}

/**
 * Forwards the swipe menu's delete button to onItemDeleteListener with the captured position.
 */
class ItemDeleteClickListener(val outerClass: ReimburseDetailAdapter, val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        outerClass.onItemDeleteListener.invoke(position)
    }
}
