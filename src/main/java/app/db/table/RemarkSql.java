/*
 * Supplies SQL for the Remark table, which holds one row per USER_ID, and the binders for its
 * REPLACE and delete statements.
 */
package app.db.table;

import com.quarolor.data.bean.UserRemark;

import net.sqlcipher.database.SQLiteDatabaseUtil;

public class RemarkSql {

	public static SQLiteDatabaseUtil.IColumnBinder<UserRemark> remarkIdColumnBinder() {
		return new RemarkIdBinder();
	}
	
	public static SQLiteDatabaseUtil.IColumnBinder<UserRemark> remarkColumnBinder() {
		return new RemarkBinder();
	}
	
	public static String createRemarkTable() {
		// String.format gets no arguments here and the text has no format specifiers, so the text
		// is returned unchanged.
		return String.format("CREATE TABLE IF NOT EXISTS Remark"
				+ " ('USER_ID' TEXT PRIMARY KEY , 'REMARK' TEXT NOT NULL , 'PY_REMARK' TEXT NOT NULL )");		
	}
	
	public static String selectAllRemarks(){
		return String.format( ";SELECT * FROM Remark");	
	}
	
	public static String deleteRemarkById() {
		return ";DELETE FROM Remark WHERE USER_ID = ?";
	}
	
	public static String replaceRemarkSql() {
		// A REPLACE with an existing USER_ID overwrites that user's remark and pinyin.
		return ";REPLACE INTO Remark (USER_ID,REMARK,PY_REMARK)"
				+ "VALUES (?, ?, ?)";
	}
	
}
