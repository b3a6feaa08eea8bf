/*
 * Pull-to-refresh handler: refreshing resets page to 1 before query(), so NoticeListCallback
 * replaces the list.
 */
package app.ui.callbacks

import android.view.View
import com.jalverix.quarolor.im.ui.activity.GroupNoticeListActivity
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

class NoticeRefreshHandler(private val activity: GroupNoticeListActivity) : PtrDefaultHandler() {

    override fun checkCanDoRefresh(
        frame: PtrFrameLayout,
        content: View,
        header: View
    ): Boolean {
        // Checks the activity's listView rather than the content argument, so a pull starts only
        // when that list is at its top.
        return checkContentCanBePulledDown(frame, activity.listView, header)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        activity.page = 1
        activity.query()
    }

}
