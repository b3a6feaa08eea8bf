/*
 * Supplies fixed SQL for the ContactLocal table, plus the binder for its REPLACE statement.
 */
package app.db.table;

import app.contacts.ContactEntry;

import net.sqlcipher.database.SQLiteDatabaseUtil;

public class ContactLocalSql {

	public static SQLiteDatabaseUtil.IColumnBinder<ContactEntry> contactLocalColumnBinder() {
		return new ContactLocalBinder();
	}
	
	public static String createContactLocalTable() {
		return "CREATE TABLE IF NOT EXISTS ContactLocal"
				+ " ('ID' INT IDENTITY(1,1), 'NAME' TEXT , 'PY_NAME' TEXT, "
				+ "'MOBILE' TEXT, 'AVATER' TEXT, 'UID' TEXT, 'IMID' INTEGER)";
	}
	
	public static String deleteAllContactLocal() {
		return ";DELETE FROM ContactLocal";
	}
	
	/**
	 * The table declares no PRIMARY KEY or UNIQUE column, so REPLACE has nothing to conflict on
	 * and adds a row on each call; deleteAllContactLocal is what empties the table.
	 */
	public static String replaceContactLocalSql() {
		return ";REPLACE INTO ContactLocal(NAME,PY_NAME,MOBILE,AVATER,UID,IMID)"
				+ "VALUES (?, ?, ?, ?, ?, ?)";
	}
	
	public static String selectAllContactLocal() {
		return ";SELECT * FROM ContactLocal";
	}
	
}
