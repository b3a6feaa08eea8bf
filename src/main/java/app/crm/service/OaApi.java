/*
 * Declares the Retrofit service for the OA back end: each method is one POST request, and its
 * RxJava Observable sends the request only when subscribed, once per subscription. Request bodies
 * take three shapes: named form fields, a caller-built FieldMap, or a caller-built list of
 * multipart parts for uploads and larger submissions. Most calls hand back the raw ResponseBody
 * for the caller to parse, while the rest are decoded into beans or BaseRespone wrappers by the
 * converter the Retrofit instance is built with. Many endpoints exist under both the oa and oa_new
 * prefixes with different field sets, and several methods repeat a path, and sometimes a whole
 * declaration.
 */
package app.crm.service;

import com.jalverix.quarolor.allavik.bean.AllaVikListBean;
import com.jalverix.quarolor.allavik.bean.BackAllaVikBean;
import com.jalverix.quarolor.bean.OAUnNoticeItem;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.bean.AbnormalRuleBean;
import com.jalverix.quarolor.oa.bean.DailyNoticeListBean;
import com.jalverix.quarolor.oa.bean.InvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.MyInvoiceBean;
import com.jalverix.quarolor.oa.bean.MyNvoiceBean;
import com.jalverix.quarolor.oa.bean.OANoticeListBean;
import com.jalverix.quarolor.oa.bean.OverAttachLeaveBean;
import com.jalverix.quarolor.oa.bean.SalarySheet;
import com.jalverix.quarolor.oa.bean.TaskOperatorBean;
import com.jalverix.quarolor.oa.bean.TaskUpdateBean;
import com.jalverix.quarolor.oa.bean.conference.ConferenceState;
import com.jalverix.quarolor.oa.bean.conference.MeetingDetailBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingListBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem2;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.workreport.SubmitResponse;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportBean;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 业管上的接口
 */
public interface OaApi {

    //获取全部城市
    @POST("oa/allow/app/application/getAllCity.do")
    Observable<ResponseBody> getCities();

    @FormUrlEncoded
    @POST("oa/allow/app/attendance/modAttendanceReminder.do")
    Observable<ResponseBody> modAttendanceReminder(@Field("cId") String cId,
                                                   @Field("cStartTime") String cStartTime,
                                                   @Field("cEndTime") String cEndTime,
                                                   @Field("cState") String cState);

    /**
     * 获取最大任务分组号
     *
     * @param employeeId
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/forward/getMaxGroupNum.do")
    Observable<ResponseBody> getMaxGroupNum(@Field("employeeId") String employeeId,
                                            @Field("companyId") String companyId);

    /**
     * Looks up taxpayer data by one code value, sent under the key code, whereas the fuzzy name
     * search getTaxpayerList sends its keyword under gfName.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/getTaxpayerMess.do")
    Observable<ResponseBody> getTaxpayerMess(@Field("employeeId") String employeeId,
                                             @Field("companyId") String companyId,
                                             @Field("code") String code);


    /**
     * 服务类型
     *
     * @param employeeId
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/serviceUnit.do")
    Observable<ResponseBody> getServiceCompanies(@Field("employeeId") String employeeId,
                                            @Field("companyId") String companyId);

    /**
     * @param employeeId
     * @param companyId
     * @param billingId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/shareWithURL.do")
    Observable<ResponseBody> shareWithURL(@Field("employeeId") String employeeId,
                                          @Field("companyId") String companyId,
                                          @Field("billingId") String billingId);


    /**
     * 修改保存预开发票信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/updateBilling.do")
    Observable<ResponseBody> submitAdvInvoice(@FieldMap Map<String, String> params);

    /**
     * 预开发票 筛选搜索列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/searchPrebillList.do")
    Observable<ResponseBody> searchInvoiceList(@FieldMap Map<String, String> params);

    /**
     * 发票信息查看
     *
     * @param employeeId
     * @param companyId
     * @param billingId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/getBillingMess.do")
    Observable<ResponseBody> getAdvInvoiceDetail(@Field("employeeId") String employeeId,
                                            @Field("companyId") String companyId,
                                            @Field("billingId") String billingId);

    /**
     * 预开发票开票
     *
     * @param employeeId
     * @param companyId
     * @param userId
     * @param billId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/openBill.do")
    Observable<ResponseBody> queryOperation(@Field("employeeId") String employeeId,
                                      @Field("companyId") String companyId,
                                      @Field("userId") String userId,
                                      @Field("billId") String billId);

    /**
     * 预开发票开票基础服务名称
     *
     * @param employeeId
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/getBaseService.do")
    Observable<ResponseBody> getCompanyInfo(@Field("employeeId") String employeeId,
                                            @Field("companyId") String companyId);

    /**
     * 预开发票税率
     *
     * @param employeeId
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/getTaxRates.do")
    Observable<ResponseBody> getTaxRates(@Field("employeeId") String employeeId,
                                         @Field("companyId") String companyId);

    /**
     * 预开发票显示是否可以开票
     *
     * @param employeeId
     * @param companyId
     * @param invoicetype
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/hasBillingAuthority.do")
    Observable<ResponseBody> hasBillingAuthority(@Field("employeeId") String employeeId,
                                                 @Field("companyId") String companyId,
                                                 @Field("invoicetype") String invoicetype);

    /**
     * 预开发票税名模糊查询（带列表）
     *
     * @param employeeId
     * @param companyId
     * @param taxpayname 查询关键字
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/getTaxpayerList.do")
    Observable<ResponseBody> getTaxpayerList(@Field("employeeId") String employeeId,
                                             @Field("companyId") String companyId,
                                             @Field("gfName") String taxpayname);

    /**
     * 模糊查询 开票商品（带列表）
     *
     * @param employeeId
     * @param companyId
     * @param key
     * @param taxRate
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/taxkindSearch.do")
    Observable<ResponseBody> getTaxCategory(@Field("employeeId") String employeeId,
                                           @Field("companyId") String companyId,
                                           @Field("name") String key,
                                           @Field("isOil") String taxRate);

    /*--------------------------------------------------------------------------*/
    /*--------------------------------------------------------------------------*/
    /*----------------------         预开发票   end        ----------------------*/
    /*--------------------------------------------------------------------------*/
    /*--------------------------------------------------------------------------*/


    /*--------------------------------------------------------------------------*/
    /*--------------------------------------------------------------------------*/
    /*--------------------------- 工作汇报模块 start ---------------------------*/
    /*--------------------------------------------------------------------------*/
    /*--------------------------------------------------------------------------*/

    /**
     * 取消转办/转交
     *
     * @param transferId 转办/转交Id
     * @param userId
     * @param companyId
     * @param source
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/operation/cancel.do")
    Observable<ResponseBody> cancelEntry(@Field("formId") String transferId,
                                            @Field("userId") String userId,
                                            @Field("companyId") String companyId,
                                            @Field("source") String source,
                                            @Field("applyType") String type,
                                            @Field("timeStamp") String timeStamp);

    /**
     * 获取转办/转交人员
     *
     * @param employeeId
     * @param companyId
     * @param oldEmps
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/forward/getUnAuthorizedEmployees.do")
    Observable<ResponseBody> queryForwardCount(@Field("employeeId") String employeeId,
                                                      @Field("companyId") String companyId,
                                                      @Field("formId") String formId,
                                                      @Field("type") String type,
                                                      @Field("userIds") String oldEmps);

    /**
     * 转办/转交
     *
     * @param employeeId
     * @param companyId
     * @param formId
     * @param type
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/forward/authorized.do")
    Observable<ResponseBody> sendForward(@Field("employeeId") String employeeId,
                                        @Field("companyId") String companyId,
                                        @Field("formId") String formId,
                                        @Field("type") String type,
                                        @Field("code") String code);

    /**
     * 获取工作汇报列表
     *
     * @param cType
     * @param employeeid
     * @param companyId
     * @param cFlag
     * @param pageSize
     * @param currentPage
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/workreport/getWorkReportList.do")
    Observable<WorkReportList> getReportList(@Field("type") String cType,
                                                 @Field("employeeId") String employeeid,
                                                 @Field("companyId") String companyId,
                                                 @Field("mode") String cFlag,
                                                 @Field("pCount") String pageSize,
                                                 @Field("current") String currentPage,
                                                 @Field("deptId") String id,
                                                 @Field("proposerId") String ProposerId,
                                                 @Field("startTime") String startime,
                                                 @Field("endTime") String endTime);

    /**
     * 搜索工作汇报列表
     *
     * @param type
     * @param employeeid
     * @param companyId
     * @param mode
     * @param pageSize
     * @param currentPage
     * @param id
     * @param ProposerId
     * @param startime
     * @param endTime
     * @param text
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/workreport/searchWorkreportForText.do")
    Observable<WorkReportList> searchReportList(@Field("type") String type,
                                                @Field("employeeId") String employeeid,
                                                @Field("companyId") String companyId,
                                                @Field("mode") String mode,
                                                @Field("pCount") String pageSize,
                                                @Field("current") String currentPage,
                                                @Field("deptId") String id,
                                                @Field("proposerId") String ProposerId,
                                                @Field("startTime") String startime,
                                                @Field("endTime") String endTime,
                                                @Field("text") String text);

    /**
     * Oa_new counterpart of cancelEntry: it names the user with employeeId plus formEmpId instead
     * of userId. The leading slash makes the path resolve from the host root, so any path segment
     * in the base URL is not applied to this call.
     */
    @FormUrlEncoded
    @POST("/oa_new/allow/app/operation/cancel.do")
    Observable<ResponseBody> cancelNewReimburse(@Field("formId") String formId,
                                       @Field("formEmpId") String formEmpId,
                                       @Field("employeeId") String employeeId,
                                       @Field("companyId") String companyId,
                                       @Field("source") String source,
                                       @Field("applyType") String applyType,
                                       @Field("timeStamp") String timeStamp);

    /**
     * 查看工作汇报具体内容
     *
     * @param formId
     * @param companyId
     * @param employeeId
     * @param operationId
     * @param type
     * @param version
     * @param createTime
     * @param index
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/workreport/getWorkReportinfor.do")
    Observable<ResponseBody> getWorkReportinfor(@Field("formId") String formId,
                                                @Field("companyId") String companyId,
                                                @Field("employeeId") String employeeId,
                                                @Field("operationId") String operationId,
                                                @Field("type") String type,
                                                @Field("version") String version,
                                                @Field("createTime") String createTime,
                                                @Field("index") String index);

    /**
     * Disagree submit on the oa prefix. The parts carry no names of their own, so the caller must
     * build every part, ids and text included, before calling; submitFiles is the oa_new
     * counterpart.
     */
    @Multipart
    @POST("oa/allow/app/operation/disAgreed.do")
    Observable<ResponseBody> submitOnlyFiles(@Part List<MultipartBody.Part> parts);

    /**
     * Pages the copy list of work reports by current and pCount; getCopyScopeForType0, 1 and 2
     * send the same five fields to the application, meeting and task paths.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/workreport/getCopyList.do")
    Observable<ResponseBody> getCopyScopeForType3(@Field("companyId") String companyId,
                                         @Field("employeeId") String employeeId,
                                         @Field("current") String current,
                                         @Field("pCount") String pCount,
                                         @Field("formId") String formId);

    /**
     * 删除日记
     */
    @FormUrlEncoded
    @POST("oa/allow/app/workreport/del.do")
    Observable<BaseRespone> delWorkDetail(@Field("cId") String cId);

    /**
     * 获取工作汇报详情
     */
    @FormUrlEncoded
    @POST("oa/allow/app/workreport/getWorkReport.do")
    Observable<WorkReportBean> getWorkReport(@Field("cId") String cId);


    //添加或者修改工作汇报
    @Multipart
    @POST("oa/allow/app/workreport/save.do")
    Observable<SubmitResponse> postReport(@Part List<MultipartBody.Part> parts);

    /*--------------------------------------------------------------------------*/
    /*--------------------------------------------------------------------------*/
    /*--------------------------- 工作汇报模块 end ---------------------------*/
    /*--------------------------------------------------------------------------*/
    /*--------------------------------------------------------------------------*/

    /**
     * 获取会议重复时间
     *
     * @param companyId
     * @param employeeId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/config/findMeeting.do")
    Observable<ResponseBody> getMeetingRoomList(@Field("companyId") String companyId,
                                         @Field("employeeId") String employeeId);

    /**
     * 查看会议列表
     *
     * @param employeeId
     * @param companyId
     * @param mode
     * @param theme
     * @param current
     * @param allowPageNum
     * @return
     */

    @FormUrlEncoded
    @POST("oa/allow/app/meeting/getAllMeetingList.do")
    Observable<MeetingListBean> getMeetingList(@Field("employeeId") String employeeId,
                                                  @Field("companyId") String companyId,
                                                  @Field("mode") String mode,
                                                  @Field("theme") String theme,
                                                  @Field("current") String current,
                                                  @Field("pCount") String allowPageNum);

    /**
     * Fetches the booking states for one room and date, decoded into a BaseRespone holding a list
     * of ConferenceState. An HTTP error status reaches the subscriber through onError as an
     * HttpException instead of as a value.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/getMeetingListForOrder.do")
    Observable<BaseRespone<List<ConferenceState>>> getMeetingListForOrder(@Field("companyId") String companyId,
                                                                          @Field("employeeId") String employeeId,
                                                                          @Field("meetingId") String meetingId,
                                                                          @Field("cId") String cId,
                                                                          @Field("date") String date);


    /**
     * 获得会议内容
     *
     * @param employeeId
     * @param companyId
     * @param cId
     * @param cFlag
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/getMeetingRecordinfor.do")
    Observable<BaseRespone<MeetingDetailBean>> queryMeetingDetail(@Field("employeeId") String employeeId,
            @Field("companyId") String companyId,
            @Field("formId") String cId,
            @Field("authflag") String cFlag);

    /**
     * Fetches reimbursement types with only the company and employee ids; the body comes back
     * unparsed, and the caller must read and close it.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/config/reim/getReimTypeList.do")
    Observable<ResponseBody> getReimburseTypes(@Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId);

    //流转对象获取
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/emp.do")
    Observable<ResponseBody> initAttendee(@Field("companyId") String companyId,
                                          @Field("cId") String cId,
                                          @Field("state") String state);

    /**
     * Loads one meeting room by id; the key is plain id, as in saveMeetingRoom and
     * deleteMeetingRoom, not the cId used by meeting records.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/config/findMeetingById.do")
    Observable<ResponseBody> getMeetingRoomInfo(@Field("id") String id,
                                             @Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId);

    /**
     * Queries rooms for a date and time window. The Java names differ from the keys: cDate goes
     * out as date, startTS as startTime, endTS as endTime, cId as recordId, cRmId as roomId and
     * type as userable.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/getUsedRoomForApp.do")
    Observable<BaseRespone<List<MeetingRoomListItem>>> getMeetingRoomsByTime(@Field("companyId") String companyId,
                                                                   @Field("employeeId") String employeeId,
                                                                   @Field("date") String cDate,
                                                                   @Field("startTime") String startTS,
                                                                   @Field("endTime") String endTS,
                                                                   @Field("recordId") String cId,
                                                                   @Field("roomId") String cRmId,
                                                                   @Field("userable") String type);

    /**
     * Lists free rooms between orderStarttime and orderEndtime, keys that differ from the
     * startTime and endTime used by getMeetingRoomsByTime, so the two calls cannot share a field
     * map.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/getEmptyMeeting.do")
    Observable<BaseRespone<List<MeetingRoomListItem2>>> getEmptyMeeting(@Field("employeeId") String employeeId,
                                                                        @Field("companyId") String companyId,
                                                                        @Field("orderStarttime") String orderStarttime,
                                                                        @Field("orderEndtime") String orderEndtime);

    /**
     * Multipart upload of a meeting summary; the reply decodes into SubmitResponse, the same type
     * postReport returns for work reports.
     */
    @Multipart
    @POST("oa/allow/app/meeting/addSummary.do")
    Observable<SubmitResponse> uploadSummary(@Part List<MultipartBody.Part> parts);

    /**
     * Creates a meeting from caller-built parts and returns the raw body, unlike uploadSummary on
     * the same meeting module, which yields a decoded SubmitResponse.
     */
    @Multipart
    @POST("oa/allow/app/meeting/addRecord.do")
    Observable<ResponseBody> addMeeting(@Part List<MultipartBody.Part> parts);

    /**
     * Posts to the same path as copyCookieWithState, minus the state field. Because a null field
     * is dropped, copyCookieWithState called with a null state sends exactly this body.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/copyCookie.do")
    Observable<ResponseBody> copyCookie(@Field("companyId") String companyId,
                                        @Field("employeeId") String employeeId,
                                        @Field("cId") String cId);

    /**
     * Ends a meeting by cId alone; no employee or company id goes with it, so the request
     * identifies only the record.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/end.do")
    Observable<BaseRespone> endMeeting(@Field("cId") String cId);

    /**
     * Cancels a meeting with a free-text reason. Form encoding percent-encodes the text as UTF-8,
     * so spaces and Chinese characters are sent safely within the body.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/cancel.do")
    Observable<BaseRespone> cancelMeeting(@Field("cId") String cId,
                                          @Field("companyId") String companyId,
                                          @Field("employeeId") String employeeId,
                                          @Field("cancelReason") String cancelReason);

    /**
     * Saves all room settings in one form. The cUse argument travels under the key usable, and any
     * null argument is omitted, so a partial save sends only the fields given.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/config/updateMeeting.do")
    Observable<BaseRespone> saveMeetingRoom(@Field("id") String id,
                                          @Field("companyId") String companyId,
                                          @Field("employeeId") String employeeId,
                                          @Field("name") String name,
                                          @Field("address") String address,
                                          @Field("size") String size,
                                          @Field("device") String device,
                                          @Field("color") String color,
                                          @Field("usable") String cUse,
                                          @Field("reason") String reason);

    /**
     * Posts a member's attendance status and reason for a meeting; the state argument is sent
     * under the key status. submitMeetingReason is an identical declaration on the same path.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/isJoinMeeting.do")
    Observable<ResponseBody> joinMeeting(@Field("companyId") String companyId,
                                           @Field("employeeId") String employeeId,
                                           @Field("meetingId") String meetingId,
                                           @Field("status") String state,
                                           @Field("reason") String reason);

    /**
     * Fetches the latest attendees; the meeting id goes out as mettingId, whereas joinMeeting and
     * submitComment send it as meetingId.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/getLasterAttendee.do")
    Observable<ResponseBody> queryLastAttendee(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("mettingId") String mettingId);


    /**
     * Pages message notices by page and pageSize, filtered by type and a start and end time, and
     * decodes the reply straight into OANoticeListBean.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeage/getMessageNotice.do")
    Observable<OANoticeListBean> getNoticeList(@Field("employeeId") String employeeId,
                                                   @Field("companyId") String companyId,
                                                   @Field("page") String page,
                                                   @Field("pageSize") String pageSize,
                                                   @Field("type") String type,
                                                   @Field("startTime") String startTime,
                                                   @Field("endTime") String endTime);

    /**
     * Reads the outattendance time settings for one employee; no date is sent, unlike the day and
     * month record calls after it.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/outattendance/getTime.do")
    Observable<ResponseBody> getOutAttendanceTime(@Field("companyId") String companyId,
                                                  @Field("employeeId") String employeeId);

    /**
     * Takes the same three fields as getMonthAttendanceRecord; only the path decides whether the
     * cDate value selects a day or a month.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/outattendance/getDayRecord.do")
    Observable<ResponseBody> getOutDayRecord(@Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId,
                                             @Field("cDate") String cDate);

    /**
     * Monthly counterpart of getOutDayRecord, sending an identical field set to the getMonthRecord
     * path.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/outattendance/getMonthRecord.do")
    Observable<ResponseBody> getMonthAttendanceRecord(@Field("companyId") String companyId,
                                                      @Field("employeeId") String employeeId,
                                                      @Field("cDate") String cDate);


    //外出考勤打卡
    @Multipart
    @POST("oa/allow/app/outattendance/add.do")
    Observable<ResponseBody> addOutAttanence(@Part List<MultipartBody.Part> parts);


    /**
     * 获取考勤打卡规则
     *
     * @param employeeId
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/attendance/getAttendanceRule.do")
    Observable<ResponseBody> getAttendanceRule(@Field("employeeId") String employeeId,
                                               @Field("companyId") String companyId,
                                               @Field("date") String date
    );

    /**
     * 获取上班打卡日历字段
     *
     * @param employeeId
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/attendance/getAttendanceRecord.do")
    Observable<ResponseBody> GetCheckAttendance(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("cDate") String cDate);

    /**
     * 获取打卡历史
     *
     * @param employeeId
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/attendance/getDayAttendanceRecord.do")
    Observable<ResponseBody> queryAttendance(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("cDate") String cDate);


    /**
     * 获取WAP端待办数量
     *
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/message/wap/todoCount.do")
    Observable<ResponseBody> getWapTodoCount(@Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId
    );


    /**
     * 考勤打卡
     *
     * @param parts
     * @return
     */
    @Multipart
    @POST("oa/allow/app/attendance/addAttendance.do")
    Observable<ResponseBody> addAttendance(@Part List<MultipartBody.Part> parts);

    /**
     * 提醒配置初始化
     *
     * @param employeeId
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/attendance/getReminderTimeRule.do")
    Observable<ResponseBody> getReminderTimeRule(@Field("companyId") String companyId,
                                                 @Field("employeeId") String employeeId
    );

    /**
     * 初始化考勤操作的数据
     *
     * @param employeeId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/attendance/statistic/getPersonAttendanceStatistics.do")
    Observable<ResponseBody> queryAttendanceTotal(@Field("employeeId") String employeeId,
                                                           @Field("companyId") String companyId,
                                                           @Field("month") String month,
                                                           @Field("formId") String formId
    );

    /**
     * 请假提交数据初始化
     *
     * @param beginDate
     * @param endDate
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/leaveDates.do")
    Observable<ResponseBody> countLeaveTime(@Field("employeeId") String employeeId,
                                               @Field("companyId") String companyId,
                                               @Field("startDate") String beginDate,
                                               @Field("endDate") String endDate,
                                               @Field("startTime") String begintTime,
                                               @Field("endTime") String endTime,
                                               @Field("leaveName") String leaveName);


    /**
     * 修改或新建日程通知
     *
     * @param parts
     * @return
     */
    @Multipart
    @POST("oa_new/allow/app/calendarManage/update.do")
    Observable<ResponseBody> updateCalendarManage(@Part List<MultipartBody.Part> parts);

    /**
     * Creates a schedule entry from multipart parts on the oa_new calendarManage module;
     * updateCalendarManage posts edits to the update path of the same module.
     */
    @Multipart
    @POST("oa_new/allow/app/calendarManage/create.do")
    Observable<ResponseBody> addDailySchedule(@Part List<MultipartBody.Part> parts);

    /**
     * Loads one schedule entry by auId, the same key deleteCalendar uses to remove it.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/calendarManage/detail.do")
    Observable<ResponseBody> getCalendarDetail(@Field("auId") String auId);

    /**
     * Pages schedule entries for a date with pageSize and current, scoped by userId instead of the
     * employeeId used on the oa paths.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/calendarManage/calendarList.do")
    Observable<ResponseBody> queryScheduleList(@Field("date") String date,
                                             @Field("pageSize") String pageSize,
                                             @Field("current") String current,
                                             @Field("userId") String userId);

    /**
     * Deletes a schedule entry by auId. The reply is the BaseRespone wrapper declared without a
     * type argument, so nothing tells the converter what its payload holds.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/calendarManage/delete.do")
    Observable<BaseRespone> deleteCalendar(@Field("auId") String auId);


    /**
     * Reads the tip setting for one features key and user; updateTip writes it back with the same
     * keys plus skip.
     */
    @FormUrlEncoded
    @POST("oa_new/minor/allow/app/tip/getTipSkip.do")
    Observable<ResponseBody> getSwitchStatus(@Field("companyId") String companyId,
                                             @Field("features") String features,
                                             @Field("userId") String userId);


    /**
     * Writes the skip value for a features key; it is the write side of getSwitchStatus, which
     * sends every key here except skip.
     */
    @FormUrlEncoded
    @POST("oa_new/minor/allow/app/tip/updateTip.do")
    Observable<ResponseBody> updateTip(@Field("companyId") String companyId,
                                       @Field("features") String features,
                                       @Field("skip") String skip,
                                       @Field("userId") String userId);

    /**
     * The leading slash resolves this path from the host root, bypassing any path prefix in the
     * base URL. The id field is sent alongside the employee and company ids.
     */
    @FormUrlEncoded
    @POST("/oa/allow/app/attendance/getLatestDevice.do")
    Observable<ResponseBody> getLatestDevice(@Field("employeeId") String employeeId,
                                             @Field("companyId") String companyId,
                                             @Field("id") String id);

    /**
     * Loads a form on the oa_new path with source and authFlag, capital F. queryFlowNodesByType is
     * the same declaration, while getApplicationInfo on the oa path sends lowercase authflag and
     * no source.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/application/formInfo.do")
    Observable<ResponseBody> getNewReimburseDetail(@Field("formId") String formId,
                                         @Field("employeeId") String employeeId,
                                         @Field("companyId") String companyId,
                                         @Field("source") String source,
                                         @Field("authFlag") String authflag);

    /**
     * Oa-prefix form info with the lowercase authflag key and no source field; queryApproveNodes
     * repeats this declaration exactly.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/getApplicationInfo.do")
    Observable<ResponseBody> getApplicationInfo(@Field("formId") String formId,
                                                @Field("employeeId") String employeeId,
                                                @Field("companyId") String companyId,
                                                @Field("authflag") String authflag);

    @FormUrlEncoded
    @POST("oa_new/allow/app/application/findList.do")
    Observable<ResponseBody> queryEntries(@FieldMap Map<String, String> params);

    /**
     * Multipart reply on the oa path; postReply declares the same path, and oaReplyWithFiles posts
     * to the oa_new reply path.
     */
    @Multipart
    @POST("oa/allow/app/reply/reply.do")
    Observable<ResponseBody> replyMeeting(@Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getRepliesByUrl(@Url String url,
                                             @Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId,
                                             @Field("page") String page,
                                             @Field("pageSize") String pageSize);

    /**
     * Lists form groups on the oa_new config path using only the company and employee ids.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/config/form/group/findList.do")
    Observable<ResponseBody> getApplicationCategory(@Field("companyId") String companyId,
                                                    @Field("employeeId") String employeeId);

    //修改补卡申请
    @Multipart
    @POST("oa/allow/app/attendance/modAttendance.do")
    Observable<ResponseBody> modAttendance(@Part List<MultipartBody.Part> parts);

    /**
     * 获取异常考勤申诉配置
     *
     * @param employeeId
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/attendance/getAbnormalConfig.do")
    Observable<BaseRespone<AbnormalRuleBean>> queryAttendRule(@Field("employeeId") String employeeId,
                                                                @Field("companyId") String companyId);

    /**
     * 合同绑定合同类型
     *
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/contract/findTypeList.do")
    Observable<ResponseBody> getContractType(@Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId
    );

    /**
     * 合同创建初始化权限获取
     *
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/contract/contractOpenStatus.do")
    Observable<ResponseBody> getContractStatus(@Field("companyId") String companyId,
                                                   @Field("employeeId") String employeeId
    );

    /**
     * Loads a contract by formId and timeStamp. The loaders in this block split between camel-case
     * formId and lowercase formid keys, though every Java parameter is named formId, so the
     * argument name does not tell which key is sent.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/contract/loadMod.do")
    Observable<ResponseBody> queryContract(@Field("formId") String formId, @Field("timeStamp") String timeStamp);

    /**
     * Sends only lowercase formid; it is the one loader in this block without a timeStamp field.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/reimbursement/loadMod.do")
    Observable<ResponseBody> getReimburseDetail(@Field("formid") String formId);


    /**
     * Fee loader, sent with camel-case formId plus timeStamp; submitCost saves to the same fee
     * module.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/fee/loadMod.do")
    Observable<ResponseBody> getCostDetail(@Field("formId") String formId, @Field("timeStamp") String timeStamp);

    /**
     * Overtime loader keyed by lowercase formid with timeStamp, on the loadOvertime path instead
     * of loadMod.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/overtime/loadOvertime.do")
    Observable<ResponseBody> loadOvertimeMod(@Field("formid") String formId, @Field("timeStamp") String timeStamp);

    /**
     * Abnormal-attendance loader with lowercase formid and timeStamp; submitAttendError saves to
     * the same abnormal module.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/abnormal/loadMod.do")
    Observable<ResponseBody> getAttendErrorDetail(@Field("formid") String formId, @Field("timeStamp") String timeStamp);

    /**
     * Vehicle form data fetched with camel-case formId and timeStamp; issueForTobVehicle submits
     * to the same module.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/tobVehicleForm/getTobVehicleFormData.do")
    Observable<ResponseBody> getTobVehicleFormData(@Field("formId") String formId, @Field("timeStamp") String timeStamp);

    /**
     * Payment loader with lowercase formid and timeStamp; submitPayApply saves to the same payment
     * module.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/payment/loadMod.do")
    Observable<ResponseBody> getPayInfo(@Field("formid") String formId, @Field("timeStamp") String timeStamp);

    /**
     * PrebillSupplies loader with lowercase formid and timeStamp; getAdvanceInvoiceDetail reads a
     * detail list from the same module by camel-case formId.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/PrebillSupplies/loadMod.do")
    Observable<ResponseBody> getAdvanceInvoiceApplyDetail(@Field("formid") String formId, @Field("timeStamp") String timeStamp);

    /**
     * The time stamp goes out under lowercase timestamp here, unlike the timeStamp key the other
     * loaders in this block send.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/OutBusiness/getOutBusinessFormData.do")
    Observable<ResponseBody> getOutBusinessApply(@Field("formId") String formId, @Field("timestamp") String timeStamp);

    /**
     * Borrowing form data by camel-case formId and timeStamp; submitLoanApply submits to the same
     * borrowingForm module.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/borrowingForm/getBorrowingFormData.do")
    Observable<ResponseBody> getLoanApply(@Field("formId") String formId, @Field("timeStamp") String timeStamp);

    /**
     * OfficeSupplies loader with lowercase formid and timeStamp; uploadEntry saves to the same
     * module.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/OfficeSupplies/loadMod.do")
    Observable<ResponseBody> getEntryDetail(@Field("formid") String formId, @Field("timeStamp") String timeStamp);

    /**
     * Leave form data by camel-case formId and timeStamp; submitLeave posts to the same leaveForm
     * module.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/leaveForm/getLeaveFormData.do")
    Observable<ResponseBody> getLeaveDetail(@Field("formId") String formId, @Field("timeStamp") String timeStamp);

    /**
     * Pages linked processes. pCount and current are ints, so they are sent as decimal text, 20
     * becoming "20", and they are always present, never dropped like a null String.
     * getLinkedProcessList hits this path with starttime and endtime, and type and searchValue, in
     * swapped argument order, so positional calls must follow each signature.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/reimbursement/getProcessAssociationList.do")
    Observable<BaseRespone<List<LinkedProcessBean>>> getProcessList(@Field("companyId") String companyId,
                                                                    @Field("proposerid") String proposerId,
                                                                    @Field("starttime") String starttime,
                                                                    @Field("endtime") String endtime,
                                                                    @Field("type") String type,
                                                                    @Field("searchValue") String searchValue,
                                                                    @Field("mod") String mod,
                                                                    @Field("pCount") int pCount,
                                                                    @Field("current") int current);

    //变更和转交联动查询
    @FormUrlEncoded
    @POST("oa/allow/app/operation/getCarbonNum.do")
    Observable<ResponseBody> getCarbonNum(@Field("formId") String formId,
                                          @Field("companyId") String companyId);


    /**
     * Posts to the same config path as getReimburseNames, but also sends employeeId.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/reimbursement/config.do")
    Observable<ResponseBody> getMyReimbursementConfig(@Field("employeeId") String employeeId,
                                                      @Field("companyId") String companyId);


    /**
     * Pages invoices that can be linked, filtered by invoiceTimeStartT, invoiceTimeEndT and
     * salename; int pCount and current are always in the body, and the reply decodes to a
     * BaseRespone list of LinkedInvoiceBean.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/reimbursement/getFormBillList.do")
    Observable<BaseRespone<List<LinkedInvoiceBean>>> getLinkedInvoices(@Field("companyId") String companyId,
                                                                       @Field("employeeId") String employeeId,
                                                                       @Field("invoiceTimeStartT") String invoiceTimeStartT,
                                                                       @Field("invoiceTimeEndT") String invoiceTimeEndT,
                                                                       @Field("salename") String salename,
                                                                       @Field("pCount") int pCount,
                                                                       @Field("current") int current);

    /**
     * Only the company and employee ids are sent with this request.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/contract/getSealerByTaxCode.do")
        //根据主体方信息获取代盖人员
    Observable<ResponseBody> getSealerByTaxCode(@Field("companyId") String companyId,
                                                @Field("employeeId") String employeeId);

    /**
     * Operation cookie for a reimbursement form; the form id travels under lowercase formid, the
     * key used throughout this reimbursement module.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/reimbursement/opertionCookie.do")
    Observable<ResponseBody> ReimbursementOpertionCookie(@Field("companyId") String companyId,
                                                         @Field("employeeId") String employeeId,
                                                         @Field("formid") String formId);

    /**
     * The Java names company and form do not match the keys: they are sent as companyId and
     * formid.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/reimbursement/dept.do")
    Observable<ResponseBody> ReimbursementDept(@Field("companyId") String company,
                                               @Field("formid") String form);

    /**
     * Sends the same two keys as ReimbursementDept, posted to the emp path instead of dept.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/reimbursement/emp.do")
    Observable<ResponseBody> getReimbursementEmp(@Field("companyId") String companyId,
                                                 @Field("formid") String formid);

    /**
     * Copy cookie for a reimbursement form, with the same three keys as
     * ReimbursementOpertionCookie, formid lowercase.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/reimbursement/copyCookie.do")
    Observable<ResponseBody> getReimbursementCopyCookie(@Field("companyId") String companyId, @Field("employeeId") String employeeId, @Field("formid") String formId);


    //获取工作汇报默认配置
    @FormUrlEncoded
    @POST("oa/allow/app/application/getWorkConfig.do")
    Observable<ResponseBody> getWorkReportConfig(@Field("employeeId") String employeeId,
                                                 @Field("companyId") String companyId);

    //新请假
    @FormUrlEncoded
        //请假单审批流程字段初始化
    @POST("oa/allow/app/application/leaveDateSummary.do")
    Observable<ResponseBody> getVacationCase(@Field("employeeId") String employeeId,
                                                 @Field("companyId") String companyId,
                                                 @Field("formId") String formId,
                                                 @Field("startDate") String cFrom,
                                                 @Field("endDate") String cTo);

    /**
     * Sends cFrom and cTo as startDate and endDate, together with formId and leaveName.
     */
    @FormUrlEncoded
        //已请假单数据
    @POST("oa/allow/app/application/usedODSList.do")
    Observable<ResponseBody> getLeaveRecords(@Field("employeeId") String employeeId,
                                            @Field("companyId") String companyId,
                                            @Field("formId") String formId,
                                            @Field("leaveName") String leaveName,
                                            @Field("startDate") String cFrom,
                                            @Field("endDate") String cTo);

    /**
     * Posts only the employee, company and form ids to validODSList; unlike getLeaveRecords it
     * sends no leave name or date range.
     */
    @FormUrlEncoded
        //请假单查看数据
    @POST("oa/allow/app/application/validODSList.do")
    Observable<ResponseBody> getOvertimeRecords(@Field("employeeId") String employeeId,
                                             @Field("companyId") String companyId,
                                             @Field("formId") String formId);


    /**
     * Reads the leave name settings with companyId alone; no employee id is sent.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/leaveForm/getLeaveNameConfig.do")
    Observable<ResponseBody> getLeaveProjects(@Field("companyId") String companyId);

    /**
     * Lists overtime tied to a leave, using the c-prefixed keys cFormId and cLeaveId, and decodes
     * a BaseRespone holding a list of OverAttachLeaveBean.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/getOvertimeOnLeaveList.do")
    Observable<BaseRespone<List<OverAttachLeaveBean>>> queryOverTimeAttachLeave(@Field("cFormId") String cFormId,
                                                                              @Field("cLeaveId") String cLeaveId);

    /**
     * Reads the leave rule with the employee and company ids; the raw body is left to the caller.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/queryLeaveRule.do")
    Observable<ResponseBody> getDaysOffRule(@Field("employeeId") String employeeId,
                                          @Field("companyId") String companyId);


    /**
     * @param employeeId
     * @param companyId
     * @param text
     * @param typeId
     * @param page
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("oa/allow/app/notice/searchNoticeList.do")
    Observable<ResponseBody> searchNoticeList(@Field("employeeId") String employeeId,
                                              @Field("companyId") String companyId,
                                              @Field("page") String page,
                                              @Field("pageSize") String pageSize,
                                              @Field("text") String text,
                                              @Field("typeId") String typeId);


    /**
     * 获取日程提醒单
     */

    @FormUrlEncoded
    @POST("oa/allow/app/calendarnotice/getCalendarNotices.do")
    Observable<BaseRespone<DailyNoticeListBean>> getCalendarNotice(@Field("userId") String userId,
                                                                   @Field("current") String current,
                                                                   @Field("pageSize") String pageSize);

    /**
     * Reads calendar entries between startDate and endDate for a userId; the empty parentheses on
     * FormUrlEncoded change nothing.
     */
    @FormUrlEncoded()
    @POST("oa_new/allow/app/calendarManage/calendarSection.do")
    Observable<ResponseBody> queryCalendar(@Field("startDate") String startDate, @Field("endDate") String endDate, @Field("userId") String userId);


    //考勤申诉
    @FormUrlEncoded
    @POST("oa/allow/app/application/abnormal/validHint.do")
        //异常考勤初始化
    Observable<ResponseBody> validHint(@Field("employeeId") String employeeId,
                                       @Field("companyId") String companyId,
                                       @Field("attendanceDate") String attendanceDate);

    /**
     * Admittance check for an attendance date, sending the same three fields as validHint to
     * another path.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/abnormal/admittance.do")
        //处理异常考勤
    Observable<ResponseBody> getAbnormalAdmittance(@Field("employeeId") String employeeId,
                                                   @Field("companyId") String companyId,
                                                   @Field("attendanceDate") String attendanceDate);

    /**
     * Lists abnormal-attendance forms already applied for a date, adding formId to the fields
     * validHint sends.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/abnormal/ListApplied.do")
        //处理异常考勤
    Observable<ResponseBody> getApplyied(@Field("employeeId") String employeeId,
                                         @Field("companyId") String companyId,
                                         @Field("attendanceDate") String attendanceDate,
                                         @Field("formId") String formId);

    /**
     * Reads the reimbursement form set-up on the oa_new path with employee and company ids.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/form/reim/findReimForm.do")
    Observable<ResponseBody> getMyReimbursementForm(@Field("employeeId") String employeeId,
                                                    @Field("companyId") String companyId);

    /**
     * Travel reimbursement save on oa_new; every field, files included, must be inside the
     * caller-built parts.
     */
    @Multipart
    @POST("oa_new/allow/app/application/reimburse/travel/save.do")
    Observable<ResponseBody> applyForTravelReimbursement(@Part List<MultipartBody.Part> parts);


    /**
     * Daily reimbursement save, the sibling of applyForTravelReimbursement under the same oa_new
     * reimburse path.
     */
    @Multipart
    @POST("oa_new/allow/app/application/reimburse/daily/save.do")
    Observable<ResponseBody> applyForExpenseReimbursement(@Part List<MultipartBody.Part> parts);

    /**
     * Department list for a task, keyed by companyId and taskId only.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/dept.do")
    Observable<ResponseBody> getTaskDept(@Field("companyId") String companyId,
                                         @Field("taskId") String taskId);

    /**
     * getBillMessage decoded as InvoiceDetailBean. getInvoiceInfo and queryInvoiceDetail post the
     * same three fields to the same path but decode into MyNvoiceBean.InvoiceInfoBean, so one
     * reply feeds two bean types.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/getBillMessage.do")
    Observable<InvoiceDetailBean> getInvoiceDetail(@Field("companyId") String companyId,
                                                   @Field("employeeId") String employeeId,
                                                   @Field("billid") String billid);

    /**
     * Saves a PrebillSupplies form from multipart parts; getAdvanceInvoiceApplyDetail loads from
     * the same module.
     */
    @Multipart
    @POST("oa/allow/app/application/PrebillSupplies/save.do")
    Observable<ResponseBody> submitAdvanceInvoiceApply(@Part List<MultipartBody.Part> parts);

    /**
     * Reads the getoffOperationList entries for one employee; the raw body is returned.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/index/getoffOperationList.do")
    Observable<ResponseBody> getOffOperationList(@Field("companyId") String companyId,
                                                 @Field("employeeId") String employeeId);

    /**
     * Execute cookie for one taskId; getTaskCheckCookie and getTaskCopyCookie send the same three
     * fields to sibling taskmanage paths.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/executeCookie.do")
    Observable<ResponseBody> getTaskExecuteCookie(@Field("companyId") String companyId,
                                                  @Field("employeeId") String employeeId,
                                                  @Field("taskId") String taskId);

    /**
     * Transact upload on the oa prefix; submitImages posts to the oa_new transact path.
     */
    @Multipart
    @POST("oa/allow/app/operation/transact.do")
    Observable<ResponseBody> submitFlowWithFiles(@Part List<MultipartBody.Part> parts);

    /**
     * Agree upload on oa_new; submitFlowFiles is the oa-prefix agree.
     */
    @Multipart
    @POST("oa_new/allow/app/operation/agree.do")
    Observable<ResponseBody> submitWithImages(@Part List<MultipartBody.Part> parts);

    /**
     * Payment form save; getPayInfo reads from the same payment module.
     */
    @Multipart
    @POST("oa/allow/app/application/payment/save.do")
    Observable<ResponseBody> submitPayApply(@Part List<MultipartBody.Part> parts);

    /**
     * Task copy list keyed by company and task id, with no employee id or paging.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/copy.do")
    Observable<ResponseBody> getTaskCopy(@Field("companyId") String companyId,
                                         @Field("taskId") String taskId);

    /**
     * Reply upload on oa_new; leaveReplyWithFiles declares the same path.
     */
    @Multipart
    @POST("oa_new/allow/app/reply/reply.do")
    Observable<ResponseBody> oaReplyWithFiles(@Part List<MultipartBody.Part> parts);

    /**
     * OCR detection upload on oa_new; uploadOcrImage posts to the oa billReim detection path, and
     * queryOcrResultNew reads the oa_new queryByTaskId path.
     */
    @Multipart
    @POST("oa_new/allow/app/bill/ocr/detection.do")
    Observable<ResponseBody> detectBillNew(@Part List<MultipartBody.Part> parts);

    /**
     * Payment account info for one form on the oa_new account path; addAccount posts to the same
     * path family.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/payment/account/accountInfo.do")
    Observable<ResponseBody> getAccountInfo(@Field("companyId") String companyId,
                                            @Field("employeeId") String employeeId,
                                            @Field("formId") String formId);

    /**
     * Fee form save; getCostDetail reads from the same fee module with formId and timeStamp.
     */
    @Multipart
    @POST("oa/allow/app/application/fee/save.do")
    Observable<ResponseBody> submitCost(@Part List<MultipartBody.Part> parts);

    /**
     * Same path and fields as getInvoiceDetail, decoded into the nested
     * MyNvoiceBean.InvoiceInfoBean; queryInvoiceDetail repeats this declaration.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/getBillMessage.do")
    Observable<MyNvoiceBean.InvoiceInfoBean> getInvoiceInfo(@Field("companyId") String companyId,
                                                            @Field("employeeId") String employeeId,
                                                            @Field("billid") String billid);

    /**
     * Arguments run employee then company, the reverse of getInvoiceDetail, so positional calls
     * must follow each signature.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/getBillCount.do")
    Observable<ResponseBody> getInvoiceCount(@Field("employeeId") String employeeId,
                                          @Field("companyId") String companyId);

    /**
     * Multipart task update; queryTaskForModify reads from the same taskmanage module.
     */
    @Multipart
    @POST("oa/allow/app/taskmanage/updateTask.do")
    Observable<ResponseBody> updateTask(@Part List<MultipartBody.Part> parts);

    /**
     * Check list of one task, by employee, company and task ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/queryCheckList.do")
    Observable<ResponseBody> queryCheckList(@Field("employeeId") String employeeId,
                                            @Field("companyId") String companyId,
                                            @Field("taskId") String taskId);

    /**
     * Notice type list; getNotice and searchNoticeList each take a typeId field.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/notice/getNoticeTypeList.do")
    Observable<ResponseBody> getNoticeTypes(@Field("employeeId") String employeeId,
                                               @Field("companyId") String companyId);

    /**
     * Submits an out-business form; getOutBusinessApply reads from the same OutBusiness module.
     */
    @Multipart
    @POST("oa/allow/app/application/OutBusiness/issueForOutBusiness.do")
    Observable<ResponseBody> submitOutBusiness(@Part List<MultipartBody.Part> parts);

    /**
     * Loads a common-use form by lowercase formid and timeStamp; submitCommonForm saves to the
     * same module.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/commonuse/loadCommonuse.do")
    Observable<ResponseBody> queryCommonForm(@Field("formid") String formId, @Field("timeStamp") String timeStamp);

    /**
     * Sends a year value to odsDateSummary with the employee and company ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/odsDateSummary.do")
    Observable<ResponseBody> getOdsDateSummary(@Field("employeeId") String employeeId,
                                               @Field("companyId") String companyId,
                                               @Field("year") String year);

    /**
     * ChangeApproval upload on oa_new; submitOperationFiles is the oa version.
     */
    @Multipart
    @POST("oa_new/allow/app/operation/changeApproval.do")
    Observable<ResponseBody> submitOperationImages(@Part List<MultipartBody.Part> parts);

    /**
     * OCR detection upload on the oa billReim module; queryOcrTask posts to queryByTaskId in the
     * same ocr module.
     */
    @Multipart
    @POST("oa/allow/app/billReim/ocr/detection.do")
    Observable<ResponseBody> uploadOcrImage(@Part List<MultipartBody.Part> parts);

    /**
     * ChangeApproval upload on the oa prefix, the counterpart of submitOperationImages.
     */
    @Multipart
    @POST("oa/allow/app/operation/changeApproval.do")
    Observable<ResponseBody> submitOperationFiles(@Part List<MultipartBody.Part> parts);

    /**
     * Approval count for one employee, sent with company id first.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/getApprovalCount.do")
    Observable<ResponseBody> getApprovalCount(@Field("companyId") String companyId,
                                              @Field("employeeId") String employeeId);

    /**
     * Payment type list from the oa config path.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/config/payment/findPaymentTypeList.do")
    Observable<ResponseBody> findPaymentTypeList(@Field("companyId") String companyId,
                                                 @Field("employeeId") String employeeId);

    /**
     * Work report copy cookie by cId, with the same three keys as the meeting copyCookie.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/workreport/copyCookie.do")
    Observable<ResponseBody> getWorkReportCopyCookie(@Field("companyId") String companyId,
                                                     @Field("employeeId") String employeeId,
                                                     @Field("cId") String cId);

    /**
     * Pages PrebillSupplies entries filtered by gfName, with int pCount and current, decoded as a
     * BaseRespone list of AdvanceInvoiceDetailBean; queryAdvanceInvoices posts gfName to another
     * path without paging.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/PrebillSupplies/getPrebillList.do")
    Observable<BaseRespone<List<AdvanceInvoiceDetailBean>>> getPrebillList(@Field("companyId") String companyId,
                                                                           @Field("employeeId") String employeeId,
                                                                           @Field("gfName") String gfName,
                                                                           @Field("pCount") int pCount,
                                                                           @Field("current") int current);

    /**
     * Deletes oa_new temp data keyed by type, formType and configSource; delTempData on the oa
     * path has no configSource.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/operation/delTempData.do")
    Observable<ResponseBody> delTempDataNew(@Field("companyId") String companyId,
                                            @Field("employeeId") String employeeId,
                                            @Field("type") String type,
                                            @Field("formType") String formType,
                                            @Field("configSource") String configSource);

    /**
     * Oa copy with userId and an int applyType, sent as decimal text; copyEntry repeats this
     * declaration.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/operation/copy.do")
    Observable<ResponseBody> copy(@Field("formId") String formId,
                                  @Field("userId") String userId,
                                  @Field("companyId") String companyId,
                                  @Field("copyId") String copyId,
                                  @Field("source") String source,
                                  @Field("applyType") int applyType,
                                  @Field("remark") String remark);

    /**
     * Oa_new copy: employeeId replaces userId, and timeStamp and formEmpId follow remark.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/operation/copy.do")
    Observable<ResponseBody> copyNewReimburse(@Field("formId") String formId,
                                     @Field("employeeId") String employeeId,
                                     @Field("companyId") String companyId,
                                     @Field("copyId") String copyId,
                                     @Field("source") String source,
                                     @Field("applyType") int applyType,
                                     @Field("remark") String remark,
                                     @Field("timeStamp") String timeStamp,
                                     @Field("formEmpId") String formEmpId);

    /**
     * No FormUrlEncoded and no parameters, so the POST goes out with an empty body; getCities is
     * built the same way.
     */
    @POST("oa_new/allow/app/payment/account/bankArea.do")
    Observable<ResponseBody> getBankArea();

    /**
     * Checks a bill on billReim by billid, with employee id first.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/checkBill.do")
    Observable<ResponseBody> queryInvoiceFlowStatus(@Field("employeeId") String employeeId,
                                       @Field("companyId") String companyId,
                                       @Field("billid") String billid);

    /**
     * Relaunches a form by formId with source and timeStamp; no employee id is sent.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/operation/reLaunch.do")
    Observable<ResponseBody> reLaunch(@Field("formId") String formId,
                                      @Field("companyId") String companyId,
                                      @Field("source") String source,
                                      @Field("timeStamp") String timeStamp);

    /**
     * Task checkReport with reportType, remark and reportRecordId; applyTaskFinish and reportTask
     * send most of the same keys.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/checkReport.do")
    Observable<ResponseBody> checkReport(@Field("employeeId") String employeeId,
                                         @Field("companyId") String companyId,
                                         @Field("taskId") String taskId,
                                         @Field("reportType") String reportType,
                                         @Field("remark") String remark,
                                         @Field("reportRecordId") String reportRecordId);

    /**
     * Borrowing form submit; getLoanApply reads the same borrowingForm module.
     */
    @Multipart
    @POST("oa/allow/app/application/borrowingForm/issueForBorrowing.do")
    Observable<ResponseBody> submitLoanApply(@Part List<MultipartBody.Part> parts);

    /**
     * Bank list for a cityId; getSubBranchBankList narrows further with bankId.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/payment/account/bankList.do")
    Observable<ResponseBody> getBankList(@Field("cityId") String cityId);

    /**
     * Queries the form type for a formId on oa_new.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/application/queryFormType.do")
    Observable<ResponseBody> checkEntry(@Field("formId") String formId,
                                           @Field("employeeId") String employeeId,
                                           @Field("companyId") String companyId);

    /**
     * Posts memberIds for a meeting to memberEdit; the ids travel as one String, so any list must
     * already be joined by the caller.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/memberEdit.do")
    Observable<ResponseBody> submitComment(@Field("companyId") String companyId,
                                                @Field("employeeId") String employeeId,
                                                @Field("meetingId") String meetingId,
                                                @Field("memberIds") String memberIds);

    /**
     * Task executors with type plus both pagesize and pCount fields; the reply decodes into
     * TaskOperatorBean.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/getExecutors.do")
    Observable<TaskOperatorBean> queryTaskOperators(@Field("companyId") String companyId,
                                                  @Field("employeeId") String employeeId,
                                                  @Field("taskId") String taskId,
                                                  @Field("type") String type,
                                                  @Field("pagesize") String pagesize,
                                                  @Field("pCount") String pCount);

    /**
     * Pages bills with pageSize and currentPage, keys unlike the pCount and current used
     * elsewhere; filters are reimbursementStatus, saleName and a date range, and the reply decodes
     * into MyNvoiceBean.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/getBillList.do")
    Observable<MyNvoiceBean> getBillList(@Field("employeeId") String employeeId,
                                         @Field("companyId") String companyId,
                                         @Field("reimbursementStatus") String reimbursementStatus,
                                         @Field("saleName") String saleName,
                                         @Field("invoiceTimeStartD") String invoiceTimeStartD,
                                         @Field("invoiceTimeEndD") String invoiceTimeEndD,
                                         @Field("pageSize") String pageSize,
                                         @Field("currentPage") String currentPage);

    /**
     * Temp data save on oa_new; getNewFormDetail and delTempDataNew use the getTempData and
     * delTempData paths of the same prefix.
     */
    @Multipart
    @POST("oa_new/allow/app/operation/saveTempData.do")
    Observable<ResponseBody> saveTempDataNew(@Part List<MultipartBody.Part> parts);

    /**
     * Search on oa_new from a caller map, under the same null rules as queryEntries.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/application/searchList.do")
    Observable<ResponseBody> searchEntries(@FieldMap Map<String, String> params);

    /**
     * Config read with companyId only; getMyReimbursementConfig posts to the same path with
     * employeeId as well.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/reimbursement/config.do")
    Observable<ResponseBody> getReimburseNames(@Field("companyId") String companyId);

    /**
     * Deletes a prebilling record by billingId.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/deleteBilling.do")
    Observable<ResponseBody> deleteInvoice(@Field("employeeId") String employeeId,
                                           @Field("companyId") String companyId,
                                           @Field("billingId") String billingId);

    /**
     * Deletes a form by formId and timeStamp and decodes the untyped BaseRespone wrapper, unlike
     * deleteEntry, which returns the raw body from another path.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/operation/delete.do")
    Observable<BaseRespone> deleteDetailEntry(@Field("employeeId") String employeeId,
                                       @Field("companyId") String companyId,
                                       @Field("formId") String formId,
                                       @Field("timeStamp") String timeStamp);

    /**
     * Copy list for application forms; the four getCopyScopeForType methods differ only in path.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/getCopyList.do")
    Observable<ResponseBody> getCopyScopeForType0(@Field("companyId") String companyId,
                                                    @Field("employeeId") String employeeId,
                                                    @Field("current") String current,
                                                    @Field("pCount") String pCount,
                                                    @Field("formId") String formId);

    /**
     * Task finish request: the keys of checkReport, minus reportRecordId, plus operateId.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/applyFinish.do")
    Observable<ResponseBody> applyTaskFinish(@Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId,
                                             @Field("taskId") String taskId,
                                             @Field("reportType") String reportType,
                                             @Field("remark") String remark,
                                             @Field("operateId") String operateId);

    /**
     * Approvers for one flow item, identified by formId, flowId and itemId, plus applyType and
     * operateType.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/flow/findApprovalsByItemId.do")
    Observable<ResponseBody> findApprovalsByItemId(@Field("companyId") String companyId,
                                                   @Field("employeeId") String employeeId,
                                                   @Field("formId") String formId,
                                                   @Field("flowId") String flowId,
                                                   @Field("itemId") String itemId,
                                                   @Field("applyType") String applyType,
                                                   @Field("operateType") String operateType);

    /**
     * Common-use form save; queryCommonForm loads from the same module.
     */
    @Multipart
    @POST("oa/allow/app/application/commonuse/save.do")
    Observable<ResponseBody> submitCommonForm(@Part List<MultipartBody.Part> parts);

    /**
     * Enabled flow items from a caller map; a null key or value fails the call, as in
     * queryEntries.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/flow/findEnableItems.do")
    Observable<ResponseBody> findEnableItems(@FieldMap Map<String, String> params);

    /**
     * Common name config for the company; getApprovalTypes is identical.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/commonuse/getCommonNameConfig.do")
    Observable<ResponseBody> getCompanyData(@Field("companyId") String companyId);

    @FormUrlEncoded
    @POST("oa/allow/app/message/todoCount.do")
    Observable<ResponseBody> getReceiveNewCount(@Field("companyId") String companyId,
                                          @Field("employeeId") String employeeId);

    /**
     * History accounts for the employee, filtered by a received value.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/getHistoryAccount.do")
    Observable<ResponseBody> queryReceivedCompanies(@Field("companyId") String companyId,
                                               @Field("employeeId") String employeeId,
                                               @Field("received") String received);

    /**
     * Project config list with queryDetail and ranges fields on the config path.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/config/project/findProjectConfigList.do")
    Observable<ResponseBody> findProjectConfigList(@Field("companyId") String companyId,
                                                   @Field("employeeId") String employeeId,
                                                   @Field("queryDetail") String queryDetail,
                                                   @Field("ranges") String ranges);

    /**
     * Reimbursement modification save; addReimburse posts to the add path of the same module.
     */
    @Multipart
    @POST("oa/allow/app/application/reimbursement/mod.do")
    Observable<ResponseBody> updateReimburse(@Part List<MultipartBody.Part> parts);

    /**
     * Task list from a caller map; a null key or value fails the call.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/queryTaskList.do")
    Observable<ResponseBody> queryTaskList(@FieldMap Map<String, String> params);

    /**
     * Office product list for OfficeSupplies with the employee and company ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/OfficeSupplies/getOfficeProduct.do")
    Observable<ResponseBody> getOfficeTypes(@Field("employeeId") String employeeId,
                                              @Field("companyId") String companyId);

    /**
     * processingType query for one applyType.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/flow/processingType.do")
    Observable<ResponseBody> getRecordState(@Field("companyId") String companyId,
                                               @Field("employeeId") String employeeId,
                                               @Field("applyType") String applyType);

    /**
     * Current flow item query, with the same keys as findApprovalsByItemId except operateType.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/flow/findCurrentItem.do")
    Observable<ResponseBody> queryNextNodes(@Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId,
                                             @Field("formId") String formId,
                                             @Field("flowId") String flowId,
                                             @Field("itemId") String itemId,
                                             @Field("applyType") String applyType);

    /**
     * Bill voucher upload under billReim, parts built by the caller.
     */
    @Multipart
    @POST("oa/allow/app/billReim/uploadBillVoucher.do")
    Observable<ResponseBody> uploadFiles(@Part List<MultipartBody.Part> parts);

    /**
     * Charge types on oa_new; this path lacks the allow and app segments its neighbours carry.
     */
    @FormUrlEncoded
    @POST("oa_new/config/reimfee/findClassTypeList.do")
    Observable<ResponseBody> queryChargeTypes(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * Process info for a form and applyType, with form id first.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/flow/getProcessInfo.do")
    Observable<ResponseBody> queryApplyStatus(@Field("formId") String formId,
                                            @Field("companyId") String companyId,
                                            @Field("employeeId") String employeeId,
                                            @Field("applyType") String applyType);

    /**
     * Task report with reportType and remark.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/reportTask.do")
    Observable<ResponseBody> reportTask(@Field("companyId") String companyId,
                                        @Field("employeeId") String employeeId,
                                        @Field("taskId") String taskId,
                                        @Field("reportType") String reportType,
                                        @Field("remark") String remark);

    /**
     * Transact upload on oa_new; submitFlowWithFiles is the oa version.
     */
    @Multipart
    @POST("oa_new/allow/app/operation/transact.do")
    Observable<ResponseBody> submitImages(@Part List<MultipartBody.Part> parts);

    /**
     * Prebilling list from a caller map; searchInvoiceList also takes a map, on the search path.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/getBillingList.do")
    Observable<ResponseBody> queryInvoiceList(@FieldMap Map<String, String> params);

    /**
     * Task check cookie with the same three fields as getTaskExecuteCookie.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/checkCookie.do")
    Observable<ResponseBody> getTaskCheckCookie(@Field("companyId") String companyId,
                                                @Field("employeeId") String employeeId,
                                                @Field("taskId") String taskId);

    /**
     * Meeting copy list, same five fields as the other getCopyScope methods.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/getCopyList.do")
    Observable<ResponseBody> getCopyScopeForType1(@Field("companyId") String companyId,
                                                @Field("employeeId") String employeeId,
                                                @Field("current") String current,
                                                @Field("pCount") String pCount,
                                                @Field("formId") String formId);

    /**
     * Agree upload on the oa prefix; submitWithImages is the oa_new version.
     */
    @Multipart
    @POST("oa/allow/app/operation/agree.do")
    Observable<ResponseBody> submitFlowFiles(@Part List<MultipartBody.Part> parts);

    /**
     * OCR query on oa_new sending the param field alone; queryOcrTask on the oa path adds the
     * company and employee ids.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/bill/ocr/queryByTaskId.do")
    Observable<ResponseBody> queryOcrResultNew(@Field("param") String param);

    /**
     * Task executor by company and task id, with no employee id.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/executor.do")
    Observable<ResponseBody> getTaskExecutor(@Field("companyId") String companyId,
                                             @Field("taskId") String taskId);

    /**
     * Notice page for a typeId using page and pageSize.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/notice/getNotice.do")
    Observable<ResponseBody> getNotice(@Field("employeeId") String employeeId,
                                       @Field("companyId") String companyId,
                                       @Field("page") String page,
                                       @Field("pageSize") String pageSize,
                                       @Field("typeId") String typeId);

    /**
     * Leave form submit; getLeaveDetail reads from the same leaveForm module.
     */
    @Multipart
    @POST("oa/allow/app/application/leaveForm/issueForLeave.do")
    Observable<ResponseBody> submitLeave(@Part List<MultipartBody.Part> parts);

    /**
     * Initial invoice list decoded into MyInvoiceBean.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/getInitList.do")
    Observable<MyInvoiceBean> getMyInvoice(@Field("employeeId") String employeeId,
                                                 @Field("companyId") String companyId);

    /**
     * Adds copy recipients to a task; copys is a single String, so a list must be joined before
     * the call.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/addCopy.do")
    Observable<ResponseBody> mobileCopyTask(@Field("companyId") String companyId,
                                         @Field("employeeId") String employeeId,
                                         @Field("taskId") String taskId,
                                         @Field("copys") String copys);

    /**
     * Task copy list, same five fields as the other getCopyScope methods.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/getCopyList.do")
    Observable<ResponseBody> getCopyScopeForType2(@Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId,
                                             @Field("current") String current,
                                             @Field("pCount") String pCount,
                                             @Field("formId") String formId);

    /**
     * ChangeTransact upload on the oa prefix; submitOperationWithImages is the oa_new version.
     */
    @Multipart
    @POST("oa/allow/app/operation/changeTransact.do")
    Observable<ResponseBody> submitOperationWithFiles(@Part List<MultipartBody.Part> parts);

    /**
     * Task copy cookie with the same fields as getTaskExecuteCookie.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/copyCookie.do")
    Observable<ResponseBody> getTaskCopyCookie(@Field("companyId") String companyId,
                                               @Field("employeeId") String employeeId,
                                               @Field("taskId") String taskId);

    /**
     * Approval system details for a sysType and company.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/approvalSys/get.do")
    Observable<ResponseBody> getSystemDetails(@Field("companyId") String companyId,
                                            @Field("sysType") String sysType);

    /**
     * Temp data read on oa_new, adding configSource to the fields getFormDetail sends.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/operation/getTempData.do")
    Observable<ResponseBody> getNewFormDetail(@Field("companyId") String companyId,
                                            @Field("employeeId") String employeeId,
                                            @Field("type") String type,
                                            @Field("formType") String formType,
                                            @Field("configSource") String configSource);

    /**
     * Despite the bare name post, this only ever hits the overtime save path.
     */
    @Multipart
    @POST("oa/allow/app/application/overtime/save.do")
    Observable<ResponseBody> post(@Part List<MultipartBody.Part> parts);

    /**
     * Task summary for the employee.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/querySummary.do")
    Observable<ResponseBody> getTaskCount(@Field("companyId") String companyId,
                                              @Field("employeeId") String employeeId);

    /**
     * Reimbursement info for one billid on billReim.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/getReimInfo.do")
    Observable<ResponseBody> getReimbursementFlow(@Field("employeeId") String employeeId,
                                         @Field("companyId") String companyId,
                                         @Field("billid") String billid);

    /**
     * Salary sheets paged with String pCount and current, decoded as a BaseRespone list of
     * SalarySheet.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/salary/getSalaryList.do")
    Observable<BaseRespone<List<SalarySheet>>> querySalarySheets(@Field("companyId") String companyId,
                                                             @Field("employeeId") String employeeId,
                                                             @Field("pCount") String pCount,
                                                             @Field("current") String current);

    /**
     * Disagree upload on oa_new; submitOnlyFiles is the oa version.
     */
    @Multipart
    @POST("oa_new/allow/app/operation/disAgreed.do")
    Observable<ResponseBody> submitFiles(@Part List<MultipartBody.Part> parts);

    /**
     * Deletes a room by id with a reason and decodes the untyped BaseRespone wrapper.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/config/delMeeting.do")
    Observable<BaseRespone> deleteMeetingRoom(@Field("id") String id,
                                          @Field("companyId") String companyId,
                                          @Field("employeeId") String employeeId,
                                          @Field("reason") String reason);

    /**
     * Task for editing, decoded into TaskUpdateBean; authflag is lowercase, as on getTaskDetail.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/queryTaskForModify.do")
    Observable<TaskUpdateBean> queryTaskForModify(@Field("companyId") String companyId,
                                                  @Field("employeeId") String employeeId,
                                                  @Field("taskId") String taskId,
                                                  @Field("authflag") String authflag);

    /**
     * OfficeSupplies save; getEntryDetail reads the same module.
     */
    @Multipart
    @POST("oa/allow/app/application/OfficeSupplies/save.do")
    Observable<ResponseBody> uploadEntry(@Part List<MultipartBody.Part> parts);

    /**
     * OCR query on the oa billReim path by param, with company and employee ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/ocr/queryByTaskId.do")
    Observable<ResponseBody> queryOcrTask(@Field("companyId") String companyId,
                                            @Field("employeeId") String employeeId,
                                            @Field("param") String param);

    /**
     * Adds state to the fields of copyCookie; initAttendee and getMeetingDept also pair cId with
     * state.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/copyCookie.do")
    Observable<ResponseBody> copyCookieWithState(@Field("companyId") String companyId,
                                                 @Field("employeeId") String employeeId,
                                                 @Field("cId") String cId,
                                                 @Field("state") String state);

    /**
     * Reimbursement count summary on billReim.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/getOaReimCount.do")
    Observable<ResponseBody> getDeclareSummary(@Field("employeeId") String employeeId,
                                            @Field("companyId") String companyId);

    /**
     * Attendance record for one date, keyed date rather than cDate.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/getTheDayRecode.do")
    Observable<ResponseBody> getAttendErrorInfo(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("date") String date);

    /**
     * Task detail with authflag, keyed like queryTaskForModify.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/queryTaskDetail.do")
    Observable<ResponseBody> getTaskDetail(@Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId,
                                             @Field("taskId") String taskId,
                                             @Field("authflag") String authflag);

    /**
     * Vehicle form submit; getTobVehicleFormData reads the same module.
     */
    @Multipart
    @POST("oa/allow/app/application/tobVehicleForm/issueForTobVehicle.do")
    Observable<ResponseBody> issueForTobVehicle(@Part List<MultipartBody.Part> parts);

    /**
     * Tax code search by searchValue on the contract module.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/contract/getTaxCodeByName.do")
    Observable<ResponseBody> searchCompany(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("searchValue") String searchValue);

    /**
     * Task creation upload with caller-built parts.
     */
    @Multipart
    @POST("oa/allow/app/taskmanage/buildTask.do")
    Observable<ResponseBody> buildTask(@Part List<MultipartBody.Part> parts);

    /**
     * ChangeTransact upload on oa_new.
     */
    @Multipart
    @POST("oa_new/allow/app/operation/changeTransact.do")
    Observable<ResponseBody> submitOperationWithImages(@Part List<MultipartBody.Part> parts);

    /**
     * Unread notices decoded as a BaseRespone list of OAUnNoticeItem.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/notice/getNoReadNoticeList.do")
    Observable<BaseRespone<List<OAUnNoticeItem>>> getNoReadNoticeList(@Field("companyId") String companyId,
                                                                      @Field("employeeId") String employeeId);

    /**
     * Unchecked reports of one task.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/getUnCheckReport.do")
    Observable<ResponseBody> getUnCheckReport(@Field("employeeId") String employeeId,
                                              @Field("companyId") String companyId,
                                              @Field("taskId") String taskId);

    /**
     * Oa temp data read by type and formType; saveTempData and delTempData work on the same oa
     * operation paths.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/operation/getTempData.do")
    Observable<ResponseBody> getFormDetail(@Field("companyId") String companyId,
                                         @Field("employeeId") String employeeId,
                                         @Field("type") String type,
                                         @Field("formType") String formType);

    /**
     * Reimbursement add; updateReimburse posts to the mod path of the same module.
     */
    @Multipart
    @POST("oa/allow/app/application/reimbursement/add.do")
    Observable<ResponseBody> addReimburse(@Part List<MultipartBody.Part> parts);

    /**
     * The leading slash resolves this path from the host root, as for cancelNewReimburse and
     * getLatestDevice.
     */
    @FormUrlEncoded
    @POST("/oa/allow/app/operation/toExpensed.do")
    Observable<ResponseBody> toExpensed(@Field("companyId") String companyId,
                                        @Field("employeeId") String employeeId,
                                        @Field("formId") String formId,
                                        @Field("timeStamp") String timeStamp);

    /**
     * Abnormal attendance save; getAttendErrorDetail loads from the same module.
     */
    @Multipart
    @POST("oa/allow/app/application/abnormal/save.do")
    Observable<ResponseBody> submitAttendError(@Part List<MultipartBody.Part> parts);

    /**
     * Overtime list for the employee; queryOvertime is identical.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/getOvertimeList.do")
    Observable<ResponseBody> getOverWork(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * Meeting department list by cId and state, the same keys initAttendee sends to the emp path.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/dept.do")
    Observable<ResponseBody> getMeetingDept(@Field("companyId") String companyId,
                                            @Field("cId") String cId,
                                            @Field("state") String state);

    /**
     * Adds an executor to a task by executorId.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/addExecutor.do")
    Observable<ResponseBody> executorAddEmp(@Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId,
                                             @Field("taskId") String taskId,
                                             @Field("executorId") String executorId);

    /**
     * Bank account add on oa_new.
     */
    @Multipart
    @POST("oa_new/allow/app/payment/account/addAccount.do")
    Observable<ResponseBody> addAccount(@Part List<MultipartBody.Part> parts);

    /**
     * Fee type list from the config path.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/config/feetype/findFeeTypeList.do")
    Observable<ResponseBody> getCostAttributions(@Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId);

    /**
     * Oa temp data delete by type and formType.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/operation/delTempData.do")
    Observable<ResponseBody> delTempData(@Field("companyId") String companyId,
                                         @Field("employeeId") String employeeId,
                                         @Field("type") String type,
                                         @Field("formType") String formType);

    /**
     * Oa temp data save from caller-built parts.
     */
    @Multipart
    @POST("oa/allow/app/operation/saveTempData.do")
    Observable<ResponseBody> saveTempData(@Part List<MultipartBody.Part> parts);

    /**
     * Sub-branch banks by bankId and cityId.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/payment/account/subBranchBankList.do")
    Observable<ResponseBody> getSubBranchBankList(@Field("bankId") String bankId,
                                                  @Field("cityId") String cityId);

    /**
     * Contract save; submitContractForm posts to the same path.
     */
    @Multipart
    @POST("oa/allow/app/application/contract/save.do")
    Observable<ResponseBody> saveContract(@Part List<MultipartBody.Part> parts);


    // ---- Calls of the screens that had no method here; the endpoints below follow the names of the
    // ---- calls (the lab server serves them), the "same endpoint as" ones reuse an existing path.
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeZeroBill.do")
    Observable<ResponseBody> queryTypeZeroBill(@Field("companyId") String companyId, @Field("employeeId") String employeeId, @Field("cBillid") String cBillid);

    /**
     * The queryTypeNBill calls share companyId, employeeId and cBillid and differ only by path,
     * except queryTypeSixBill, which adds flag.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeOneBill.do")
    Observable<ResponseBody> queryTypeOneBill(@Field("companyId") String companyId, @Field("employeeId") String employeeId, @Field("cBillid") String cBillid);

    /**
     * Same three fields as the other queryTypeNBill calls.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeTwoBill.do")
    Observable<ResponseBody> queryTypeTwoBill(@Field("companyId") String companyId, @Field("employeeId") String employeeId, @Field("cBillid") String cBillid);

    /**
     * Same three fields as the other queryTypeNBill calls.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeThreeBill.do")
    Observable<ResponseBody> queryTypeThreeBill(@Field("companyId") String companyId, @Field("employeeId") String employeeId, @Field("cBillid") String cBillid);

    /**
     * Same three fields as the other queryTypeNBill calls.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeFourBill.do")
    Observable<ResponseBody> queryTypeFourBill(@Field("companyId") String companyId, @Field("employeeId") String employeeId, @Field("cBillid") String cBillid);

    /**
     * Same three fields as the other queryTypeNBill calls.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeFiveBill.do")
    Observable<ResponseBody> queryTypeFiveBill(@Field("companyId") String companyId, @Field("employeeId") String employeeId, @Field("cBillid") String cBillid);

    /**
     * Adds a flag field to the usual three bill keys.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeSixBill.do")
    Observable<ResponseBody> queryTypeSixBill(@Field("companyId") String companyId,
            @Field("employeeId") String employeeId,
            @Field("cBillid") String cBillid,
            @Field("flag") String flag);

    /**
     * Same three fields as the other queryTypeNBill calls.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeEightBill.do")
    Observable<ResponseBody> queryTypeEightBill(@Field("companyId") String companyId, @Field("employeeId") String employeeId, @Field("cBillid") String cBillid);

    /**
     * Posts a check result with cShopid, cBillid, remark, checkResult and cCheckPerson; these keys
     * keep their c prefixes.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/submitCheckResult.do")
    Observable<ResponseBody> submitCheckResult(@Field("companyId") String companyId,
            @Field("employeeId") String employeeId,
            @Field("cShopid") String cShopid,
            @Field("cBillid") String cBillid,
            @Field("remark") String remark,
            @Field("checkResult") String checkResult,
            @Field("cCheckPerson") String cCheckPerson);

    /**
     * Count query with type; queryTypeTwoStatus sends the same three fields.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeTwoCount.do")
    Observable<ResponseBody> queryTypeTwoCount(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("type") String type);

    /**
     * Count query with employee and company ids only.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeFourCount.do")
    Observable<ResponseBody> queryTypeFourCount(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * Count query with employee and company ids only.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeFiveCount.do")
    Observable<ResponseBody> queryTypeFiveCount(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * Default count with employee and company ids only.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryDefaultCount.do")
    Observable<ResponseBody> queryDefaultCount(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * Status query sharing its fields with queryTypeTwoCount.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeTwoStatus.do")
    Observable<ResponseBody> queryTypeTwoStatus(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("type") String type);

    /**
     * Status query with employee and company ids only.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryTypeFourStatus.do")
    Observable<ResponseBody> queryTypeFourStatus(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * Default status with employee and company ids only.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/check/queryDefaultStatus.do")
    Observable<ResponseBody> queryDefaultStatus(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * Enabled nodes on oa_new from a caller map; a null key or value fails the call.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/application/flow/enableNodes.do")
    Observable<ResponseBody> queryEnableNodes(@FieldMap Map<String, String> params);

    /**
     * Form config as multipart on oa; getNewFormConfig posts to the oa_new path.
     */
    @Multipart
    @POST("oa/allow/app/application/getFormConfig.do")
    Observable<ResponseBody> getFormConfig(@Part List<MultipartBody.Part> parts);

    /**
     * Form config as multipart on oa_new.
     */
    @Multipart
    @POST("oa_new/allow/app/application/getFormConfig.do")
    Observable<ResponseBody> getNewFormConfig(@Part List<MultipartBody.Part> parts);

    /**
     * Flow nodes by type and formType on oa; getNewFlowNodes adds configSource.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/flow/getFlowNodes.do")
    Observable<ResponseBody> getFlowNodes(@Field("companyId") String companyId,
            @Field("employeeId") String employeeId,
            @Field("type") String type,
            @Field("formType") String formType);

    /**
     * Oa_new flow nodes, adding configSource to the fields of getFlowNodes.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/application/flow/getFlowNodes.do")
    Observable<ResponseBody> getNewFlowNodes(@Field("companyId") String companyId,
            @Field("employeeId") String employeeId,
            @Field("type") String type,
            @Field("formType") String formType,
            @Field("configSource") String configSource);

    /**
     * Leave types for the employee.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/leaveTypes.do")
    Observable<ResponseBody> getLeaveTypes(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    // same endpoint as getContractType
    @FormUrlEncoded
    @POST("oa/allow/app/application/contract/findTypeList.do")
    Observable<ResponseBody> getContractTypes(@Field("companyId") String companyId,
                                             @Field("employeeId") String employeeId
    );

    /**
     * Seal employees on the contract module.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/contract/sealEmployees.do")
    Observable<ResponseBody> getSealEmployees(@Field("companyId") String companyId, @Field("employeeId") String employeeId);

    /**
     * Travel list sending applyCompanyId and applyEmployeeId besides the caller's own ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/reimbursement/travelList.do")
    Observable<ResponseBody> queryTravelList(@Field("companyId") String companyId,
            @Field("employeeId") String employeeId,
            @Field("applyCompanyId") String applyCompanyId,
            @Field("applyEmployeeId") String applyEmployeeId);

    /**
     * Same path as saveContract.
     */
    @Multipart
    @POST("oa/allow/app/application/contract/save.do")
    Observable<ResponseBody> submitContractForm(@Part List<MultipartBody.Part> parts);

    // same endpoint as copy
    @FormUrlEncoded
    @POST("oa/allow/app/operation/copy.do")
    Observable<ResponseBody> copyEntry(@Field("formId") String formId,
                                  @Field("userId") String userId,
                                  @Field("companyId") String companyId,
                                  @Field("copyId") String copyId,
                                  @Field("source") String source,
                                  @Field("applyType") int applyType,
                                  @Field("remark") String remark);

    /**
     * Copy on the copyWithTimeStamp path, with formId, companyId, source and timeStamp only.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/operation/copyWithTimeStamp.do")
    Observable<ResponseBody> copyEntryWithTimestamp(@Field("formId") String formId,
            @Field("companyId") String companyId,
            @Field("source") String source,
            @Field("timeStamp") String timeStamp);

    /**
     * Deletes an entry by formId and returns the raw body.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/operation/deleteEntry.do")
    Observable<ResponseBody> deleteEntry(@Field("companyId") String companyId, @Field("employeeId") String employeeId, @Field("formId") String formId);

    /**
     * Payment approvers with company and employee ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/payment/approvers.do")
    Observable<ResponseBody> getPayDetail(@Field("companyId") String companyId, @Field("employeeId") String employeeId);

    /**
     * Travel form save; getApplyDetail reads from the same travel module.
     */
    @Multipart
    @POST("oa/allow/app/application/travel/save.do")
    Observable<ResponseBody> submitTravelApply(@Part List<MultipartBody.Part> parts);

    /**
     * Travel loader by camel-case formId and timeStamp.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/travel/loadMod.do")
    Observable<ResponseBody> getApplyDetail(@Field("formId") String formId, @Field("timeStamp") String timeStamp);

    // same endpoint as getProcessList
    @FormUrlEncoded
    @POST("oa/allow/app/application/reimbursement/getProcessAssociationList.do")
    Observable<BaseRespone<List<LinkedProcessBean>>> getLinkedProcessList(@Field("companyId") String companyId,
            @Field("proposerid") String proposerId,
            @Field("endtime") String endtime,
            @Field("starttime") String starttime,
            @Field("searchValue") String searchValue,
            @Field("type") String type,
            @Field("mod") String mod,
            @Field("pCount") int pCount,
            @Field("current") int current);

    /**
     * Prebilling submit by billingId; submitOperation posts to submitBilling instead.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/submit.do")
    Observable<ResponseBody> submitForm(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("billingId") String billingId);

    /**
     * Invoice summary with employee and company ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/getInvoiceSummary.do")
    Observable<ResponseBody> getInvoiceSummary(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * Invoice total with employee and company ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/getInvoiceTotal.do")
    Observable<ResponseBody> getInvoiceTotal(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * Posts status and remark to the updateStatus path of a task.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/taskmanage/updateStatus.do")
    Observable<ResponseBody> addTask(@Field("companyId") String companyId,
            @Field("employeeId") String employeeId,
            @Field("taskId") String taskId,
            @Field("status") String status,
            @Field("remark") String remark);

    /**
     * Deletes a work report draft by type and reportType.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/workreport/deleteDraft.do")
    Observable<ResponseBody> deleteDraft(@Field("companyId") String companyId,
            @Field("employeeId") String employeeId,
            @Field("type") String type,
            @Field("reportType") String reportType);

    /**
     * Reads a work report draft by type and reportType, the same keys deleteDraft sends.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/workreport/getDraft.do")
    Observable<ResponseBody> getDraft(@Field("companyId") String companyId,
            @Field("employeeId") String employeeId,
            @Field("type") String type,
            @Field("reportType") String reportType);

    // same endpoint as getWorkReport
    @FormUrlEncoded
    @POST("oa/allow/app/workreport/getWorkReport.do")
    Observable<WorkReportBean> getReportDetail(@Field("cId") String cId);

    // same endpoint as getAttendanceRule
    @FormUrlEncoded
    @POST("oa/allow/app/attendance/getAttendanceRule.do")
    Observable<ResponseBody> queryAttendanceRule(@Field("employeeId") String employeeId,
                                               @Field("companyId") String companyId,
                                               @Field("date") String date
    );

    /**
     * Unattended count with company id first.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/attendance/getUnAttendanceCount.do")
    Observable<ResponseBody> queryUnAttendanceCount(@Field("companyId") String companyId, @Field("employeeId") String employeeId);

    // same endpoint as isJoinMeeting
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/isJoinMeeting.do")
    Observable<ResponseBody> submitMeetingReason(@Field("companyId") String companyId,
                                           @Field("employeeId") String employeeId,
                                           @Field("meetingId") String meetingId,
                                           @Field("status") String state,
                                           @Field("reason") String reason);

    /**
     * PrebillSupplies query by gfName, without the paging of getPrebillList.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/PrebillSupplies/queryPrebillList.do")
    Observable<ResponseBody> queryAdvanceInvoices(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("gfName") String gfName);

    /**
     * Staff list on the forward path with employee and company ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/forward/getEmployees.do")
    Observable<ResponseBody> queryStaff(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * Opens one item by informationId.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/notice/openAdInfo.do")
    Observable<ResponseBody> openAdinfo(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("informationId") String informationId);

    /**
     * Overwork rule with employee and company ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/queryOverworkRule.do")
    Observable<ResponseBody> queryOverworkRule(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * Prebilling authority check, without the invoicetype field of hasBillingAuthority.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/hasAuthority.do")
    Observable<ResponseBody> queryAdvanceInvoiceAuthority(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    // same endpoint as getWorkReportinfor
    @FormUrlEncoded
    @POST("oa/allow/app/workreport/getWorkReportinfor.do")
    Observable<ResponseBody> queryWorkDetail(@Field("formId") String formId,
                                                @Field("companyId") String companyId,
                                                @Field("employeeId") String employeeId,
                                                @Field("operationId") String operationId,
                                                @Field("type") String type,
                                                @Field("version") String version,
                                                @Field("createTime") String createTime,
                                                @Field("index") String index);

    // same endpoint as addReply
    @Multipart
    @POST("oa/allow/app/reply/reply.do")
    Observable<ResponseBody> postReply(@Part List<MultipartBody.Part> parts);

    /**
     * Default flow; arguments run company, type, employee, so positional calls must follow this
     * order.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/flow/defaultFlow.do")
    Observable<ResponseBody> queryDefaultFlow(@Field("companyId") String companyId, @Field("type") String type, @Field("employeeId") String employeeId);

    /**
     * Flow nodes on the oa flowNodes path by type and flowType.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/flow/flowNodes.do")
    Observable<ResponseBody> queryFlowNodes(@Field("companyId") String companyId,
            @Field("type") String type,
            @Field("flowType") String flowType,
            @Field("employeeId") String employeeId);

    /**
     * Flow choice from a caller map; a null key or value fails the call.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/flow/chooseFlow.do")
    Observable<ResponseBody> queryChooseFlow(@FieldMap Map<String, String> params);

    /**
     * Approver list for a formId and company.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/operation/getApprovers.do")
    Observable<ResponseBody> queryApproverList(@Field("formId") String formId, @Field("companyId") String companyId);

    /**
     * Attendance explanation for a date and formId.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/attendance/attendExplain.do")
    Observable<ResponseBody> attendExpl(@Field("employeeId") String employeeId,
            @Field("companyId") String companyId,
            @Field("date") String date,
            @Field("formId") String formId);

    // same endpoint as getInvoiceInfo
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/getBillMessage.do")
    Observable<MyNvoiceBean.InvoiceInfoBean> queryInvoiceDetail(@Field("companyId") String companyId,
                                                            @Field("employeeId") String employeeId,
                                                            @Field("billid") String billid);

    /**
     * Bill logs keyed by billCode rather than billid.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/billReim/getBillLogs.do")
    Observable<ResponseBody> queryBillLogs(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("billCode") String billCode);

    /**
     * Overtime config with employee and company ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/overtime/config.do")
    Observable<ResponseBody> getOvertimeConfig(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * PrebillSupplies detail list by camel-case formId.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/PrebillSupplies/getDetailList.do")
    Observable<ResponseBody> getAdvanceInvoiceDetail(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("formId") String formId);

    // same endpoint as getOvertimeList
    @FormUrlEncoded
    @POST("oa/allow/app/application/getOvertimeList.do")
    Observable<ResponseBody> queryOvertime(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    // same endpoint as addReplyNew
    @Multipart
    @POST("oa_new/allow/app/reply/reply.do")
    Observable<ResponseBody> leaveReplyWithFiles(@Part List<MultipartBody.Part> parts);

    // same endpoint as getCommonNameConfig
    @FormUrlEncoded
    @POST("oa/allow/app/application/commonuse/getCommonNameConfig.do")
    Observable<ResponseBody> getApprovalTypes(@Field("companyId") String companyId);

    // same endpoint as getApplicationInfo
    @FormUrlEncoded
    @POST("oa/allow/app/application/getApplicationInfo.do")
    Observable<ResponseBody> queryApproveNodes(@Field("formId") String formId,
                                                @Field("employeeId") String employeeId,
                                                @Field("companyId") String companyId,
                                                @Field("authflag") String authflag);

    // same endpoint as getFormInfo
    @FormUrlEncoded
    @POST("oa_new/allow/app/application/formInfo.do")
    Observable<ResponseBody> queryFlowNodesByType(@Field("formId") String formId,
                                         @Field("employeeId") String employeeId,
                                         @Field("companyId") String companyId,
                                         @Field("source") String source,
                                         @Field("authFlag") String authflag);

    /**
     * Assist status with company and employee ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/message/assistStatus.do")
    Observable<ResponseBody> queryAssistStatus(@Field("companyId") String companyId, @Field("employeeId") String employeeId);

    /**
     * Setting read on oa_new minor by userId, module and key.
     */
    @FormUrlEncoded
    @POST("oa_new/minor/allow/app/setting/get.do")
    Observable<ResponseBody> getMeetingSettings(@Field("userId") String userId,
            @Field("companyId") String companyId,
            @Field("module") String module,
            @Field("key") String key);

    /**
     * Overwork list with company and employee ids.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/application/getOverWorkAbtList.do")
    Observable<ResponseBody> getOverWorkAbtList(@Field("companyId") String companyId, @Field("employeeId") String employeeId);

    // same endpoint as getMeetingRecordinfor
    @FormUrlEncoded
    @POST("oa/allow/app/meeting/getMeetingRecordinfor.do")
    Observable<BaseRespone<MeetingDetailBean>> getMeetingDetail(@Field("companyId") String companyId,
                                                                     @Field("employeeId") String employeeId,
                                                                     @Field("formId") String cId,
                                                                     @Field("authflag") String cFlag);

    /**
     * Posts to submitBilling, a different path from submitForm's submit path, with the same three
     * fields.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/submitBilling.do")
    Observable<ResponseBody> submitOperation(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("billingId") String billingId);

    /**
     * Withdraws a prebilling record by billingId.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/prebilling/withdrawBilling.do")
    Observable<ResponseBody> withdrawInvoice(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("billingId") String billingId);

    /**
     * Cancels an oa_new application with formId and remark only; no user id is sent.
     */
    @FormUrlEncoded
    @POST("oa_new/allow/app/application/cancelApply.do")
    Observable<ResponseBody> cancelApply(@Field("formId") String formId, @Field("remark") String remark);

    /**
     * Approve list paged by current and pCount for a type.
     */
    @FormUrlEncoded
    @POST("oa/allow/app/message/getApproveList.do")
    Observable<ResponseBody> getApproveList(@Field("type") String type,
            @Field("companyId") String companyId,
            @Field("employeeId") String employeeId,
            @Field("current") String current,
            @Field("pCount") String pCount);

    /**
     * Clock list on the nuoyan prefix with snake-case keys c_userid, i_curpage, i_pagesize and
     * i_mode.
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/getClockList.do")
    Observable<BaseRespone<AllaVikListBean>> getAllaVikList(@Field("c_userid") String c_userid,
            @Field("i_curpage") String i_curpage,
            @Field("i_pagesize") String i_pagesize,
            @Field("i_mode") String i_mode);

    /**
     * Receive detail by i_clock_id, i_id and i_mode, decoded as BaseRespone of BackAllaVikBean.
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/clock/getReceiveDetail.do")
    Observable<BaseRespone<BackAllaVikBean>> getBackList(@Field("i_clock_id") String i_clock_id, @Field("i_id") String i_id, @Field("i_mode") String i_mode);

    /**
     * 暂存工作汇报（type 3 与 formType 标识草稿，同 getDraft、deleteDraft）
     */
    @Multipart
    @POST("oa/allow/app/workreport/saveDraft.do")
    Observable<ResponseBody> postDraft(@Part List<MultipartBody.Part> parts);
}
