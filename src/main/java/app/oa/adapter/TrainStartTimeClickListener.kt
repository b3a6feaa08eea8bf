package app.oa.adapter

import android.app.Activity
import android.view.View
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2

/**
 * Opens the time wheel with flag true and the presenter's default options. The result returns
 * under REQ_START_TIME.
 */
class TrainStartTimeClickListener(private val owner: RbDetailAdapter) : View.OnClickListener {
    override fun onClick(it: View) {
        (owner.context as Activity).startActivityForResult(
            TimeWheelActivityV2.createIntent(owner.context,true,owner.presenter.ymdData),
            AddRbDetailedActivity.REQ_START_TIME
        )
    }
}
