package app.listener;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.crm.fragment.editFragment.SkEditFragment;

import org.json.JSONObject;

import app.net.ApiCallback;

/**
 * The collection data of a sell-card order was taken: the order itself is submitted next, with
 * the same position.
 */
public class SkRiskCallback extends ApiCallback<JSONObject> {
    public final SkEditFragment fragment;
    public final AMapLocation location;

    public SkRiskCallback(SkEditFragment fragment, AMapLocation location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public void success(JSONObject result) throws Exception {
        fragment.submitInfo(location);
    }

    @Override
    public void failure() {
        fragment.workEditAct.crmProgerssDialog.dismiss();
    }
}
