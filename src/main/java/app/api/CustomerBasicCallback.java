/*
 * Parses the basic customer response and posts a CustomerBasicResult through the controller. When
 * result reads "true", the data field is handed as raw text to TCustomerBasic.getCustomerBasic.
 * Otherwise the server msg is posted with a failure. A network failure posts a failure with an
 * empty message and no payload.
 */
package app.api;

import app.event.CustomerBasicResult;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TCustomerBasic;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public
class CustomerBasicCallback extends ApiCallback< ResponseBody > {

    public final CrmController listener;

    public CustomerBasicCallback( final CrmController listener ) {
        this.listener = listener;
    }

    @Override
    public void failure() {
        super.failure();
        listener.postEvent( new CustomerBasicResult( false, "", null ) );
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        String response = body.string();
        JSONObject result = new JSONObject( response );
        // The flag check is textual: a boolean true or the string "true" pass, while a missing
        // result gives "" and fails. An absent data field reaches the parser as "".
        if ( result.optString( "result" ).equals( "true" ) ) {
            listener.postEvent( new CustomerBasicResult( true, "",
                                                         TCustomerBasic.getCustomerBasic( result.optString( "data" ) ) ) );
        } else {
            listener.postEvent( new CustomerBasicResult( false, result.optString( "msg" ), null ) );
        }
    }
}
