/*
 * Displays a read-only reimbursement detail: the total, the copy range, the reimbursement type,
 * the remark and a list of detail rows, all taken from the arguments that newInstance packs.
 * onCreateView only inflates the layout, and onActivityCreated fills it through requireView, so
 * filling happens after the view exists. updatePayeeInfo is called from outside to reveal and fill
 * the payee bank section. Like the rest of the filling code, it needs the view to exist, since
 * requireView throws IllegalStateException otherwise.
 */
package com.jalverix.quarolor.oa.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.cache2.NumberFormatter
import app.oa.listeners.CopyDetailClickListener
import app.oa.listeners.ReimburseDetailAdapter2
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.fragment.BaseFragment
import com.jalverix.quarolor.oa.bean.OAPayeeInfoBean
import com.jalverix.quarolor.oa.bean.reimbursement.TRbDetail
import com.jalverix.quarolor.view.MyListViewNoClick
import com.jalverix.quarolor.view.changeview.ChangeWordTextView

class NewReimburseDetailFragment : BaseFragment() {

    /**
     * Treats the literal text "null" like an empty string, so both "" and "null" return true.
     */
    fun isEmptyOrNull(s: String): Boolean {
        return TextUtils.isEmpty(s) || TextUtils.equals("null", s)
    }

    companion object {
        /**
         * The keys written here must match the ones read back in onActivityCreated.
         */
        fun newInstance(details: ArrayList<TRbDetail>, total: String, cc: String, remark: String,
                        appType: Int, reimTypeName: String): NewReimburseDetailFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("details", details)
            bundle.putString("total", total)
            bundle.putString("cc", cc)
            bundle.putString("remark", remark)
            bundle.putInt("appType", appType)
            bundle.putString("reimTypeName", reimTypeName)
            val fragment = NewReimburseDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // arguments!! assumes the fragment was created through newInstance, and the getters return
        // null for any missing key.
        val details = arguments!!.getParcelableArrayList<TRbDetail>("details")
        val total = arguments!!.getString("total")
        val cc = arguments!!.getString("cc")
        val remark = arguments!!.getString("remark")
        val appType = arguments!!.getInt("appType")
        val reimTypeName = arguments!!.getString("reimTypeName")

        //报销总额
        val tvReimName = requireView().findViewById<ChangeWordTextView>(R.id.tv_reim_name)
        // Builds the heading in the form 报销总额<amount>元 from the total after
        // NumberFormatter.formatThousands.
        val strReimName = String.format("报销总额%s元", NumberFormatter.formatThousands(total))
        tvReimName.setText(strReimName)



        // Only this exact text hides the copy row, so any other count string, including one with
        // different spacing, shows it. The click listener below is attached in both cases.
        if (TextUtils.equals("0个部门, 0个同事", cc)) {
            requireView().findViewById<LinearLayout>(R.id.tv_reim_copy_ll).visibility = View.GONE
        } else {
            //抄送范围
            val tvReimCopy = requireView().findViewById<ChangeWordTextView>(R.id.tv_reim_copy)
            val strReimCopy = String.format("抄送范围:  %s", cc)
            tvReimCopy.setText(strReimCopy)
            requireView().findViewById<LinearLayout>(R.id.tv_reim_copy_ll).visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.tv_reim_copy_ll).setOnClickListener(CopyDetailClickListener(this))

        //报销类型
        if (!TextUtils.isEmpty(reimTypeName) && appType != 15) {
            val tvReimType = requireView().findViewById<ChangeWordTextView>(R.id.tv_reimburse_type)
            tvReimType.visibility = View.VISIBLE
            val strReimName = String.format("报销类型(%s)", reimTypeName)
            tvReimType.text = strReimName
        } else {
            requireView().findViewById<ChangeWordTextView>(R.id.tv_reimburse_type).visibility = View.GONE
        }

        //申请描述
        val tvReimComment = requireView().findViewById<ChangeWordTextView>(R.id.tv_reim_comment)
        tvReimComment.text = remark


        val lvReimburseDetail = requireView().findViewById<MyListViewNoClick>(R.id.lv_reimburse_detail)
        // The adapter receives the fragment, appType, the detail list and the host activity, and
        // each row uses item_oa_new_rb_detail.
        val adapter = ReimburseDetailAdapter2(this, appType, details, requireActivity(), details, R.layout.item_oa_new_rb_detail)
        lvReimburseDetail.adapter = adapter

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_oa_detail_reimburse_new, container, false)
    }

    fun updatePayeeInfo(oaPayeeInfoBean: OAPayeeInfoBean) {
        // The payee section stays hidden until this call makes it visible.
        val llPayeeInfo = requireView().findViewById<LinearLayout>(R.id.ll_payee_info)
        llPayeeInfo.visibility = View.VISIBLE

        val tvBankAccount = requireView().findViewById<TextView>(R.id.tv_bankAccount)
        tvBankAccount.text = oaPayeeInfoBean.bankAccount

        val tvBankCard = requireView().findViewById<TextView>(R.id.tv_bankCard)
        tvBankCard.text = oaPayeeInfoBean.bankCard

        val tvBankName = requireView().findViewById<TextView>(R.id.tv_bankName)
        // bankBean and city must be non-null here, because !! throws NullPointerException
        // otherwise.
        tvBankName.text = oaPayeeInfoBean.bankBean!!.bankName

        val tvBankCity = requireView().findViewById<TextView>(R.id.tv_bank_city)
        tvBankCity.text = oaPayeeInfoBean.city!!.getCityDes()

        val tvBranchBank = requireView().findViewById<TextView>(R.id.tv_branch_bank)
        tvBranchBank.text = oaPayeeInfoBean.branchBank

        val tvBankCode = requireView().findViewById<TextView>(R.id.tv_bank_code)
        tvBankCode.text = oaPayeeInfoBean.cnapsCode


        val tvPayeeInfoTAb = requireView().findViewById<TextView>(R.id.tv_payee_info_tab)
        // Fake bold makes the tab title look heavier without needing a bold font.
        val textPaint = tvPayeeInfoTAb.getPaint()
        textPaint.setFakeBoldText(true)
    }

    /**
     * Views in this fragment are looked up as locals, so no field references need clearing here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
