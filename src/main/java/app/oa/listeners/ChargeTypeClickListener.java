/*
 * Opens the charge-type picker for one detail block of the reimbursement form. The intent carries
 * the current selection from the name view's tag, the employee and company ids, and all known
 * types. The block's index among the details is the request code, so the result can be routed back
 * to that block.
 */
package app.oa.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.oa.activity.ChargeTypeActivity;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;
import com.jalverix.quarolor.oa.fragment.ReimburseFragment;

public class ChargeTypeClickListener implements View.OnClickListener {

    public final ReimburseFragment fragment;
    public final TextView nameView;
    public final ViewGroup container;

    public ChargeTypeClickListener(ReimburseFragment fragment, TextView nameView, ViewGroup container) {
        this.fragment = fragment;
        this.nameView = nameView;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a ReiburseNameBean or null, otherwise the cast throws.
        fragment.startActivityForResult(ChargeTypeActivity.createIntent(fragment.getActivity(), ReimburseFragment.employeeInfoOf(fragment).getEmployeeId(),
                ReimburseFragment.employeeInfoOf(fragment).getCompanyId(), (ReiburseNameBean) nameView.getTag(), ReimburseFragment.allTypesOf(fragment)), fragment.indexOfDetail(container));
    }
}
