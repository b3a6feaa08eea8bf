/*
 * Closes the fragment's progressDialog2 when a request ends, whether it succeeded or failed; the
 * JSON result itself is never read.
 */
package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

import app.net.ApiCallback;

import org.json.JSONObject;

public class DismissDialogCallback extends ApiCallback<JSONObject> {

    public final HomeNuoyanFragment fragment;

    public DismissDialogCallback(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure(Throwable throwable) {
        // Runs ApiCallback's Throwable handler first, which is empty there, then closes the
        // dialog.
        super.failure(throwable);
        fragment.progressDialog2.dismiss();
    }

    @Override
    public void success(JSONObject result) throws Exception {
        fragment.progressDialog2.dismiss();
    }
}
