/*
 * Background task that loads one company's colleagues, sets each user's remark name and pinyin
 * from the cache's remarks looked up by user id, and posts ContactListTask. The callback therefore
 * receives the list on the main thread.
 */
package app.contact.db;

import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.net.ValueCallback2;
import app.net.rx.MainThreadScheduler;

public class LoadRemarksTask extends UserCache.CacheTask {

    public final UserCache cache;
    public final String companyId;
    public final ValueCallback2 callback;

    public LoadRemarksTask(UserCache cache, String companyId,
            ValueCallback2 callback) {
        this.cache = cache;
        this.companyId = companyId;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<UserEntity> user = UserCache.getDbHelper(cache).loadCompanyUsers(
                companyId);
        for (UserEntity entity : user) {
            entity.setRemarkNameAndPinyin(UserCache.getUserRemarks(cache).get(
                    entity.getUserId()));
        }
        // The list is handed over without a copy, and this task does not touch it after posting.
        MainThreadScheduler.get().scheduleDirect(new ContactListTask(this, user));
    }
}
