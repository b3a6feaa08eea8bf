package com.quarolor.data.entity;

/**
 * A member's nickname in one group (table group_remark). The id joins group and user id into one
 * long: the group id in the high 32 bits, the user's IM id in the low 32 bits.
 */
public class GroupRemarkEntity {

    public long id;
    public int groupId;
    public int imId;
    public String remarkName;

    public static long toId(int groupId, int imId) {
        return ((long) groupId << 32) | (imId & 0xffffffffL);
    }

    public GroupRemarkEntity(int groupId, int imId) {
        this(toId(groupId, imId), groupId, imId, "");
    }

    public GroupRemarkEntity(long id, int groupId, int imId, String remarkName) {
        this.id = id;
        this.groupId = groupId;
        this.imId = imId;
        this.remarkName = remarkName;
    }

    public long getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getImId() {
        return imId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
