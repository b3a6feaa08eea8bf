/*
 * Handles taps on the list's add buttons by matching the bound item against the rbDetail
 * INVOICE_BTN and SHARE_BTN markers. Each branch checks a count kept in rbDetail before acting,
 * and shows only a toast once the limit is reached. The sharing branch opens the cost-sharing
 * editor with the current sharing list and the REQ_LEAVE_CITY_ALT request code.
 */
package app.oa.adapter

import android.view.View
import app.cache2.ForwardRouter
import app.util2.AppUtils
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity

class AddItemClickListener(private val holder: RbDetailAdapter,
                           private val item: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Caps: 5 invoices and 20 cost-sharing lines. Other items do nothing.
        if (item == holder.rbDetail.INVOICE_BTN) {
            //添加发票
            if (holder.rbDetail.invoices.size < 5) {
                // Below the invoice limit, this branch's only action is calling setLoading(true)
                // on the presenter.
                holder.presenter.setLoading(true)
            } else {
                AppUtils.showToast(holder.context, "最多可添加5张发票")
            }
        } else if (item == holder.rbDetail.SHARE_BTN) {
            // Counts 0 to 19 allow another line; at 20 only a toast is shown.
            if (holder.rbDetail.costSharings.size < 20) {
                //费用分摊跳转界面
                ForwardRouter.startAddDetailWithTitle(holder.context,
                        2, holder.employeeInfo, holder.rbDetail.costSharings, true,
                        AddRbDetailedActivity.REQ_LEAVE_CITY_ALT, "费用分摊")
            } else {
                AppUtils.showToast(holder.context, "最多可添加20分摊明细")
            }
        }
    }
}
