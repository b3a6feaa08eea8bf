package app.crm.service;

import h.a.u;

import k.ResponseBody;

import p.a.Field;
import p.a.FormUrlEncoded;
import p.a.POST;

/**
 * Both calls POST form-encoded fields and return the raw body.
 */
public interface BindApi {
    @FormUrlEncoded
    @POST("portal/activity/api/userBind/getAppAuthorizeParam.action")
    u<ResponseBody> getAppAuthorizeParam(@Field(value = "appid") String domain);

    @FormUrlEncoded
    @POST("portal/activity/api/lottery/withdraw.action")
    u<ResponseBody> withdraw(@Field("nuoRequest") String value);
}
