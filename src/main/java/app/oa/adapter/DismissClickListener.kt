/*
 * One shared listener that dismisses the dialog it is attached to, whichever button was pressed.
 */
package app.oa.adapter

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
