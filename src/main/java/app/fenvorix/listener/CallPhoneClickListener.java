/*
 * Forwards each phone number tapped in a PhoneClickTextView to the work-info activity's callPhone,
 * which places the call; the listener keeps no state beyond that activity reference.
 */
package app.fenvorix.listener;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkInfoAct;
import com.jalverix.quarolor.view.PhoneClickTextView;

/**
 * 电话点击监听
 */

public class CallPhoneClickListener implements PhoneClickTextView.PhoneClickListener {
    public final DCCollectionWorkInfoAct activity;

    public CallPhoneClickListener(DCCollectionWorkInfoAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPhoneClick(String phone) {
        activity.callPhone(phone);
    }
}
