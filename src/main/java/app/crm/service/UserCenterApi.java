/*
 * Declares the Retrofit endpoints for user-centre work. These cover login by password, SMS code,
 * token, QR code or a linked third-party account, and registration, password and mobile changes
 * with SMS checks. They also cover company membership and employee management, profile edits and
 * photo upload, IM login and contact lookup, permission checks and complaints. Depending on each
 * method's annotations, requests go out as form fields, as @Body maps serialized by the configured
 * converter, as multipart parts, or as a GET query. ResponseBody methods leave parsing to the
 * caller, while UserInfo, BaseRespone and the other bean types depend on the converter.
 */
package app.crm.service;

import com.jalverix.quarolor.bean.CompanyListBean;
import com.jalverix.quarolor.bean.ScanLoginResult;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.mine.model.CheckApplyModel;
import com.jalverix.quarolor.mine.model.ShareInfo;
import com.jalverix.quarolor.mine.model.UpIconResponse;
import com.quarolor.data.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Most paths live under usercenter/app, but a few sit under authoritycenter or u/v1, and two of
 * them begin with a slash.
 */
public interface UserCenterApi {

    //检查是否可以登出
    @POST("usercenter/app/user/allow/checkLogout.do")
    Observable<ResponseBody> checkLogout();

    @FormUrlEncoded
    @POST("usercenter/app/employee/allow/isShowOutButton.do")
    Observable<ResponseBody> isShowOutButton(@Field("companyId") String companyId);

    //默认身份
    @FormUrlEncoded
    @POST("usercenter/app/team/allow/setDefaultCompanyId.do")
    Observable<ResponseBody> setDefaultCompanyId(@Field("userid") String userid, @Field("companyid") String companyid);


    /**
     * Re-authenticates with a stored userId and token, and the reply is converted directly into
     * UserInfo.
     */
    @FormUrlEncoded
    @POST("usercenter/app/user/allow/loginByToken.do")
    Observable<UserInfo> loginByToken(@Field("userId") String userId, @Field("token") String token);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, discarding any
     * path segment of the base URL. qrLogin does the same.
     */
    @FormUrlEncoded
    @POST("/usercenter/app/user/allow/refresh.do")
    Observable<ResponseBody> refreshToken(@Field("userId") String userId, @Field("token") String token,
                                @Field("source") String source);

    /**
     * source is an int that Retrofit turns into text with String.valueOf, so passing 3 sends the
     * field value "3".
     */
    @FormUrlEncoded
    @POST("usercenter/app/user/allow/mobileLogin.do")
    Observable<UserInfo> mobileLogin( @Field("mobile") String mobile, @Field("code") String code,
                        @Field("companyId") String companyId, @Field("source") int source,
                        @Field("sendType") String sendType);

    /**
     * 查询单位关系企业列表
     */
    @POST("usercenter/app/companyRelation/allow/getRelationCompanyList.do")
    Observable<ResponseBody> getRelationCompanyList(@Body Map<String, String> params);

    /**
     * BaseRespone is used here without a type argument, unlike qrLogin's
     * BaseRespone<ScanLoginResult>.
     */
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/modMobileNew.do")
    Observable<BaseRespone> modMobileNew(@Field("userId") String userId, @Field("mobile") String mobile,
                     @Field("registertype") String registertype,
                     @Field("code") String code);

    /**
     * Carries both the old and the new mobile, each with its own code, in one call. modMobileNew,
     * by contrast, takes a single mobile and code.
     */
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/updateMobileNew.do")
    Observable<ResponseBody> updateMobileNew(@Field("userId") String userId, @Field("oldMobile") String oldMobile,
                     @Field("oldCode") String oldCode, @Field("newMobile") String newMobile,
                     @Field("newCode") String newCode, @Field("registertype") String registertype);

    /**
     * The field name is the lower-case "userid" here, while loginByToken sends "userId". The two
     * spellings are not interchangeable on the wire.
     */
    @FormUrlEncoded
    @POST("usercenter/app/team/allow/getTeamCount.do")
    Observable<ResponseBody> getTeamCount(@Field("userid") String userid);

    /**
     * Takes seven positional string fields in the order mobile, registertype, userId, taxnum,
     * sendFlag, vcode, isOldMobile. Swapping two of them still compiles, and any null among them
     * is simply omitted from the form.
     */
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/sendCodeNew.do")
    Observable<ResponseBody> sendCodeNew(@Field("mobile") String mobile, @Field("registertype") String registertype,
                                @Field("userId") String userId, @Field("taxnum") String taxnum,
                                @Field("sendFlag") String sendFlag, @Field("vcode") String vcode,
                                @Field("isOldMobile") String isOldMobile  );

    /**
     * Takes eight positional string fields, including the password and the SMS code. Because every
     * parameter is a String, the compiler cannot catch arguments passed in the wrong order.
     */
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/registerNew.do")
    Observable<ResponseBody> registerNew(@Field("mobile") String mobile,@Field("registertype") String registertype,
                            @Field("password") String password,@Field("companyname") String companyName,
                            @Field("taxnum") String taxnum,@Field("code") String code,
                            @Field("isAgree") String isAgree, @Field("sendType") String sendType);

    /**
     * The two boolean flags are converted with String.valueOf, so they arrive at the server as
     * "true" or "false".
     */
    @FormUrlEncoded
    @POST("usercenter/app/user/allow/vip/getVipUser.do")
    Observable<ResponseBody> getVipUser(@Field("userId") String userId,
                             @Field("isHaveBenefits") boolean isHaveBenefits,
                             @Field("isQRUrl") boolean isQRUrl,
                             @Field("dataSources") String dataSources);

    /**
     * 投诉相关
     */
    @FormUrlEncoded
    @POST("usercenter/app/complaint/allow/userComplaintedInfo.do")
    Observable<ResponseBody> userComplaintedInfo(@Field("cUserId") String cUserId);

    /**
     * 投诉相关
     */
    @POST("usercenter/app/complaint/allow/addComplaint.do")
    Observable<ResponseBody> addComplaint(@Body Map<String, String> params);

    /**
     * 投诉相关
     */
    @Multipart
    @POST("usercenter/app/complaint/allow/uploadComplaintImg.do")
    Observable<ResponseBody> uploadComplaintImg(@Part List<MultipartBody.Part> parts);

    /**
     * 分享一个公司
     */
    @FormUrlEncoded
    @POST("usercenter/app/share/allow/createShareInfo.do")
    Observable<ShareInfo> createShareInfo(@Field("companyId") String companyId, @Field("employeeId") String employeeId);

    /**
     * 扫码登录
     */
    @POST("/usercenter/app/thirdPartyLogin/allow/qrLogin.do")
    Observable<BaseRespone<ScanLoginResult>> qrLogin(@Body Map token);

    //usercenter/app/syncuser/allow/checkMobileVCode.do
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/checkMobileVCode.do")
    Observable<ResponseBody> checkMobileVCode(@Field("mobile") String mobile, @Field("vcode") String vcode);

    //usercenter/app/syncuser/allow/checkOldMobileVCode.do
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/checkOldMobileVCode.do")
    Observable<ResponseBody> checkOldMobileVCode(@Field("oldMobile") String oldMobile, @Field("vcode") String vcode);

    //三方登陆相关
    @POST("usercenter/app/thirdPartyLogin/allow/bindOutIdNew.do")
    Observable<UserInfo> bindOutIdNew(@Body Map params);

    //usercenter/app/thirdPartyLogin/allow/getUserInfoByOutId.do
    @POST("usercenter/app/thirdPartyLogin/allow/getUserInfoByOutId.do")
    Observable<UserInfo> getUserInfoByOutId(@Body Map params);

    //usercenter/app/thirdPartyLogin/allow/unBindOutId.do
    @POST("usercenter/app/thirdPartyLogin/allow/unBindOutId.do")
    Observable<ResponseBody> unBindOutId(@Body Map params);

    //usercenter/app/thirdPartyLogin/allow/getOutPlatforms.do
    @POST("usercenter/app/thirdPartyLogin/allow/getOutPlatforms.do")
    Observable<ResponseBody> getOutPlatforms(@Body Map params);
    //三方登陆相关

    /**
     * 检查手机号
     */
    @GET("usercenter/app/syncuser/allow/checkMobile.do")
    Observable<com.jalverix.quarolor.http.entity.BaseRespone> checkMobile(@Query("mobile") String mobile);


    //注册相关
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/findUserPasswordNew.do")
    Observable<ResponseBody> findUserPasswordNew(@Field("mobile") String mobile, @Field("registertype") String registertype,
                                      @Field("password") String password, @Field("taxnum") String taxnum,
                                      @Field("code") String code);


    @POST("usercenter/app/employee/allow/outCompany.do")
    Observable<ResponseBody> outCompany(@Body Map<String, String> params);

    /**
     * 短信验证码验证
     */
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/checkVerifyCode.do")
    Observable<ResponseBody> checkVerifyCode(@Field("mobile") String mobile, @Field("code") String code,
                                    @Field("sendType") String sendType);

    /**
     * 更新密码
     */
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/updatePasswordNew.do")
    Observable<ResponseBody> updatePasswordNew(@Field("userid") String userid, @Field("newPassword") String newPassword,
                                      @Field("mobileVCode") String mobileVCode);


    /**
     * 权限相关
     */
    @FormUrlEncoded
    @POST("authoritycenter/app/authorization/allow/isHashAuthority.do")
    Observable<ResponseBody> isHashAuthority(@Field("userid") String userid, @Field("companyid") String companyid,
                                   @Field("platformkey") String platformkey, @Field("resourcesTags") String resourcesTags);

    /**
     * 组织相关
     */
    @FormUrlEncoded
    @POST("usercenter/app/employee/manage/allow/checkApply.do")
    Observable<BaseRespone> checkApply(@Field("companyId") String companyId, @Field("cid") String cid,
                                    @Field("istatue") String istatue, @Field("ctimestamp") String ctimestamp,
                                    @Field("employeeid") String employeeid);

    /**
     * Takes three positional string fields starting with companyId, and the reply is parsed into
     * an untyped BaseRespone.
     */
    @FormUrlEncoded
    @POST("usercenter/app/employee/manage/allow/disableEmployee.do")
    Observable<BaseRespone> disableEmployee(@Field("companyId") String companyId,
                                         @Field("employeeid") String employeeid, @Field("operatorid") String operatorid);

    /**
     * The paging fields come in the order pCount, then current, which is the reverse of
     * ServiceApi.findAppMessageList. Check argument order at each call site.
     */
    @FormUrlEncoded
    @POST("usercenter/app/employee/manage/allow/getApplyList.do")
    Observable<CheckApplyModel> getApplyList(@Field("companyId") String companyId,
                                          @Field("userId") String userId, @Field("pCount") String pCount,
                                          @Field("current") String current,
                                          @Field("employeeid") String employeeid);

    /**
     * As with outCompany, the map goes through the converter as the whole request body, not as
     * form fields.
     */
    @POST("usercenter/app/employee/allow/getEmployeeByUser.do")
    Observable<ResponseBody> getEmployeeByUser(@Body Map<String, String> params);

    // 根据身份id 获取职务、部门 ：
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/getDeptAndPost.do")
    Observable<ResponseBody> getDeptAndPost(@Field("employeeId") String employeeId, @Field("companyId") String companyId);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/updatePassword.do")
    Observable<BaseRespone> updatePassword(@Field("userid") String userid,
                                         @Field("oldPassword") String oldPassword,
                                         @Field("newPassword") String newPassword);

    /**
     * 获取userinfo
     */
    @FormUrlEncoded
    @POST("usercenter/app/IM/allow/getUserInfoByImidsNew.do")
    Observable<ResponseBody> getUserInfoByImids(@Field("imids") String imid);

    /**
     * 根据税号查询公司
     */
    @FormUrlEncoded
    @POST("usercenter/app/user/allow/getSimpleCompanyInfoByTaxnum.do")
    Observable<ResponseBody> getSimpleCompanyInfoByTaxnum(@Field("taxnum") String taxnum, @Field("type") String type);

    /**
     * Both fields are strings, and a null note is left out of the form rather than sent as an
     * empty value.
     */
    @FormUrlEncoded
    @POST("usercenter/app/user/allow/saveLogoutUserInfo.do")
    // 注销
    Observable<ResponseBody> saveLogoutUserInfo(@Field("note") String note, @Field("code") String code);

    /**
     * sendType is passed through unchanged. The same field name also appears in mobileLogin,
     * registerNew and checkVerifyCode.
     */
    @FormUrlEncoded
    @POST("usercenter/app/user/allow/createVCode.do")
    // 短信中心 创建验证码
    Observable<ResponseBody> createVCode(@Field("mobile") String mobile, @Field("sendType") String sendType);

    /**
     * Sends only the tax number, and the outcome comes back as an untyped BaseRespone.
     */
    @FormUrlEncoded
    @POST("usercenter/app/syncuser/allow/checkTaxnum.do")
    // 验证税号
    Observable<BaseRespone> checkTaxnum(@Field("taxnum") String taxnum);

    //个人中心

    @FormUrlEncoded
    @POST("usercenter/app/user/allow/modUserInfoNew.do")
    Observable<BaseRespone> modUserInfoNew( @FieldMap Map<String, String> params);

    /**
     * Like modUserInfoNew, every map entry becomes a form field, and a null key or value makes
     * Retrofit throw instead of sending.
     */
    @FormUrlEncoded
    @POST("usercenter/app/user/allow/modEmpInfo.do")
    Observable<BaseRespone> modEmpInfo(@FieldMap Map<String, String> params);

    /**
     * The path spells "getSectoken" while the method is named getSecToken. Only the path string is
     * seen by the server.
     */
    @FormUrlEncoded
    @POST("usercenter/app/user/allow/getSectoken.do")
    Observable<ResponseBody> getSecToken(@Field("userId") String userId, @Field("token") String token);


    /**
     * The Java parameter is named password, but the field sent is "passWord". Only the annotation
     * value reaches the server.
     */
    @FormUrlEncoded
    @POST("usercenter/app/user/allow/login.do")
    Observable<UserInfo> login(@Field("userName") String userName, @Field("passWord") String password, @Field("companyId") String companyId);

    //IM 相关
    @FormUrlEncoded
    @POST("usercenter/app/IM/allow/loginIMNew.do")
    Observable<com.jalverix.quarolor.im.imservice.entity.TImInfo>
    loginIM(@Field("userId") String userId);

    /**
     * The reply is converted into a CompanyListBean, unlike most neighbouring methods, which
     * return the raw body.
     */
    @FormUrlEncoded
    @POST("usercenter/app/team/allow/searchCompanyByName.do")
    Observable<CompanyListBean>
    searchCompanyByName(@Field("companyName") String companyName, @Field("userId") String userId);

    /**
     * All three values are strings, so the caller must format updateTime as text before sending
     * it.
     */
    @FormUrlEncoded
    @POST("usercenter/app/IM/allow/checkoutNew.do")
    Observable<ResponseBody>
    checkoutNew(@Field("employeeId") String employeeId, @Field("companyId") String companyId, @Field("updateTime") String updateTime);


    /**
     * The map is serialized by the converter as the body, just as in getRelationCompanyList, but
     * it is sent to a different path.
     */
    @POST("usercenter/app/companyRelation/allow/getComRelationCompanyList.do")
    Observable<ResponseBody> getComRelationCompanyList(@Body Map<String, String> params);

    //创建公司
    @FormUrlEncoded
    @POST("usercenter/app/team/allow/creatCompanyTeam.do")
    Observable<ResponseBody>
    createCompanyTeam(@Field("companyName") String companyName,
                      @Field("userId") String userId, @Field("realName") String realName);


    /**
     * 加入公司
     */
    @FormUrlEncoded
    @POST("usercenter/app/team/allow/applyJionCompany.do")
    Observable<ResponseBody>
    applyJoinCompany(@Field("userId") String userId, @Field("companyId") String companyId,
                     @Field("realName") String realName);

    // 免登陆
    @POST("u/v1/auth/slogin")
    Observable<ResponseBody>
    slogin(@Body Map params);

    // 上传头像
    @Multipart
    @POST("usercenter/app/user/allow/uploadPhoto.do")
    Observable<UpIconResponse> uploadPhoto(@Part List<MultipartBody.Part> parts);


    /**
     * IM 识别信息转成应用信息
     */

    @FormUrlEncoded
    @POST("usercenter/app/IM/allow/saveimIdNew.do")
    Observable<ResponseBody>
    saveImId(@Field("imId") String imId, @Field("userId") String userId);

    /**
     * Sends its map as the request body, while queryNew below sends its map as form fields. Moving
     * a map between the two methods changes the wire format.
     */
    @POST("usercenter/app/IM/allow/queryRelationEmployee.do")
    Observable<ResponseBody>
    queryRelationEmployee(@Body Map<String, String> params);

    /**
     * Each entry of the map becomes a form field, and Retrofit rejects null keys or values with an
     * exception.
     */
    @FormUrlEncoded
    @POST("usercenter/app/IM/allow/queryNew.do")
    Observable<ResponseBody>
    queryNew(@FieldMap Map<String, String> params);

    /**
     * 最近联系的人（挑选人员时的"最近"一栏），按用户 id 查询。
     */
    @FormUrlEncoded
    @POST("usercenter/app/IM/allow/recentUsers.do")
    Observable<ResponseBody> userId(@Field("userId") String userId);
}
