/*
 * Maps FavoriteEntity rows to and from FavoriteTable for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity into a statement, and the two readEntity methods
 * and readKey read a cursor row back. Column positions must line up across the Properties
 * ordinals, the CREATE TABLE column order, the 1-based bind indices and the 0-based cursor
 * offsets. MSG_LIST is handled only by the two SQL format strings.
 */
package com.jalverix.quarolor.im.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FavoriteTable".
 */
public class FavoriteDao extends AbstractDao<FavoriteEntity, Long> {

    public static final String TABLENAME = "FavoriteTable";

    public FavoriteDao(DaoConfig config) {
        super(config);
    }

    public FavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static class Properties {
        /**
         * Ordinal 0 is the autoincrement primary key _id; each ordinal n matches cursor offset n
         * and bind index n+1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        public final static Property Fav_ID = new Property(1, String.class, "favId", false, "FAV_ID");
        public final static Property FavTime = new Property(2, Long.TYPE, "favTime", false, "FAV_TIME");

        public final static Property FromId = new Property(3, Integer.TYPE, "fromId", false, "FROM_ID");
        public final static Property FromName = new Property(4, String.class, "fromName", false, "FROM_NAME");
        public final static Property MsgId = new Property(5, Integer.TYPE, "msgId", false, "MSG_ID");
        public final static Property MsgTime = new Property(6, Integer.TYPE, "msgTime", false, "MSG_TIME");
        public final static Property MsgContent = new Property(7, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property MsgList = new Property(8, String.class, "msgList", false, "MSG_LIST");
        public final static Property SearchFor = new Property(9, String.class, "searchFor", false, "SEARCH_FOR");
        public final static Property Display_Type = new Property(10, Integer.TYPE, "displayType", false, "DISPLAY_TYPE");
        public final static Property Msg_Type = new Property(11, Integer.TYPE, "msgType", false, "MSG_TYPE");
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
        // existing table does nothing; the upgrade cases in DaoMaster pass true.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FAV_ID is UNIQUE, so a plain insert of a second favorite with the same favId fails on
        // the constraint; FAV_ID through MSG_CONTENT are NOT NULL, and the last four columns
        // default to NULL.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
                + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "'FAV_ID' TEXT NOT NULL UNIQUE ,"
                + "'FAV_TIME' LONG NOT NULL ,"
                + "'FROM_ID' INTEGER NOT NULL ,"
                + "'FROM_NAME' TEXT NOT NULL ,"
                + "'MSG_ID' INTEGER NOT NULL ,"
                + "'MSG_TIME' INTEGER NOT NULL ,"
                + "'MSG_CONTENT' TEXT NOT NULL ," +
                "'MSG_LIST' TEXT DEFAULT NULL," +
                "'SEARCH_FOR' TEXT DEFAULT NULL," +
                "'DISPLAY_TYPE' INTEGER DEFAULT NULL," +
                "'MSG_TYPE' INTEGER DEFAULT NULL)");

    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The ifExists flag adds IF EXISTS, so dropping a missing table does not fail;
        // dropAllTables passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * Format templates for MSG_LIST: the update takes the list text and then the row id, while the
     * query takes only the row id.
     */
    public final String InsertDetailSQL = "Update " + TABLENAME + " set MSG_LIST = '%s' where _id = %s";

    public final String QueryDetailSQL = "select MSG_LIST from " + TABLENAME + " where _id = %s";


    @Override
    public void bindValues(SQLiteStatement stmt, FavoriteEntity entity) {
        // Cleared first because greenDAO reuses compiled statements, so bindings left from a
        // previous entity must not leak into this one.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id binds NULL, which lets AUTOINCREMENT assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }else{
            stmt.bindNull(1);
        }
        // favId, fromName and msgContent go through bindString, which rejects null, matching their
        // NOT NULL columns.
        stmt.bindString(2,entity.getFavId());
        stmt.bindLong(3,entity.getFavTime());
        stmt.bindLong(4,entity.getFromId());
        stmt.bindString(5,entity.getFromName());
        stmt.bindLong(6,entity.getMsgId());
        stmt.bindLong(7,entity.getMsgTime());
        stmt.bindString(8,entity.getMsgContent());
        // MSG_LIST (index 9) is not bound here
        stmt.bindString(10, entity.getSearchFor() == null ? "" : entity.getSearchFor());
        stmt.bindLong(11,entity.getDisplayType());
        stmt.bindLong(12,entity.getMsgType());
    }

    @Override
    public Long updateKeyAfterInsert(FavoriteEntity entity, long rowId) {
        // Copies the new row id into the entity so that later updates and deletes target the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteEntity entity, int offset) {
        // offset is the cursor index of _id, so the same code reads rows where this table's
        // columns do not start at 0.
        entity.setId(cursor.getLong(offset + 0));
        entity.setFavId(cursor.getString(offset + 1));
        entity.setFavTime(cursor.getLong(offset + 2));
        entity.setFromId(cursor.getInt(offset + 3));
        entity.setFromName(cursor.getString(offset + 4));
        entity.setMsgId(cursor.getInt(offset + 5));
        entity.setMsgTime(cursor.getInt(offset + 6));
        entity.setMsgContent(cursor.getString(offset + 7));
        // Offset 8, MSG_LIST, is skipped; SEARCH_FOR reads back as null only for a NULL cell, and
        // rows written through bindValues hold an empty string there instead of NULL.
        entity.setSearchFor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDisplayType(cursor.getInt(offset + 10));
        entity.setMsgType(cursor.getInt(offset + 11));


    }

    @Override
    public FavoriteEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity through FavoriteEntity.buildFromDB with msgType (offset 11) as the
        // last argument; searchFor and displayType are set afterwards.
        FavoriteEntity entity = FavoriteEntity.buildFromDB(
                cursor.getLong(offset + 0),
                cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getString(offset + 7),
                cursor.getInt(offset + 11)
        );
        entity.setSearchFor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDisplayType(cursor.getInt(offset + 10));
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first, so a NULL _id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long getKey(FavoriteEntity entity) {
        // A null entity yields a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
