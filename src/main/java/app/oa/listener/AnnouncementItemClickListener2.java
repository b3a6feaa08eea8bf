/*
 * Handles a tap on one announcement row. It stores that notice's id on the announcement screen,
 * then opens the notice detail web page under request code 1. The page address is the detail URL
 * with the notice id and the current employee's id appended as query parameters, and the notice's
 * attachment permission is passed along.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.OANoticeItem;
import com.jalverix.quarolor.h5.NoticeWebViewAct;
import com.jalverix.quarolor.oa.activity.AnnouncementAct;

import app.home.ApiUrls;

public class AnnouncementItemClickListener2 implements View.OnClickListener {
    public final AnnouncementAdapter holder;
    public final OANoticeItem item;

    public AnnouncementItemClickListener2(final AnnouncementAdapter holder, final OANoticeItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AnnouncementAct.setNoticeId(holder.activity, item.getNoticeId());
        holder.activity.startActivityForResult(NoticeWebViewAct.createIntent(holder.activity, ApiUrls.noticeDetailUrl + "?noticeId=" + item.getNoticeId() + "&employeeId=" + AnnouncementAct.getEmployeeInfo(holder.activity).getEmployeeId(), holder.activity.getResources().getString(R.string.title_notice_detail), item.getAttachmentAuth()), 1);
    }
}
