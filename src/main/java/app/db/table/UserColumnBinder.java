/*
 * Copies sixteen UserEntity fields into the placeholders of replaceColleagueSql, following its
 * column list from USER_ID to DEPARTMENT. Adding a Colleague column means extending the table, the
 * statement and this call together.
 */
package app.db.table;

import com.quarolor.data.entity.UserEntity;

import net.sqlcipher.database.SQLiteDatabaseUtil;
import net.sqlcipher.database.SQLiteStatement;

public final class UserColumnBinder implements SQLiteDatabaseUtil.IColumnBinder<UserEntity> {

	@Override
	public void bind(SQLiteStatement sqLiteStatement, UserEntity item) {
		SQLiteDatabaseUtil.bind(sqLiteStatement, item.getUserId(), item.getMainName(), item.getPyRealName(), item.getAvatar(), item.getCreated(), item.getUpdated(), item.getImId(), item.getCompanyId(),
				item.getEid(), item.getEmail(), item.getPost(), item.getEmpName(), item.getPyName(), item.getSex(), item.getUserTel(), item.getDepartment());

	}
}
