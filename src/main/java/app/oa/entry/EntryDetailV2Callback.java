/*
 * Handles the reply to an entry detail request that judges success by a numeric code of 200 and
 * reads the detail from a "data" object. On success it stores an EntryDetailModel in
 * EntryListPresenter and passes the listener an ApproveModel built from it. Failures and unusable
 * replies pass null instead and, except for parse errors, show a fetch-failure toast.
 */
package app.oa.entry;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryBean;
import com.jalverix.quarolor.oa.model.ApproveModel;
import com.jalverix.quarolor.oa.model.EntryDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.download.FinishCallback;
import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class EntryDetailV2Callback extends ApiCallback<ResponseBody> {

    public final EntryListPresenter presenter;
    public final FinishCallback listener;
    public final Context context;
    public final EmployeeInfoBean employee;
    public final int type;

    public EntryDetailV2Callback(EntryListPresenter presenter, FinishCallback listener, Context context, EmployeeInfoBean employee, int type) {
        this.presenter = presenter;
        this.listener = listener;
        this.context = context;
        this.employee = employee;
        this.type = type;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        listener.finish(null);
        AppUtils.showToast(context, "数据获取失败，请检查网络或稍后再试");
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String origin = responseBody.string();
        // The raw body is logged before any check, including when it is empty.
        EntryListPresenter.getLog().debug("onResponse --> %s", origin);
        try {
            // An empty body returns without notifying the listener or the user.
            if (TextUtils.isEmpty(origin))
                return;
            JSONObject jsonobj = new JSONObject(origin);
            // optInt yields 0 for an absent or non-numeric code, which counts as failure.
            if (200 == jsonobj.optInt("code")) {
                JSONObject o = jsonobj.optJSONObject("data");
                if (o != null) {
                    // The added true and false arguments select a different EntryDetailModel
                    // constructor from the single-argument one used for applicationInfo replies.
                    EntryListPresenter.setEntryDetailModel(presenter, new EntryDetailModel(o, true, false));
                    EntryBean bean = new EntryBean(EntryListPresenter.getEntryDetailModel(presenter).getEmpId(),
                            EntryListPresenter.getEntryDetailModel(presenter).getFormId(),
                            EntryListPresenter.getEntryDetailModel(presenter).getMainTimestamp(),
                            EntryListPresenter.getEntryDetailModel(presenter).getType(),
                            EntryListPresenter.getEntryDetailModel(presenter).getIreimtype(),
                            EntryListPresenter.getEntryDetailModel(presenter).getFlowType());

                    // A non-200 code or a missing data object ends the listener with null below.
                    listener.finish(new ApproveModel(bean, employee, EntryListPresenter.getEntryDetailModel(presenter), type));
                    return;
                }
            }
            listener.finish(null);
            AppUtils.showToast(context, "数据获取失败，请检查网络或稍后再试");
        } catch (JSONException e) {
            // Parse errors are logged through the presenter's log and end the listener with null,
            // but show no toast.
            EntryListPresenter.getLog().logException(e);
            listener.finish(null);
        }
    }

}
