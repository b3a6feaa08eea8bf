/*
 * Fills the reimbursement fragment's name list from the server's JSON reply. Only a reply whose
 * "result" is true is read, and each object in its "list" array becomes one name bean.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.bean.ReiburseNameBean;
import com.jalverix.quarolor.oa.fragment.ReimburseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;

public class ReimburseNameLoadCallback extends ApiCallback<okhttp3.ResponseBody> {
    public final ReimburseFragment fragment;

    public ReimburseNameLoadCallback(ReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        try {
            JSONObject json = new JSONObject(responseBody.string());
            boolean result = json.optBoolean("result");
            // A missing or false "result" leaves the name list unchanged.
            if (result) {
                JSONArray array = json.getJSONArray("list");
                // Names are appended without clearing, so a second successful load adds its
                // entries again after the first.
                for (int i = 0; i < array.length(); i++) {
                    ReimburseFragment.reimburseNamesOf(fragment).add(new ReiburseNameBean(array.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            // A missing "list" or malformed entry raises JSONException, which is caught here.
            // Beans added before the failure stay in the list.
            e.printStackTrace();
        }
    }
}
