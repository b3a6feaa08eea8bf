/*
 * Dismisses the photo sheet, then reports the take-photo button id to its onItemClickListener.
 */
package app.invoice.dialog

import android.view.View
import com.jalverix.quarolor.R

internal class TakePhotoListener(
    private val sheet: PhotoPickPopup
) : View.OnClickListener {

    override fun onClick(v: View?) {
        sheet.dismiss()
        sheet.onItemClickListener(R.id.btn_take_photo)
    }
}
