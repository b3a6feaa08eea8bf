/*
 * Dialog button handler that passes its stored string to CrmNavigator.openUrl, using the dispatch
 * map activity's context; which button it serves depends on where it is attached.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;

import app.crm.util.CrmNavigator;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final String text;
    public final CrmDispatchMapAct act;

    /**
     * The url argument is kept in the field named text.
     */
    public ConfirmDialogListener(CrmDispatchMapAct activity, String url) {
        this.act = activity;
        this.text = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        CrmNavigator.openUrl(act.mContext, text);
    }
}
