/*
 * When a number in a PhoneClickTextView is tapped, shows a confirmation dialog with that number
 * and call and cancel labels. Only PhoneCallDialogListener places the call; the other listener
 * slot is null.
 */
package app.login.listener;

import com.jalverix.quarolor.login.activity.PwdSecurityUpgradeProblemAct;
import com.jalverix.quarolor.view.PhoneClickTextView;

import app.util.DialogHelper;

public class PwdSecurityPhoneClickListener implements PhoneClickTextView.PhoneClickListener {
    public final PwdSecurityUpgradeProblemAct activity;

    public PwdSecurityPhoneClickListener(PwdSecurityUpgradeProblemAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPhoneClick(String phone) {
        DialogHelper.showDialog(activity.mContext, phone, "呼叫", "取消",
                new PhoneCallDialogListener(this, phone), null);
    }
}
