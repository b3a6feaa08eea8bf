/*
 * Any dialog button it is attached to runs MineStatusAct's back handling, whichever button was
 * pressed.
 */
package app.home.listener

import android.content.DialogInterface
import com.jalverix.quarolor.home.activity.MineStatusAct

class ExitDialogListener(
    private val activity: MineStatusAct
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.onBackPressed()
    }
}
