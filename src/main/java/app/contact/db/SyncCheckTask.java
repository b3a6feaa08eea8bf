package app.contact.db;

import java.util.List;

import app.prefs.LoginPrefs;
import app.util2.AppContext;

/**
 * Cache task for a friend sync: it runs upsertUsers for users and updateUsersFlag for flagUsers.
 * Only when both succeed does it record friendId for the cache's user in LoginPrefs.
 */
public class SyncCheckTask extends UserCache.CacheTask {

    public final UserCache cache;
    public final List users;
    public final List flagUsers;
    public final String friendId;

    public SyncCheckTask(UserCache cache, List users, List flagUsers, String friendId) {
        this.cache = cache;
        this.users = users;
        this.flagUsers = flagUsers;
        this.friendId = friendId;
    }


    @Override
    public void run() {
        // A null or empty list counts as success and is skipped, and && stops at the first
        // failure, so the flag update doesn't run after a failed upsert. For example, with users
        // empty and two flagUsers, only updateUsersFlag runs.
        boolean success =
                (users == null || users.size() <= 0 || dao.upsertUsers(users)) &&
                        (flagUsers == null || flagUsers.size() <= 0 || dao.updateUsersFlag(flagUsers));

        if (success) {
            LoginPrefs.setFriend(
                    AppContext.getContext(), UserCache.getUserId(cache), friendId);
        }
    }
}
