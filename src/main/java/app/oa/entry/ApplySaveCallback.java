/*
 * Handles the server reply to an approval save request on ApprovePresenter, judging success by a
 * numeric "code" field instead of a result flag. Failures show a network error toast. A code of
 * 200 finishes with the raw body, dispatches the approval and tracks the agreement, in that order.
 */
package app.oa.entry;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.net.NetErrorHelper;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class ApplySaveCallback extends ApiCallback<ResponseBody> {

    public final ApprovePresenter presenter;
    public final EntryApplyNodeBean nodeBean;
    public final EmployeeInfoBean employee;

    public ApplySaveCallback(ApprovePresenter presenter, EntryApplyNodeBean nodeBean, EmployeeInfoBean employee) {
        this.presenter = presenter;
        this.nodeBean = nodeBean;
        this.employee = employee;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        AppUtils.showToast(ApprovePresenter.getContext(presenter), NetErrorHelper.getErrorMessage(t));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        try {
            String origin = responseBody.string();
            JSONObject jsonobj = new JSONObject(origin);
            // optInt returns 0 when code is absent or not numeric, so such replies fall to the
            // else branch and show the message as a toast, which may be empty.
            if (200 == jsonobj.optInt("code")) {
                // The flag is true only for a non-null node whose type is "3".
                presenter.finishWithResult(origin, null != nodeBean
                        && ("3".equals(nodeBean.getType())));
                presenter.dispatchApprove();
                ApprovePresenter.trackAgree(presenter, nodeBean, employee);
            } else {
                AppUtils.showToast(ApprovePresenter.getContext(presenter), jsonobj.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
