/*
 * Parses the member list response with TMemberList and posts a MemberListResult through the
 * controller. The event is a success with the parsed list, a failure with the server message when
 * the flag is false, or a failure with an empty message on a network failure.
 */
package app.api;

import app.event.MemberListResult;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TMemberList;

import okhttp3.ResponseBody;
import app.crm.CrmController;

public
class MemberListCallback extends ApiCallback< ResponseBody > {

    public final CrmController listener;

    public MemberListCallback( final CrmController listener ) {
        this.listener = listener;
    }

    @Override
    public void failure() {
        super.failure();
        listener.postEvent( new MemberListResult( false, "", null ) );
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        String response = body.string();
        // Precondition: gettMemberList returns a non-null object for every body reaching here,
        // since isResult is called on it directly.
        TMemberList result = TMemberList.gettMemberList( response );
        if ( result.isResult() )
            listener.postEvent( new MemberListResult( true, "", result ) );
        else
            listener.postEvent( new MemberListResult( false, result.getMsg(), null ) );
    }
}
