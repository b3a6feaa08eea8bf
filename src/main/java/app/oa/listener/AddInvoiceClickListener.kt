/*
 * Caps invoices at five. Below five entries it clears the activity's itemView and shows the
 * picture source popup dimmed; at five or more it only shows a toast.
 */
package app.oa.listener

import android.view.View
import app.util2.AppUtils
import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity

/**
 * 添加发票点击监听
 */
class AddInvoiceClickListener(private val activity: OAEnterInvoiceAcitvity) : View.OnClickListener  {
    override fun onClick(v: View?) {
        if (activity.getDataSize() < 5) {
            activity.itemView = null
            activity.selectPicPop.showWithDim()
        } else {
            AppUtils.showToast(activity, "最多可添加5张发票")
        }
    }
}
