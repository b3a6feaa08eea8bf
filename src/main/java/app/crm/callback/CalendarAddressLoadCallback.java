/*
 * Fills CrmCalendarDistanceListAct with calendar addresses. Each element of data.list is decoded
 * by Gson into a TCalendarAddress and appended to the activity's address list, and the list is
 * then handed to the activity's adapter. Entries are appended rather than replaced, so repeated
 * responses accumulate in the list. A false result shows the server msg as a toast instead.
 */
package app.crm.callback;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.activity.CrmCalendarDistanceListAct;
import com.jalverix.quarolor.crm.bean.TCalendarAddress;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public
class CalendarAddressLoadCallback extends ApiCallback< ResponseBody > {

    public final CrmCalendarDistanceListAct activity;

    public CalendarAddressLoadCallback( final CrmCalendarDistanceListAct activity ) {
        this.activity = activity;
    }

    @Override
    public void success( final ResponseBody body ) throws Exception {
        // A null body is dropped silently, with no toast and no adapter change.
        if ( null != body ) {
            JSONObject result = new JSONObject( body.string() );
            if ( result.optBoolean( "result" ) ) {
                // optJSONObject and optJSONArray return null for missing keys, so the loop depends
                // on data and list both being present.
                final JSONArray addresses = result.optJSONObject( "data" ).optJSONArray( "list" );
                TCalendarAddress address;
                for ( int i = 0; i < addresses.length(); i++ ) {
                    address = new Gson().fromJson( addresses.optJSONObject( i ).toString(), TCalendarAddress.class );
                    CrmCalendarDistanceListAct.getAddresses( activity ).add( address );
                }
                // The adapter is only given the list when it holds entries, so an empty response
                // leaves the adapter as it was.
                if ( !CrmCalendarDistanceListAct.getAddresses( activity ).isEmpty() ) {
                    CrmCalendarDistanceListAct.getAdapter( activity ).setItems( CrmCalendarDistanceListAct.getAddresses( activity ) );
                }
            } else {
                CommonUtils.showTextToast( activity.mContext, result.getString( "msg" ) );
            }
        }
    }

}
