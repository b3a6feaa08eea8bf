/*
 * Binds each group announcement row: title, content, the creator's display name in the group,
 * publish time and a pinned tag. It reads groupId from GroupNoticeListActivity, so that field must
 * be set before rows are bound.
 */
package app.ui.callbacks

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.contact.db.UserCache
import app.ui.adapter.BaseListAdapter
import app.util.DateUtils
import com.jalverix.quarolor.R
import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager
import com.jalverix.quarolor.im.ui.activity.GroupNoticeListActivity

class NoticeAdapter(
    private val activity: GroupNoticeListActivity,
    context: Context,
    infoList: List<TAnnouncementContent>,
    layoutId: Int
) : BaseListAdapter<TAnnouncementContent>(context, infoList, layoutId) {


    override fun bindItem(
        holder: ItemViewHolder,
        item: TAnnouncementContent,
        position: Int
    ) {
        holder.setText(R.id.tv_title, item.notice_content.title)
        holder.setText(R.id.tv_content, item.notice_content.content)
        // The creator id is looked up in UserCache, then IMGroupManager gives the name shown for
        // that contact in this group.
        holder.setText(
            R.id.tv_name,
            IMGroupManager.instance()
                .getShowName(
                    activity.groupId!!.toInt(),
                    UserCache.getInstance().getContact(item.notice_content.creator.toInt())
                )
        )
        holder.setText(
            R.id.tv_time,
            String.format(
                activity.getString(R.string.publish_time),
                DateUtils.formatTime(
                    item.notice_content.addtime * 1000L,
                    "yyyy-MM-dd HH:mm"
                )
            )
        )
        // Only isTop == 1 shows the tag; every other value hides it, which reused row views need.
        if (item.notice_content.isTop == 1) {
            holder.showView(R.id.iv_top_tag)
        } else {

            val v = holder.findView(R.id.iv_top_tag) as ImageView
            v.visibility = View.GONE
        }
    }
}
