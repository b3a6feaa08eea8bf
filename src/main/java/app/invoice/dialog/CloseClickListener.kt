/*
 * Click listener that only dismisses the CostTypePopup it was built with.
 */
package app.invoice.dialog

import android.view.View

internal class CloseClickListener(
    private val owner: CostTypePopup
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.dismiss()
    }
}
