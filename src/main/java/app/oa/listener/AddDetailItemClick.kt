/*
 * Click handler that adds one blank row to the detail edit list while it holds fewer than
 * activity.maxSize rows, then scrolls the list down.
 */
package app.oa.listener

import android.view.View
import android.widget.ListView
import com.jalverix.quarolor.R
import com.jalverix.quarolor.oa.activity.AddDetailEditActivityKt
import app.util2.AppUtils

class AddDetailItemClick(internal val activity: AddDetailEditActivityKt) : View.OnClickListener {

    override fun onClick(v: View) {

        // The test is strict: with maxSize 5 and 5 rows, no row is added and the limit message
        // shows instead.
        if (activity.addAdapter.count < activity.maxSize) {
            activity.addAdapter.addNewItem()
            // Posting queues the scroll on the UI thread to run after this click, once the adapter
            // change has been applied.
            activity.findViewById<ListView>(R.id.lv).post(ScrollToBottomRunnable(this))

        } else {
            AppUtils.showShortMessage(activity.mContext, "最多可添加" + activity.maxSize + "条" + activity.title)
        }
    }
}
