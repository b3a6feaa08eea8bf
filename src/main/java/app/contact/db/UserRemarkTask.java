/*
 * Cache task that saves one remark as a single-element list through dao.saveUserRemarks. In
 * ContactDatabase, a remark whose status is false is collected and deleted by id.
 */
package app.contact.db;

import com.quarolor.data.bean.UserRemark;

import java.util.Collections;

public class UserRemarkTask extends UserCache.CacheTask {

    public final UserCache cache;
    public final UserRemark remark;

    public UserRemarkTask(UserCache cache, UserRemark remark) {
        this.cache = cache;
        this.remark = remark;
    }

    @Override
    public void run() {
        dao.saveUserRemarks(Collections.singletonList(remark));
    }

}
