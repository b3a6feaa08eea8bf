package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmMapAct;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Loads the dispatch list for the given phone and hands it to the map.
 */
public class MapRouteCallback extends ApiCallback<ResponseBody> {
    public final CrmMapAct activity;
    public final String phone;

    public MapRouteCallback(CrmMapAct act, String phone) {
        activity = act;
        this.phone = phone;
    }

    @Override
    public void failure(Throwable e) {
        // The progress dialog is dismissed on both paths so it never stays on screen after the
        // request ends.
        super.failure(e);
        CrmMapAct.getProgressDialog(activity).dismiss();
        CrmMapAct.getLogger(activity).log("dbg-- %s", e.getMessage());
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        CrmMapAct.getProgressDialog(activity).dismiss();
        JSONObject dispatchJson = new JSONObject(result.string());
        // The phone is passed along so the parser can relate results to the number that was asked
        // for.
        CrmMapAct.parseDispatchList(activity, dispatchJson, phone);
    }
}
