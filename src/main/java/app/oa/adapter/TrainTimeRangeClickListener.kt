/*
 * Opens the time wheel in end-time mode, seeded from a time already chosen. The result returns
 * under REQ_END_TIME.
 */
package app.oa.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.view.timewheel.TDataWVInfo
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2

class TrainTimeRangeClickListener(private val owner: RbDetailAdapter, private val startTimeView: TextView, private val endTimeView: TextView) : View.OnClickListener {
    override fun onClick(it: View) {
        // The end time is used when it is set, and otherwise the start time. For example, a
        // placeholder end and a chosen start seed the wheel from the start.
        var time: String = startTimeView.text.toString()
        if ("选择时间" != endTimeView.text.toString()) {
            time = endTimeView.text.toString()
        }
        val opsList = ArrayList<TDataWVInfo>()
        // With neither time chosen, the presenter's default options are used. If selectYear
        // returns null, the list stays empty.
        if ("选择时间" != time) {
            owner.selectYear(time).let {
                if (it != null) {
                    opsList.addAll(it)
                }
            }
        } else {
            opsList.addAll(owner.presenter.ymdData)
        }
        (owner.context as Activity).startActivityForResult(
            TimeWheelActivityV2.createIntent(owner.context, false, opsList),
            AddRbDetailedActivity.REQ_END_TIME
        )
    }
}
