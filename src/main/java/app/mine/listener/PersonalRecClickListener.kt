/*
 * Forwards each click to the activity's confirmDisableRecommend and ignores which view was
 * clicked, so one instance can serve several views.
 */
package app.mine.listener

import android.view.View
import com.jalverix.quarolor.mine.activity.PersonalRecActivity

class PersonalRecClickListener(val activity: PersonalRecActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Turning off asks for confirmation first.
        activity.confirmDisableRecommend()
    }
}
