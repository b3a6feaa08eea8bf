/*
 * Cache task that saves a batch of group remarks. Only when that save returns true does it record
 * time as the group's last remark time in IMGroupManager, so a failed save leaves the previously
 * recorded time unchanged.
 */
package app.contact.db;

import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;

import java.util.List;

public class GroupRemarkTimeTask extends UserCache.CacheTask {

    public final UserCache cache;
    public final int groupId;
    public final String time;
    public final List remarks;

    public GroupRemarkTimeTask(UserCache cache, List remarks, int groupId, String time) {
        this.cache = cache;
        this.groupId = groupId;
        this.time = time;
        this.remarks = remarks;
    }

    @Override
    public void run() {
        if (dao.saveGroupRemarks(remarks)) {
            IMGroupManager.instance().setLastGroupRemarkTime(groupId, time);
        }
    }
}
