/*
 * Dialog button listener on the dispatch map that passes its stored phone string to
 * CrmNavigator.openUrl, with the activity's context, as the target to open.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;

import app.crm.util.CrmNavigator;

public class MapCallConfirmListener implements DialogInterface.OnClickListener {
    public final CrmDispatchMapAct owner;
    public final String phone;

    public MapCallConfirmListener(CrmDispatchMapAct owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CrmNavigator.openUrl(owner.mContext, phone);
    }
}
