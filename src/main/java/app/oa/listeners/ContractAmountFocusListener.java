/*
 * Same focus logic as ContractAmountFocusHandler, but the amount is read from the field returned
 * by getSecondAmountEdit, and it is stored under the same "contractAmount" key.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;

public class ContractAmountFocusListener implements View.OnFocusChangeListener {

    public final ContractApplyFragment fragment;

    public ContractAmountFocusListener(ContractApplyFragment fragment) {
        this.fragment = fragment;
    }

    //条件流程中同步合同金额，失去焦点后刷新可用项
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if ("1".equals(((EntryApplyActivity) fragment.getActivity()).processingType)) {
            ((EntryApplyActivity) fragment.getActivity()).setFixConditionFocus = hasFocus;
            // The text is stored on both gaining and losing focus, but only losing focus triggers
            // findEnableItems, so the refresh sees the text as it was when focus left.
            ContractApplyFragment.getConditionParams(fragment).put("contractAmount", ContractApplyFragment.getSecondAmountEdit(fragment).getText().toString());
            if (!hasFocus) {
                ((EntryApplyActivity) fragment.getActivity()).findEnableItems(true, ContractApplyFragment.getConditionParams(fragment));
            }
        }
    }
}
