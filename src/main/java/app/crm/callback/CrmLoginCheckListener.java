/*
 * Toggles the privacy agreement flag on the login screen and redraws its icon.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmLoginAct;

public class CrmLoginCheckListener implements View.OnClickListener {

    public final CrmLoginAct activity;

    public CrmLoginCheckListener(CrmLoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CrmLoginAct.setAgreed(activity, !CrmLoginAct.isAgreed(activity));
        // Reads the flag after the toggle, so the icon matches the new state.
        CrmLoginAct.getPrivacyIcon(activity).setImageResource(CrmLoginAct.isAgreed(activity) ? R.mipmap.crm_scan_ok : R.mipmap.crm_unselect);
    }
}
