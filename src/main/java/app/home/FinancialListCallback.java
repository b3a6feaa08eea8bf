/*
 * Parses a server list into TFinancial items and posts them as a sticky FinancialListResponse that
 * carries the request type. Only type 1 lists are saved to the local database. This matches
 * LocalFinancialTask, which posts cached data as type 1. A network failure posts a failed response
 * with a null list. A false result flag posts the server message with an empty list.
 */
package app.home;

import android.content.Context;

import app.frame.db.FrameDatabase;
import app.home.model.FinancialListResponse;
import app.net.ApiCallback;

import com.jalverix.quarolor.home.struct.TFinancial;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinancialListCallback extends ApiCallback<ResponseBody> {
    public final Context context;
    public final AppAuthManager service;
    public final int type;

    public FinancialListCallback(AppAuthManager service, int type, Context context) {
        this.service = service;
        this.type = type;
        this.context = context;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        // The failed response here has a null list and an empty message, unlike the empty list
        // sent when the result flag is false.
        service.postStickyEvent(new FinancialListResponse(false, "", type, null));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        List<TFinancial> financials = new ArrayList<>();
        JSONObject response = new JSONObject(responseBody.string());
        if (response.optBoolean("result")) {
            // Items are read from the "list" field here, not from "data" as the sibling callbacks
            // do.
            JSONArray array = response.optJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                financials.add(new TFinancial(array.optJSONObject(i)));
            }
            // Lists of other types are posted but never cached.
            if (1 == type) {
                FrameDatabase.getInstance(context).saveFinancial(financials);
            }
            service.postStickyEvent(new FinancialListResponse(true, "success", type, financials));
        } else {
            service.postStickyEvent(new FinancialListResponse(false, response.optString("message"), type, financials));
        }
    }
}
