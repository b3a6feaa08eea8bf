/*
 * Logs and parses the customer basic info response, then posts a CustBasicInfoResult through the
 * controller. On success it carries a TCustBasicInfo built directly from the data object, and on
 * failure it carries the server msg. A network failure posts a failure with an empty message and
 * no payload.
 */
package app.api;

import app.event.CustBasicInfoResult;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TCustBasicInfo;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public
class CustomerBasicInfoCallback extends ApiCallback<ResponseBody> {

    public final CrmController listener;

    public CustomerBasicInfoCallback( final CrmController listener ) {
        this.listener = listener;
    }

    @Override
    public void failure() {
        super.failure();
        listener.postEvent( new CustBasicInfoResult( false, "", null ) );
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        String response = body.string();
        CrmController.getLogger().debug( "--getCustormerBasicInfo-onResponse--%s", response );
        JSONObject result = new JSONObject( response );
        // optBoolean accepts a JSON true or the text "true" in any case, and treats a missing or
        // other value as false.
        if ( result.optBoolean( "result" ) ) {
            // optJSONObject yields null when data is absent or not an object, and that value goes
            // straight into the TCustBasicInfo constructor.
            listener.postEvent( new CustBasicInfoResult( true, "",
                                                         new TCustBasicInfo( result.optJSONObject( "data" ) ) ) );
        } else
            listener.postEvent( new CustBasicInfoResult( false, result.optString( "msg" ), null ) );
    }
}
