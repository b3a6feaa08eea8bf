package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSeeDistanceAct;

import app.crm.util.CrmSessionStore;

/**
 * Close button of the hint banner: hides it and remembers that, so setBannerText keeps it hidden.
 */
public class SeeDistanceHideClickListener implements View.OnClickListener {
    public final CrmSeeDistanceAct activity;

    public SeeDistanceHideClickListener(CrmSeeDistanceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bannerLayout.setVisibility(View.GONE);
        CrmSessionStore.saveLoginValue(activity.mContext, "inFormState_seeDistance", "false");
    }
}
