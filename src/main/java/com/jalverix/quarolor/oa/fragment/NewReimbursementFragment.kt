/*
 * Fragment holding a reimbursement form: a type name, a remark, a list of expense detail rows
 * shown through an adapter, and an optional payee account card. The Parcelable "emp" and int
 * "fromType" arguments are read in onActivityCreated, which then builds the list adapter and
 * attaches the click listeners, so adapter and emp exist only from that point on. Results of
 * screens started with the four request codes arrive in onActivityResult, which updates the type
 * or the details list. Each such change calls refreshEnableItems, which sends the total amount and
 * the type name to the host EntryApplyActivity. The payee text views stay null until bindPayeeView
 * is called, and the payee setters do nothing before then.
 */
package com.jalverix.quarolor.oa.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.net.FormParams
import app.oa.adapter.ReimburseDetailAdapter
import app.oa.entry.view.ReimburseView
import app.oa.listeners.AddDetailClickListener
import app.oa.listeners.CollectionAccountClickListener
import app.oa.listeners.DeleteDetailAction
import app.oa.listeners.EditDetailAction
import app.oa.listeners.SelectTypeClickListener
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.fragment.BaseFragment
import com.jalverix.quarolor.oa.activity.EntryApplyActivity
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.bean.OAPayeeInfoBean
import com.jalverix.quarolor.oa.bean.ReiburseNameBean
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import com.jalverix.quarolor.oa.model.NewReimburseModel
import com.jalverix.quarolor.view.CustomListView

class NewReimbursementFragment : BaseFragment(), ReimburseView {

    /**
     * Assigned in initData, so reading it before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var emp: EmployeeInfoBean
        private set
    lateinit var adapter: ReimburseDetailAdapter
        private set

    /**
     * These stay null until bindPayeeView runs, which is why setRemark checks for null and
     * updatePayeeInfo uses safe calls.
     */
    private var payView:View ?= null
    private var payAccountText:TextView ?= null
    private var bankNameText:TextView ?= null
    private var bankNumText:TextView ?= null
    private var payeeInfo:OAPayeeInfoBean ?= null

    /**
     * Request codes compared with requestCode in onActivityResult; they must stay distinct from
     * each other.
     */
    val reqTypeName = 0X01
    val reqAddDetail = 0X02
    val reqEditDetail = 0X03
    val reqPayee = 0X04

    /**
     * Position of the row being edited, which setEditIndex must set before an edit result comes
     * back; at -1, details.set throws IndexOutOfBoundsException.
     */
    private var editIndex = -1
    val details = ArrayList<TRbDetail>()
    var rimTypes = ArrayList<ReiburseNameBean>()
        private set

    private fun initData(){
        val args = arguments
        // The !! throws if the "emp" argument is missing, so the fragment has to be created
        // through newInstance.
        emp = args?.getParcelable<EmployeeInfoBean>("emp")!!
        // A fromType of 15 hides the type picker and fixes the type text, and getPayeeName relies
        // on that hidden state.
        if(arguments!!.getInt("fromType") == 15){
            val ll = requireView().findViewById<LinearLayout>(R.id.ll_type)
            ll.visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tv_type_name).text = "出差"
        }

        // The adapter receives the same details list object, so the later setItems(details) calls
        // pass it back that same list.
        adapter = ReimburseDetailAdapter(activity, details, R.layout.item_daily_reimbursement_detail)
        val listView = requireView().findViewById<CustomListView>(R.id.lv_detail)
        listView.adapter = adapter
    }

    fun refreshEnableItems(){
        val formParams = FormParams()
        // The total is sent as a Double string; for example, rows of "12.5" and "" send "12.5".
        formParams.addField("reimAmount",getTotalAmount().toString())
        formParams.addField("reimName",requireView().findViewById<TextView>(R.id.tv_type_name).text.toString())
        val activity = activity as EntryApplyActivity?
        activity!!.findEnableItems(true,formParams)
    }

    override fun showReimburseModel(model: NewReimburseModel) {
        requireView().findViewById<TextView>(R.id.tv_type_name).text = model.rimType
        requireView().findViewById<EditText>(R.id.et_remark).setText(model.remark)

        // The loaded rows replace the current ones instead of being appended to them.
        details.clear()
        details.addAll(model.rimDetail)
        adapter.setItems(details)
        refreshEnableItems()
    }

    private fun initListener(){
        adapter.onItemClickListener = EditDetailAction(this)
        adapter.onItemDeleteListener = DeleteDetailAction(this)
        requireView().findViewById<LinearLayout>(R.id.ll_add).setOnClickListener(
            AddDetailClickListener(this))

        requireView().findViewById<LinearLayout>(R.id.ll_type).setOnClickListener(SelectTypeClickListener(this))
    }

    override fun getDetailList(): MutableList<TRbDetail> {
        return details
    }

    fun setEditIndex(gIndex:Int){
        editIndex = gIndex
    }

    override fun getRemark(): String {
        val view = requireView().findViewById<EditText>(R.id.et_remark)
        return view.text.toString()
    }

    /**
     * Does not touch the remark. It sets the bank-name hint instead: empty input shows a
     * placeholder and makes the payee card clickable, while any other text is shown as the hint
     * and blocks clicks.
     */
    override fun setRemark(loadingStr: String?) {
        if(bankNameText != null){
            if(TextUtils.isEmpty(loadingStr)){
                bankNameText!!.hint = "尚未添加"
                payView!!.isClickable = true
            }else{
                bankNameText!!.hint = loadingStr

                payView!!.isClickable = false
            }
        }
    }

    /**
     * Returns the chosen type text while the type row is visible, and otherwise the same fixed
     * text that initData sets for fromType 15.
     */
    override fun getPayeeName(): String {
        val ll = requireView().findViewById<LinearLayout>(R.id.ll_type)
        if(ll.visibility == View.VISIBLE){
            val view = requireView().findViewById<TextView>(R.id.tv_type_name)
            return view.text.toString()
        } else {
            return "出差"
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initListener()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results that return RESULT_OK together with data are handled; cancelled or empty
        // results change nothing.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == reqTypeName) {
                //获取选中类型
                val reiburseNameBean = data.getParcelableExtra<ReiburseNameBean>("type")
                if (reiburseNameBean != null) {
                    requireView().findViewById<TextView>(R.id.tv_type_name).text = reiburseNameBean.cname
                    refreshEnableItems()
                }
            } else if (requestCode == reqAddDetail) {
                //新增明细成功
                val parcelable = data.getParcelableExtra<TRbDetail>("TRbDetail")
                if (parcelable != null) {
                    details.add(parcelable)
                    adapter.setItems(details)
                    refreshEnableItems()
                }
            } else if (requestCode == reqEditDetail) {
                //编辑明细成功
                val parcelable = data.getParcelableExtra<TRbDetail>("TRbDetail")
                if (parcelable != null) {
                    // Overwrites the row at editIndex instead of adding a new one.
                    details.set(editIndex, parcelable)
                    adapter.setItems(details)
                    refreshEnableItems()
                }
            } else if (requestCode == reqPayee) {
                val parcelable = data.getParcelableExtra<OAPayeeInfoBean>("payeeInfo")
                if (parcelable != null) {
                    updatePayeeInfo(parcelable)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_daily_reimbursement, container, false)

    fun getTotalAmount():Double{
        val iterator = details.iterator()
        var totalAmount = 0.0
        while(iterator.hasNext()){
            val next = iterator.next()
            totalAmount += if(TextUtils.isEmpty(next.trbDetailTop.feeAmount)){
                0.0
            } else {
                next.trbDetailTop.feeAmount.toDouble()
            }
        }
        return totalAmount
    }

    override fun updatePayeeInfo(oaPayeeInfoBean: OAPayeeInfoBean) {
        payeeInfo = oaPayeeInfoBean

        if(payeeInfo != null){
            // The safe calls make this a no-op until bindPayeeView has supplied the text views.
            payAccountText?.text = payeeInfo?.bankAccount
            bankNameText?.text = payeeInfo?.getBankName()
            bankNumText?.text = payeeInfo?.getPayBankLastNum()
        }
    }

    override fun getPayeeInfo(): OAPayeeInfoBean? {
        return payeeInfo
    }

    /**
     * Keeps the list and uses its first entry as the default type only when no type text is set
     * yet. A type already shown by showReimburseModel or by the fromType 15 case stays unchanged.
     */
    override fun showNameList(datas: ArrayList<ReiburseNameBean>) {
        rimTypes = datas

        val textView = requireView().findViewById<TextView>(R.id.tv_type_name)
        val type = textView.text.toString()
        if(TextUtils.isEmpty(type) && !rimTypes.isEmpty()){
            requireView().findViewById<TextView>(R.id.tv_type_name).text = rimTypes[0].cname
            refreshEnableItems()
        }
    }

    /**
     * The given view must contain the account, bank-name and bank-number text views; it is made
     * visible and its clicks go to CollectionAccountClickListener.
     */
    fun bindPayeeView(view: View) {
        this.payView = view
        view.visibility = View.VISIBLE
        payAccountText = view.findViewById(R.id.tv_pay_account)
        bankNameText = view.findViewById(R.id.tv_bank_name)
        bankNumText = view.findViewById(R.id.tv_bank_num)

        view.setOnClickListener(CollectionAccountClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores emp and fromType under the keys that initData reads back.
         */
        fun newInstance(emp: EmployeeInfoBean, fromType: Int): NewReimbursementFragment {
            val args = Bundle()
            args.putParcelable("emp",emp)
            args.putInt("fromType",fromType)
            val fragment = NewReimbursementFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
