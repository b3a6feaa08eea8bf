/*
 * Parses the customer product list response and posts a CusProductListResult through the
 * controller. The result is a success carrying the list built by TCusProductList when the result
 * field reads "true", and otherwise a failure carrying the server msg. A network failure posts a
 * failure with an empty message and no list.
 */
package app.api;

import app.event.CusProductListResult;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TCusProductList;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public
class CusProductListCallback extends ApiCallback<ResponseBody> {

    public final CrmController listener;

    public CusProductListCallback( final CrmController listener ) {
        this.listener = listener;
    }

    @Override
    public void failure() {
        super.failure();
        listener.postEvent( new CusProductListResult( false, "", null ) );
    }

    @Override
    public void success( ResponseBody body ) throws Exception {
        String response = body.string();
        JSONObject result = new JSONObject( response );
        // optString returns "" for a missing key, so a missing flag counts as failure; a JSON
        // boolean true also matches because optString turns it into the text "true".
        if ( result.optString( "result" ).equals( "true" ) )
            listener.postEvent( new CusProductListResult( true, "", TCusProductList.getCusProductList( result.optString( "data" ) ) ) );
        else
            listener.postEvent( new CusProductListResult( false, result.optString( "msg" ), null ) );
    }
}
