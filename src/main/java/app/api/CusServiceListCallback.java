/*
 * Parses the customer service list response with TCusServiceList and posts a CusServiceListResult
 * through the controller. It posts a success with the parsed object when its flag is set, and a
 * failure with the server message when the flag is false. It posts a failure with an empty message
 * when parsing gives null or the request fails.
 */
package app.api;

import app.event.CusServiceListResult;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TCusServiceList;

import okhttp3.ResponseBody;
import app.crm.CrmController;

public
class CusServiceListCallback extends ApiCallback< ResponseBody > {

    public final CrmController listener;

    public CusServiceListCallback( final CrmController listener ) {
        this.listener = listener;
    }

    @Override
    public void failure() {
        super.failure();
        listener.postEvent( new CusServiceListResult( false, "", null ) );
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        String response = body.string();
        TCusServiceList result   = TCusServiceList.getCusTelList( response );
        // A null result from the parser is reported like a network failure, with an empty message
        // and no list.
        if ( result != null ) {
            if ( result.isResult() )
                listener.postEvent( new CusServiceListResult( true, "", result ) );
            else
                listener.postEvent( new CusServiceListResult( false, result.getMsg(), null ) );
        } else {
            listener.postEvent( new CusServiceListResult( false, "", null ) );
        }
    }
}
