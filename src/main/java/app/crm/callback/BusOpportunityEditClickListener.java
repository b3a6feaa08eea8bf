package app.crm.callback;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.BusOpportunityEditAct;
import com.jalverix.quarolor.crm.activity.BusOpportunityInfoAct;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.chat.export.NetworkUtil;
import app.crm.util.CommonUtils;

/**
 * Edit click of BusOpportunityInfoAct.
 *
 * <p>Without network shows the no-network message; otherwise opens
 * BusOpportunityEditAct with the main info and the "bus_opp_id" extra.
 */
public class BusOpportunityEditClickListener implements View.OnClickListener {
    public final BusOpportunityInfoAct activity;

    public BusOpportunityEditClickListener(BusOpportunityInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without a network connection it returns before building the intent, so no edit screen
        // opens.
        if (!NetworkUtil.isNetworkAvailable(((BaseActivity) activity).mContext)) {
            CommonUtils.showTextToast(((BaseActivity) activity).mContext,
                    ((BaseActivity) activity).mContext.getResources().getString(R.string.no_network_notification));
            return;
        }
        // Opens the edit screen for an existing record, with null as the third
        // argument.
        Intent intent = BusOpportunityEditAct.createIntent(
                activity, BusOpportunityEditAct.TYPE_BUSINESS_OPPORTUNITY_EDIT, null, BusOpportunityInfoAct.getBusData(activity).getMainInfo());
        // bus_opp_id is an extra because createIntent does not take it.
        intent.putExtra("bus_opp_id", activity.bus_opp_id);
        activity.startActivity(intent);
    }
}
