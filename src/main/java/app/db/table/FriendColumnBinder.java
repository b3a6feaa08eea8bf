/*
 * Copies ten UserEntity fields into the Friend REPLACE placeholders. The argument order follows
 * the C_ID to C_TYPE column list of replaceFriendSql, so changing either order means changing
 * both.
 */
package app.db.table;

import com.quarolor.data.entity.UserEntity;

import net.sqlcipher.database.SQLiteDatabaseUtil;
import net.sqlcipher.database.SQLiteStatement;

public final class FriendColumnBinder implements SQLiteDatabaseUtil.IColumnBinder<UserEntity> {

	@Override
	public void bind(SQLiteStatement sqLiteStatement, UserEntity item) {
		SQLiteDatabaseUtil.bind(sqLiteStatement, item.getC_id(), item.getUserId(), item.getMainName(), item.getImId(), 
				item.getAvatar(), item.getSex(), item.getUserTel(), item.getEmail(), item.getPyRealName(), item.getcType());
	}

}
