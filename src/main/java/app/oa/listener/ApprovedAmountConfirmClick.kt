/*
 * Confirm handler for the modify-approved-amount screen. It copies each row's
 * et_modify_amount_value text into the matching bean of approveModel, then returns the model with
 * RESULT_OK and finishes. activity.viewMap holds the row views under group keys. Row i of a group
 * writes to item i of the matching approveModel list, so each list must be in the same order as
 * its views and at least as long. modifyType, and then ireimtype, choose which groups are read.
 */
package app.oa.listener

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.jalverix.quarolor.R
import com.jalverix.quarolor.bean.ReimTravelBean
import com.jalverix.quarolor.bean.TTravelAllowance
import com.jalverix.quarolor.oa.activity.OaModifyApprovedAmountAct
import com.jalverix.quarolor.oa.bean.OtherRbBean
import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean
import com.jalverix.quarolor.oa.model.ApproveModel

class ApprovedAmountConfirmClick(private val activity: OaModifyApprovedAmountAct, private val approveModel: ApproveModel) : View.OnClickListener {

    override fun onClick(v: View) {

        // Any modifyType other than modifyTypeDetail falls through to the "cost" rows in the else
        // branch.
        if (activity.modifyType == OaModifyApprovedAmountAct.modifyTypeDetail) {//费用报销修改

            // ireimtype 2 reads three row groups; any other value reads only the "reim_daily"
            // group.
            if (approveModel.ireimtype == 2) { //差旅

                // A missing key gives null and skips that group. The cast assumes the map stores a
                // List<View> under each key.
                val bt = activity.viewMap["reim_bt"] as List<View>?
                val ob = activity.viewMap["reim_ob"] as List<View>?
                val tt = activity.viewMap["reim_tt"] as List<View>?

                if (bt != null && !bt.isEmpty()) {
                    for (i in bt.indices) {
                        val etModifyAmountValue = bt[i].findViewById<EditText>(R.id.et_modify_amount_value)
                        // View i updates list entry i. For example, three views update entries 0,
                        // 1 and 2 and leave later entries unchanged.
                        val reimTravelBean = approveModel.reimTravelList[i] as ReimTravelBean
                        reimTravelBean.checkamt = etModifyAmountValue.text.toString()
                    }
                }

                if (ob != null && !ob.isEmpty()) {
                    for (i in ob.indices) {
                        val etModifyAmountValue = ob[i].findViewById<EditText>(R.id.et_modify_amount_value)
                        val otherRbBean = approveModel.otherRbBeanList[i] as OtherRbBean
                        // This bean is written through a setter, while the others are written
                        // through property syntax.
                        otherRbBean.setCheckamt(etModifyAmountValue.text.toString())
                    }
                }

                if (tt != null && !tt.isEmpty()) {
                    for (i in tt.indices) {
                        val etModifyAmountValue = tt[i].findViewById<EditText>(R.id.et_modify_amount_value)
                        val travelAllowance = approveModel.gettTravelAllowances()[i] as TTravelAllowance
                        // Here checkAmount is a Double, so the text is parsed; in the other groups
                        // the raw text is stored.
                        travelAllowance.checkAmount = java.lang.Double.parseDouble(etModifyAmountValue.text.toString())
                    }
                }

            } else {
                //日常报销
                val reiDailys = activity.viewMap["reim_daily"] as List<View>?
                if (reiDailys != null && !reiDailys.isEmpty()) {
                    for (i in reiDailys.indices) {
                        val etModifyAmountValue = reiDailys[i].findViewById<EditText>(R.id.et_modify_amount_value)
                        val reimbursemenBean = approveModel.reimbursemenList[i] as ReimbursemenBean
                        // Daily rows pair with reimbursemenList by index, the same way as the
                        // travel groups.
                        reimbursemenBean.checkamt = etModifyAmountValue.text.toString()
                    }
                }
            }
        } else {//费用分摊

            val costList = activity.viewMap["cost"] as List<View>?
            if (costList != null && !costList.isEmpty()) {

                for (i in costList.indices) {
                    val etModifyAmountValue = costList[i].findViewById<EditText>(R.id.et_modify_amount_value)
                    val costAttribution = approveModel.gettCostAttributions()[i] as TCostAttribution
                    // Cost rows store checkAmount as raw text, like the reimbursement beans.
                    costAttribution.checkAmount = etModifyAmountValue.text.toString()
                }
            }

        }

        val data = Intent()
        // The whole approveModel goes back under "approveModel", including the groups that were
        // not read on this path.
        data.putExtra("approveModel", approveModel)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
