/*
 * Dialog button handler that asks PersonalRecActivity to switch personal recommendation off
 * through updateRecommend(false).
 */
package app.mine.listener

import android.content.DialogInterface
import com.jalverix.quarolor.mine.activity.PersonalRecActivity

class PersonalRecDisableListener(val activity: PersonalRecActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.updateRecommend(false)
    }

}
