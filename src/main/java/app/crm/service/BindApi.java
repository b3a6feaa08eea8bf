/*
 * Declares two form-encoded POST calls. Each returns the raw response body as an RxJava Single,
 * and the caller parses that body.
 */
package app.crm.service;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BindApi {
    @FormUrlEncoded
    @POST("portal/activity/api/userBind/getAppAuthorizeParam.action")
    Single<ResponseBody> getAppAuthorizeParam(@Field(value = "appid") String domain);

    @FormUrlEncoded
    @POST("portal/activity/api/lottery/withdraw.action")
    Single<ResponseBody> withdraw(@Field("nuoRequest") String value);
}
