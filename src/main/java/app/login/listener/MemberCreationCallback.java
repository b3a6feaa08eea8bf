/*
 * Parses the server's answer to a company-creation request and, on success, adds the new company
 * to the user's list and saves that list. If the user already had companies, the company goes to
 * MemberCreationAct.joinCompany. For a first company, it becomes the current one and
 * MemberCreationSucAct opens. On failure the server's message appears in the activity's error
 * text.
 */
package app.login.listener;

import android.view.View;

import com.jalverix.quarolor.login.activity.MemberCreationAct;
import com.jalverix.quarolor.login.activity.MemberCreationSucAct;
import com.quarolor.data.bean.UserInfo;

import java.util.List;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.prefs.LoginPrefs;
import okhttp3.ResponseBody;

public class MemberCreationCallback extends ApiCallback<ResponseBody> {
    public final MemberCreationAct activity;

    public MemberCreationCallback(MemberCreationAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody object) throws Exception {
        JSONObject jsonObject = new JSONObject(object.string());
        // optBoolean yields false when "result" is missing, so a reply without the flag takes the
        // error branch.
        if (jsonObject.optBoolean("result")) {
            // Relies on getCompanyList returning a non-null, mutable list, because the add below
            // changes that same list in place.
            List<UserInfo.UserBean.CompanyBean> companyList = activity.userBean.getCompanyList();
            // getString throws JSONException if companyId, companyName or employeeid is absent,
            // which leaves success through its throws clause before the list is changed.
            UserInfo.UserBean.CompanyBean company = new UserInfo.UserBean.CompanyBean(jsonObject.getString("companyId"),
                    jsonObject.getString("companyName"), "", jsonObject.getString("employeeid"), "-1");
            // The size is checked before the add, so the else branch runs for a user's first
            // company.
            boolean hasCompanies = companyList.size() > 0;
            companyList.add(company);
            if(hasCompanies){
                activity.userBean.setCompanyList(companyList);
                LoginPrefs.setCompanyList(MemberCreationAct.getContext(activity), companyList);
                MemberCreationAct.joinCompany(activity,company);
            }else {
                activity.userBean.setCompanyList(companyList);
                LoginPrefs.setCompanyList(MemberCreationAct.getContext(activity), companyList);
                // Only the first-company path sets the current company here; the other path hands
                // the company to joinCompany.
                LoginPrefs.setCurrentCompany(MemberCreationAct.getContext(activity),company);
                activity.startActivity(MemberCreationSucAct.createIntent(MemberCreationAct.getContext(activity), MemberCreationAct.getType(activity), company));
            }
        } else {
            activity.errorText.setVisibility(View.VISIBLE);
            activity.errorText.setText(jsonObject.getString("message"));
        }
    }
}
