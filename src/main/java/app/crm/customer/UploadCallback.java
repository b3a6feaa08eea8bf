/*
 * Handles the reply to one of the two upload steps of a ContractSubmitter. The body is URL-decoded
 * and parsed as JSON, and the code "0000" counts as success. On success at step 1, the returned
 * filename becomes the document path and the next step is started with the same callback. On
 * success at step 2, the filename becomes the image path and the callback's finish is called with
 * true. Any other code dismisses the progress dialog and shows the server's error text.
 */
package app.crm.customer;

import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.download.FinishCallback;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class UploadCallback extends ApiCallback<ResponseBody> {
    public final ContractSubmitter owner;
    /**
     * Passed on unchanged from step 1 to step 2 and finished only after step 2.
     */
    public final FinishCallback callback;

    public UploadCallback(ContractSubmitter owner, FinishCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        // A transport failure dismisses the dialog; the callback is not called.
        ContractSubmitter.getProgressDialog(owner).dismiss();
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // The whole body is URL-decoded before JSON parsing, so an encoded reply is handled the
        // same way as a plain one.
        JSONObject object = new JSONObject(URLDecoder.decode(result.string()));
        if (TextUtils.equals("0000", object.optString("code"))) {
            // The owner's uploadStep decides which path the filename fills; the dialog is left
            // open on success, since the chain continues.
            if (owner.uploadStep == 1) {
                ContractSubmitter.setDocumentPath(owner, object.optString("filename"));
                owner.uploadNextStep(callback);
            } else if (owner.uploadStep == 2) {
                ContractSubmitter.setImagePath(owner, object.optString("filename"));
                // Only this branch completes the chain, e.g. step 1 succeeds, step 2 succeeds,
                // then finish(true) runs.
                callback.finish(true);
            }
        } else {
            ContractSubmitter.getProgressDialog(owner).dismiss();
            CommonUtils.showTextToast(ContractSubmitter.getContext(owner), object.optString("error", "上传失败"));
        }
    }
}
