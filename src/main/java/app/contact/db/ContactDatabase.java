/*
 * SQLCipher-backed store for one account's contacts: per-company colleague tables, friends,
 * strangers, user and group remarks, and a local contact cache. Each batch write opens the
 * writable database and runs its rows through SQLiteDatabaseUtil.execSQL inside one transaction,
 * catching and printing any exception; most of them report success as a boolean. Reads turn cursor
 * rows into entities by fixed column position, so each Sql select's column order must match the
 * getters used here. Tables are made in onCreate from the logged-in user's company list and
 * extended by onUpgrade, and replaceCompanyUsers creates a company's table on demand.
 */
package app.contact.db;

import android.content.Context;
import android.database.Cursor;

import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.bean.UserRemark;
import com.quarolor.data.entity.GroupRemarkEntity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseUtil;

import app.contacts.ContactEntry;
import app.db.table.ColleagueSql;
import app.db.table.ContactLocalSql;
import app.db.table.FriendSql;
import app.db.table.GroupRemarkSql;
import app.db.table.RemarkSql;
import app.db.table.StrangerSql;
import app.prefs.LoginPrefs;
import app.util2.AppContext;

public class ContactDatabase extends CipherDbHelper {

    /**
     * The name is put into contact_%s.db, so each name gets its own file; for example, name "42"
     * opens contact_42.db at schema version 4.
     */
    public ContactDatabase(Context context, String name) {
        super(context, String.format("contact_%s.db", name), null, 4);
    }

    public static ContactDatabase create(Context context, String name) {
        return new ContactDatabase(context, name);
    }

    /**
     * Runs the ColleagueSql.deleteColleagueByUserIdStatement statement once per user, binding each
     * user id; the list must be non-empty, and the first user's company picks the statement for
     * the whole batch.
     */
    public boolean insertUsers(List<UserEntity> users) {
        boolean ret = false;
        SQLiteDatabase db = openWritable();

        try {
            UserEntity e = users.get(0);
            db.beginTransaction();
            SQLiteDatabaseUtil.execSQL(db,
                    ColleagueSql.deleteColleagueByUserIdStatement(e.getCompanyId()),
                    users, ColleagueSql.userIdColumnBinder());
            // This is reached only if every row executed. endTransaction in finally commits when
            // it is set and rolls back otherwise, so a failure leaves no partial batch and the
            // method returns false.
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return ret;
    }

    /**
     * Executes FriendSql.deleteFriendById once per user, binding each friend id, in one
     * transaction.
     */
    public boolean upsertUsers(List<UserEntity> users) {
        boolean ret = false;
        SQLiteDatabase db = openWritable();
        try {
            db.beginTransaction();
            SQLiteDatabaseUtil.execSQL(db,
                    FriendSql.deleteFriendById(),
                    users,
                    FriendSql.friendIdColumnBinder());
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    public boolean replaceCompanyUsers(List<UserEntity> users) {
        String companyId;
        // A null or empty list returns true without opening the database; otherwise the first
        // user's company id names the colleague table for every row.
        if (users == null || users.size() == 0) {
            return true;
        } else {
            companyId = users.get(0).getCompanyId();
        }
        SQLiteDatabase db = openWritable();
        boolean ret = false;
        try {
            // The table is created before the transaction starts, so a company first seen after
            // onCreate still has a table for the replace statements.
            db.execSQL(ColleagueSql.createColleagueTable(companyId));
            db.beginTransaction();
            SQLiteDatabaseUtil.execSQL(db, ColleagueSql.replaceColleagueSql(companyId),
                    users, ColleagueSql.userColumnBinder());
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    /**
     * Reads every stranger row by position: 0 imId, 1 userId, 2 name, 3 tel, 4 sex, 5 avatar. A
     * read error gives an empty list, while a rawQuery failure is outside the try and propagates.
     */
    public List<UserEntity> loadAllUsers() {
        SQLiteDatabase db = openWritable();
        Cursor cursor = db.rawQuery(StrangerSql.selectAllStrangers(), null);
        try {
            List<UserEntity> users = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                UserEntity user = new UserEntity();
                user.setImId(cursor.getInt(0));
                user.setUserId(cursor.getString(1));
                user.setMainName(cursor.getString(2));
                user.setUserTel(cursor.getString(3));
                user.setSex(cursor.getString(4));
                user.setAvatar(cursor.getString(5));
                users.add(user);
            }
            return users;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return Collections.emptyList();
    }

    /**
     * Writes each user through FriendSql.replaceFriendSql with friendColumnBinder in one
     * transaction; SyncCheckTask uses it for its flag list.
     */
    public boolean updateUsersFlag(List<UserEntity> users) {
        boolean ret = false;
        SQLiteDatabase db = openWritable();
        try {
            db.beginTransaction();
            SQLiteDatabaseUtil.execSQL(db, FriendSql.replaceFriendSql(), users,
                    FriendSql.friendColumnBinder());
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    /**
     * Writes each user through StrangerSql.replaceStrangerSql with the stranger binder. It returns
     * nothing, so callers cannot tell a commit from a rollback.
     */
    public void deleteUsers(List<UserEntity> users) {
        SQLiteDatabase db = openWritable();
        try {
            db.beginTransaction();
            SQLiteDatabaseUtil.execSQL(db, StrangerSql.replaceStrangerSql(), users,
                    StrangerSql.strangerColumnBinder());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public boolean saveUserRemarks(List<UserRemark> remark) {
        // Capacity of a third of the input is only a sizing hint; the list grows as needed.
        List<UserRemark> del = new ArrayList<>(remark.size() / 3);
        SQLiteDatabase db = openWritable();
        boolean ret = false;
        try {
            db.beginTransaction();
            SQLiteDatabaseUtil.execSQL(db, RemarkSql.replaceRemarkSql(), remark,
                    RemarkSql.remarkColumnBinder(), new UserRemarkFilter(this, del));
            if (!del.isEmpty()) {
                SQLiteDatabaseUtil.execSQL(db, RemarkSql.deleteRemarkById(), del,
                        RemarkSql.remarkIdColumnBinder());
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    /**
     * GroupRemarkFilter collects entities with an empty remark name into del, and they are deleted
     * by id inside the same transaction, so the replace and delete steps commit or roll back
     * together.
     */
    public boolean saveGroupRemarks(List<GroupRemarkEntity> remarks) {
        SQLiteDatabase db = openWritable();
        boolean ret = false;
        try {
            db.beginTransaction();
            List<GroupRemarkEntity> del = new ArrayList<GroupRemarkEntity>();
            SQLiteDatabaseUtil.execSQL(db, GroupRemarkSql.replaceGroupRemarkSql(), remarks,
                    GroupRemarkSql.groupRemarkColumnBinder(),
                    new GroupRemarkFilter(this, del));
            if (!del.isEmpty()) {
                SQLiteDatabaseUtil.execSQL(db, GroupRemarkSql.deleteGroupRemarkById(), del,
                        GroupRemarkSql.groupRemarkIdColumnBinder());
            }
            db.setTransactionSuccessful();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return ret;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // onConfigure runs on each open before onCreate or onUpgrade, so this cache-size setting
        // applies to every connection.
        SQLiteDatabaseUtil.updateMaxSqlCacheSize(db, 0);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Colleague tables are made only for companies in the logged-in user's list at creation
        // time; companies that appear later get theirs from replaceCompanyUsers.
        List<UserInfo.UserBean.CompanyBean> companies =
                LoginPrefs.getCurrentUser(AppContext.getContext()).getCompanyList();
        for (UserInfo.UserBean.CompanyBean company : companies) {
            db.execSQL(ColleagueSql.createColleagueTable(company.getCompanyId()));
        }
        db.execSQL(ContactLocalSql.createContactLocalTable());
        db.execSQL(FriendSql.createFriendTable());
        db.execSQL(StrangerSql.createStrangerTable());
        db.execSQL(RemarkSql.createRemarkTable());
        db.execSQL(GroupRemarkSql.createGroupRemarkTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // cases fall through so an older schema also gets every later migration
        switch (oldVersion) {
            // For example, a version 1 database gains the remark table, the friend type column and
            // the group remark table, while a version 3 database gets only the group remark table.
            case 1:
                db.execSQL(RemarkSql.createRemarkTable());
            case 2:
                db.execSQL(FriendSql.addFriendTypeColumn());
            case 3:
                db.execSQL(GroupRemarkSql.createGroupRemarkTable());
            default:
                break;
        }

    }

    /**
     * Goes straight to deleteUser with the entity's company and user id and returns its result; no
     * row is written here.
     */
    public boolean saveUser(UserEntity entity) {
        return deleteUser(entity.getCompanyId(), entity.getUserId());
    }

    public boolean insertUserList(List<UserEntity> users) {
        return insertUsers(users);
    }

    /**
     * Runs outside a transaction; any exception, including one from opening the database, yields
     * false.
     */
    public boolean deleteUser(String companyId, String userId) {
        boolean ret;
        try {
            SQLiteDatabase db = openWritable();
            db.execSQL(ColleagueSql.deleteColleagueByUserId(companyId, userId));
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Positions 0 to 15 map to the setters in order. If the query throws, the immutable empty list
     * is returned; an error during reading returns the rows added so far.
     */
    public List<UserEntity> loadCompanyUsers(String companyId) {
        SQLiteDatabase db = openWritable();
        Cursor cursor = null;
        List<UserEntity> userList = Collections.emptyList();
        try {
            cursor = db.rawQuery(ColleagueSql.selectAllColleagues(companyId), null);
            userList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                UserEntity user = new UserEntity();
                user.setUserId(cursor.getString(0));
                user.setMainName(cursor.getString(1));
                user.setPyRealName(cursor.getString(2));
                user.setAvatar(cursor.getString(3));
                user.setCreated(cursor.getLong(4));
                user.setUpdated(cursor.getLong(5));
                user.setImId(cursor.getInt(6));
                user.setCompanyId(cursor.getString(7));
                user.setEid(cursor.getString(8));
                user.setEmail(cursor.getString(9));
                user.setPost(cursor.getString(10));
                user.setEmpName(cursor.getString(11));
                user.setPyName(cursor.getString(12));
                user.setSex(cursor.getString(13));
                user.setUserTel(cursor.getString(14));
                user.setDepartment(cursor.getString(15));
                userList.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userList;
    }

    /**
     * Both the query and the reading are guarded, so any failure gives an empty list; columns 0 to
     * 3 feed the GroupRemarkEntity constructor in order.
     */
    public List<GroupRemarkEntity> loadGroupRemarks() {
        SQLiteDatabase db = openWritable();
        try {
            Cursor cursor = db.rawQuery(GroupRemarkSql.selectAllGroupRemarks(),
                    null);
            try {
                List<GroupRemarkEntity> remarks = new ArrayList<GroupRemarkEntity>(
                        cursor.getCount());
                while (cursor.moveToNext()) {
                    GroupRemarkEntity u = new GroupRemarkEntity(
                            cursor.getLong(0), cursor.getInt(1),
                            cursor.getInt(2), cursor.getString(3));
                    remarks.add(u);
                }
                return remarks;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Friend columns 0 to 9 map to c_id, userId, name, imId, avatar, sex, tel, email, pinyin and
     * type; a failure returns the rows read so far.
     */
    public List<UserEntity> loadUsers() {
        SQLiteDatabase db = openReadable();
        List<UserEntity> userList = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(FriendSql.selectAllFriends(), null);
            while (cursor.moveToNext()) {
                UserEntity user = new UserEntity();
                user.setC_id(cursor.getString(0));
                user.setUserId(cursor.getString(1));
                user.setMainName(cursor.getString(2));
                user.setImId(cursor.getInt(3));
                user.setAvatar(cursor.getString(4));
                user.setSex(cursor.getString(5));
                user.setUserTel(cursor.getString(6));
                user.setEmail(cursor.getString(7));
                user.setPyRealName(cursor.getString(8));
                user.setcType(cursor.getString(9));
                userList.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userList;
    }

    /**
     * Each row maps to userId, remark and pyName. rawQuery is outside the try, so a query failure
     * propagates, while a read failure returns the rows read so far.
     */
    public List<UserRemark> loadUserRemarks() {
        SQLiteDatabase db = openWritable();
        List<UserRemark> userRemarks = new ArrayList<>();
        Cursor cursor = db.rawQuery(RemarkSql.selectAllRemarks(), null);
        try {
            while (cursor.moveToNext()) {
                UserRemark remark = new UserRemark();
                remark.userId = cursor.getString(0);
                remark.remark = cursor.getString(1);
                remark.pyName = cursor.getString(2);
                userRemarks.add(remark);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return userRemarks;
    }

    /**
     * Counts by running the full colleague select and taking the cursor's row count; any failure,
     * such as a company whose table was never created, returns 0.
     */
    public int countUsers(String companyId) {
        SQLiteDatabase db = openWritable();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(ColleagueSql.selectAllColleagues(companyId), null);
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return 0;
    }

    /**
     * Column 0 is skipped; columns 1 to 6 fill name, pinyin, phone, sort key, initial and type.
     */
    public List<ContactEntry> loadCachedItems() {
        SQLiteDatabase db = openWritable();
        List<ContactEntry> entries = new ArrayList<>();
        Cursor cursor = db.rawQuery(ContactLocalSql.selectAllContactLocal(), null);
        try {
            while (cursor.moveToNext()) {
                ContactEntry entry = new ContactEntry();
                entry.setName(cursor.getString(1));
                entry.setPinyin(cursor.getString(2));
                entry.setPhone(cursor.getString(3));
                entry.setSortKey(cursor.getString(4));
                entry.setInitial(cursor.getString(5));
                entry.setType(cursor.getInt(6));
                entries.add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return entries;
    }

    /**
     * The delete and the inserts share one transaction, so on failure the rollback leaves the old
     * rows in place.
     */
    public void replaceCachedItems(List<ContactEntry> entries) {
        SQLiteDatabase db = openWritable();
        try {
            db.beginTransaction();
            db.execSQL(ContactLocalSql.deleteAllContactLocal());
            SQLiteDatabaseUtil.execSQL(db, ContactLocalSql.replaceContactLocalSql(), entries,
                    ContactLocalSql.contactLocalColumnBinder());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Failures are printed and swallowed, and the caller is not told whether a row was removed.
     */
    public void deleteGroupRemark(int groupId) {
        try {
            SQLiteDatabase db = openWritable();
            db.execSQL(GroupRemarkSql.deleteGroupRemarkByGroupId(groupId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
