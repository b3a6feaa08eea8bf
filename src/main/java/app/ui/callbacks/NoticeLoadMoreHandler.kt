/*
 * Calls the activity's query() when the load-more container reaches the end; query() uses the page
 * that NoticeListCallback advances.
 */
package app.ui.callbacks

import com.jalverix.quarolor.im.ui.activity.GroupNoticeListActivity
import `in`.srain.cube.views.loadmore.LoadMoreContainer
import `in`.srain.cube.views.loadmore.LoadMoreHandler

class NoticeLoadMoreHandler(private val activity: GroupNoticeListActivity) :
    LoadMoreHandler {
    override fun onLoadMore(loadMoreContainer: LoadMoreContainer) {
        activity.query()
    }
}
