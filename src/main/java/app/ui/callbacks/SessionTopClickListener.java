/*
 * Click handler that saves whether a session is pinned to the top, taking the value from a
 * checkbox and the key from the session id.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.CheckBox;

import com.jalverix.quarolor.im.ui.activity.ChatMemberActivity;

public class SessionTopClickListener implements View.OnClickListener {
    public final ChatMemberActivity activity;
    public final String sessionId;
    public final CheckBox checkBox;

    public SessionTopClickListener(ChatMemberActivity activity, String sessionId, CheckBox checkBox) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The box's state is read when the click is handled, so the stored flag matches what the
        // box shows at that moment.
        ChatMemberActivity.getConfigurationSp(activity).setSessionTop(sessionId, checkBox.isChecked());
    }
}
