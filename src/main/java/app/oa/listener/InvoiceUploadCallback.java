/*
 * Handles the server reply to an invoice photo upload. The body is parsed as JSON, and its
 * "result" string decides the outcome. "true" confirms the upload, sets the count label and marks
 * the invoice as submitted. "false" clears the picked photo paths and shows the server message,
 * and any other value does nothing.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity;
import com.jalverix.quarolor.oa.fragment.PicOneFragment;

import app.net.ApiCallback;
import app.util2.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceUploadCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final InvoiceDetailActivity activity;

    public InvoiceUploadCallback(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable t) {
        // Passes the error on to ApiCallback and adds nothing of its own.
        super.failure(t);
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        try {
            // string() consumes the response body, so it can be read only once.
            String body = responseBody.string();
            JSONObject object = new JSONObject(body);

            if ("true".equals(object.optString("result"))) {

                AppUtils.showInfoToast(activity, "上传成功");
                // The count label is set to a fixed single count and is not computed from the
                // selection.
                activity.credNum.setText("1张");
                InvoiceDetailActivity.setSubmitted(activity, true);
            } else if ("false".equals(object.optString("result"))) {

                // Clears the stored selection, so the next upload starts with no paths.
                PicOneFragment.getSelectedPaths(InvoiceDetailActivity.getPicOneFragment(activity)).clear();
                AppUtils.showToast(activity, object.getString("message"));
            }
        } catch (JSONException e) {
            InvoiceDetailActivity.getLogger().logException(e);
        }
    }
}
