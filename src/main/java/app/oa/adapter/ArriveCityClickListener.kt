package app.oa.adapter

import android.app.Activity
import android.view.View
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.oa.activity.ChoseAreaActivity

/**
 * Opens the area picker with type "2", and the result returns under REQ_ARRIVE_CITY. The context
 * must be an Activity.
 */
class ArriveCityClickListener(private val owner: RbDetailAdapter) : View.OnClickListener {
    override fun onClick(it: View) {
        (owner.context as Activity).startActivityForResult(
            ChoseAreaActivity.createIntent(owner.context as Activity, "2"),
            AddRbDetailedActivity.REQ_ARRIVE_CITY
        )
    }
}
