/*
 * Binds only the user id, matching the single USER_ID placeholder of
 * deleteColleagueByUserIdStatement. Unlike deleteColleagueByUserId, the id here never enters the
 * SQL text.
 */
package app.db.table;

import com.quarolor.data.entity.UserEntity;

import net.sqlcipher.database.SQLiteDatabaseUtil;
import net.sqlcipher.database.SQLiteStatement;

public final class UserIdBinder implements SQLiteDatabaseUtil.IColumnBinder<UserEntity> {

	@Override
	public void bind(SQLiteStatement sqLiteStatement, UserEntity item) {
		SQLiteDatabaseUtil.bind(sqLiteStatement, item.getUserId());
	}

}
