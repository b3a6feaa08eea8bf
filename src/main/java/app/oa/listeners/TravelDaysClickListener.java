/*
 * Opens ModifyDetailAmountAct to edit the number of travel days, giving it the label "出差天数" and
 * the current text of the fragment's travel days view.
 */
package app.oa.listeners;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.ModifyDetailAmountAct;
import com.jalverix.quarolor.oa.fragment.ApproveReimbureFragment;

/**
 * @see ApproveReimbureFragment
 */
public class TravelDaysClickListener implements View.OnClickListener {

    public final ApproveReimbureFragment fragment;

    public TravelDaysClickListener(ApproveReimbureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = ModifyDetailAmountAct.createIntent(fragment.getActivity(), "出差天数", ApproveReimbureFragment.getTravelDaysView(fragment).getText().toString(), -1, 2);
        // Request code 171 tells this launch apart from the allowance standard edit, which uses
        // 172.
        fragment.startActivityForResult(intent, 171);
    }
}
