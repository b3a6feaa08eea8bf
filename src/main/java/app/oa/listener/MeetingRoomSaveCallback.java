/*
 * Handles the meeting room save reply. On success it locks the four edit fields, shows a saved
 * toast, posts a sticky MeetingRoomResult event and schedules MeetingExitTask to close the screen.
 * On failure it shows the server message.
 */
package app.oa.listener;

import android.os.Handler;

import app.net.ApiCallback;
import app.oa.event.MeetingRoomResult;
import app.util2.AppUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.MeetingRoomInfoActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;

import org.greenrobot.eventbus.EventBus;

public class MeetingRoomSaveCallback extends ApiCallback<BaseRespone> {
    public final MeetingRoomInfoActivity activity;
    public final MeetingRoomListItem item;

    public MeetingRoomSaveCallback(MeetingRoomInfoActivity activity, MeetingRoomListItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void success(BaseRespone result) throws Exception {
        // Only the exact string "true" counts as a successful save.
        if ("true".equals(result.getResult())) {
            MeetingRoomInfoActivity.getNameEdit(activity).setEnabled(false);
            MeetingRoomInfoActivity.getAddressEdit(activity).setEnabled(false);
            MeetingRoomInfoActivity.getPersonsEdit(activity).setEnabled(false);
            MeetingRoomInfoActivity.getDevicesEdit(activity).setEnabled(false);
            AppUtils.showInfoToast(MeetingRoomInfoActivity.getContext(activity), activity.getResources().getString(R.string.save_suc));
            // postSticky keeps the last event of this type in EventBus, so a subscriber that
            // registers later still receives it.
            EventBus.getDefault().postSticky(new MeetingRoomResult("quarolor.oa.meet_submit.broadcast",
                    item, MeetingRoomInfoActivity.getType(activity), item.getMeetingId()));
            // This Handler binds to the calling thread's looper, so success must run on a thread
            // that has one. The screen stays open 1.4 s with the toast showing before the task
            // finishes it.
            new Handler().postDelayed(new MeetingExitTask(this), 1400L);
        } else {
            BaseActivity.show(activity, result.getMessage());
        }
    }

    @Override
    public void failure() {
        // Adds nothing to the base failure handling.
        super.failure();
    }
}
