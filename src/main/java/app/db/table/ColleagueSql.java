/*
 * Builds the SQL text for a Colleague table whose name carries a caller-given suffix, and hands
 * out the binders that fill its placeholders. Each statement method formats the same suffix into
 * the table name, so callers must pass one value consistently across create, replace, select and
 * delete. replaceColleagueSql pairs with userColumnBinder, and deleteColleagueByUserIdStatement
 * pairs with userIdColumnBinder.
 */
package app.db.table;

import com.quarolor.data.entity.UserEntity;

import net.sqlcipher.database.SQLiteDatabaseUtil;

public class ColleagueSql {

	public static String createColleagueTable(String encodeSetting){
		// The suffix is appended directly to the name, so a suffix of 2 yields table Colleague2;
		// USER_ID is the key that REPLACE and both deletes match on.
		return String.format("CREATE TABLE IF NOT EXISTS Colleague%s"
				+ " ('USER_ID' TEXT  PRIMARY KEY , 'MAIN_NAME' TEXT NOT NULL , 'PY_REAL_NAME' TEXT NOT NULL, 'AVATAR' TEXT NOT NULL ,"
				+ " 'CREATED' INTEGER NOT NULL , 'UPDATED' INTEGER NOT NULL , 'IM_ID' INTEGER NOT NULL , 'COMPANY_ID' TEXT , 'EID' TEXT,"
				+ " 'EMAIL' TEXT , 'POST' TEXT , EMP_NAME TAXT, 'PY_NAME' TEXT NOT NULL , 'SEX' TEXT NOT NULL , 'USER_TEL' TEXT , 'DEPARTMENT' TEXT )",
				encodeSetting);		
	}
	
	public static SQLiteDatabaseUtil.IColumnBinder<UserEntity> userColumnBinder() {
		return new UserColumnBinder();
	}
	
	public static String replaceColleagueSql(String encodeSetting){
		return String.format(";REPLACE INTO Colleague%s (USER_ID,MAIN_NAME,PY_REAL_NAME,AVATAR,CREATED,UPDATED,IM_ID,COMPANY_ID,EID,EMAIL,POST,EMP_NAME,PY_NAME,SEX,USER_TEL,DEPARTMENT)VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?)"
				,encodeSetting);
	}
	
	public static String selectAllColleagues(String encodeSetting){
		return String.format(";SELECT * FROM Colleague%s", encodeSetting);	
	}
	
	public static String deleteColleagueByUserId(String encodeSetting, String userId){
		// escape single quotes so the id cannot break out of the SQL literal
		String escapedUserId = userId == null ? null : userId.replace("'", "''");
		// For example, the id O'Brien is written as 'O''Brien'. A null id is printed by
		// String.format as the text null, which gives WHERE USER_ID = 'null'.
		return String.format(";DELETE FROM Colleague%s WHERE USER_ID = '%s'", encodeSetting, escapedUserId);
	}
	
	public static String deleteColleagueByUserIdStatement(String encodeSetting){
		return String.format(";DELETE FROM Colleague%s WHERE USER_ID = ?",
				encodeSetting);
	}
	
	public static SQLiteDatabaseUtil.IColumnBinder<UserEntity> userIdColumnBinder() {
		return new UserIdBinder();
	}
}
