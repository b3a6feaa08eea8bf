package app.crm.service;

import com.jalverix.quarolor.http.entity.BaseRespone;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

/**
 * Sends the whole login payload as one "c_data" string.
 */
public interface LoginApi {
    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/app/login.do")
    Single<BaseRespone> loginApp(@Field("c_data") String c_data);

    /**
     * CRM 登录：账号与摘要后的密码，返回 {"result":true,"servicelist":[...]}，每个服务含
     * userid、username、realname、serviceid、servicename、crmno 与 appCrmAddress（该客户的 CRM
     * 服务器地址）；失败时 result 为 false 并带 message。
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/crm/login.do")
    Single<ResponseBody> loginCrm(@Field("username") String username, @Field("password") String password);

    /**
     * 修改 CRM 密码：新旧密码都以与登录相同的摘要发送，返回 BaseRespone（result 为 "true" 即成功，否则带 message）。
     */
    @FormUrlEncoded
    @POST("nuoyan/allow/crm/updatePassword.do")
    Single<BaseRespone> modifyCrmPassword(@Field("userid") String userId, @Field("newpassword") String newPassword, @Field("oldpassword") String oldPassword);
}
