/*
 * Click listener that only dismisses the PhotoPickPopup it was built with.
 */
package app.invoice.dialog

import android.view.View

internal class CancelListener(
    private val sheet: PhotoPickPopup
) : View.OnClickListener {

    override fun onClick(v: View?) {
        sheet.dismiss()
    }
}
