/*
 * Opens the CRM user agreement page in the in-app web view, loading the protocol URL under the
 * title CRM用户协议 with the two flags given as true and false.
 */
package app.crm.callback;

import android.view.View;

import app.api.ApiUrls;

import com.jalverix.quarolor.crm.activity.CrmLoginAct;
import com.jalverix.quarolor.h5.WebViewActivity;

public class CrmUserAgreementListener implements View.OnClickListener {

    public final CrmLoginAct activity;

    public CrmUserAgreementListener(CrmLoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(WebViewActivity.createIntent(activity, ApiUrls.protocolUrl, "CRM用户协议", true, false));
    }
}
