/*
 * Hides the keyboard for the add-status popup's activity when run.
 */
package app.share

import app.util2.AppUtils

class HideKeyboardTask
internal constructor(val owner: CloseStatusClickListener) : Runnable {

    override fun run() {
        AppUtils.hideKeyboard(this.owner.owner.activity)
    }
}
