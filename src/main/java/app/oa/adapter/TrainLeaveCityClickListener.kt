/*
 * Opens the area picker with type "1", and the result returns under REQ_DEPART_CITY. The owner's
 * context must be an Activity.
 */
package app.oa.adapter

import android.app.Activity
import android.view.View
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.oa.activity.ChoseAreaActivity

class TrainLeaveCityClickListener(private val owner: RbDetailAdapter) : View.OnClickListener {
    override fun onClick(it: View) {
        (owner.context as Activity).startActivityForResult(ChoseAreaActivity.createIntent(owner.context as Activity, "1"), AddRbDetailedActivity.REQ_DEPART_CITY)
    }
}
