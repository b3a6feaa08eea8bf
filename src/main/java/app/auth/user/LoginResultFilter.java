/*
 * Filters a login response in an RxJava chain, passing it on only for a fully usable account.
 * Every rejection reports a LoginResult with its own result code through the FinishCallback and
 * returns false. On success the token, secure-token pair and credentials are stored first. Then
 * the linked mobile number is checked, company entries are adjusted and a token refresh is
 * started, all before the forced password change check.
 */
package app.auth.user;

import android.content.Context;
import android.text.TextUtils;

import app.download.FinishCallback;
import app.crm.service.ServerUrls;
import app.net.HttpClientFactory;
import app.net.SecTokenManager;
import app.prefs.LoginPrefs;
import app.util.DialogHelper;
import io.reactivex.functions.Predicate;

import com.jalverix.quarolor.mine.model.LoginResult;
import com.quarolor.data.bean.UserInfo;

public final class LoginResultFilter implements Predicate<UserInfo> {
    public final Context context;
    public final FinishCallback callback;
    public final String account;
    public final String password;
    public final String ticket;
    public final int loginType;

    public LoginResultFilter(
            Context context,
            FinishCallback callback,
            String account,
            String password,
            String ticket,
            int loginType
    ) {
        this.context = context;
        this.callback = callback;
        this.account = account;
        this.password = password;
        this.ticket = ticket;
        this.loginType = loginType;
    }

    @Override
    public boolean test(UserInfo result) throws Exception {
        // A failed result reports FAILE with the server message; the dialog is skipped only when
        // the message is exactly the fixed no-result text.
        if (!result.getResult()) {
            String message = result.getMessage();
            String failTip = "未查询到结果";
            if (!message.equals(failTip)) {
                DialogHelper.showMessage(context, result.getMessage());
            }
            LoginResult.Result loginResult = LoginResult.Result.FAILE;
            callback.finish(new LoginResult(result.getUser(), loginResult, result.getMessage()));
            if (ServerUrls.userCenterUrl.equals("")) {
                ServerUrls.userCenterUrl = "";
            }
            return false;
        }
        SecTokenManager manager = SecTokenManager.getInstance();
        UserInfo.UserBean user = result.getUser();

        // Token, secure tokens and account/password are saved before the mobile check, so a
        // USERINFO_ERROR outcome still leaves them stored.
        manager.saveToken(context, user.getToken());
        String sectoken = user.getSectoken();
        String sectokenInvalid = user.getSectokenInvalid();
        manager.configure(sectoken, sectokenInvalid);
        LoginPrefs.saveUserLogin(context, user, account, password);
        //判断账号是否已经关联手机号
        if (TextUtils.isEmpty(user.getCMobile())) {
            callback.finish(new LoginResult(user, LoginResult.Result.USERINFO_ERROR));
            return false;
        }
        if (!TextUtils.isEmpty(ticket)) {
            LoginPrefs.saveOutIdAndType(context, ticket, loginType);
        }
        user.initGender();
        // userType 为 2 时，向公司列表追加一个默认项
        if (user.getCUserType() == 2) {
            // The entry is built from the user's own id, with both name fields set to the company
            // name.
            UserInfo.UserBean.CompanyBean companyBean = new UserInfo.UserBean.CompanyBean(user.getCUserId(), user.getCCompanyName(), user.getCCompanyName(), "-1", user.getCompanyregistype());
            user.getCompanyList().add(companyBean);
        }
        // Fire-and-forget refresh: the body and any error go to no-op consumers, and the filter
        // does not wait for the call before deciding.
        HttpClientFactory.getInstance().createUserCenterService(true, new int[0]).refreshToken(user.getCUserId(),
                user.getToken(), "7").subscribe(new NoopResultConsumer(this), new NoopErrorConsumer(this));
        if (user.getIsUpdatePwd()) {
            callback.finish(new LoginResult(user, LoginResult.Result.UPGRADE_PWD));
            return false;
        }
        // True only when the result succeeded, a mobile number is linked and no password update is
        // required; this path calls no callback here.
        return true;
    }
}
