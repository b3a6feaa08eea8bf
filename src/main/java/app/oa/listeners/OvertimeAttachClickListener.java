/*
 * Opens the overtime attachment screen for one leave entry. It passes the formId extra from the
 * hosting activity's launch intent and the entry's id. If the activity was started without a
 * formId extra, getStringExtra gives null and null is passed on.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.OverTimeAttachLeaveActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveApplicationBean;

public class OvertimeAttachClickListener implements View.OnClickListener {

    public final LeaveApplicationAdapter parent;
    public final LeaveApplicationBean bean;
    public OvertimeAttachClickListener(LeaveApplicationAdapter parent, LeaveApplicationBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        parent.fragment.startActivity(OverTimeAttachLeaveActivity.createIntent(parent.fragment.getActivity(),
                parent.fragment.getActivity().getIntent().getStringExtra("formId"), bean.getId()));
    }
}
