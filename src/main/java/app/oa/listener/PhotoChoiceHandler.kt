/*
 * Maps the id of the tapped popup button to an action. Pick photo opens the picture picker, take
 * photo requests camera permission, and other ids are ignored.
 */
package app.oa.listener

import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.OAEnterInvoiceAcitvity

class PhotoChoiceHandler(private val activity: OAEnterInvoiceAcitvity) : (Int) -> Unit {

    override fun invoke(id: Int) {
        onPhotoOptionSelected(id)
    }

    fun onPhotoOptionSelected(id: Int) {
        if (id == R.id.btn_pick_photo) {
            activity.openPic()
        }else if (id == R.id.btn_take_photo) {
            activity.requestCameraPermission()
        }
    }

}
