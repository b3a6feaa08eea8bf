/*
 * Checks a code against the server and posts an IntPairResult through the presenter. The result
 * carries the "isvalid" and "satisfaction" integers read from a nested "data" string. A network
 * failure or a false "result" posts the fixed pair 5, 5 with the flag false.
 */
package app.api;

import org.json.JSONObject;

import app.event.IntPairResult;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class CheckCodeCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;

    public CheckCodeCallback(CrmController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure() {
        super.failure();
        presenter.postEvent(new IntPairResult(false, "", 5, 5));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        JSONObject jsonObject = new JSONObject(rspns);
        // The explicit false default matches optBoolean's own default; a missing "result" goes to
        // the else branch.
        boolean success = jsonObject.optBoolean("result", false);
        if (success) {
            // the server sends "data" as JSON text with single quotes
            String codeInfo = jsonObject.optString("data").replace("'", "\"");
            CrmController.getLogger().debug("--checkCode-onResponse--%s", codeInfo);
            // Example: a data value of {'isvalid':1,'satisfaction':3} becomes
            // {"isvalid":1,"satisfaction":3} after the replace, and this branch posts (true, "",
            // 1, 3).
            JSONObject codeObject = new JSONObject(codeInfo);
            // optInt returns 0 when a key is missing, so an absent "isvalid" is posted as 0 with
            // the flag false.
            int isvalid = codeObject.optInt("isvalid");
            int satisfaction = codeObject.optInt("satisfaction");
            if (isvalid == 1) {
                presenter.postEvent(new IntPairResult(true, "", isvalid, satisfaction));
            } else {
                presenter.postEvent(new IntPairResult(false, "", isvalid, satisfaction));
            }
        } else {
            presenter.postEvent(new IntPairResult(false, "", 5, 5));
        }
    }
}
