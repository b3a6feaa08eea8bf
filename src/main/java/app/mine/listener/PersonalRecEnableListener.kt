/*
 * Dialog button handler that only sets the personal recommendation checkbox back to checked; any
 * further effect depends on listeners attached to that box.
 */
package app.mine.listener

import android.content.DialogInterface
import android.widget.CheckBox
import com.jalverix.quarolor.R
import com.jalverix.quarolor.mine.activity.PersonalRecActivity

class PersonalRecEnableListener(val activity: PersonalRecActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.findViewById<CheckBox>(R.id.cb_personal_rec).isChecked = true
    }
}
