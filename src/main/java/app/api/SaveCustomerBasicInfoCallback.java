/*
 * Logs and parses the response to a save of customer basic info, then posts a PlainResult through
 * the controller. The event carries the server msg for both success and failure. Only a network
 * failure posts an empty message.
 */
package app.api;

import app.event.PlainResult;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public
class SaveCustomerBasicInfoCallback extends ApiCallback<ResponseBody> {

    public final CrmController listener;

    public SaveCustomerBasicInfoCallback( final CrmController listener ) {
        this.listener = listener;
    }

    @Override
    public void failure() {
        super.failure();
        listener.postEvent( new PlainResult( false, "" ) );
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        String response = body.string();
        CrmController.getLogger().debug( "--saveCustormerBasicInfo-onResponse--%s", response );
        JSONObject result = new JSONObject( response );
        // optBoolean reads true from a JSON boolean or the text "true". A missing or any other
        // value takes the failure branch.
        if ( result.optBoolean( "result" ) )
            listener.postEvent( new PlainResult( true, result.optString( "msg" ) ) );
        else
            listener.postEvent( new PlainResult( false, result.optString( "msg" ) ) );
    }
}
