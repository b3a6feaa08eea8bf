/*
 * On click, clears the activity's submitting flag and opens the conference-building screen. User
 * ids already in the conference and those selected are gathered into a sorted set named filters,
 * which drops duplicates. That set is passed with the initial users, a total count and request
 * code 1002.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.AddInviteParticipantsActivity;

import java.util.Set;
import java.util.TreeSet;

import app.call.VideoConferenceManager;
import app.chat.export.IntentNavigator;

public class InviteParticipantsClickListener2 implements View.OnClickListener {
    public final AddInviteParticipantsActivity activity;

    public InviteParticipantsClickListener2(AddInviteParticipantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddInviteParticipantsActivity.setSubmitting(this.activity, false);
        Set filters = new TreeSet<>();
        filters.addAll(VideoConferenceManager.getInstance().getOtherUserIds());
        filters.addAll(VideoConferenceManager.getInstance().getUserIds());

        filters.addAll(AddInviteParticipantsActivity.getSelectedUsers(activity));
        // The total adds the three counts without removing duplicates, e.g. initial count 2, 3
        // other users and 1 selection gives 6.
        int total = AddInviteParticipantsActivity.getInitialCount(activity) + VideoConferenceManager.getInstance().getOtherUserIds().size() +AddInviteParticipantsActivity.getSelectedUsers(activity).size();

        IntentNavigator.openConferenceBuild(activity, 1, filters, AddInviteParticipantsActivity.getInitialUsers(activity), total, "", 1002);
    }
}
