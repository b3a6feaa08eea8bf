/*
 * A login pipeline step. Only for users whose CUserType is 1, it asks the user center whether the
 * user holds "userauditauth" under "usercenter" for their default company. AuditStatusCallback
 * applies the reply.
 */
package app.auth.user;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import com.quarolor.data.bean.UserInfo.UserBean;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class CompanyAuditChecker implements Consumer<UserBean> {

    @Override
    public void accept(final UserBean user) throws Exception {
        if (user.getCUserType() == 1) {
            // The request runs on the io scheduler and its reply comes back on the main thread.
            // singleOrError expects exactly one reply item.
            HttpClientFactory.getInstance()
                    .createUserCenterService(true, new int[0])
                    .isHashAuthority(user.getCUserId(), user.getDefCompanyId(), "usercenter", "userauditauth").singleOrError()
                    .observeOn(MainThreadScheduler.get())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new AuditStatusCallback(this, user));
        }
    }
}
