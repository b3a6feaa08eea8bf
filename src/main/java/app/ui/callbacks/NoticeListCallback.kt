/*
 * Handles one page of announcements for GroupNoticeListActivity, sharing its page, notices and
 * views. Page 1 replaces the list and ends pull-to-refresh; later pages append. An empty first
 * page shows the empty view instead of the list.
 */
package app.ui.callbacks

import android.view.View
import app.net.ApiCallback
import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent
import com.jalverix.quarolor.im.ui.activity.GroupNoticeListActivity
import java.util.ArrayList

class NoticeListCallback(private val activity: GroupNoticeListActivity) :
    ApiCallback<ArrayList<TAnnouncementContent>>() {
    override fun success(t: ArrayList<TAnnouncementContent>) {
        if (activity.page == 1) {
            activity.notices.clear()
            activity.refreshLayout!!.refreshComplete()
            if (t.isEmpty()) {
                activity.emptyView!!.visibility = View.VISIBLE
                activity.refreshLayout!!.visibility = View.GONE
                // Returning here skips addAll, so the cleared list stays empty and page does not
                // advance.
                return
            } else {
                activity.refreshLayout!!.visibility = View.VISIBLE
                activity.emptyView!!.visibility = View.GONE
            }
        } else {
            activity.refreshLayout!!.visibility = View.VISIBLE
            activity.emptyView!!.visibility = View.GONE
        }
        // page advances only when items arrive, so after an empty result the next query asks for
        // the same page.
        if (t.size > 0) {
            activity.page++
        }
        activity.loadMoreContainer!!.loadMoreFinish(
            t.size > 0,
            t.size > 0
        )
        activity.notices.addAll(t)
        activity.adapter.notifyDataSetChanged()
    }

    override fun failure() {
        super.failure()
        activity.loadMoreContainer!!.loadMoreFinish(false, false)
    }
}
