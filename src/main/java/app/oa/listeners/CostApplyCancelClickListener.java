/*
 * Click handler that asks the fragment to request cost data again, passing false.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.CostApplyFragment;

public class CostApplyCancelClickListener implements View.OnClickListener {
    public final CostApplyFragment fragment;

    public CostApplyCancelClickListener(CostApplyFragment costApplyFragment) {
        this.fragment = costApplyFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.requestCostData(false);
    }
}
