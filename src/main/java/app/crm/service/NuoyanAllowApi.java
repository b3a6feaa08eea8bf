package app.crm.service;

import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.allavik.bean.BackAllaVikBean;
import com.jalverix.quarolor.allavik.bean.AllaVikDetailBean;
import com.jalverix.quarolor.allavik.bean.AllaVikListBean;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Each method maps to one server path, mostly under nuoyan/allow/. Only the string in each @Field
 * annotation names the key the server receives. Java parameter names are not sent, so
 * updateRemark's premark still goes out as "remark". Renaming a key string or editing a path
 * changes the request, even if every call site still compiles.
 */
public interface NuoyanAllowApi {
    /**
     * 设置是否屏蔽用户
     */
    @FormUrlEncoded
    @POST("/nuoyan/allow/user/allowBlocked.do")
    Single<ResponseBody> allowBlockedUser(@Field("c_data") String c_data);

    /**
     * 根据手机号查询用户
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/user/queryByMobile.do")
    Single<ResponseBody> queryUserByMobile(@FieldMap Map<String, String> params);
    /**
     * 查看用户状态
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/user/extend/getUserState.do")
    Single<ResponseBody> getUserState(@Field("c_data") String c_data);
    /**
     * 查询用户扩展信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/user/extend/get.do")
    Single<ResponseBody> getUserExtend(@Field("c_data") String c_data);
    /**
     * 更新用户扩展信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/user/extend/update.do")
    Single<ResponseBody> updateUserExtend(@Field("c_data") String c_data);
    /**
     * 查询群文件
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/file/query.do")
    Single<ResponseBody> queryGroupFiles(@Field("c_data") String c_data);

    /**
     * 更新群信息字段
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/info/updateField.do")
    Single<ResponseBody> updateGroupInfoField(@Field("c_data") String c_data);
    /**
     * 查询安全策略
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/user/securityPolicy.do")
    Single<ResponseBody> getSecurityPolicy(@Field("c_data") String c_data);
    /**
     * 更新群信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/v2/info/update.do")
    Single<ResponseBody> updateGroupInfoV2(@Field("c_data") String c_data);

    /**
     * 查询群昵称列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/nickname/list.do")
    Single<ResponseBody> listGroupNicknames(@Field("c_data") String c_data);

    /**
     * 修改群昵称
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/nickname/update.do")
    Single<ResponseBody> updateGroupNickname(@Field("c_data") String c_data);

    /**
     * 退出群
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/nickname/quit.do")
    Single<ResponseBody> quitGroupNickname(@Field("c_data") String c_data);

    /**
     * 查询服务号列表
     */
    @POST("nuoyan/allow/groupServiceAccount/list.do")
    Single<ResponseBody> listServiceAccounts();

    /**
     * 查询群服务号列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/groupServiceAccount/groupServiceAccountList.do")
    Single<ResponseBody> listGroupServiceAccounts(@Field("c_data") String c_data);

    /**
     * 获取服务号问题
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/groupServiceAccount/work/getQuestion.do")
    Single<ResponseBody> getServiceAccountQuestion(@Field("c_data") String c_data);

    /**
     * 查询敏感信息
     */
    @POST("nuoyan/allow/user/sensitiveInfo.do")
    Single<ResponseBody> getSensitiveInfo();

    /**
     * 查询多人视频房间状态
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/multivideo/room/state.do")
    Single<ResponseBody> getMultiVideoRoomState(@Field("c_data") String c_data);

    /**
     * 举报群
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/report/groupReport.do")
    Single<ResponseBody> reportGroup(@Field("c_data") String c_data);

    /**
     * 查询群举报类型
     */
    @POST("nuoyan/allow/report/groupReportType.do")
    Single<ResponseBody> getGroupReportTypes();
    //收藏

    /**
     * 删除收藏
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/collect/delete.do")
    Single<ResponseBody>deleteCollect(@Field("c_data") String c_data);

    /**
     * 添加收藏
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/collect/add.do")
    Single<ResponseBody> addCollect(@Field("c_data") String c_data);

    /**
     * 查询收藏详情
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/collect/detail.do")
    Single<ResponseBody> getCollectDetail(@Field("c_data") String c_data);

    /**
     * 查询收藏差异列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/collect/diffList.do")
    Single<ResponseBody> listCollectDiffs(@Field("c_data") String c_data);

    /**
     * 查询公开信息
     */
    @FormUrlEncoded
    @POST("/nuoyan/allow/open/info.do")
    Single<ResponseBody> getOpenInfo(@Field("c_data") String c_data);


    /**
     * 查询视频房间信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/video/room/info.do")
    Single<ResponseBody> getVideoRoomInfo(@Field("c_data") String c_data);

    /**
     * 获取视频房间令牌
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/video/room/token.do")
    Single<ResponseBody> getVideoRoomToken(@Field("c_data") String c_data);

    /**
     * 获取多人视频房间令牌
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/multivideo/room/token.do")
    Single<ResponseBody> getMultiVideoRoomToken(@Field("c_data") String c_data);


    /**
     * 更新多人视频房间
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/multivideo/room/update.do")
    Single<ResponseBody> updateMultiVideoRoom(@Field("c_data") String c_data);

    /**
     * 退出多人视频房间
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/multivideo/room/quit.do")
    Single<ResponseBody> quitMultiVideoRoom(@Field("c_data") String c_data);


    /**
     * 退出视频房间
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/video/room/quit.do")
    Single<ResponseBody> quitVideoRoom(@Field("c_data") String c_data);

    /**
     * 更新视频房间
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/video/room/update.do")
    Single<ResponseBody> updateVideoRoom(@Field("c_data") String c_data);

    /**
     * 查询好友列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/buddy/queryBuddyList.do")
    Single<ResponseBody> listBuddies(@Field("c_uid") String c_uid, @Field("dateStr") String dateStr, @Field("other") String other);

    /**
     * 查询好友认证信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/buddy/auth/info.do")
    Single<ResponseBody> getBuddyAuthInfo(@Field("c_data") String c_data);

    /**
     * 查询诺令数量
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/getClockCount.do")
    Single<ResponseBody> getClockCount(@Field("c_userid") String c_userid);

    /**
     * 查询好友申请列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/buddy/queryApplyList.do")
    Single<ResponseBody> listBuddyApplies(@Field("c_uid") String c_uid);

    /**
     * 查询诺令列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/getClockList.do")
    Single<BaseRespone<AllaVikListBean>> listClocks(@Field("c_userid") String c_userid, @Field("i_curpage") String i_curpage, @Field("i_pagesize") String i_pagesize, @Field("i_mode") String i_mode);

    /**
     * 查询诺令详情
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/getClockDetail.do")
    Single<BaseRespone<AllaVikDetailBean>> getClockDetail(@Field("i_clock_id") String i_clock_id,@Field("i_id") String i_id,@Field("i_mode") String i_mode);

    /**
     * 查询收到的诺令详情
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/getReceiveDetail.do")
    Single<BaseRespone<BackAllaVikBean>> getReceiveClockDetail(@Field("i_clock_id") String i_clock_id,@Field("i_id") String i_id,@Field("i_mode") String i_mode);

    /**
     * 查询上次选择的接收人
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/getLastSelectedUser.do")
    Single<ResponseBody> getLastSelectedClockUser(@Field("c_userid") String c_userid);

    /**
     * 添加诺令
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/addClock.do")
    Single<ResponseBody> addClock(@Field("c_content") String c_content,@Field("c_receive_uids") String c_receive_uids,@Field("i_receive_type") String i_receive_type,@Field("dt_send_time") String dt_send_time,@Field("c_userid") String c_userid,@Field("i_send_type") String i_send_type);

    /**
     * 修改诺令
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/updateClock.do")
    Single<ResponseBody> updateClock(@Field("i_clock_id") String i_clock_id,@Field("c_content") String c_content,@Field("c_receive_uids") String c_receive_uids,@Field("i_receive_type") String i_receive_type,@Field("dt_send_time") String dt_send_time,@Field("c_userid") String c_userid,@Field("i_send_type") String i_send_type);
    /**
     * 申请添加好友
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/buddy/addApply.do")
    Single<BaseRespone> addBuddyApply(@Field("c_uid") String c_uid, @Field("c_fuid") String c_fuid,
                                          @Field("c_fname") String c_fname, @Field("c_remark") String c_remark);

    /**
     * 删除好友
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/buddy/deleteBuddy.do")
    Single<BaseRespone> deleteBuddy(@Field("c_id") String c_id);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/user/updateUser.do")
    Single<ResponseBody> updateUser(@Field("c_uid") String c_uid, @Field("c_name") String c_name,
                                        @Field("c_imid") String c_imid, @Field("c_sex") String c_sex,
                                        @Field("c_mobile") String c_mobile, @Field("c_email") String c_email,
                                        @Field("c_photo") String c_photo);

    /**
     * 查询邮箱
     */
    @FormUrlEncoded
    @POST("/nuoyan/allow/mail/findMail.do")
    Single<BaseRespone<String>> findMail(@Field("c_uid") String c_uid);

    /**
     * 获取默认邮箱配置
     */
    @FormUrlEncoded
    @POST("/nuoyan/allow/mail/getDefaultMailSetting.do")
    Single<BaseRespone<List<MailSetting>>> getDefaultMailSetting(@Field("c_mail") String c_mail);

    /**
     * 更新邮箱
     */
    @FormUrlEncoded
    @POST("/nuoyan/allow/mail/updateMail.do")
    Single<BaseRespone> updateMail(@Field("c_data") String c_data);

    /**
     * 删除邮箱
     */
    @FormUrlEncoded
    @POST("/nuoyan/allow/mail/deleteMail.do")
    Single<BaseRespone> deleteMail(@Field("c_uid") String c_uid, @Field("c_mail_address") String c_mail_address);

    /**
     * 处理好友申请
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/buddy/updateApply.do")
    Single<BaseRespone> updateBuddyApply(@Field("c_id") String c_id, @Field("c_userid") String c_userid,
                                          @Field("state") String state);

    /**
     * 删除发送的诺令
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/deleteSendClock.do")
    Single<ResponseBody> deleteSendClock(@Field("c_data") String c_data);

    /**
     * 删除收到的诺令
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/deleteReceiveClock.do")
    Single<ResponseBody> deleteReceiveClock(@Field("c_data") String c_data);

    /**
     * 撤回诺令
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/withdrawClock.do")
    Single<ResponseBody> withdrawClock(@Field("c_data") String c_data);

    /**
     * 是否为联系人
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/buddy/isContact.do")
    Single<ResponseBody> isContact(@Field("c_uid") String c_uid, @Field("c_fuid") String c_fuid);

    /**
     * 更新群管理员
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/admin/update.do")
    Single<ResponseBody> updateGroupAdmin(@Field("c_data") String c_data);

    /**
     * 查询群管理员
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/admin/get.do")
    Single<ResponseBody> getGroupAdmin(@Field("c_data") String c_data);

    /**
     * 更新群成员
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/mem/update.do")
    Single<ResponseBody> updateGroupMember(@Field("c_data") String c_data);

    /**
     * 管理员查询群信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/info/queryByAdmin.do")
    Single<ResponseBody> queryGroupInfoByAdmin(@Field("c_data") String c_data);

    /**
     * 获取群预信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/info/pre.do")
    Single<ResponseBody> getGroupInfoPre(@Field("c_data") String c_data);

    /**
     * 分页查询群公告
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/notice/queryByPage.do")
    Single<ResponseBody> queryGroupNoticesByPage(@Field("c_data") String c_data);

    /**
     * 获取群公告
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/notice/get.do")
    Single<ResponseBody> getGroupNotice(@Field("c_data") String c_data);

    /**
     * 查询视频房间名称
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/video/room/name.do")
    Single<ResponseBody> getVideoRoomName(@Field("c_data") String c_data);

    /**
     * 查询群视频详情
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/video/detail.do")
    Single<ResponseBody> getGroupVideoDetail(@Field("c_data") String c_data);
    /**
     * 查询群视频列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/video/list.do")
    Single<ResponseBody> listGroupVideos(@Field("c_data") String c_data);

    /**
     * 查询群详情
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/info/detail.do")
    Single<ResponseBody> getGroupInfoDetail(@Field("c_data") String c_data);

    /**
     * 查询群列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/info/list.do")
    Single<ResponseBody> listGroupInfo(@Field("c_data") String c_data);
    /**
     * 查询备注列表
     */
    @FormUrlEncoded
    @POST("remark/list.do")
    Single<ResponseBody> listRemarks(@Field("uid") String uid, @Field("dateStr") String dateStr);
    /**
     * 修改备注
     */
    @FormUrlEncoded
    @POST("remark/update.do")
    Single<ResponseBody> updateRemark(@Field("uid") String uid, @Field("fuid") String fuid, @Field("remark") String premark);

    /**
     * 添加表情
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/emoticon/add.do")
    Single<ResponseBody> addEmoticon(@Field("uid") String uid, @Field("url") String url,
                                         @Field("remark") String remark);

    /**
     * 查询表情
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/emoticon/queryList.do")
    Single<ResponseBody> listEmoticons(@Field("uid") String uid, @Field("dateStr") String dateStr);

    /**
     * 删除表情
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/emoticon/delete.do")
    Single<ResponseBody> delete(@Field("c_data") String c_data);

    /**
     * 查询用户积分
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/user/score.do")
    Single<ResponseBody> getUserScore(@Field("c_data") String c_data);

    /**
     * 获取mrvideo房间令牌
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/room/token.do")
    Single<ResponseBody> getMrVideoRoomToken(@Field("c_data") String c_data);

    /**
     * 查询mrvideo房间限制
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/room/limit.do")
    Single<ResponseBody> getMrVideoRoomLimit(@Field("c_data") String c_data);


    /**
     * 更新mrvideo房间
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/room/update.do")
    Single<ResponseBody> updateMrVideoRoom(@Field("c_data") String c_data);

    /**
     * 退出mrvideo房间
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/room/quit.do")
    Single<ResponseBody> quitMrVideoRoom(@Field("c_data") String c_data);

    /**
     * 查询mrvideo消息应用列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/message/appList.do")
    Single<ResponseBody> listMrVideoMessageApps(@Field("c_data") String c_data);

    /**
     * 设置mrvideo用户角色
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/user/role.do")
    Single<ResponseBody> setMrVideoUserRole(@Field("c_data") String c_data);

    /**
     * 设置mrvideo用户发言
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/user/speaker.do")
    Single<ResponseBody> setMrVideoUserSpeaker(@Field("c_data") String c_data);

    /**
     * mrvideo用户共享
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/user/share.do")
    Single<ResponseBody> shareMrVideoUser(@Field("c_data") String c_data);

    /**
     * 查询mrvideo用户状态
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/user/state.do")
    Single<ResponseBody> getMrVideoUserState(@Field("c_data") String c_data);

    /**
     * 移除mrvideo用户
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/user/rem.do")
    Single<ResponseBody> removeMrVideoUser(@Field("c_data") String c_data);

    /**
     * 移除多人视频房间成员
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/multivideo/room/rem.do")
    Single<ResponseBody> removeMultiVideoRoomMember(@Field("c_data") String c_data);

    /**
     * 查询mrvideo房间信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/room/info.do")
    Single<ResponseBody> getMrVideoRoomInfo(@Field("c_data") String c_data);

    /**
     * 查询mrvideo房间主持人
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/room/owner.do")
    Single<ResponseBody> getMrVideoRoomOwner(@Field("c_data") String c_data);

    /**
     * 按会议口令查询mrvideo房间
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/room/key.do")
    Single<ResponseBody> getMrVideoRoomByKey(@Field("meetingKey") String meetingKey);

    /**
     * 按会议口令查询mrvideo房间(加密参数)
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/room/queryByKey.do")
    Single<ResponseBody> queryMrVideoRoomByKey(@Field("c_data") String c_data);

    /**
     * 按日期查询mrvideo房间列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/room/list.do")
    Single<ResponseBody> listMrVideoRooms(@Field("c_data") String c_data);

    /**
     * 查询mrvideo会议历史
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/mrvideo/room/history.do")
    Single<ResponseBody> listMrVideoHistory(@Field("c_data") String c_data);

    /**
     * 查询用户信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/user/info.do")
    Single<ResponseBody> getUserInfo(@Field("c_data") String c_data);

    /**
     * 添加群成员
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/group/mem/add.do")
    Single<ResponseBody> addGroupMembers(@Field("c_data") String c_data);

    /**
     * 下载扫码得到的地址的内容(完整地址)
     */
    @GET
    Single<ResponseBody> downloadFile(@Url String url);

    /**
     * 提交扫码识别出的用户
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/open/scanUser.do")
    Single<ResponseBody> postScanUser(@Field("id") String id, @Field("uid") String uid);
}
