/*
 * Handles the reply to the audit-permission query that CompanyAuditChecker starts. When the JSON
 * body reports success, it sets the user's employee type from the "userauditauth" flag and posts a
 * "REFRESH_USERCENTER" event. A null body changes nothing, and the throwable is not read.
 */
package app.auth.user;

import com.jalverix.quarolor.http.entity.SafeBiConsumer;
import com.quarolor.data.bean.UserInfo.UserBean;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AuditStatusCallback extends SafeBiConsumer<ResponseBody, Throwable> {
    public final CompanyAuditChecker parent;
    public final UserBean user;

    public AuditStatusCallback(CompanyAuditChecker response, UserBean bean) {
        super();
        parent = response;
        user = bean;
    }

    @Override
    public void safeAccept(final ResponseBody response, final Throwable throwable)
            throws Exception {
        if (response != null) {
            JSONObject json = new JSONObject(response.string());
            // "result" is compared as the text "true". getString throws if the key is absent.
            if (json.getString("result").equals("true")) {
                // A true flag gives employee type 1 and a false flag gives 0. getBoolean throws
                // when "data" or the flag is missing, so the type stays as it was and no refresh
                // event is posted.
                if (json.getJSONObject("data").getBoolean("userauditauth")) {
                    user.setEmpType(1);
                } else {
                    user.setEmpType(0);
                }
                EventBus.getDefault().post("REFRESH_USERCENTER");
            }
        }
    }
}
