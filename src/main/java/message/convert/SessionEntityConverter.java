package message.convert;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.CacheEntry;
import app.session.proto.GroupModifyType;
import app.session.proto.GroupType;
import app.session.proto.MessageEntry;
import app.session.proto.PageRecord;
import app.session.proto.SessionMessage3;
import app.session.proto.SessionType;

/**
 * 转换类: protobuf messages of the IM server into the app's entities.
 */
public class SessionEntityConverter {

    /** A user's profile from the login reply. */
    public static UserEntity convert(CacheEntry info) {
        UserEntity user = new UserEntity(info.getUserId(), info.getRealName(), info.getAvatarUrl(), "");
        user.setUserTel(info.getTel());
        user.setSex(String.valueOf(info.getGender()));
        user.setEmail(info.getEmail());
        return user;
    }

    /** One entry of the recent-session list. */
    public static SessionEntity convert(SessionMessage3 info) {
        SessionEntity sessionEntity = new SessionEntity();
        sessionEntity.setImId(info.getSessionId());
        sessionEntity.setPeerType(info.getSessionType() == SessionType.SESSION_TYPE_GROUP ? 2 : 1);
        sessionEntity.setLatestMsgType(info.getMsgType().getNumber());
        sessionEntity.setLatestMsgId(info.getFlags());
        sessionEntity.setLatestMsgData(IMMessageManager.decrypt(info.getPayload()));
        sessionEntity.setTalkId(info.getLength());
        sessionEntity.setCreated(info.getSeqNo());
        sessionEntity.setUpdated(info.getSeqNo());
        sessionEntity.buildSessionKey();
        return sessionEntity;
    }

    public static GroupEntity convert(MessageEntry groupInfo) {
        return toGroupEntity(groupInfo);
    }

    /** One group's details; its members become the member list and count. */
    public static GroupEntity toGroupEntity(MessageEntry groupInfo) {
        GroupEntity groupEntity = new GroupEntity();
        int time = (int) IMMessageManager.instance().getNowTime();
        groupEntity.setImId(groupInfo.getGroupId());
        groupEntity.setVersion(groupInfo.getVersion());
        groupEntity.setMainName(groupInfo.getGroupName());
        groupEntity.setAvatar(groupInfo.getGroupAvatar());
        groupEntity.setCreatorId(groupInfo.getCreatorId());
        groupEntity.setGroupType(groupInfo.getGroupType() == GroupType.GROUP_TYPE_TMP
                ? GroupEntity.GROUP_TYPE_TEMP : GroupEntity.GROUP_TYPE_NORMAL);
        groupEntity.setStatus(groupInfo.getShieldStatus());
        groupEntity.setlistGroupMemberIds(groupInfo.getMemberList());
        groupEntity.setUserCnt(groupInfo.getMemberList().size());
        groupEntity.setCreated(time);
        groupEntity.setUpdated(time);
        return groupEntity;
    }

    /** The group just created, from the create reply; the creator is this user. */
    public static GroupEntity toTempGroupEntity(PageRecord rsp) {
        GroupEntity groupEntity = new GroupEntity();
        int time = (int) IMMessageManager.instance().getNowTime();
        groupEntity.setImId(rsp.getGroupId());
        groupEntity.setMainName(rsp.getGroupName());
        groupEntity.setAvatar("");
        groupEntity.setCreatorId(IMLoginManager.instance().getIMId());
        groupEntity.setGroupType(GroupEntity.GROUP_TYPE_TEMP);
        groupEntity.setVersion(0);
        groupEntity.setStatus(GroupEntity.GROUP_STATUS_ONLINE);
        groupEntity.setlistGroupMemberIds(rsp.getMemberList());
        groupEntity.setUserCnt(rsp.getMemberList().size());
        groupEntity.setCreated(time);
        groupEntity.setUpdated(time);
        return groupEntity;
    }

    /** 0 for members added, 1 for members removed (GroupEntity.GROUP_MODIFY_TYPE_*). */
    public static int toChangeType(GroupModifyType type) {
        switch (type) {
            case GROUP_MODIFY_TYPE_ADD:
                return GroupEntity.GROUP_MODIFY_TYPE_ADD;
            case GROUP_MODIFY_TYPE_DEL:
                return GroupEntity.GROUP_MODIFY_TYPE_DEL;
        }
        throw new IllegalArgumentException("changeType is illegal,cause by #getProtoChangeType#" + type);
    }
}
