/*
 * Opens the amount editor for one reimbursement row, passing a fixed title, the approved amount as
 * text and the row position. The result returns to the approval fragment under request code 173,
 * which keeps it apart from travel rows (175).
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ModifyDetailAmountAct;
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean;

public class ReimbursementAmountClickListener implements View.OnClickListener {

    public final ApproveReimbursementAdapter adapter;
    public final ReimbursemenBean bean;
    public final int position;

    public ReimbursementAmountClickListener(ApproveReimbursementAdapter adapter, ReimbursemenBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startActivityForResult(ModifyDetailAmountAct.createIntent(adapter.fragment.getActivity(),
                "审定金额", bean.getCheckamt() + "", position + 0, 0), 173);
    }
}
