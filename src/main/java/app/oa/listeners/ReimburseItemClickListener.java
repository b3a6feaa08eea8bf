/*
 * Opens the add-detail screen for the reimbursement type chosen in the popup menu. The popup is
 * dismissed first. The item list and request code come from the fragment for that position, along
 * with the employee info and reimbursement names.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.fragment.ReimburseFragment;

import app.cache2.ForwardRouter;

public class ReimburseItemClickListener implements AdapterView.OnItemClickListener {
    public final ReimburseFragment fragment;

    public ReimburseItemClickListener(ReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReimburseFragment.popupMenuOf(fragment).dismiss();
        ForwardRouter.startAddDetailWithReimburse(fragment, position, ReimburseFragment.employeeInfoOf(fragment), ReimburseFragment.reimburseNamesOf(fragment), ReimburseFragment.getItemsByTypeOf(fragment, position), true, ReimburseFragment
                .getRequestCodeOf(fragment, position));
    }
}
