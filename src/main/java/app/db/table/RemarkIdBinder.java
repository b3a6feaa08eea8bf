/*
 * Binds only userId to the lone USER_ID placeholder of deleteRemarkById. Because USER_ID is the
 * Remark key, each delete removes at most one row.
 */
package app.db.table;

import com.quarolor.data.bean.UserRemark;

import net.sqlcipher.database.SQLiteDatabaseUtil;
import net.sqlcipher.database.SQLiteStatement;

public final class RemarkIdBinder implements SQLiteDatabaseUtil.IColumnBinder<UserRemark> {

	@Override
	public void bind(SQLiteStatement sqLiteStatement, UserRemark item) {
		SQLiteDatabaseUtil.bind(sqLiteStatement, item.userId);
	}

}
