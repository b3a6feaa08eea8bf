/*
 * Supplies SQL for the Stranger table, which is keyed on IM_ID, and the binder for its REPLACE
 * statement.
 */
package app.db.table;

import com.quarolor.data.entity.UserEntity;

import net.sqlcipher.database.SQLiteDatabaseUtil;

public class StrangerSql {

	public static SQLiteDatabaseUtil.IColumnBinder<UserEntity> strangerColumnBinder() {
		return new StrangerBinder();
	}
	
	public static String createStrangerTable() {
		// Without IF NOT EXISTS, this errors if Stranger already exists. Every column besides
		// IM_ID is declared NOT NULL.
		return "CREATE TABLE Stranger"
				+ " ('IM_ID' INTEGER  PRIMARY KEY ,"
				+ "'UID' TEXT NOT NULL , "
				+ "'NAME' TEXT NOT NULL , "
				+ "'MOBILE' TEXT NOT NULL , "
				+ "'SEX' TEXT NOT NULL , "
				+ "'PHOTO' TEXT NOT NULL)";		
	}
	
	public static String replaceStrangerSql(){
		return ";REPLACE INTO Stranger(IM_ID,UID,NAME,MOBILE,SEX,PHOTO)"
				+ "VALUES (?, ?, ?, ?, ?, ?)";
	}
	
	public static String selectAllStrangers(){
		return ";SELECT * FROM Stranger";
	}
	
}
