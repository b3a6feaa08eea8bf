/*
 * Dismisses the photo sheet, then reports the pick-photo button id to its onItemClickListener.
 */
package app.invoice.dialog

import android.view.View
import com.jalverix.quarolor.R

internal class PickPhotoListener(
    private val sheet: PhotoPickPopup
) : View.OnClickListener {

    override fun onClick(v: View?) {
        sheet.dismiss()
        sheet.onItemClickListener(R.id.btn_pick_photo)
    }
}
