/*
 * Toggles the soft keyboard for the add-status popup's activity when run.
 */
package app.share

import app.util2.AppUtils

class ShowKeyboardTask
internal constructor(val owner: AddStatusPopup) : Runnable {

    override fun run() {
        AppUtils.toggleKeyboard(this.owner.activity)
    }
}
