/*
 * Decides from a network reply whether the advance invoice list screen shows one tab or two. The
 * callback keeps the activity, its tab strip and the pager adapter, and passes all three to one of
 * the activity's static tab binders once the call ends.
 */
package app.oa.listener;

import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;
import com.jalverix.quarolor.oa.activity.AdvanceInvoiceListActivity;
import com.google.android.material.tabs.TabLayout;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AdvanceInvoiceLoadCallback2 extends ApiCallback<ResponseBody> {
    private final AdvanceInvoiceListActivity activity;
    private final TabLayout tabLayout;
    private final BaseTabSlipActivity.TabPagerAdapter tabCallback;

    public AdvanceInvoiceLoadCallback2(AdvanceInvoiceListActivity activity, TabLayout tabLayout, BaseTabSlipActivity.TabPagerAdapter tabCallback) {
        this.activity = activity;
        this.tabLayout = tabLayout;
        this.tabCallback = tabCallback;
    }

    /**
     * A failed request gets the same single-tab layout as a negative reply.
     */
    @Override
    public void failure(Throwable t) {
        AdvanceInvoiceListActivity.bindSingleTab(activity, tabLayout, tabCallback);
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        JSONObject myJsonObject = new JSONObject(response.string());
        // Two tabs appear only when both "result" and "baseService" are true. optBoolean gives
        // false for a missing key, so a body of {"result":true} alone binds one tab. A body that
        // is not valid JSON throws out of this method.
        if (myJsonObject.optBoolean("result") && myJsonObject.optBoolean("baseService")) {
            AdvanceInvoiceListActivity.bindTwoTabs(activity, tabLayout, tabCallback);
        } else {
            AdvanceInvoiceListActivity.bindSingleTab(activity, tabLayout, tabCallback);
        }
    }
}
