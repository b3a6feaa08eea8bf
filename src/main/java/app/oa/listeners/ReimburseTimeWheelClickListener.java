/*
 * Click handler for one reimbursement detail row. It opens the date wheel screen for a result,
 * passing fragment.indexOfDetail(group) as the request code, which comes back with the result.
 */
package app.oa.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.jalverix.quarolor.oa.fragment.ReimburseFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import app.timewheel.WheelDataFactory;

public class ReimburseTimeWheelClickListener implements View.OnClickListener {

    public final ReimburseFragment fragment;
    public final ViewGroup group;

    public ReimburseTimeWheelClickListener(ReimburseFragment fragment, ViewGroup group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The loop finds the row's child position among detailContainer's children, 0 if it is
        // absent, and only logs it; the request code comes from indexOfDetail instead.
        int index = 0;
        for (int t = 0; t < fragment.detailContainer.getChildCount(); t++) {
            if (fragment.detailContainer.getChildAt(t).equals(group)) {
                index = t;
                break;
            }
        }
        ReimburseFragment.getLogger().error(index + "", new Object[0]);
        fragment.startActivityForResult(TimeWheelActivityV2.createIntent(fragment.getActivity(), WheelDataFactory.getDateWheel()), fragment.indexOfDetail(group));
    }
}
