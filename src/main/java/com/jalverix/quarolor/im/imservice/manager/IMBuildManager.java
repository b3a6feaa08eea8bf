/*
 * Holds the state of one group-building session: member ids already present (originalSet) and ids
 * newly picked (newSet). Picked users that UserCache cannot find are kept in strangerMap so their
 * entities can be looked up by IM id later. build replaces the static instance, while getInstance
 * lazily creates an empty one for group 0. reset clears the counters, conference name and
 * strangers, but leaves both sets and groupEntity as they are.
 */
package com.jalverix.quarolor.im.imservice.manager;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class IMBuildManager extends IMManager {
    public static final int Group_Build_Request_Code = 1001;
    public static final int finish_all_state = 1;
    public static final int finish_current_state = 0;

    public static IMBuildManager imBuildManager;
    public GroupEntity groupEntity;
    public Set<Integer> originalSet;//原始Set
    public Set<Integer> newSet;// 新集合（代表新增加的User）
    public int total;
    public int groupId;
    public String conferenceName;

    public Map<Integer, UserEntity> strangerMap = new HashMap<>();


    public IMBuildManager(Set<Integer> originalSet, int groupId, int total) {
        this.total = total;
        this.groupId = groupId;
        this.originalSet = originalSet;
        // Runs after groupId is assigned, so the group lookup in doOnStart uses the id passed in.
        doOnStart();
    }

    public static IMBuildManager build(Set<Integer> originalSet, int groupId, int total) {
        imBuildManager = null;
        imBuildManager = new IMBuildManager(originalSet, groupId, total);
        return imBuildManager;
    }

    public static IMBuildManager getInstance() {
        if (imBuildManager == null) {
            imBuildManager = new IMBuildManager(new TreeSet<Integer>(), 0, 0);
        }
        return imBuildManager;
    }

    public void addUser(UserEntity userEntity) {
        // Only users missing from UserCache are remembered; known users are resolved through the
        // cache instead.
        if (UserCache.getInstance().findUserByIdText(String.valueOf(userEntity.getImId())) == null)
            strangerMap.put(userEntity.getImId(), userEntity);

        // newSet is a TreeSet from doOnStart, so ids stay sorted and re-adding a user has no
        // effect.
        this.newSet.add(userEntity.getImId());
    }

    @Override
    public void doOnStart() {
        groupEntity = IMGroupManager.instance().findGroup(groupId);
        newSet = new TreeSet<>();
    }

    public String getConferenceName() {
        return conferenceName;
    }

    public int getGroupId() {
        return groupId;
    }

    public Set<Integer> getNewSet() {
        return newSet;
    }

    public Set<Integer> getOriginalSet() {
        return originalSet;
    }

    public int getTotal() {
        return total;
    }

    public UserEntity getUserEntity(int imId){
        return strangerMap.get(imId);
    }

    @Override
    public void reset() {
        this.total = 0;
        this.groupId = 0;
        this.conferenceName = null;
        strangerMap.clear();
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public void setNewSet(Set<Integer> newSet) {
        this.newSet = newSet;
    }
}
