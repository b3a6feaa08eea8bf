/*
 * Drives an editable list of detail rows whose kind is fixed by itemType: cost-sharing rows
 * (TCostAttribution), other-expense rows (OtherRbBean) or travel-allowance rows
 * (TTravelAllowance). Each bind fills a row's fields from its bean, then attaches fresh
 * TextWatchers and keeps each one in its EditText's tag, so edits flow back into that bean and the
 * next bind can remove them. Picker results come in through the apply methods, which write into
 * the row recorded by setPendingPosition and then clear it. joinDescriptions runs each bean's
 * checkData and reports the first problem, numbered as the row is shown. The companion gives code
 * outside the class access to private state and to amount validation.
 */
package app.oa.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.adapter.BaseListAdapter
import com.jalverix.quarolor.R
import com.jalverix.quarolor.bean.SortItem
import com.jalverix.quarolor.bean.TTravelAllowance
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment
import com.jalverix.quarolor.oa.activity.AddDetailEditActivityKt
import com.jalverix.quarolor.oa.bean.OtherRbBean
import com.jalverix.quarolor.oa.bean.ReiburseNameBean
import com.jalverix.quarolor.oa.bean.TAttributionItem
import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.view.MorePreviewImageView
import java.text.DecimalFormat

/**
 * itemType selects the row layout, the bean kind that addNewItem creates and the binder that is
 * used; hasHeader and headerCount only shift the number shown in each row title.
 */
class DetailEditAdapter(
    context: Context,
    private val itemType: Int,
    list: MutableList<Any>?,
    private var intent: Intent,
    private var hasHeader: Boolean,
    private var headerCount: Int
) : BaseListAdapter<Any>(context, list, 0) {
    /**
     * The row that the next picker result applies to; -1 means no pick is pending, and then the
     * apply methods do nothing.
     */
    private var pendingPosition = -1
    /**
     * The last project chosen through applyProjectItem, readable through getAttributionItem; until
     * a project is picked it holds the default built here.
     */
    private var attributionItem: TAttributionItem = TAttributionItem("无")
    /**
     * Always two decimals and no grouping, so 5 formats as 5.00 and 1234.5 as 1234.50.
     */
    private val amountFormat = DecimalFormat("##0.00")

    init {
        // This runs after the constructor properties are set, so itemType is already available; it
        // replaces the 0 passed to the base constructor.
        itemLayoutRes = getItemLayout()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View? = convertView
        // A recycled row whose tag is Boolean true is not reused, so the base getView gets no view
        // to recycle.
        if (view != null && view.tag is Boolean && view.tag as Boolean) {
            view = null
        }
        return super.getView(position, view, parent)
    }

    /**
     * Unknown item types fall back to the other-expense layout, which matches createNewItem's
     * fallback bean.
     */
    private fun getItemLayout() = when (itemType) {
        // 费用分摊布局
        AddDetailEditActivityKt.ADD_DETAIL_OTHER_TYPE -> {
            R.layout.item_add_detail_edit_cost_list
        }
        // 其他费用布局
        AddDetailEditActivityKt.ADD_DETAIL_SUBSIDY_TYPE -> {
            R.layout.item_oa_other_rb
        }
        // 差旅补贴布局
        AddDetailEditActivityKt.ADD_DETAIL_COST_TYPE -> {
            R.layout.item_oa_travel_allowance
        }
        else -> {
            R.layout.item_oa_other_rb
        }
    }

    fun joinDescriptions(): String {
        var description = ""
        // The loop stops at the first item whose checkData returns a non-empty message. If every
        // item passes, the empty result of the last check is returned, and an empty list gives an
        // empty string.
        items.forEach {
            description = when (itemType) {
                AddDetailEditActivityKt.ADD_DETAIL_OTHER_TYPE -> {
                    checkCostAttribution(it)
                }
                AddDetailEditActivityKt.ADD_DETAIL_SUBSIDY_TYPE -> {
                    checkOtherBean(it)
                }
                AddDetailEditActivityKt.ADD_DETAIL_COST_TYPE -> {
                    checkTravelAllowance(it)
                }
                else -> ""
            }
            if (!TextUtils.isEmpty(description)) {
                // Each full-width comma becomes 明细N的, where N is the row's on-screen number; for
                // the second item with no header, N is 2.
                return description.replace("，", "明细${displayIndex(items.indexOf(it))}的")
            }
        }
        return description
    }

    /**
     * The cast assumes every item matches itemType; a bean of another type throws
     * ClassCastException.
     */
    private fun checkCostAttribution(any: Any) = (any as TCostAttribution).checkData()

    private fun checkTravelAllowance(any: Any) = (any as TTravelAllowance).checkData()

    private fun checkOtherBean(any: Any): String = (any as OtherRbBean).checkData()

    fun addNewItem() {
        items.add(createNewItem())
        this.notifyDataSetChanged()
    }

    /**
     * Returns a blank bean of the current kind, so the new row binds with empty fields.
     */
    private fun createNewItem(): Any {
        return when (itemType) {
            AddDetailEditActivityKt.ADD_DETAIL_OTHER_TYPE -> TCostAttribution()
            AddDetailEditActivityKt.ADD_DETAIL_SUBSIDY_TYPE -> OtherRbBean()
            AddDetailEditActivityKt.ADD_DETAIL_COST_TYPE -> TTravelAllowance("", "", "")
            else -> OtherRbBean()
        }
    }

    override fun bindItem(holder: ItemViewHolder?, item: Any?, position: Int) {
        if (holder != null) {
            // The delete control's listener is set again on every bind, so a recycled row carries
            // its current position.
            holder.findView<View>(R.id.tv_del)?.setOnClickListener(ItemClickListener(this, holder, position))
        }
        // No branch matches an unknown itemType, so such rows get only the delete listener.
        when (itemType) {
            AddDetailEditActivityKt.ADD_DETAIL_OTHER_TYPE -> {
                bindCostAttribution(holder, position, item as TCostAttribution)
            }
            AddDetailEditActivityKt.ADD_DETAIL_SUBSIDY_TYPE -> {
                bindOtherBean(holder, position, item as OtherRbBean)
            }
            AddDetailEditActivityKt.ADD_DETAIL_COST_TYPE -> {
                bindTravelAllowance(holder, position, item as TTravelAllowance)
            }
        }
    }

    private fun bindOtherBean(holder: ItemViewHolder?, position: Int, item: OtherRbBean) {
        holder ?: return
        (holder.findView(R.id.reimburse_name_other) as TextView).text = item.name
        val chargeReasonEdit = holder.findView<EditText>(R.id.reimbures_type)
        val taxNumEdit = holder.findView<EditText>(R.id.reimbures_num_other)
        val amountOtherEdit = holder.findView<EditText>(R.id.reimbure_money_other)
        // Watchers from the row's previous bind must be removed before setText, or the
        // programmatic text would be written into that earlier bean.
        removeWatchers(chargeReasonEdit, taxNumEdit, amountOtherEdit)
        holder.setText(R.id.tv_detail_numb_other, "其他费用" + "(${displayIndex(position)})")
        // Tag 3 makes the attachment area use the other-expense view ids.
        holder.itemView?.let { showEnclosureFragment(it, item, 3) }
        chargeReasonEdit.setText(item.chargeReason)
        chargeReasonEdit.setSelection(chargeReasonEdit.text.length)
        taxNumEdit.setText(item.taxNum)
        taxNumEdit.setSelection(taxNumEdit.text.length)
        amountOtherEdit.setText(item.amount)
        amountOtherEdit.setSelection(amountOtherEdit.text.length)
        val chargeReasonTextWatcher = ChargeReasonTextWatcher(this, item)
        chargeReasonEdit.addTextChangedListener(chargeReasonTextWatcher)
        // The tag keeps the watcher so that removeWatchers can detach it at the next bind.
        chargeReasonEdit.tag = chargeReasonTextWatcher
        val taxNumTextWatcher = TaxNumTextWatcher(item)
        taxNumEdit.addTextChangedListener(taxNumTextWatcher)
        taxNumEdit.tag = taxNumTextWatcher
        val amountOtherTextWatcher = OtherAmountTextWatcher(this, item)
        amountOtherEdit.addTextChangedListener(amountOtherTextWatcher)
        amountOtherEdit.tag = amountOtherTextWatcher
        holder.setOnClickListener(R.id.reimburse, SelectTypeClickListener(this, item, position))

    }

    @SuppressLint("SetTextI18n")
    private fun bindTravelAllowance(holder: ItemViewHolder?, position: Int, item: TTravelAllowance) {
        holder ?: return
        val daysEdit = holder.findView<EditText>(R.id.et_heaven)
        val standardEdit = holder.findView<EditText>(R.id.et_standard)
        val peopleNumEdit = holder.findView<EditText>(R.id.et_number_people)
        val subsidyAmountView = holder.findView<TextView>(R.id.tv_subsidy_amount)
        // Uses the same detach-before-fill order as bindOtherBean.
        removeWatchers(daysEdit, standardEdit, peopleNumEdit)
        holder.setText(R.id.tv_detail_numb, "补贴明细" + "(${displayIndex(position)})")
        daysEdit.setText(item.days)
        daysEdit.setSelection(daysEdit.text.length)
        standardEdit.setText(item.standard)
        standardEdit.setSelection(standardEdit.text.length)
        peopleNumEdit.setText(item.pplNum)
        peopleNumEdit.setSelection(peopleNumEdit.text.length)
        // Shows the stored amount without recalculating it; each of the three watchers receives
        // subsidyAmountView, the view that this total is drawn in.
        subsidyAmountView.text = formatAmount(item, false)
        val daysTextWatcher = DaysWatcher(this, item, subsidyAmountView)
        daysEdit.addTextChangedListener(daysTextWatcher)
        daysEdit.tag = daysTextWatcher
        val standardTextWatcher = StandardTravelWatcher(this, item, subsidyAmountView)
        standardEdit.addTextChangedListener(standardTextWatcher)
        standardEdit.tag = standardTextWatcher
        val peopleNumTextWatcher = PeopleNumWatcher(this, item, subsidyAmountView)
        peopleNumEdit.addTextChangedListener(peopleNumTextWatcher)
        peopleNumEdit.tag = peopleNumTextWatcher
    }

    private fun bindCostAttribution(holder: ItemViewHolder?, position: Int, item: TCostAttribution) {
        holder ?: return
        val attributionDepartmentView = holder.findView<TextView>(R.id.tv_attribution_department)
        val attributionItemView = holder.findView<TextView>(R.id.tv_attribution_item)
        val shareAmountView = holder.findView<EditText>(R.id.et_share_amount)
        val remarkView = holder.findView<EditText>(R.id.et_Remark)
        holder.setText(R.id.tv_detail_position, "分摊明细" + "(${displayIndex(position)})")
        // Only the two editable fields carry watchers. Department and project are plain TextViews
        // filled from the bean, which applyDepartment and applyProjectItem update.
        removeWatchers(shareAmountView, remarkView)
        attributionDepartmentView.text = item.deptName
        attributionItemView.text = item.projectName
        shareAmountView.setText(item.amount)
        shareAmountView.setSelection(shareAmountView.text.length)
        remarkView.setText(item.remark)
        remarkView.setSelection(remarkView.text.length)
        val shareAmountTextWatcher = AttributionAmountTextWatcher(this, item)
        shareAmountView.addTextChangedListener(shareAmountTextWatcher)
        shareAmountView.tag = shareAmountTextWatcher
        val remarkTextWatcher = RemarkTextWatcher(item)
        remarkView.addTextChangedListener(remarkTextWatcher)
        remarkView.tag = remarkTextWatcher

        holder.findView<View>(R.id.ll_attribution_department)?.setOnClickListener(DepartmentSelectClickListener(this, position))
        holder.findView<View>(R.id.ll_attribution_item)?.setOnClickListener(AttributionSelectClickListener(this, position))
    }

    private fun removeWatchers(vararg editList: EditText) {
        editList.forEach { editText ->
            if (editText.tag != null && editText.tag is SimpleTextWatcher) {
                val watcher: SimpleTextWatcher = editText.tag as SimpleTextWatcher
                editText.removeTextChangedListener(watcher)
            }
        }

    }

    /**
     * 初始化一个图片上传控件
     *
     * @param itemView 承载fragment容器的itemView
     * @param item     item对应的其他费用对象
     */
    private fun showEnclosureFragment(itemView: View, item: OtherRbBean?, tag: Int) {
        val fm = (context as AddDetailEditActivityKt).supportFragmentManager
        // The row view's hash code serves both as the container's view id and as the key for
        // finding an already attached fragment, so a reused row finds the fragment it got earlier.
        val fragmentId: Int = itemView.hashCode()
        val fragment: Fragment? = fm.findFragmentById(fragmentId)
        val morePreviewImageViewId = R.id.mi_enclosure_show //图片预览视图id
        val line2Id = R.id.line2 //分割线id
        // 已添加过
        if (fragment != null) {
            // A reused row keeps its fragment. Only the first attachment's cPath is shown again,
            // and the select listener is rebound to the current item.
            val paths: MutableList<String> = mutableListOf()
            item?.filesList?.apply {
                if (isNotEmpty()) {
                    paths.add(this[0].cPath)
                }
            }
            val picFragment = fragment as PicGridViewFragment
            picFragment.imagePaths.clear()
            picFragment.addPaths(paths)
            picFragment.setSelectListener(OcrUploadCallback(this, itemView.findViewById<View>(fragmentId), item, tag, picFragment))
        } else {
            // The row layout's second child hosts the fragment once it is given the hash-code id.
            val contentLayout = (itemView as LinearLayout).getChildAt(1)
            val viewFragment = PicGridViewFragment(1, "图片", 2)
            val morePreviewImageView: MorePreviewImageView
            val line2: View
            // Tag 3 uses the other-expense preview and divider ids; any other tag uses
            // mi_enclosure_show and line2.
            if (tag == 3) {
                //其他费用页面图片相关的id
                morePreviewImageView = itemView.findViewById(R.id.mi_enclosure_show_other)
                line2 = itemView.findViewById(R.id.line2_other)
            } else {
                morePreviewImageView = itemView.findViewById(morePreviewImageViewId)
                line2 = itemView.findViewById(line2Id)
            }
            // The divider and the fragment container are shown and the static preview is hidden;
            // AttachmentLoader receives both views as the ready callback.
            line2.visibility = View.VISIBLE
            morePreviewImageView.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
            contentLayout.id = itemView.hashCode()
            val transaction = (context as AddDetailEditActivityKt).supportFragmentManager.beginTransaction()
            transaction.add(contentLayout.id, viewFragment, contentLayout.id.toString())
            // commit is asynchronous, so the fragment attaches later, while showHint and the
            // listeners are set on the instance right away.
            transaction.commit()
            viewFragment.showHint()
            viewFragment.setSelectListener(OcrUploadCallback(this, contentLayout, item, tag, viewFragment))
            viewFragment.setReadyCallback(AttachmentLoader(item, contentLayout, viewFragment, line2, morePreviewImageView))
        }
    }

    /**
     * 选择报销名称后回调
     */
    fun applyReimburseName(reiburseNameBean: ReiburseNameBean?) {
        // With no pending row the result is ignored. A null result also leaves pendingPosition
        // set.
        pendingPosition.let {
            if (it == -1) {
                return
            }
        }
        reiburseNameBean?.let {
            // The cast assumes the pending row holds an OtherRbBean. The redraw shows the new
            // name, and the pending row is then cleared.
            val bean: OtherRbBean = getItem(pendingPosition) as OtherRbBean
            bean.name = it.cname
            bean.typeId = it.cid
            this.notifyDataSetChanged()
            pendingPosition = -1
        }
    }

    /**
     * 选择部门后回调
     */
    fun applyDepartment(sortItem: SortItem?) {
        pendingPosition.let {
            if (it == -1) {
                return
            }
        }
        sortItem?.let {
            // The cast assumes the pending row holds a TCostAttribution; the same
            // clear-after-apply order as applyReimburseName follows.
            val bean: TCostAttribution = getItem(pendingPosition) as TCostAttribution
            bean.deptName = it.name
            bean.deptId = it.id
            this.notifyDataSetChanged()
            pendingPosition = -1
        }
    }

    /**
     * 选择项目后回调 : 项目名称 项目ID 项目负责人ID
     */
    fun applyProjectItem(projectItem: TAttributionItem?) {
        pendingPosition.let {
            if (it == -1) {
                return
            }
        }
        projectItem?.let {
            // The whole picked item is kept for getAttributionItem, as well as being copied into
            // the row's bean.
            attributionItem = it
            val bean: TCostAttribution = getItem(pendingPosition) as TCostAttribution
            bean.projectName = it.name
            bean.projectId = it.id
            // Only the first header's id is used; an empty header list leaves the previous
            // projectHeadId in place.
            if (it.headerList.isNotEmpty()) {
                bean.projectHeadId = (it.headerList[0] as TAttributionItem.THeader).id
            }
            this.notifyDataSetChanged()
            pendingPosition = -1
        }
    }

    /**
     * 添加一项数据并展示在页面上
     */
    fun appendItem(it: Any) {
        items.add(it)
        this.notifyDataSetChanged()
    }

    fun collapseItemView(itemView: View, position: Int) {
        // The collapse starts from the row's current measured height and lasts 300 ms;
        // AnimationEndListener receives the position to act on when it ends.
        val initialHeight = itemView.measuredHeight
        val collapseAnimation = CollapseAnimation(itemView, initialHeight)
        collapseAnimation.setAnimationListener(AnimationEndListener(this, itemView, position))
        collapseAnimation.duration = 300
        itemView.startAnimation(collapseAnimation)
    }

    /**
     * Trims the Editable in place to at most two decimals and at most 99999999.99, and returns
     * true only for null input. Each delete changes the text again, so a watcher that calls this
     * sees one more afterTextChanged.
     */
    private fun validateAmountInput(s: Editable?): Boolean {
        if (s == null) {
            return true
        }
        var amount = s.toString()
        // A lone dot becomes 0. so that the parse below succeeds.
        if (TextUtils.equals(".", s.toString())) {
            s.insert(0, "0")
            amount = s.toString()
        }
        val position = amount.indexOf(".")
        val value = if (amount.isEmpty()) {
            0.0
        } else {
            amount.toDouble()
        }
        // With no dot, or a leading one, a value over 99999999.99 loses its last character; for
        // example, 123456789 becomes 12345678.
        if (position <= 0) {
            if (value > 99999999.99) {
                s.delete(amount.length - 1, amount.length)
            }
        } else {
            // More than two decimals drops the third decimal, so 12.345 becomes 12.34. Otherwise,
            // a whole part that is too large loses the digit before the dot, so 123456789.5
            // becomes 12345678.5.
            if (amount.length - position - 1 > 2) {
                s.delete(position + 3, position + 4)
            } else if (value > 99999999.99) {
                s.delete(position - 1, position)
            }
        }
        return false
    }

    /**
     * A no-op TextWatcher base, so subclasses override only afterTextChanged; removeWatchers
     * detaches only tags of this type.
     */
    open class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    /**
     * Converts a 0-based row to its on-screen number. Position 0 with hasHeader and headerCount 2
     * gives 3; without a header it gives 1.
     */
    private fun displayIndex(position: Int) = position + 1 + if (hasHeader) headerCount else 0

    fun formatAmount(item: TTravelAllowance, refresh: Boolean): String {
        // When all three inputs are empty, nothing has been entered yet, so the total shows blank
        // rather than 0.00.
        return if (TextUtils.isEmpty(item.days) && TextUtils.isEmpty(item.standard) && TextUtils.isEmpty(item.pplNum)) {
            ""
        } else {
            // With refresh true, the amount is recomputed through updateAmount; with false, the
            // stored amount is formatted.
            amountFormat.format(if (refresh) item.updateAmount() else item.amount)
        }
    }

    /**
     * Static accessors let outside code read the host context, the intent and the last project,
     * record the pending row, and run amount validation.
     */
    companion object {
        @JvmStatic
        fun getHostContext(adapter: DetailEditAdapter): Context = adapter.context

        @JvmStatic
        fun getIntent(adapter: DetailEditAdapter): Intent = adapter.intent

        @JvmStatic
        fun getAttributionItem(adapter: DetailEditAdapter): TAttributionItem = adapter.attributionItem

        /** The row the next picker result belongs to. */
        @JvmStatic
        fun setPendingPosition(adapter: DetailEditAdapter, position: Int) {
            adapter.pendingPosition = position
        }

        /** Keeps an amount field to a valid money value (two decimals). */
        @JvmStatic
        fun validateAmount(adapter: DetailEditAdapter, s: Editable?): Boolean = adapter.validateAmountInput(s)
    }
}
