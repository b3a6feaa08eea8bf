/*
 * Cache task that passes one entity as a single-element list to dao.deleteUsers.
 * ContactDatabase.deleteUsers writes it through the stranger replace statement.
 */
package app.contact.db;

import com.quarolor.data.entity.UserEntity;

import java.util.Collections;

public class UserDeleteTask extends UserCache.CacheTask {

    public final UserCache cache;
    public final UserEntity entity;

    public UserDeleteTask(UserCache cache, UserEntity user) {
        this.cache = cache;
        this.entity = user;
    }

    @Override
    public void run() {
        dao.deleteUsers(Collections.singletonList(entity));
    }
}
