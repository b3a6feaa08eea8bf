/*
 * Acts only when the hosting EntryApplyActivity has processingType "1". It then records on the
 * activity whether the amount field has focus, and when focus leaves the field it asks the
 * activity to recompute the enabled items, passing the current amount as the borrowingAmount form
 * field. The host activity is cast without a check, so it must be an EntryApplyActivity.
 */
package app.oa.listeners;

import android.view.View;

import app.net.FormParams;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.fragment.LeonApplyFragment;

public class LeonFocusChangeListener implements View.OnFocusChangeListener {

    public final LeonApplyFragment fragment;

    public LeonFocusChangeListener(LeonApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if ("1".equals((((EntryApplyActivity) this.fragment.getActivity()).processingType))) {

            ((EntryApplyActivity) this.fragment.getActivity()).setFixConditionFocus = hasFocus;
            // The params are built on every focus change but are passed on only when focus is
            // lost.
            FormParams params = new FormParams();
            params.addField("borrowingAmount", LeonApplyFragment.getAmountEdit(this.fragment).getText().toString());
            if (!hasFocus) {
                ((EntryApplyActivity) this.fragment.getActivity()).findEnableItems(true, params);
            }
        }
    }
}
