/*
 * A login pipeline step that requests the user's mail settings by CUserId through the friend
 * service. MailSettingCallback handles the reply, using this loader's context to save or clear the
 * setting.
 */
package app.auth.user;

import android.content.Context;

import app.crm.service.NuoyanAllowApi;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.quarolor.data.bean.UserInfo.UserBean;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class MailSettingLoader implements Consumer<UserBean> {
    public final Context context;

    public MailSettingLoader(Context ctx) {
        context = ctx;
    }

    @Override
    public void accept(final UserBean user) throws Exception {
        NuoyanAllowApi api = HttpClientFactory.getInstance().createFriendService(true);
        // accept returns as soon as the request is subscribed. Later login steps and LoginTask do
        // not wait for the mail reply.
        api.findMail(user.getCUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new MailSettingCallback(this)));
    }
}
