/*
 * Edits a payee's collection account, which holds an account name, card number, city, bank, branch
 * and bank number kept in an OAPayeeInfoBean. initData either fills the form from the bean passed
 * by createIntent or starts from an empty bean, and then creates the city popup and presenter.
 * initListener hooks into that popup, so onCreate must call initData before it. Bank and branch
 * picks come back through onActivityResult under SELECT_BANK and SELECT_SUB_BANK, and city lists
 * arrive through the CityListView method updateCityListData. Back asks for confirmation unless
 * isFormEmpty finds nothing entered.
 */
package com.jalverix.quarolor.oa.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.oa.bean.BankBean
import com.jalverix.quarolor.oa.bean.CollectionAccCityBean
import com.jalverix.quarolor.oa.bean.OAPayeeInfoBean
import kotlinx.android.synthetic.main.act_oa_cacc_edit.*
import app.crm.util.CrmDialogs
import app.invoice.dialog.CityPickPopup
import app.oa.entry.PayeePresenter
import app.oa.entry.view.CityListView
import app.oa.listener.BackPressedDialogListener
import app.oa.listener.BankNumberQueryListener
import app.oa.listener.BankPickListener
import app.oa.listener.CityChangedHandler
import app.oa.listener.CityPickListener
import app.oa.listener.CollectionAccountBackClick
import app.oa.listener.CollectionAccountSaveClick
import app.oa.listener.CollectionAccountSubmitClick
import app.oa.listener.DismissDialogListener2

class CollectionAccountEditAct : BaseActivity(),CityListView{
    /**
     * A true showPopupNow opens the popup right after the list is set; the !! requires the popup
     * to exist, which initData ensures.
     */
    override fun updateCityListData(cityList: ArrayList<CollectionAccCityBean>, showPopupNow: Boolean) {
        cityPopupWindow?.setCityList(cityList)
        if (showPopupNow){
            cityPopupWindow!!.showPopup()
        }

    }

    /**
     * Returns false at the first field holding a value, reading the text fields directly and city,
     * bank and branch from payeeInfo, where a null payeeInfo counts as empty.
     */
    fun isFormEmpty():Boolean{
        if (!TextUtils.isEmpty(et_bank_acc_name.text.toString())) return false
        if (!TextUtils.isEmpty(et_bank_card_no.text.toString())) return false
        if (payeeInfo?.city != null) return false
        if (payeeInfo?.bankBean != null) return false
        if (!TextUtils.isEmpty(payeeInfo?.branchBank)) return false
        if (!TextUtils.isEmpty(et_bank_number.text.toString())) return false
        return true
    }

    fun initData(){
        // A null extra, which createIntent allows, starts a new account.
        payeeInfo = intent.getParcelableExtra("payeeInfo")
        if (payeeInfo == null){
            payeeInfo = OAPayeeInfoBean()
        } else {

            // An existing bean must have city and bankBean set, because both are unwrapped with !!
            // and a null throws here.
            et_bank_acc_name.setText(payeeInfo!!.bankAccount)
            et_bank_card_no.setText(payeeInfo!!.bankCard)
            tv_back_city.text = payeeInfo!!.city!!.getCityDes()
            tv_open_bank.text = payeeInfo!!.bankBean!!.bankName
            tv_bank_sub.text = payeeInfo!!.branchBank
            et_bank_number.setText(payeeInfo!!.cnapsCode)
        }
        // Created after the form is filled; if initListener ran first, the ?. would skip attaching
        // the city click handler.
        cityPopupWindow = CityPickPopup(this)
        presenter = PayeePresenter(this)
    }
    @SuppressLint("SetTextI18n")
    fun initListener(){
        defaultTitleBar.setRightButton(R.string.btn_finish,Color.parseColor("#2C2C2C"),CollectionAccountSaveClick(this))
        defaultTitleBar.getBackView().setOnClickListener (CollectionAccountBackClick(this))
        ll_ll_bank_city.setOnClickListener(CollectionAccountSubmitClick(this))

        ll_bank.setOnClickListener(CityPickListener(this))

        ll_branch.setOnClickListener(BankPickListener(this))
        tv_query_union_number.setOnClickListener(BankNumberQueryListener(this))
        cityPopupWindow?.onCityClickListener = CityChangedHandler(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data change nothing.
        if (data != null && resultCode == Activity.RESULT_OK){
            //銀行
            if (requestCode == SELECT_BANK){
                val item = data.getParcelableExtra<BankBean>("bank")
                if (item != null) {
                    // Picking the bank that is already selected keeps the current branch; only a
                    // different bankId replaces it.
                    if (TextUtils.equals(item.bankId,payeeInfo?.bankBean?.bankId)){
                        return
                    }
                    payeeInfo?.bankBean  = item
                    tv_open_bank.text = item.bankName
                    // The branch is cleared on a bank change so that a branch chosen under the
                    // earlier bank is not kept with the new one.
                    payeeInfo?.branchBank = ""
                    tv_bank_sub.text = ""
                }
            //支行
            } else if (requestCode == SELECT_SUB_BANK){
                val item = data.getParcelableExtra<BankBean>("bank")
                if (item != null) {
                    tv_bank_sub.text = item.bankName
                    // branchBank stores only the branch name, read back from the text view, which
                    // holds item.bankName.
                    payeeInfo?.branchBank = tv_bank_sub.text.toString()
                }
            }

        }
    }

    var presenter: PayeePresenter? = null
    var cityPopupWindow:CityPickPopup? = null
    /**
     * The account being edited; initData leaves it non-null, although the code reaches it through
     * ?. and !!.
     */
    var payeeInfo:OAPayeeInfoBean? = null
    var lianHangHaoUrl = "http://www.lianhanghao.com/"

    override fun onBackPressed() {
        // With nothing entered, Back closes the screen straight away.
        if (isFormEmpty()){
            super.onBackPressed()
            return
        }
        // Otherwise a two-button dialog asks whether to discard the edits, and
        // BackPressedDialogListener handles the confirm button.
        CrmDialogs.showTwoButtonDialogWithRes(this, "取消","是否放弃已编辑的内容","确定",BackPressedDialogListener(this),R.drawable.dialog_round_bottomright, DismissDialogListener2)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_oa_cacc_edit)
        setTitle("收款帐号")
        initData()
        initListener()
    }
    companion object {
        /**
         * Request codes that onActivityResult uses to tell bank picks from branch picks.
         */
        @JvmStatic
        var SELECT_BANK = 1
        @JvmStatic
        var SELECT_SUB_BANK = 2
        @JvmStatic
        fun createIntent(context: Context, bean: OAPayeeInfoBean?): Intent {
            val intent = Intent(context, CollectionAccountEditAct()::class.java)
            intent.putExtra("payeeInfo", bean)
            return intent
        }
    }
}
