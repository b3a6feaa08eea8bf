/*
 * Binds each row of a RecyclerView list in one of two modes, chosen by the activity's type field:
 * invoice details read from TOCRBill items, or cost-allocation details read from TCostAttribution
 * items. In invoice mode, every optional row is first passed to the activity's setViewVisiblity
 * with an empty string. The invoice's type string then picks which rows are passed again with real
 * values, and which labels they get. Finally, the first entry of the invoice's JSON file list
 * becomes either an image preview with a tap listener or a named attachment row with a download
 * listener. Because holders are reused, every invoice bind resets the shared rows, the price color
 * and the attachment views before filling them.
 */
package app.oa.listener

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.BillOrFreeListInfoAct
import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.oa.bean.TOCRBill

import app.cache2.NumberFormatter
import app.media.picker.ImageLoader
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.adapter.BaseViewHolder
import app.util2.AppUtils

import org.json.JSONArray

/**
 * Extends BaseRecyclerAdapter over untyped items. The activity supplies three things: the mode
 * through its type field, the setViewVisiblity helper used for every optional row, and the
 * resources used for colors.
 */
class BillDetailAdapter(val activity: BillOrFreeListInfoAct, val listener: Any, context: Context?, list: List<Any>, itemLayoutID: Int) : BaseRecyclerAdapter<Any>(context,list,itemLayoutID) {

    /**
     * Called once for each bound position. The model's concrete class must match activity.type,
     * because the casts below throw ClassCastException otherwise. Titles are numbered from 1:
     * position 0 gets suffix 1, and position 4 gets suffix 5.
     */
    override fun bindItem(viewHolder: BaseViewHolder, model: Any, position: Int) {
        val tvTitle = viewHolder.findView<TextView>(R.id.tv_title)
        // The title is made bold through its Paint flag rather than a typeface, and this is
        // repeated on every bind.
        val tp = tvTitle.paint
        tp.isFakeBoldText = true
        // Only TYPE_INVOICE selects invoice mode; any other type value falls through to the
        // cost-allocation branch.
        if (activity.type == BillOrFreeListInfoAct.TYPE_INVOICE) {
            viewHolder.setText(R.id.tv_title, "发票明细${position + 1}")
            val data = model as TOCRBill
            viewHolder.setText(R.id.tv_invoiceType, data.type)
            // Every optional row gets an empty string before the type switch, so a reused holder
            // starts from the same state whatever invoice type it showed before. The matching
            // branch below then calls setViewVisiblity again with the real field, but only for the
            // rows it uses. An invoice type that matches no branch gets nothing beyond this reset.
            activity.setViewVisiblity(viewHolder.findView(R.id.ll_name),"")
            activity.setViewVisiblity(viewHolder.findView(R.id.ll_fuelSurcharge),"")
            activity.setViewVisiblity(viewHolder.findView(R.id.ll_other_tax),"")
            activity.setViewVisiblity(viewHolder.findView(R.id.ll_total_amount),"")
            activity.setViewVisiblity(viewHolder.findView(R.id.ll_fund),"")
            activity.setViewVisiblity(viewHolder.findView(R.id.ll_date),"")
            activity.setViewVisiblity(viewHolder.findView(R.id.ll_price),"")
            activity.setViewVisiblity(viewHolder.findView(R.id.ll_tax),"")
            activity.setViewVisiblity(viewHolder.findView(R.id.ll_ex_tax),"")
            // The price color is set back to yellow on each bind because the air-ticket branch
            // switches it to text_color_2C; without this, a reused holder would keep that other
            // color.
            viewHolder.findView<TextView>(R.id.tv_price).setTextColor(activity.resources.getColor(R.color.color_yellow_8823))
            // Each invoice type shows only the rows that apply to it
            when (data.type) {
                "通用机打发票", "二手车销售统一发票" -> {
                    // Every branch follows the same pattern: visibility is decided from the raw
                    // field, and the key label and value text are written only when that field is
                    // non-empty.
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_date),data.date)
                    if (!TextUtils.isEmpty(data.date)) {
                        viewHolder.setText(R.id.tv_date_key, "开票日期：")
                        viewHolder.setText(R.id.tv_date, data.date)
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_price),data.amount)
                    if (!TextUtils.isEmpty(data.amount)) {
                        viewHolder.setText(R.id.tv_price_key, "金额：")
                        viewHolder.setText(R.id.tv_price, NumberFormatter.formatThousands(data.amount))
                    }
                }
                "出租车发票" -> {
                    // Taxi receipts differ from the general machine-printed case only in the date
                    // label, which reads 乘车日期 instead of 开票日期.
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_date),data.date)
                    if (!TextUtils.isEmpty(data.date)) {
                        viewHolder.setText(R.id.tv_date_key, "乘车日期：")
                        viewHolder.setText(R.id.tv_date, data.date)
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_price),data.amount)
                    if (!TextUtils.isEmpty(data.amount)) {
                        viewHolder.setText(R.id.tv_price_key, "金额：")
                        viewHolder.setText(R.id.tv_price, NumberFormatter.formatThousands(data.amount))
                    }
                }
                "火车票","客运发票" -> {
                    // Train and coach tickets add the passenger name and the tax and pre-tax rows,
                    // and label the amount 票价.
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_name),data.buyerName)
                    if (!TextUtils.isEmpty(data.buyerName)) {
                        viewHolder.setText(R.id.tv_name_key, "乘客姓名：")
                        viewHolder.setText(R.id.tv_name, data.buyerName)
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_date),data.date)
                    if (!TextUtils.isEmpty(data.date)) {
                        viewHolder.setText(R.id.tv_date_key, "乘车日期：")
                        viewHolder.setText(R.id.tv_date, data.date)
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_price),data.amount)
                    if (!TextUtils.isEmpty(data.amount)) {
                        viewHolder.setText(R.id.tv_price_key, "票价：")
                        viewHolder.setText(R.id.tv_price, NumberFormatter.formatThousands(data.amount))
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_tax),data.totalTax)
                    if (!TextUtils.isEmpty(data.totalTax)) {
                        // The emptiness check reads totalTax, but the displayed text comes from
                        // formatTotalTax; the same split applies to taxFreeAmount and
                        // formatTaxFreeAmount below.
                        viewHolder.setText(R.id.tv_tax, NumberFormatter.formatThousands(data.formatTotalTax))
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_ex_tax),data.taxFreeAmount)
                    if (!TextUtils.isEmpty(data.taxFreeAmount)) {
                        viewHolder.setText(R.id.tv_ex_tax, NumberFormatter.formatThousands(data.formatTaxFreeAmount))
                    }
                }
                "增值税专用发票","增值税电子专用发票","增值税普通发票","增值税电子普通发票","增值税普通发票（卷式）","机动车销售统一发票","增值税电子普通发票（通行费）" -> {
                    // The VAT and motor-vehicle types share one layout: issue date, amount
                    // labelled 价税合计, tax, and pre-tax amount.
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_date),data.date)
                    if (!TextUtils.isEmpty(data.date)) {
                        viewHolder.setText(R.id.tv_date_key, "开票日期：")
                        viewHolder.setText(R.id.tv_date, data.date)
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_price),data.amount)
                    if (!TextUtils.isEmpty(data.amount)) {
                        viewHolder.setText(R.id.tv_price_key, "价税合计：")
                        viewHolder.setText(R.id.tv_price, NumberFormatter.formatThousands(data.amount))
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_tax),data.totalTax)
                    if (!TextUtils.isEmpty(data.totalTax)) {
                        viewHolder.setText(R.id.tv_tax, NumberFormatter.formatThousands(data.formatTotalTax))
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_ex_tax),data.taxFreeAmount)
                    if (!TextUtils.isEmpty(data.taxFreeAmount)) {
                        viewHolder.setText(R.id.tv_ex_tax, NumberFormatter.formatThousands(data.formatTaxFreeAmount))
                    }
                }
                "定额发票" -> {
                    // Fixed-amount invoices fill only the amount row; every other row is left as
                    // the reset set it.
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_price),data.amount)
                    if (!TextUtils.isEmpty(data.amount)) {
                        viewHolder.setText(R.id.tv_price_key, "金额：")
                        viewHolder.setText(R.id.tv_price, NumberFormatter.formatThousands(data.amount))
                    }
                }
                "航空客运机票行程单" -> {
                    // Air itineraries swap the highlight: the fare text turns to text_color_2C,
                    // and the total-amount value takes the yellow color instead.
                    viewHolder.findView<TextView>(R.id.tv_price).setTextColor(activity.resources.getColor(R.color.text_color_2C))
                    viewHolder.findView<TextView>(R.id.tv_total_amount_price).setTextColor(activity.resources.getColor(R.color.color_yellow_8823))
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_name),data.buyerName)
                    if (!TextUtils.isEmpty(data.buyerName)) {
                        viewHolder.setText(R.id.tv_name_key, "乘客姓名：")
                        viewHolder.setText(R.id.tv_name, data.buyerName)
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_date),data.date)
                    if (!TextUtils.isEmpty(data.date)) {
                        viewHolder.setText(R.id.tv_date_key, "乘机日期：")
                        viewHolder.setText(R.id.tv_date, data.date)
                    }

                    // Here the fare row is driven by ticketAmount rather than amount, while amount
                    // appears in the total row further down.
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_price),data.ticketAmount)
                    if (!TextUtils.isEmpty(data.ticketAmount)) {
                        viewHolder.setText(R.id.tv_price_key, "票价：")
                        viewHolder.setText(R.id.tv_price, NumberFormatter.formatThousands(data.formatTicketAmount))
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_fuelSurcharge),data.fuelSurcharge)
                    if (!TextUtils.isEmpty(data.fuelSurcharge)) {
                        viewHolder.setText(R.id.tv_fuelSurcharge, NumberFormatter.formatThousands(data.formatFuelSurcharge))
                    }

                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_fund),data.fundAmount)
                    if (!TextUtils.isEmpty(data.fundAmount)) {
                        viewHolder.setText(R.id.tv_fund_price, NumberFormatter.formatThousands(data.formatFundAmount))
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_other_tax),data.otherTaxAmount)
                    if (!TextUtils.isEmpty(data.otherTaxAmount)) {
                        viewHolder.setText(R.id.tv_other_tax, NumberFormatter.formatThousands(data.formatOtherTaxAmount))
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_total_amount),data.taxAmount)
                    if (!TextUtils.isEmpty(data.taxAmount)) {
                        viewHolder.setText(R.id.tv_total_amount_price, NumberFormatter.formatThousands(data.amount))
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_tax),data.totalTax)
                    if (!TextUtils.isEmpty(data.totalTax)) {
                        viewHolder.setText(R.id.tv_tax, NumberFormatter.formatThousands(data.formatTotalTax))
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_ex_tax),data.taxFreeAmount)
                    if (!TextUtils.isEmpty(data.taxFreeAmount)) {
                        viewHolder.setText(R.id.tv_ex_tax, NumberFormatter.formatThousands(data.formatTaxFreeAmount))
                    }
                }
                "通行费" -> {
                    // Toll receipts use the bare date label 日期 together with the amount.
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_date),data.date)
                    if (!TextUtils.isEmpty(data.date)) {
                        viewHolder.setText(R.id.tv_date_key, "日期：")
                        viewHolder.setText(R.id.tv_date, data.date)
                    }
                    activity.setViewVisiblity(viewHolder.findView(R.id.ll_price),data.amount)
                    if (!TextUtils.isEmpty(data.amount)) {
                        viewHolder.setText(R.id.tv_price_key, "金额：")
                        viewHolder.setText(R.id.tv_price, NumberFormatter.formatThousands(data.amount))
                    }
                }
            }
            // The first attachment is shown as an image preview or as a downloadable file
            try {
                val iv = viewHolder.findView<ImageView>(com.jalverix.quarolor.R.id.iv)
                val llAttach = viewHolder.findView<View>(R.id.ll_attach)
                val admin = data.fileList
                // fileList is read as a JSON array and only its first entry is used; a missing,
                // malformed or empty list throws or yields null and lands in the catch, which
                // hides both attachment views.
                val array = JSONArray(admin)
                val jsonObject = array.optJSONObject(0)
                // A missing fullUrl key yields an empty string. That string both picks the branch
                // below and is handed to whichever listener is attached.
                val webAddress = jsonObject.optString("fullUrl")

                // Each path makes exactly one of the two attachment views visible and the other
                // GONE, which also clears whatever a reused holder showed before.
                if (AppUtils.isImageFile(webAddress)) {
                    llAttach.visibility = View.GONE
                    iv.visibility = View.VISIBLE
                    // The tap listener receives the adapter and the URL, and ImageLoader loads the
                    // same URL into iv.
                    iv.setOnClickListener(TipClickListener(this@BillDetailAdapter,webAddress))
                    ImageLoader.loadImage(iv, webAddress)
                } else {
                    // name, size and id come from the same first entry and default to empty
                    // strings when absent. Only the name is displayed, but all four values,
                    // including the URL, go to the download listener.
                    val fileName = jsonObject.optString("name")
                    val fileSize = jsonObject.optString("size")
                    val fileObject = jsonObject.optString("id")
                    llAttach.visibility = View.VISIBLE
                    iv.visibility = View.GONE
                    viewHolder.setText(R.id.tv_file_name,fileName)
                    llAttach.setOnClickListener(DownloadClickListener(this@BillDetailAdapter,fileName,webAddress,fileObject,fileSize))
                }
            }catch (e:Exception){
                e.message
                // A failure anywhere in the parse leaves neither the preview nor the attachment
                // row visible, so an invoice without a usable file list shows no attachment.
                viewHolder.findView<ImageView>(com.jalverix.quarolor.R.id.iv).visibility = View.GONE
                viewHolder.findView<View>(R.id.ll_attach).visibility = View.GONE
            }
        } else {
            // In cost-allocation mode the title is numbered from 1 the same way, and department,
            // project and remark are written as they arrive.
            viewHolder.setText(R.id.tv_title, "分摊明细${position + 1}")
            val data = model as TCostAttribution
            viewHolder.setText(R.id.tv_department, data.deptName)
            viewHolder.setText(R.id.tv_item, data.projectName)
            if (!TextUtils.isEmpty(data.amount)) {
                viewHolder.setText(R.id.tv_amount, NumberFormatter.getInstance().formatTwoDecimals(data.amount.toDouble()))
            }
            viewHolder.setText(R.id.tv_remark, data.remark)
        }

    }
}
