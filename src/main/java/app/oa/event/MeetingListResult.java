/*
 * CheckableItem carrying a list of meeting beans. The list is kept as given, not copied, so the
 * caller's later changes show through getMeetings.
 */
package app.oa.event;

import com.jalverix.quarolor.oa.bean.conference.MeetingLatelyBean;

import java.util.List;

import app.common.model.CheckableItem;

public class MeetingListResult extends CheckableItem {
    public List<MeetingLatelyBean.DataBean> meetings;

    public MeetingListResult(boolean anew, String tag, List<MeetingLatelyBean.DataBean> meetings) {
        super(anew, tag);
        this.meetings = meetings;
    }

    public List<MeetingLatelyBean.DataBean> getMeetings() {
        return meetings;
    }
}
