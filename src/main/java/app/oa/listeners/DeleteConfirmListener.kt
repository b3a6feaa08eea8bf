/*
 * When the dialog is confirmed, removes the detail at the stored position, then gives the shorter
 * list to the adapter and refreshes the enabled items.
 */
package app.oa.listeners

import android.content.DialogInterface

class DeleteConfirmListener(
    private val parent: DeleteDetailAction, private val position: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        parent.fragment.details.removeAt(position)
        parent.fragment.adapter.setItems(parent.fragment.details)
        parent.fragment.refreshEnableItems()
    }
}
