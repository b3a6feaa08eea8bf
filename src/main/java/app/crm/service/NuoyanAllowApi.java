package app.crm.service;

import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.allavik.bean.BackAllaVikBean;
import com.jalverix.quarolor.allavik.bean.AllaVikDetailBean;
import com.jalverix.quarolor.allavik.bean.AllaVikListBean;

import h.a.u;

import java.util.List;
import java.util.Map;

import k.O;

/**
 * Each method maps to one server path, mostly under nuoyan/allow/. Only the string in each p.a.c_2
 * annotation names the key the server receives. Java parameter names are not sent, so
 * updateRemark's premark still goes out as "remark". Renaming a key string or editing a path
 * changes the request, even if every call site still compiles.
 */
public interface NuoyanAllowApi {
    /**
     * 设置是否屏蔽用户
     */
    @p.a.e_2
    @p.a.n_2("/nuoyan/allow/user/allowBlocked.do")
    u<O> allowBlockedUser(@p.a.c_2("c_data") String c_data);

    /**
     * 根据手机号查询用户
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/user/queryByMobile.do")
    u<O> queryUserByMobile(@p.a.d_2 Map<String, String> params);
    /**
     * 查看用户状态
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/user/extend/getUserState.do")
    u<O> getUserState(@p.a.c_2("c_data") String c_data);
    /**
     * 查询用户扩展信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/user/extend/get.do")
    u<O> getUserExtend(@p.a.c_2("c_data") String c_data);
    /**
     * 更新用户扩展信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/user/extend/update.do")
    u<O> updateUserExtend(@p.a.c_2("c_data") String c_data);
    /**
     * 查询群文件
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/file/query.do")
    u<O> queryGroupFiles(@p.a.c_2("c_data") String c_data);

    /**
     * 更新群信息字段
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/info/updateField.do")
    u<O> updateGroupInfoField(@p.a.c_2("c_data") String c_data);
    /**
     * 查询安全策略
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/user/securityPolicy.do")
    u<O> getSecurityPolicy(@p.a.c_2("c_data") String c_data);
    /**
     * 更新群信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/v2/info/update.do")
    u<O> updateGroupInfoV2(@p.a.c_2("c_data") String c_data);

    /**
     * 查询群昵称列表
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/nickname/list.do")
    u<O> listGroupNicknames(@p.a.c_2("c_data") String c_data);

    /**
     * 修改群昵称
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/nickname/update.do")
    u<O> updateGroupNickname(@p.a.c_2("c_data") String c_data);

    /**
     * 退出群
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/nickname/quit.do")
    u<O> quitGroupNickname(@p.a.c_2("c_data") String c_data);

    /**
     * 查询服务号列表
     */
    @p.a.n_2("nuoyan/allow/groupServiceAccount/list.do")
    u<O> listServiceAccounts();

    /**
     * 查询群服务号列表
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/groupServiceAccount/groupServiceAccountList.do")
    u<O> listGroupServiceAccounts(@p.a.c_2("c_data") String c_data);

    /**
     * 获取服务号问题
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/groupServiceAccount/work/getQuestion.do")
    u<O> getServiceAccountQuestion(@p.a.c_2("c_data") String c_data);

    /**
     * 查询敏感信息
     */
    @p.a.n_2("nuoyan/allow/user/sensitiveInfo.do")
    u<O> getSensitiveInfo();

    /**
     * 查询多人视频房间状态
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/multivideo/room/state.do")
    u<O> getMultiVideoRoomState(@p.a.c_2("c_data") String c_data);

    /**
     * 举报群
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/report/groupReport.do")
    u<O> reportGroup(@p.a.c_2("c_data") String c_data);

    /**
     * 查询群举报类型
     */
    @p.a.n_2("nuoyan/allow/report/groupReportType.do")
    u<O> getGroupReportTypes();
    //收藏

    /**
     * 删除收藏
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/collect/delete.do")
    u<O>deleteCollect(@p.a.c_2("c_data") String c_data);

    /**
     * 添加收藏
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/collect/add.do")
    u<O> addCollect(@p.a.c_2("c_data") String c_data);

    /**
     * 查询收藏详情
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/collect/detail.do")
    u<O> getCollectDetail(@p.a.c_2("c_data") String c_data);

    /**
     * 查询收藏差异列表
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/collect/diffList.do")
    u<O> listCollectDiffs(@p.a.c_2("c_data") String c_data);

    /**
     * 查询公开信息
     */
    @p.a.e_2
    @p.a.n_2("/nuoyan/allow/open/info.do")
    u<O> getOpenInfo(@p.a.c_2("c_data") String c_data);


    /**
     * 查询视频房间信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/video/room/info.do")
    u<O> getVideoRoomInfo(@p.a.c_2("c_data") String c_data);

    /**
     * 获取视频房间令牌
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/video/room/token.do")
    u<O> getVideoRoomToken(@p.a.c_2("c_data") String c_data);

    /**
     * 获取多人视频房间令牌
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/multivideo/room/token.do")
    u<O> getMultiVideoRoomToken(@p.a.c_2("c_data") String c_data);


    /**
     * 更新多人视频房间
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/multivideo/room/update.do")
    u<O> updateMultiVideoRoom(@p.a.c_2("c_data") String c_data);

    /**
     * 退出多人视频房间
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/multivideo/room/quit.do")
    u<O> quitMultiVideoRoom(@p.a.c_2("c_data") String c_data);


    /**
     * 退出视频房间
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/video/room/quit.do")
    u<O> quitVideoRoom(@p.a.c_2("c_data") String c_data);

    /**
     * 更新视频房间
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/video/room/update.do")
    u<O> updateVideoRoom(@p.a.c_2("c_data") String c_data);

    /**
     * 查询好友列表
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/buddy/queryBuddyList.do")
    u<O> listBuddies(@p.a.c_2("c_uid") String c_uid, @p.a.c_2("dateStr") String dateStr, @p.a.c_2("other") String other);

    /**
     * 查询好友认证信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/buddy/auth/info.do")
    u<O> getBuddyAuthInfo(@p.a.c_2("c_data") String c_data);

    /**
     * 查询诺令数量
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/clock/getClockCount.do")
    u<O> getClockCount(@p.a.c_2("c_userid") String c_userid);

    /**
     * 查询好友申请列表
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/buddy/queryApplyList.do")
    u<O> listBuddyApplies(@p.a.c_2("c_uid") String c_uid);

    /**
     * 查询诺令列表
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/clock/getClockList.do")
    u<BaseRespone<AllaVikListBean>> listClocks(@p.a.c_2("c_userid") String c_userid, @p.a.c_2("i_curpage") String i_curpage, @p.a.c_2("i_pagesize") String i_pagesize, @p.a.c_2("i_mode") String i_mode);

    /**
     * 查询诺令详情
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/clock/getClockDetail.do")
    u<BaseRespone<AllaVikDetailBean>> getClockDetail(@p.a.c_2("i_clock_id") String i_clock_id,@p.a.c_2("i_id") String i_id,@p.a.c_2("i_mode") String i_mode);

    /**
     * 查询收到的诺令详情
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/clock/getReceiveDetail.do")
    u<BaseRespone<BackAllaVikBean>> getReceiveClockDetail(@p.a.c_2("i_clock_id") String i_clock_id,@p.a.c_2("i_id") String i_id,@p.a.c_2("i_mode") String i_mode);

    /**
     * 查询上次选择的接收人
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/clock/getLastSelectedUser.do")
    u<O> getLastSelectedClockUser(@p.a.c_2("c_userid") String c_userid);

    /**
     * 添加诺令
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/clock/addClock.do")
    u<O> addClock(@p.a.c_2("c_content") String c_content,@p.a.c_2("c_receive_uids") String c_receive_uids,@p.a.c_2("i_receive_type") String i_receive_type,@p.a.c_2("dt_send_time") String dt_send_time,@p.a.c_2("c_userid") String c_userid,@p.a.c_2("i_send_type") String i_send_type);

    /**
     * 修改诺令
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/clock/updateClock.do")
    u<O> updateClock(@p.a.c_2("i_clock_id") String i_clock_id,@p.a.c_2("c_content") String c_content,@p.a.c_2("c_receive_uids") String c_receive_uids,@p.a.c_2("i_receive_type") String i_receive_type,@p.a.c_2("dt_send_time") String dt_send_time,@p.a.c_2("c_userid") String c_userid,@p.a.c_2("i_send_type") String i_send_type);
    /**
     * 申请添加好友
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/buddy/addApply.do")
    u<BaseRespone> addBuddyApply(@p.a.c_2("c_uid") String c_uid, @p.a.c_2("c_fuid") String c_fuid,
                                          @p.a.c_2("c_fname") String c_fname, @p.a.c_2("c_remark") String c_remark);

    /**
     * 删除好友
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/buddy/deleteBuddy.do")
    u<BaseRespone> deleteBuddy(@p.a.c_2("c_id") String c_id);

    /**
     * 修改用户信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/user/updateUser.do")
    u<O> updateUser(@p.a.c_2("c_uid") String c_uid, @p.a.c_2("c_name") String c_name,
                                        @p.a.c_2("c_imid") String c_imid, @p.a.c_2("c_sex") String c_sex,
                                        @p.a.c_2("c_mobile") String c_mobile, @p.a.c_2("c_email") String c_email,
                                        @p.a.c_2("c_photo") String c_photo);

    /**
     * 查询邮箱
     */
    @p.a.e_2
    @p.a.n_2("/nuoyan/allow/mail/findMail.do")
    u<BaseRespone<String>> findMail(@p.a.c_2("c_uid") String c_uid);

    /**
     * 获取默认邮箱配置
     */
    @p.a.e_2
    @p.a.n_2("/nuoyan/allow/mail/getDefaultMailSetting.do")
    u<BaseRespone<List<MailSetting>>> getDefaultMailSetting(@p.a.c_2("c_mail") String c_mail);

    /**
     * 更新邮箱
     */
    @p.a.e_2
    @p.a.n_2("/nuoyan/allow/mail/updateMail.do")
    u<BaseRespone> updateMail(@p.a.c_2("c_data") String c_data);

    /**
     * 删除邮箱
     */
    @p.a.e_2
    @p.a.n_2("/nuoyan/allow/mail/deleteMail.do")
    u<BaseRespone> deleteMail(@p.a.c_2("c_uid") String c_uid, @p.a.c_2("c_mail_address") String c_mail_address);

    /**
     * 处理好友申请
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/buddy/updateApply.do")
    u<BaseRespone> updateBuddyApply(@p.a.c_2("c_id") String c_id, @p.a.c_2("c_userid") String c_userid,
                                          @p.a.c_2("state") String state);

    /**
     * 删除发送的诺令
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/clock/deleteSendClock.do")
    u<O> deleteSendClock(@p.a.c_2("c_data") String c_data);

    /**
     * 删除收到的诺令
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/clock/deleteReceiveClock.do")
    u<O> deleteReceiveClock(@p.a.c_2("c_data") String c_data);

    /**
     * 撤回诺令
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/clock/withdrawClock.do")
    u<O> withdrawClock(@p.a.c_2("c_data") String c_data);

    /**
     * 是否为联系人
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/buddy/isContact.do")
    u<O> isContact(@p.a.c_2("c_uid") String c_uid, @p.a.c_2("c_fuid") String c_fuid);

    /**
     * 更新群管理员
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/admin/update.do")
    u<O> updateGroupAdmin(@p.a.c_2("c_data") String c_data);

    /**
     * 查询群管理员
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/admin/get.do")
    u<O> getGroupAdmin(@p.a.c_2("c_data") String c_data);

    /**
     * 更新群成员
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/mem/update.do")
    u<O> updateGroupMember(@p.a.c_2("c_data") String c_data);

    /**
     * 管理员查询群信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/info/queryByAdmin.do")
    u<O> queryGroupInfoByAdmin(@p.a.c_2("c_data") String c_data);

    /**
     * 获取群预信息
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/info/pre.do")
    u<O> getGroupInfoPre(@p.a.c_2("c_data") String c_data);

    /**
     * 分页查询群公告
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/notice/queryByPage.do")
    u<O> queryGroupNoticesByPage(@p.a.c_2("c_data") String c_data);

    /**
     * 获取群公告
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/notice/get.do")
    u<O> getGroupNotice(@p.a.c_2("c_data") String c_data);

    /**
     * 查询视频房间名称
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/video/room/name.do")
    u<O> getVideoRoomName(@p.a.c_2("c_data") String c_data);

    /**
     * 查询群视频详情
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/video/detail.do")
    u<O> getGroupVideoDetail(@p.a.c_2("c_data") String c_data);
    /**
     * 查询群视频列表
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/video/list.do")
    u<O> listGroupVideos(@p.a.c_2("c_data") String c_data);

    /**
     * 查询群详情
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/info/detail.do")
    u<O> getGroupInfoDetail(@p.a.c_2("c_data") String c_data);

    /**
     * 查询群列表
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/group/info/list.do")
    u<O> listGroupInfo(@p.a.c_2("c_data") String c_data);
    /**
     * 查询备注列表
     */
    @p.a.e_2
    @p.a.n_2("remark/list.do")
    u<O> listRemarks(@p.a.c_2("uid") String uid, @p.a.c_2("dateStr") String dateStr);
    /**
     * 修改备注
     */
    @p.a.e_2
    @p.a.n_2("remark/update.do")
    u<O> updateRemark(@p.a.c_2("uid") String uid, @p.a.c_2("fuid") String fuid, @p.a.c_2("remark") String premark);

    /**
     * 添加表情
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/emoticon/add.do")
    u<O> addEmoticon(@p.a.c_2("uid") String uid, @p.a.c_2("url") String url,
                                         @p.a.c_2("remark") String remark);

    /**
     * 查询表情
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/emoticon/queryList.do")
    u<O> listEmoticons(@p.a.c_2("uid") String uid, @p.a.c_2("dateStr") String dateStr);

    /**
     * 删除表情
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/emoticon/delete.do")
    u<O> delete(@p.a.c_2("c_data") String c_data);

    /**
     * 查询用户积分
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/user/score.do")
    u<O> getUserScore(@p.a.c_2("c_data") String c_data);

    /**
     * 获取mrvideo房间令牌
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/mrvideo/room/token.do")
    u<O> getMrVideoRoomToken(@p.a.c_2("c_data") String c_data);

    /**
     * 查询mrvideo房间限制
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/mrvideo/room/limit.do")
    u<O> getMrVideoRoomLimit(@p.a.c_2("c_data") String c_data);


    /**
     * 更新mrvideo房间
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/mrvideo/room/update.do")
    u<O> updateMrVideoRoom(@p.a.c_2("c_data") String c_data);

    /**
     * 退出mrvideo房间
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/mrvideo/room/quit.do")
    u<O> quitMrVideoRoom(@p.a.c_2("c_data") String c_data);

    /**
     * 查询mrvideo消息应用列表
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/mrvideo/message/appList.do")
    u<O> listMrVideoMessageApps(@p.a.c_2("c_data") String c_data);

    /**
     * 设置mrvideo用户角色
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/mrvideo/user/role.do")
    u<O> setMrVideoUserRole(@p.a.c_2("c_data") String c_data);

    /**
     * 设置mrvideo用户发言
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/mrvideo/user/speaker.do")
    u<O> setMrVideoUserSpeaker(@p.a.c_2("c_data") String c_data);

    /**
     * mrvideo用户共享
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/mrvideo/user/share.do")
    u<O> shareMrVideoUser(@p.a.c_2("c_data") String c_data);

    /**
     * 查询mrvideo用户状态
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/mrvideo/user/state.do")
    u<O> getMrVideoUserState(@p.a.c_2("c_data") String c_data);

    /**
     * 移除mrvideo用户
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/mrvideo/user/rem.do")
    u<O> removeMrVideoUser(@p.a.c_2("c_data") String c_data);

    /**
     * 移除多人视频房间成员
     */
    @p.a.e_2
    @p.a.n_2("nuoyan/allow/multivideo/room/rem.do")
    u<O> removeMultiVideoRoomMember(@p.a.c_2("c_data") String c_data);

}
