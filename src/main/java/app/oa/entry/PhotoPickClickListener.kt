/*
 * Routes a clicked view id to the presenter: pick-photo opens a confirm dialog, take-photo
 * requests camera permission, and other ids do nothing.
 */
package app.oa.entry

import com.jalverix.quarolor.R

class PhotoPickClickListener(val presenter: AddRbDetailedPresenter) : Function1<Int, Unit> {
    override fun invoke(id: Int) {
        event(id)
    }

    fun event(id: Int) {
        if (id == R.id.btn_pick_photo) presenter.showConfirmDialog()
        else if (id == R.id.btn_take_photo) presenter.requestCameraPermission()
    }
}
