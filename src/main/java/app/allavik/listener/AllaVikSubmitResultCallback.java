/*
 * Handles the server's reply to a submission from AllaVikNewActivity. When the JSON result is true
 * it shows a success toast and finishes the screen with RESULT_OK; otherwise it shows the server's
 * message or the exception text. The submitting flag is cleared on every reply and on failure.
 */
package app.allavik.listener;

import android.app.Activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

import app.net.ApiCallback;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AllaVikSubmitResultCallback extends ApiCallback<ResponseBody> {

    public final AllaVikNewActivity activity;

    public AllaVikSubmitResultCallback(AllaVikNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        try {
            // The body is read once as text; malformed JSON throws here and is reported by the
            // catch as a toast.
            JSONObject json = new JSONObject(response.string());
            if (json.optBoolean("result")) {
                AppUtils.showInfoToast(AllaVikNewActivity.getContext(activity),
                        AllaVikNewActivity.getContext(activity).getResources().getString(R.string.allavik_submit_suc));

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // A missing message field makes getString throw, which also ends in the catch.
                AppUtils.showToast(AllaVikNewActivity.getContext(activity), json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(AllaVikNewActivity.getContext(activity), e.toString());
        } finally {
            AllaVikNewActivity.setSubmitting(activity,false);
        }
    }

    @Override
    public void failure() {
        // Network failure shows nothing to the user and only re-enables submitting.
        AllaVikNewActivity.setSubmitting(activity, false);
    }

}
