/*
 * Decides what a tap on a meeting history row does: join the meeting, return to it, or show a
 * short message.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.bean.MeetingHistoryBean;
import com.jalverix.quarolor.im.ui.activity.MeetingHistoryActivity;

import app.chat.export.RecordCameraHelper;
import app.call.VideoConferenceManager;
import app.util2.AppUtils;

public class MeetingHistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final MeetingHistoryActivity activity;

    public MeetingHistoryItemClickListener(MeetingHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MeetingHistoryBean item = MeetingHistoryActivity.getAdapter(activity).getItem(i);
        String tip = "你已经在会议通话中";
        // State 1 always yields the ended message; any other state, not only 0, goes on to the
        // join checks.
        if (item.state == 1) {
            tip = "会议已结束";
        } else {
            int sourceType = RecordCameraHelper.getSourceType();
            // Source type 0 joins directly, and type 3 with the same meeting id reopens the
            // running meeting. Every other case falls through to the in-call message.
            if (sourceType == 0) {
                MeetingHistoryActivity.onItemJoin(activity, item);
                return;
            }
            // already in this meeting: bring it back to the front
            if (sourceType == 3
                    && TextUtils.equals(VideoConferenceManager.getInstance().getMeetingId(), item.meetingId)) {
                VideoConferenceManager.getInstance().openMeetingActivity();
                return;
            }
        }
        AppUtils.showShortMessage(activity, tip);
    }
}
