/*
 * Click handler that makes the host OAEnterInvoiceAcitvity update this view's date; any other
 * context throws ClassCastException.
 */
package app.invoice.dialog

import android.view.View

import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity
import com.jalverix.quarolor.oa.view.OAEnerInvoiceView

class InvoiceDateClickListener(private val view: OAEnerInvoiceView) : View.OnClickListener{
    override fun onClick(v: View?) {
        (view.context as OAEnterInvoiceAcitvity).updateDate(view)
    }
}
