/*
 * Gives each DAO its own identity scope over a shared database. The constructor copies each
 * DaoConfig from the master's map, sets its identity scope, builds the DAO on that copy and
 * registers it under its entity class. The getters hand out the five DAOs, and clear empties their
 * in-memory entity caches.
 */
package com.jalverix.quarolor.im.DB.dao;

import android.database.sqlite.SQLiteDatabase;

import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.DB.entity.SafetyEntity;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig groupDaoConfig;

    public final DaoConfig messageDaoConfig;

    public final DaoConfig sessionDaoConfig;

    public final DaoConfig safetyDaoConfig;

    public final DaoConfig favoriteDaoConfig;

    public final GroupDao groupDao;
    public final MessageDao messageDao;
    public final SessionDao sessionDao;

    public final SafetyDao safetyDao;
    public final FavoriteDao favoriteDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope is not shared with the master's
        // config or with other sessions; a missing map entry throws NullPointerException here.
        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        sessionDaoConfig.initIdentityScope(type);

        safetyDaoConfig = daoConfigMap.get(SafetyDao.class).clone();
        safetyDaoConfig.initIdentityScope(type);

        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(type);

        // Each DAO gets its own scoped config and this session.
        groupDao = new GroupDao(groupDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        sessionDao = new SessionDao(sessionDaoConfig, this);
        safetyDao = new SafetyDao(safetyDaoConfig, this);
        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);

        // Maps entity classes to DAOs so the session's generic entity methods can find the right
        // one; MessageEntity and SessionEntity come from a different package than the other three.
        registerDao(GroupEntity.class, groupDao);
        registerDao(MessageEntity.class, messageDao);
        registerDao(SessionEntity.class, sessionDao);
        registerDao(SafetyEntity.class, safetyDao);
        registerDao(FavoriteEntity.class, favoriteDao);

    }

    /**
     * Empties only the cached entity instances; database rows are untouched, and later loads build
     * fresh objects from the database.
     */
    public void clear() {
        groupDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        sessionDaoConfig.getIdentityScope().clear();
        safetyDaoConfig.getIdentityScope().clear();
        favoriteDaoConfig.getIdentityScope().clear();
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public SessionDao getSessionDao() {
        return sessionDao;
    }

    public SafetyDao getSafetyDao() {
        return safetyDao;
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

}
