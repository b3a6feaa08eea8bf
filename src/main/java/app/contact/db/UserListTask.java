/*
 * Cache task that passes a whole list to dao.deleteUsers in one call, so the batch commits or
 * rolls back together.
 */
package app.contact.db;

import java.util.List;

public class UserListTask extends UserCache.CacheTask {

    public final UserCache cache;
    public final List users;

    public UserListTask(UserCache cache, List users) {
        this.cache = cache;
        this.users = users;
    }

    @Override
    public void run() {
        dao.deleteUsers(users);
    }
}
