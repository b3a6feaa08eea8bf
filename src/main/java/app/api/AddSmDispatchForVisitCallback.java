/*
 * Reports the result of an add-dispatch-for-visit request through the FinishCallback: the response
 * body parsed as a JSONObject on success, or null on a network failure. The caller tells the two
 * cases apart by checking for null.
 */
package app.api;

import app.net.ApiCallback;
import app.download.FinishCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public
class AddSmDispatchForVisitCallback extends ApiCallback<ResponseBody> {

    public final CrmController listener;
    public final FinishCallback callback;

    public AddSmDispatchForVisitCallback( final CrmController listener, final FinishCallback callback ) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void failure() {
        super.failure();
        callback.finish( null );
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        // OkHttp lets a response body be read only once, so the logged text and the parsed object
        // both come from this one string.
        String response = body.string();
        CrmController.getLogger().debug( "--addSmDispatchForVisit-onResponse--%s", response );
        // A body that is not a JSON object makes this constructor throw, and finish is then not
        // reached from here.
        JSONObject result = new JSONObject( response );
        callback.finish( result );
    }
}
