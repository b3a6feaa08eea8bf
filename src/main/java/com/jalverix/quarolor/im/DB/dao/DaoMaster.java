/*
 * Owns the greenDAO schema for five tables (group, message, session, safety and favorite). It
 * registers their DAO classes and builds DaoSession objects over one database. Through
 * DevOpenHelper it creates the tables on a fresh database, migrates step by step from stored
 * versions 12 through 16, and rebuilds from scratch on any other old version or on a downgrade.
 * OpenHelper stays abstract because it leaves SQLiteOpenHelper's onUpgrade to a subclass.
 */
package com.jalverix.quarolor.im.DB.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 17): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper and AbstractDaoMaster; raising it makes an existing database go
     * through onUpgrade on next open.
     */
    public static final int SCHEMA_VERSION = 17;

    /**
     * Case labels for onUpgrade, one for each stored version that can be migrated in place.
     */
    public static final int SCHEMA_VERSION_12 = 12;

    public static final int SCHEMA_VERSION_13 = 13;

    public static final int SCHEMA_VERSION_14 = 14;

    public static final int SCHEMA_VERSION_15 = 15;

    public static final int SCHEMA_VERSION_16 = 16;

    public static final int SCHEMA_VERSION_17 = 17;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        GroupDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        SessionDao.createTable(db, ifNotExists);
        SafetyDao.createTable(db, ifNotExists);
        FavoriteDao.createTable(db, ifNotExists);

    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        GroupDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        SessionDao.dropTable(db, ifExists);
        SafetyDao.dropTable(db, ifExists);
        FavoriteDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Uses no IF NOT EXISTS because it runs only on a database without these tables,
            // either fresh or just emptied by dropAllTables.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The cases fall through: a database at version 14 runs FavoriteDao.createTable,
            // GroupDao.upgradeNicknameUpdated and SessionDao.upgradeTopTime, then stops at the
            // break after version 16's step, so each older version replays every later step in
            // order.
            switch (oldVersion) {
                case SCHEMA_VERSION_12:
                    GroupDao.upgradeImids(db);
                case SCHEMA_VERSION_13:
                    SafetyDao.createTable(db, true);
                case SCHEMA_VERSION_14:
                    FavoriteDao.createTable(db, true);
                case SCHEMA_VERSION_15:
                    GroupDao.upgradeNicknameUpdated(db);
                case SCHEMA_VERSION_16:
                    SessionDao.upgradeTopTime(db);
                    break;

                // Any other stored version, such as one below 12, loses all of its data, because
                // the tables are dropped and recreated empty.
                default:
                    dropAllTables(db, true);
                    onCreate(db);
                    break;

            }

        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "onDowngrade schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Downgrades always rebuild the tables, discarding stored rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class registered here gets an entry in daoConfigMap, and DaoSession reads all
        // five entries from that map.
        registerDaoClass(GroupDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(SessionDao.class);
        registerDaoClass(SafetyDao.class);
        registerDaoClass(FavoriteDao.class);
    }

    public DaoSession newSession() {
        // The default identity scope is per session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
