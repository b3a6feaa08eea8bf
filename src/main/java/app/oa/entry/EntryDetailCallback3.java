/*
 * Handles the reply to an entry detail request that signals success with a "true" result flag. It
 * builds an EntryDetailModel from applicationInfo, stores it in EntryListPresenter, and hands the
 * listener an ApproveModel made from that model, the employee and the type. Network failures and
 * unusable replies call the listener with null instead, and all of them except parse errors also
 * show a fetch-failure toast.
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

public class EntryDetailCallback3 extends ApiCallback<ResponseBody> {

    public final EntryListPresenter presenter;
    public final FinishCallback listener;
    public final Context context;
    public final EmployeeInfoBean employee;
    public final int type;

    public EntryDetailCallback3(EntryListPresenter presenter, FinishCallback listener, Context context, EmployeeInfoBean employee, int type) {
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
        try {
            // An empty body returns without calling the listener or showing a toast, so a caller
            // waiting on finish gets no callback in that case.
            if (TextUtils.isEmpty(origin))
                return;
            JSONObject jsonobj = new JSONObject(origin);
            String result = jsonobj.optString("result");
            if ("true".equals(result)) {
                JSONObject o = jsonobj.optJSONObject("applicationInfo");
                if (o != null) {
                    // The model is stored on the presenter first and then read back through the
                    // getter, so the EntryBean and the ApproveModel share the same stored
                    // instance.
                    EntryListPresenter.setEntryDetailModel(presenter, new EntryDetailModel(o));
                    // The EntryBean copies six fields in the constructor's order: employee id,
                    // form id, main timestamp, type, the getIreimtype value and flow type.
                    EntryBean bean = new EntryBean(EntryListPresenter.getEntryDetailModel(presenter).getEmpId(),
                            EntryListPresenter.getEntryDetailModel(presenter).getFormId(),
                            EntryListPresenter.getEntryDetailModel(presenter).getMainTimestamp(),
                            EntryListPresenter.getEntryDetailModel(presenter).getType(),
                            EntryListPresenter.getEntryDetailModel(presenter).getIreimtype(),
                            EntryListPresenter.getEntryDetailModel(presenter).getFlowType());

                    // A false result or a missing applicationInfo object reaches the listener
                    // with null below.
                    listener.finish(new ApproveModel(bean, employee, EntryListPresenter.getEntryDetailModel(presenter), type));
                    return;
                }
            }
            // Reached for a non-"true" result or a missing applicationInfo object.
            listener.finish(null);
            AppUtils.showToast(context, "数据获取失败，请检查网络或稍后再试");
        } catch (JSONException e) {
            // This call has no effect on the outcome; the parse error is not logged or shown.
            e.getMessage();
            // A parse error also reaches the listener with null here.
            listener.finish(null);
        }
    }
    
}
