/*
 * Handles a reply that carries system risk fields, then moves WorkInfoPresenter on to submission.
 * On code 200, systemRiskDes, systemRiskId and systemRiskName are copied into the presenter's
 * collection info. Type "1" then calls submitPhotoRemarks with the location and address; any other
 * type calls submitAuditResult with the location and the type itself. A non-200 code only shows
 * the message, so nothing is submitted.
 */
package app.crm.fenvorix.presenter;

import com.amap.api.location.AMapLocation;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RiskCheckObserver extends ApiCallback<ResponseBody> {
    public final WorkInfoPresenter presenter;
    public final AMapLocation location;
    public final String address;
    /**
     * "1" selects the photo-remarks path; every other value is passed on as the audit type.
     */
    public final String type;

    public RiskCheckObserver(WorkInfoPresenter presenter, String type, AMapLocation location, String address) {
        this.presenter = presenter;
        this.type = type;
        this.location = location;
        this.address = address;
    }

    @Override
    public void success(ResponseBody t) throws Exception {
        String s = t.string();
        JSONObject resp = new JSONObject(s);
        int code = resp.optInt("code");

        if (code == 200) {
            JSONObject data = resp.optJSONObject("data");
            String systemRiskDes = data.optString("systemRiskDes");
            String systemRiskId = data.optString("systemRiskId");
            String systemRiskName = data.optString("systemRiskName");
            presenter.getCollectionInfo().setSystemRiskDes(systemRiskDes);
            presenter.getCollectionInfo().setSystemRiskId(systemRiskId);
            presenter.getCollectionInfo().setSystemRiskName(systemRiskName);

            // Comparing from the literal keeps a null type on the audit branch without throwing.
            if ("1".equals(type)) {
                presenter.submitPhotoRemarks(location, address);
            } else {
                presenter.submitAuditResult(location, type);
            }
        } else {
            CommonUtils.showTextToast(WorkInfoPresenter.getContext(presenter), resp.optString("message"));
        }
    }
}
