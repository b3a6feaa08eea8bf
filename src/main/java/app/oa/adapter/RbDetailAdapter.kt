/*
 * Builds the rows for one reimbursement detail as a single RecyclerView list and binds each row.
 * The list is flattened from a TRbDetail: the editable top entry, invoice and cost-sharing rows,
 * section titles, and add buttons. A top row shows only the fields its fee type needs, with click
 * listeners wired to this adapter. Text watchers, stored in each EditText's tag, write edits back
 * into rbDetail.trbDetailTop. updateDetail and setRbDetail rebuild the list from a new TRbDetail.
 * onHeavenChanged and validateAmount trim text that users type into the day-count and amount
 * fields.
 */
package app.oa.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.oa.entry.AddRbDetailedPresenter
import app.ui.adapter.BaseViewHolder
import app.util2.AppUtils
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.oa.bean.TOCRBill
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetailTop
import com.jalverix.quarolor.view.timewheel.TDataWVInfo

class RbDetailAdapter(@JvmField var context: Context, tRbDetail: TRbDetail, emp: EmployeeInfoBean, presenter: AddRbDetailedPresenter) :
  RecyclerView.Adapter<BaseViewHolder>() {

  /**
   * The four view-type codes tell rows apart in getItemViewType and onCreateViewHolder. This one
   * is a var while the other three are vals.
   */
  @JvmField var topViewType: Int = 0
  @JvmField val billViewType: Int = 1
  @JvmField val titleViewType: Int = 2
  @JvmField val btnViewType: Int = 3
  @JvmField var rbDetail: TRbDetail
  /**
   * Holds several kinds of element: a TRbDetailTop, TOCRBill and TCostAttribution entries, and the
   * title and button markers from rbDetail. It is always rebuilt from rbDetail.transformList().
   */
  @JvmField var items: MutableList<Any?>
  @JvmField var employeeInfo: EmployeeInfoBean

  /**
   * Each list holds one picker column. init fills it, with its selected index starting at 0.
   */
  @JvmField var trainSeatOptions: ArrayList<TDataWVInfo> = ArrayList()
  @JvmField var flightCabinOptions: ArrayList<TDataWVInfo> = ArrayList()
  @JvmField var presenter: AddRbDetailedPresenter

  // region view bindings
  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    // The type checks come before the marker comparisons. The marker comparisons use ==, so an
    // item matches when it equals the current rbDetail's INVOICE_TITLE, SHARE_TITLE, INVOICE_BTN
    // or SHARE_BTN.
    val item = items[position]
    if (item is TRbDetailTop) {
      return topViewType
    }

    if (item is TOCRBill || item is TCostAttribution) {
      return billViewType
    }

    if (item == rbDetail.INVOICE_TITLE || item == rbDetail.SHARE_TITLE) {
      return titleViewType
    }

    if (item == rbDetail.INVOICE_BTN || item == rbDetail.SHARE_BTN) {
      return btnViewType
    }

    // Any other item gets its own position as its view type.
    return position
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    if (viewType == topViewType) {
      return BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_rb_detailed, parent, false))
    }

    if (viewType == billViewType) {
      return BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_rb_level3_details, parent, false))
    }

    if (viewType == titleViewType) {
      return BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_rb_detail_title, parent, false))
    }

    if (viewType == btnViewType) {
      return BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_rb_detail_btn, parent, false))
    }

    return super.createViewHolder(parent, viewType)
  }

  // endregion

  fun getTopViewType(): Int {
    return topViewType
  }

  // Keeps the number of days a multiple of 0.5 and the whole part at most 999
  fun onHeavenChanged(s: Editable?) {
    // Runs only when the text differs from the stored day count, so writing back the same value
    // does nothing.
    if (s != null && !TextUtils.equals(rbDetail.trbDetailTop.heaven, s)) {
      val value = s.toString()
      // A lone "." becomes "0.". Nothing follows the dot, so the decimal and cap checks below
      // pass, and "0." is stored.
      if (TextUtils.equals(".", s.toString())) {
        s.insert(0, "0")

        val fixValue = s.toString()

        if (fixValue.contains(".")) {
          if (fixValue.substring(fixValue.indexOf(".") + 1, fixValue.length).length > 0) {
            if (fixValue.substring(fixValue.indexOf(".") + 1, fixValue.length).length > 1) {
              s.delete(fixValue.length - 1, fixValue.length)
              return
            } else {
              val xl = fixValue.substring(fixValue.length - 1, fixValue.length)
              if ("0" != xl && "5" != xl) {
                s.delete(fixValue.length - 1, fixValue.length)
                AppUtils.showShortMessage(context, "出差天数只能是0.5的倍数")
              }
            }
          }
        }

        val startIndex = fixValue.indexOf(".")
        val amount = if (fixValue.isNotEmpty() && "." != fixValue) fixValue.toDouble() else 0.0
        if (startIndex <= 0) {
          if (amount > 999) {
            s.delete(fixValue.length - 1, fixValue.length)
          }
        }

        rbDetail.trbDetailTop.heaven = s.toString()
        return
      }

      // With two or more digits after the dot, the last one is deleted and the method returns
      // without storing. For example, "1.55" becomes "1.5". A single decimal digit other than 0 or
      // 5 is deleted and a toast is shown: "1.3" becomes "1.", and "1." is then stored.
      if (value.contains(".")) {
        if (value.substring(value.indexOf(".") + 1, value.length).length > 0) {
          if (value.substring(value.indexOf(".") + 1, value.length).length > 1) {
            s.delete(value.length - 1, value.length)
            return
          } else {
            val xl = value.substring(value.length - 1, value.length)
            if ("0" != xl && "5" != xl) {
              s.delete(value.length - 1, value.length)
              AppUtils.showShortMessage(context, "出差天数只能是0.5的倍数")
            }
          }
        }
      }

      // value is the text from before any deletion above. The cap applies only when there is no
      // dot or the dot is first. For example, typing "1000" gives an amount above 999, so the last
      // digit is removed and "100" is stored.
      val startIndex = value.indexOf(".")
      val amount = if (value.isNotEmpty() && "." != value) value.toDouble() else 0.0
      if (startIndex <= 0) {
        if (amount > 999) {
          s.delete(value.length - 1, value.length)
        }
      }

      // Stores the text as it reads after any trimming, not the value read at the start.
      rbDetail.trbDetailTop.heaven = s.toString()
    }
  }

  @SuppressLint("WrongConstant")
  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val item = items[position]
    if (item is TRbDetailTop) {
      val top = item
      // The cost-type row gets SaveInvoiceClickListener, and the time row gets
      // SubmitClickListener.
      holder.findView<View>(R.id.ll_cost_type).setOnClickListener(SaveInvoiceClickListener(this))
      holder.findView<View>(R.id.ll_time).setOnClickListener(SubmitClickListener(this))
      holder.setText(R.id.tv_feeType, top.feeType)
      // Removes the "00:00:00" time part from the date string. Any separator before it stays.
      holder.setText(R.id.tv_time, top.happenDate.replace("00:00:00", ""))
      val amountText = holder.findView<EditText>(R.id.et_share_amount)
      val remarkText = holder.findView<EditText>(R.id.et_remark)
      // The watchers of an earlier bind of this row are detached before setText, so restoring the
      // values does not trigger them and the row keeps a single set.
      for (id in intArrayOf(R.id.et_share_amount, R.id.et_remark, R.id.et_number_people, R.id.et_heaven, R.id.et_standard)) {
        val edit = holder.findView<EditText>(id)
        if (edit.tag is TextWatcher) edit.removeTextChangedListener(edit.tag as TextWatcher)
      }
      // Fills the fields while no watcher is attached. The cursor is then moved to the end of each
      // text.
      amountText.setText(top.getFormatFeeAmount())
      remarkText.setText(top.remark)
      amountText.setSelection(amountText.text.toString().length)
      remarkText.setSelection(remarkText.text.toString().length)
      val amountWatcher = AmountTextWatcher(this, amountText)
      amountText.addTextChangedListener(amountWatcher)
      // The watcher is stored in the tag so the next bind of this row can remove it.
      amountText.tag = amountWatcher
      // The focus listener is replaced on each bind, not added, so it needs no tag.
      amountText.onFocusChangeListener = AmountFocusChangeListener(this)

      val llSelectCity = holder.findView<View>(R.id.ll_select_city)
      val lineCity = holder.findView<View>(R.id.line_select_city)

      val llSelectDate = holder.findView<View>(R.id.ll_select_date)
      val lineDate = holder.findView<View>(R.id.line_select_date)

      val llExpandType = holder.findView<View>(R.id.ll_expand_type)
      val lineExpandType = holder.findView<View>(R.id.line_expand_type)

      val llHeaven = holder.findView<View>(R.id.ll_heaven)
      val lineHeaven = holder.findView<View>(R.id.line_ll_heaven)

      val llStandard = holder.findView<View>(R.id.ll_standard)
      val lineStandard = holder.findView<View>(R.id.line_ll_standard)

      val llNumberPeople = holder.findView<View>(R.id.ll_number_people)
      // Holders are reused between fee types, so every optional row and divider is hidden first.
      // Each branch then shows only its own. A fee type that matches no branch keeps them all
      // hidden.
      llSelectCity.visibility = View.GONE
      lineCity.visibility = View.GONE
      llSelectDate.visibility = View.GONE
      lineDate.visibility = View.GONE
      llExpandType.visibility = View.GONE
      lineExpandType.visibility = View.GONE
      llHeaven.visibility = View.GONE
      lineHeaven.visibility = View.GONE
      llStandard.visibility = View.GONE
      lineStandard.visibility = View.GONE
      llNumberPeople.visibility = View.GONE

      when (top.feeType) {
        // 机票, 火车
        "机票", "火车" -> {
          // The expand row is shown here, but its divider lineExpandType stays hidden.
          llSelectCity.visibility = View.VISIBLE
          lineCity.visibility = View.VISIBLE
          llSelectDate.visibility = View.VISIBLE
          lineDate.visibility = View.VISIBLE
          llExpandType.visibility = View.VISIBLE

          val leaveFor = holder.findView<TextView>(R.id.leave_for)
          val arrive = holder.findView<TextView>(R.id.arrive)
          val startTime = holder.findView<TextView>(R.id.start_time)
          val endTime = holder.findView<TextView>(R.id.end_time)
          val expandKey = holder.findView<TextView>(R.id.tv_expand_key)
          // The expand row shows the seat type for "火车" and the cabin type for "机票".
          // FlightTimeClickListener receives the top item for that choice.
          expandKey.text = if (TextUtils.equals(top.feeType, "火车")) "座位类型" else "舱位类型"

          // Empty cities and dates show placeholder prompts instead of blank text.
          if (!TextUtils.isEmpty(top.startCity)) {
            leaveFor.text = top.startCity
          } else {
            leaveFor.text = "出发城市"
          }

          if (!TextUtils.isEmpty(top.endCity)) {
            arrive.text = top.endCity
          } else {
            arrive.text = "到达城市"
          }

          if (!TextUtils.isEmpty(top.startDate)) {
            startTime.text = top.startDate.replace("00:00:00", "")
          } else {
            startTime.text = "选择时间"
          }

          if (!TextUtils.isEmpty(top.endDate)) {
            endTime.text = top.endDate.replace("00:00:00", "")
          } else {
            endTime.text = "选择时间"
          }

          val expandRemark = holder.findView<TextView>(R.id.tv_expand_value)
          expandRemark.text = top.description
          leaveFor.setOnClickListener(LeaveCityClickListener(this))
          arrive.setOnClickListener(ArriveCityClickListener(this))
          startTime.setOnClickListener(TimeWheelClickListener(this))
          endTime.setOnClickListener(TimeRangeClickListener(this, startTime, endTime))
          // 展开开关(火车-座位类型, 机票-舱位类型)
          llExpandType.setOnClickListener(FlightTimeClickListener(this, item))
        }
        // 打车, 汽车, 其他交通
        "打车", "汽车", "其他交通" -> {
          // Shows the date row but leaves its divider and the expand row hidden. The listeners are
          // the Train* variants, not the ones used for flights and trains.
          llSelectCity.visibility = View.VISIBLE
          lineCity.visibility = View.VISIBLE
          llSelectDate.visibility = View.VISIBLE
          //类型选择：打车、汽车、其他交通都是选择开始结束时间
          val leaveFor = holder.findView<TextView>(R.id.leave_for)
          val arrive = holder.findView<TextView>(R.id.arrive)
          val startTime = holder.findView<TextView>(R.id.start_time)
          val endTime = holder.findView<TextView>(R.id.end_time)

          if (!TextUtils.isEmpty(top.startCity)) {
            leaveFor.text = top.startCity
          } else {
            leaveFor.text = "出发城市"
          }

          if (!TextUtils.isEmpty(top.endCity)) {
            arrive.text = top.endCity
          } else {
            arrive.text = "到达城市"
          }

          if (!TextUtils.isEmpty(top.startDate)) {
            startTime.text = top.startDate.replace("00:00:00", "")
          } else {
            startTime.text = "选择时间"
          }

          if (!TextUtils.isEmpty(top.endDate)) {
            endTime.text = top.endDate.replace("00:00:00", "")
          } else {
            endTime.text = "选择时间"
          }

          leaveFor.setOnClickListener(TrainLeaveCityClickListener(this))
          arrive.setOnClickListener(TrainArriveCityClickListener(this))
          startTime.setOnClickListener(TrainStartTimeClickListener(this))
          endTime.setOnClickListener(TrainTimeRangeClickListener(this, startTime, endTime))
        }
        // 会务, 餐饮, 团建费, 招待费
        "会务", "餐饮", "团建费", "招待费" -> {
          // The expand row is reused as the consumption-city picker, which opens
          // ChoseAreaClickListener.
          llExpandType.visibility = View.VISIBLE
          lineExpandType.visibility = View.VISIBLE
          llNumberPeople.visibility = View.VISIBLE
          val expandKey = holder.findView<TextView>(R.id.tv_expand_key)
          expandKey.text = "消费城市"
          val expandRemark = holder.findView<TextView>(R.id.tv_expand_value)
          expandRemark.text = top.description
          val numberPeople = holder.findView<EditText>(R.id.et_number_people)
          // The watchers were removed earlier in this bind, so this setText does not write back
          // through PeopleCountWatcher.
          numberPeople.setText(top.numberPeople)
          numberPeople.setSelection(top.numberPeople.length)
          llExpandType.setOnClickListener(ChoseAreaClickListener(this))
        }
        // 出差补贴
        "出差补贴" -> {
          // The travel-allowance type shows the day count, the standard amount and the head count.
          // No click listeners are set here; the watchers from addWatchers handle the edits.
          llHeaven.visibility = View.VISIBLE
          lineHeaven.visibility = View.VISIBLE
          llStandard.visibility = View.VISIBLE
          lineStandard.visibility = View.VISIBLE
          llNumberPeople.visibility = View.VISIBLE
          val standard = top.getStandardAmount()
          holder.findView<EditText>(R.id.et_heaven).setText(top.heaven)
          holder.findView<EditText>(R.id.et_standard).setText(standard)
          holder.findView<EditText>(R.id.et_number_people).setText(top.numberPeople)
          holder.findView<EditText>(R.id.et_heaven).setSelection(top.heaven.length)
          holder.findView<EditText>(R.id.et_standard).setSelection(standard.length)
          holder.findView<EditText>(R.id.et_number_people).setSelection(top.numberPeople.length)

        }
        // 住宿
        "住宿" -> {
          // Only the expand row is shown, without its divider, and it opens ExpandClickListener.
          llExpandType.visibility = View.VISIBLE
          val expandKey = holder.findView<TextView>(R.id.tv_expand_key)
          expandKey.text = "消费城市"
          val expandRemark = holder.findView<TextView>(R.id.tv_expand_value)
          expandRemark.text = top.description
          llExpandType.setOnClickListener(ExpandClickListener(this))
        }

        "过路费" -> {
          // Only the city row is shown. It uses the same listeners as flights and trains.
          llSelectCity.visibility = View.VISIBLE
          val leaveFor = holder.findView<TextView>(R.id.leave_for)
          val arrive = holder.findView<TextView>(R.id.arrive)
          if (!TextUtils.isEmpty(top.startCity)) {
            leaveFor.text = top.startCity
          } else {
            leaveFor.text = "出发城市"
          }

          if (!TextUtils.isEmpty(top.endCity)) {
            arrive.text = top.endCity
          } else {
            arrive.text = "到达城市"
          }
          leaveFor.setOnClickListener(LeaveCityClickListener(this))
          arrive.setOnClickListener(ArriveCityClickListener(this))

        }
        else -> {}
      }
      // Runs for every top row, whatever its fee type, so hidden fields also get watchers. It must
      // come after all the setText calls above, or those calls would fire the new watchers.
      addWatchers(holder)
    }

    // Invoices and cost attributions share one layout with three text lines. An invoice with an
    // empty date shows "-".
    if (item is TOCRBill || item is TCostAttribution) {
      if (item is TOCRBill) {
        val bill = item
        holder.setText(R.id.tv_1, "日期：" + if (TextUtils.isEmpty(bill.date)) "-" else bill.date)
        holder.setText(R.id.tv_2, "发票类型：" + bill.type)
        holder.setText(R.id.tv_3, "金额：" + bill.amount)
      }
      if (item is TCostAttribution) {
        val attribution = item
        holder.setText(R.id.tv_1, "归属部门：" + attribution.deptName)
        holder.setText(R.id.tv_2, "归属项目：" + attribution.projectName)
        holder.setText(R.id.tv_3, "分摊金额：" + attribution.amount)
      }
      val clear = holder.findView<ImageView>(R.id.iv_clear)
      // The clear icon and the whole row get separate listeners, and both receive the bound item.
      clear.setOnClickListener(ClearAndRestoreListener(this, item))
      holder.itemView.setOnClickListener(CostItemClickListener(this, item))
    }

    if (item == rbDetail.INVOICE_TITLE || item == rbDetail.SHARE_TITLE) {
      val label = holder.findView<TextView>(R.id.tv_type)
      // Sets fake bold on the label's paint. Because the holder is only ever bound to title rows,
      // the setting stays in place.
      label.paint.setFakeBoldText(true)
      holder.findView<TextView>(R.id.tv_type).text = rbDetail.getDetailTitleTypeStr(item)
      holder.findView<TextView>(R.id.tv_des).text = rbDetail.getDetailTitleDes(item)
      // The icon depends on whether the marker is the invoice title. Any other title marker gets
      // the share icon.
      holder.findView<ImageView>(R.id.iv_icon).setImageResource(if (item == rbDetail.INVOICE_TITLE) R.mipmap.add_rb_detail_invoice_icon else R.mipmap.add_rb_detail_share_icon)
    }

    if (item == rbDetail.INVOICE_BTN) {
      // When the section has no entries, the divider is hidden and the button gets the fully
      // rounded oa_radius_6_bg. Once entries exist, the divider shows and the button switches to
      // bottom_radius_6_bg.
      if (rbDetail.invoices.isEmpty()) {
        var label = holder.findView<View>(R.id.label_lineView)
        label.visibility = View.GONE
        label = holder.findView(R.id.ll_oa_btn_root)
        label.background = context.getDrawable(R.drawable.oa_radius_6_bg)
      } else {
        var label = holder.findView<View>(R.id.label_lineView)
        label.visibility = View.VISIBLE
        label = holder.findView(R.id.ll_oa_btn_root)
        label.background = context.getDrawable(R.drawable.bottom_radius_6_bg)
      }
    }

    if (item == rbDetail.SHARE_BTN) {
      if (rbDetail.costSharings.isEmpty()) {
        var label = holder.findView<View>(R.id.label_lineView)
        label.visibility = View.GONE
        label = holder.findView(R.id.ll_oa_btn_root)
        label.background = context.getDrawable(R.drawable.oa_radius_6_bg)
      } else {
        var label = holder.findView<View>(R.id.label_lineView)
        label.visibility = View.VISIBLE
        label = holder.findView(R.id.ll_oa_btn_root)
        label.background = context.getDrawable(R.drawable.bottom_radius_6_bg)
      }
    }

    if (item == rbDetail.INVOICE_BTN || item == rbDetail.SHARE_BTN) {
      // The divider shows only on the invoice button.
      val visibility = if (item == rbDetail.INVOICE_BTN) View.VISIBLE else View.GONE
      // The label text and the AddItemClickListener depend on which marker the row holds.
      val value = if (item == rbDetail.INVOICE_BTN) "录入发票" else "费用分摊"
      var label = holder.findView<View>(R.id.line)
      label.visibility = visibility
      label = holder.findView(R.id.tv_name)
      (label as TextView).text = value
      holder.itemView.setOnClickListener(AddItemClickListener(this, item))
    }
  }

  /**
   * Rebuilds items from the new data but signals a change only at position 0. Other rows are not
   * re-bound by this call.
   */
  fun updateDetail(newData: TRbDetail) {
    rbDetail = newData
    items.clear()
    items.addAll(rbDetail.transformList())
    notifyItemRangeChanged(0, 1)
  }

  /**
   * Same rebuild as updateDetail, but with a full refresh, so every row is bound again.
   */
  fun setRbDetail(newData: TRbDetail) {
    rbDetail = newData
    items.clear()
    items.addAll(rbDetail.transformList())
    notifyDataSetChanged()
  }

  fun selectYear(year: String): ArrayList<TDataWVInfo> {
    // Changes the shared presenter.ymdData[0] in place, setting its index to the first entry equal
    // to year. If nothing matches, the earlier index stays. The returned list wraps that same
    // object, not a copy.
    val yearInfo = presenter.ymdData[0]
    for (i in yearInfo.items.indices) {
      if (yearInfo.items[i] == year) {
        yearInfo.index = i
        break
      }
    }
    val list = ArrayList<TDataWVInfo>()
    list.add(yearInfo)
    return list
  }

  fun addWatchers(holder: BaseViewHolder) {
    // Each bind makes fresh watcher objects. The tags set below let the removal loop in
    // onBindViewHolder find them on the next bind.
    val remarkWatcher = RemarkWatcher(this)
    val numberPeopleWatcher = PeopleCountWatcher(this)
    val heavenWatcher = AmountEditWatcher(this)
    val standardWatcher = StandardInputWatcher(this)
    holder.findView<EditText>(R.id.et_remark).addTextChangedListener(remarkWatcher)
    holder.findView<EditText>(R.id.et_number_people).addTextChangedListener(numberPeopleWatcher)
    holder.findView<EditText>(R.id.et_heaven).addTextChangedListener(heavenWatcher)
    holder.findView<EditText>(R.id.et_standard).addTextChangedListener(standardWatcher)
    // Each watcher is kept in its field's tag so the next bind of this row can remove it.
    holder.findView<EditText>(R.id.et_remark).tag = remarkWatcher
    holder.findView<EditText>(R.id.et_number_people).tag = numberPeopleWatcher
    holder.findView<EditText>(R.id.et_heaven).tag = heavenWatcher
    holder.findView<EditText>(R.id.et_standard).tag = standardWatcher
  }

  // Keeps the amount to two decimals and below 100,000,000
  fun validateAmount(s: Editable?): Boolean {
    // Returns true only for null input. For any text it trims the Editable in place and returns
    // false.
    if (s == null) {
      return true
    }

    var value = s.toString()
    // A lone "." becomes "0.", and value is read again so the checks below see "0.".
    if (TextUtils.equals(".", s.toString())) {
      s.insert(0, "0")
      value = s.toString()
    }

    val startIndex = value.indexOf(".")
    // The text is parsed directly, and empty text counts as 0.
    val amount = if (value.isEmpty()) 0.0 else value.toDouble()
    if (startIndex <= 0) {
      // Without a dot, or with the dot first, a value above 99999999.99 loses its last digit. For
      // example, "123456789" becomes "12345678".
      if (amount > 99999999.99) {
        s.delete(value.length - 1, value.length)
      }
    } else {
      // A third decimal digit is removed: "1.234" has its dot at 1, so the text is 5 long, 5 - 1 -
      // 1 = 3 > 2, and delete(4, 5) leaves "1.23". Otherwise an amount that is too large loses the
      // digit just before the dot, so "123456789.5" becomes "12345678.5".
      if (value.length - startIndex - 1 > 2) {
        s.delete(startIndex + 3, startIndex + 4)
      } else if (amount > 99999999.99) {
        s.delete(startIndex - 1, startIndex)
      }
    }
    return false
  }

  init {
    employeeInfo = emp
    rbDetail = tRbDetail
    this.presenter = presenter
    // The list is a new mutable copy of transformList(), so the clear and addAll calls in
    // updateDetail and setRbDetail can change it.
    items = rbDetail.transformList().toMutableList<Any?>()
    // Each option list gets one TDataWVInfo column, with the first entry selected.
    trainSeatOptions.add(TDataWVInfo(arrayListOf<String>("硬座", "软座", "硬卧", "软卧", "一等座", "二等座", "商务座", "高级软卧"), 0))
    flightCabinOptions.add(TDataWVInfo(arrayListOf<String>("经济舱", "公务舱", "头等舱"), 0))
  }
}
