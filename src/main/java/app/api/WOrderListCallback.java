/*
 * Parses the work order list response with TWOrderList and posts a WOrderListResult through the
 * controller. It posts a success with the parsed object when the flag is set, or a failure with
 * the server message when it is not. It posts a failure with an empty message when the parser
 * returns null or the request fails.
 */
package app.api;

import app.event.WOrderListResult;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TWOrderList;

import okhttp3.ResponseBody;
import app.crm.CrmController;

public
class WOrderListCallback extends ApiCallback< ResponseBody > {

    public final CrmController listener;

    public WOrderListCallback( final CrmController listener ) {
        this.listener = listener;
    }

    @Override
    public void failure() {
        super.failure();
        listener.postEvent( new WOrderListResult( false, "", null ) );
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        String    response = body.string();
        TWOrderList result   = TWOrderList.getTWOrderList( response );
        // A null result from the parser is reported like a network failure: an empty message and
        // no list.
        if ( result != null ) {
            if ( result.isResult() )
                listener.postEvent( new WOrderListResult( true, "", result ) );
            else
                listener.postEvent( new WOrderListResult( false, result.getMsg(), null ) );
        } else {
            listener.postEvent( new WOrderListResult( false, "", null ) );
        }
    }
}
