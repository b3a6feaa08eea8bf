/*
 * Cache task that calls dao.saveUser for one entity. ContactDatabase.saveUser deletes the
 * colleague row matching the entity's company and user id.
 */
package app.contact.db;

import com.quarolor.data.entity.UserEntity;

public class SaveUserTask extends UserCache.CacheTask {

    public final UserCache cache;
    public final UserEntity entity;

    public SaveUserTask(UserCache cache, UserEntity entity) {
        this.cache = cache;
        this.entity = entity;
    }

    @Override
    public void run() {
        dao.saveUser(entity);
    }
}
