/*
 * Background cache task that sets each company bean's count to the number of colleague rows for
 * its company id. It then posts NotifyCallbackTask to the main thread, so the callback gets true
 * there.
 */
package app.contact.db;

import com.quarolor.data.bean.UserInfo;

import java.util.List;

import app.net.ValueCallback2;
import app.net.rx.MainThreadScheduler;

public class CompanyCountTask extends UserCache.CacheTask {

    public final List companies;
    public final ValueCallback2 callback;
    public final UserCache cache;


    public CompanyCountTask(UserCache cache,
            List companies, ValueCallback2 callback) {
        this.cache = cache;
        this.companies = companies;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The raw List is cast to company beans. Counts are written into the caller's own objects,
        // so the callback only signals completion.
        for (UserInfo.UserBean.CompanyBean company : (List<UserInfo.UserBean.CompanyBean>) companies) {
            company.setCount(dao.countUsers(company.getCompanyId()));
        }
        MainThreadScheduler.get().scheduleDirect(new NotifyCallbackTask(this));
    }
}
