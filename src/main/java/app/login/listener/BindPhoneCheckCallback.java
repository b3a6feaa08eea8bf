/*
 * Handles an agreement check for one phone: the response becomes a signed flag cached in the
 * activity's map under key; if unsigned, the protocol row reappears unchecked, then the submit
 * button refreshes and account binding proceeds.
 */
package app.login.listener;

import android.view.View;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.login.activity.BindPhoneAct;

import app.net.ApiCallback;

public class BindPhoneCheckCallback extends ApiCallback<BaseRespone> {
    public final BindPhoneAct activity;
    public final String key;

    public BindPhoneCheckCallback(BindPhoneAct activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void success(BaseRespone model) throws Exception {
        boolean hasSign;
        // Data may be a Boolean or the text "true"; anything else, null included, means unsigned.
        if (model.getData() instanceof Boolean) {
            hasSign = (Boolean) model.getData();
        } else {
            hasSign = "true".equals(model.getData());
        }
        BindPhoneAct.getAgreementByPhone(activity).put(key, hasSign);
        if (!hasSign) {
            BindPhoneAct.getProtocolLayout(activity).setVisibility(View.VISIBLE);
            BindPhoneAct.getAgreeCheckBox(activity).setChecked(false);
        }
        BindPhoneAct.refreshSubmitButton(activity);
        BindPhoneAct.runBindOutAccount(activity);
    }
}
