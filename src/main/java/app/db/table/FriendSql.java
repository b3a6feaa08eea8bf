/*
 * Supplies fixed SQL for the Friend table, which is keyed on C_ID, and the two binders for its
 * REPLACE and delete statements.
 */
package app.db.table;

import com.quarolor.data.entity.UserEntity;

import net.sqlcipher.database.SQLiteDatabaseUtil;

public class FriendSql {

	public static SQLiteDatabaseUtil.IColumnBinder<UserEntity> friendIdColumnBinder() {
		return new FriendIdBinder();
	}
	
	public static SQLiteDatabaseUtil.IColumnBinder<UserEntity> friendColumnBinder() {
		return new FriendColumnBinder();
	}
	
	public static String createFriendTable() {
		// Lacks IF NOT EXISTS, so running it when Friend already exists raises an error. It
		// already includes the C_TYPE column.
		return "CREATE TABLE Friend "
				+ "('C_ID' TEXT PRIMARY KEY, "
				+ "'C_UID' TEXT NOT NULL, "
				+ "'C_NAME' TEXT NOT NULL, "
				+ "'C_IMID' INTEGER NOT NULL, " 
				+ "'C_PHOTO' TEXT NOT NULL, " 
				+ "'C_SEX' TEXT NOT NULL, " 
				+ "'C_MOBILE' TEXT, "
				+ "'C_EMAIL' TEXT, " 
				+ "'C_PYNAME' TEXT, "
				+ "'C_TYPE' TEXT)";
	}

	public static String addFriendTypeColumn() {
		// Only for a Friend table built without C_TYPE; on a table made by createFriendTable the
		// column already exists and this ALTER fails.
		return ";ALTER TABLE Friend "
				+ "ADD COLUMN 'C_TYPE' TEXT";
	}

	public static String deleteFriendById() {
		return ";DELETE FROM Friend WHERE C_ID = ?";
	}

	public static String replaceFriendSql() {
		return ";REPLACE INTO Friend(C_ID,C_UID,C_NAME,C_IMID,C_PHOTO,C_SEX,C_MOBILE,C_EMAIL,C_PYNAME,C_TYPE)"
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	}

	public static String selectAllFriends() {
		return ";SELECT * FROM Friend";
	}
	


}
