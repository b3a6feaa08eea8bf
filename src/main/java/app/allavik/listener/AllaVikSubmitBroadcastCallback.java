/*
 * Handles the server's reply to a broadcast submission from AllaVikNewActivity. On success it
 * clears a per-user stored value, shows a confirmation toast, posts a sticky event and closes the
 * screen with RESULT_OK. On any other reply it shows the server's or the exception's message. Both
 * the reply path and the failure path clear the activity's submitting flag.
 */
package app.allavik.listener;

import android.app.Activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

import app.net.ApiCallback;
import e.b.c.l.request.SimpleRequest;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AllaVikSubmitBroadcastCallback extends ApiCallback<ResponseBody> {

    public final AllaVikNewActivity activity;

    public AllaVikSubmitBroadcastCallback(AllaVikNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        try {
            JSONObject json = new JSONObject(response.string());
            if (json.optBoolean("result")) {
                // Stores an empty string under the current user's id, which overwrites whatever
                // was kept for that user before this submission.
                LoginPrefs.setPrefValue(AllaVikNewActivity.getContext(activity), AllaVikNewActivity.getUserBean(activity).getCUserId(), "");
                AppUtils.showInfoToast(AllaVikNewActivity.getContext(activity),
                        AllaVikNewActivity.getContext(activity).getResources().getString(R.string.oa_submit_suc));

                // A sticky post means a subscriber that registers after this screen has finished
                // still receives the event.
                EventBus.getDefault().postSticky(new SimpleRequest(
                        "quarolor.allavik.submit.broadcast"
                ));

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // getString throws when the reply has no message field; the catch below then shows
                // the exception text instead.
                AppUtils.showToast(AllaVikNewActivity.getContext(activity), json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(AllaVikNewActivity.getContext(activity), e.toString());
        } finally {
            // Runs on every outcome, including a parse exception, so a reply always re-enables
            // submitting.
            AllaVikNewActivity.setSubmitting(activity,false);
        }
    }

    @Override
    public void failure() {
        AllaVikNewActivity.setSubmitting(activity, false);
    }

}
