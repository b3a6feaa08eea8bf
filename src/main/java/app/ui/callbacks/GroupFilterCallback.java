/*
 * Rebuilds the section of managed groups at the top of the group classification list from a reply
 * listing group IM ids as strings. The shared groups list is refilled in place and is itself the
 * section object. The first title and first section are then added or removed to match whether it
 * is empty, and the activity is asked to refresh with the sections, titles and timestamp. An empty
 * reply returns at once, with no refresh.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.ui.activity.GroupClassificationActivity;

import app.net.ValueCallback2;

import java.util.Collection;
import java.util.List;

public class GroupFilterCallback extends ValueCallback2<List<String>> {

    public final GroupClassificationActivity activity;
    public final List<GroupEntity> groups;
    public final int managerId;
    public final List<String> titles;
    public final List<List<GroupEntity>> sections;
    public final long timestamp;

    public GroupFilterCallback(GroupClassificationActivity activity, List<GroupEntity> groups, int managerId, List<String> titles, List<List<GroupEntity>> sections, long timestamp) {
        this.activity = activity;
        this.groups = groups;
        this.managerId = managerId;
        this.titles = titles;
        this.sections = sections;
        this.timestamp = timestamp;
    }

    @Override
    public void onValue(List<String> response) {
        if (response.size() == 0) {
            return;
        }
        // The list is cleared in place because the same object may already sit at sections index
        // 0; refilling it updates that section without replacing it.
        groups.clear();
        for (GroupEntity group : (Collection<GroupEntity>) GroupClassificationActivity.getAllGroups(activity)) {
            // For a person account, a group managed by managerId is added without checking the
            // reply.
            if (GroupClassificationActivity.isPersonAccount(activity) && group.isManager(managerId)) {
                groups.add(group);
                continue;
            }
            // Each matched token is removed from the reply so it cannot match again. The break
            // right after the removal stops the loop before the changed list is iterated further.
            // For example, reply ["12","34"] and groups with ids 34, 12, 56 give two matches and
            // leave the reply empty.
            for (String token : response) {
                if (token.equals(String.valueOf(group.getImId()))) {
                    groups.add(group);
                    response.remove(token);
                    break;
                }
            }
        }
        if (groups.size() == 0) {
            if (titles.size() != 0 && titles.get(0).equals("我管理的群")) {
                titles.remove(0);
            }
            // The section is compared by reference, so only this exact groups list is removed,
            // never another section that happens to be first.
            if (sections.size() != 0 && sections.get(0) == groups) {
                sections.remove(0);
            }
        } else {
            // Both the header and the section are added only if they are not already first, so
            // repeated replies do not stack duplicates.
            if (titles.size() == 0 || !titles.get(0).equals("我管理的群")) {
                titles.add(0, "我管理的群");
            }
            if (sections.size() == 0 || sections.get(0) != groups) {
                sections.add(0, groups);
            }
        }
        GroupClassificationActivity.invokeRefreshGroups(activity, sections, titles, timestamp);
    }
}
