/*
 * Fills the six placeholders of the ContactLocal REPLACE statement from a ContactEntry, handing
 * over its values in exactly the order listed in the bind call.
 */
package app.db.table;

import app.contacts.ContactEntry;

import net.sqlcipher.database.SQLiteDatabaseUtil;
import net.sqlcipher.database.SQLiteStatement;

public final class ContactLocalBinder implements SQLiteDatabaseUtil.IColumnBinder<ContactEntry> {

	@Override
	public void bind(SQLiteStatement sqLiteStatement, ContactEntry item) {
		SQLiteDatabaseUtil.bind(sqLiteStatement, item.getName(), item.getPinyin(),
				item.getPhone(), item.getSortKey(), item.getInitial(), item.getType());
	}

}
