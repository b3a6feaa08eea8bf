/*
 * Opens the approval-flow web page for the form on the entry-detail screen, inside the app's OA
 * web view.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.h5.OAComWebViewActivity;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;

import app.crm.service.ServerUrls;

public class EntryDetailCheckFlowListener implements View.OnClickListener{

    public final EntryDetailActivity activity;

    public EntryDetailCheckFlowListener(EntryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The company id comes from the employee info and the form id from the activity. Both are
        // placed in the query string as they are, without URL encoding.
        String params = String.format("companyId=%s&formId=%s", EntryDetailActivity.getEmployeeInfo(activity).companyId,
                EntryDetailActivity.getFormId(activity));
        activity.startActivity(OAComWebViewActivity.createIntent(activity.mContext, ServerUrls.oaServerUrl + "oaReactStatic/#/oaMain/flowConfig/checkFlow?" + params));
    }
}
