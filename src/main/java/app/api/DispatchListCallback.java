/*
 * Loads the list for one dispatch and hands it to the FinishCallback. On success that is a
 * TDispatchList built from the data object together with the stored dispatchId, and otherwise it
 * is null. When the server reports failure, its msg is shown as a toast on the stored Context
 * before the null is delivered.
 */
package app.api;

import android.content.Context;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;
import app.download.FinishCallback;

import com.jalverix.quarolor.crm.bean.TDispatchList;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public
class DispatchListCallback extends ApiCallback< ResponseBody > {

    public final CrmController  listener;
    public final FinishCallback callback;
    /**
     * Not read from the response: it is fixed at construction and paired with whatever data comes
     * back.
     */
    public final String         dispatchId;
    public final Context        context;

    public DispatchListCallback( final CrmController listener, final FinishCallback callback, final String dispatchId,
                                 final Context context ) {

        this.listener = listener;
        this.callback = callback;
        this.dispatchId = dispatchId;
        this.context = context;
    }

    @Override
    public void failure() {

        super.failure();
        callback.finish( null );
    }

    @Override
    public void success( ResponseBody body ) throws Exception {

        String response = body.string();
        JSONObject result = new JSONObject( response );
        // optBoolean treats a missing or non-true result as failure, so such bodies take the toast
        // branch.
        if ( result.optBoolean( "result" ) ) {
            JSONObject data = result.optJSONObject( "data" );
            callback.finish( new TDispatchList( data, dispatchId ) );
        } else {
            // optString gives an empty toast text when msg is absent.
            CommonUtils.showTextToast( context, result.optString( "msg" ) );
            callback.finish( null );
        }
    }
}
