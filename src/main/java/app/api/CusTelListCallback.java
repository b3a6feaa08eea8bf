/*
 * Handles the customer call-record query response: it logs the body, parses it with TCusTelList
 * and posts a CusTelListResult through the controller. On success the parsed object travels with
 * the event. A false flag posts the server message, and a null parse result or a network failure
 * posts an empty-message failure.
 */
package app.api;

import app.event.CusTelListResult;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TCusTelList;

import okhttp3.ResponseBody;
import app.crm.CrmController;

public
class CusTelListCallback extends ApiCallback< ResponseBody > {

    public final CrmController listener;

    public CusTelListCallback( final CrmController listener ) {
        this.listener = listener;
    }

    @Override
    public void failure() {
        super.failure();
        listener.postEvent( new CusTelListResult( false, "", null ) );
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        String response = body.string();
        CrmController.getLogger().debug( "--queryCustomerTelRecord--%s"+response );
        TCusTelList result   = TCusTelList.getCusTelList( response );
        // The parser may return null, and that case is reported exactly like a network failure.
        if ( result != null ) {
            if ( result.isResult() )
                listener.postEvent( new CusTelListResult( true, "", result ) );
            else
                listener.postEvent( new CusTelListResult( false, result.getMsg(), null ) );
        } else {
            listener.postEvent( new CusTelListResult( false, "", null ) );
        }
    }
}
