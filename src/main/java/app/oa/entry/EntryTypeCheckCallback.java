/*
 * Checks an entry's apply type before its detail is loaded. On code 200, types 14 and 15 go to
 * presenter.approveEntry. Any other type, or a missing data object, goes to
 * ContractPresenter.doLoadEntryDetail with the same target id, employee and reload flag. A non-200
 * code does nothing.
 */
package app.oa.entry;

import android.content.Context;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

//获取 申请类型
public class EntryTypeCheckCallback extends ApiCallback<ResponseBody> {
    public final ContractPresenter presenter;
    public final Context context;
    public final String targetId;
    public final EmployeeInfoBean employee;
    public final boolean reload;


    public EntryTypeCheckCallback(ContractPresenter presenter2, Context context2, String targetId2, EmployeeInfoBean employeeInfoBean, boolean reload2) {

        presenter = presenter2;
        context = context2;
        targetId = targetId2;
        employee = employeeInfoBean;
        this.reload = reload2;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        ContractPresenter.getLogger().error("onError --> %s", throwable.toString());
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String response = body.string();
        // No JSONException is caught here, so a malformed body leaves success by throwing and
        // neither loader is called.
        JSONObject result = new JSONObject(response);
        if (200 == result.optInt("code")) {
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
                // optInt yields 0 when applyType is absent, which routes to the normal detail
                // load.
                int applyType = data.optInt("applyType");
                //申请类型 14、15 单独处理
                if (applyType == 14 || applyType == 15
                        ) {
                    presenter.approveEntry(context, targetId, employee, reload);
                } else {
                    ContractPresenter.doLoadEntryDetail(presenter, context, targetId, employee, reload);
                }
            } else {
                ContractPresenter.doLoadEntryDetail(presenter, context, targetId, employee, reload);
            }
        }
    }
}
