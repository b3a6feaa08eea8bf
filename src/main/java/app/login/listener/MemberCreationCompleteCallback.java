/*
 * Finishes the join step started from MemberCreationAct. The loading dialog closes on every
 * outcome. A "true" result makes the company current, posts a refresh event and opens
 * MemberCreationSucAct with that company; any other result opens the same screen with a null
 * company.
 */
package app.login.listener;

import com.jalverix.quarolor.login.activity.MemberCreationAct;
import com.jalverix.quarolor.login.activity.MemberCreationSucAct;
import com.quarolor.data.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.prefs.LoginPrefs;
import okhttp3.ResponseBody;

public class MemberCreationCompleteCallback extends ApiCallback<ResponseBody> {
    public final MemberCreationAct activity;
    public final UserInfo.UserBean.CompanyBean company;

    public MemberCreationCompleteCallback(MemberCreationAct activity,UserInfo.UserBean.CompanyBean company) {
        this.activity = activity;
        this.company = company;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        activity.loddingProgress.dismiss();
    }

    @Override
    public void success(ResponseBody object) throws Exception {
        // Dismissed before parsing so that a malformed body, which throws below, still leaves the
        // dialog closed.
        activity.loddingProgress.dismiss();
        JSONObject jsonObject = new JSONObject(object.string());
        // getString returns the text form, so a boolean true and the string "true" both match; a
        // missing key throws.
        if (jsonObject.getString("result").equals("true")) {
            LoginPrefs.setCurrentCompany(MemberCreationAct.getContext(activity),company);
            // Posted on EventBus's default bus, so it reaches subscribers whose event type is
            // String.
            EventBus.getDefault().post("REFRESH_USERCENTER");
            activity.startActivity(MemberCreationSucAct.createIntent(MemberCreationAct.getContext(activity), MemberCreationAct.getType(activity), company));
        }else {
            activity.startActivity(MemberCreationSucAct.createIntent(MemberCreationAct.getContext(activity), MemberCreationAct.getType(activity),null));
        }
    }
}
