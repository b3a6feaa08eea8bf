/*
 * Any dialog button it is attached to saves the status list through the activity's adapter; which
 * is ignored.
 */
package app.home.listener

import android.content.DialogInterface
import com.jalverix.quarolor.home.activity.MineStatusAct

class ClearDialogListener(
    private val activity: MineStatusAct
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.adapter.saveStatuses()
    }
}
