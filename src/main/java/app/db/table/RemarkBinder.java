/*
 * Binds a UserRemark's userId, remark and pyName to the three placeholders of replaceRemarkSql, in
 * its column order.
 */
package app.db.table;

import com.quarolor.data.bean.UserRemark;

import net.sqlcipher.database.SQLiteDatabaseUtil;
import net.sqlcipher.database.SQLiteStatement;

public final class RemarkBinder implements SQLiteDatabaseUtil.IColumnBinder<UserRemark> {

	@Override
	public void bind(SQLiteStatement sqLiteStatement, UserRemark item) {
		SQLiteDatabaseUtil.bind(sqLiteStatement, item.userId, item.remark, item.pyName);
	}

}
