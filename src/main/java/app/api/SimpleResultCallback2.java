/*
 * Turns a plain result/msg response into a BlankResult posted through the controller. The event is
 * a success when result reads "true", and otherwise a failure. In both cases it carries the server
 * msg, and a network failure carries an empty message.
 */
package app.api;

import app.event.BlankResult;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public
class SimpleResultCallback2 extends ApiCallback< ResponseBody > {

    public final CrmController listener;

    public SimpleResultCallback2( final CrmController listener ) {
        this.listener = listener;
    }

    @Override
    public void failure() {
        super.failure();
        listener.postEvent( new BlankResult( false, "" ) );
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        String response = body.string();
        JSONObject result = new JSONObject( response );
        // The comparison is on text, so both the JSON boolean true and the string "true" count as
        // success. A missing flag yields "" and fails.
        if ( result.optString( "result" ).equals( "true" ) )
            listener.postEvent( new BlankResult( true, result.optString( "msg" ) ) );
        else
            listener.postEvent( new BlankResult( false, result.optString( "msg" ) ) );
    }
}
