/*
 * Filter for ContactDatabase.saveGroupRemarks. It returns true for entities with a non-empty
 * remark name. It adds the rest to the shared collected list and returns false. saveGroupRemarks
 * then deletes every collected entity by id in the same transaction, so a null or empty name means
 * removal.
 */
package app.contact.db;

import android.text.TextUtils;

import com.quarolor.data.entity.GroupRemarkEntity;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabaseUtil;

public class GroupRemarkFilter implements SQLiteDatabaseUtil.IFilter<GroupRemarkEntity> {
    public final List collected;

    public final ContactDatabase owner;

    public GroupRemarkFilter(ContactDatabase owner, List collection) {
        this.owner = owner;
        this.collected = collection;
    }

    @Override
    public boolean accept(GroupRemarkEntity value) {
        if (!TextUtils.isEmpty(value.getRemarkName())) return true;
        collected.add(value);
        return false;
    }
}
