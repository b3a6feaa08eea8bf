/*
 * A single shared instance that dismisses whichever dialog reported the click; a null dialog
 * throws.
 */
package app.oa.listener

import android.content.DialogInterface

object DismissDialogListener2 : DialogInterface.OnClickListener  {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }

}
