/*
 * Opens the customer screen for a work item's customer when its view is tapped. It builds the
 * intent from the fragment's activity and the customer id in the item's main info.
 */
package crm.workinfo.adapter;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.bean.TWorkInfo;
import com.jalverix.quarolor.crm.fragment.workinfofg.WorkInfoMainFragment;

public class CustomerClickListener implements View.OnClickListener {
    public final WorkInfoMainFragment fragment;
    public final TWorkInfo.DataBean dataBean;

    public CustomerClickListener(WorkInfoMainFragment fragment, TWorkInfo.DataBean dataBean) {
        this.fragment = fragment;
        this.dataBean = dataBean;
    }

    @Override
    public void onClick(View v) {
        // The customer id is turned into a string with String.valueOf before it is passed to the
        // intent factory.
        fragment.startActivity(CustomerActivity.createIntent(fragment.getActivity(), String.valueOf(dataBean.getMainInfo().getCustomer_id())));
    }
}
