/*
 * Click handler that passes the submit press to the activity presenter's submitResult.
 */
package app.oa.listener

import android.view.View
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity

class AddRbSubmitClick(private val activity: AddRbDetailedActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.presenter.submitResult()
    }
}
