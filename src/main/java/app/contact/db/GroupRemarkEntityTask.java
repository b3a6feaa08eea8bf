/*
 * Saves one group remark as a single-element list through dao.saveGroupRemarks. In
 * ContactDatabase, an entity with an empty remark name is collected there and deleted by id.
 */
package app.contact.db;

import com.quarolor.data.entity.GroupRemarkEntity;

import java.util.Collections;

public class GroupRemarkEntityTask extends UserCache.CacheTask {

    public final UserCache cache;
    public final GroupRemarkEntity entity;

    public GroupRemarkEntityTask(UserCache cache, GroupRemarkEntity entity) {
        this.cache = cache;
        this.entity = entity;
    }
    @Override
    public void run() {
        dao.saveGroupRemarks(Collections.singletonList(entity));
    }
}
