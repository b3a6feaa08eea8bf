/*
 * Handles the server reply to an approval request made through ApprovePresenter. A network failure
 * shows an error toast. A successful body is parsed as JSON and branched on its string "result"
 * field. On "true" the presenter finishes with the raw body, then dispatches the approval, then
 * the agreement is tracked, in that order; on "false" the server's message is shown as a toast.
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

public class ApplyCallback2 extends ApiCallback<ResponseBody> {

    public final ApprovePresenter presenter;
    public final EntryApplyNodeBean nodeBean;
    public final EmployeeInfoBean employee;

    public ApplyCallback2(ApprovePresenter presenter, EntryApplyNodeBean nodeBean, EmployeeInfoBean employee) {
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
            String result = jsonobj.optString("result");
            // Any other value, including a missing field that optString reads as an empty string,
            // does nothing and gives no feedback.
            if ("true".equals(result)) {
                // The flag is true only when a node bean is present and its type is the string
                // "3"; a null nodeBean gives false instead of a NullPointerException.
                presenter.finishWithResult(origin, null != nodeBean
                        && ("3".equals(nodeBean.getType()))
                );
                presenter.dispatchApprove();
                ApprovePresenter.trackAgree(presenter, nodeBean, employee);
            } else if ("false".equals(result)) {
                AppUtils.showToast(ApprovePresenter.getContext(presenter), jsonobj.optString("message"));
            }
        } catch (JSONException e) {
            // A malformed body is only printed here, so the user sees no toast.
            e.printStackTrace();
        }
    }

}
