/*
 * Runs the activity's back handling on a dialog button press, whichever button was pressed.
 */
package app.oa.listener

import android.content.DialogInterface
import com.jalverix.quarolor.oa.activity.CollectionAccountEditAct

class BackPressedDialogListener(private val activity: CollectionAccountEditAct) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.onBackPressed()
    }
}
