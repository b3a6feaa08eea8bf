/*
 * Handles the user-audit response on the home screen. It closes the fragment's progress dialog
 * first. When the body's "result" is "true", it sets the current user's employee type from the
 * permission flag in the JSON given to the constructor, saves the company that matches the current
 * tax item in LoginPrefs, and posts two events so other screens refresh.
 */
package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

import app.home.model.EventMessage;
import app.net.ApiCallback;
import app.prefs.LoginPrefs;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserAuditCallback extends ApiCallback<ResponseBody> {
    public final NuoyanResultConsumer parent;
    public final JSONObject json;

    public UserAuditCallback(NuoyanResultConsumer parent, JSONObject json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        parent.fragment.progressDialog2.dismiss();
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // The dialog is closed before parsing, so it still closes when the body is not valid JSON
        // or lacks "result" and the exception leaves success.
        parent.fragment.progressDialog2.dismiss();
        // OkHttp lets a response body be read once, so the text is parsed a single time here.
        JSONObject jsonObject = new JSONObject(result.string());
        String flag = jsonObject.getString("result");
        if (flag.equals("true")) {
            // The flag comes from the constructor's json, not from this response: true sets
            // employee type 1 and false sets 0.
            boolean userauditauth = json.getJSONObject("data").getBoolean("userauditauth");//是否有权限
            if (userauditauth) {
                HomeNuoyanFragment.getCurrentUser(parent.fragment).setEmpType(1);
            } else {
                HomeNuoyanFragment.getCurrentUser(parent.fragment).setEmpType(0);
            }
            // Each company whose id equals the tax item's serviceid is stored in turn, so the last
            // match wins; with no match the stored company stays as it was.
            for (int i = 0; i < HomeNuoyanFragment.getCurrentUser(parent.fragment).getCompanyList().size(); i++) {
                if (HomeNuoyanFragment.getCurrentTaxItem(parent.fragment).getServiceid().equals(HomeNuoyanFragment.getCurrentUser(parent.fragment).getCompanyList().get(i).getCompanyId())) {
                    LoginPrefs.setCurrentCompany(parent.fragment.mainActivity, HomeNuoyanFragment.getCurrentUser(parent.fragment).getCompanyList().get(i));
                }
            }
            // Sent as a sticky event, so subscribers that register later still receive the company
            // switch.
            EventBus.getDefault().postSticky(new EventMessage(EventMessage.SWITCH_COMPANY_EVENT));
            EventBus.getDefault().post("REFRESH_USERCENTER");
        }
    }
}
