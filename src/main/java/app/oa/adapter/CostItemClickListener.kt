/*
 * Routes a tap on a cost row by item type. A TCostAttribution opens the detail-adding screen in
 * mode 2 with the current cost sharings. Any other item opens invoice entry for a result, seeded
 * with the invoices already on the presenter's bean.
 */
package app.oa.adapter

import android.app.Activity
import android.view.View
import app.cache2.ForwardRouter
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity
import com.jalverix.quarolor.oa.bean.TCostAttribution
import com.jalverix.quarolor.oa.bean.TOCRBill

class CostItemClickListener(private val holder: RbDetailAdapter,
                            private val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (item is TCostAttribution) {
            //费用分摊跳转界面
            ForwardRouter.startAddDetail(holder.context,
                    2, holder.employeeInfo, holder.rbDetail.costSharings, false, AddRbDetailedActivity.REQ_LEAVE_CITY_ALT)
        } else {
            //添加发票
            val activity = holder.context as Activity
            // The unchecked cast needs invoices to be an ArrayList at runtime, since the intent
            // factory takes that type.
            val invoiceList = holder.presenter.model.getBean().invoices as ArrayList<TOCRBill>
            // The result is read under REQ_BILL_LIST, as the bill list.
            activity.startActivityForResult(
                    OAEnterInvoiceAcitvity.createIntent(activity, "", invoiceList, false), AddRbDetailedActivity.REQ_BILL_LIST)
        }
    }
}
