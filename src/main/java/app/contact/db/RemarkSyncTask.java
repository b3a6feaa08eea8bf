/*
 * Cache task that saves a batch of user remarks. Only when that save returns true does it store
 * remark for userId in LoginPrefs, so the preference is not updated after a rolled-back save.
 */
package app.contact.db;

import java.util.List;

import app.prefs.LoginPrefs;
import app.util2.AppContext;

public class RemarkSyncTask extends UserCache.CacheTask {

    public final UserCache cache;
    public final List remarks;
    public final String userId;
    public final String remark;

    public RemarkSyncTask(UserCache cache, List remarks, String userId, String remark) {
        this.cache = cache;
        this.remarks = remarks;
        this.userId = userId;
        this.remark = remark;
    }

    @Override
    public void run() {
        if (dao.saveUserRemarks(remarks)) {
            LoginPrefs.setRemark(AppContext.getContext(), userId, remark);
        }
    }
}
