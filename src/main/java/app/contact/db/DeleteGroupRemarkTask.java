/*
 * Cache task that deletes the remark for one group id through the inherited dao, without reporting
 * the result.
 */
package app.contact.db;

public class DeleteGroupRemarkTask extends UserCache.CacheTask {

    public final UserCache cache;
    public final int groupId;

    public DeleteGroupRemarkTask(UserCache cache, int groupId) {
        this.cache = cache;
        this.groupId = groupId;
    }
    @Override
    public void run() {

        dao.deleteGroupRemark(groupId);
    }
}
