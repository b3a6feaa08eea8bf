/*
 * Passes a reply record chosen in the discussion fragment to the meeting detail screen, which
 * focuses its input so the user can reply to that record.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.oa.fragment.DiscussFragment;

public class MeetingReplyListener implements DiscussFragment.OnItemSelectListener {

    public final MeetingDetailActivity activity;

    public MeetingReplyListener(MeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ReplyRecordBean item) {
        MeetingDetailActivity.focusInputFor(this.activity, item);
    }

}
