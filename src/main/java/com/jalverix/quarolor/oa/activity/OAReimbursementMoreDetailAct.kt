/*
 * Shows one expense item of a reimbursement as a read-only page, built from a TRbDetail passed in
 * the starting Intent. onCreate sets the layout and calls initView, which fills the fixed fields
 * from the item's top section and then builds an invoice block and a cost-sharing block from the
 * item's two lists. Each block is a header view followed by one row per entry, added to ll_invoice
 * or ll_fee. When both lists are empty, showMore expands the extra fields at once and hides the
 * ll_more row. createIntent puts in the "data" and "position" extras that initView reads.
 */
package com.jalverix.quarolor.oa.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.oa.bean.TOCRBill
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetailTop

import app.oa.listener.ShowMoreClickListener
import app.oa.listener.DetailClickListener
import app.oa.listener.OpenBillListClick
import app.cache2.NumberFormatter

class OAReimbursementMoreDetailAct : BaseActivity() {

    @SuppressLint("UseCompatLoadingForDrawables")
    fun initView() {
        // The position is zero-based and defaults to 0 when missing, so position 0 gives the
        // suffix 1 on the title.
        setTitle("费用明细" + (intent.getIntExtra("position", 0) + 1))
        // The code below reads this value without a null check, so it relies on the "data" extra
        // that createIntent puts in.
        val tRbDetail = intent.getParcelableExtra<TRbDetail>("data")
        var textView: TextView = findViewById(R.id.tv_basis_title)
        var paint: TextPaint? = textView.getPaint()
        // Bold is set on the paint, so the view keeps its own typeface.
        paint?.setFakeBoldText(true)
        val tRbDetailTop = tRbDetail.trbDetailTop

        textView = findViewById(R.id.tv_basis_type)
        textView.text = tRbDetailTop.feeType

        textView = findViewById(R.id.tv_seat_key)
        // The label for this field depends on the fee type; see getFeeTypeLabel.
        textView.text = getFeeTypeLabel(tRbDetailTop.feeType)

        // drop the midnight time part of the date
        val date = tRbDetailTop.happenDate.replace("00:00:00", "", false)
        findViewById<TextView>(R.id.tv_basis_date).text = date

        findViewById<TextView>(R.id.tv_basis_amount).text = NumberFormatter.formatPrice(tRbDetailTop.getFormatFeeAmount())
        findViewById<TextView>(R.id.tv_basis_heaven).text = tRbDetailTop.heaven
        findViewById<TextView>(R.id.tv_basis_standard).text = NumberFormatter.formatPrice(tRbDetailTop.getStandardAmount())
        findViewById<TextView>(R.id.tv_basis_ppnum).text = tRbDetailTop.numberPeople
        findViewById<TextView>(R.id.tv_basis_departure).text = tRbDetailTop.startCity
        findViewById<TextView>(R.id.tv_basis_destination).text = tRbDetailTop.endCity
        findViewById<TextView>(R.id.tv_basis_start_time).text = tRbDetailTop.startDate
        findViewById<TextView>(R.id.tv_basis_end_time).text = tRbDetailTop.endDate
        findViewById<TextView>(R.id.tv_basis_seat).text = tRbDetailTop.description
        // A remark holding the literal text "null" is shown as blank.
        findViewById<TextView>(R.id.tv_basis_des).text = if (TextUtils.equals("null", tRbDetailTop.remark)) "" else tRbDetailTop.remark

        // With no invoices and no cost sharings, the extra fields are expanded right away by
        // showMore.
        if (tRbDetail.invoices.isEmpty() && tRbDetail.costSharings.isEmpty()) {
            showMore(tRbDetailTop)
        }

        // Invoice block: a header filled from title index 0, then one row per invoice, all added
        // to ll_invoice.
        if (tRbDetail.invoices.isNotEmpty()) {
            var view: View = View.inflate(this, R.layout.item_add_rb_detail_title, null)
            var textView: TextView? = view.findViewById(R.id.tv_type)
            textView?.text = tRbDetail.getDetailTitleTypeStr(0)
            textView = view.findViewById(R.id.tv_des)
            textView?.text = tRbDetail.getDetailTitleDes(0)
            view.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.add_rb_detail_invoice_icon)
            var paint: TextPaint? = view.findViewById<TextView>(R.id.tv_type).getPaint()
            paint?.setFakeBoldText(true)
            paint = view.findViewById<TextView>(R.id.tv_des).getPaint()
            paint?.setFakeBoldText(true)
            findViewById<LinearLayout>(R.id.ll_invoice).addView(view)
            for (index in tRbDetail.invoices.indices) {
                view = View.inflate(this, R.layout.item_add_rb_level3_details, null)
                // Only the last row gets the rounded-bottom background, so it closes off the
                // block; with 3 invoices only index 2 gets it.
                if (index == tRbDetail.invoices.size - 1) {
                    view.setBackgroundResource(R.drawable.bottom_radius_6_bg)
                }
                // Each entry is cast to TOCRBill before its date, type and amount are read.
                val bean: TOCRBill = tRbDetail.invoices[index] as TOCRBill

                // The row layout carries a delete icon, which is hidden because this page only
                // displays entries.
                view.findViewById<View>(R.id.iv_del).visibility = View.GONE

                var text = NumberFormatter.formatPrice(bean.amount)

                // An empty date is shown as "-".
                setText(view.findViewById(R.id.tv_1), "日期：", if (TextUtils.isEmpty(bean.date)) "-" else bean.date)
                setText(view.findViewById(R.id.tv_2), "发票类型：", bean.type);
                setText(view.findViewById(R.id.tv_3), "金额：", text)

                findViewById<LinearLayout>(R.id.ll_invoice).addView(view)
            }
        }

        // Cost-sharing block: the same structure as the invoice block, using title index 1 and the
        // share icon, added to ll_fee.
        if (tRbDetail.costSharings.isNotEmpty()) {
            var view: View = View.inflate(this, R.layout.item_add_rb_detail_title, null)
            var textView: TextView? = view.findViewById(R.id.tv_type)
            textView?.text = tRbDetail.getDetailTitleTypeStr(1)
            textView = view.findViewById(R.id.tv_des)
            textView?.text = tRbDetail.getDetailTitleDes(1)
            var paint: TextPaint? = view.findViewById<TextView>(R.id.tv_type).getPaint()
            paint?.setFakeBoldText(true)
            paint = view.findViewById<TextView>(R.id.tv_des).getPaint()
            paint?.setFakeBoldText(true)
            view.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.add_rb_detail_share_icon)
            findViewById<LinearLayout>(R.id.ll_fee).addView(view)
            for (index in tRbDetail.costSharings.indices) {
                view = View.inflate(this, R.layout.item_add_rb_level3_details, null)
                if (index == tRbDetail.costSharings.size - 1) {
                    view.setBackgroundResource(R.drawable.bottom_radius_6_bg)
                }
                val bean: TCostAttribution = tRbDetail.costSharings[index] as TCostAttribution

                view.findViewById<View>(R.id.iv_del).visibility = View.GONE

                var text = NumberFormatter.formatPrice(bean.amount)

                setText(view.findViewById(R.id.tv_1), "归属部门：", bean.deptName);
                setText(view.findViewById(R.id.tv_2), "归属项目：", bean.projectName);
                setText(view.findViewById(R.id.tv_3), "分摊金额：", text)

                findViewById<LinearLayout>(R.id.ll_fee).addView(view)
            }
        }
        // The click handlers are set after both blocks are filled, and each one gets either the
        // top section or the whole item.
        findViewById<LinearLayout>(R.id.ll_more).setOnClickListener(ShowMoreClickListener(this, tRbDetailTop))
        findViewById<LinearLayout>(R.id.ll_invoice).setOnClickListener(DetailClickListener(this, tRbDetail))
        findViewById<LinearLayout>(R.id.ll_fee).setOnClickListener(OpenBillListClick(this, tRbDetail))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_oa_rb_more_detail)
        initView()
    }

    /**
     * Wraps the prefix in a grey font tag, appends the value and renders the result through
     * Html.fromHtml; it returns the markup string.
     */
    fun setText(tv: TextView, fixStr: String, newStr: String): String {
        var text = "<font color=\"#9B9B9B\">$fixStr</font>$newStr"
        tv.setText(Html.fromHtml(text))
        return text
    }

    fun setViewVisiblity(view: View, str: String) {
        // The view is shown only when the text is neither empty nor the literal "null": "" and
        // "null" give GONE, and any other text gives VISIBLE.
        view.visibility = if (!TextUtils.isEmpty(str) && !TextUtils.equals("null", str)) View.VISIBLE else View.GONE
    }

    /**
     * Hides the ll_more row, always shows the description row, and shows each optional row only if
     * its field has content.
     */
    fun showMore(trbDetailTop: TRbDetailTop) {
        var view = findViewById<LinearLayout>(R.id.ll_more)
        view.visibility = View.GONE
        view = findViewById(R.id.ll_basis_des)
        view.visibility = View.VISIBLE
        view = findViewById(R.id.ll_basis_heaven)
        setViewVisiblity(view, trbDetailTop.heaven)
        view = findViewById(R.id.ll_basis_standard)
        // Visibility here follows the standard field, while the row's text comes from
        // getStandardAmount.
        setViewVisiblity(view, trbDetailTop.standard)
        view = findViewById(R.id.ll_basis_ppnum)
        setViewVisiblity(view, trbDetailTop.numberPeople)
        view = findViewById(R.id.ll_basis_departure)
        setViewVisiblity(view, trbDetailTop.startCity)
        view = findViewById(R.id.ll_basis_destination)
        setViewVisiblity(view, trbDetailTop.endCity)
        view = findViewById(R.id.ll_basis_start_time)
        // The midnight time is stripped before the check, the same way the displayed date is.
        setViewVisiblity(view, trbDetailTop.startDate.replace("00:00:00", "", false))
        view = findViewById(R.id.ll_basis_end_time)
        setViewVisiblity(view, trbDetailTop.endDate.replace("00:00:00", "", false))
        view = findViewById(R.id.ll_basis_seat)
        setViewVisiblity(view, trbDetailTop.description)
    }

    /**
     * Several fee types share the same label. Any type not listed, including an empty string,
     * falls through to the default below.
     */
    fun getFeeTypeLabel(feeType: String): String {
        when (feeType) {
            "会务" -> return "消费城市："
            "机票" -> return "舱位类型："
            "火车" -> return "座位类型："
            "住宿" -> return "消费城市："
            "餐饮" -> return "消费城市："
            "团建费" -> return "消费城市："
            "招待费" -> return "消费城市："
        }
        return "其他："
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, data: TRbDetail, position: Int): Intent {
            // The extra keys must match the ones initView reads: "data" for the item and
            // "position" for the title number.
            val intent = Intent(context, OAReimbursementMoreDetailAct().javaClass)
            intent.putExtra("data", data)
            intent.putExtra("position", position)
            return intent
        }
    }
}
