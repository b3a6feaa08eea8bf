/*
 * Represents a group chat session on top of ChatSession, keeping members as a comma-separated id
 * string and managers as a set of integer ids. tGroupType is rebuilt from this entity each time
 * setAvatar runs. isBlocked and isTax build it on demand when it is still null. Manager lookups go
 * through UserCache, and the logged-in user from IMLoginManager is put first or used as a
 * fallback.
 */
package com.jalverix.quarolor.im.DB.entity;

import android.text.TextUtils;

import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.bean.TGroupType;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.contact.db.UserCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class GroupEntity extends ChatSession {

    public static final int GROUP_TYPE_NORMAL = 1;
    public static final int GROUP_TYPE_TEMP = 2;

    public static final int GROUP_MODIFY_TYPE_ADD = 0;
    public static final int GROUP_MODIFY_TYPE_DEL = 1;

    public int creatorId;
    public int groupType;
    public int userCnt;
    public String userList;
    public int version;
    public int status;//当前状态
    /**
     * Holds the last manager string setManagers parsed; null, empty or "null" input leaves it
     * unchanged.
     */
    public String imids = "";
    public boolean isTax;
    public String nicknameUpdated;
    public TGroupType tGroupType;

    public static final int GROUP_STATUS_ONLINE = 0;
    public static final int GROUP_STATUS_SHIELD = 1;

    public int privateGroup;

    public static final int GROUP_MANAGER_MAX_SIZE = 20;
    /**
     * setManagers may swap in a restored copy, so the reference can change.
     */
    public Set<Integer> managers = new HashSet<>();

    public GroupEntity() {

    }

    public GroupEntity(String avatar) {
        setAvatar(avatar);
    }

    /**
     * setAvatar runs mid-way, so tGroupType is built from this object before creatorId and the
     * later fields are assigned.
     */
    public GroupEntity(Long id, int imId, int groupType, String mainName,
        String avatar, int creatorId, int userCnt, String userList,
        int version, int status, int created, int updated) {
        this.id = id;
        this.imId = imId;
        this.groupType = groupType;
        this.mainName = mainName;
        setAvatar(avatar);
        this.creatorId = creatorId;
        this.userCnt = userCnt;
        this.userList = userList;
        this.version = version;
        this.status = status;
        this.created = created;
        this.updated = updated;
    }

    /**
     * creatorId is 0 here, so when there are no admins setManagers adds no creator fallback and
     * the manager set stays empty.
     */
    public GroupEntity(FinanceGroup tgroup) {
        this.id = 0L;
        this.imId = tgroup.getGroupImid();
        this.groupType = GROUP_TYPE_TEMP;
        this.mainName = tgroup.gname;
        setAvatar(TGroupType.toString("", "", tgroup.uuid));
        this.creatorId = 0;
        this.userCnt = tgroup.memberList.size();

        this.version = 0;
        this.status = 0;
        this.created = tgroup.createtime;
        this.updated = tgroup.updatetime;
        //增加管理员列表
        setManagers(tgroup.getAdminsString());
        setUserList(tgroup.getMemberString());
    }

    public TGroupType gettGroupType() {
        return tGroupType;
    }

    /**
     * The no-argument constructor never calls setAvatar, so tGroupType may still be null here.
     */
    public boolean isBlocked() {
        if (tGroupType == null) {
            tGroupType = new TGroupType(this);
        }
        return tGroupType.isBlocked();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getUserCnt() {
        return userCnt;
    }

    public void setUserCnt(int userCnt) {
        this.userCnt = userCnt;
    }

    public String getUserList() {
        return userList;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same value that FavoriteEntity.isGroupSession treats as a group session.
     */
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    /**
     * Each new avatar rebuilds tGroupType, so every constructor that sets the avatar also sets
     * tGroupType.
     */
    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
        tGroupType = new TGroupType(this);
    }

    @Override
    public String getMainName() {
        return mainName;
    }

    /**
     * Ids of 0 or below are skipped, and a cache miss yields a placeholder UserEntity. Order
     * follows the HashSet, except the logged-in manager goes to index 0: managers {3, 9} with
     * login 9 give [9, 3]. An exception stops the loop and returns what was collected.
     */
    public List<UserEntity> getManagers() {

        List<UserEntity> group_managers = new ArrayList<>();
        int loginId = IMLoginManager.instance().getIMId();
        try {
            if (this.managers.size() > 0) {
                for (Integer managerId : this.managers) {
                    if(managerId<=0) continue;
                    UserEntity userEntity = UserCache.getInstance()
                        .findUserByIdText(String.valueOf(managerId));
                    if (userEntity == null) {
                        userEntity = new UserEntity((int)managerId, "", "","");
                    }
                    if (managerId.equals(loginId)) {
                        group_managers.add(0, userEntity);
                    } else {
                        group_managers.add(userEntity);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return group_managers;
    }

    public boolean isManager(int id) {
        return this.managers.contains(id);
    }

    public void setNicknameUpdated(String timeString) {
        this.nicknameUpdated = timeString;
    }

    public String getNicknameUpdated() {
        return nicknameUpdated;
    }

    /**
     * Null or empty input leaves managers empty with no fallback. Each comma token must parse as
     * an integer, or Integer.valueOf throws. If no ids result, as with "null", the copied old set
     * is restored. If that is empty too, a positive creatorId becomes the sole manager: old {},
     * creatorId 7 and input "null" give {7}.
     */
    public void setManagers(String imids) {

        Set<Integer> tmp = new HashSet<>();
        tmp.addAll(managers);

        managers.clear();
        if (imids == null || TextUtils.isEmpty(imids)) {
            return;
        }
        if (!"null".equals(imids)) {
            this.imids = imids;
            String[] ids = imids.split(",");

            for (int i = 0; i < ids.length; i++) {
                managers.add(Integer.valueOf(ids[i]));
            }
        }
        if (this.managers.size() == 0) {
            if(tmp.size() > 0){
                managers = tmp;
            }else {
                if(this.creatorId > 0){
                    managers.add(Integer.valueOf(this.creatorId));
                }
            }
        }
    }

    /**
     * Picks the first manager, in set iteration order, whose id differs from oldManagerId. Without
     * one, it returns the logged-in user's info.
     */
    public UserEntity findAnotherManager(int oldManagerId) {
        for (Integer managerId : this.managers) {
            if (managerId.equals(oldManagerId)) {
                continue;
            }
            UserEntity userEntity = UserCache.getInstance()
                .findUserByIdText(String.valueOf(managerId));
            if (userEntity == null) {
                userEntity = new UserEntity((int)managerId, "", "","");
            }
            return userEntity;
        }
        return IMLoginManager.instance().getLoginInfo();
    }

    /**
     * Managers {1, 4} with members [1, 2, 3] leave managers {1} and userList "1,2,3", which is
     * also returned.
     */
    public String setlistGroupMemberIds(Collection<Integer> groupMemberIds){
        //這一句意味著: 只剩下已經存在的成員的用戶才爲管理員
        managers.retainAll(groupMemberIds);

        String userList = TextUtils.join(",", groupMemberIds);
        setUserList(userList);

        return userList;
    }

    /**
     * Yields ascending, duplicate-free positive ids, skipping empty tokens: "3,,1,3,0" gives {1,
     * 3}. A non-numeric token makes parseInt throw. Empty or all-comma input returns the immutable
     * empty set.
     */
    public Set<Integer> getlistGroupMemberIds() {
        if (TextUtils.isEmpty(userList)) {
            return Collections.emptySet();
        }
        String[] ids = this.userList.trim().split(",");
        if (ids.length <= 0) {
            return Collections.emptySet();
        }
        Set<Integer> s = new TreeSet<>();
        for (String tid : ids) {
            if (tid.length() > 0) {
                int i = Integer.parseInt(tid);
                if (i > 0) s.add(i);
            }
        }
        return s;
    }

    public String getImids() {
        return imids;
    }

    /**
     * Recomputes and caches isTax on each call: true exactly when tGroupType has a non-empty tax
     * gid.
     */
    public boolean isTax() {

        if (tGroupType == null) {
            tGroupType = new TGroupType(this);
        }

        if (!TextUtils.isEmpty(tGroupType.getTax_gid())) {
            isTax = true;
        } else {
            isTax = false;
        }

        return isTax;
    }
}
