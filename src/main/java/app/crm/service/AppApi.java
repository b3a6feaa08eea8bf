/*
 * Declares Retrofit POST endpoints for application lists, labels, tax data, user-extend data,
 * login, services and authorization, each sending form-encoded fields. Each method returns an
 * RxJava Single that performs the request when subscribed and emits one response or an error. Most
 * methods carry a single "c_data" field. Login, password, company, service and message calls send
 * separately named fields instead. Responses arrive either as a BaseRespone built by the
 * configured converter or as a raw ResponseBody that the caller must read and close. The paths
 * have no leading slash, so Retrofit resolves them against the base URL's path.
 */
package app.crm.service;

import com.jalverix.quarolor.home.struct.AllAppData;
import com.jalverix.quarolor.home.struct.AppFunction;
import com.jalverix.quarolor.home.struct.PageFirst;
import com.jalverix.quarolor.http.entity.BaseRespone;

import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

public interface AppApi {
    /**
     * 查询所有应用
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/v3/apply/list.do")
    Single<BaseRespone<AllAppData>> listAllApps(@Field("c_data") String c_data);
    /**
     * 查询我的应用
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/v2/apply/mylist.do")
    Single<BaseRespone<PageFirst>> listMyApplies(@Field("c_data") String c_data);

    /**
     * 查询应用功能
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/function/get.do")
    Single<BaseRespone<List<AppFunction>>> listAppFunctions(@Field("c_data") String c_data);
    /**
     * 查看系统配置
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/setting/option.do")
    Single<ResponseBody> getSettingOption(@Field("futype") String futype, @Field("sflag") String sflag);
    /**
     * 查询我的自定义应用标签
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/label/get.do")
    Single<ResponseBody> getLabels(@Field("c_data") String c_data);
    /**
     * 查询纳税人信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/tax/queryWheelList.do")
    Single<ResponseBody> listTaxWheels(@Field("c_data") String c_data);
    /**
     * 查询应用数量
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/tax/queryApplicationCount.do")
    Single<ResponseBody> getApplicationCount(@Field("c_data") String c_data);
    /**
     * 查询税务局列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/tax/queryTaxBureauList.do")
    Single<ResponseBody> listTaxBureaus(@Field("c_data") String c_data);
    /**
     * 应用中心
     * 获取用户扩展信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/user/extend/get.do")
    Single<ResponseBody> getAppUserExtend(@Field("c_data") String c_data);
    /**
     * 应用中心
     * 提交用户扩展信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/user/extend/update.do")
    Single<ResponseBody> updateAppUserExtend(@Field("c_data") String c_data);
    /**
     * 查询应用轮播列表
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/apply/wheelList.do")
    Single<ResponseBody> listAppWheels(@Field("c_data") String c_data);
    /**
     * 查询消息信息
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/message/queryMessageInfo.do")
    Single<ResponseBody> queryMessages(@Field("uid") String uid, @Field("taxno") String taxno, @Field("curPage") String curPage, @Field("pageSize") String pageSize, @Field("type") String type);
    /**
     * 更新应用
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/apply/update.do")
    Single<BaseRespone<String>> updateAppApply(@Field("c_data") String c_data);
    /**
     * 更新应用
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/v2/apply/update.do")
    Single<BaseRespone<String>> updateApply(@Field("c_data") String c_data);
    /**
     * 更新应用
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/v2/apply/updateNew.do")
    Single<BaseRespone<String>> updateApplyNew(@Field("c_data") String c_data);
    /**
     * 更新应用功能
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/function/update.do")
    Single<BaseRespone<String>> updateAppFunction(@Field("c_data") String c_data);
    /**
     * 客户登录
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/user/customerlogin.do")
    Single<ResponseBody> customerLogin(@Field("username") String username,@Field("password") String password);

    /**
     * 修改客户密码
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/user/updateCustomterPsw.do")
    Single<BaseRespone> updateCustomerPassword(@Field("userId") String userId,@Field("password") String password,@Field("oldpassword") String oldpassword);

    /**
     * 查询公司列表
     */
    @FormUrlEncoded
    @POST("app/user/allow/getCompanyList.do")
    Single<ResponseBody> listCompanies(@Field("userId") String userId, @Field("type") String type);

    /**
     * 初始化服务
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/service/initService.do")
    Single<ResponseBody> initService(@Field("userid") String userid,@Field("serviceid") String serviceid);

    /**
     * 取消服务
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/service/cancle.do")
    Single<ResponseBody> cancelService(@Field("accessinfo") String accessinfo);

    /**
     * 应用授权
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/authApp.do")
    Single<ResponseBody> authApp(@Field("c_data") String c_data);

    /**
     * 查询授权应用
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/getAuthApp.do")
    Single<ResponseBody> getAuthApp(@Field("c_data") String c_data);

    /**
     * 查询应用权限
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/apply/getAuth.do")
    Single<ResponseBody> getApplyAuth(@Field("c_data") String c_data);

    /**
     * 应用提交
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/post.do")
    Single<ResponseBody> postApp(@Field("c_data") String c_data);

    /**
     * 查询应用服务
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/services.do")
    Single<ResponseBody> listServices(@Field("c_data") String c_data);

    /**
     * 申请服务
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/service/request.do")
    Single<BaseRespone> requestService(@Field("c_data") String c_data);

    /**
     * 应用新标记已读
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/apply/readNew.do")
    Single<ResponseBody> readNewApply(@Field("c_data") String c_data);
}
