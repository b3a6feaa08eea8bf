/*
 * Binds each reimbursement detail into a list row with a bold numbered title and tags that appear
 * only when invoices or cost-sharings exist. It also fills the fee type, date, amount and remark,
 * and adds trip fields for one view type. A click on a row opens that detail's full view through
 * MoreDetailClickListener.
 */
package app.oa.listeners

import android.content.Context
import android.view.View
import android.widget.TextView
import app.cache2.NumberFormatter
import app.ui.adapter.BaseListAdapter
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import com.jalverix.quarolor.oa.fragment.NewReimburseDetailFragment

class ReimburseDetailAdapter2(val fragment: NewReimburseDetailFragment,
                              private val viewType: Int,
                              private val list: ArrayList<TRbDetail>,
                              context: Context,
                              items: List<TRbDetail>,
                              itemRes: Int) : BaseListAdapter<TRbDetail>(context, items, itemRes) {

    override fun bindItem(hoder: BaseListAdapter.ItemViewHolder, bean: TRbDetail, pos: Int) {
        val tv = hoder.findView<TextView>(R.id.tv_detail_name)
        val paint = tv.paint
        // Fake bold sets a flag on the title TextView's paint, and the typeface stays as it is.
        paint.isFakeBoldText = true
        // Titles are 1-based, so position 0 reads as detail 1.
        hoder.setText(R.id.tv_detail_name, "费用明细" + (pos + 1))

        // The tag shows only when at least one invoice exists; with an empty list it is set to
        // GONE, so it takes up no space.
        hoder.findView<View>(R.id.tv_invoice_tag).visibility =
                if (bean.invoices.isEmpty()) View.GONE else View.VISIBLE

        hoder.findView<View>(R.id.tv_share_tag).visibility =
                if (bean.costSharings.isEmpty()) View.GONE else View.VISIBLE

        hoder.setText(R.id.tv_expense_type_detail, bean.trbDetailTop.feeType)

        // Removes a midnight time part and leaves the space before it in place; any other time of
        // day stays in the text.
        hoder.setText(R.id.tv_date, bean.trbDetailTop.happenDate.replace("00:00:00", ""))

        // NumberFormatter groups the amount by thousands.
        hoder.setText(R.id.tv_amount, NumberFormatter.formatThousands(bean.trbDetailTop.feeAmount))

        hoder.setText(R.id.tv_remark, bean.trbDetailTop.remark)

        // Reimbursement type 15 also shows departure, destination and trip dates
        if (this.viewType == 15) {
            val departure = bean.trbDetailTop.startCity
            val destination = bean.trbDetailTop.endCity
            val startTime = bean.trbDetailTop.startDate
            val endTime = bean.trbDetailTop.endDate
            // When a trip field is empty or null its whole container is hidden; otherwise the
            // container is shown with the value.
            if (fragment.isEmptyOrNull(departure)) {
                hoder.findView<View>(R.id.ll_departure).visibility = View.GONE
            } else {
                hoder.findView<View>(R.id.ll_departure).visibility = View.VISIBLE
                hoder.setText(R.id.tv_departure, departure)
            }
            if (fragment.isEmptyOrNull(destination)) {
                hoder.findView<View>(R.id.ll_destination).visibility = View.GONE
            } else {
                hoder.findView<View>(R.id.ll_destination).visibility = View.VISIBLE
                hoder.setText(R.id.tv_destination, destination)
            }
            if (fragment.isEmptyOrNull(startTime)) {
                hoder.findView<View>(R.id.ll_start_time).visibility = View.GONE
            } else {
                hoder.findView<View>(R.id.ll_start_time).visibility = View.VISIBLE
                // The start and end dates get the same midnight stripping as the happen date.
                hoder.setText(R.id.tv_start_time, startTime.replace("00:00:00", ""))
            }
            if (fragment.isEmptyOrNull(endTime)) {
                hoder.findView<View>(R.id.ll_end_time).visibility = View.GONE
            } else {
                hoder.findView<View>(R.id.ll_end_time).visibility = View.VISIBLE
                hoder.setText(R.id.tv_end_time, endTime.replace("00:00:00", ""))
            }
        }
        // Each bind attaches a new listener that holds this bean and position.
        hoder.itemView.setOnClickListener(MoreDetailClickListener(this, bean, pos))
    }
}
