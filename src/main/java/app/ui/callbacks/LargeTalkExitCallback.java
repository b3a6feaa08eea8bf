/*
 * Handles a successful leave request for a large conference. It marks the conference data as
 * exited, closes the activity, and shows a toast only for type 0.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

import app.net.ApiCallback;

public class LargeTalkExitCallback extends ApiCallback<String> {
    public final LargeTalkActivity activity;
    public final int type;

    public LargeTalkExitCallback(LargeTalkActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void success(String result) throws Exception {
        activity.conferenceData.exitConference();
        activity.finish();
        // Any type other than 0 closes the screen without the toast; the toast uses the activity
        // as its context after finish was called.
        if (type == 0)
            Toast.makeText(activity, "已退出会议", Toast.LENGTH_SHORT).show();
    }
}
