/*
 * Reacts to the buttons of the roaming confirm dialog. It stores the choice with the current time
 * in the roam config. It then sends the opposite roaming-close flag to the server with a
 * RoamDataCallback that applies the reply. Finally it reports the choice to the caller.
 */
package app.chat.export;

import android.content.DialogInterface;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

import app.chat.api.ImActionController;
import app.net.ValueCallback2;

public final class RoamDialogListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final String sessionId;
    public final ValueCallback2<Boolean> callback;

    public RoamDialogListener(BaseActivity activity, String sessionId, ValueCallback2<Boolean> callback) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the negative one counts as allowing roaming.
        boolean openService = (which != DialogInterface.BUTTON_NEGATIVE);
        RoamManager.setRoamConfig(openService, IMMessageManager.instance().getNowTime());
        ImActionController.getInstance().setRoamingClose(activity, sessionId,
            activity.loddingProgress, !openService,
            new RoamDataCallback(this));
        // The caller learns the user's choice.
        callback.onValue(openService);
    }
}
