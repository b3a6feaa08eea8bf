/*
 * Handles the server reply to a meeting delete. On a "true" result it shows a success toast, posts
 * a sticky NameResult with the reply message and the meeting id, sets RESULT_OK and closes the
 * screen. Any other result shows the server's message and leaves the screen open.
 */
package app.oa.listener;

import android.app.Activity;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.MeetingRoomInfoActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;

import app.net.ApiCallback;
import app.oa.event.NameResult;

import org.greenrobot.eventbus.EventBus;

public class MeetingRoomDeleteCallback extends ApiCallback<BaseRespone> {
    public final MeetingRoomInfoActivity activity;

    public MeetingRoomDeleteCallback(MeetingRoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseRespone item) throws Exception {
    /* 删除会议 */
        if ("true".equals(item.getResult())) {
            BaseActivity.show(MeetingRoomInfoActivity.getContext(activity), R.string.del_suc);
            final MeetingRoomListItem meetingRoomBean = MeetingRoomInfoActivity.getMeetingRoom(activity).getMeetingRoomBean();
            // Because the event is sticky, a subscriber that registers after this post still
            // receives it.
            EventBus.getDefault().postSticky(new NameResult(item.getMessage(), meetingRoomBean.getMeetingId()));

            // RESULT_OK is set before finish so that the calling activity receives it in its
            // result callback.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            BaseActivity.show(MeetingRoomInfoActivity.getContext(activity), item.getMessage());
        }

    }
}
