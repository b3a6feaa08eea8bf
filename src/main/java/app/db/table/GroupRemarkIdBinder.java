/*
 * Binds only the remark's id, matching the single remark_id placeholder of the group_remark
 * delete-by-id statement.
 */
package app.db.table;

import com.quarolor.data.entity.GroupRemarkEntity;

import net.sqlcipher.database.SQLiteDatabaseUtil;
import net.sqlcipher.database.SQLiteStatement;

public final class GroupRemarkIdBinder implements SQLiteDatabaseUtil.IColumnBinder<GroupRemarkEntity> {

	@Override
	public void bind(SQLiteStatement sqLiteStatement, GroupRemarkEntity item) {
		SQLiteDatabaseUtil.bind(sqLiteStatement, item.getId());
	}

}
