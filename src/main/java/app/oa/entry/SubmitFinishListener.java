/*
 * Continues an approval submission once a preceding step reports its Boolean outcome. A true
 * outcome first refreshes the flow nodes. The approval is then submitted in every case, with the
 * stored parameters plus the presenter's selected id, extra parameters and model type.
 */
package app.oa.entry;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.download.FinishCallback;

public class SubmitFinishListener implements FinishCallback<Boolean> {

    public final ApprovePresenter presenter;
    public final LinkedHashMap params;
    public final String flag;
    public final EntryApplyNodeBean nodeBean;
    public final ArrayList list;
    public final EmployeeInfoBean employee;

    public SubmitFinishListener(ApprovePresenter presenter, LinkedHashMap params, String flag, EntryApplyNodeBean nodeBean, ArrayList list, EmployeeInfoBean employee) {
        this.presenter = presenter;
        this.params = params;
        this.flag = flag;
        this.nodeBean = nodeBean;
        this.list = list;
        this.employee = employee;
    }

    @Override
    public void finish(Boolean result) {
        // result is unboxed here, so the caller must pass a non-null Boolean.
        if (result) {
            presenter.queryFlowNodes();
        }
        // Submission runs on false as well; only the node refresh depends on the outcome.
        ApprovePresenter.submitApprove(presenter, ApprovePresenter.getSelectedId(presenter), params, flag, nodeBean, list, employee, ApprovePresenter.getExtraParams(presenter), ApprovePresenter.getModel(presenter).getType());
    }

}
