/*
 * Caches, per logged-in account, that account's contacts, company users, recent users, remarks,
 * group remarks, related companies and robots, with a ContactDatabase behind them. Update methods
 * change the concurrent maps at once on the caller's thread. They then queue a CacheTask on a
 * single-thread executor that writes to the database, and post EventBus events. getInstance
 * rebuilds the singleton whenever the logged-in user id changes. loadAll must run off the main
 * thread and fills the maps from the database. Lookups search the maps in a fixed priority order
 * and fall back to database reads.
 */
package app.contact.db;

import android.os.Looper;
import android.text.TextUtils;

import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.event.UserInfoEvent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.bean.UserRemark;
import com.quarolor.data.entity.GroupRemarkEntity;
import com.quarolor.data.entity.UserEntity;

import app.contacts.ContactEntry;
import app.net.ValueCallback2;
import app.prefs.LoginPrefs;
import app.util.Validator;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class UserCache {
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built cache.
     */
    public static volatile UserCache instance;
    public static Set<Integer> loadedIds = new HashSet<>();
    /**
     * One thread, so queued database writes run one at a time in the order they were submitted.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * getInstance compares this with the logged-in id; reset clears it, so the next getInstance
     * builds a fresh cache.
     */
    public String currentUserId = "";
    /**
     * Set only by postEvent when USER_INFO_OK is posted.
     */
    public boolean initialized = false;
    /**
     * Keyed by GroupRemarkEntity ids, built from a group id and a user id by
     * GroupRemarkEntity.toId; values are remark names.
     */
    public final Map<Long, String> groupRemarks = new ConcurrentHashMap<>(100);
    /**
     * Keyed by the remark's userId string, the same key applyRemark looks up with
     * UserEntity.getUserId.
     */
    public Map<String, UserRemark> userRemarks = new ConcurrentHashMap<>();
    public Map<Integer, UserEntity> companyUsers = new ConcurrentHashMap<>();
    public Map<Integer, UserEntity> contacts = new ConcurrentHashMap<>();
    public Map<Integer, UserEntity> recentUsers = new ConcurrentHashMap<>();
    /**
     * Filled only by applyRemark from every source map, so the last user applied for a user id
     * wins.
     */
    public Map<String, UserEntity> usersById = new ConcurrentHashMap<>();
    public ContactDatabase dao;
    public Map<String, RelatedCompanyInfo> companies = new ConcurrentHashMap<>();
    public Map<Integer, RobotEntity> robots = new ConcurrentHashMap<>();

    /**
     * Opens the database for the given account id, so each account gets its own store.
     */
    public UserCache(String id) {
        currentUserId = id;
        dao = ContactDatabase.create(AppContext.getContext(), id);
    }

    public static void loadAllFor(UserCache cache, String userId) {
        cache.loadAll(userId);
    }

    public static ContactDatabase getDatabase(UserCache cache) {
        return cache.dao;
    }

    public static Map<String, UserRemark> getUserRemarks(UserCache cache) {
        return cache.userRemarks;
    }

    /**
     * Double-checked locking. The logged-in id is read again inside the lock because another
     * thread may already have rebuilt the cache. Example: the cache holds user A and login
     * switches to B. The check fails, A's executor is shut down, which still runs its queued
     * writes, and an empty cache for B is built that stays empty until loadAll runs.
     */
    public static UserCache getInstance() {
        UserCache result = instance;
        String currentUser = LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId();
        if (result == null || !TextUtils.equals(result.currentUserId, currentUser)) {
            synchronized (UserCache.class) {
                result = instance;
                currentUser = LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId();
                if (result == null || !TextUtils.equals(result.currentUserId, currentUser)) {
                    if (result != null) {
                        result.executor.shutdown();
                    }
                    instance = result = new UserCache(currentUser);
                }
            }
        }

        return result;
    }

    /**
     * The map and the event change first; the database write follows later on the executor.
     */
    public void updateUser(UserEntity user) {
        companyUsers.put(user.getImId(), user);
        applyRemark(user);
        postEvent(UserInfoEvent.USER_INFO_UPDATE);
        submit(new UserUpdateTask(this, user));
    }

    /**
     * Contacts are copied after company users, so a contact wins when both maps hold the same IM
     * id.
     */
    public Collection<UserEntity> getAllUsers() {
        Map<Integer, UserEntity> userMap = new HashMap<>();
        userMap.putAll(companyUsers);
        userMap.putAll(contacts);
        return userMap.values();
    }

    public List<UserEntity> getContacts() {
        return new ArrayList<>(contacts.values());
    }

    public void refreshUserRemarks(String companyId) {
        submit(new RemoveCompanyTask(this, companyId));
    }

    /**
     * Throws IllegalThreadStateException on the main looper because every loader below reads the
     * database synchronously.
     */
    public final void loadAll(String userId) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("获取数据库应该在子线程获取");
        }

        // Remarks load first so that applyRemark in the next three loaders finds them.
        loadUserRemarks();
        loadContacts();
        loadCompanyUsers();
        loadRecentUsers();
        // Posted before group remarks load, so a listener reacting to it may still see an empty
        // groupRemarks.
        postEvent(UserInfoEvent.USER_INFO_OK);
        loadGroupRemarks();
    }

    public List<UserEntity> getCompanyUserList() {
        return new ArrayList<>(companyUsers.values());
    }

    public boolean hasContacts() {
        return !contacts.isEmpty();
    }

    public boolean hasAnyUsers() {
        return contacts.size() > 0 || companyUsers.size() > 0 || recentUsers.size() > 0;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public List<GroupRemarkEntity> getGroupRemarks() {
        List<GroupRemarkEntity> result = Collections.emptyList();
        if (dao != null) {
            result = dao.loadGroupRemarks();
        }

        return result;
    }

    public final void loadContacts() {
        for (UserEntity userEntity : getStoredContacts()) {
            contacts.put(userEntity.getImId(), userEntity);
            applyRemark(userEntity);
        }
    }

    public void loadGroupRemarks() {
        for (GroupRemarkEntity remarkEntity : getGroupRemarks()) {
            groupRemarks.put(remarkEntity.getId(), remarkEntity.getRemarkName());
        }
    }

    public final void loadUserRemarks() {
        for (UserRemark userRemark : getStoredRemarks()) {
            userRemarks.put(userRemark.userId, userRemark);
        }
    }

    public final void loadRecentUsers() {
        for (UserEntity userEntity : getStoredUsers()) {
            recentUsers.put(userEntity.getImId(), userEntity);
            applyRemark(userEntity);
        }
    }

    /**
     * Gathers the users of each company in the login prefs. If an IM id appears in two companies,
     * the later company's entry replaces the earlier one in the map.
     */
    public final void loadCompanyUsers() {
        List<UserEntity> userList = new ArrayList<>();
        UserInfo.UserBean currentUser = LoginPrefs.getCurrentUser(AppContext.getContext());
        for (UserInfo.UserBean.CompanyBean companyBean : currentUser.getCompanyList()) {
            userList.addAll(getCompanyUsers(companyBean.getCompanyId()));
        }
        for (UserEntity userEntity : userList) {
            companyUsers.put(userEntity.getImId(), userEntity);
            applyRemark(userEntity);
        }

    }

    public UserEntity getContact(int id) {
        return contacts.get(id);
    }

    public boolean hasCompany(String companyId) {
        return findCompany(companyId) != null;
    }

    public Map<String, UserRemark> getUserRemarkMap() {
        return userRemarks;
    }

    /**
     * robots and initialized are not touched here.
     */
    public void reset() {
        currentUserId = "";
        groupRemarks.clear();
        userRemarks.clear();
        companyUsers.clear();
        contacts.clear();
        recentUsers.clear();
        usersById.clear();
        companies.clear();
    }

    /**
     * A null or non-numeric id ends in the caught exception and returns null.
     */
    public UserEntity findUserByIdText(String id) {
        try {
            return findUserAnywhere(Integer.parseInt(id));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null or empty list does nothing. Null entries are skipped for the map, but the whole list
     * is handed to the task.
     */
    public void cacheUsers(List<UserEntity> users) {
        if (users != null && users.size() != 0) {
            for (UserEntity user : users) {
                if(user == null){
                    continue;
                }
                recentUsers.put(user.getImId(), user);
                applyRemark(user);
            }

            submit(new UserListTask(this, users));
            postEvent(UserInfoEvent.USER_INFO_UPDATE);
        }

    }

    /**
     * Sets the remark, or null when none is stored, and indexes the user by user id.
     */
    public final void applyRemark(UserEntity userEntity) {
        userEntity.setRemarkNameAndPinyin(userRemarks.get(userEntity.getUserId()));
        usersById.put(userEntity.getUserId(), userEntity);
    }

    public UserEntity getRecentUser(int id) {
        return recentUsers.get(id);
    }

    /**
     * Tries companyUsers, then contacts, then every company user read from the database. The last
     * step covers a user whose map entry belongs to another company. Returns an empty string when
     * no valid phone number is found.
     */
    public final String findPhone(int id) {
        UserEntity userEntity = companyUsers.get(id);
        if (userEntity != null && Validator.isPhoneNumber(userEntity.getUserTel())) {
            return userEntity.getUserTel();
        } else {
            userEntity = contacts.get(id);
            if (userEntity != null && Validator.isPhoneNumber(userEntity.getUserTel())) {
                return userEntity.getUserTel();
            } else {
                for (UserEntity user : getAllCompanyUsers()) {
                    if (user.getImId() == id && Validator.isPhoneNumber(user.getUserTel())) {
                        return user.getUserTel();
                    }
                }

                return "";
            }
        }
    }

    public void removeUser(UserEntity userEntity) {
        companyUsers.remove(userEntity.getImId());
        submit(new SaveUserTask(this, userEntity));
    }

    /**
     * Returns null when the id is empty, the company list is null or empty, or no company id
     * matches.
     */
    public UserInfo.UserBean.CompanyBean findCompany(String companyId) {
        UserInfo.UserBean currentUser = LoginPrefs.getCurrentUser(AppContext.getContext());
        List<UserInfo.UserBean.CompanyBean> companyBeans = currentUser.getCompanyList();
        if (!TextUtils.isEmpty(companyId) && companyBeans != null && !companyBeans.isEmpty()) {
            for (UserInfo.UserBean.CompanyBean companyBean : companyBeans) {
                if (companyId.equals(companyBean.getCompanyId())) {
                    return companyBean;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    public void saveRelations(List<ContactEntry> relations) {
        if (dao != null) {
            dao.replaceCachedItems(relations);
        }

    }

    /**
     * The own IM id returns the login info. Otherwise the search order is contacts, company users
     * for any company, recent users, then robots.
     */
    public UserEntity findUserAnywhere(int imId) {
        if (imId == IMLoginManager.instance().getIMId()) {
            return IMLoginManager.instance().getLoginInfo();
        } else {
            UserEntity result = getContact(imId);
            if (result == null) {
                result = findUserInCompany(imId, null);
            }

            if (result == null) {
                result = getRecentUser(imId);
            }

            if (result == null) {
                result = getRobot(imId);
            }

            return result;
        }
    }

    public List<ContactEntry> getRelations() {
        List<ContactEntry> result = Collections.emptyList();
        if (dao != null) {
            result = dao.loadCachedItems();
        }

        return result;
    }

    /**
     * Reads each company's users from the database on the calling thread without removing
     * duplicates. It is synchronized, so concurrent callers take turns.
     */
    public synchronized List<UserEntity> getAllCompanyUsers() {
        List<UserEntity> userList = new ArrayList<>();
        UserInfo.UserBean currentUser = LoginPrefs.getCurrentUser(AppContext.getContext());
        for (UserInfo.UserBean.CompanyBean companyBean : currentUser.getCompanyList()) {
            userList.addAll(getCompanyUsers(companyBean.getCompanyId()));
        }

        return userList;
    }

    public RobotEntity getRobot(int id) {
        return robots.get(id);
    }

    public final List<UserRemark> getStoredRemarks() {
        if (dao != null) {
            return dao.loadUserRemarks();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Tasks use their own dao field, so it must be set here before the task reaches the executor.
     */
    public void submit(CacheTask task) {
        task.dao = dao;
        executor.execute(task);
    }

    public final List<UserEntity> getCompanyUsers(String companyId) {
        List<UserEntity> result = Collections.emptyList();
        if (dao != null) {
            result = dao.loadCompanyUsers(companyId);
        }

        return result;
    }

    /**
     * Uses the entity's own phone when valid; otherwise findPhone searches by its IM id.
     */
    public String getPhone(UserEntity userEntity) {
        if (Validator.isPhoneNumber(userEntity.getUserTel())) {
            return userEntity.getUserTel();
        } else {
            return findPhone(userEntity.getImId());
        }
    }

    public void saveRemark(UserRemark userRemark) {
        if (userRemark != null) {
            userRemarks.put(userRemark.userId, userRemark);
            submit(new UserRemarkTask(this, userRemark));
            postEvent(UserInfoEvent.USER_INFO_UPDATE);
        }
    }

    /**
     * The logged-in user maps to the login info; everyone else comes from usersById.
     */
    public UserEntity findUserByUserId(String userId) {
        String currentUser = LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId();
        return currentUser.equals(userId) ? IMLoginManager.instance().getLoginInfo() : usersById.get(userId);
    }

    public final List<UserEntity> getStoredUsers() {
        return dao != null ? dao.loadAllUsers() : Collections.<UserEntity>emptyList();
    }

    public RelatedCompanyInfo getRelatedCompany(String companyId) {
        return companies.get(companyId);
    }

    /**
     * Cached users keep their current remark names until applyRemark runs for them again, for
     * example through initFor.
     */
    public void updateRemarks(List<UserRemark> remarks, String title, String content) {
        if (remarks != null && remarks.size() != 0) {
            for (UserRemark remark : remarks) {
                userRemarks.put(remark.userId, remark);
            }

            submit(new RemarkSyncTask(this, remarks, title, content));
            postEvent(UserInfoEvent.USER_INFO_UPDATE);
        }

    }

    public final List<UserEntity> getStoredContacts() {
        return dao != null ? dao.loadUsers() : Collections.emptyList();
    }

    /**
     * Returns null when no remark is cached for this group and user pair.
     */
    public String getGroupRemark(int groupId, int userId) {
        long compositeId = GroupRemarkEntity.toId(groupId, userId);
        return groupRemarks.get(compositeId);
    }

    public void refreshGroup(int id) {
        submit(new DeleteGroupRemarkTask(this, id));
    }

    /**
     * The database task is queued even for an empty list, but the group event is posted only when
     * some remark arrived.
     */
    public void updateGroupMembers(int groupId, List<GroupRemarkEntity> remarks, String apiDate) {
        for (GroupRemarkEntity remarkEntity : remarks) {
            groupRemarks.put(remarkEntity.getId(), remarkEntity.getRemarkName());
        }

        submit(new GroupRemarkTimeTask(this, remarks, groupId, apiDate));
        if (!remarks.isEmpty()) {
            EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_UPDATE, groupId));
        }

    }

    public void updateGroupRemark(GroupRemarkEntity remarkEntity) {
        groupRemarks.put(remarkEntity.getId(), remarkEntity.getRemarkName());
        submit(new GroupRemarkEntityTask(this, remarkEntity));
        EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.CHANGE_GROUP_MEMBER_UPDATE, remarkEntity.getGroupId()));
    }

    /**
     * Static accessor that tasks such as SyncNotifyTask use for the account id.
     */
    public static String getUserId(UserCache cache) {
        return cache.currentUserId;
    }

    /**
     * Removals run before additions. A user in both lists therefore ends up present, and its
     * remark is applied.
     */
    public void replaceContacts(List<UserEntity> removedUsers, List<UserEntity> addUsers, String apiDate) {
        if (removedUsers != null) {
            for (UserEntity user : removedUsers) {
                if (user == null) {
                    continue;
                }

                contacts.remove(user.getImId());
            }
        }

        if (addUsers != null) {
            for (UserEntity user : addUsers) {
                if (user == null) {
                    continue;
                }

                contacts.put(user.getImId(), user);
                applyRemark(user);
            }
        }

        submit(new SyncCheckTask(this, removedUsers, addUsers, apiDate));
        postEvent(UserInfoEvent.USER_INFO_UPDATE);
    }

    public UserEntity findUserById(String userId) {
        try {
            return getContact(Integer.parseInt(userId));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Non-numeric ids are dropped, so ["12", "x", "7"] gives [12, 7]. A null list gives an empty
     * list.
     */
    public static ArrayList<Integer> toIntegerIds(List<String> userIds) {
        if (userIds == null) {
            return new ArrayList<>();
        } else {
            ArrayList<Integer> result = new ArrayList<>(userIds.size());

            for (String id : userIds) {
                try {
                    result.add(Integer.parseInt(id));
                } catch (NumberFormatException e) {
                    // ids that are not numeric are skipped
                }
            }

            return result;
        }
    }

    /**
     * Same order as replaceContacts: removals first, then additions.
     */
    public void replaceCompanyUsers(List<UserEntity> removedUsers,
                                    List<UserEntity> addUsers, String apiDate, String title) {
        if (removedUsers != null) {
            for (UserEntity user : removedUsers) {
                if (user == null) {
                    continue;
                }

                companyUsers.remove(user.getImId());
            }
        }

        if (addUsers != null) {
            for (UserEntity user : addUsers) {
                if (user == null) {
                    continue;
                }

                companyUsers.put(user.getImId(), user);
                applyRemark(user);
            }
        }

        // apiDate and title become the task's title and content. After both writes succeed, the
        // preference key is built from apiDate and the stored value is title.
        submit(new SyncNotifyTask(this, removedUsers, addUsers, apiDate, title));
        postEvent(UserInfoEvent.USER_INFO_UPDATE);
    }

    public void loadCompanyUsersAsync(String companyId, ValueCallback2<List<UserEntity>> callback) {
        submit(new LoadRemarksTask(this, companyId, callback));
    }

    public void fetchCompanyUsers(List<UserInfo.UserBean.CompanyBean> companyBeans, ValueCallback2<Boolean> callback) {
        submit(new CompanyCountTask(this, companyBeans, callback));
    }

    public void cacheUser(UserEntity user) {
        if (user != null) {
            recentUsers.put(user.getImId(), user);
            applyRemark(user);
            submit(new UserDeleteTask(this, user));
        }
    }

    /**
     * Once one robot is put, every later robot is put without comparing. Example: [A unchanged, B
     * new, C unchanged] skips A and puts B and C. At most one event is posted, and only if
     * something was put.
     */
    public void updateRobots(Collection<RobotEntity> res) {
        boolean changed = false;
        if (res != null && !res.isEmpty()) {
            for (RobotEntity robot : res) {
                // until the first change, robots equal to the cached ones are skipped
                if (!changed && RobotEntity.equals(robot, robots.get(robot.getImId()))) {
                    continue;
                }

                robots.put(robot.getImId(), robot);
                changed = true;
            }
        }

        if (changed) {
            postEvent(UserInfoEvent.USER_INFO_UPDATE);
        }

    }

    /**
     * Posted sticky, so a subscriber registering later still receives the last event of this type.
     */
    public final void postEvent(UserInfoEvent event) {
        switch (event) {
            case USER_INFO_OK:
                initialized = true;
                break;
        }

        EventBus.getDefault().postSticky(event);
    }

    public UserEntity findUserInCompanyById(String userId, String companyId) {
        try {
            return findUserInCompany(Integer.parseInt(userId), companyId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: the map holds IM id 5 from company X, and company Y is asked for. If the login has
     * more than one company, the database list is scanned for id 5 in Y. If no match is found, or
     * the login has a single company, the X entry is returned anyway. An empty companyId returns
     * the map entry as is.
     */
    public UserEntity findUserInCompany(int id, String companyId) {
        UserEntity userEntity = companyUsers.get(id);
        if (userEntity != null && !TextUtils.isEmpty(companyId) && !companyId.equals(userEntity.getCompanyId())) {
            UserInfo.UserBean currentUser = LoginPrefs.getCurrentUser(AppContext.getContext());
            if (currentUser.getCompanyList().size() > 1) {
                Iterator iterator = getAllCompanyUsers().iterator();

                while (iterator.hasNext()) {
                    UserEntity user = (UserEntity) iterator.next();
                    if (user.getImId() == id && companyId.equals(user.getCompanyId())) {
                        return user;
                    }
                }
            }
        }

        return userEntity;
    }

    /**
     * The result has one slot per id, in the same order, with null for unknown ids; a null array
     * gives an empty array.
     */
    public UserEntity[] findUsers(String[] uids) {
        UserEntity[] userEntityArray = new UserEntity[uids == null ? 0 : uids.length];

        for (int i = 0; i < userEntityArray.length; ++i) {
            userEntityArray[i] = findUserByUserId(uids[i]);
        }

        return userEntityArray;
    }

    /**
     * Entries are keyed by companyId and only added or replaced, never removed here.
     */
    public void updateCompanies(List<RelatedCompanyInfo> res) {
        Iterator iterator = res.iterator();

        while (iterator.hasNext()) {
            RelatedCompanyInfo companyInfo = (RelatedCompanyInfo) iterator.next();
            companies.put(companyInfo.companyId, companyInfo);
        }

    }

    /**
     * Base for the queued database writes; dao is filled in by UserCache.submit.
     */
    public abstract static class CacheTask implements Runnable {
        public ContactDatabase dao;

        public CacheTask() {
        }
    }

    public static ContactDatabase getDbHelper(UserCache cache) {
        return cache.dao;
    }

    /** Reads the remarks again and puts them on the company's cached users (all companies for null). */
    public static void initFor(UserCache cache, String companyId) {
        // Reloads remarks from the database on the calling thread before re-applying them.
        cache.loadUserRemarks();
        for (UserEntity user : cache.companyUsers.values()) {
            if (companyId == null || TextUtils.equals(companyId, user.getCompanyId())) {
                cache.applyRemark(user);
            }
        }
        // Contacts are re-applied whatever the company filter is.
        for (UserEntity user : cache.contacts.values()) {
            cache.applyRemark(user);
        }
    }
}
