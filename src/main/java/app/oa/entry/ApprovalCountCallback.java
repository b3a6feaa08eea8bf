package app.oa.entry;

import android.content.Context;

import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;

import app.net.ApiCallback;
import k.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the approval count from the response and passes it to the screen.
 */
public class ApprovalCountCallback extends ApiCallback<ResponseBody> {
    public final PhotoAdapter presenter;
    public final Context context;

    public ApprovalCountCallback(PhotoAdapter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        PhotoAdapter.getLogger().error("onError --> %s", t.toString());
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        String resultData = result.string();
        PhotoAdapter.getLogger().debug("onResponse --> %s", resultData);
        try {
            JSONObject jsonObject = new JSONObject(resultData);
            if ("true".equals(jsonObject.optString("result"))) {
                ((OAApprovalListActivity)context).setCount(jsonObject.optInt("approvalCount"));
            }
        } catch (JSONException e) {
            PhotoAdapter.getLogger().logException(e);
        }
    }
}
