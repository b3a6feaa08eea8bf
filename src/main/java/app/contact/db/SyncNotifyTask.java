/*
 * Background task that writes two user lists to the contact database in order. Only when every
 * non-empty list was stored does it record a login preference under title, suffixed with the
 * cache's user id.
 */
package app.contact.db;

import app.prefs.LoginPrefs;
import app.util2.AppContext;

import java.util.List;

public class SyncNotifyTask extends UserCache.CacheTask {
    public final UserCache cache;
    public final List userIds;
    public final List groupIds;
    public final String title;
    public final String content;

    public SyncNotifyTask(UserCache cache, List removedUserIds, List companyUserIds,
                          String title, String content) {
        this.cache = cache;
        userIds = removedUserIds;
        groupIds = companyUserIds;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        boolean userSaved = true;
        if (userIds != null && userIds.size() > 0) {
            // dao is set by UserCache.submit before the task is queued.
            userSaved = dao.insertUserList(userIds);
        }

        boolean companySaved = true;
        if (groupIds != null && groupIds.size() > 0) {
            // the second write only happens when the first one succeeded
            companySaved = userSaved && dao.replaceCompanyUsers(groupIds);
        }

        // A null or empty list counts as stored, so two empty lists still write the preference.
        if (userSaved && companySaved) {
            LoginPrefs.setPrefWithSuffix(AppContext.getContext(), title, UserCache.getUserId(cache), content);
        }

    }
}
