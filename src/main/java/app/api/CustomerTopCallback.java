/*
 * Handles the customer top response and posts a CustomerTopResult through the controller. When
 * result reads "true", the event carries two payloads: the content of dataTOP parsed by
 * TCustomerTop, and the address list of the customer record in dataBase. Otherwise, or on a
 * network failure, it posts a failure whose two payloads are both null, with the server msg or an
 * empty message.
 */
package app.api;

import app.event.CustomerTopResult;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TCustomerBasic;
import com.jalverix.quarolor.crm.bean.TCustomerTop;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public
class CustomerTopCallback extends ApiCallback< ResponseBody > {

    public final CrmController listener;

    public CustomerTopCallback( final CrmController listener ) {
        this.listener = listener;
    }

    @Override
    public void failure() {
        super.failure();
        listener.postEvent( new CustomerTopResult( false, "", null, null ) );
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        String response = body.string();
        JSONObject result = new JSONObject( response );
        if ( result.optString( "result" ).equals( "true" ) ) {
            // dataBase is decoded by Gson into a whole TCustomerBasic only to take its address
            // list. A new Gson instance is built for each response.
            listener.postEvent(
                    new CustomerTopResult( true, "", TCustomerTop.getCustomerTop( result.optString( "dataTOP" ) ),
                                           new Gson().fromJson( result.optString( "dataBase" ),
                                                                TCustomerBasic.class ).getAddrList() ) );
        } else {
            listener.postEvent( new CustomerTopResult( false, result.optString( "msg" ), null, null ) );
        }
    }
}
