/*
 * Shows the presenter's cost type dialog when the view is clicked.
 */
package app.oa.adapter

import android.view.View

class SaveInvoiceClickListener(private val holder: RbDetailAdapter) : View.OnClickListener  {
    override fun onClick(v: View?) {
        holder.presenter.setCostTypeDialogVisible(true)
    }
}
