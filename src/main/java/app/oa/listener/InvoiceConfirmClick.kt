/*
 * Confirm handler for the invoice entry screen. It reads a TOCRBill from each OAEnerInvoiceView in
 * ll_content and stops at the first one whose dataCheck is non-empty. Otherwise it returns
 * activity.datas under "detailBillList" with RESULT_OK.
 */
package app.oa.listener

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import app.util2.AppUtils
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity
import com.jalverix.quarolor.oa.bean.TOCRBill
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView
import java.util.ArrayList

class InvoiceConfirmClick(private val activity: OAEnterInvoiceAcitvity) : View.OnClickListener {

    override fun onClick(v: View) {
        //判断相应的信息是否填写完整
        if (activity.isAdd) {
            val llContent = activity.findViewById<View>(R.id.ll_content) as LinearLayout
            // Only add mode requires at least one invoice row. In edit mode an empty container
            // continues and returns datas unchanged.
            if (llContent.childCount == 0) {
                AppUtils.showToast(activity, "请添加发票")
                return
            }
        }

        val tocrBillBeanList = ArrayList<TOCRBill>()
        val llContent2 = activity.findViewById<View>(R.id.ll_content) as LinearLayout
        val count = llContent2.childCount
        for (i in 0 until count) {
            // Each child is cast to OAEnerInvoiceView, so ll_content must hold only such views.
            val view = (activity.findViewById<View>(R.id.ll_content) as LinearLayout).getChildAt(i) as OAEnerInvoiceView
            val tocrBill = view.getTOCRBillBean()
            //判断发票信息的填写的有效性
            if (!TextUtils.isEmpty(tocrBill.dataCheck)) {
                // Rows are numbered from 1, so the second child reports as invoice 2, and nothing
                // is returned.
                AppUtils.showToast(activity, "发票" + (i + 1) + "," + tocrBill.dataCheck)
                return
            }

            tocrBillBeanList.add(tocrBill)
        }
        // In edit mode the collected rows replace datas; in add mode they are appended after the
        // existing entries.
        if (!activity.isAdd && !tocrBillBeanList.isEmpty()) {
            activity.datas.clear()
        }

        activity.datas.addAll(tocrBillBeanList)

        AppUtils.hideKeyboard(activity)
        val data = Intent()
        data.putExtra("detailBillList", activity.datas)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
