/*
 * Shows two tappable summary rows for an approval: a reimbursement total and a cost-attribution
 * total, both computed from an ApproveModel passed in the arguments. onCreate reads the model.
 * onCreateView then inflates the layout and runs initView before initData, because initData reads
 * the lateinit views and the visibility that initView sets. Each row is shown only when the model
 * has matching items, and each row's click listener receives this fragment. When a result comes
 * back with RESULT_OK and request code 1, the model is replaced from the "approveModel" extra and
 * the totals are recomputed, while row visibility stays as it was set at creation.
 */
package com.jalverix.quarolor.oa.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.oa.listeners.ApproveSplitClickListener
import app.oa.listeners.ApproveTotalClickListener
import com.jalverix.quarolor.R
import com.jalverix.quarolor.bean.ReimTravelBean
import com.jalverix.quarolor.bean.TTravelAllowance
import com.jalverix.quarolor.frame.fragment.BaseFragment
import com.jalverix.quarolor.oa.bean.OtherRbBean
import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean
import com.jalverix.quarolor.oa.model.ApproveModel
import java.text.DecimalFormat

class ApproveReimbureFragmentV2 : BaseFragment() {

    /**
     * Null until onCreate reads the arguments, and replaced whenever a matching activity result
     * carries a new model.
     */
    private var approveModel: ApproveModel? = null

    private lateinit var llReim: View
    private lateinit var llCostAttribution: View
    private lateinit var tvReimAmount: TextView
    private lateinit var tvCaAmount: TextView

    /**
     * Always two decimals and no grouping, so 1234.5 prints as "1234.50" and 0.0 prints as "0.00".
     */
    val amountFormat = DecimalFormat("##0.00")

    /**
     * onActivityResult compares the incoming request code against this value to decide which
     * results update the model.
     */
    val requestCode = 1

    companion object {
        /**
         * Stores the model as a Parcelable under "approveModel", the same key that onCreate and
         * onActivityResult read back.
         */
        fun newInstance(approveModel: ApproveModel): ApproveReimbureFragmentV2 {
            var bundle = Bundle()
            bundle.putParcelable("approveModel", approveModel)
            var fragment = ApproveReimbureFragmentV2()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun getModel(): ApproveModel? {
        return approveModel
    }

    /**
     * True when any of the four reimbursement lists is non-empty, and false when there is no
     * model, which keeps the row hidden.
     */
    fun hasReimItems(): Boolean {
        if (approveModel != null) {
            return !approveModel!!.reimTravelList.isEmpty()
                    || !approveModel!!.otherRbBeanList.isEmpty()
                    || !approveModel!!.gettTravelAllowances().isEmpty()
                    || !approveModel!!.reimbursemenList.isEmpty()
        }
        return false
    }

    fun hasCostAttributions(): Boolean {
        if (approveModel != null) {
            return !approveModel!!.gettCostAttributions().isEmpty()
        }
        return false
    }

    fun initData() {
        var amount = 0.0
        // The !! calls below rely on this check, because the row is only visible when hasReimItems
        // found a model.
        if (llReim.visibility == View.VISIBLE) {
            // Type 2 adds the travel, other and allowance entries, and any other type uses only
            // reimbursemenList. A blank checkamt counts as zero, so amounts "12.5" and "" give
            // 12.50.
            if (approveModel != null && approveModel!!.ireimtype == 2) {
                amount += approveModel!!.reimTravelList.fold(0.0, { sum: Double, element: ReimTravelBean ->
                    sum + if (!TextUtils.isEmpty(element.checkamt)) {
                        element.checkamt.toDouble()
                    } else {
                        0.0
                    }
                })

                amount += approveModel!!.otherRbBeanList.fold(0.0, { sum: Double, element: OtherRbBean ->
                    sum + if (!TextUtils.isEmpty(element.checkamt)) {
                        element.checkamt.toDouble()
                    } else {
                        0.0
                    }
                })

                amount += approveModel!!.gettTravelAllowances().fold(0.0, { sum: Double, element: TTravelAllowance ->
                    sum + element.checkAmount
                })

            } else {
                amount += approveModel!!.reimbursemenList.fold(0.0, { sum: Double, element: ReimbursemenBean ->
                    sum + if (!TextUtils.isEmpty(element.checkamt)) {
                        element.checkamt.toDouble()
                    } else {
                        0.0
                    }
                })
            }

            tvReimAmount.text = amountFormat.format(amount)
        }

        // Resets the running total so the cost-attribution sum does not include the reimbursement
        // amount.
        amount = 0.0
        if (llCostAttribution.visibility == View.VISIBLE) {
            amount += approveModel!!.gettCostAttributions().fold(0.0, { sum: Double, element: TCostAttribution ->
                sum + if (!TextUtils.isEmpty(element.checkAmount)) {
                    element.checkAmount.toDouble()
                } else {
                    0.0
                }
            })

            tvCaAmount.text = amountFormat.format(amount)
        }
    }

    fun initView(view: View) {

        llReim = view.findViewById(R.id.ll_reim)
        llCostAttribution = view.findViewById(R.id.ll_cost_attribution)
        tvCaAmount = view.findViewById(R.id.tv_ca_amount)
        tvReimAmount = view.findViewById(R.id.tv_reim_amount)



        // Visibility is set only here, and initData later fills only the rows left VISIBLE.
        llReim.visibility = if (hasReimItems()) {
            View.VISIBLE
        } else {
           View.GONE
        }

        llCostAttribution.visibility = if (hasCostAttributions()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        llReim.setOnClickListener(ApproveTotalClickListener(this))
        llCostAttribution.setOnClickListener(ApproveSplitClickListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result with no data, or one that is not RESULT_OK, leaves the current model and totals
        // unchanged.
        if (data == null) {
            return
        }

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == this.requestCode) {
            approveModel = data.getParcelableExtra("approveModel")
            initData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        approveModel = arguments?.getParcelable<ApproveModel>("approveModel")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_approve_reim_v2, container, false)

        initView(view)

        initData()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
