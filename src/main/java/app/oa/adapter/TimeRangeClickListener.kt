/*
 * Opens the time wheel in mode false for a result under REQ_END_TIME. Its options are chosen from
 * the text already shown in the start and end views.
 */
package app.oa.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.jalverix.quarolor.oa.activity.AddRbDetailedActivity
import com.jalverix.quarolor.view.timewheel.TDataWVInfo
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2

class TimeRangeClickListener(private val holder: RbDetailAdapter,
                             private val startView: TextView,
                             private val endView: TextView) : View.OnClickListener   {
    override fun onClick(v: View?) {
        var startText = startView.text.toString()
        // The end text wins when it holds a value; "选择时间" marks a view with nothing chosen yet.
        if ("选择时间" != endView.text.toString()) {
            startText = endView.text.toString()
        }
        val options = ArrayList<TDataWVInfo>()
        // With a chosen date the options come from selectYear, and a null result leaves them
        // empty; otherwise the presenter's ymdData is used.
        if ("选择时间" != startText) {
            holder.selectYear(startText)?.let { options.addAll(it) }
        } else {
            options.addAll(holder.presenter.ymdData)
        }
        (holder.context as Activity).startActivityForResult(
                TimeWheelActivityV2.createIntent(holder.context, false, options),
                AddRbDetailedActivity.REQ_END_TIME)
    }
}
