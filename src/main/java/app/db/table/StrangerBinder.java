/*
 * Binds a UserEntity's im id, user id, name, phone, sex and avatar to the six placeholders of
 * replaceStrangerSql, in its IM_ID to PHOTO column order.
 */
package app.db.table;

import com.quarolor.data.entity.UserEntity;

import net.sqlcipher.database.SQLiteDatabaseUtil;
import net.sqlcipher.database.SQLiteStatement;

public final class StrangerBinder implements SQLiteDatabaseUtil.IColumnBinder<UserEntity> {

	@Override
	public void bind(SQLiteStatement sqLiteStatement, UserEntity item) {
		SQLiteDatabaseUtil.bind(sqLiteStatement, item.getImId(), item.getUserId(), item.getMainName(), item.getUserTel(), item.getSex(), item.getAvatar());
	}

}
