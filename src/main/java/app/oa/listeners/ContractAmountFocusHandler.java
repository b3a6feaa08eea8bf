/*
 * Focus listener for the contract amount field returned by getAmountEdit. It acts only when the
 * hosting EntryApplyActivity has processingType "1". Each focus change then records the focus
 * state on the activity and copies the field's text into the fragment's condition parameters under
 * "contractAmount". Losing focus also asks the activity to recompute enabled items from those
 * parameters.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;

/**
 * @see ContractApplyFragment
 *
 */
public class ContractAmountFocusHandler implements View.OnFocusChangeListener {

    public final ContractApplyFragment fragment;

    public ContractAmountFocusHandler(ContractApplyFragment fragment) {
        this.fragment = fragment;
    }

    //条件流程中同步合同金额，失去焦点后刷新可用项
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Calling equals on the literal means a null processingType simply fails the test; the
        // cast requires the fragment to be attached to an EntryApplyActivity.
        if ("1".equals(((EntryApplyActivity) fragment.getActivity()).processingType)) {
            ((EntryApplyActivity) fragment.getActivity()).setFixConditionFocus = hasFocus;
            ContractApplyFragment.getConditionParams(fragment).put("contractAmount", ContractApplyFragment.getAmountEdit(fragment).getText().toString());
            if (!hasFocus) {
                ((EntryApplyActivity) fragment.getActivity()).findEnableItems(true, ContractApplyFragment.getConditionParams(fragment));
            }
        }
    }
}
