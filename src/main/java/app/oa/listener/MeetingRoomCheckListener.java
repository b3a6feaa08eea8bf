package app.oa.listener;

import android.view.View;
import android.widget.CompoundButton;

import com.jalverix.quarolor.oa.activity.MeetingRoomInfoActivity;

/**
 * Keeps the reason box and content area in step with the switch state.
 */
public class MeetingRoomCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final MeetingRoomInfoActivity activity;


    public MeetingRoomCheckListener(MeetingRoomInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param buttonView The compound button view whose state has changed.
     * @param isChecked  The new checked state of buttonView.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (!isChecked) {
            MeetingRoomInfoActivity.getReasonCheckBox(activity).setChecked(false);

            // parseInt throws on a null or non-numeric record count.
            if (MeetingRoomInfoActivity.getType(activity) == 1 && Integer.parseInt(MeetingRoomInfoActivity.getMeetingRoom(activity).getMeetingRecordNum()) > 0) {
                // Content shows only for type 1 with existing meeting records.
                MeetingRoomInfoActivity.getContentContainer(activity).setVisibility(View.VISIBLE);
            } else {
                MeetingRoomInfoActivity.getContentContainer(activity).setVisibility(View.GONE);
            }
        } else {
            MeetingRoomInfoActivity.getReasonCheckBox(activity).setChecked(true);
            MeetingRoomInfoActivity.getContentContainer(activity).setVisibility(View.GONE);
        }
    }
}
