/*
 * Meeting detail screen: a caller sets the header, the meeting section, reply records and the
 * buttons string, and an isCopy flag travels with the meeting detail bean.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.conference.MeetingDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;

import java.util.List;

public interface MeetingDetailView {
        void setHeader(String status, String number, String applyer);

        void setMeetingFragment(MeetingDetailBean meetingDetail, boolean isCopy);

        void setReplyRecords(List<ReplyRecordBean> records);

        void setButtons(String buttons);
}
