package app.oa.adapter

import android.app.Activity
import android.view.View
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2

/**
 * Opens the time wheel in mode true with the presenter's default options. The result arrives under
 * REQ_START_TIME.
 */
class TimeWheelClickListener(private val holder: RbDetailAdapter) : View.OnClickListener{
    override fun onClick(v: View?) {
        (holder.context as Activity).startActivityForResult(
                TimeWheelActivityV2.createIntent(holder.context, true, holder.presenter.ymdData),
                AddRbDetailedActivity.REQ_START_TIME)
    }
}
