package net.sqlcipher.database;

import java.util.List;

/**
 * Runs one compiled statement for each item of a list, binding the item's values in order, and
 * binds plain Java values to a statement.
 */
public class SQLiteDatabaseUtil {

    /** Binds one item's values to the statement. */
    public interface IColumnBinder<T> {
        void bind(SQLiteStatement statement, T item);
    }

    /** Says whether an item is written; a refused item is skipped. */
    public interface IFilter<T> {
        boolean accept(T item);
    }

    public static <T> void execSQL(SQLiteDatabase db, String sql, List<T> items, IColumnBinder<T> binder) {
        execSQL(db, sql, items, binder, null);
    }

    public static <T> void execSQL(SQLiteDatabase db, String sql, List<T> items, IColumnBinder<T> binder,
                                   IFilter<T> filter) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (T item : items) {
                if (filter != null && !filter.accept(item)) {
                    continue;
                }
                statement.clearBindings();
                binder.bind(statement, item);
                statement.execute();
            }
        } finally {
            statement.close();
        }
    }

    /** Binds the values to parameters 1, 2, ... by their Java type; null binds NULL. */
    public static void bind(SQLiteStatement statement, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Float || value instanceof Double) {
                statement.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                statement.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                statement.bindLong(index, (Boolean) value ? 1 : 0);
            } else if (value instanceof byte[]) {
                statement.bindBlob(index, (byte[]) value);
            } else {
                statement.bindString(index, value.toString());
            }
        }
    }

    public static void updateMaxSqlCacheSize(SQLiteDatabase db, int size) {
        db.setMaxSqlCacheSize(size);
    }
}
