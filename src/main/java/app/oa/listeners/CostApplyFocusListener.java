/*
 * Reacts to focus changes on the cost-apply fields, but only when the hosting EntryApplyActivity's
 * processingType is "1". It records the focus state on the activity. When focus leaves a field, it
 * asks the activity to recompute the enabled items from the current fee name and amount.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.fragment.CostApplyFragment;

import app.net.FormParams;

public class CostApplyFocusListener implements View.OnFocusChangeListener {
    public final CostApplyFragment fragment;

    public CostApplyFocusListener(CostApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if ("1".equals(((EntryApplyActivity) fragment.getActivity()).processingType)) {
            ((EntryApplyActivity) fragment.getActivity()).setFixConditionFocus = hasFocus;
            // The fee name and amount are trimmed so that padding spaces do not change the lookup.
            FormParams params = new FormParams();
            params.addField("feeName", CostApplyFragment.getFormCommonText(fragment).getText().toString().trim());
            params.addField("feeAmount", CostApplyFragment.getAmountEdit(fragment).getText().toString().trim());
            // The lookup runs only once editing ends, not on every focus gain.
            if (!hasFocus) {
                ((EntryApplyActivity) fragment.getActivity()).findEnableItems(true, params);
            }
        }
    }
}
