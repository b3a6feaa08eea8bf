package com.jalverix.quarolor.im.DB.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GroupInfo": one row per group (PEER_ID is its IM id), with the member list, the
 * managers (IMIDS, schema 13) and the time member nicknames were last fetched (NICKNAME_UPDATED,
 * schema 16).
 */
public class GroupDao extends AbstractDao<GroupEntity, Long> {

    public static final String TABLENAME = "GroupInfo";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PeerId = new Property(1, int.class, "imId", false, "PEER_ID");
        public final static Property GroupType = new Property(2, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property MainName = new Property(3, String.class, "mainName", false, "MAIN_NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property CreatorId = new Property(5, int.class, "creatorId", false, "CREATOR_ID");
        public final static Property UserCnt = new Property(6, int.class, "userCnt", false, "USER_CNT");
        public final static Property UserList = new Property(7, String.class, "userList", false, "USER_LIST");
        public final static Property Version = new Property(8, int.class, "version", false, "VERSION");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Created = new Property(10, int.class, "created", false, "CREATED");
        public final static Property Updated = new Property(11, int.class, "updated", false, "UPDATED");
        public final static Property Imids = new Property(12, String.class, "imids", false, "IMIDS");
        public final static Property NicknameUpdated = new Property(13, String.class, "nicknameUpdated", false, "NICKNAME_UPDATED");
    }

    public GroupDao(DaoConfig config) {
        super(config);
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
                + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "'PEER_ID' INTEGER NOT NULL UNIQUE ,"
                + "'GROUP_TYPE' INTEGER NOT NULL ,"
                + "'MAIN_NAME' TEXT NOT NULL ,"
                + "'AVATAR' TEXT NOT NULL ,"
                + "'CREATOR_ID' INTEGER NOT NULL ,"
                + "'USER_CNT' INTEGER NOT NULL ,"
                + "'USER_LIST' TEXT NOT NULL ,"
                + "'VERSION' INTEGER NOT NULL ,"
                + "'STATUS' INTEGER NOT NULL ,"
                + "'CREATED' INTEGER NOT NULL ,"
                + "'UPDATED' INTEGER NOT NULL ,"
                + "'IMIDS' TEXT DEFAULT '' ,"
                + "'NICKNAME_UPDATED' TEXT DEFAULT '' );");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** Schema 12 to 13: the managers column. */
    public static void upgradeImids(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE '" + TABLENAME + "' ADD COLUMN 'IMIDS' TEXT DEFAULT ''");
    }

    /** Schema 15 to 16: the nickname fetch time column. */
    public static void upgradeNicknameUpdated(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE '" + TABLENAME + "' ADD COLUMN 'NICKNAME_UPDATED' TEXT DEFAULT ''");
    }

    public static String nonNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void bindValues(SQLiteStatement stmt, GroupEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getImId());
        stmt.bindLong(3, entity.getGroupType());
        stmt.bindString(4, nonNull(entity.getMainName()));
        stmt.bindString(5, nonNull(entity.getAvatar()));
        stmt.bindLong(6, entity.getCreatorId());
        stmt.bindLong(7, entity.getUserCnt());
        stmt.bindString(8, nonNull(entity.getUserList()));
        stmt.bindLong(9, entity.getVersion());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getCreated());
        stmt.bindLong(12, entity.getUpdated());
        stmt.bindString(13, nonNull(entity.getImids()));
        stmt.bindString(14, nonNull(entity.getNicknameUpdated()));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupEntity readEntity(Cursor cursor, int offset) {
        GroupEntity entity = new GroupEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getString(offset + 3),
                cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getString(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getInt(offset + 10),
                cursor.getInt(offset + 11));
        entity.setManagers(cursor.getString(offset + 12));
        entity.setNicknameUpdated(cursor.getString(offset + 13));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImId(cursor.getInt(offset + 1));
        entity.setGroupType(cursor.getInt(offset + 2));
        entity.setMainName(cursor.getString(offset + 3));
        entity.setAvatar(cursor.getString(offset + 4));
        entity.setCreatorId(cursor.getInt(offset + 5));
        entity.setUserCnt(cursor.getInt(offset + 6));
        entity.setUserList(cursor.getString(offset + 7));
        entity.setVersion(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setCreated(cursor.getInt(offset + 10));
        entity.setUpdated(cursor.getInt(offset + 11));
        entity.setManagers(cursor.getString(offset + 12));
        entity.setNicknameUpdated(cursor.getString(offset + 13));
    }

    @Override
    public Long updateKeyAfterInsert(GroupEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
