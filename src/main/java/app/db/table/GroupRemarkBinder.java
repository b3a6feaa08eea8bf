/*
 * Fills the four group_remark REPLACE placeholders with id, group id, im id and remark name, in
 * the order of the remark_id, group_id, user_id and remark columns.
 */
package app.db.table;

import com.quarolor.data.entity.GroupRemarkEntity;

import net.sqlcipher.database.SQLiteDatabaseUtil;
import net.sqlcipher.database.SQLiteStatement;

public final class GroupRemarkBinder implements SQLiteDatabaseUtil.IColumnBinder<GroupRemarkEntity> {

	@Override
	public void bind(SQLiteStatement sqLiteStatement, GroupRemarkEntity item) {
		SQLiteDatabaseUtil.bind(sqLiteStatement, item.getId(), item.getGroupId(), item.getImId(), item.getRemarkName());
	}

}
