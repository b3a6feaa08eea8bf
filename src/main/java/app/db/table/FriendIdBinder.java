/*
 * Binds only the entity's c_id, for statements with a single C_ID placeholder such as
 * deleteFriendById.
 */
package app.db.table;

import com.quarolor.data.entity.UserEntity;

import net.sqlcipher.database.SQLiteDatabaseUtil;
import net.sqlcipher.database.SQLiteStatement;

public final class FriendIdBinder implements SQLiteDatabaseUtil.IColumnBinder<UserEntity> {

	@Override
	public void bind(SQLiteStatement sqLiteStatement, UserEntity item) {
		SQLiteDatabaseUtil.bind(sqLiteStatement, item.getC_id());
	}

}
