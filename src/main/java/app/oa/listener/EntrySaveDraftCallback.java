/*
 * Handles the server reply to saving an entry as a draft. It reads the body as JSON and branches
 * on its "code" field.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class EntrySaveDraftCallback extends ApiCallback<ResponseBody> {

    public final EntryApplyActivity activity;

    public EntrySaveDraftCallback(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody entity) throws Exception {
        // The body can be read only once, so it is read into a string before parsing.
        String json = entity.string();

        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("code");
            // Code "200" shows a success toast and closes the screen; code "false" shows the
            // server's message; any other code does nothing visible.
            if ("200".equals(code)) {
                AppUtils.showInfoToast(activity, "暂存成功");
                activity.finish();
            } else if (code.equals("false")) {
                AppUtils.showToast(activity, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is only logged, and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void failure(Throwable error) {
        // The base class handles the failure first; the stack trace is then printed as well.
        super.failure(error);
        error.printStackTrace();
    }
}
