/*
 * Decodes the response body with Gson straight into a TLocatinoTime and passes it to the
 * FinishCallback. On a network failure it logs a fixed text and passes null instead. No result
 * field is checked, so a server-side error still arrives as a decoded object, not as null.
 */
package app.api;

import app.net.ApiCallback;
import app.download.FinishCallback;

import com.jalverix.quarolor.crm.bean.TLocatinoTime;
import com.google.gson.Gson;

import okhttp3.ResponseBody;
import app.crm.CrmController;

public
class LocationTimeCallback extends ApiCallback<ResponseBody> {

    public final CrmController listener;
    public final FinishCallback callback;

    public LocationTimeCallback( final CrmController listener, final FinishCallback callback ) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void failure( final Throwable t ) {
        super.failure( t );
        CrmController.getLogger().debug( "---setProcesserAppUid-->%s", "网络连接失败" );
        callback.finish( null );
    }

    @Override
    public void success( ResponseBody body ) throws Exception {
        String response = body.string();
        CrmController.getLogger().debug( "---setProcesserAppUid-->%s" , response);
        Gson gson = new Gson();
        // Gson ignores JSON fields that TLocatinoTime lacks and leaves its unmatched fields at
        // their defaults.
        TLocatinoTime locatinoTime = gson.fromJson( response, TLocatinoTime.class );
        callback.finish( locatinoTime );
    }
}
