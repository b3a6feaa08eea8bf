/*
 * Turns the server's advert list reply into AppAdvert objects, saves them in the local database
 * and posts them as a sticky AdvertListResponse tagged "remote". If the request fails, it loads
 * the adverts stored locally instead, so subscribers still get a list. A reply whose result flag
 * is false saves and posts nothing.
 */
package app.home;

import android.content.Context;

import app.download.UrlUtils;
import app.frame.db.FrameDatabase;
import app.home.model.AdvertListResponse;
import app.net.ApiCallback;

import com.jalverix.quarolor.home.struct.AppAdvert;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertListCallback extends ApiCallback<ResponseBody> {
    public final Context context;
    public final AppAuthManager service;


    public AdvertListCallback(AppAuthManager service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void failure() {
        // The cached adverts are loaded through the shared AppAuthManager instance before the base
        // failure handling runs.
        AppAuthManager.getInstance().queryAdvertInfoLocal(context);
        super.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String responseString = responseBody.string();
        JSONObject response = new JSONObject(responseString);
        // Only a true result flag leads to saving and posting; any other reply is ignored.
        if (response.optBoolean("result")) {
            List<AppAdvert> adverts = new ArrayList<>();
            JSONArray array = response.optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject advertObj = array.getJSONObject(i);
                // The icon address passes through UrlUtils.stripQuery. The third constructor
                // argument is always the empty string.
                AppAdvert advert = new AppAdvert(UrlUtils.stripQuery(advertObj.optString("iconurl")),
                        advertObj.optString("url"), "",
                        advertObj.optInt("isSsourl"), advertObj.optString("wheelId"));
                adverts.add(advert);
            }
            // The list is saved before it is posted, so a later local query of the database
            // returns this same list.
            FrameDatabase.getInstance(context).saveAdvert(adverts);
            service.postStickyEvent(new AdvertListResponse(true, "remote", adverts));
        }
    }
}
