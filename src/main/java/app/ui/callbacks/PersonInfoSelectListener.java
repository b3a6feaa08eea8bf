/*
 * Starts a call to the user shown in PersonInfoActivity when items are selected in a string-list
 * popup. The selected items themselves are never read, and a reset does nothing.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;

import java.util.List;

import app.call.CallManager;
import app.home.popup.StringListCallback;
import app.session.proto.SessionKeys;

public class PersonInfoSelectListener implements StringListCallback {
    public final PersonInfoActivity activity;

    public PersonInfoSelectListener(PersonInfoActivity personInfoActivity) {
        this.activity = personInfoActivity;
    }

    @Override
    public void onItemsReset(List<String> list) {
    }

    @Override
    public void onItemsSelected(List<String> list) {
        // Uses session type 1 with the user's IM id. startCallWithExtra is tried first, and a
        // false return falls back to startCall; if that also returns false, the manager's busy
        // message is shown.
        String sessionKey = SessionKeys.buildSessionKey(PersonInfoActivity.getUser(activity).getImId(), 1);
        if (CallManager.getInstance().startCallWithExtra(activity, sessionKey, PersonInfoActivity.isAudioOnly(activity), PersonInfoActivity.getUser(activity).getUserId())) {
            return;
        }
        if (!CallManager.getInstance().startCall(activity, sessionKey, PersonInfoActivity.isAudioOnly(activity))) {
            BaseActivity.show(activity, CallManager.getInstance().getBusyMessage());
        }
    }
}
