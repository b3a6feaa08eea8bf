/*
 * Handles the reply to an add-participants request for the invite screen: success pushes the
 * selected ids into the activity's adapter for its group, and both outcomes hide the loading
 * indicator.
 */
package app.ui.callbacks;

import app.net.ApiCallback;
import com.jalverix.quarolor.im.ui.activity.AddInviteParticipantsActivity;

import org.json.JSONObject;

public class AddInviteParticipantsCallback extends ApiCallback<JSONObject> {
    public final AddInviteParticipantsActivity activity;

    public AddInviteParticipantsCallback(AddInviteParticipantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        super.failure();
        AddInviteParticipantsActivity.hideLoading(this.activity);
    }

    @Override
    public void success(JSONObject obj) throws Exception {
        // Reads the selection and group id from the activity when the reply arrives, not when the
        // request was made.
        AddInviteParticipantsActivity.getAdapter(this.activity).addParticipants(
                AddInviteParticipantsActivity.getSelectedIds(this.activity),
                AddInviteParticipantsActivity.getGroupId(this.activity));
        AddInviteParticipantsActivity.hideLoading(this.activity);
    }
}
