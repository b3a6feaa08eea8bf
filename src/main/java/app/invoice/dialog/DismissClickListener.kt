/*
 * Click listener that only dismisses the CityPickPopup it was built with.
 */
package app.invoice.dialog

import android.view.View

internal class DismissClickListener(
    private val popup: CityPickPopup
) : View.OnClickListener {

    override fun onClick(v: View?) {
        popup.dismiss()
    }
}
