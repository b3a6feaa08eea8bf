/*
 * Stand-in for SQLCipher's SQLiteDatabase (net.sqlcipher.database; the served
 * android-database-sqlcipher aar needs its native libsqlcipher.so, which does not load here). Every
 * call is handed on to android.database.sqlite.SQLiteDatabase. The password is ignored: the
 * database file is NOT encrypted. SQLCipher-only SQL (ATTACH ... KEY, sqlcipher_export) is passed
 * on as it is and fails on plain SQLite.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

public class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native library here; there is nothing to load. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void rawExecSQL(String sql) {
        db.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public void setMaxSqlCacheSize(int cacheSize) {
        // 0 turns SQLCipher's statement cache off; Android's cache cannot be 0 and keeps its size
        if (cacheSize > 0) {
            db.setMaxSqlCacheSize(cacheSize);
        }
    }

    public void close() {
        db.close();
    }

    /**
     * SQLCipher's cursor factory. No factory is used here: cursors come from
     * android.database.sqlite as they are.
     */
    public interface CursorFactory {
    }
}
