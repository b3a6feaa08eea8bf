/*
 * Opens the conference member picker when the invite control is clicked, turning on the loading
 * state first.
 */
package app.ui.callbacks;

import android.view.View;

import app.chat.export.IntentNavigator;
import app.call.VideoConferenceManager;

import com.jalverix.quarolor.im.ui.activity.AddInviteParticipantsActivity;

import java.util.Set;
import java.util.TreeSet;

public class InviteParticipantsClickListener implements View.OnClickListener {
    public final AddInviteParticipantsActivity activity;

    public InviteParticipantsClickListener(AddInviteParticipantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddInviteParticipantsActivity.setLoading(activity, true);
        // users already in the conference or already picked are filtered out of the picker
        Set filteredList = new TreeSet<>();
        filteredList.addAll(VideoConferenceManager.getInstance().getOtherUserIds());
        filteredList.addAll(VideoConferenceManager.getInstance().getUserIds());
        filteredList.addAll(AddInviteParticipantsActivity.getSelectedUsers(activity));
        // These counts are added without removing duplicates, and getOtherUserIds is left out: 2
        // existing, 4 in the conference and 1 selected give 7.
        int participants = AddInviteParticipantsActivity.getExistingCount(activity) +
                VideoConferenceManager.getInstance().getUserIds().size() +
                AddInviteParticipantsActivity.getSelectedUsers(activity).size();
        IntentNavigator.openConferenceBuild(activity, 1, filteredList, AddInviteParticipantsActivity.getPreselected(activity),
                participants,
                "", 1002);
    }
}
