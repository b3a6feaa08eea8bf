/*
 * Filter for ContactDatabase.saveUserRemarks. Remarks with status true return true. Others are
 * added to the collected list and return false, and saveUserRemarks then deletes them by id in the
 * same transaction.
 */
package app.contact.db;

import com.quarolor.data.bean.UserRemark;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabaseUtil;

public class UserRemarkFilter implements SQLiteDatabaseUtil.IFilter<UserRemark> {
    public final List collected;
    public final ContactDatabase owner;

    public UserRemarkFilter(ContactDatabase owner, List collection) {
        this.owner = owner;
        this.collected = collection;
    }

    @Override
    public boolean accept(UserRemark value) {
        if (value.status) return true;
        collected.add(value);
        return false;
    }
}
