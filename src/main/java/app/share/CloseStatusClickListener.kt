/*
 * Closes the add-status popup, which also clears its input, then hides the keyboard through a
 * posted HideKeyboardTask.
 */
package app.share

import android.view.View

class CloseStatusClickListener
internal constructor(val owner: AddStatusPopup) : View.OnClickListener {

    override fun onClick(view: View?) {
        owner.dismiss()
        // 隐藏下软键盘
        this.owner.contentView.post(HideKeyboardTask(this))
    }
}
