/*
 * Base SQLCipher open helper: openReadable and openWritable open the database with the helper's
 * password and, if that open throws, run migrateToEncrypted on the named file and retry once. The
 * static block loads the SQLCipher native libraries when the class is first loaded, before any
 * instance opens a database. Migration exports the unencrypted database into an encrypted temp
 * file, copies the user version across, and then moves that file into the original's place.
 */
package app.contact.db;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import app.util2.AppContext;

public abstract class CipherDbHelper extends SQLiteOpenHelper {

    /**
     * Passphrase used by every open and by migrateToEncrypted; it is set once in the constructor.
     */
    public final String password;

    static {
        SQLiteDatabase.loadLibs(AppContext.getContext());
    }

    public CipherDbHelper(Context context,
            String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        password = "";
    }

    public SQLiteDatabase openReadable() {
        try {
            // If this open throws, for example on a file not yet encrypted with this key, the
            // catch migrates and retries; a second failure propagates to the caller, while an
            // IOException from migration is only printed.
            return getReadableDatabase(password);
        } catch (Exception e) {
            try {
                migrateToEncrypted(AppContext.getContext(), getDatabaseName(), password);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return getReadableDatabase(password);
        }
    }

    public SQLiteDatabase openWritable() {
        try {
            // Same migrate-and-retry path as openReadable, for a writable handle.
            return getWritableDatabase(password);
        } catch (Exception e) {
            try {
                migrateToEncrypted(AppContext.getContext(), getDatabaseName(), password);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return getWritableDatabase(password);
        }
    }

    // Exports an unencrypted database into an encrypted copy and replaces the original with it.
    public final void migrateToEncrypted(Context context,
            String dbName,
            String passphrase) throws IOException {
        // When the file doesn't exist nothing happens, so on a first run creation is left to the
        // open helper.
        File databasePath = context.getDatabasePath(dbName);
        if (databasePath.exists()) {
            File databaseTmp = File.createTempFile("sqlcipherutils", "tmp",
                    context.getCacheDir());

            SQLiteDatabase database = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(),
                    "", null,
                    SQLiteDatabase.OPEN_READWRITE);

            database.rawExecSQL(String.format(
                    "ATTACH DATABASE '%s' AS encrypted KEY '%s';",
                    databaseTmp.getAbsolutePath(),
                    passphrase));

            // sqlcipher_export copies schema and data from the main, unencrypted database into the
            // attached encrypted one.
            database.rawExecSQL("SELECT sqlcipher_export('encrypted')");
            database.rawExecSQL("DETACH DATABASE encrypted;");

            // The export does not carry the user version, so it is read here and written to the
            // new file below; without it the helper would see version 0 and run onCreate again on
            // the migrated file.
            int version = database.getVersion();

            database.close();

            database = SQLiteDatabase.openDatabase(databaseTmp.getAbsolutePath(),
                    passphrase,
                    null,
                    SQLiteDatabase.OPEN_READWRITE);

            database.setVersion(version);
            database.close();

            // The original is deleted before the encrypted copy is renamed into its path, so the
            // next open finds the encrypted file under the same name.
            databasePath.delete();
            databaseTmp.renameTo(databasePath);
        }
    }
}
