/*
 * Loads the service units for the order screen into two parallel lists, names and ids, filled at
 * matching indexes. On a true result with entries it shows the product row, builds an
 * OptionAdapter over both lists for the spinner and attaches a CompanySelectListener that carries
 * this callback's type onward. A failed request, or a true result with no entries, calls
 * refreshServiceUnit instead, and a false result only shows the server message.
 */
package app.support.ui;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.activity.ServiceOrderAct;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyListCallback extends ApiCallback<ResponseBody> {
    public final ServiceOrderAct activity;
    /**
     * Passed on through CompanySelectListener to requestWithPair together with each selected
     * service id.
     */
    public final String type;

    public CompanyListCallback(ServiceOrderAct serviceOrderAct, String type) {
        this.activity = serviceOrderAct;
        this.type = type;
    }

    @Override // app.net.ApiCallback
    public void failure() {
        super.failure();
        ServiceOrderAct.refreshServiceUnit(activity);
    }

    @Override // app.net.ApiCallback
    public void success(ResponseBody body) throws Exception {
        // Clearing before parsing means a false result or a parse exception leaves both lists
        // empty rather than holding the previous units.
        ServiceOrderAct.getServiceUnitNames(activity).clear();
        ServiceOrderAct.getServiceUnitIds(activity).clear();
        JSONObject responseJson = new JSONObject(body.string());
        if (responseJson.optBoolean("result")) {
            ServiceOrderAct.getServiceUnitNames(activity).clear();
            ServiceOrderAct.getServiceUnitIds(activity).clear();
            JSONArray unitArray = responseJson.optJSONArray("list");
            for (int i = 0; i < unitArray.length(); i++) {
                JSONObject unitJson = unitArray.getJSONObject(i);
                // getString, unlike optString, throws when a key is absent, so one incomplete
                // entry stops the load after the earlier entries were already added.
                String serviceId = unitJson.getString("serviceid");
                String companyName = unitJson.getString("companyname");
                ServiceOrderAct.getServiceUnitNames(activity).add(companyName);
                ServiceOrderAct.getServiceUnitIds(activity).add(serviceId);
            }
            if (ServiceOrderAct.getServiceUnitNames(activity).size() == 0) {
                ServiceOrderAct.refreshServiceUnit(activity);
                return;
            }
            ServiceOrderAct.getProductLine(activity).setVisibility(View.VISIBLE);
            ServiceOrderAct.setServiceAdapter(activity, new ServiceOrderAct.OptionAdapter(activity.context, ServiceOrderAct.getServiceUnitNames(activity), ServiceOrderAct.getServiceUnitIds(activity)));
            ServiceOrderAct.getServiceUnitSpinner(activity).setAdapter(ServiceOrderAct.getServiceAdapter(activity));
            // With a single unit there is nothing to choose, so the spinner is unclickable with a
            // plain white background; two or more units get the selector drawable.
            ServiceOrderAct.getServiceUnitSpinner(activity).setClickable(ServiceOrderAct.getServiceUnitNames(activity).size() > 1);
            ServiceOrderAct.getServiceUnitSpinner(activity).setBackgroundResource(ServiceOrderAct.getServiceUnitNames(activity).size() > 1 ? R.drawable.spinner_raow_selector : R.color.white);
            ServiceOrderAct.getServiceUnitSpinner(activity).setData(ServiceOrderAct.getServiceUnitNames(activity), "服务单位");
            // The listener indexes the ids list by spinner position, which depends on names and
            // ids having been added in the same order above.
            ServiceOrderAct.getServiceUnitSpinner(activity).setOnItemSelectedListener(new CompanySelectListener(this));
            return;
        }
        BaseActivity.show(activity.mContext, responseJson.optString("message"));
    }
}
