/*
 * Completes a company switch once the server answers. The loading dialog is dismissed on both
 * success and failure. On a "true" result the user's emp type is set from the constructor's JSON,
 * the holder's company is saved as current, and a sticky switch or quit event is posted. After
 * that a REFRESH_USERCENTER event is posted and the screen finishes.
 */
package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.MoreCompanyAct;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.prefs.LoginPrefs;
import app.home.model.EventMessage;
import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class MoreCompanyEmpTypeCallback extends ApiCallback<ResponseBody> {
    public final CompanyJsonConsumer holder;
    /**
     * Its "data" object must contain userauditauth; it is separate from the body read in success.
     */
    public final JSONObject data;

    public MoreCompanyEmpTypeCallback(CompanyJsonConsumer holder, JSONObject data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        BaseActivity baseActivity = (BaseActivity) this.holder.activity;
        baseActivity.loddingProgress.dismiss();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        ((BaseActivity) this.holder.activity).loddingProgress.dismiss();
        JSONObject response = new JSONObject(body.string());
        String message = response.getString("result");
        if (message.equals("true")) {
            JSONObject companyData = this.data.getJSONObject("data");
            // true sets emp type 1 and false sets 0; getBoolean throws a JSONException if the key
            // is missing.
            if (companyData.getBoolean("userauditauth")) {
                //当前切换公司的审核人字段
                MoreCompanyAct.getUserBean(this.holder.activity).setEmpType(1);
            } else {
                MoreCompanyAct.getUserBean(this.holder.activity).setEmpType(0);
            }

            LoginPrefs.setCurrentCompany(MoreCompanyAct.getContext(this.holder.activity), this.holder.company);
            // Index 2 also copies the adapter's items into the current user's company list before
            // posting the quit event; other values post the switch event.
            if (this.holder.index == 2) {
                List companyList = MoreCompanyAct.getAdapter(this.holder.activity).getItems();
                LoginPrefs.getCurrentUser(this.holder.activity).setCompanyList(companyList);
                EventBus.getDefault().postSticky(new EventMessage(EventMessage.SWITCH_QUIT_EVENT));
            } else {
                EventBus.getDefault().postSticky(new EventMessage(EventMessage.SWITCH_COMPANY_EVENT));
            }

            EventBus.getDefault().post("REFRESH_USERCENTER");
            // Index 1 reports "切换成功" (switched) and any other index the generic "操作成功" (done); the
            // failure text below follows the same rule.
            AppUtils.showInfoToast(MoreCompanyAct.getContext(this.holder.activity), this.holder.index == 1 ? "切换成功" : "操作成功");
            this.holder.activity.finish();
        } else {
            AppUtils.showInfoToast(MoreCompanyAct.getContext(this.holder.activity), this.holder.index == 1 ? "切换失败" : "操作失败");
        }

    }
}
