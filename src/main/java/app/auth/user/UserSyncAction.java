/*
 * A login step that records the user as the roaming user. For non-company accounts, it counts one
 * pending request in the shared counter before asking the IM controller for the roaming-close
 * setting; UserSyncCallback answers and decrements the counter.
 */
package app.auth.user;

import android.content.Context;

import app.chat.api.ImActionController;
import app.chat.export.RoamManager;
import com.quarolor.data.bean.UserInfo.UserBean;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

public final class UserSyncAction implements Consumer<UserBean> {
    public final AtomicInteger pendingCount;
    public final Context context;

    public UserSyncAction(AtomicInteger cnt, Context ctx) {
        pendingCount = cnt;
        context = ctx;
    }

    @Override
    public void accept(final UserBean user) throws Exception {
        RoamManager.setRoamUser(user.getCUserId());
        // Company accounts start no query and leave the counter unchanged.
        if (!user.isCompanyAccount()) {
            // The increment comes before the request starts, so the counter stays raised until
            // UserSyncCallback runs.
            pendingCount.incrementAndGet();
            ImActionController.getInstance().getRoamingClose(context,
                    user.getCUserId(),
                    null,
                    new UserSyncCallback(this, user));
        }
    }
}
