/*
 * Opens ModifyDetailAmountAct to edit the daily travel allowance standard, giving it the label
 * "出差补贴标准(元/天)" and the current text of the fragment's allowance standard view.
 */
package app.oa.listeners;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.ModifyDetailAmountAct;
import com.jalverix.quarolor.oa.fragment.ApproveReimbureFragment;

/**
 * @see ApproveReimbureFragment
 */
public class SupplementStandardClickListener implements View.OnClickListener {

    public final ApproveReimbureFragment fragment;

    public SupplementStandardClickListener(ApproveReimbureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = ModifyDetailAmountAct.createIntent(fragment.getActivity(), "出差补贴标准(元/天)", ApproveReimbureFragment.getAllowanceStandardView(fragment).getText().toString(), -1, 3);
        // Request code 172 returns the result to this fragment's onActivityResult, distinct from
        // the 171 used by TravelDaysClickListener.
        fragment.startActivityForResult(intent, 172);
    }
}
