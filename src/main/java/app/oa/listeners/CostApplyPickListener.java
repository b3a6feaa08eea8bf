/*
 * Click handler that opens the add-detail screen for the fragment, passing its employee info and
 * cost attributions.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.CostApplyFragment;

import app.cache2.ForwardRouter;

public class CostApplyPickListener implements View.OnClickListener {
    public final CostApplyFragment fragment;

    public CostApplyPickListener(CostApplyFragment costApplyFragment) {
        this.fragment = costApplyFragment;
    }

    @Override
    public void onClick(View view) {
        // The result comes back under request code 1001. This call differs from
        // CostApplyPickOtherListener only in passing true.
        ForwardRouter.startAddDetail(this.fragment, 2, CostApplyFragment.getEmployeeInfo(this.fragment), this.fragment.getCostAttributions(), true, 1001);
    }
}
