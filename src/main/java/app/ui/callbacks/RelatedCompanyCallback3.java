/*
 * Rebuilds the activity's set of related companies from a server reply and then refreshes the
 * list.
 */
package app.ui.callbacks;

import app.net.ApiCallback;
import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.ui.activity.CompanyInfoActivity;

import java.util.Arrays;

import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;

public class RelatedCompanyCallback3 extends ApiCallback<ResponseBody> {
    public final CompanyInfoActivity activity;

    public RelatedCompanyCallback3(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody raw) throws Exception {
        JSONObject object = new JSONObject(new String(raw.bytes()));
        JSONArray array = object.optJSONArray("data");
        // Clearing first makes each reply replace the previous contents; the current related
        // company, when not null, goes in before the companies from the "data" array.
        CompanyInfoActivity.getRelatedCompanySet(activity).clear();
        if (CompanyInfoActivity.getRelatedCompany(activity) != null)
            CompanyInfoActivity.getRelatedCompanySet(activity).add(CompanyInfoActivity.getRelatedCompany(activity));
        // A reply without a "data" array still refreshes, leaving only the current company, or
        // nothing.
        if (array != null)
            CompanyInfoActivity.getRelatedCompanySet(activity).addAll(Arrays.asList(RelatedCompanyInfo.from(array)));
        CompanyInfoActivity.refreshItems(activity);
    }
}
