package com.jalverix.quarolor.im.imservice.event;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;

import java.util.List;

/**
 * A change of the groups: list or details loaded, a group created, members changed, a group
 * deleted or shielded. groupId and groupEntity name the group when there is one; a member change
 * also says how (changeType: 1 added, 2 removed) and whom (changeList).
 */
public class GroupEvent {

    public enum Event {
        NONE,

        GROUP_INFO_OK,
        GROUP_INFO_UPDATED,

        CHANGE_GROUP_MEMBER_SUCCESS,
        CHANGE_GROUP_MEMBER_FAIL,
        CHANGE_GROUP_MEMBER_TIMEOUT,
        CHANGE_GROUP_MEMBER_UPDATE,

        CREATE_GROUP_OK,
        CREATE_GROUP_FAIL,
        CREATE_GROUP_TIMEOUT,

        DELETE_GROUP_OK,
        QUIT_GROUP_FAIL,

        SHIELD_GROUP_OK,
        SHIELD_GROUP_FAIL,
        SHIELD_GROUP_TIMEOUT
    }

    public final Event event;
    public int groupId;
    public int changeType;
    public List<Integer> changeList;
    public GroupEntity groupEntity;

    public GroupEvent(Event event) {
        this.event = event;
    }

    public GroupEvent(Event event, int groupId) {
        this.event = event;
        this.groupId = groupId;
    }

    public GroupEvent(Event event, int groupId, GroupEntity groupEntity) {
        this.event = event;
        this.groupId = groupId;
        this.groupEntity = groupEntity;
    }

    public Event getEvent() {
        return event;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public List<Integer> getChangeList() {
        return changeList;
    }

    public void setChangeList(List<Integer> changeList) {
        this.changeList = changeList;
    }

    public GroupEntity getGroupEntity() {
        return groupEntity;
    }

    public void setGroupEntity(GroupEntity groupEntity) {
        this.groupEntity = groupEntity;
    }
}
