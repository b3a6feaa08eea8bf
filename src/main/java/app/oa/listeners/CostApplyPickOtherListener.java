/*
 * Click handler that opens the add-detail screen like CostApplyPickListener, but with the flag set
 * to false.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.CostApplyFragment;

import app.cache2.ForwardRouter;

public class CostApplyPickOtherListener implements View.OnClickListener {
    public final CostApplyFragment fragment;

    public CostApplyPickOtherListener(CostApplyFragment costApplyFragment) {
        this.fragment = costApplyFragment;
    }

    @Override
    public void onClick(View view) {
        // The request code 1001 is shared with CostApplyPickListener, so the fragment's result
        // handling cannot tell the two apart by code alone.
        ForwardRouter.startAddDetail(this.fragment, 2, CostApplyFragment.getEmployeeInfo(this.fragment), this.fragment.getCostAttributions(), false, 1001);
    }
}
