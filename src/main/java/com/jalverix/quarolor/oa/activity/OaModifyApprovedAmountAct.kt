/*
 * Shows one editable amount row for each reimbursement or cost line of an ApproveModel passed in
 * the intent, and groups those rows in viewMap under category keys. initView reads the extras and
 * picks addReimViews or addCostViews by modifyType. It then wires the title bar's right button to
 * ApprovedAmountConfirmClick with the same model, after all rows exist. Every row's EditText gets
 * an ApprovedAmountWatcher, and filterAmountInput trims an Editable to at most two decimals and at
 * most 99999999.99.
 */
package com.jalverix.quarolor.oa.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.oa.listener.ApprovedAmountConfirmClick
import app.oa.listener.ApprovedAmountWatcher
import com.jalverix.quarolor.R
import com.jalverix.quarolor.frame.activity.BaseActivity
import com.jalverix.quarolor.oa.model.ApproveModel
import kotlinx.android.synthetic.main.act_oa_modify_approved_amount.*

class OaModifyApprovedAmountAct : BaseActivity() {

    // Holds the "modifyType" extra; any value other than modifyTypeDetail, including the default
    // 0, builds cost rows.
    var modifyType :Int = 0
    // Keys are "reim_bt", "reim_ob", "reim_tt", "reim_daily" or "cost", and a key is added only
    // when its list has at least one row.
    var viewMap : HashMap<String, List<View>> = HashMap()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_oa_modify_approved_amount)

        initView()
    }

    fun initView() {

        val approveModel = intent.getParcelableExtra<ApproveModel>("approveModel")
        // Without a model there is nothing to show, so the screen closes before any view is
        // touched.
        if (approveModel == null) {
            finish()
            return
        }

        val titleName = intent.getStringExtra("titleName")
        val heading = intent.getStringExtra("heading")
        modifyType = intent.getIntExtra("modifyType", 0)

        // An empty or missing extra falls back to the default title text, and tv_heading below
        // uses the same fallback.
        setTitle(if (TextUtils.isEmpty(titleName)) "审定金额" else titleName)
        defaultTitleBar.setRightText("确定", R.color.textcolour2c)

        tv_heading.text = if (TextUtils.isEmpty(heading)) "审定金额" else heading

        if (modifyType == modifyTypeDetail) {
            addReimViews(approveModel)
        }else {
            addCostViews(approveModel)
        }


        // The listener receives the same model instance the rows were built from.
        defaultTitleBar.getRightView().setOnClickListener(ApprovedAmountConfirmClick(this, approveModel))

    }

    fun addReimViews(approveModel: ApproveModel) {

        // An ireimtype of 2 gives the travel layout with three row groups; any other value uses
        // the daily reimbursement list.
        if (approveModel.ireimtype == 2) {
//            reim_bt 外出交通
//            reim_ob 其他费用
//            reim_tt 出差补贴
            val bt = ArrayList<View>()
            val ob = ArrayList<View>()
            val tt = ArrayList<View>()

            for (reimTravelBean in approveModel.reimTravelList) {


                // The row label joins fromid and arriveid around the connecting character.
                val key = "${reimTravelBean.fromid}到${reimTravelBean.arriveid}"
                val value = reimTravelBean.checkamt
                val view = createAmountRow(key, value)
                ll_content.addView(view)
                if (view != null) {
                    bt.add(view)
                }
            }

            for (otherRbBean in approveModel.otherRbBeanList) {
                val key = otherRbBean.name
                val value = otherRbBean.checkamt
                val view = createAmountRow(key, value)
                ll_content.addView(view)
                if (view != null) {
                    ob.add(view)
                }
            }

            // Labels count from 1, so index 0 gets the suffix 1, and an empty list gives the range
            // 0..-1, which runs no iterations.
            for (i in 0..(approveModel.gettTravelAllowances().size-1)) {
                        val key = "出差补贴${i+1}"
                        val value = "${approveModel.gettTravelAllowances()[i].checkAmount}"
                        val view = createAmountRow(key, value)
                        ll_content.addView(view)
                        if (view != null) {
                            tt.add(view)
                        }
                    }

            if (!bt.isEmpty()) {
                viewMap["reim_bt"] = bt
            }

            if (!ob.isEmpty()) {
                viewMap["reim_ob"] = ob
            }

            if (!tt.isEmpty()) {
                viewMap["reim_tt"] = tt
            }

        }else {
            val views = ArrayList<View>()
            for (reimBursemen in approveModel.reimbursemenList) {
                val key = reimBursemen.reiname
                val value = reimBursemen.checkamt
                val view = createAmountRow(key, value)
                // Here the row is collected before it is added to ll_content; the travel loops add
                // it first.
                if (view != null) {
                    views.add(view)
                }
                ll_content.addView(view)
            }

            if (!views.isEmpty()) {
                viewMap["reim_daily"] = views
            }
        }
    }

    fun addCostViews(approveModel: ApproveModel) {
        val costViews = ArrayList<View>()
        approveModel.gettCostAttributions().let {
            for (i in 0..it.size-1) {
                val key = "分摊金额" + (i+1)
                // The amount is read again by index from the same list the loop walks over, then
                // turned into text with toString.
                val value = approveModel.gettCostAttributions()[i].checkAmount
                val view = createAmountRow(key, value.toString())
                if (view != null) {
                    costViews.add(view)
                }
                ll_content.addView(view)
            }
        }


        if (!costViews.isEmpty()) {
            viewMap["cost"] = costViews
        }

    }

    @SuppressLint("InflateParams")
    fun createAmountRow(key: String, value: String): View? {
        // Inflated with a null parent, so the layout params of the row's root are not applied
        // until addView attaches it.
        val view =
            LayoutInflater.from(this).inflate(R.layout.view_modify_approved_amount, null, false)

        view.findViewById<TextView>(R.id.tv_modify_amount_key).text = key
        val editText = view.findViewById<EditText>(R.id.et_modify_amount_value)
        editText.setText(value)
        // Puts the cursor at the end of the prefilled amount.
        editText.setSelection(editText.text.toString().length)
        editText.addTextChangedListener(ApprovedAmountWatcher(this))


        return view
    }

    // Keeps at most two decimal places and trims input that exceeds 99999999.99.
    fun filterAmountInput(editable: Editable?): Boolean {

        // A null editable returns true; every other path returns false after making any edits.
        if (editable == null) {
            return true
        }
        var inputValue = editable.toString()

        // A lone "." becomes "0." so that the parse below gets a valid number.
        if (TextUtils.equals(".", editable.toString())) {
            editable.insert(0, "0")
            inputValue = editable.toString()
        }

        val indexOfDecimalPoint = inputValue.indexOf(".")
        val inputAmount = if (inputValue.isEmpty()) 0.0 else inputValue.toDouble()
        // No point gives -1. Input such as ".5" still gives index 0 and takes this branch.
        // Example: "123456789" is over the limit, so its last digit is dropped, leaving
        // "12345678".
        if (indexOfDecimalPoint <= 0 ) {
            if (inputAmount > 99999999.99) {
                editable.delete(inputValue.length - 1, inputValue.length)
            }
        }else {
            // Counts the digits after the point. "1.234" has 3, so the character at point+3 is
            // removed, leaving "1.23"; each call removes only one character.
            if (inputValue.length - indexOfDecimalPoint - 1 > 2) {
                editable.delete(indexOfDecimalPoint + 3, indexOfDecimalPoint + 4)
            } else if (inputAmount > 99999999.99) {
                // Removes the digit just before the point, so "123456789.5" becomes "12345678.5".
                editable.delete(indexOfDecimalPoint-1, indexOfDecimalPoint)
            }
        }

        return false
    }

    companion object {
        /**
         * initView compares the "modifyType" extra only with modifyTypeDetail, so modifyTypeCost
         * and any other value take the same path.
         */
        var modifyTypeDetail = 100
        var modifyTypeCost = 101

        fun newIntent(
            context: Context,
            approveModel: ApproveModel,
            modifyType: Int,
            titleName: String,
            heading: String
        ): Intent {
            val intent = Intent(context, OaModifyApprovedAmountAct()::class.java)
            intent.putExtra("approveModel", approveModel)
            intent.putExtra("titleName", titleName)
            intent.putExtra("heading", heading)
            intent.putExtra("modifyType", modifyType)
            return intent
        }
    }
}
